/*
 * Shows the subcategories of the category chosen in LaunchScreen as a horizontal row of titles
 * above a list of posts, and fetches both over HTTP with Volley. onCreateView makes the lists and
 * finds the two RecyclerViews. onViewCreated hands those same lists to the adapters, wires title
 * taps and bottom-reached paging, and starts Load_Sub_Category_Btns. That reply fills the title
 * lists and loads the first subcategory's posts. A tap on a title sets the static sub_cat_btn_id
 * and reloads through Get_News_By_Category, which empties newsDataProviderList before fetching.
 * Load_More appends later pages to that same list, using its size as the offset, and is gated by
 * the loading flag and LaunchScreen.Load_More_Status.
 */
package com.prirorel.prdlive;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class Subcategory_Fragment extends Fragment {

    /**
     * Static, so one value is shared by every instance of this fragment class. It is the
     * subcategory id that both Get_News_By_Category and Load_More put in their URLs, and it is set
     * either by the first category in the reply or by a title tap.
     */
    public static int sub_cat_btn_id;

    RecyclerView subcategory_btn_recyclerView,subcategory_list_items_recycler;
    /**
     * Parallel lists filled together from the categories reply: index i of the titles matches
     * index i of the ids, and a tap at position i reads both.
     */
    List<String> sub_category_items_btns_list;
    List<Integer> sub_category_items_btns_ids;
    Subcategory_Recycler_Adapter_titles subcategory_recycler_adapter_titles;

    /**
     * Holds the posts of the selected subcategory. Get_News_By_Category empties it and Load_More
     * appends to it, and its current size is the offset of the next page.
     */
    List<NewsDataProvider> newsDataProviderList;
    Home_Categories_Recycler_Adapter home_recycler_adapter;
    /** True while a next page is on its way, so that the same page is not asked for twice. */
    boolean loading;

    public Subcategory_Fragment() {
        // Required empty public constructor

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subcategory_, container, false);

        // The lists are created here, before onViewCreated passes them to the adapters, so the
        // adapters and the request callbacks work on the same list objects.
        sub_category_items_btns_list = new ArrayList<>();
        sub_category_items_btns_ids = new ArrayList<>();

        subcategory_btn_recyclerView = view.findViewById(R.id.subcategory_btn_recyclerView);
        subcategory_list_items_recycler = view.findViewById(R.id.subcategory_list_items_recycler);

        newsDataProviderList = new ArrayList<>();

        return view;


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The titles adapter keeps this list by reference, so titles appended by the categories
        // reply show up once notifyDataSetChanged runs.
        subcategory_recycler_adapter_titles = new Subcategory_Recycler_Adapter_titles(getActivity(),sub_category_items_btns_list);
        subcategory_btn_recyclerView.setHasFixedSize(true);
        subcategory_btn_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));

        subcategory_btn_recyclerView.setAdapter(subcategory_recycler_adapter_titles);

        subcategory_btn_recyclerView.addOnItemTouchListener(new Recycler_Touch_Listener(getContext(), subcategory_btn_recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // position indexes both parallel lists, and the chosen id becomes the one every
                // later posts request uses.
                sub_cat_btn_id = sub_category_items_btns_ids.get(position);
                // Set back to "1" so paging works again for the new subcategory, even if the
                // previous one had run out and set it to "0".
                LaunchScreen.Load_More_Status = "1";
                LaunchScreen.toolbar.setTitle(sub_category_items_btns_list.get(position));
                Get_News_By_Category();

            }
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // This only queues the request. Volley delivers the reply on the main thread after
        // onViewCreated returns, and by then home_recycler_adapter below exists, which
        // Get_News_By_Category needs for its first notifyDataSetChanged.
        Load_Sub_Category_Btns();

        home_recycler_adapter = new Home_Categories_Recycler_Adapter(getActivity(),newsDataProviderList);
        subcategory_list_items_recycler.setHasFixedSize(true);
        // A grid with one column lays the posts out as a single vertical list.
        subcategory_list_items_recycler.setLayoutManager(new GridLayoutManager(getActivity(),1));

        subcategory_list_items_recycler.setAdapter(home_recycler_adapter);

        home_recycler_adapter.setOnBottomReachedListener(new OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position) {
                // Pages only while Load_More_Status is "1" and no page is in flight; Load_More's
                // reply updates both of these.
                if (LaunchScreen.Load_More_Status.equals("1") && !loading) {
                    Load_More();
                }
            }
        });

    }

    /**
     * Fetches the subcategories of LaunchScreen.Selected_Category_id from "/categories_json/" + id
     * and expects {"categories":[{"name":..., "id":...}]}. Results are appended without clearing,
     * so a second call lists every category twice.
     */
    public void Load_Sub_Category_Btns(){

        // For example, with a base URL B and Selected_Category_id 5, the request goes to
        // B/categories_json/5.
        String url = getResources().getString(R.string.baseUrl)+"/categories_json/"+LaunchScreen.Selected_Category_id;

        LaunchScreen.Launch_Screen_progress.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {

                            JSONObject obj = new JSONObject(response);//accessing the whole json object


                            JSONArray categoriesJsonArray = obj.getJSONArray("categories");

                            // Each getJSONObject, getInt or getString call throws JSONException on
                            // a missing key or wrong type, which ends the loop; entries parsed
                            // before the bad one stay in the lists.
                            for (int i=0;i<categoriesJsonArray.length();i++){
                                JSONObject jsonObject = categoriesJsonArray.getJSONObject(i);


                                // The id goes first, so a category without one adds no title either.
                                sub_category_items_btns_ids.add(jsonObject.getInt("id"));
                                sub_category_items_btns_list.add(jsonObject.getString("name"));
                                // the first sub category is loaded right away
                                if (i==0){
                                    // Only index 0 starts a posts request, so one categories reply
                                    // triggers at most one Get_News_By_Category.
                                    sub_cat_btn_id = jsonObject.getInt("id");
                                    Get_News_By_Category();
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(),"Couldn't load data.. Please try again",Toast.LENGTH_SHORT).show();
                        }

                        // Runs after both success and parse failure, so titles added before an
                        // exception are still shown.
                        subcategory_btn_recyclerView.getAdapter().notifyDataSetChanged();
                        // With no category, no news request starts that would hide the spinner.
                        if (sub_category_items_btns_ids.isEmpty()) LaunchScreen.Launch_Screen_progress.setVisibility(View.GONE);


                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                LaunchScreen.Launch_Screen_progress.setVisibility(View.GONE);

                // A fragment that has left its activity has no screen to show a dialog on.
                if (getActivity() == null) return;
                AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
                LayoutInflater inflater= getActivity().getLayoutInflater();
                // Inflated with a null parent because the dialog, not a view group, will host this
                // view.
                View view=inflater.inflate(R.layout.no_internet_dialog,null);

                alert.setView(view);

                AlertDialog alertDialog=alert.create();

                TextView errorTxt=view.findViewById(R.id.pop_error_text);
                // The message depends on the Volley error type, and this dialog appears for every
                // kind of error.
                if (error instanceof NetworkError){
                    errorTxt.setText("No internet found.Check your connection or try again");
                }else if (error instanceof ServerError){
                    errorTxt.setText("Something went wrong.. please try again later or try again");
                }else {
                    errorTxt.setText("Something went wrong.. please try again later or try again.");
                }

                Button retryBtn=view.findViewById(R.id.network_retry_btn_popup);
                retryBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry re-runs the whole request; a failed request appended nothing, so
                        // the lists do not gain duplicates from it.
                        Load_Sub_Category_Btns();
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        }) ;
        // Adds the request to the shared queue of MySingleton.getInstance(), given the activity context
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    /**
     * Replaces the post list with the first page of sub_cat_btn_id's posts. Clearing and notifying
     * before the request empties the list on screen while it loads and resets the size to zero, so
     * a later Load_More's offset equals the number of posts this reply adds.
     */
    public void Get_News_By_Category(){

        newsDataProviderList.clear();
        home_recycler_adapter.notifyDataSetChanged();

        // For sub_cat_btn_id 12 the URL ends in /posts_in_category_json/12 and carries no offset
        // parameter.
        String url = getResources().getString(R.string.baseUrl)+"/posts_in_category_json/"+sub_cat_btn_id;

        LaunchScreen.Launch_Screen_progress.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        LaunchScreen.Launch_Screen_progress.setVisibility(View.GONE);


                        try {

                            JSONObject obj = new JSONObject(response);//accessing the whole json object

                            // The reply must be an object with a "posts" array, and each post
                            // needs title, date, url, image, share_url, has_video and id;
                            // otherwise the loop stops at that post and the earlier ones are kept.
                            JSONArray postsJsonArray = obj.getJSONArray("posts");

                            for (int i=0;i<postsJsonArray.length();i++){
                                JSONObject jsonObject = postsJsonArray.getJSONObject(i);

                                NewsDataProvider newsDataProvider = new NewsDataProvider();

                                newsDataProvider.setTitle(jsonObject.getString("title"));
                                newsDataProvider.setExcerpt(jsonObject.getString("title"));
                                newsDataProvider.setDate(jsonObject.getString("date"));
                                newsDataProvider.setUrl(jsonObject.getString("url"));
                                newsDataProvider.setImage(jsonObject.getString("image"));
                                newsDataProvider.setShare_url(jsonObject.getString("share_url"));
                                newsDataProvider.setHas_video(jsonObject.getBoolean("has_video"));
                                newsDataProvider.setId(jsonObject.getInt("id"));

                                newsDataProviderList.add(newsDataProvider);
                            }
                            LaunchScreen.Launch_Screen_progress.setVisibility(View.GONE);
                            subcategory_list_items_recycler.setVisibility(View.VISIBLE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(),"Couldn't load data.. Please try again",Toast.LENGTH_SHORT).show();
                        }
                        // Repeated after the try so the spinner hides and the list shows even when
                        // parsing failed part way.
                        LaunchScreen.Launch_Screen_progress.setVisibility(View.GONE);
                        subcategory_list_items_recycler.setVisibility(View.VISIBLE);
                        subcategory_list_items_recycler.getAdapter().notifyDataSetChanged();

                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                LaunchScreen.Launch_Screen_progress.setVisibility(View.GONE);

                if (getActivity() == null) return;
                // Only network and server errors open a dialog; any other Volley error just hides
                // the spinner.
                if (error instanceof NetworkError){
                    AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());

                    LayoutInflater inflater= getActivity().getLayoutInflater();
                    View view=inflater.inflate(R.layout.no_internet_dialog,null);

                    alert.setView(view);

                    AlertDialog alertDialog=alert.create();

                    TextView errorTxt=view.findViewById(R.id.pop_error_text);
                    errorTxt.setText("No internet found.Check your connection or try again");

                    Button retryBtn=view.findViewById(R.id.network_retry_btn_popup);
                    retryBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry clears the list again and repeats the request for whatever
                            // sub_cat_btn_id holds at that moment.
                            Get_News_By_Category();
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }else if (error instanceof ServerError){
                    AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());

                    LayoutInflater inflater= getActivity().getLayoutInflater();
                    View view=inflater.inflate(R.layout.no_internet_dialog,null);

                    alert.setView(view);

                    AlertDialog alertDialog=alert.create();

                    TextView errorTxt=view.findViewById(R.id.pop_error_text);
                    errorTxt.setText("Something went wrong...Please try again later or try again");

                    Button retryBtn=view.findViewById(R.id.network_retry_btn_popup);
                    retryBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Get_News_By_Category();
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }


            }
        }) ;
        // Adds the request to the shared queue of MySingleton.getInstance(), given the activity context
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    /**
     * Fetches the next page of the current subcategory and appends it. The offset is the number of
     * posts already held: with 10 in the list the URL ends in
     * /posts_in_category_json/<id>?offset=10, and a successful reply of 10 more moves the next
     * offset to 20.
     */
    public void Load_More(){

        String url = getResources().getString(R.string.baseUrl)+"/posts_in_category_json/"+sub_cat_btn_id+"?offset="+newsDataProviderList.size();

        // Set before queuing so the bottom-reached callback in onViewCreated does not start a
        // second request; both the response and the error callbacks set it back to false.
        loading = true;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading = false;
                        // loading is cleared first, then a reply that arrives after the fragment
                        // has left its activity is dropped without touching the list.
                        if (getActivity() == null) return;

                        try {

                            JSONObject obj = new JSONObject(response);//accessing the whole json object

                            String status = obj.getString("status");

                            // Read before the status check, so a reply without a "posts" array
                            // goes to the catch even when status is not "success".
                            JSONArray postsJsonArray = obj.getJSONArray("posts");

                            // Any status other than "success" counts as the end: a toast is shown
                            // and Load_More_Status "0" stops paging until a title tap sets it to
                            // "1".
                            if (status.equals("success")){
                                for (int i=0;i<postsJsonArray.length();i++){
                                    JSONObject jsonObject = postsJsonArray.getJSONObject(i);

                                    NewsDataProvider newsDataProvider = new NewsDataProvider();

                                    newsDataProvider.setTitle(jsonObject.getString("title"));
                                    newsDataProvider.setExcerpt(jsonObject.getString("title"));
                                    newsDataProvider.setDate(jsonObject.getString("date"));
                                    newsDataProvider.setUrl(jsonObject.getString("url"));
                                    newsDataProvider.setImage(jsonObject.getString("image"));
                                    newsDataProvider.setShare_url(jsonObject.getString("share_url"));
                                    newsDataProvider.setHas_video(jsonObject.getBoolean("has_video"));
                                    newsDataProvider.setId(jsonObject.getInt("id"));

                                    newsDataProviderList.add(newsDataProvider);
                                }
                            }else {
                                Toast.makeText(getActivity(),"No more data",Toast.LENGTH_SHORT).show();
                                LaunchScreen.Load_More_Status = "0";
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A page that can't be read is not asked for again at each bind of
                            // the last row.
                            LaunchScreen.Load_More_Status = "0";
                        }




                        // Called on every parsed reply, including the end-of-data and failed cases
                        // where the list is unchanged.
                        home_recycler_adapter.notifyDataSetChanged();

                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                LaunchScreen.Launch_Screen_progress.setVisibility(View.GONE);

                if (getActivity() == null) return;
                // As in Get_News_By_Category, only network and server errors open a retry dialog.
                if (error instanceof NetworkError){
                    AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());

                    LayoutInflater inflater= getActivity().getLayoutInflater();
                    View view=inflater.inflate(R.layout.no_internet_dialog,null);

                    alert.setView(view);

                    AlertDialog alertDialog=alert.create();

                    TextView errorTxt=view.findViewById(R.id.pop_error_text);
                    errorTxt.setText("No internet found.Check your connection or try again");

                    Button retryBtn=view.findViewById(R.id.network_retry_btn_popup);
                    retryBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry rebuilds the URL, so the offset is the list size at the moment
                            // of the tap.
                            Load_More();
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }else if (error instanceof ServerError){
                    AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());

                    LayoutInflater inflater= getActivity().getLayoutInflater();
                    View view=inflater.inflate(R.layout.no_internet_dialog,null);

                    alert.setView(view);

                    AlertDialog alertDialog=alert.create();

                    TextView errorTxt=view.findViewById(R.id.pop_error_text);
                    errorTxt.setText("Something went wrong...Please try again later or try again");

                    Button retryBtn=view.findViewById(R.id.network_retry_btn_popup);
                    retryBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Load_More();
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            }
        }) ;
        // Adds the request to the shared queue of MySingleton.getInstance(), given the activity context
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);


    }


}
