/*
 * Exercises VideoListActivity's paged list, its share and tap-to-play actions,
 * YoutubePlayerActivity with and without the YouTube app installed, and
 * Home_Recycler_Adapter.getYoutubeVideoId. The list tests read the activity's newsDataProviderList
 * and binding and the static LoadMore flag. Because that flag is static, a page that fails in one
 * activity must not stop paging in a later one. AppTest and CategoryListTest helpers drive the
 * scrolling and the test server's answers.
 */
package com.prirorel.prdlive.Videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.prirorel.prdlive.AppTest;
import com.prirorel.prdlive.CategoryListTest;
import com.prirorel.prdlive.YoutubePlayerActivity;
import com.prirorel.prdlive.Adapters.Home_Recycler_Adapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import in.gov.kerala.prd.R;

/** The video list and the YouTube player, and the video id rules. */
public class VideosTest extends AppTest {

    @Test
    public void listPagesSharesAndPlays() {
        // The Volley thread count is read before the screen opens and compared after paging, so
        // the growth shows how many request queues the screen made.
        long threads = volleyThreads();
        VideoListActivity videos = start(VideoListActivity.class, new Intent());
        waitFor(() -> videos.newsDataProviderList.size() == 10);
        assertEquals("Videos", videos.getSupportActionBar().getTitle().toString());
        // List.of(10, 13) is the expected sequence of list sizes while paging to the end: one
        // further page of three items, then no more.
        assertEquals(List.of(10, 13), CategoryListTest.pageToEnd(videos.binding.videoListRecyler, videos.newsDataProviderList));
        assertEquals("one request queue", threads + 4, volleyThreads());

        videos.binding.videoListRecyler.scrollToPosition(0);
        waitFor(() -> videos.binding.videoListRecyler.getLayoutManager().findViewByPosition(0) != null);
        View first = videos.binding.videoListRecyler.getLayoutManager().findViewByPosition(0);
        assertEquals("\u0d35\u0d3e\u0d7c\u0d24\u0d4d\u0d24 with video", texts(first).get(0));
        assertEquals(View.VISIBLE, first.findViewById(R.id.list_video_img).getVisibility());
        first.findViewById(R.id.list_share_btn).performClick();
        String text = ((Intent) started(videos).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must end with a youtu.be link built from the item's video id.
        assertTrue(text.endsWith("\nhttps://youtu.be/prdFeature1"));
        first.performClick();
        Intent play = started(videos);
        assertEquals(YoutubePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("prdFeature1", play.getStringExtra("video_code"));
    }

    @Test
    public void anUnreadablePageEndsThePagingOfThatListAlone() throws Exception {
        VideoListActivity videos = start(VideoListActivity.class, new Intent());
        waitFor(() -> videos.newsDataProviderList.size() == 10);
        // From here the test server answers with a success status and a body without the list; the
        // returned counter counts the requests that follow.
        AtomicInteger requests = serverAnswers(200, "{\"status\":\"success\"}");
        CategoryListTest.scrollToEnd(videos.binding.videoListRecyler);
        // LoadMore set to "0" is the stop signal; after another second, still only one request has
        // been made and the list keeps its 10 items.
        waitFor(() -> VideoListActivity.LoadMore.equals("0"));
        aSecondPasses();
        assertEquals(1, requests.get());
        assertEquals(10, videos.newsDataProviderList.size());

        serverBack();
        // A new activity must page again even though LoadMore is static, so the flag must not stay
        // "0" for it.
        VideoListActivity again = start(VideoListActivity.class, new Intent());
        waitFor(() -> again.newsDataProviderList.size() == 10);
        CategoryListTest.scrollToEnd(again.binding.videoListRecyler);
        waitFor(() -> again.newsDataProviderList.size() == 13);
    }

    @Test
    public void playerLoadsTheVideoWhenYouTubeIsThere() {
        // Registering a package named com.google.android.youtube is what lets the player load; the
        // next test, without it, takes the failure path.
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(app().getPackageManager()).installPackage(youtube);
        YoutubePlayerActivity player = start(YoutubePlayerActivity.class, new Intent().putExtra("video_code", "prdVideo001"));
        waitFor(() -> withText(player.findViewById(R.id.youtube_player), "Playing video prdVideo001") != null);
    }

    @Test
    public void playerFailureToastsFinishesAndOpensTheWatchPage() {
        YoutubePlayerActivity player = start(YoutubePlayerActivity.class, new Intent().putExtra("video_code", "prdVideo001"));
        waitFor(player::isFinishing);
        assertEquals("Couldn't load video", ShadowToast.getTextOfLatestToast());
        Intent watch = started(player);
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        // On failure the player opens the plain watch URL with the same video code.
        assertEquals("http://www.youtube.com/watch?v=prdVideo001", watch.getDataString());
    }

    @Test
    public void youtubeIdRules() {
        // The adapter is built with null for its other arguments, because only getYoutubeVideoId
        // is called.
        Home_Recycler_Adapter adapter = new Home_Recycler_Adapter(app(), null, null);
        assertEquals("abcdefghijk", adapter.getYoutubeVideoId("https://youtu.be/abcdefghijk"));
        assertEquals("abcdefghijk", adapter.getYoutubeVideoId("https://www.youtube.com/watch?v=abcdefghijk&t=5"));
        assertEquals("abcdefghijk", adapter.getYoutubeVideoId("https://www.youtube.com/embed/abcdefghijk"));
        assertEquals("abcdefghijk", adapter.getYoutubeVideoId("http://www.youtube.com/v/abcdefghijk?x=1"));
        // A URL without a scheme, a 10-character id and null all give ""; only 11-character ids
        // behind an http or https YouTube host are accepted.
        assertEquals("", adapter.getYoutubeVideoId("www.youtube.com/watch?v=abcdefghijk"));
        assertEquals("", adapter.getYoutubeVideoId("https://youtu.be/abcdefghij"));
        assertEquals("", adapter.getYoutubeVideoId(null));
    }
}
