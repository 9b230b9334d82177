/*
 * Fills a news list from a shared list of NewsDataProvider items and adds one footer row after the
 * last item, whose progress bar follows LaunchScreen.Load_More_Status. getItemCount and
 * getItemViewType reserve the slot at index list size for that footer, and onCreateViewHolder
 * inflates the matching layout. The holder records the type it was built for, so onBindViewHolder
 * branches on the holder rather than on the position. Binding the last news row calls the listener
 * set through setOnBottomReachedListener, which is the hook for fetching the next page.
 */
package com.prirorel.prdlive.Adapters;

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
import com.prirorel.prdlive.LaunchScreen;
import com.prirorel.prdlive.OnBottomReachedListener;
import com.prirorel.prdlive.Show_Full_Article;

import in.gov.kerala.prd.R;

import java.util.List;

public class Home_Categories_Recycler_Adapter extends RecyclerView.Adapter<Home_Categories_Recycler_Adapter.MyViewHolder> {


    /**
     * View type codes: the footer is 0 and each news row is 1, and the holder copies the code into
     * view_type.
     */
    private static final int TYPE_List = 1;
    private static final int TYPE_BOTTOM = 0;
    OnBottomReachedListener onBottomReachedListener;

    int lastPosition = -1;

    Context context;

    /**
     * The constructor keeps the caller's list reference, so items the owner adds show up here once
     * the adapter is notified.
     */
    List<NewsDataProvider> newsDataProviderList;

    public Home_Categories_Recycler_Adapter(Context context, List<NewsDataProvider> newsDataProviderList) {
        this.context = context;
        this.newsDataProviderList = newsDataProviderList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_List) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_recycler_item, parent, false);

            return new MyViewHolder(v, viewType);
        } else if (viewType == TYPE_BOTTOM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_recycler_loading_item, parent, false);
            return new MyViewHolder(itemView, viewType);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The footer is never at an index below the list size, so get(position) below stays in
        // range.
        if (holder.view_type == TYPE_List) {
            final NewsDataProvider newsDataProvider = newsDataProviderList.get(position);
            // Replace decomposed Malayalam consonant + virama + ZWJ sequences with atomic chillu letters
            holder.home_item_title.setText(newsDataProvider.getTitle().replaceAll("\u0d30\u0d4d\u200d", "\u0d7c").replaceAll("\u0d33\u0d4d\u200d", "\u0d7e").replaceAll("\u0d23\u0d4d\u200d", "\u0d7a").replaceAll("\u0d32\u0d4d\u200d", "\u0d7d").replaceAll("\u0d28\u0d4d\u200d", "\u0d7b"));

            holder.home_item_sample_content.setText(newsDataProvider.getExcerpt().replaceAll("\u0d30\u0d4d\u200d", "\u0d7c").replaceAll("\u0d33\u0d4d\u200d", "\u0d7e").replaceAll("\u0d23\u0d4d\u200d", "\u0d7a").replaceAll("\u0d32\u0d4d\u200d", "\u0d7d").replaceAll("\u0d28\u0d4d\u200d", "\u0d7b"));


            holder.home_item_date.setText(newsDataProvider.getDate());


            // Both branches set the badge, because a recycled holder still carries the visibility
            // left by its previous item.
            if (newsDataProvider.isHas_video())
            {
                holder.list_video_img.setVisibility(View.VISIBLE);
            }
            else {
                holder.list_video_img.setVisibility(View.GONE);

            }

            // The default banner shows until Glide has loaded the item's image, which is cropped
            // to fill the view.
            Glide.with(context).load(newsDataProvider.getImage()).centerCrop().placeholder(R.drawable.default_banner).into(holder.home_item_img);
            holder.list_share_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share URL is first stored in LaunchScreen's static field and then read
                    // back as the body, so that field ends up holding the last shared link.
                    LaunchScreen.Article_Share_URL = newsDataProvider.getShare_url(); // set share Url

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = LaunchScreen.Article_Share_URL;
                    // Subject and text both carry the cleaned title, and the text puts the link on
                    // a second line after it.
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, newsDataProvider.getTitle().replaceAll("\u0d30\u0d4d\u200d", "\u0d7c").replaceAll("\u0d33\u0d4d\u200d", "\u0d7e").replaceAll("\u0d23\u0d4d\u200d", "\u0d7a").replaceAll("\u0d32\u0d4d\u200d", "\u0d7d").replaceAll("\u0d28\u0d4d\u200d", "\u0d7b"));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, newsDataProvider.getTitle().replaceAll("\u0d30\u0d4d\u200d", "\u0d7c").replaceAll("\u0d33\u0d4d\u200d", "\u0d7e").replaceAll("\u0d23\u0d4d\u200d", "\u0d7a").replaceAll("\u0d32\u0d4d\u200d", "\u0d7d").replaceAll("\u0d28\u0d4d\u200d", "\u0d7b") + "\n" + shareBody);
                    context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                }
            });

            holder.recycler_item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, Show_Full_Article.class);
                    // The whole item goes to Show_Full_Article as extra "data", so
                    // NewsDataProvider must be Serializable or Parcelable for putExtra to accept
                    // it.
                    intent.putExtra("data", newsDataProvider);
                    context.startActivity(intent);

                }
            });
        } else if (holder.view_type == TYPE_BOTTOM) {
            // Any value but "0" shows the spinner, and the footer only changes when it is bound
            // again.
            if (LaunchScreen.Load_More_Status.equals("0")){
                holder.load_more_progress.setVisibility(View.GONE);
            }
            else {
                holder.load_more_progress.setVisibility(View.VISIBLE);

            }


        }

        // This is checked for both holder types, but only a news row can sit at size - 1. With 20
        // items the footer is at 20 and the listener fires when row 19 is bound. An empty list
        // gives -1, so binding the lone footer never fires it.
        if (position == newsDataProviderList.size() - 1)
            onBottomReachedListener.onBottomReached(position);
    }

    @Override
    public int getItemCount() {

        // One slot more than the data, for the footer, so even an empty list shows one row.
        return newsDataProviderList.size() + 1;

    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot just past the data is the footer. For example, with 5 items positions 0 to
        // 4 are news and 5 is the footer.
        if (position == newsDataProviderList.size())
            return TYPE_BOTTOM;
        else
            return TYPE_List;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {


        public ImageView home_item_img, list_share_btn, list_video_img;
        public TextView home_item_title, home_item_sample_content, home_item_date;
        public ProgressBar load_more_progress;
        /**
         * Set from the type passed in. The views of the other type are never looked up and stay
         * null.
         */
        int view_type;
        public ConstraintLayout recycler_item_container;


        public MyViewHolder(View view, int viewtype) {
            super(view);
            if (viewtype == TYPE_List) {
                home_item_title = view.findViewById(R.id.home_item_title);
                home_item_img = view.findViewById(R.id.home_item_img);
                list_share_btn = view.findViewById(R.id.list_share_btn);
                list_video_img = view.findViewById(R.id.list_video_img);
                home_item_sample_content = view.findViewById(R.id.home_item_sample_content);
                home_item_date = view.findViewById(R.id.home_item_date);
                recycler_item_container = view.findViewById(R.id.recycler_item_container);

                view_type = TYPE_List;
            } else if (viewtype == TYPE_BOTTOM) {

                load_more_progress = view.findViewById(R.id.load_more_progress);

                view_type = TYPE_BOTTOM;

            }
        }

    }


    /**
     * onBindViewHolder calls this listener without a null check, so it must be set before the last
     * news row is bound.
     */
    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {

        this.onBottomReachedListener = onBottomReachedListener;
    }
}
