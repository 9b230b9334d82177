/*
 * Shows a two-column grid of books fetched page by page from a JSON endpoint. onCreate applies the
 * saved theme, builds the grid over an empty list shared with BooksList_Recycler_Adapter and
 * requests the first page; later pages are requested from the adapter's bottom-reached callback.
 * Load_More asks for the page starting at the current list size, appends each post to the shared
 * list and notifies the adapter. The loading flag and the static LoadMore string gate further
 * requests, and network or server errors open a dialog whose retry button calls Load_More again.
 */
package com.prirorel.prdlive.Books;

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
import in.gov.kerala.prd.databinding.ActivityBooksListBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BooksListActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ActivityBooksListBinding binding;
    List<NewsDataProvider> newsDataProviderList;
    BooksList_Recycler_Adapter booksList_recycler_adapter;

    /**
     * Static and read by BooksList_Recycler_Adapter to hide its footer progress. "1" allows
     * further pages, and it is set to "0" once a response status is not "success" or a page
     * can't be read.
     */
    public static String LoadMore = "1";

    /** True while a page is on its way, so that the same page is not asked for twice. */
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences(getResources().getString(R.string.PRD_PREF), MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Only the stored value "1" selects the dark theme; anything else, including the "0"
        // default, keeps AppTheme. setTheme comes before setContentView because a theme applies
        // only to views inflated after it.
        if (sharedPreferences.getString(getString(R.string.PRD_THEME), "0") == null) {

            setTheme(R.style.AppTheme);


        } else {

            if (sharedPreferences.getString(getString(R.string.PRD_THEME), "0").equals("1")) {

                setTheme(R.style.AppTheme_Dark);

            } else {
                setTheme(R.style.AppTheme);

            }

        }


        binding = DataBindingUtil.setContentView(this, R.layout.activity_books_list);

        setSupportActionBar(binding.toolbar);
        // Both the title here and the endpoint path in Load_More come from the launching intent's
        // extras, "title" and "url".
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        binding.toolbar.setTitleTextColor(Color.WHITE);
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        newsDataProviderList = new ArrayList<>();
        booksList_recycler_adapter = new BooksList_Recycler_Adapter(BooksListActivity.this, newsDataProviderList);
        // setHasFixedSize tells RecyclerView that changes to the adapter's contents don't change
        // the RecyclerView's own size.
        binding.videoListRecyler.setHasFixedSize(true);
        binding.videoListRecyler.setLayoutManager(new GridLayoutManager(BooksListActivity.this, 2));
        binding.videoListRecyler.setAdapter(booksList_recycler_adapter);


        // Each new list pages from its start, whatever the last one reached.
        LoadMore = "1";
        Load_More();

        // Registering after the first request is queued still works: the list stays empty until
        // the response arrives, and with no rows the footer alone never triggers the callback.
        booksList_recycler_adapter.setOnBottomReachedListener(new OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position) {
                // Both checks are needed. The last row can be bound again by scrolling while a
                // page is pending, and once paging has ended LoadMore stays "0".
                if (LoadMore.equals("1") && !loading) {
                    Load_More();
                }

            }
        });
    }


    public void Load_More() {

        // The offset is the number of items already shown, so each page begins after the last
        // loaded item. For example, after two pages of 10 the request ends in ?offset=20. A retry
        // rebuilds the URL and so asks for the same offset again.
        String url = getResources().getString(R.string.baseUrl) + "/" + getIntent().getStringExtra("url") + "?offset=" + newsDataProviderList.size();

        // This flag is cleared first in both listeners, so any reply, good or bad, lets the next
        // request through.
        loading = true;
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading = false;

                try {
                    JSONObject obj = new JSONObject(response);

                    String status = obj.getString("status");
                    // "posts" is read before the status check. A response without it throws into
                    // the catch, which sets LoadMore to "0".
                    JSONArray dataArray = obj.getJSONArray("posts");
                    NewsDataProvider newsDataProvider;
                    if (status.equals("success")) {

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject newsObj = dataArray.getJSONObject(i);

                            newsDataProvider = new NewsDataProvider();
                            newsDataProvider.setTitle(newsObj.getString("title"));
                            // The excerpt is also filled from the title, and has_pdf is stored in
                            // the has_video field; the grid adapter shows only the title and the
                            // image.
                            newsDataProvider.setExcerpt(newsObj.getString("title"));
                            newsDataProvider.setDate(newsObj.getString("date"));
                            // pdf_url becomes the item's URL, which ViewEbookActivity later
                            // downloads.
                            newsDataProvider.setUrl(newsObj.getString("pdf_url"));
                            newsDataProvider.setImage(newsObj.getString("thumbnail"));
                            newsDataProvider.setHas_video(newsObj.getBoolean("has_pdf"));
                            newsDataProvider.setId(newsObj.getInt("id"));
                            // Items are appended to the list the adapter holds, so the notify
                            // below is all it takes for them to show.
                            newsDataProviderList.add(newsDataProvider);
                        }

                    } else {

                        // Any status but "success" ends paging, and the footer spinner hides on
                        // the rebind below.
                        Toast.makeText(BooksListActivity.this, "No more data", Toast.LENGTH_SHORT).show();
                        LoadMore = "0";
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A page that can't be read is not asked for again at each bind of the last row.
                    LoadMore = "0";
                }

                // This runs after success and failure alike, so the footer is rebound and reads
                // the new LoadMore value.
                binding.videoListRecyler.getAdapter().notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                // Only NetworkError and ServerError open a dialog. Other Volley errors just clear
                // loading, and another request waits for the next bind of the last row.
                if (error instanceof NetworkError) {

                    AlertDialog.Builder mbuilder = new AlertDialog.Builder(BooksListActivity.this);
                    View mView = BooksListActivity.this.getLayoutInflater().inflate(R.layout.no_internet_dialog, null);
                    mbuilder.setView(mView);
                    final AlertDialog alertDialog = mbuilder.create();

                    TextView pop_error_text = mView.findViewById(R.id.pop_error_text);
                    pop_error_text.setText("No internet found.Check your connection or try again");

                    Button btn_retry = mView.findViewById(R.id.network_retry_btn_popup);

                    btn_retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Load_More reads the list size again, so the retry asks for the page
                            // that failed.
                            Load_More();
                            alertDialog.dismiss();


                        }
                    });


                    alertDialog.show();


                } else if (error instanceof ServerError) {
                    AlertDialog.Builder mbuilder = new AlertDialog.Builder(BooksListActivity.this);
                    View mView = BooksListActivity.this.getLayoutInflater().inflate(R.layout.no_internet_dialog, null);
                    mbuilder.setView(mView);
                    final AlertDialog alertDialog = mbuilder.create();

                    TextView pop_error_text = mView.findViewById(R.id.pop_error_text);
                    pop_error_text.setText("Something went wrong...Please try again later or try again");

                    Button btn_retry = mView.findViewById(R.id.network_retry_btn_popup);

                    btn_retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Load_More();
                            alertDialog.dismiss();


                        }
                    });


                    alertDialog.show();


                }
            }
        });

        // The request goes through MySingleton's shared queue; the listeners above run later, once
        // the reply or the error arrives.
        MySingleton.getInstance(BooksListActivity.this).addToRequestQueue(mStringRequest);
    }
}
