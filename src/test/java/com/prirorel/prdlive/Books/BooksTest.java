/*
 * Drives the book and magazine list activities and the e-book viewer under Robolectric against a
 * local server, and checks what they show. The list helper starts a list activity with a toolbar
 * title and an endpoint name and returns once ten items are loaded. The book helper builds the
 * item the viewer reads from its "data" extra. One test pages both lists to their ends and opens a
 * magazine. Another stops the server to raise the error dialogs and retries them. Two more cover
 * the viewer's download, its failure toast and leaving before the download ends.
 */
package com.prirorel.prdlive.Books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;

import com.prirorel.prdlive.AppTest;
import com.prirorel.prdlive.CategoryListTest;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Locale;

import in.gov.kerala.prd.R;

/** The e-book and magazine lists, and the e-book viewer. */
public class BooksTest extends AppTest {

    /**
     * Both endpoints answer the first request with ten items, so returning after that count lets
     * callers start paging from a full first page.
     */
    static BooksListActivity list(String title, String url) {
        BooksListActivity books = start(BooksListActivity.class, new Intent().putExtra("title", title).putExtra("url", url));
        waitFor(() -> books.newsDataProviderList.size() == 10);
        return books;
    }

    /**
     * Only the PDF address and the cover image are set, which is all the viewer tests vary.
     */
    static NewsDataProvider book(String pdf) {
        NewsDataProvider book = new NewsDataProvider();
        book.setUrl(pdf);
        book.setImage("http://localhost:8089/images/501.png");
        return book;
    }

    @Test
    public void listsPageToTheirEndAndOpenABook() {
        long threads = volleyThreads();
        BooksListActivity ebooks = list("E-Books", "ebooks-json");
        assertEquals("E-Books", ebooks.getSupportActionBar().getTitle().toString());
        // Two spans: the books are laid out as a grid, not a single column.
        assertEquals(2, ((GridLayoutManager) ebooks.binding.videoListRecyler.getLayoutManager()).getSpanCount());
        // E-books come as a page of ten and then the remaining two, twelve in all, before the
        // end-of-data toast.
        assertEquals(List.of(10, 12), CategoryListTest.pageToEnd(ebooks.binding.videoListRecyler, ebooks.newsDataProviderList));
        assertEquals("0", BooksListActivity.LoadMore);
        // Every page goes through one request queue, so the thread count grows by the same four
        // however many pages were fetched.
        assertEquals("one request queue", threads + 4, volleyThreads());
        CategoryListTest.scrollToEnd(ebooks.binding.videoListRecyler);
        // Position 12 is the footer after twelve books; once the list has ended, its spinner stays
        // hidden.
        assertEquals(View.GONE, ebooks.binding.videoListRecyler.getLayoutManager().findViewByPosition(12)
                .findViewById(R.id.load_more_progress).getVisibility());

        BooksListActivity magazines = list("Magazines", "magazines-json");
        // Magazines page as ten, then eleven.
        assertEquals(List.of(10, 11), CategoryListTest.pageToEnd(magazines.binding.videoListRecyler, magazines.newsDataProviderList));

        magazines.binding.videoListRecyler.scrollToPosition(0);
        waitFor(() -> magazines.binding.videoListRecyler.getLayoutManager().findViewByPosition(0) != null);
        magazines.binding.videoListRecyler.getLayoutManager().findViewByPosition(0).performClick();
        // The click starts the viewer and passes the clicked magazine in the "data" extra.
        Intent open = started(magazines);
        assertEquals(ViewEbookActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://localhost:8089/pdf/601.pdf", ((NewsDataProvider) open.getSerializableExtra("data")).getUrl());

        // The toolbar's image button is clicked as a user would, rather than calling back
        // directly, and the list must finish.
        for (int i = 0; i < magazines.binding.toolbar.getChildCount(); i++) {
            if (magazines.binding.toolbar.getChildAt(i) instanceof ImageButton) magazines.binding.toolbar.getChildAt(i).performClick();
        }
        assertTrue(magazines.isFinishing());
    }

    @Test
    public void listErrorsShowTheDialogsAndRetryLoadsAgain() throws Exception {
        // With the server down, the first load fails on the connection and shows one dialog.
        stopServer();
        BooksListActivity books = start(BooksListActivity.class, new Intent().putExtra("title", "E-Books").putExtra("url", "ebooks-json"));
        waitFor(() -> showingDialogs() == 1);
        // The server returns before retry is pressed, so the retried load succeeds with ten items.
        serverBack();
        retryDialogs("No internet found.Check your connection or try again");
        waitFor(() -> books.newsDataProviderList.size() == 10);

        // An endpoint the server doesn't serve fails with a server error, not a connection error,
        // so the other message appears.
        BooksListActivity unknown = start(BooksListActivity.class, new Intent().putExtra("title", "?").putExtra("url", "unknown-json"));
        waitFor(() -> showingDialogs() == 1);
        retryDialogs("Something went wrong...Please try again later or try again");
    }

    @Test
    public void viewerDownloadsTheBookAndShowsItsPages() {
        Locale locale = Locale.getDefault();
        // A comma as decimal separator.
        Locale.setDefault(Locale.GERMANY);
        ViewEbookActivity viewer;
        // The default locale is restored in finally, so a failing wait can't leave the comma
        // locale set for later tests.
        try {
            viewer = start(ViewEbookActivity.class, new Intent().putExtra("data", book("http://localhost:8089/pdf/503.pdf")));
            // The page counter stays empty until the PDF is downloaded and shown, so its first
            // text marks the end of loading.
            waitFor(() -> viewer.binding.pageNuberTxt.getText().length() > 0);
        } finally {
            Locale.setDefault(locale);
        }
        // Even under the comma locale, the counter must read page 1 of 4.
        assertEquals("1/4", viewer.binding.pageNuberTxt.getText().toString());
        // The progress ring ends at 100 and, like the cover thumbnail, is hidden once the pages
        // show.
        assertEquals(100f, viewer.binding.donutProgress.getProgress(), 0.01);
        assertEquals(View.GONE, viewer.binding.donutProgress.getVisibility());
        assertEquals(View.GONE, viewer.binding.pdfThumbnail.getVisibility());
        // The download is written to a fixed file name in the cache directory.
        assertTrue(new File(viewer.getCacheDir(), "fileName.pdf").length() > 0);
    }

    @Test
    public void viewerToastsAFailedDownloadAndBackCancels() throws Exception {
        // The server has no such PDF, so the download fails.
        ViewEbookActivity missing = start(ViewEbookActivity.class, new Intent().putExtra("data", book("http://localhost:8089/pdf/999.pdf")));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Unable to load the e-book.. Please try again...", ShadowToast.getTextOfLatestToast());
        // After a failed download, the cover stays on screen in place of pages.
        assertEquals(View.VISIBLE, missing.binding.pdfThumbnail.getVisibility());

        // Built with create() only, so back is pressed before the activity is started or its
        // download can finish.
        ViewEbookActivity left = Robolectric.buildActivity(ViewEbookActivity.class,
                new Intent().putExtra("data", book("http://localhost:8089/pdf/501.pdf"))).create().get();
        left.onBackPressed();
        // Half a second gives any download that went on time to post its result; the empty counter
        // afterwards shows none was shown.
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals("", left.binding.pageNuberTxt.getText().toString());
        assertTrue(left.isFinishing());
    }
}
