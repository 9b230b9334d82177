/*
 * Shows one of two web pages in a WebView, styled by the saved theme. The page is chosen by the
 * static PRD_Settings.COMMON_PAGE value: "1" loads the about address and "2" the privacy address,
 * both held on LaunchScreen. A progress bar stays visible until the page finishes loading.
 */
package com.prirorel.prdlive.Miscellenious;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.prirorel.prdlive.LaunchScreen;
import com.prirorel.prdlive.PRD_Settings;

import in.gov.kerala.prd.R;

public class Common_Pages_Activity extends AppCompatActivity {

    WebView common_web_view;
    WebSettings webSettings;
    SharedPreferences  sharedPreferences;
    SharedPreferences.Editor editor;
    ProgressBar progress_common_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences=getSharedPreferences(getResources().getString(R.string.PRD_PREF), MODE_PRIVATE);
        editor=sharedPreferences.edit();

        // setTheme has to run before setContentView so the layout inflates with the chosen style;
        // only a stored "1" gives the dark style, and a missing key or any other value falls back
        // to AppTheme.
        if(sharedPreferences.getString(getString(R.string.PRD_THEME),"0")==null){

            setTheme(R.style.AppTheme);

        }else if(sharedPreferences.getString(getString(R.string.PRD_THEME),"0").equals("1")){

            setTheme(R.style.AppTheme_Dark);

        }
        else{

            setTheme(R.style.AppTheme);

        }

        setContentView(R.layout.activity_coomon__pages_);

        progress_common_page=findViewById(R.id.progress_common_page);

        // load respective pages on web view

        common_web_view=findViewById(R.id.common_web_view);


        webSettings=common_web_view.getSettings();
        webSettings.setJavaScriptEnabled(true);


        // With any value other than "1" or "2" nothing is loaded, so onPageFinished never fires
        // and the progress bar stays shown.
        if(PRD_Settings.COMMON_PAGE.equals("1")){


            common_web_view.loadUrl(LaunchScreen.About_Url);

        }
        else if (PRD_Settings.COMMON_PAGE.equals("2")){

            common_web_view.loadUrl(LaunchScreen.Privacy_Url);

        }

        common_web_view.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                progress_common_page.setVisibility(View.GONE);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }
        });
    }
}
