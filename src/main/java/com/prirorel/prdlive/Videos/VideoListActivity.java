/*
 * Shows a one-column list of videos that the server sends page by page. onCreate applies the saved
 * theme, sets up the toolbar, gives the adapter the same list this activity fills, and asks for
 * the first page. The adapter calls back each time its last video row is bound, and Load_More then
 * asks for the next page, using the list's current size as the offset. Each reply is parsed into
 * NewsDataProvider items, added to the shared list, and then the whole adapter is refreshed. The
 * static LoadMore flag and the loading field together decide whether a bottom-reached callback
 * starts a new request.
 */
package com.prirorel.prdlive.Videos;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirorel.prdlive.Data_Provider.MySingleton;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;
import com.prirorel.prdlive.OnBottomReachedListener;

import in.gov.kerala.prd.R;
import in.gov.kerala.prd.databinding.ActivityVideoListBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends AppCompatActivity {
    ActivityVideoListBinding binding;
    List<NewsDataProvider> newsDataProviderList;
    VideoList_Recycler_Adapter videoList_recycler_adapter;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    /**
     * "1" while more pages may exist. It becomes "0" once the server answers with a status other
     * than "success", or with a page that can't be read. The adapter's footer reads this to hide
     * its progress bar.
     */
    public static String LoadMore = "1";

    /** True while a page is on its way, so that the same page is not asked for twice. */
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is picked before the layout is inflated below, because setTheme only affects
        // views inflated after it. A stored "1" picks the dark theme; any other value, or none
        // (the default is "0"), picks the standard one.
        sharedPreferences=getSharedPreferences(getResources().getString(R.string.PRD_PREF), MODE_PRIVATE);
        editor=sharedPreferences.edit();
        if (sharedPreferences.getString(getString(R.string.PRD_THEME),"0")==null){
            setTheme(R.style.AppTheme);
        }else {
            if (sharedPreferences.getString(getString(R.string.PRD_THEME),"0").equals("1")){
                setTheme(R.style.AppTheme_Dark);
            }else {
                setTheme(R.style.AppTheme);
            }
        }
        binding = DataBindingUtil.setContentView(this,R.layout.activity_video_list);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("Videos");
        binding.toolbar.setTitleTextColor(Color.WHITE);
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The adapter holds this same list object, so items added in Load_More show up after
        // notifyDataSetChanged without handing it a new list.
        newsDataProviderList=new ArrayList<>();
        videoList_recycler_adapter=new VideoList_Recycler_Adapter(this,newsDataProviderList);
        binding.videoListRecyler.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column.
        binding.videoListRecyler.setLayoutManager(new GridLayoutManager(this,1));
        binding.videoListRecyler.setAdapter(videoList_recycler_adapter);
        // Each new list pages from its start, whatever the last one reached.
        LoadMore = "1";
        //Loading data
        Load_More();

        //Load the next page when the bottom of the list is reached
        videoList_recycler_adapter.setOnBottomReachedListener(new OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position) {
                // Both checks are needed. The adapter calls this on every bind of the last row, so
                // without the loading check, scrolling back and forth would queue the same offset
                // twice.
                if (LoadMore.equals("1") && !loading){
                    Load_More();
                }
            }
        });

    }

    /**
     * Asks for the page after the items already held, since the offset is the list size: with 20
     * items loaded the request ends in videos_json?offset=20. Volley runs both callbacks on the
     * main thread, so they can change the list and the views directly.
     */
    public void Load_More() {
        String url=getResources().getString(R.string.baseUrl)+"/videos_json?offset="+newsDataProviderList.size();
        loading = true;
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared first, so that every outcome below, including a parse failure, lets the
                // next bottom-reached callback ask again, unless LoadMore has become "0".
                loading = false;
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String status=jsonObject.getString("status");
                    // "posts" is read before the status is checked. A response without it throws,
                    // adds no items, and the catch sets LoadMore to "0".
                    JSONArray jsonArray=jsonObject.getJSONArray("posts");
                    if (status.equals("success")){
                        // A missing or wrongly typed field in any item throws and ends the loop.
                        // Items added before it stay in the list, and the catch stops further
                        // paging.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject Content_object = jsonArray.getJSONObject(i);

                            NewsDataProvider provider=new NewsDataProvider();
                            provider.setTitle(Content_object.getString("title"));
                            provider.setExcerpt(Content_object.getString("title"));
                            provider.setDate(Content_object.getString("date")) ;
                            provider.setUrl(Content_object.getString("video"));
                            provider.setHas_video(Content_object.getBoolean("has_video"));
                            provider.setId(Content_object.getInt("id"));
                            newsDataProviderList.add(provider);
                        }
                    }else {
                        Toast.makeText(VideoListActivity.this, "No more data", Toast.LENGTH_SHORT).show();
                        LoadMore="0";

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A page that can't be read is not asked for again at each bind of the last row.
                    LoadMore="0";
                }
                // Runs once per reply, on failure too, so the footer is bound again and hides its
                // progress bar once LoadMore is "0".
                binding.videoListRecyler.getAdapter().notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors that are neither NetworkError nor ServerError only clear loading and show
                // no dialog. LoadMore stays "1", so the next bind of the last row asks for the
                // same page again.
                loading = false;
                if (error instanceof NetworkError){
                    AlertDialog.Builder builder=new AlertDialog.Builder(VideoListActivity.this);
                    View view=getLayoutInflater().inflate(R.layout.no_internet_dialog,null);
                    builder.setView(view);
                    final AlertDialog alertDialog=builder.create();
                    TextView textView=view.findViewById(R.id.pop_error_text);
                    textView.setText("No internet found.Check your connection or try again");
                    Button retry_button=view.findViewById(R.id.network_retry_btn_popup);
                    retry_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry sends the same offset, because the failed request added
                            // nothing to the list.
                            Load_More();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }else if (error instanceof ServerError){
                    // Same dialog and retry as the network case, with a different message.
                    AlertDialog.Builder builder=new AlertDialog.Builder(VideoListActivity.this);
                    View view=getLayoutInflater().inflate(R.layout.no_internet_dialog,null);
                    builder.setView(view);//here showing reload button
                    final AlertDialog alertDialog=builder.create();
                    TextView textView=view.findViewById(R.id.pop_error_text);
                    textView.setText("Something went wrong...Please try again later or try again");
                    Button retry_button=view.findViewById(R.id.network_retry_btn_popup);
                    retry_button.setOnClickListener(new View.OnClickListener() {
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
        MySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }
}
