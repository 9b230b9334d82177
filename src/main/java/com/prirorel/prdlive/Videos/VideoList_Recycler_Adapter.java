/*
 * Binds the shared video list to rows, plus one extra footer row after the last video that shows a
 * progress bar while more pages may come. Each video row shows a title, excerpt, date and a
 * thumbnail built from the YouTube id taken from the item's link. Tapping the row opens
 * YoutubePlayerActivity with that id, and the share button sends the title and link. Binding the
 * last video row calls the listener given to setOnBottomReachedListener, which lets the activity
 * load the next page into the same list.
 */
package com.prirorel.prdlive.Videos;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;
import com.prirorel.prdlive.OnBottomReachedListener;
import com.prirorel.prdlive.YoutubePlayerActivity;

import in.gov.kerala.prd.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoList_Recycler_Adapter extends RecyclerView.Adapter<VideoList_Recycler_Adapter.MyViewHolder> {
    /**
     * getItemViewType gives TYPE_BOTTOM only to the one position after the list; every other
     * position gets TYPE_List.
     */
    private static final int TYPE_List=1;
    private static final int TYPE_BOTTOM=0;
    Context context;
    List<NewsDataProvider> newsDataProviderList;
    int lastPosition=-1;
    OnBottomReachedListener onBottomReachedListener;

    public VideoList_Recycler_Adapter(Context context, List<NewsDataProvider> newsDataProviderList) {
        this.context = context;
        this.newsDataProviderList = newsDataProviderList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType== TYPE_List){
            final View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_recycler_item,parent,false);
            return new MyViewHolder(view,viewType);

        }else if (viewType==TYPE_BOTTOM){
            final View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycler_loading_item,parent,false);
            return new MyViewHolder(view,viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The holder's constructor sets view_type from the type passed to onCreateViewHolder, so
        // it always matches the layout that was inflated.
        if (holder.view_type==TYPE_List){
            // The title and excerpt each have the same five fixed character sequences replaced by
            // single characters before they are shown; the share text below applies the same
            // replacements.
            final NewsDataProvider newsDataProvider=newsDataProviderList.get(position);
            //title
            holder.home_item_title.setText(newsDataProvider.getTitle()
                    .replaceAll("\u0d30\u0d4d\u200d","\u0d7c")
                    .replaceAll("\u0d33\u0d4d\u200d","\u0d7e")
                    .replaceAll("\u0d23\u0d4d\u200d","\u0d7a")
                    .replaceAll("\u0d32\u0d4d\u200d","\u0d7d")
                    .replaceAll("\u0d28\u0d4d\u200d","\u0d7b")
            );
            //content
            holder.home_item_sample_content.setText(newsDataProvider.getExcerpt()
                    .replaceAll("\u0d30\u0d4d\u200d","\u0d7c")
                    .replaceAll("\u0d33\u0d4d\u200d","\u0d7e")
                    .replaceAll("\u0d23\u0d4d\u200d","\u0d7a")
                    .replaceAll("\u0d32\u0d4d\u200d","\u0d7d")
                    .replaceAll("\u0d28\u0d4d\u200d","\u0d7b")
            );
            //date
            holder.home_item_date.setText(newsDataProvider.getDate());

            // Recycled rows keep their old visibility, so both branches must set it.
            if (newsDataProvider.isHas_video()){
                holder.list_video_img.setVisibility(View.VISIBLE);
            }else {
                holder.list_video_img.setVisibility(View.GONE);
            }
            // The thumbnail URL is built from the extracted id, and the placeholder shows until
            // Glide has loaded it.
            Glide.with(context).load("https://img.youtube.com/vi/" + getYoutubeVideoId(newsDataProvider.getUrl()) + "/mqdefault.jpg").placeholder(R.drawable.default_banner).into(holder.home_item_img);
            // Listeners are set again on every bind because rows are recycled; each one captures
            // the item for this position.
            holder.list_share_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String link=newsDataProvider.getUrl();
                    intent.putExtra(Intent.EXTRA_SUBJECT,newsDataProvider.getTitle()
                            .replaceAll("\u0d30\u0d4d\u200d","\u0d7c")
                            .replaceAll("\u0d33\u0d4d\u200d","\u0d7e")
                            .replaceAll("\u0d23\u0d4d\u200d","\u0d7a")
                            .replaceAll("\u0d32\u0d4d\u200d","\u0d7d")
                            .replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                    intent.putExtra(Intent.EXTRA_TEXT,newsDataProvider.getTitle()
                            .replaceAll("\u0d30\u0d4d\u200d","\u0d7c")
                            .replaceAll("\u0d33\u0d4d\u200d","\u0d7e")
                            .replaceAll("\u0d23\u0d4d\u200d","\u0d7a")
                            .replaceAll("\u0d32\u0d4d\u200d","\u0d7d")
                            .replaceAll("\u0d28\u0d4d\u200d","\u0d7b")+
                            "\n"+link);
                    context.startActivity(Intent.createChooser(intent,"Share via"));
                }
            });

            holder.recycler_item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, YoutubePlayerActivity.class);
                    // The player gets only the extracted id, not the full link.
                    intent.putExtra("video_code",getYoutubeVideoId(newsDataProvider.getUrl()));
                    context.startActivity(intent);
                }
            });


        }else if (holder.view_type==TYPE_BOTTOM){
            // Read only at bind time, so the footer changes only when the adapter is refreshed
            // after LoadMore changes.
            if (VideoListActivity.LoadMore.equals("0")){
                holder.load_more_progress.setVisibility(View.GONE);
            }else {
                holder.load_more_progress.setVisibility(View.VISIBLE);
            }
        }
        // Fires for the last video, not for the footer. With 10 videos, positions 0 to 9 are rows
        // and 10 is the footer, so binding position 9 fires it. With an empty list, size minus 1
        // is -1 and it never fires, so only the activity's own first request can fill the list.
        if (position==newsDataProviderList.size()-1){
            onBottomReachedListener.onBottomReached(position);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size to make room for the footer, so an empty list still shows
        // one footer row.
        return newsDataProviderList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position==newsDataProviderList.size()){
            return TYPE_BOTTOM;
        }else {
            return TYPE_List;
        }
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView home_item_title ;
        public TextView home_item_sample_content ;
        public TextView home_item_date ;
        public ImageView home_item_img ;
        public ImageView list_share_btn ;
        public ImageView list_video_img ;
        public ConstraintLayout recycler_item_container;
        public ProgressBar load_more_progress;
        int view_type;


        /**
         * Only the views of the inflated layout are looked up; the fields for the other type stay
         * null.
         */
        public MyViewHolder(View view, int viewType) {
            super(view);
            //view type is list
            if (viewType==TYPE_List){
                home_item_title=view.findViewById(R.id.home_item_title);
                home_item_img=view.findViewById(R.id.home_item_img);
                list_share_btn=view.findViewById(R.id.list_share_btn);
                list_video_img=view.findViewById(R.id.list_video_img);
                home_item_sample_content=view.findViewById(R.id.home_item_sample_content);
                home_item_date=view.findViewById(R.id.home_item_date);
                recycler_item_container=view.findViewById(R.id.recycler_item_container);
                view_type=TYPE_List;
            }else if (viewType==TYPE_BOTTOM){
                load_more_progress=view.findViewById(R.id.load_more_progress);
                view_type=TYPE_BOTTOM;
            }
        }
    }


    /**
     * Returns the 11-character id from a YouTube-style link. It returns "" if the link is null or
     * blank, doesn't start with "http", doesn't match, or the captured part is not exactly 11
     * characters.
     */
    public String getYoutubeVideoId(String youtubeUrl) {
        String video_id = "";
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) {

            String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(youtubeUrl);
            if (matcher.matches()) {
                String matched_id = matcher.group(7);
                if (matched_id != null && matched_id.length() == 11)
                    video_id = matched_id;
            }
        }
        return video_id;
    }


    /**
     * Must be called before the first bind, because onBindViewHolder calls the listener without
     * checking it for null.
     */
    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener){
        this.onBottomReachedListener = onBottomReachedListener;
    }
}
