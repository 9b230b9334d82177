/*
 * Fetches the posts of the selected category and feeds them to a one-column RecyclerView.
 * onCreateView creates newsDataProviderList, and onViewCreated wraps that same list in
 * Home_Categories_Recycler_Adapter, so each response only appends to it and calls
 * notifyDataSetChanged. Get_News_By_Category loads the first page. The adapter's bottom callback
 * then calls Load_More, which passes the current list size as offset and is gated by the loading
 * field and the static LaunchScreen.Load_More_Status. Both requests go through the MySingleton
 * queue, and on a network or server error they show a dialog whose retry button repeats that same
 * request.
 */
package com.prirorel.prdlive;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirorel.prdlive.Adapters.Home_Categories_Recycler_Adapter;
import com.prirorel.prdlive.Data_Provider.MySingleton;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;

import in.gov.kerala.prd.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the posts of LaunchScreen.Selected_Category_id in one column and appends further pages
 * when the adapter reports the bottom was reached.
 */
public class Categories_Fragment extends Fragment {
    Context context;
    RecyclerView categories_recycler;
    Home_Categories_Recycler_Adapter home_recycler_adapter;
    /**
     * Shared by reference with the adapter; this class only ever appends to it, never removes or
     * replaces entries.
     */
    List<NewsDataProvider>newsDataProviderList;
    Toolbar toolbar;
    /** True while a next page is on its way, so that the same page is not asked for twice. */
    boolean loading;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_categories, container, false);
        categories_recycler=view.findViewById(R.id.categories_recycler);
        toolbar=getActivity().findViewById(R.id.toolbar);
        // A fresh empty list for each new view, created before onViewCreated hands it to the
        // adapter.
        newsDataProviderList=new ArrayList<>();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets the same list instance, so later additions appear once it is notified.
        home_recycler_adapter=new Home_Categories_Recycler_Adapter(getActivity(),newsDataProviderList);
        // Tells RecyclerView that adapter changes don't alter its own size, which spares it a full
        // relayout on each notify.
        categories_recycler.setHasFixedSize(true);
        // A grid with a span count of 1 lays the posts out as a single column.
        categories_recycler.setLayoutManager(new GridLayoutManager(context,1));
        categories_recycler.setAdapter(home_recycler_adapter);
        // The adapter invokes this when its last row is reached; the position argument isn't used
        // here.
        home_recycler_adapter.setOnBottomReachedListener(new OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position) {
                // Load_More_Status is a shared static flag. "1" allows paging; Load_More sets it
                // to "0" once the server reports anything but success or a page can't be read,
                // and nothing here sets it back.
                if (LaunchScreen.Load_More_Status.equals("1") && !loading) {
                    Load_More();
                }
            }
        });
        // Started only after the adapter is attached, so the first notifyDataSetChanged reaches
        // it.
        Get_News_By_Category();

    }

    public void Get_News_By_Category(){
        // No offset is sent, so the server returns its first page. For category 7 this is baseUrl
        // + "/posts_in_category_json/7".
        String get_url=getResources().getString(R.string.baseUrl)+"/posts_in_category_json/"+LaunchScreen.Selected_Category_id;

        // Hidden as the request starts and again in each listener.
        LaunchScreen.Launch_Screen_progress.setVisibility(View.GONE);
        StringRequest stringRequest=new StringRequest(Request.Method.GET, get_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // A missing "posts" array throws before the loop, so nothing is added and the
                    // list is shown empty.
                    JSONArray jsonArray=jsonObject.getJSONArray("posts");
                    // Each post becomes one NewsDataProvider, with the title reused as the
                    // excerpt. A missing key in post 3 stops the loop there: posts 1 and 2 stay in
                    // the list, and the catch only logs.
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject newsObject=jsonArray.getJSONObject(i);
                        NewsDataProvider provider=new NewsDataProvider();
                        provider.setTitle(newsObject.getString("title"));
                        provider.setExcerpt(newsObject.getString("title"));
                        provider.setDate(newsObject.getString("date"));
                        provider.setUrl(newsObject.getString("url"));
                        provider.setImage(newsObject.getString("image"));
                        provider.setShare_url(newsObject.getString("share_url"));
                        provider.setHas_video(newsObject.getBoolean("has_video"));
                        provider.setId(newsObject.getInt("id"));
                        newsDataProviderList.add(provider);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LaunchScreen.Launch_Screen_progress.setVisibility(View.GONE);
                // Shown even after a parse failure, so the user sees an empty or partial list
                // rather than an error.
                categories_recycler.setVisibility(View.VISIBLE);
                categories_recycler.getAdapter().notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LaunchScreen.Launch_Screen_progress.setVisibility(View.GONE);
                // A fragment that has left its activity has no screen to show a dialog on.
                if (getActivity() == null) return;
                // Only NetworkError (including its subclasses) and ServerError open a dialog; any
                // other VolleyError subclass only hides the progress view.
                if (error instanceof NetworkError) {

                    /*--------------AlertDialogForNoInternet---------------------------*/
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // Inflated with no parent because the dialog supplies its own container
                    // through setView.
                    View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.no_internet_dialog, null);
                    builder.setView(dialog_view);
                    final AlertDialog alertDialog = builder.create();
                    TextView pop_error_text = dialog_view.findViewById(R.id.pop_error_text);
                    pop_error_text.setText("No internet found.Check your connection or try again");
                    Button retry_btn = dialog_view.findViewById(R.id.network_retry_btn_popup);
                    retry_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retried request appends to the existing list without clearing
                            // it.
                            Get_News_By_Category();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    /*--------------AlertDialogForNoInternet---------------------------*/
                } else if (error instanceof ServerError) {

                    // Same dialog layout as the network case, with server-error text.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.no_internet_dialog, null);
                    builder.setView(dialog_view);
                    final AlertDialog alertDialog = builder.create();
                    TextView pop_error_text = dialog_view.findViewById(R.id.pop_error_text);
                    pop_error_text.setText("Something went wrong...Please try again later or try again");
                    Button retry_btn = dialog_view.findViewById(R.id.network_retry_btn_popup);
                    retry_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Get_News_By_Category();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
        // The request is queued with the activity as context; getActivity() is not checked at this
        // point.
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /*here we load more news*/
    public void Load_More(){
        // The offset is the count already held. After 20 posts it sends "?offset=20", so each page
        // starts where the list ends.
        String load_more_url=getResources().getString(R.string.baseUrl)+"/posts_in_category_json/"+LaunchScreen.Selected_Category_id+"?offset="+newsDataProviderList.size();
        // Set before queueing, so further bottom callbacks during the wait are ignored by the
        // check in onBottomReached.
        loading = true;
        StringRequest stringRequest=new StringRequest(Request.Method.GET,load_more_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared first in both listeners, before the detach check, so an early return
                // can't leave paging blocked.
                loading = false;
                // A detached fragment drops the page. The list is unchanged, so a later call would
                // ask for the same offset again.
                if (getActivity() == null) return;
                try {
                    JSONObject mainObject=new JSONObject(response);
                    // "posts" is read before the status check. If it is missing, the exception
                    // skips the no-more-data branch, and the catch ends the paging instead.
                    String load_status=mainObject.getString("status");
                    JSONArray jsonArray=mainObject.getJSONArray("posts");
                    // A non-success status ends paging for every later bottom callback, because
                    // Load_More_Status stays "0".
                    if (load_status.equals("success")) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject newsObject = jsonArray.getJSONObject(i);
                            NewsDataProvider provider = new NewsDataProvider();
                            provider.setTitle(newsObject.getString("title"));
                            provider.setExcerpt(newsObject.getString("title"));
                            provider.setDate(newsObject.getString("date"));
                            provider.setUrl(newsObject.getString("url"));
                            provider.setImage(newsObject.getString("image"));
                            provider.setShare_url(newsObject.getString("share_url"));
                            provider.setHas_video(newsObject.getBoolean("has_video"));
                            provider.setId(newsObject.getInt("id"));
                            newsDataProviderList.add(provider);
                        }

                    }else {
                        Toast.makeText(getActivity(), "No more data", Toast.LENGTH_SHORT).show();
                        LaunchScreen.Load_More_Status ="0";
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A page that can't be read is not asked for again at each bind of the last row.
                    LaunchScreen.Load_More_Status ="0";
                }

                // Refreshes after an appended page, a "no more data" answer or a parse failure
                // alike.
                home_recycler_adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                // Hides the launch progress view here too, although Load_More never shows it.
                LaunchScreen.Launch_Screen_progress.setVisibility(View.GONE);
                if (getActivity() == null) return;
                // Errors are split as in Get_News_By_Category: network and server errors get a
                // retry dialog, and other errors end silently.
                if (error instanceof NetworkError) {

                    /*--------------AlertDialogForNoInternet---------------------------*/
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.no_internet_dialog, null);
                    builder.setView(dialog_view);
                    final AlertDialog alertDialog = builder.create();
                    TextView pop_error_text = dialog_view.findViewById(R.id.pop_error_text);
                    pop_error_text.setText("No internet found.Check your connection or try again");
                    Button retry_btn = dialog_view.findViewById(R.id.network_retry_btn_popup);
                    retry_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry recomputes the offset from the list size at click time, so
                            // pages added in between are not fetched twice.
                            Load_More();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    /*--------------AlertDialogForNoInternet---------------------------*/
                } else if (error instanceof ServerError) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.no_internet_dialog, null);
                    builder.setView(dialog_view);
                    final AlertDialog alertDialog = builder.create();
                    TextView pop_error_text = dialog_view.findViewById(R.id.pop_error_text);
                    pop_error_text.setText("Something went wrong...Please try again later or try again");
                    Button retry_btn = dialog_view.findViewById(R.id.network_retry_btn_popup);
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
        // Queued the same way as the first page, through the shared MySingleton request queue.
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

}
