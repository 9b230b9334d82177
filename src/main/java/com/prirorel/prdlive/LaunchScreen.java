/*
 * Main screen: it applies the saved theme, hosts a navigation drawer whose category entries come
 * from the server, and swaps home or category fragments into one container. The drawer request
 * fills static id and name lists, and onNavigationItemSelected later matches tapped item ids
 * against them. Before each category fragment is created it sets the shared static
 * Selected_Category_id and Load_More_Status. A launch intent carrying "cat_id" opens that category
 * at once. The screen also records the Firebase messaging token with its previous value, and
 * drives a shared static MediaPlayer for the home fragment's radio: RadioStatus starts it on a
 * background task, and ResetRadio stops it on navigation and after back presses.
 */
package com.prirorel.prdlive;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.prirorel.prdlive.Books.BooksListActivity;
import com.prirorel.prdlive.Data_Provider.MySingleton;
import com.prirorel.prdlive.Videos.VideoListActivity;

import in.gov.kerala.prd.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchScreen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SetRadioInterface {
    public static Toolbar toolbar;
    /**
     * The single static player that LoadAudio fills and ResetRadio stops; onCreate replaces it
     * each time this screen is created.
     */
    public static MediaPlayer mediaPlayer;
    NavigationView navigationView;
    Menu menu;
    public static ProgressBar Launch_Screen_progress;
    public static FrameLayout Home_Fragment_Container;
    Home_Fragment home_fragment;

    /**
     * One shared transaction field, reassigned with a fresh beginTransaction before each replace,
     * since a committed transaction cannot be reused.
     */
    public static FragmentTransaction fragmentTransaction;
    /**
     * Parallel lists filled by Add_drawer_menu_Items, where index i of an id list and of its name
     * list describe the same drawer entry. Categories with sub categories go to the Sub_ lists and
     * the rest to the others.
     */
    public static List<String> Sub_Category_name;
    public static List<String> Category_name;
    public static List<Integer> Sub_Category_id, Category_id;
    /**
     * Selected_Category_id is set before each category fragment is created, and Load_More_Status is
     * reset to "1" on every such navigation.
     */
    public static String Selected_Category_id, Load_More_Status = "1", About_Url, Privacy_Url, fcm_Token, fcm_old_Token, Article_URL, Article_Share_URL;
    /**
     * Dialog theme constant chosen together with the app theme in onCreate; it is dark only when
     * the saved theme is "1".
     */
    int date_picker_theme;
    String token;

    /**
     * Preferences file named by the PRD_PREF string; the editor writes with commit, which stores
     * synchronously.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences(getResources().getString(R.string.PRD_PREF), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // FIRST_INSTALL is written as "1" only when it is missing, so its presence shows this
        // screen has run before on the device.
        if (sharedPreferences.getString("FIRST_INSTALL", null) == null) {
            editor.putString("FIRST_INSTALL", "1");
            editor.commit();
        }

        //Checking For Theme
        if (sharedPreferences.getString(getString(R.string.PRD_THEME), "0") == null) {
            setTheme(R.style.AppTheme);
            date_picker_theme = android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        } else {
            // setTheme has to run before setContentView so the inflated layout uses the chosen
            // style. A saved "1" selects the dark theme; anything else, including the default "0",
            // selects the light one.
            if (sharedPreferences.getString(getString(R.string.PRD_THEME), "0").equals("1")) {
                setTheme(R.style.AppTheme_Dark);
                date_picker_theme = android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK;
            } else {
                setTheme(R.style.AppTheme);
                date_picker_theme = android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
            }
        }
        //Ending theme

        setContentView(R.layout.activity_launch_screen);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // The toggle follows drawer slides, and syncState matches its toolbar icon to the drawer's
        // current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        menu = navigationView.getMenu();

        // Starts the asynchronous category request; drawer items appear only once its response
        // arrives.
        Add_drawer_menu_Items();

        home_fragment = new Home_Fragment();

        Launch_Screen_progress = findViewById(R.id.Launch_Screen_progress);
        Launch_Screen_progress.setVisibility(View.VISIBLE);

        Home_Fragment_Container = findViewById(R.id.Home_Fragment_Container);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A fragment already in the container means the activity was recreated with its fragments
        // restored, so no second home fragment is added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.Home_Fragment_Container) != null) {
            getSupportFragmentManager().popBackStack();
            // The restored home fragment, where there is one, is the one the radio and the back
            // presses work with.
            Home_Fragment restored = (Home_Fragment) getSupportFragmentManager().findFragmentByTag("home");
            if (restored != null) home_fragment = restored;
        } else {
            // The "home" tag lets a later recreation find this fragment in the restore branch
            // above.
            fragmentTransaction.add(R.id.Home_Fragment_Container, home_fragment, "home");
            fragmentTransaction.commit();
        }

        //Open the category passed in the launch intent
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("cat_id")) {
            // has_sub_categories arrives as a numeric string. Above zero opens
            // Subcategory_Fragment, otherwise Categories_Fragment. Both replace the container
            // without a back stack entry, so a back press there gets the default handling instead
            // of the double-tap exit.
            if (Integer.parseInt(intent.getStringExtra("has_sub_categories")) > 0) {
                Selected_Category_id = intent.getStringExtra("cat_id");
                Load_More_Status = "1";
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.Home_Fragment_Container, new Subcategory_Fragment());
                fragmentTransaction.commit();
                getSupportActionBar().setTitle(intent.getStringExtra("cat_title"));
            } else {
                Selected_Category_id = intent.getStringExtra("cat_id");
                Load_More_Status = "1";
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.Home_Fragment_Container, new Categories_Fragment());
                fragmentTransaction.commit();
                getSupportActionBar().setTitle(intent.getStringExtra("cat_title"));
            }
        }


        // Once the token task completes, fcm_Token gets the new token and fcm_old_Token holds the
        // previous one only when it differs. Stored "A" with new "B" gives old "A" and stores "B".
        // Stored "B" with new "B" gives an empty old token. With nothing stored, the old token is
        // empty and the new one is stored.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isComplete()) {
                    token = task.getResult();
                    //Save Old Token
                    if (sharedPreferences.getString("fcm_token", null) == null) {
                        editor.putString("fcm_token", token);
                        editor.commit();
                        fcm_Token = token;
                        fcm_old_Token = "";

                    } else {
                        if (sharedPreferences.getString("fcm_token", null).equals(token)) {
                            fcm_Token = token;
                            fcm_old_Token = "";
                        } else {

                            fcm_Token = token;
                            fcm_old_Token = sharedPreferences.getString("fcm_token", null);
                            editor.putString("fcm_token", token);
                            editor.commit();
                        }
                    }
                }
            }
        });


        // These lists are created after Add_drawer_menu_Items is called; its response callback
        // fills them, so that callback must run after this point.
        Category_name = new ArrayList<>();
        Sub_Category_name = new ArrayList<>();

        Category_id = new ArrayList<>();
        Sub_Category_id = new ArrayList<>();

        // The player of an earlier main screen, as before a rotation, goes before this one's.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        // STREAM_MUSIC plays the radio on the media volume stream.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Counts back presses while the home fragment is shown; each press schedules its own reset to
     * zero two seconds later.
     */
    int Back_press_cnt = 0;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Any fragment other than the home one gets the default back handling. That pops a
            // plain category's back stack entry or, when there is none, closes the screen.
            if (getSupportFragmentManager().findFragmentById(R.id.Home_Fragment_Container) != home_fragment) {
                super.onBackPressed();

            } else {
                Back_press_cnt++;

                // Besides clearing the count, each scheduled reset stops the radio through
                // ResetRadio two seconds after its press.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Back_press_cnt = 0;
                        ResetRadio();
                    }
                }, 2000);

                // The first press makes the count 1 and shows the toast. A second press before the
                // first press's reset makes it 2 and exits. After a reset, counting starts again
                // from 0.
                if (Back_press_cnt % 2 == 0) {
                    super.onBackPressed();
                } else {
                    Toast.makeText(LaunchScreen.this, "Tap Again to Exit", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.launch_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            startActivity(new Intent(LaunchScreen.this, PRD_Settings.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            // Home reuses the kept home_fragment instance and adds no back stack entry.
            Load_More_Status = "1";
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.Home_Fragment_Container, home_fragment);
            fragmentTransaction.commit();
            toolbar.setTitle(getString(R.string.app_name));
        } else if (id == R.id.nav_videos) {
            startActivity(new Intent(LaunchScreen.this, VideoListActivity.class));
        } else if (id == R.id.nav_pdf) {
            Intent intent = new Intent(LaunchScreen.this, BooksListActivity.class);
            intent.putExtra("title", "E-Books");
            // BooksListActivity receives a title and an endpoint suffix; e-books and magazines
            // differ only in these two extras.
            intent.putExtra("url", "ebooks-json");
            startActivity(intent);
        } else if (id == R.id.nav_magazine) {
            Intent intent = new Intent(LaunchScreen.this, BooksListActivity.class);
            intent.putExtra("title", "Magazines");
            intent.putExtra("url", "magazines-json");
            startActivity(intent);
        } else if (id == R.id.nav_twitter) {
            Intent intent_twitter = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/prdlivekerala"));
            startActivity(intent_twitter);
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(LaunchScreen.this, PRD_Settings.class));
            ResetRadio();
        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Get PRD Live App From Play Store");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Get PRD Live App From Play Store" + "\n" + "https://play.google.com/store/apps/details?id=in.gov.kerala.prd");
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        } else {

            // Server category ids double as menu item ids, so any tapped id not handled above is
            // checked against both id lists, and the toolbar title uses the name stored at the
            // matching index.
            for (int i = 0; i < Category_id.size(); i++) {
                if (id == Category_id.get(i)) {
                    Selected_Category_id = String.valueOf(Category_id.get(i));
                    Load_More_Status = "1";
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.Home_Fragment_Container, new Categories_Fragment());
                    // Plain categories are added to the back stack, so a back press returns to the
                    // previous fragment.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    toolbar.setTitle(Category_name.get(i));
                    ResetRadio();
                }

            }
            // Categories with sub categories open Subcategory_Fragment without a back stack entry,
            // unlike the plain categories above.
            for (int j = 0; j < Sub_Category_id.size(); j++) {
                if (id == Sub_Category_id.get(j)) {
                    Selected_Category_id = String.valueOf(Sub_Category_id.get(j));
                    Load_More_Status = "1";
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.Home_Fragment_Container, new Subcategory_Fragment());
                    fragmentTransaction.commit();
                    toolbar.setTitle(Sub_Category_name.get(j));
                    ResetRadio();
                }
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Every selection, including those that start another activity, closes the drawer and
        // reports the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    public void Add_drawer_menu_Items() {
        // The endpoint is the baseUrl string resource plus "/categories_json". The response is an
        // object whose "categories" array holds objects with "id", "name" and
        // "has_sub_categories".
        final String drawer_read_url = getResources().getString(R.string.baseUrl) + "/categories_json";
        StringRequest request = new StringRequest(Request.Method.GET, drawer_read_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject all_jsonObject = new JSONObject(response);
                    JSONArray categories_jsonArray = all_jsonObject.getJSONArray("categories");

                    for (int i = 0; i < categories_jsonArray.length(); i++) {
                        JSONObject category_jsonObject = categories_jsonArray.getJSONObject(i);

                        // Both branches add the same kind of menu item; has_sub_categories only
                        // decides which id and name lists record it, and that later decides the
                        // fragment type.
                        if (category_jsonObject.getInt("has_sub_categories") > 0) {

                            int id = category_jsonObject.getInt("id");
                            // The server id becomes the menu item id. The menu shows the raw name,
                            // while the stored name gets the five fixed substitutions and is used
                            // later as the toolbar title.
                            menu.add(R.id.Drawer_grp, id, 0, category_jsonObject.getString("name"));
                            menu.setGroupCheckable(R.id.Drawer_grp, true, true);
                            menu.setGroupVisible(R.id.Drawer_grp, true);
                            Sub_Category_id.add(id);
                            Sub_Category_name.add(category_jsonObject.getString("name").replaceAll("\u0d30\u0d4d\u200d", "\u0d7c").replaceAll("\u0d33\u0d4d\u200d", "\u0d7e").replaceAll("\u0d23\u0d4d\u200d", "\u0d7a").replaceAll("\u0d32\u0d4d\u200d", "\u0d7d").replaceAll("\u0d28\u0d4d\u200d", "\u0d7b"));

                        } else {

                            int id = category_jsonObject.getInt("id");

                            menu.add(R.id.Drawer_grp, id, 0, category_jsonObject.getString("name"));
                            menu.setGroupCheckable(R.id.Drawer_grp, true, true);
                            menu.setGroupVisible(R.id.Drawer_grp, true);
                            Category_id.add(id);
                            Category_name.add(category_jsonObject.getString("name").replaceAll("\u0d30\u0d4d\u200d", "\u0d7c").replaceAll("\u0d33\u0d4d\u200d", "\u0d7e").replaceAll("\u0d23\u0d4d\u200d", "\u0d7a").replaceAll("\u0d32\u0d4d\u200d", "\u0d7d").replaceAll("\u0d28\u0d4d\u200d", "\u0d7b"));
                        }
                    }

                } catch (JSONException e) {
                    // A malformed response is only logged; items added before the failing entry
                    // stay in the menu.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only network and server errors show the retry dialog; any other error type shows
                // nothing.
                if (error instanceof NetworkError) {
                    AlertDialog.Builder popupBuilder_net_err = new AlertDialog.Builder(LaunchScreen.this);
                    View no_internet_view = getLayoutInflater().inflate(R.layout.no_internet_dialog, null);
                    popupBuilder_net_err.setView(no_internet_view);
                    final AlertDialog alertDialog = popupBuilder_net_err.create();
                    TextView pop_error_text = no_internet_view.findViewById(R.id.pop_error_text);
                    pop_error_text.setText("No internet found.Check your connection or try again");
                    Button retry_btn_popup = no_internet_view.findViewById(R.id.network_retry_btn_popup);
                    retry_btn_popup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Retry sends the same request again and closes the dialog; the new
                            // response is handled just like the first.
                            Add_drawer_menu_Items();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else if (error instanceof ServerError) {

                    AlertDialog.Builder popupBuilder_serv_error = new AlertDialog.Builder(LaunchScreen.this);
                    View no_internet_view = getLayoutInflater().inflate(R.layout.no_internet_dialog, null);
                    popupBuilder_serv_error.setView(no_internet_view);
                    final AlertDialog alertDialog = popupBuilder_serv_error.create();
                    TextView pop_error_text = no_internet_view.findViewById(R.id.pop_error_text);
                    Button retry_btn_popup = no_internet_view.findViewById(R.id.network_retry_btn_popup);
                    pop_error_text.setText("Something went wrong...Please try again later or try again");
                    retry_btn_popup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Add_drawer_menu_Items();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });

        // The request goes through the queue held by MySingleton, and its callbacks come back to
        // this activity's dialogs, menu and lists.
        MySingleton.getInstance(LaunchScreen.this).addToRequestQueue(request);

    }


    @Override
    public void RadioStatus(MediaPlayer mediaPlayer, SeekBar seekBar, String url) {
        // Swaps the play button for a progress indicator while the stream is prepared off the main
        // thread.
        home_fragment.play_btn.setVisibility(View.GONE);
        home_fragment.audio_progress.setVisibility(View.VISIBLE);
        new LoadAudio().execute(url);

    }

    //Radio Async
    private class LoadAudio extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // reset returns the player to idle so setDataSource is allowed even after an
                // earlier stream; prepare blocks until the stream is ready, which is why this runs
                // in doInBackground.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(urls[0]);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // playing_stat becomes "playing" only after start has returned without an
                // IOException.
                home_fragment.playing_stat = "playing";
                // getDuration is in milliseconds, so the seek bar counts seconds: 180000 ms gives
                // a maximum of 180.
                home_fragment.seekbar.setMax(mediaPlayer.getDuration() / 1000);
            } catch (IOException e) {
                e.printStackTrace();
                // The returned text is the failure signal for onPostExecute, while success returns
                // null.
                return e.toString();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String error) {

            super.onPostExecute(error);
            // A stream that could not be prepared gives the play button back.
            if (error != null) {
                home_fragment.audio_progress.setVisibility(View.GONE);
                home_fragment.play_btn.setImageResource(R.drawable.round_play_arrow_24);
                home_fragment.play_btn.setVisibility(View.VISIBLE);
                Toast.makeText(LaunchScreen.this, "Unable to play the radio.. Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void ResetRadio() {
        // Only a playing player is stopped and reset; a paused or idle one is left as it is.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }
}
