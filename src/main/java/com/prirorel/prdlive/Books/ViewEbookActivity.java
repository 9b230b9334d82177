/*
 * Downloads the PDF of a book passed in as extra "data" and shows it in a paging viewer. onCreate
 * applies the saved theme, sets up PRDownloader and shows a blurred copy of the book's image
 * behind a donut progress. It then downloads the item's URL into the cache directory. Progress
 * callbacks fill the donut; on completion the donut and the thumbnail are hidden and the saved
 * file is loaded into the PDF view, whose callbacks keep a "page/total" label current. Leaving by
 * back, or destroying the screen, cancels all PRDownloader downloads.
 */
package com.prirorel.prdlive.Books;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;

import in.gov.kerala.prd.R;
import in.gov.kerala.prd.databinding.ActivityViewEbookBinding;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ViewEbookActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ActivityViewEbookBinding binding;
    NewsDataProvider newsDataProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences(getResources().getString(R.string.PRD_PREF), MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // As in the list screen, only "1" picks the dark theme, and it has to be set before
        // setContentView inflates the layout.
        if (sharedPreferences.getString(getString(R.string.PRD_THEME), "0") == null) {

            setTheme(R.style.AppTheme);


        } else {

            if (sharedPreferences.getString(getString(R.string.PRD_THEME), "0").equals("1")) {

                setTheme(R.style.AppTheme_Dark);

            } else {
                setTheme(R.style.AppTheme);

            }

        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_ebook);

        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        // Connect and read timeouts are 30,000 ms each. initialize runs on every create, before
        // the download below uses the library.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);

        // Without the extra nothing is loaded, and the screen keeps its empty layout.
        if (getIntent().hasExtra("data")) {
            newsDataProvider = (NewsDataProvider) getIntent().getSerializableExtra("data");

            // BlurTransformation takes a radius of 25 and a sampling of 2. The blurred thumbnail
            // is the backdrop until the file is ready.
            Glide.with(this).load(newsDataProvider.getImage()).transform(new BlurTransformation(25, 2)).into(binding.pdfThumbnail);

            File outputDir = getCacheDir(); // context being the Activity pointer
            try {
                File.createTempFile("file", ".pdf", outputDir);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The file is saved in the cache directory under the fixed name "fileName.pdf", the
            // same name onDownloadComplete opens.
            PRDownloader.download(newsDataProvider.getUrl(), outputDir.getPath(), "fileName.pdf")
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {

                            // Without a known size there is no percentage to show.
                            if (progress.totalBytes <= 0) return;
                            // For example, 512,000 of 2,048,000 bytes gives 25.0.
                            float percent = ((float) progress.currentBytes / progress.totalBytes) * 100f;
                            // A point as decimal separator in every locale, as parseFloat reads it.
                            DecimalFormat numberFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
                            binding.donutProgress.setMax(100);
                            // Formatting to one decimal and parsing back rounds the value, so
                            // 33.333 becomes 33.3.
                            binding.donutProgress.setProgress(Float.parseFloat(numberFormat.format(percent)));


                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {


                            // The donut and the blurred thumbnail are hidden so that the PDF view
                            // shows.
                            binding.donutProgress.setVisibility(View.GONE);

                            // Rebuilt from the same directory and name that were passed to
                            // download above.
                            File file = new File(outputDir.getPath(), "fileName.pdf");

                            binding.pdfThumbnail.setVisibility(View.GONE);
                            binding.pdfView.fromFile(file)
                                    .enableDoubletap(true) // allow double tap to zoom in\out
                                    .enableSwipe(true) // allow swipe scrolling
                                    .swipeHorizontal(true)
                                    .onLoad(new OnLoadCompleteListener() {
                                        @Override
                                        public void loadComplete(int nbPages) {

                                            // getCurrentPage is zero-based, so a 12-page book
                                            // opening on page 0 reads "1/12".
                                            binding.pageNuberTxt.setText((binding.pdfView.getCurrentPage() + 1) + "/" + nbPages);

                                        }
                                    })
                                    .onPageChange(new OnPageChangeListener() {
                                        @Override
                                        public void onPageChanged(int page, int pageCount) {
                                            // page is zero-based as well, so the third page of 12
                                            // shows "3/12".
                                            binding.pageNuberTxt.setText((page + 1) + "/" + pageCount);

                                        }
                                    })
                                    .onPageScroll(new OnPageScrollListener() {
                                        @Override
                                        public void onPageScrolled(int page, float positionOffset) {

                                        }
                                    })
                                    .autoSpacing(true) // add dynamic spacing to fit each page on its own on the screen
                                    .pageFitPolicy(FitPolicy.BOTH) // mode to fit pages in the view
                                    .fitEachPage(true) // fit each page to the view, else smaller pages are scaled relative to largest page.
                                    .pageSnap(true) // snap pages to screen boundaries
                                    .pageFling(true) // make a fling change only a single page like ViewPager
                                    .defaultPage(0)
                                    .load();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {


                            // After a failed download the donut and the blurred thumbnail stay on
                            // screen, and only this toast reports the failure.
                            Toast.makeText(ViewEbookActivity.this, "Unable to load the e-book.. Please try again...", Toast.LENGTH_SHORT).show();

                        }
                    });


        }


    }

    @Override
    public void onBackPressed() {
        // Cancels every PRDownloader download, so leaving by back also stops the download started
        // in onCreate.
        PRDownloader.cancelAll();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels again on destroy, for exits that don't pass through onBackPressed.
        PRDownloader.cancelAll();
        super.onDestroy();
    }
}
