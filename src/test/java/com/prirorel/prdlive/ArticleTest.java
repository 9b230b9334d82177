/*
 * Drives Show_Full_Article and ArticleActivity under Robolectric against the local news server.
 * The tests check URL loading, the text-size toggle, sharing, link handling inside the web view,
 * the share button moving with the app bar, fetching a post by id with its video link, and the
 * failure toasts. Items are built by item(). waitFor lets Volley's answers arrive before the
 * checks, and stopServer takes the server away for the offline case.
 */
package com.prirorel.prdlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NavUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import in.gov.kerala.prd.R;

/** The full article, and a post fetched by id. */
public class ArticleTest extends AppTest {

    static NewsDataProvider item(int id, String title) {
        NewsDataProvider item = new NewsDataProvider();
        item.setId(id);
        item.setTitle(title);
        item.setUrl("http://localhost:8089/news/" + id);
        item.setShare_url("http://localhost:8089/news/" + id);
        return item;
    }

    /**
     * One activity goes through loading, text size, page finish, sharing and scrolling in order,
     * and later steps rely on the state that earlier ones leave.
     */
    @Test
    public void fullArticleLoadsTogglesTextAndShares() {
        Show_Full_Article article = start(Show_Full_Article.class, new Intent().putExtra("data", item(101, "National news 1")));
        WebView web = article.findViewById(R.id.observable_webView);
        assertEquals("http://localhost:8089/news/101", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.TextSize.NORMAL, web.getSettings().getTextSize());
        // The size starts NORMAL, the button switches it to LARGER and the menu item switches it
        // back, so both controls toggle the same setting.
        article.findViewById(R.id.txt_size_btn).performClick();
        assertEquals(WebSettings.TextSize.LARGER, web.getSettings().getTextSize());
        shadowOf(article).clickMenuItem(R.id.full_article_txt_size_change);
        assertEquals(WebSettings.TextSize.NORMAL, web.getSettings().getTextSize());

        // The page-finished callback is called directly because Robolectric's WebView loads
        // nothing; it must show the web view and hide the spinner.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost:8089/news/101");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.full_ariticle_progress).getVisibility());

        FloatingActionButton fab = article.findViewById(R.id.full_article_share_fab);
        fab.performClick();
        // Sharing starts a chooser, and the text inside it is the title, a newline, then the share
        // URL.
        Intent share = started(article).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("National news 1\nhttp://localhost:8089/news/101", share.getStringExtra(Intent.EXTRA_TEXT));
        // Scrolling to (0, 40) must keep the button shown, while moving on to (10, 40) must hide
        // it.
        web.scrollTo(0, 40);
        assertTrue(!fab.isOrWillBeHidden());
        web.scrollTo(10, 40);
        assertTrue(fab.isOrWillBeHidden());

        // NavUtils reads the parent activity declared for this screen, and it must be
        // LaunchScreen.
        assertEquals(LaunchScreen.class.getName(), NavUtils.getParentActivityIntent(article).getComponent().getClassName());
    }

    @Test
    public void extrasGiveTheUrlAndBackFromATaskRootOpensLaunchScreen() {
        // Without a "data" item, the screen takes its URL, share URL and title from three separate
        // string extras.
        Show_Full_Article article = start(Show_Full_Article.class, new Intent().putExtra("Article_URL", "http://localhost:8089/news/7")
                .putExtra("Article_Share_URL", "http://localhost:8089/news/7").putExtra("Article_Title", "Seven"));
        assertEquals("http://localhost:8089/news/7", shadowOf((WebView) article.findViewById(R.id.observable_webView)).getLastLoadedUrl());
        article.findViewById(R.id.full_article_share_fab).performClick();
        assertEquals("Seven\nhttp://localhost:8089/news/7", ((Intent) started(article).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // With nothing beneath it in the task, back must start LaunchScreen and then finish,
        // rather than only close.
        shadowOf(article).setIsTaskRoot(true);
        article.onBackPressed();
        assertEquals(LaunchScreen.class.getName(), started(article).getComponent().getClassName());
        assertTrue(article.isFinishing());
    }

    @Test
    public void ownLinksStayInsideAndResultLinksOfferTheDownload() {
        Show_Full_Article article = start(Show_Full_Article.class, new Intent().putExtra("data", item(101, "National news 1")));
        WebView web = article.findViewById(R.id.observable_webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        View download = article.findViewById(R.id.download_btn);

        // Links to the two own hosts load in the web view itself, whatever their letter case: the
        // override returns true, the URL is loaded and no activity starts.
        for (String inside : new String[] {"https://prdlive.kerala.gov.in/news/5", "HTTP://WWW.PRDLIVE.TRTECH.IN/x"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, inside));
            assertEquals(inside, shadowOf(web).getLastLoadedUrl());
            assertNull(started(article));
        }
        // A host with extra letters before the own domain, another scheme, and an outside site
        // each go to an ACTION_VIEW intent for that URL instead.
        for (String outside : new String[] {"https://xprdlive.kerala.gov.in/a", "ftp://prdlive.kerala.gov.in/a", "https://example.org/result"}) {
            client.shouldOverrideUrlLoading(web, outside);
            Intent view = started(article);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(outside, view.getDataString());
        }
        // Visibility follows the last link: it is shown after the loop above, a news page hides
        // it, and a result page shows it again.
        assertEquals(View.VISIBLE, download.getVisibility());
        client.shouldOverrideUrlLoading(web, "https://prdlive.kerala.gov.in/news/5");
        assertEquals(View.GONE, download.getVisibility());

        client.shouldOverrideUrlLoading(web, "https://prdlive.kerala.gov.in/exam-result/2026");
        assertEquals(View.VISIBLE, download.getVisibility());
        // The page goes to the print service, which Robolectric's host lacks; no failure toast.
        download.performClick();
        assertNull(ShadowToast.getLatestToast());

        // checkActivities(true) makes startActivity fail for an intent that no activity resolves,
        // so the market link reaches the no-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(web, "market://details?id=x");
        assertEquals("No app found to open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fabMovesWithTheAppBar() {
        Show_Full_Article article = start(Show_Full_Article.class, new Intent().putExtra("data", item(101, "National news 1")));
        FloatingActionButton fab = article.findViewById(R.id.full_article_share_fab);
        // The app bar is the toolbar's parent, and the share button's behavior must declare a
        // dependency on it.
        AppBarLayout bar = (AppBarLayout) article.findViewById(R.id.full_article_toolbar).getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
        ScrollingFABBehavior behavior = (ScrollingFABBehavior) params.getBehavior();
        CoordinatorLayout parent = (CoordinatorLayout) fab.getParent();
        assertTrue(behavior.layoutDependsOn(parent, fab, bar));
        // With the bar moved up by 25 px, the button must end up translated by half of its height
        // plus its bottom margin, within 0.01 px.
        bar.setY(-25);
        assertTrue(behavior.onDependentViewChanged(parent, fab, bar));
        assertEquals((fab.getHeight() + params.bottomMargin) / 2f, fab.getTranslationY(), 0.01);
    }

    @Test
    public void postByIdShowsItsContentAndPlaysItsVideo() {
        // The screen fetches post 142 by id and shows its container only once the answer arrives,
        // so the test waits for that.
        ArticleActivity video = start(ArticleActivity.class, new Intent().putExtra("data", item(142, "With video")));
        waitFor(() -> video.binding.container.getVisibility() == View.VISIBLE);
        // The shown title comes from the server, not from the item, so only its ending is checked.
        assertTrue(video.binding.titleTxt.getText().toString().endsWith("with video"));
        assertEquals("2026-11-03", video.binding.articleDate.getText().toString());
        assertTrue(video.binding.articleTxt.getText().toString().contains("Report number 142."));
        assertEquals(View.GONE, video.binding.progressbar.getVisibility());
        // Play must open YoutubePlayerActivity, passing the post's video code in the "video_code"
        // extra.
        video.binding.playBtn.performClick();
        Intent player = started(video);
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("prdFeature1", player.getStringExtra("video_code"));
        video.binding.fab.performClick();
        assertEquals("With video\nhttp://localhost:8089/news/142",
                ((Intent) started(video).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Post 143's video is a Facebook link, so play opens a chooser for viewing that URL
        // instead of the player.
        ArticleActivity facebook = start(ArticleActivity.class, new Intent().putExtra("data", item(143, "On Facebook")));
        waitFor(() -> facebook.binding.container.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, facebook.binding.playBtn.getVisibility());
        facebook.binding.playBtn.performClick();
        Intent chooser = started(facebook);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://www.facebook.com/newsdesk/videos/4242", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // Post 101 has no video, so the play button stays hidden.
        ArticleActivity plain = start(ArticleActivity.class, new Intent().putExtra("data", item(101, "Plain")));
        waitFor(() -> plain.binding.container.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, plain.binding.playBtn.getVisibility());
    }

    @Test
    public void aPostClosedBeforeItsAnswerIsLeftAlone() {
        // Only create() runs, then destroy(), before the server answers. A second later the
        // container must still be hidden, so a late answer must not update a closed screen.
        ActivityController<ArticleActivity> controller = Robolectric.buildActivity(ArticleActivity.class,
                new Intent().putExtra("data", item(142, "With video"))).create();
        controller.destroy();
        aSecondPasses();
        assertEquals(View.GONE, controller.get().binding.container.getVisibility());
    }

    @Test
    public void postByIdFailuresToast() {
        // Id 9 is not on the server. The failed fetch must hide the spinner, show the toast and
        // keep the container hidden.
        ArticleActivity missing = start(ArticleActivity.class, new Intent().putExtra("data", item(9, "Missing")));
        waitFor(() -> missing.binding.progressbar.getVisibility() == View.GONE);
        assertEquals("Something Went wrong.. Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, missing.binding.container.getVisibility());

        // With the server stopped the request cannot connect and ends in the same toast. The
        // @After hook brings the server back.
        stopServer();
        // Clearing the earlier toast makes the next check prove that a new one was shown.
        ShadowToast.reset();
        ArticleActivity offline = start(ArticleActivity.class, new Intent().putExtra("data", item(101, "Offline")));
        waitFor(() -> offline.binding.progressbar.getVisibility() == View.GONE);
        assertEquals("Something Went wrong.. Please try again", ShadowToast.getTextOfLatestToast());
    }
}
