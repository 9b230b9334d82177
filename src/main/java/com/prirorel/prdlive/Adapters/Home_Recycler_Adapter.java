/*
 * Binds a list of home-screen news categories to RecyclerView rows, each showing a category name,
 * up to five news cards and a "more" entry. onBindViewHolder takes the category at the row's
 * position and fills card 1 from the map returned by getNews(). It fills cards 2 to 5 from
 * getNews2() through getNews5(), hiding any card whose map is null. A card's share button opens a
 * text chooser with its title and share URL, after first storing that URL in the static
 * LaunchScreen.Article_Share_URL. Tapping the card opens either YoutubePlayerActivity, with an id
 * that getYoutubeVideoId pulls from the card URL, or Show_Full_Article.
 */
package com.prirorel.prdlive.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirorel.prdlive.Data_Provider.Home_News_Data_Provider;
import com.prirorel.prdlive.Data_Provider.Home_news_Categories_Data_Provider;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;
import com.prirorel.prdlive.LaunchScreen;
import com.prirorel.prdlive.Show_Full_Article;
import com.prirorel.prdlive.Videos.VideoListActivity;
import com.prirorel.prdlive.YoutubePlayerActivity;

import in.gov.kerala.prd.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each adapter position is one category row; positions index Home_News_Data_Provider_list alone,
 * which also supplies the row count.
 */
public class Home_Recycler_Adapter extends RecyclerView.Adapter<Home_Recycler_Adapter.MyViewHolder> {

    /**
     * Used for every Glide load and for every startActivity call made from the click handlers
     * below.
     */
    Context context;

    List<Home_news_Categories_Data_Provider> Home_news_data;


    /**
     * Source of every row. The constructor stores the caller's list reference, so later changes to
     * it show up only after the adapter is notified of them.
     */
    List<Home_News_Data_Provider> Home_News_Data_Provider_list;

    /**
     * Stores the three references as given, without copying or checking them; a null context or
     * row list fails later, at bind or count time rather than here.
     */
    public Home_Recycler_Adapter(Context context, List<Home_news_Categories_Data_Provider> news_categories_data_provider, List<Home_News_Data_Provider> Home_News_Data_Provider_list){

        this.context = context;
        this.Home_news_data = news_categories_data_provider;
        this.Home_News_Data_Provider_list = Home_News_Data_Provider_list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout root take its layout params from it.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_category_recycler_item,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The listeners set below capture this local, so a tap acts on the category bound at that
        // moment. Because holders are recycled, every bind must reset listeners and visibility, or
        // a row would keep state from an earlier category.
        Home_News_Data_Provider home_news_data_provider = Home_News_Data_Provider_list.get(position);
        holder.home_news_category_name_txt.setText(home_news_data_provider.getCategory_Title());

        //News Item 1
        Glide.with(context).load(home_news_data_provider.getNews().get("image_1")).into(holder.home_img_1);
        // Card 1 is always shown and read without a null check, so getNews() must be non-null and
        // hold image_1, title_1, date_1, has_video_1, share_url_1, url_1 and post_type_1. The
        // title passes through five fixed replaceAll calls, each rewriting one three-character
        // sequence into a single character. The patterns hold no regex metacharacters, so they
        // match literally. The same chain is copied wherever a title is shown, shared or passed
        // on, so a change must reach every copy.
        holder.home_news_title_1.setText(home_news_data_provider.getNews().get("title_1").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
        holder.home_date_1.setText(home_news_data_provider.getNews().get("date_1"));
        // The flag is compared as the exact string "true", not parsed, so "True" or "1" hides the
        // marker. A missing key gives null, and calling equals on it throws.
        if(home_news_data_provider.getNews().get("has_video_1").equals("true")){
            holder.home_video_img_1.setVisibility(View.VISIBLE);
        }else{
            // Hiding explicitly matters because a recycled holder may still show the marker from a
            // previous row.
            holder.home_video_img_1.setVisibility(View.GONE);
        }
        // The handler re-reads the map when tapped, so it shares whatever share_url_1 and title_1
        // hold at click time.
        holder.home_share_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is written to the static field first and shareBody reads it back from
                // there. The static keeps this card's URL after the tap, for any other code that
                // reads it.
                LaunchScreen.Article_Share_URL = home_news_data_provider.getNews().get("share_url_1");
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = LaunchScreen.Article_Share_URL;
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,home_news_data_provider.getNews().get("title_1").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                // Only card 1 sets EXTRA_TITLE; the share intents of cards 2 to 5 carry just
                // EXTRA_SUBJECT and EXTRA_TEXT.
                shareIntent.putExtra(Intent.EXTRA_TITLE,home_news_data_provider.getNews().get("title_1").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                // The body is the converted title, a newline, then the URL: title T and URL U give
                // "T\nU". A null share URL is appended as the text "null".
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,home_news_data_provider.getNews().get("title_1").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b")+"\n"+shareBody);
                // createChooser shows the app picker on every tap instead of letting a default
                // share target be reused.
                context.startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });
        // A tap routes on post_type_1: exactly "videos", compared case-sensitively, opens the
        // player; any other value opens the full article view.
        holder.home_card_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only url, share_url and the converted title are set on this fresh object before
                // it is handed on.
                NewsDataProvider newsDataProvider = new NewsDataProvider();
                newsDataProvider.setUrl(home_news_data_provider.getNews().get("url_1"));
                newsDataProvider.setShare_url(home_news_data_provider.getNews().get("share_url_1"));
                newsDataProvider.setTitle(home_news_data_provider.getNews().get("title_1").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                if(home_news_data_provider.getNews().get("post_type_1").equals("videos")){
                    Intent in1 =new Intent(context, YoutubePlayerActivity.class);
                    // The player receives only the extracted id. When url_1 gives no 11-character
                    // id, getYoutubeVideoId returns an empty string, and that empty string is
                    // still sent.
                    in1.putExtra("video_code", getYoutubeVideoId(newsDataProvider.getUrl()));
                    context.startActivity(in1);
                }else {
                    Intent in1 = new Intent(context, Show_Full_Article.class);
                    // The whole object travels under the key "data", so the receiving activity
                    // must read the same key.
                    in1.putExtra("data", newsDataProvider);
                    context.startActivity(in1);
                }
            }
        });
        // News Item 1 End........

        // News Item 2
        if(home_news_data_provider.getNews2() != null) {
            // Cards 2 to 5 run only when their map is non-null, and each reads keys with its own
            // suffix: getNews2() uses _2 keys, getNews3() uses _3 keys, and so on. VISIBLE is set
            // because a recycled holder may have hidden this card for a row with fewer items.
            holder.home_card_2.setVisibility(View.VISIBLE);
            // Glide.with(context) ties the image request to that context's lifecycle; the same
            // call pattern loads every card image.
            Glide.with(context).load(home_news_data_provider.getNews2().get("image_2")).into(holder.home_img_2);
            holder.home_news_title_2.setText(home_news_data_provider.getNews2().get("title_2").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
            holder.home_date_2.setText(home_news_data_provider.getNews2().get("date_2"));
            // A present map must still contain has_video_2 and post_type_2, since both are read
            // with equals.
            if(home_news_data_provider.getNews2().get("has_video_2").equals("true")){
                holder.home_video_img_2.setVisibility(View.VISIBLE);
            }else{
                holder.home_video_img_2.setVisibility(View.GONE);
            }
            holder.home_share_btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same share flow as card 1: share_url_2 is stored in the static field, then
                    // read back as the body.
                    LaunchScreen.Article_Share_URL = home_news_data_provider.getNews2().get("share_url_2");
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareBody = LaunchScreen.Article_Share_URL;
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,home_news_data_provider.getNews2().get("title_2").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,home_news_data_provider.getNews2().get("title_2").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b")+"\n"+shareBody);
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                }
            });
            // Listeners are set only inside the non-null branch; when the card is hidden, its old
            // listeners stay attached but the card cannot be tapped.
            holder.home_card_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsDataProvider newsDataProvider = new NewsDataProvider();
                    newsDataProvider.setUrl(home_news_data_provider.getNews2().get("url_2"));
                    newsDataProvider.setShare_url(home_news_data_provider.getNews2().get("share_url_2"));
                    // The converted title is stored here, so the article screen gets the same text
                    // as the card.
                    newsDataProvider.setTitle(home_news_data_provider.getNews2().get("title_2").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                    if(home_news_data_provider.getNews2().get("post_type_2").equals("videos")){
                        Intent in2 =new Intent(context, YoutubePlayerActivity.class);
                        // An empty id reaches the player here too when url_2 holds no 11-character
                        // id.
                        in2.putExtra("video_code", getYoutubeVideoId(newsDataProvider.getUrl()));
                        context.startActivity(in2);
                    }else {
                        Intent in2 = new Intent(context, Show_Full_Article.class);
                        in2.putExtra("data", newsDataProvider);
                        context.startActivity(in2);
                    }
                }
            });
        } else{
            // Without this, a recycled row could still show card 2 from an earlier category whose
            // getNews2() was non-null.
            holder.home_card_2.setVisibility(View.GONE);
        }
        // News Item 2 End............

        // News Item 3
        if(home_news_data_provider.getNews3() != null) {
            // Third optional card, built from getNews3() with _3 keys only.
            holder.home_card_3.setVisibility(View.VISIBLE);
            Glide.with(context).load(home_news_data_provider.getNews3().get("image_3")).into(holder.home_img_3);
            holder.home_news_title_3.setText(home_news_data_provider.getNews3().get("title_3").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
            holder.home_date_3.setText(home_news_data_provider.getNews3().get("date_3"));
            if(home_news_data_provider.getNews3().get("has_video_3").equals("true")){
                holder.home_video_img_3.setVisibility(View.VISIBLE);
            }else{
                holder.home_video_img_3.setVisibility(View.GONE);
            }
            holder.home_share_btn_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each share handler overwrites the same static, so it always holds the URL of
                    // the last card shared.
                    LaunchScreen.Article_Share_URL = home_news_data_provider.getNews3().get("share_url_3");
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareBody = LaunchScreen.Article_Share_URL;
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,home_news_data_provider.getNews3().get("title_3").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,home_news_data_provider.getNews3().get("title_3").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b")+"\n"+shareBody);
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                }
            });
            holder.home_card_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsDataProvider newsDataProvider = new NewsDataProvider();
                    newsDataProvider.setUrl(home_news_data_provider.getNews3().get("url_3"));
                    newsDataProvider.setShare_url(home_news_data_provider.getNews3().get("share_url_3"));
                    newsDataProvider.setTitle(home_news_data_provider.getNews3().get("title_3").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                    // A missing post_type_3 key makes equals throw on tap rather than at bind
                    // time.
                    if(home_news_data_provider.getNews3().get("post_type_3").equals("videos")){
                        Intent in3 =new Intent(context, YoutubePlayerActivity.class);
                        in3.putExtra("video_code", getYoutubeVideoId(newsDataProvider.getUrl()));
                        context.startActivity(in3);
                    }else {
                        Intent in3 = new Intent(context, Show_Full_Article.class);
                        in3.putExtra("data", newsDataProvider);
                        context.startActivity(in3);
                    }
                }
            });
        }else{
            // Hides card 3 for rows whose third map is null, clearing any state left by recycling.
            holder.home_card_3.setVisibility(View.GONE);
        }
        // News Item 3 End...........


        //News Item 4
        if(home_news_data_provider.getNews4() != null) {
            // Fourth optional card, same steps as card 2 with _4 keys from getNews4().
            holder.home_card_4.setVisibility(View.VISIBLE);
            Glide.with(context).load(home_news_data_provider.getNews4().get("image_4")).into(holder.home_img_4);
            holder.home_news_title_4.setText(home_news_data_provider.getNews4().get("title_4").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
            holder.home_date_4.setText(home_news_data_provider.getNews4().get("date_4"));
            if(home_news_data_provider.getNews4().get("has_video_4").equals("true")){
                holder.home_video_img_4.setVisibility(View.VISIBLE);
            }else{
                holder.home_video_img_4.setVisibility(View.GONE);
            }
            holder.home_share_btn_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Writes share_url_4 into LaunchScreen.Article_Share_URL before reading it
                    // back as shareBody.
                    LaunchScreen.Article_Share_URL = home_news_data_provider.getNews4().get("share_url_4");
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareBody = LaunchScreen.Article_Share_URL;
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,home_news_data_provider.getNews4().get("title_4").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,home_news_data_provider.getNews4().get("title_4").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b")+"\n"+shareBody);
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                }
            });
            holder.home_card_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    NewsDataProvider newsDataProvider = new NewsDataProvider();
                    newsDataProvider.setUrl(home_news_data_provider.getNews4().get("url_4"));
                    newsDataProvider.setShare_url(home_news_data_provider.getNews4().get("share_url_4"));
                    newsDataProvider.setTitle(home_news_data_provider.getNews4().get("title_4").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                    // Same routing rule as the other cards: only "videos" goes to the player.
                    if(home_news_data_provider.getNews4().get("post_type_4").equals("videos")){
                        Intent in4 =new Intent(context, YoutubePlayerActivity.class);
                        in4.putExtra("video_code", getYoutubeVideoId(newsDataProvider.getUrl()));
                        context.startActivity(in4);
                    }else {
                        Intent in4 = new Intent(context, Show_Full_Article.class);
                        in4.putExtra("data", newsDataProvider);
                        context.startActivity(in4);
                    }
                }
            });
        } else{
            // Hides card 4 when getNews4() is null.
            holder.home_card_4.setVisibility(View.GONE);
        }
        // News Item 4 End............


        //NewsItem 5
        if(home_news_data_provider.getNews5() != null) {
            // Last optional card, read from getNews5() with _5 keys; a category can therefore show
            // at most five items.
            holder.home_card_5.setVisibility(View.VISIBLE);
            Glide.with(context).load(home_news_data_provider.getNews5().get("image_5")).into(holder.home_img_5);
            holder.home_news_title_5.setText(home_news_data_provider.getNews5().get("title_5").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
            holder.home_date_5.setText(home_news_data_provider.getNews5().get("date_5"));
            if(home_news_data_provider.getNews5().get("has_video_5").equals("true")){
                holder.home_video_img_5.setVisibility(View.VISIBLE);
            }else{
                holder.home_video_img_5.setVisibility(View.GONE);
            }
            holder.home_share_btn_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same share sequence again, this time storing share_url_5 in the static
                    // field.
                    LaunchScreen.Article_Share_URL = home_news_data_provider.getNews5().get("share_url_5");
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareBody = LaunchScreen.Article_Share_URL;
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,home_news_data_provider.getNews5().get("title_5").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,home_news_data_provider.getNews5().get("title_5").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b")+"\n"+shareBody);
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                }
            });
            holder.home_card_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsDataProvider newsDataProvider = new NewsDataProvider();
                    newsDataProvider.setUrl(home_news_data_provider.getNews5().get("url_5"));
                    newsDataProvider.setShare_url(home_news_data_provider.getNews5().get("share_url_5"));
                    newsDataProvider.setTitle(home_news_data_provider.getNews5().get("title_5").replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                    // Routes card 5 the same way, by an exact match of post_type_5 against
                    // "videos".
                    if(home_news_data_provider.getNews5().get("post_type_5").equals("videos")){
                        Intent in5 =new Intent(context, YoutubePlayerActivity.class);
                        in5.putExtra("video_code", getYoutubeVideoId(newsDataProvider.getUrl()));
                        context.startActivity(in5);
                    }else {
                        Intent in5 = new Intent(context, Show_Full_Article.class);
                        in5.putExtra("data", newsDataProvider);
                        context.startActivity(in5);
                    }
                }
            });
        }else{
            // Hides card 5 when getNews5() is null, so rows with fewer items show fewer cards.
            holder.home_card_5.setVisibility(View.GONE);
        }
        // News Item 5 End.............

        holder.home_card_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" card and the read-more button lead to the same places. Slug "videos"
                // opens VideoListActivity with no extras; any other slug opens LaunchScreen for
                // this category. getSlug() must be non-null, or equals throws.
                String catId = home_news_data_provider.getCategory_id();
                String cat_title = home_news_data_provider.getCategory_Title();
                if(home_news_data_provider.getSlug().equals("videos")){
                    Intent intent = new Intent(context, VideoListActivity.class);
                    context.startActivity(intent);
                }else {
                    // LaunchScreen gets the category id, title and sub-category count as string
                    // extras under cat_id, cat_title and has_sub_categories.
                    Intent intent = new Intent(context, LaunchScreen.class);
                    intent.putExtra("cat_id", catId);
                    intent.putExtra("cat_title", cat_title);
                    // LaunchScreen opens the subcategory view when this count is above 0.
                    intent.putExtra("has_sub_categories", home_news_data_provider.getHas_Sub_Categories());
                    context.startActivity(intent);
                }
            }
        });

        holder.home_news_category_read_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three values as the "more" card, with the title read inline; keep the two
                // handlers in step when changing either one.
                String catId = home_news_data_provider.getCategory_id();
                String has_sub_categories = home_news_data_provider.getHas_Sub_Categories();

                // Exact, case-sensitive match, as in the "more" card handler.
                if(home_news_data_provider.getSlug().equals("videos")){
                    Intent intent = new Intent(context, VideoListActivity.class);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, LaunchScreen.class);
                    intent.putExtra("cat_id", catId);
                    intent.putExtra("cat_title", home_news_data_provider.getCategory_Title());
                    intent.putExtra("has_sub_categories", has_sub_categories);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list throws here, since the constructor stores it without a check.
        return Home_News_Data_Provider_list.size();
    }
    /**
     * Holds every view one category row needs, looked up once per inflated row so binds do not
     * search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        int view_type;

        /**
         * Five share buttons, one per card, plus the category read-more button.
         */
        public Button home_share_btn_1;
        public Button home_share_btn_2;
        public Button home_share_btn_3;
        public Button home_share_btn_4;
        public Button home_share_btn_5;
        public Button home_news_category_read_more_btn;

        /**
         * Cards 1 to 5 take the tap that opens an item and are hidden when their data is absent;
         * home_card_view_more is the category's "more" tile.
         */
        CardView home_card_1;
        CardView home_card_2;
        CardView home_card_3;
        CardView home_card_4;
        CardView home_card_5;
        CardView home_card_view_more;

        /**
         * Image targets for Glide, one per card.
         */
        ImageView home_img_1;
        ImageView home_img_2;
        ImageView home_img_3;
        ImageView home_img_4;
        ImageView home_img_5;


        /**
         * Show the converted titles, not the raw map values.
         */
        TextView home_news_title_1;
        TextView home_news_title_2;
        TextView home_news_title_3;
        TextView home_news_title_4;
        TextView home_news_title_5;

        /**
         * Dates are shown as given in the map, with no formatting or parsing.
         */
        TextView home_date_1;
        TextView home_date_2;
        TextView home_date_3;
        TextView home_date_4;
        TextView home_date_5;

        TextView home_news_category_name_txt;

        /**
         * Markers shown only when the matching has_video flag is "true".
         */
        ImageView home_video_img_1;
        ImageView home_video_img_2;
        ImageView home_video_img_3;
        ImageView home_video_img_4;
        ImageView home_video_img_5;

        ConstraintLayout home_news_category_container;


        /**
         * Each view is found by id in the inflated row. An id absent from
         * home_news_category_recycler_item leaves its field null, and the first bind that uses it
         * throws.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            home_share_btn_1 = itemView.findViewById(R.id.home_share_btn_1);
            home_share_btn_2 = itemView.findViewById(R.id.home_share_btn_2);
            home_share_btn_3 = itemView.findViewById(R.id.home_share_btn_3);
            home_share_btn_4 = itemView.findViewById(R.id.home_share_btn_4);
            home_share_btn_5 = itemView.findViewById(R.id.home_share_btn_5);
            home_news_category_read_more_btn = itemView.findViewById(R.id.home_news_category_read_more_btn);

            home_card_1 = itemView.findViewById(R.id.home_card_1);
            home_card_2 = itemView.findViewById(R.id.home_card_2);
            home_card_3 = itemView.findViewById(R.id.home_card_3);
            home_card_4 = itemView.findViewById(R.id.home_card_4);
            home_card_5 = itemView.findViewById(R.id.home_card_5);
            home_card_view_more = itemView.findViewById(R.id.home_card_view_more);

            home_img_1 = itemView.findViewById(R.id.home_img_1);
            home_img_2 = itemView.findViewById(R.id.home_img_2);
            home_img_3 = itemView.findViewById(R.id.home_img_3);
            home_img_4 = itemView.findViewById(R.id.home_img_4);
            home_img_5 = itemView.findViewById(R.id.home_img_5);

            home_news_title_1 = itemView.findViewById(R.id.home_news_title_1);
            home_news_title_2 = itemView.findViewById(R.id.home_news_title_2);
            home_news_title_3 = itemView.findViewById(R.id.home_news_title_3);
            home_news_title_4 = itemView.findViewById(R.id.home_news_title_4);
            home_news_title_5 = itemView.findViewById(R.id.home_news_title_5);

            home_date_1 = itemView.findViewById(R.id.home_date_1);
            home_date_2 = itemView.findViewById(R.id.home_date_2);
            home_date_3 = itemView.findViewById(R.id.home_date_3);
            home_date_4 = itemView.findViewById(R.id.home_date_4);
            home_date_5 = itemView.findViewById(R.id.home_date_5);

            // The video markers are looked up by ids with a home_share_video_img_ prefix, unlike
            // their field names.
            home_video_img_1 = itemView.findViewById(R.id.home_share_video_img_1);
            home_video_img_2 = itemView.findViewById(R.id.home_share_video_img_2);
            home_video_img_3 = itemView.findViewById(R.id.home_share_video_img_3);
            home_video_img_4 = itemView.findViewById(R.id.home_share_video_img_4);
            home_video_img_5 = itemView.findViewById(R.id.home_share_video_img_5);

            home_news_category_name_txt = itemView.findViewById(R.id.home_news_category_name_txt);
        }
    }

    /**
     * Returns an 11-character id taken from a URL, or an empty string for anything else; it never
     * returns null.
     */
    public String getYoutubeVideoId(String youtubeUrl) {
        String pattern = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
        String youtubeVideoId = "";
        // Null, blank, and anything not starting with lowercase "http" are rejected before
        // matching. This prefix test is case-sensitive, even though the pattern is not.
        if ((null != youtubeUrl) && (youtubeUrl.trim().length() > 0) && youtubeUrl.startsWith("http")) {
            Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher matcher = compiledPattern.matcher(youtubeUrl);
            // matches() must cover the whole string; the trailing .* lets anything follow the id,
            // such as &t=10.
            if (matcher.matches()) {
                String matchedId = matcher.group(7);
                // An id of any other length, such as ten characters from a cut URL, is dropped and
                // the empty default is returned.
                if (null != matchedId && matchedId.length() == 11)
                    youtubeVideoId = matchedId;
            }
        }
        return youtubeVideoId;
    }

}
