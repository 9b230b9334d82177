/*
 * Shows one post in full: onCreate applies the saved theme, inflates the bound layout and, when
 * the launching intent carries a serialized NewsDataProvider under "data", passes its id to
 * LoadNews. LoadNews fetches the post JSON through the MySingleton queue. On a "success" status it
 * fills the title, date, HTML body and banner, and stores the YouTube or Facebook link in the
 * video and fb fields. The play button reads those fields later, so it acts on what the last
 * response stored. The share button builds its text from the intent's NewsDataProvider, not from
 * the fetched post.
 */
package com.prirorel.prdlive;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.prirorel.prdlive.Data_Provider.MySingleton;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;

import in.gov.kerala.prd.R;
import in.gov.kerala.prd.databinding.ActivityArticleBinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleActivity extends AppCompatActivity {
    ActivityArticleBinding binding;
    NewsDataProvider newsDataProvider;
    String url;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Both links start empty, so the play button's length checks work even before any response has
     * arrived.
     */
    String video="";
    String fb="";
    /** The post's request, cancelled when the screen closes so that no answer reaches it after. */
    StringRequest stringRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base address for post lookups; LoadNews appends the numeric id, so id 42 gives baseUrl +
        // "/post_json/42".
        url=getResources().getString(R.string.baseUrl)+"/post_json/";
        //find referance of a shared preferences
        sharedPreferences=getSharedPreferences(getResources().getString(R.string.PRD_PREF),MODE_PRIVATE);
        editor=sharedPreferences.edit();

        // A stored value of "1" selects the dark theme. A missing key reads as the default "0",
        // and any value other than "1" keeps AppTheme.
        if(sharedPreferences.getString(getString(R.string.PRD_THEME),"0")==null){
            setTheme(R.style.AppTheme);
        }else {
            if(sharedPreferences.getString(getString(R.string.PRD_THEME),"0").equals("1")){
                setTheme(R.style.AppTheme_Dark);
            }else {
                setTheme(R.style.AppTheme);
            }
        }

        // The theme is chosen before this call because it only affects views inflated afterwards.
        binding= DataBindingUtil.setContentView(this,R.layout.activity_article);
        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Without a "data" extra no request is sent, so nothing in this activity fills the article
        // views or makes the container visible.
        if (getIntent().hasExtra("data")){
            newsDataProvider=(NewsDataProvider) getIntent().getSerializableExtra("data");
            LoadNews(String.valueOf(newsDataProvider.getId()));
        }

        binding.playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fb is assigned only in the no-video branch of LoadNews. For a post with a
                // YouTube link it keeps its starting empty value, and the tap goes to the player.
                if (fb.length()>5){
                    Uri webpage = Uri.parse(fb);
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    Intent chooser = Intent.createChooser(webIntent,
                            "Complete Action Using");
                    startActivity(chooser);
                }else {

                    // getYoutubeVideoId gives an empty string for a link it can't match, and that
                    // empty code is still passed on as "video_code".
                    Intent intent=new Intent(ArticleActivity.this,YoutubePlayerActivity.class);
                    intent.putExtra("video_code",getYoutubeVideoId(video));
                    startActivity(intent);
                }

            }
        });
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("IntentReset")
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Subject and text apply the same five fixed replaceAll substitutions to the
                // title; the text also appends the share URL after a newline.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,newsDataProvider.getTitle().replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b") );
                shareIntent.putExtra(Intent.EXTRA_TEXT, newsDataProvider.getTitle().replaceAll("\u0d30\u0d4d\u200d","\u0d7c").replaceAll("\u0d33\u0d4d\u200d","\u0d7e").replaceAll("\u0d23\u0d4d\u200d","\u0d7a").replaceAll("\u0d32\u0d4d\u200d","\u0d7d").replaceAll("\u0d28\u0d4d\u200d","\u0d7b")+"\n"+newsDataProvider.getShare_url());
                Intent chooser=Intent.createChooser(shareIntent,"Share via");
                startActivity(chooser);
            }
        });
    }
    public void LoadNews(String id){
        String finalUrl=url+id;
        stringRequest=new StringRequest(Request.Method.GET, finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A missing key throws JSONException midway. Views filled before that point keep
                // their new values, while the container stays hidden and a toast is shown.
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String status=jsonObject.getString("status");
                    if (status.equals("success")){
                        // A link of five characters or fewer, such as an empty string, counts as
                        // no video.
                        if (jsonObject.getString("youtube_link").length()>5){
                            binding.playBtn.setVisibility(View.VISIBLE);
                            video=jsonObject.getString("youtube_link");
                            Glide.with(ArticleActivity.this)
                                    .load("https://img.youtube.com/vi/" + getYoutubeVideoId(video) + "/mqdefault.jpg")
                                    .error(R.drawable.default_banner)
                                    .placeholder(R.drawable.default_banner)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(binding.articleImage);
                        }else {
                            binding.playBtn.setVisibility(View.GONE);
                            Glide.with(ArticleActivity.this).load(jsonObject.getString("image")).
                                    error(R.drawable.default_banner)
                                    .placeholder(R.drawable.default_banner)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(binding.articleImage);
                            // Only read for posts without a video; the same five-character
                            // threshold decides whether the play button appears.
                            fb=jsonObject.getString("facebook_link");
                            if (fb.length()>5){
                                binding.playBtn.setVisibility(View.VISIBLE);
                            }else {
                                binding.playBtn.setVisibility(View.GONE);
                            }
                        }

                        binding.titleTxt.setText(jsonObject.getString("title"));
                        binding.articleDate.setText(jsonObject.getString("date"));
                        // The flag-taking fromHtml overload exists from API 24 (N); older devices
                        // use the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            binding.articleTxt.setText(Html.fromHtml(jsonObject.getString("content"), Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            binding.articleTxt.setText(Html.fromHtml(jsonObject.getString("content")));
                        }
                        // Shown only after every field has been set, so a partial parse never
                        // reveals the container.
                        binding.container.setVisibility(View.VISIBLE);

                    }else {
                        Toast.makeText(ArticleActivity.this,"Something Went wrong.. Please try again",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ArticleActivity.this,"Something Went wrong.. Please try again",Toast.LENGTH_SHORT).show();
                }
                // Runs after success, a non-success status and a JSON failure alike, so the
                // spinner never stays up once a response arrives.
                binding.progressbar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                binding.progressbar.setVisibility(View.GONE);
                Toast.makeText(ArticleActivity.this,"Something Went wrong.. Please try again",Toast.LENGTH_SHORT).show();
            }
        });

        // Nothing is shown until the queued request answers through one of the two listeners
        // above.
        MySingleton.getInstance(ArticleActivity.this).addToRequestQueue(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // stringRequest is still null when the activity was started without a "data" extra.
        if (stringRequest != null) stringRequest.cancel();
        super.onDestroy();
    }
    /**
     * Returns the 11-character video id from a YouTube link. It returns an empty string when the
     * link is null, blank, doesn't start with "http", doesn't match, or yields an id of another
     * length.
     */
    public String getYoutubeVideoId(String youtubeUrl)
    {
        String video_id="";
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http"))
        {

            String expression = "^.*((youtu.be"+ "\\/)" + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(youtubeUrl);
            if (matcher.matches())
            {
                String matched_id = matcher.group(7);
                // The length check rejects partial captures, such as a group 7 that stopped early
                // or ran on past the id.
                if(matched_id!=null && matched_id.length()==11)
                    video_id = matched_id;
            }
        }
        return video_id;
    }
}
