/*
 * Shows one article in a WebView. It takes the page address, share link and title either from a
 * serialized NewsDataProvider under "data" or from three string extras. The theme and starting
 * text size come from the preferences the settings screen writes, and the text size can then be
 * toggled without saving it. The WebViewClient keeps links on the app's own domains inside the
 * view and hands others to external apps. It also decides whether to show a download button, which
 * prints the current page through the print service. The page stays invisible behind the progress
 * bar until a page finishes loading.
 */
package com.prirorel.prdlive;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;

import java.util.Locale;

import in.gov.kerala.prd.R;

public class Show_Full_Article extends AppCompatActivity {

    /**
     * Filled in onCreate from whichever intent form arrives; Share_Link sends the title followed
     * by shareBody.
     */
    String shareBody, Article_Title;
    Toolbar full_article_toolbar;
    public static ProgressBar full_ariticle_progress;
    WebSettings webSettings;
    WebView observable_webView;
    FloatingActionButton full_article_share_fab;
    ImageButton txt_size_btn,back_btn,download_btn;
    NewsDataProvider newsDataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String PRD_TXT_SIZE="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        sharedPreferences = getSharedPreferences(getResources().getString(R.string.PRD_PREF), MODE_PRIVATE);
        editor=sharedPreferences.edit();
        // The same rule as the settings screen: only "1" gives the dark style, and it is set
        // before setContentView.
        String theme = sharedPreferences.getString(getString(R.string.PRD_THEME), "0");
        if (theme == null) {
            setTheme(R.style.AppTheme);
        } else if (sharedPreferences.getString(getString(R.string.PRD_THEME), "0").equals("1")) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(R.style.AppTheme);
        }

        setContentView(R.layout.activity_show__full__article);

        full_article_toolbar = findViewById(R.id.full_article_toolbar);


        full_article_toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(full_article_toolbar);
        getSupportActionBar().setTitle("");

        full_article_toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        back_btn=findViewById(R.id.back_btn);
        txt_size_btn=findViewById(R.id.txt_size_btn);
        download_btn=findViewById(R.id.download_btn);

        // Goes through the onBackPressed override, which reopens LaunchScreen when this screen is
        // alone in its task.
        back_btn.setOnClickListener(v -> {
            onBackPressed();
        });

        // The toggle reads the WebView's current setting, not the stored preference, so the change
        // lasts only for this screen and is never saved.
        txt_size_btn.setOnClickListener(v -> {
            if(webSettings.getTextSize() == WebSettings.TextSize.LARGER){
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            } else {
                webSettings.setTextSize(WebSettings.TextSize.LARGER);
            }
        });

        full_ariticle_progress = findViewById(R.id.full_ariticle_progress);

        observable_webView = findViewById(R.id.observable_webView);
        // Kept hidden until onPageFinished, so a partly loaded page is not shown.
        observable_webView.setVisibility(View.INVISIBLE);
        webSettings = observable_webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        observable_webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        // To set Font size of web view

        if (sharedPreferences.getString("PRD_TEXT_SIZE", null) == null) {
            // Only a stored "1" starts at LARGER; a missing key or "0" starts at NORMAL.
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        } else if (sharedPreferences.getString("PRD_TEXT_SIZE", null).equals("1")) {
            webSettings.setTextSize(WebSettings.TextSize.LARGER);
        } else {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        }





        Intent Article_Intent = getIntent();

        if (Article_Intent != null) {
            // The "data" extra wins over the string extras when both are present.
            if (Article_Intent.hasExtra("data")) {
                // The extra must deserialize to a NewsDataProvider, or this cast throws.
                newsDataProvider = (NewsDataProvider) Article_Intent.getSerializableExtra("data");

                observable_webView.loadUrl(newsDataProvider.getUrl());

                shareBody = newsDataProvider.getShare_url();
                Article_Title = newsDataProvider.getTitle();


            } else {


                String Article_URL, Article_Share_URL;

                // To get data from the intent.

                Article_URL = Article_Intent.getStringExtra("Article_URL");
                // A missing extra comes back as null here.
                Article_Share_URL = Article_Intent.getStringExtra("Article_Share_URL");
                Article_Title = Article_Intent.getStringExtra("Article_Title");

                // To load Url in Webview

                observable_webView.loadUrl(Article_URL);

                shareBody = Article_Share_URL;


            }


        }


        full_article_share_fab = findViewById(R.id.full_article_share_fab);


        observable_webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);



        observable_webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Because true is returned below, the WebView never follows a link by itself.
                // App-domain links are loaded into the view explicitly, and the rest are sent to
                // an external app with ACTION_VIEW.
                if (isPrdLiveUrl(url)) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app opens this kind of link.
                        Toast.makeText(Show_Full_Article.this, "No app found to open this link", Toast.LENGTH_SHORT).show();
                    }
                }

                // Visibility follows each link the user opens, not the first page, since loadUrl
                // from onCreate does not pass through this method; any URL containing "result"
                // shows the button.
                if (url.contains("result"))
                {
                    download_btn.setVisibility(View.VISIBLE);
                }

                else

                {
                    download_btn.setVisibility(View.GONE);
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hide the progress bar once the page has loaded.
                observable_webView.setVisibility(View.VISIBLE);
                full_ariticle_progress.setVisibility(View.GONE);


            }

        });



        // setOnScrollChangeListener exists on View only from API 23, so on older devices the share
        // button is never hidden this way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            observable_webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // This tests horizontal scroll: the button hides once the page is scrolled
                    // more than 5 pixels sideways, and nothing here shows it again.
                    if (scrollX > 5)
                    {
                        full_article_share_fab.hide();
                    }


                }
            });
        }
     // Starts a print job for whatever page the WebView shows at the time of the tap.
     download_btn.setOnClickListener(v -> createPDF());


    }

    /**
     * Accepts only http or https links whose host, lowercased, equals one of two app domains or
     * ends with a dot followed by that domain. Requiring the dot means a host that merely ends in
     * the domain's text is rejected. Links with no scheme or host, such as relative ones, return
     * false and go to ACTION_VIEW.
     */
    private static boolean isPrdLiveUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("prdlive.kerala.gov.in") || host.endsWith(".prdlive.kerala.gov.in")
                || host.equals("prdlive.trtech.in") || host.endsWith(".prdlive.trtech.in");
    }

    public void Share_Link(View view) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Article_Title);
        // String concatenation turns a missing title or link into the text "null".
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Article_Title + "\n" + shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.full_article_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {


            case android.R.id.home:

                NavUtils.navigateUpFromSameTask(this);
                return true;

            case R.id.full_article_txt_size_change:

                // The same toggle as txt_size_btn, also not saved.
                if(webSettings.getTextSize() == WebSettings.TextSize.LARGER){
                    webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                } else {
                    webSettings.setTextSize(WebSettings.TextSize.LARGER);
                }



                return true;





        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // When this is the task's only activity, for example after Splash_Screen_Prd starts it and
        // finishes, going back would leave the app. Instead, LaunchScreen is started and this
        // screen closes.
        if (isTaskRoot()) {
            startActivity(new Intent(this, LaunchScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public void createPDF() {

        try {

            PrintManager printManager = (PrintManager) this
                    .getSystemService(Context.PRINT_SERVICE);


            PrintDocumentAdapter printAdapter;


            // The adapter renders the WebView's current page; the system print dialog then lets
            // the user pick a printer or save the page as a PDF.
            printAdapter = observable_webView.createPrintDocumentAdapter();

            // The print job is named after the app.
            String jobName = getString(R.string.app_name);


            // getSystemService may return null, and then nothing is printed.
            if (printManager != null) {
                printManager.print(jobName, printAdapter,
                        new PrintAttributes.Builder().build());
            }



        } catch (Exception e) {
            // Any exception while setting up the job shows a short toast instead of ending the
            // activity.
            Toast.makeText(this, "Couldn't ", Toast.LENGTH_SHORT).show();
        }
    }

}
