/*
 * Builds the home screen from one GET to the server's headlines_json endpoint and runs a small
 * radio player on the shared MediaPlayer held in LaunchScreen. onCreateView finds every view,
 * creates the empty lists the response appends to, and only then calls Load_Main_News. The
 * response fills up to three headline rows, the banner slider, the category recycler and the
 * highlight strip, and shows the radio block when a radio URL is present. The play button and seek
 * bar drive LaunchScreen.mediaPlayer, and a one-second UI poll keeps the seek bar in step until
 * onDestroyView stops it. Load_More pages extra posts into a separate list, using that list's size
 * as the offset.
 */
package com.prirorel.prdlive;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.github.islamkhsh.CardSliderAdapter;
import com.github.islamkhsh.CardSliderIndicator;
import com.github.islamkhsh.CardSliderViewPager;
import com.prirorel.prdlive.Adapters.Home_Recycler_Adapter;
import com.prirorel.prdlive.Books.BooksListActivity;
import com.prirorel.prdlive.Data_Provider.Home_News_Data_Provider;
import com.prirorel.prdlive.Data_Provider.Home_news_Categories_Data_Provider;
import com.prirorel.prdlive.Data_Provider.MySingleton;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;

import in.gov.kerala.prd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to the JcPlayerView through JcPlayerManagerListener; of those callbacks only
 * onCompletedAudio does anything.
 */
public class Home_Fragment extends Fragment implements JcPlayerManagerListener {

    RecyclerView home_recycler;
    List<Home_News_Data_Provider> home_news_data_provider_list;
    List<Home_news_Categories_Data_Provider> home_category_news_data_list;
    Home_News_Data_Provider home_news_data_provider;
    /**
     * Scratch maps that are rebuilt for the first five news items of each category; each one is
     * handed to that category's provider.
     */
    HashMap<String,String> news_hashmap_1;
    HashMap<String,String> news_hashmap_2;
    HashMap<String,String> news_hashmap_3;
    HashMap<String,String> news_hashmap_4;
    HashMap<String,String> news_hashmap_5;
    Home_Recycler_Adapter home_recycler_adapter;

    /**
     * Created empty in onCreateView and filled through SetValue once the home response arrives.
     */
    BannerAdapter bannerAdapter;

    CardSliderViewPager imageSliderViewPager;
    CardSliderIndicator indicator;


    /**
     * Four parallel lists that are filled together per banner, so index i refers to the same
     * banner in each list.
     */
    List<String> Home_Banner_Title,Home_Banner_Url,Home_Banner_Share_Url,Home_Banner_Img;

    RecyclerView.LayoutManager layoutManager;


    LinearLayout ebook_video_container,audio_container,high_light_txt_container;

    CardView ebooks_card,magazines_card;


    TextView headline_1,headline_2,headline_3,high_light_txt;
    /**
     * Static, so it holds whichever player view was inflated most recently.
     */
    public static JcPlayerView jcplayer;

    SetRadioInterface setRadioInterface;

    /**
     * playing_stat is null before the first press, then "paused" or "playing". radio_url is set
     * only when the response carries a radio URL longer than one character.
     */
    String playing_stat,radio_url;
    SeekBar seekbar;
    ImageButton play_btn;
    ProgressBar audio_progress;
    /**
     * Playback position in milliseconds, taken right after pause().
     */
    int media_length;


    /**
     * Paging list for Load_More; its size is sent as the offset of the next page.
     */
    List<NewsDataProvider> newsDataProviderList;
    //headline urls and titles


    String Article_title_1,Article_Url_1,Article_share_Url_1,Article_title_2, Article_Url_2,Article_share_Url_2,Article_title_3, Article_Url_3,Article_share_Url_3;

    Timer timer;
    final long DELAY_MS = 4000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.

    int currentPage;

    /**
     * Created in onCreateView and cleared in onDestroyView, so it only ever carries the seek-bar
     * poll.
     */
    Handler mHandler;

    public Home_Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Depends on LaunchScreen having already created its static toolbar.
        LaunchScreen.toolbar.setTitle(getResources().getString(R.string.app_name));


        home_recycler=view.findViewById(R.id.home_recycler);


        imageSliderViewPager=view.findViewById(R.id.imageSliderViewPager);

        indicator=view.findViewById(R.id.indicator);



        ebooks_card=view.findViewById(R.id.ebooks_card);
        magazines_card=view.findViewById(R.id.videos_card);

        ebook_video_container=view.findViewById(R.id.ebook_video_container);

        high_light_txt_container=view.findViewById(R.id.high_light_txt_container);

        high_light_txt=view.findViewById(R.id.high_light_txt);


        headline_1=view.findViewById(R.id.headline_1);
        // The headline rows stay hidden until the response shows how many headlines exist.
        headline_1.setVisibility(View.GONE);
        headline_2=view.findViewById(R.id.headline_2);
        headline_2.setVisibility(View.GONE);
        headline_3=view.findViewById(R.id.headline_3);
        headline_3.setVisibility(View.GONE);


        //Audio
        jcplayer = view.findViewById(R.id.jcplayer);
        // Registers this fragment for the JcPlayer callbacks at the end of the class.
        jcplayer.setJcPlayerManagerListener(this);
        seekbar = view.findViewById(R.id.seekbar);
        play_btn = view.findViewById(R.id.play_btn);
        audio_progress = view.findViewById(R.id.audio_progress);
        audio_container=view.findViewById(R.id.audio_container);
        // The radio block is hidden until the response brings a usable radio URL.
        audio_container.setVisibility(View.GONE);

        // Fresh lists for each new view, so the response appends to empty lists and not to those
        // of an earlier view.
        home_news_data_provider_list=new ArrayList<>();
        newsDataProviderList=new ArrayList<>();


        //banners lists
        Home_Banner_Title=new ArrayList<>();
        Home_Banner_Url=new ArrayList<>();
        Home_Banner_Share_Url=new ArrayList<>();
        Home_Banner_Img=new ArrayList<>();

        high_light_txt_container.setVisibility(View.GONE);

        // The adapter starts with no lists, so getItemCount reports 0 until SetValue is called.
        bannerAdapter=new BannerAdapter(getActivity());

        // Called after every view above is found, because the response handlers write to those
        // views. Volley delivers the response later on the main thread, so the click listeners
        // below are in place before any headline becomes visible.
        Load_Main_News();



        headline_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Show_Full_Article.class);
                NewsDataProvider new_data_provider = new NewsDataProvider();

                // The post id is the last path segment of the share URL, so a share URL ending in
                // /12345 gives id 12345. A segment that isn't a number makes parseInt throw
                // NumberFormatException inside this click.
                Uri uri = Uri.parse(Article_share_Url_1);
                int post_id=Integer.parseInt(uri.getLastPathSegment());
                new_data_provider.setId(post_id);

                // replace Malayalam chillu sequences written with a zero-width joiner by the atomic chillu letters
                new_data_provider.setTitle(Article_title_1.replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));


                // The title passed on has the chillu replacement applied, while the page URL and
                // the share URL are passed unchanged.
                new_data_provider.setUrl(Article_Url_1);
                new_data_provider.setShare_url(Article_share_Url_1);

                intent.putExtra("data", new_data_provider);
                startActivity(intent);


            }
        });

        headline_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as headline_1, using the second headline's stored title and URLs.
                Intent intent = new Intent(getActivity(), Show_Full_Article.class);
                NewsDataProvider new_data_provider = new NewsDataProvider();

                Uri uri = Uri.parse(Article_share_Url_2);
                int post_id=Integer.parseInt(uri.getLastPathSegment());
                new_data_provider.setId(post_id);

                new_data_provider.setTitle(Article_title_2.replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));


                new_data_provider.setUrl(Article_Url_2);
                new_data_provider.setShare_url(Article_share_Url_2);

                intent.putExtra("data", new_data_provider);
                startActivity(intent);
            }
        });

        headline_3.setOnClickListener(v -> {
            // Same steps as headline_1, using the third headline's stored title and URLs.
            Intent intent = new Intent(getActivity(), Show_Full_Article.class);
            NewsDataProvider new_data_provider = new NewsDataProvider();
            Uri uri = Uri.parse(Article_share_Url_3);
            int post_id=Integer.parseInt(uri.getLastPathSegment());
            new_data_provider.setId(post_id);

            new_data_provider.setTitle(Article_title_3.replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b")  );


            new_data_provider.setUrl(Article_Url_3);
            new_data_provider.setShare_url(Article_share_Url_3);


            intent.putExtra("data", new_data_provider);
            startActivity(intent);
        });

        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // LaunchScreen.mediaPlayer is a static player shared with the activity, so its
                    // state is the only record of whether audio is playing.
                    if (LaunchScreen.mediaPlayer.isPlaying()) {
                        playing_stat = "paused";
                        // The seek bar counts whole seconds, so 75,400 ms of playback shows as
                        // progress 75.
                        int current_position = (LaunchScreen.mediaPlayer.getCurrentPosition() / 1000);
                        seekbar.setProgress(current_position);
                        LaunchScreen.mediaPlayer.pause();
                        media_length = LaunchScreen.mediaPlayer.getCurrentPosition();
                        play_btn.setImageResource(R.drawable.round_play_arrow_24);


                    } else {
                        // The spinner stands in for the button until buffering or the poll below
                        // shows that audio is moving.
                        audio_progress.setVisibility(View.VISIBLE);
                        try {
                            // Resuming after a pause reuses the prepared player; any other state,
                            // including the first press, hands the player, the seek bar and
                            // radio_url to the activity to be set up.
                            if (playing_stat != null && playing_stat.equals("paused")) {
                                LaunchScreen.mediaPlayer.start();
                                playing_stat = "playing";
                            } else {
                                play_btn.setVisibility(View.GONE);
                                audio_progress.setVisibility(View.VISIBLE);
                                // Requires the hosting activity to implement SetRadioInterface. If
                                // it doesn't, the cast throws and the catch below puts the button
                                // back.
                                SetRadioInterface setRadioInterface = (SetRadioInterface) getActivity();
                                setRadioInterface.RadioStatus(LaunchScreen.mediaPlayer, seekbar, radio_url);
                            }
                        }catch (Exception e){
                            // Nothing started, so the button comes back in place of the spinner.
                            audio_progress.setVisibility(View.GONE);
                            play_btn.setVisibility(View.VISIBLE);
                            return;
                        }

                        // Reached only when resume or hand-off did not throw. The pause icon is
                        // set now, while the button stays hidden until the buffering listener or
                        // the poll reveals it.
                        audio_progress.setVisibility(View.VISIBLE);
                        play_btn.setVisibility(View.GONE);
                        play_btn.setImageResource(R.drawable.round_pause_24);
                    }


                } catch (Exception e) {

                }


            }
        });


        ebooks_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BooksListActivity.class);
                intent.putExtra("title", "E-Books");
                intent.putExtra("url", "ebooks-json");

                startActivity(intent);
            }
        });


        magazines_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BooksListActivity.class);
                intent.putExtra("title", "Magazines");
                intent.putExtra("url", "magazines-json");

                startActivity(intent);
            }
        });


        // Registered on the shared player, so it replaces any buffering listener set earlier on
        // that player.
        LaunchScreen.mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Only a fully buffered stream (100%) swaps the spinner for the button; any lower
                // percentage shows the spinner again.
                if (percent == 100) {
                    audio_progress.setVisibility(View.GONE);
                    play_btn.setVisibility(View.VISIBLE);
                } else {
                    audio_progress.setVisibility(View.VISIBLE);
                    play_btn.setVisibility(View.GONE);
                }
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (LaunchScreen.mediaPlayer != null) {

                    // Only drags by the user seek; progress set by the poll below comes in with
                    // fromUser false, which keeps the poll from seeking the player.
                    if (fromUser) {
                        seekBar.setProgress(progress);
                        // Progress is in seconds, so dropping the thumb at 90 seeks to 90,000 ms.
                        LaunchScreen.mediaPlayer.seekTo(progress * 1000);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mHandler = new Handler();//Make sure you update Seekbar on UI thread
        // The fragment is already on the UI thread here, so the runnable runs at once and then
        // re-posts itself through mHandler every 1000 ms until onDestroyView removes it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs every second whether or not audio plays. Once the position passes 1 second
                // (2 s or more), playback counts as started and the spinner gives way to the
                // button.
                if (LaunchScreen.mediaPlayer != null) {
                    int current_position = LaunchScreen.mediaPlayer.getCurrentPosition() / 1000;
                    seekbar.setProgress(current_position);
                    if (current_position > 1) {
                        audio_progress.setVisibility(View.GONE);
                        play_btn.setVisibility(View.VISIBLE);
                    }
                }
                mHandler.postDelayed(this, 1000);
            }
        });

        // Registered on the shared player, replacing any completion listener set earlier on that
        // player.
        LaunchScreen.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // reset() returns the player to its idle state. playing_stat is then not "paused",
                // so the next play press hands the player to the activity to be prepared again.
                mediaPlayer.reset();
                play_btn.setImageResource(R.drawable.round_play_arrow_24);
                play_btn.setVisibility(View.VISIBLE);
                audio_progress.setVisibility(View.GONE);

            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The seek bar updates end with the view they update; the next view starts its own.
        mHandler.removeCallbacksAndMessages(null);
    }

    //checking home data from server
    public void Load_Main_News(){
        // Same path used as the base of Load_More.
        String url=getResources().getString(R.string.baseUrl)+"/headlines_json";


        // The shared progress spinner and the hidden content stay this way until either the
        // response handler or the error handler runs.
        LaunchScreen.Launch_Screen_progress.setVisibility(View.VISIBLE);
        home_recycler.setVisibility(View.INVISIBLE);
        ebook_video_container.setVisibility(View.INVISIBLE);




        StringRequest home_request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    // Every key read below with getString, getJSONArray or getJSONObject throws
                    // JSONException when it is missing. A missing key ends parsing at that point,
                    // but the display code after the catch still runs with whatever was filled so
                    // far.
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("categories");
                    JSONArray headline_json_arr=jsonObject.getJSONArray("headlines");

                    JSONArray Banner_Json_Array=jsonObject.getJSONArray("banners");
                    // Stored in LaunchScreen's static fields for use outside this fragment.
                    LaunchScreen.About_Url=jsonObject.getString("about");
                    LaunchScreen.Privacy_Url=jsonObject.getString("privacy");
                    String s_radio_url=jsonObject.getString("radio");
                    //Radio
                    if (s_radio_url.length()>1){
                        radio_url = s_radio_url;
                        audio_container.setVisibility(View.VISIBLE);
                        ArrayList<JcAudio> jcAudios = new ArrayList<>();
                        // A one-entry playlist with an empty title, so the player view is set up
                        // for the radio URL.
                        jcAudios.add(JcAudio.createFromURL("", radio_url));
                        jcplayer.initPlaylist(jcAudios, null);
                        jcplayer.setVisibility(View.VISIBLE);

                    }else {
                        audio_container.setVisibility(View.GONE);
                    }

                    // Appends one entry to each of the four banner lists per banner, keeping them
                    // aligned by index.
                    for (int i = 0; i < Banner_Json_Array.length(); i++) {
                        JSONObject banner_json_obj=Banner_Json_Array.getJSONObject(i);
                        Home_Banner_Img.add(banner_json_obj.getString("image"));
                        Home_Banner_Title.add(banner_json_obj.getString("title"));
                        Home_Banner_Url.add(banner_json_obj.getString("url"));
                        Home_Banner_Share_Url.add(banner_json_obj.getString("share_url"));
                    }


                    // Only indices 0, 1 and 2 are used, so headlines after the third are read but
                    // not shown. Each row also decides whether the next row is visible: with two
                    // headlines, rows 1 and 2 show and row 3 stays hidden.
                    for (int j = 0; j < headline_json_arr.length(); j++) {
                        JSONObject headline_json_obj = headline_json_arr.getJSONObject(j);
                        int length=headline_json_arr.length();

                        if (j==0){
                            headline_1.setVisibility(View.VISIBLE);
                            // The displayed text gets the chillu replacement now.
                            headline_1.setText(headline_json_obj.getString("title")
                                    .replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));

                            // The raw title is stored, and the click listener applies the
                            // replacement again when it opens the article.
                            Article_title_1= (String) headline_json_obj.get("title");
                            Article_Url_1= (String) headline_json_obj.get("url");
                            Article_share_Url_1= (String) headline_json_obj.get("share_url");

                            if (length>(j+1)){
                                headline_2.setVisibility(View.VISIBLE);
                            }else {
                                headline_2.setVisibility(View.GONE);
                            }
                        }

                        if (j==1){
                            headline_2.setText(headline_json_obj.getString("title")
                                    .replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                            Article_title_2= (String) headline_json_obj.get("title");
                            Article_Url_2= (String) headline_json_obj.get("url");
                            Article_share_Url_2= (String) headline_json_obj.get("share_url");

                            // Row 3 is shown here only when a third headline exists; its text is
                            // filled on the next pass of the loop.
                            if (length>(j+1)){
                                headline_3.setVisibility(View.VISIBLE);
                            }else {
                                headline_3.setVisibility(View.GONE);
                            }
                        }

                        if (j==2){
                            headline_3.setText(headline_json_obj.getString("title")
                                    .replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                            Article_title_3= (String) headline_json_obj.get("title");
                            Article_Url_3= (String) headline_json_obj.get("url");
                            Article_share_Url_3= (String) headline_json_obj.get("share_url");
                        }




                    }


                    // One Home_News_Data_Provider per category, in response order, appended to
                    // home_news_data_provider_list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject category_jsonObject = jsonArray.getJSONObject(i);
                        home_news_data_provider = new Home_News_Data_Provider(getActivity());
                        home_news_data_provider.setCategory_Title(category_jsonObject.getString("name"));

                        home_news_data_provider.setSlug(category_jsonObject.getString("slug"));

                        home_news_data_provider.setCategory_id(category_jsonObject.getString("id"));

                        // has_sub_categories is read as a string and stored as given.
                        home_news_data_provider.setHas_Sub_Categories(category_jsonObject.getString("has_sub_categories"));


                        JSONArray news_JsonArray = category_jsonObject.getJSONArray("news");

                        // A new list is made for each category but nothing is added to it. After
                        // the loop the field holds the last category's list, or it is still null
                        // when there are no categories.
                        home_category_news_data_list = new ArrayList<>();
                        // Only the first five news items are mapped, each into its own map with
                        // keys ending in its position (image_1 … post_type_5). A category with two
                        // items never calls setNews3 through setNews5.
                        for (int j = 0; j < news_JsonArray.length(); j++) {
                            JSONObject news_JsonObject = news_JsonArray.getJSONObject(j);

                            if (j==0){
                                news_hashmap_1=new HashMap<>();
                                news_hashmap_1.put("image_1",news_JsonObject.getString("image"));
                                news_hashmap_1.put("title_1",news_JsonObject.getString("title"));
                                news_hashmap_1.put("date_1",news_JsonObject.getString("date"));
                                news_hashmap_1.put("url_1",news_JsonObject.getString("url"));
                                news_hashmap_1.put("share_url_1",news_JsonObject.getString("share_url"));
                                // has_video is read as a boolean and stored as the text "true" or
                                // "false".
                                news_hashmap_1.put("has_video_1",String.valueOf(news_JsonObject.getBoolean("has_video")));
                                news_hashmap_1.put("post_type_1",news_JsonObject.getString("post_type"));


                                home_news_data_provider.setNews(news_hashmap_1);
                            }
                            if (j==1){
                                news_hashmap_2=new HashMap<>();
                                news_hashmap_2.put("image_2",news_JsonObject.getString("image"));
                                news_hashmap_2.put("title_2",news_JsonObject.getString("title"));
                                news_hashmap_2.put("date_2",news_JsonObject.getString("date"));
                                news_hashmap_2.put("url_2",news_JsonObject.getString("url"));
                                news_hashmap_2.put("share_url_2",news_JsonObject.getString("share_url"));
                                news_hashmap_2.put("has_video_2",String.valueOf(news_JsonObject.getBoolean("has_video")));
                                news_hashmap_2.put("post_type_2",news_JsonObject.getString("post_type"));
                                home_news_data_provider.setNews2(news_hashmap_2);
                            }
                            if (j==2){
                                news_hashmap_3=new HashMap<>();
                                news_hashmap_3.put("image_3",news_JsonObject.getString("image"));
                                news_hashmap_3.put("title_3",news_JsonObject.getString("title"));
                                news_hashmap_3.put("date_3",news_JsonObject.getString("date"));
                                news_hashmap_3.put("url_3",news_JsonObject.getString("url"));
                                news_hashmap_3.put("share_url_3",news_JsonObject.getString("share_url"));
                                news_hashmap_3.put("has_video_3",String.valueOf(news_JsonObject.getBoolean("has_video")));
                                news_hashmap_3.put("post_type_3",news_JsonObject.getString("post_type"));
                                home_news_data_provider.setNews3(news_hashmap_3);
                            }
                            if (j==3){
                                news_hashmap_4=new HashMap<>();
                                news_hashmap_4.put("image_4",news_JsonObject.getString("image"));
                                news_hashmap_4.put("title_4",news_JsonObject.getString("title"));
                                news_hashmap_4.put("date_4",news_JsonObject.getString("date"));
                                news_hashmap_4.put("url_4",news_JsonObject.getString("url"));
                                news_hashmap_4.put("share_url_4",news_JsonObject.getString("share_url"));
                                news_hashmap_4.put("has_video_4",String.valueOf(news_JsonObject.getBoolean("has_video")));
                                news_hashmap_4.put("post_type_4",news_JsonObject.getString("post_type"));
                                home_news_data_provider.setNews4(news_hashmap_4);
                            }
                            if (j==4){
                                news_hashmap_5=new HashMap<>();
                                news_hashmap_5.put("image_5",news_JsonObject.getString("image"));
                                news_hashmap_5.put("title_5",news_JsonObject.getString("title"));
                                news_hashmap_5.put("date_5",news_JsonObject.getString("date"));
                                news_hashmap_5.put("url_5",news_JsonObject.getString("url"));
                                news_hashmap_5.put("share_url_5",news_JsonObject.getString("share_url"));
                                news_hashmap_5.put("has_video_5",String.valueOf(news_JsonObject.getBoolean("has_video")));
                                news_hashmap_5.put("post_type_5",news_JsonObject.getString("post_type"));
                                home_news_data_provider.setNews5(news_hashmap_5);
                            }


                        }
                        home_news_data_provider_list.add(home_news_data_provider);


                    }

                    // The highlight comes from the "result" object; a false status hides the
                    // strip.
                    JSONObject highlight_obj=jsonObject.getJSONObject("result");

                    boolean highlight_stat=highlight_obj.getBoolean("status");
                    if (highlight_stat){
                        high_light_txt_container.setVisibility(View.VISIBLE);
                        high_light_txt.setText(highlight_obj.getString("title"));
                        // The listener keeps a reference to highlight_obj and reads id, title, url
                        // and share_url only on click. A missing key then throws at click time,
                        // where it is caught and printed.
                        high_light_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), Show_Full_Article.class);
                                NewsDataProvider new_data_provider = new NewsDataProvider();
                                try {
                                    new_data_provider.setId(highlight_obj.getInt("id"));
                                    new_data_provider.setTitle(highlight_obj.getString("title")
                                            .replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a")
                                            .replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                                    new_data_provider.setUrl(highlight_obj.getString("url"));
                                    new_data_provider.setShare_url(highlight_obj.getString("share_url"));

                                    intent.putExtra("data", new_data_provider);
                                    startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }else {
                        high_light_txt_container.setVisibility(View.GONE);
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both a full parse and an early JSONException, so the screen always
                // leaves the loading state once a response arrives.
                LaunchScreen.Launch_Screen_progress.setVisibility(View.GONE);
                home_recycler.setVisibility(View.VISIBLE);

                // The adapter gets the category list built above and the last per-category list.
                home_recycler_adapter=new Home_Recycler_Adapter(getActivity(),home_category_news_data_list,home_news_data_provider_list);
                home_recycler.setHasFixedSize(true);
                // A grid with span 1 lays the categories out in a single column.
                home_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                home_recycler.setAdapter(home_recycler_adapter);

                // Only images, titles and URLs go to the slider; Home_Banner_Share_Url is filled
                // but not passed on.
                bannerAdapter.SetValue(Home_Banner_Img,Home_Banner_Title,Home_Banner_Url);
                imageSliderViewPager.setAdapter(bannerAdapter);

                imageSliderViewPager.setVisibility(View.VISIBLE);


                ebook_video_container.setVisibility(View.VISIBLE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is hidden before the activity check, so loading stops even when no
                // dialog can be shown.
                LaunchScreen.Launch_Screen_progress.setVisibility(View.GONE);
                // A fragment that has left its activity has no screen to show a dialog on.
                if (getActivity() == null) return;
                // Each of the three branches inflates the same dialog layout and differs only in
                // its message. Retry starts the whole home request again and then dismisses the
                // dialog.
                if (error instanceof NetworkError) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.no_internet_dialog, null);
                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();


                    TextView error_title = dialogView.findViewById(R.id.pop_error_text);
                    error_title.setText("No internet found.Check your connection or " +
                            "try again");
                    Button retry_btn = dialogView.findViewById(R.id.network_retry_btn_popup);


                    retry_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Load_Main_News();
                            alertDialog.dismiss();


                        }
                    });
                    alertDialog.show();


                } else if (error instanceof ServerError) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.no_internet_dialog, null);
                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();


                    TextView error_title = dialogView.findViewById(R.id.pop_error_text);
                    error_title.setText("Something went wrong...Please " +
                            "try again later or try again");
                    final Button retry_btn = dialogView.findViewById(R.id.network_retry_btn_popup);


                    retry_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Load_Main_News();
                            alertDialog.dismiss();


                        }
                    });
                    alertDialog.show();


                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.no_internet_dialog, null);
                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();


                    TextView error_title = dialogView.findViewById(R.id.pop_error_text);
                    error_title.setText("Something went wrong....Please " +
                            "try again later or try again");
                    Button retry_btn = dialogView.findViewById(R.id.network_retry_btn_popup);


                    retry_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Load_Main_News();
                            alertDialog.dismiss();


                        }
                    });
                    alertDialog.show();

                }

            }
        });

        // The request is added to the shared queue from MySingleton; nothing runs until Volley
        // delivers a response or an error.
        MySingleton.getInstance(getActivity()).addToRequestQueue(home_request);


    }



    //banner slider adapter
    public class BannerAdapter extends CardSliderAdapter<BannerAdapter.ViewHolder> {

        //Context objects
        Context context;

        /**
         * Set only through SetValue; banner_imgs decides the item count, and the other two lists
         * are read at the same index.
         */
        List<String> banner_imgs,Url;
        List<String> banner_txt;

        public BannerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Reports 0 before SetValue, so the slider shows nothing until the response has arrived.
         */
        @Override
        public int getItemCount() {
            if (banner_imgs == null)
                return 0;
            return banner_imgs.size();
        }

        /**
         * Stores the caller's list references, not copies, and notifyDataSetChanged then rebinds
         * the slider.
         */
        public void SetValue(List<String >banner_images_,List<String> banner_text_,List<String> url){
            //setting list
            banner_imgs=banner_images_;
            banner_txt=banner_text_;
            Url=url;
            //notify that data has changed
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_image_slider_layout, viewGroup, false);

            return new ViewHolder(view);
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            ImageView home_slider_image;
            TextView slider_text;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                home_slider_image=itemView.findViewById(R.id.home_slider_image);
                slider_text = itemView.findViewById(R.id.slider_text);
            }
        }

        @Override
        public void bindVH(ViewHolder viewHolder, int position) {
            // Glide shows default_banner while loading and again when the image fails to load.
            Glide.with(context).load(banner_imgs.get(position)).placeholder(R.drawable.default_banner).error(R.drawable.default_banner).into(viewHolder.home_slider_image);

            // The caption gets the same chillu replacement as the headlines.
            viewHolder.slider_text.setText(banner_txt.get(position).replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));


            viewHolder.home_slider_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, Show_Full_Article.class);


                    // The banner's URL must end in a numeric segment, which becomes the post id; a
                    // non-numeric segment makes parseInt throw inside this click.
                    final Uri uri = Uri.parse((Url.get(position)) );
                    String post_id=uri.getLastPathSegment();
                    NewsDataProvider newsDataProvider=new NewsDataProvider();
                    newsDataProvider.setId(Integer.parseInt(post_id));
                    newsDataProvider.setUrl(Url.get(position));
                    // The same banner URL is used as both the page URL and the share URL.
                    newsDataProvider.setShare_url(Url.get(position));
                    newsDataProvider.setTitle(banner_txt.get(position).replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b"));
                    intent.putExtra("data",newsDataProvider);
                    context.startActivity(intent);

                }
            });
        }
    }


    /**
     * Empties the paging list, so the next Load_More asks for offset 0.
     */
    public void Clear_List(){
        newsDataProviderList.clear();
    }



    //Load more for a pagination
    public void Load_More(){

        // The offset is the number of posts already paged in, so with 20 posts held the request
        // asks for offset=20.
        String url=getResources().getString(R.string.baseUrl)+"/headlines_json/?&offset="+newsDataProviderList.size();

        StringRequest load_more_request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String more_json) {
                try {
                    JSONObject jsonObject = new JSONObject(more_json);
                    // status and posts are both read before status is checked, so a response
                    // without "posts" throws even when its status is not "success".
                    String status = jsonObject.getString("status");

                    JSONArray posts_array = jsonObject.getJSONArray("posts");
                    if (status.equals("success")) {
                        for (int i = 0; i < posts_array.length(); i++) {
                            JSONObject posts_object = posts_array.getJSONObject(i);

                            NewsDataProvider newsDataProvider = new NewsDataProvider();
                            //setting values to the array inside the ArrayList
                            newsDataProvider.setTitle(posts_object.getString("title"));
                            // The excerpt is filled with the title.
                            newsDataProvider.setExcerpt(posts_object.getString("title"));

                            newsDataProvider.setDate(posts_object.getString("date"));

                            newsDataProvider.setUrl(posts_object.getString("url"));
                            newsDataProvider.setImage(posts_object.getString("image"));
                            newsDataProvider.setShare_url(posts_object.getString("share_url"));
                            newsDataProvider.setHas_video(posts_object.getBoolean("has_video"));

                            newsDataProvider.setId(posts_object.getInt("id"));


                            newsDataProviderList.add(newsDataProvider);
                        }
                    } else {
                        // A status other than "success" writes "0" to LaunchScreen's shared flag,
                        // which ends further paging there.
                        LaunchScreen.Load_More_Status = "0";
                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a parse failure as well. It needs Load_Main_News to have built
                // home_recycler_adapter first, or the field is still null here.
                home_recycler_adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only network and server errors show a retry dialog; any other error just hides
                // the spinner.
                LaunchScreen.Launch_Screen_progress.setVisibility(View.GONE);
                if (getActivity() == null) return;
                if (error instanceof NetworkError) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.no_internet_dialog, null);
                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();


                    TextView error_title = dialogView.findViewById(R.id.pop_error_text);
                    error_title.setText("No internet found.Check your connection or " +
                            "try again");
                    Button retry_btn = dialogView.findViewById(R.id.network_retry_btn_popup);


                    retry_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry sends the same page again, because the offset is recomputed
                            // from the unchanged list size.
                            Load_More();
                            alertDialog.dismiss();


                        }
                    });
                    alertDialog.show();


                } else if (error instanceof ServerError) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.no_internet_dialog, null);
                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();


                    TextView error_title = dialogView.findViewById(R.id.pop_error_text);
                    error_title.setText("Something went wrong...Please " +
                            "try again later or try again");
                    final Button retry_btn = dialogView.findViewById(R.id.network_retry_btn_popup);


                    retry_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Load_More();
                            alertDialog.dismiss();


                        }
                    });
                    alertDialog.show();


                }

            }
        });

        // Like the home request, this one goes on the shared MySingleton queue.
        MySingleton.getInstance(getActivity()).addToRequestQueue(load_more_request);
    }

    /**
     * Empty JcPlayer callbacks, required only by JcPlayerManagerListener; the radio state here is
     * driven by the MediaPlayer listeners in onCreateView.
     */
    @Override
    public void onPreparedAudio(JcStatus jcStatus) {

    }

    @Override
    public void onCompletedAudio() {
        // When the playlist's single audio completes, the player is paused.
        jcplayer.pause();
    }

    @Override
    public void onPaused(JcStatus jcStatus) {

    }

    @Override
    public void onContinueAudio(JcStatus jcStatus) {

    }

    @Override
    public void onPlaying(JcStatus jcStatus) {

    }

    @Override
    public void onTimeChanged(JcStatus jcStatus) {

    }

    @Override
    public void onStopped(JcStatus jcStatus) {

    }

    @Override
    public void onJcpError(Throwable throwable) {

    }
}
