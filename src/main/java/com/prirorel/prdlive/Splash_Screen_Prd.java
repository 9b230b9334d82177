/*
 * Startup screen that subscribes to two messaging topics and then, after a one-second delay,
 * routes the user. On a first run, with no FIRST_INSTALL value stored, it registers the device's
 * messaging token with the backend and opens Intro_Slider. Otherwise it forwards a
 * NewsDataProvider "data" extra to Show_Full_Article, or opens LaunchScreen, and finishes. The
 * delayed task runs on a Handler bound to the main thread, and onDestroy removes it.
 */
package com.prirorel.prdlive;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.prirorel.prdlive.Data_Provider.MySingleton;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;

import in.gov.kerala.prd.R;

public class Splash_Screen_Prd extends AppCompatActivity
{

   /**
    * Delay in milliseconds before routing.
    */
   private static int SPLASH_TIME_OUT=1000;
   SharedPreferences sharedPreferences;
   SharedPreferences.Editor editor;
   final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen__prd);

        sharedPreferences=getSharedPreferences(getResources().getString(R.string.PRD_PREF), MODE_PRIVATE);
        editor=sharedPreferences.edit();

        // Both subscriptions are requested on every launch, before the delay starts.
        FirebaseMessaging.getInstance().subscribeToTopic("PRDLive");
        FirebaseMessaging.getInstance().subscribeToTopic("Test");

        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // This branch does not call finish(), so the splash stays in the back stack under
                // Intro_Slider.
                if (sharedPreferences.getString("FIRST_INSTALL",null)==null)
                {

                    SubmitToken();//Method call for submit Token
                    startActivity(new Intent(Splash_Screen_Prd.this,Intro_Slider.class));//Welcome Slider

                }
                else
                {

                    if (getIntent().hasExtra("data"))
                    {
                        // The article object is passed on unchanged under the same key, which
                        // Show_Full_Article checks before its string extras.
                        NewsDataProvider newsDataProvider = (NewsDataProvider) getIntent().getSerializableExtra("data");
                        Intent intent=new Intent(Splash_Screen_Prd.this, Show_Full_Article.class);
                        intent.putExtra("data",newsDataProvider );
                        startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(Splash_Screen_Prd.this, LaunchScreen.class);// main screen
                        startActivity(intent);
                    }


                    // Finishing here leaves Show_Full_Article or LaunchScreen as the first
                    // activity in the task.
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);



    }



    @Override
    protected void onDestroy() {
        // A splash left before its delay ends opens nothing after it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The token arrives asynchronously; the listener passes the task's result to the overload
     * below once the task completes.
     */
    public void SubmitToken()
    {
        // Registers the token that FirebaseMessaging gives, once it has arrived.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> SubmitToken(task.getResult()));
    }

    public void SubmitToken(String fcm_Token)
    {


        try
        {


            // The server address comes from a string resource, so the endpoint path below is
            // appended to it.
            String baseUrl=getResources().getString(R.string.baseUrl);
            // Sends the token added to the query without encoding. The response and errors are
            // ignored, and exceptions are only logged.
            String sendFcm= baseUrl+"/fcm_token_registration?token="+fcm_Token;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, sendFcm, new Response.Listener<String>() {
                @Override
                public void onResponse(String response)
                {


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {

                }

            }


            );

            // The request is handed to the shared queue obtained from MySingleton, which sends it
            // in the background.
            MySingleton.getInstance(this).addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }
}
