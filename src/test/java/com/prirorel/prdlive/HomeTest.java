/*
 * Tests the home fragment inside LaunchScreen: the banner slider, three headline slots, the
 * highlight, one row of cards per category, and headline paging. The helpers wait until the
 * fragment's adapter and first rows exist, find a category's row by any text equal to its title,
 * and return the article a click opened. One test writes a changed data file and serves it, to
 * check that views hide when the payload lacks their data. Others click every card and link and
 * check the intent each starts, and drive the slider adapter on its own.
 */
package com.prirorel.prdlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorel.prdlive.Books.BooksListActivity;
import com.prirorel.prdlive.Data_Provider.Home_News_Data_Provider;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;
import com.prirorel.prdlive.Videos.VideoListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.Arrays;
import java.util.List;

import in.gov.kerala.prd.R;
import server.NewsServer;

/** The home screen, its rows and cards, and the paging of headlines. */
public class HomeTest extends AppTest {

    /**
     * Expected display text for the title the feature row and slider are given, which differs from
     * this in code points; it is written with escapes so the exact characters are checked.
     */
    static final String CHILLU = "\u0d35\u0d3e\u0d7c\u0d24\u0d4d\u0d24";

    static Home_Fragment home(LaunchScreen main) {
        // The rows are read straight after this, so it waits until the adapter is set and at least
        // one row is laid out.
        Home_Fragment home = (Home_Fragment) main.getSupportFragmentManager().findFragmentById(R.id.Home_Fragment_Container);
        waitFor(() -> home.home_recycler_adapter != null && home.home_recycler.getChildCount() > 0);
        return home;
    }

    /** The row of the category with that title. */
    static View row(Home_Fragment home, String title) {
        RecyclerView rows = home.home_recycler;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only laid-out children are searched, so the row must be on screen.
            if (withText(rows.getChildAt(i), title) != null) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    static NewsDataProvider opened(LaunchScreen main) {
        // Asserts the last started intent opened the article screen, then returns the item from
        // its "data" extra.
        Intent intent = started(main);
        assertEquals(Show_Full_Article.class.getName(), intent.getComponent().getClassName());
        return (NewsDataProvider) intent.getSerializableExtra("data");
    }

    @Test
    public void showsHeadlinesHighlightAndOneRowPerCategory() {
        LaunchScreen main = start(LaunchScreen.class, new Intent());
        Home_Fragment home = home(main);
        assertEquals(View.GONE, LaunchScreen.Launch_Screen_progress.getVisibility());
        // Three banners, and the third headline slot is filled, so all three are shown.
        assertEquals(3, home.imageSliderViewPager.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Thiruvananthapuram news 3", "Thiruvananthapuram news 2", "National news 3"),
                Arrays.asList(home.headline_1.getText().toString(), home.headline_2.getText().toString(), home.headline_3.getText().toString()));
        assertEquals(View.VISIBLE, home.headline_3.getVisibility());
        assertEquals(View.VISIBLE, home.high_light_txt_container.getVisibility());
        assertEquals("National news 3", home.high_light_txt.getText().toString());
        // One row per category, four in all.
        assertEquals(4, home.home_recycler.getAdapter().getItemCount());

        View national = row(home, "National");
        List<String> texts = texts(national);
        // The National row runs from news 14 down to news 10 and stops before 9.
        assertTrue(texts.contains("National news 14") && texts.contains("National news 10") && !texts.contains("National news 9"));
        View feature = row(home, "\u0d35\u0d3e\u0d30\u0d4d\u200d\u0d24\u0d4d\u0d24");
        for (Home_News_Data_Provider category : home.home_news_data_provider_list) {
            if (category.getNews2() != null) assertTrue("a news keeps its own video mark", category.getNews2().containsKey("has_video_2"));
        }
        assertTrue(texts(feature).contains(CHILLU + " on Facebook"));
        // In the feature row only the second card is marked as a video, and the third card is
        // hidden.
        assertEquals(View.GONE, feature.findViewById(R.id.home_share_video_img_1).getVisibility());
        assertEquals(View.VISIBLE, feature.findViewById(R.id.home_share_video_img_2).getVisibility());
        assertEquals(View.GONE, feature.findViewById(R.id.home_card_3).getVisibility());
        assertEquals(View.VISIBLE, row(home, "Videos").findViewById(R.id.home_share_video_img_5).getVisibility());
    }

    @Test
    public void hidesWhatThePayloadLacks() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(NewsServer.DATA.toPath()), StandardCharsets.UTF_8));
        // The highlight is switched off and the radio value emptied, and posts with ids above 103
        // lose their headline field, leaving fewer headlines.
        data.put("highlight", 0).put("radio", "");
        JSONArray posts = data.getJSONArray("posts");
        for (int i = 0; i < posts.length(); i++) {
            if (posts.getJSONObject(i).getInt("id") > 103) posts.getJSONObject(i).remove("headline");
        }
        // The changed data goes to a temp file and a server on the same port serves it, so the app
        // keeps its usual address.
        File sparse = File.createTempFile("news", ".json");
        Files.write(sparse.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        stopServer();
        server = new NewsServer(NewsServer.PORT, sparse);

        Home_Fragment home = home(start(LaunchScreen.class, new Intent()));
        // Two headlines remain, so the third slot hides.
        assertEquals(View.VISIBLE, home.headline_2.getVisibility());
        assertEquals(View.GONE, home.headline_3.getVisibility());
        assertEquals(View.GONE, home.high_light_txt_container.getVisibility());
        // An empty radio value hides the audio player.
        assertEquals(View.GONE, home.audio_container.getVisibility());
        // This server serves the temp file, not the usual data, so it is stopped here.
        stopServer();
    }

    @Test
    public void cardsAndLinksOpenTheirScreens() {
        LaunchScreen main = start(LaunchScreen.class, new Intent());
        Home_Fragment home = home(main);
        View national = row(home, "National");

        // The first card is the row's newest post.
        national.findViewById(R.id.home_card_1).performClick();
        NewsDataProvider news = opened(main);
        assertEquals("http://localhost:8089/news/114", news.getUrl());
        assertEquals("National news 14", news.getTitle());

        national.findViewById(R.id.home_share_btn_2).performClick();
        Intent share = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("National news 13\nhttp://localhost:8089/news/113", share.getStringExtra(Intent.EXTRA_TEXT));

        // A video card starts the player with its code instead of the article screen.
        row(home, "Videos").findViewById(R.id.home_card_3).performClick();
        Intent video = started(main);
        assertEquals(YoutubePlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("prdVideo010", video.getStringExtra("video_code"));

        // View more reopens LaunchScreen on that category with the same three extras the category
        // tests' open() passes.
        national.findViewById(R.id.home_card_view_more).performClick();
        Intent more = started(main);
        assertEquals(LaunchScreen.class.getName(), more.getComponent().getClassName());
        assertEquals("2", more.getStringExtra("cat_id"));
        assertEquals("National", more.getStringExtra("cat_title"));
        assertEquals("0", more.getStringExtra("has_sub_categories"));
        row(home, "Kerala").findViewById(R.id.home_news_category_read_more_btn).performClick();
        // Kerala's "2" sends it to the subcategory screen; the row's read-more button works like
        // view more.
        assertEquals("2", started(main).getStringExtra("has_sub_categories"));
        row(home, "Videos").findViewById(R.id.home_card_view_more).performClick();
        assertEquals(VideoListActivity.class.getName(), started(main).getComponent().getClassName());

        home.ebooks_card.performClick();
        Intent books = started(main);
        assertEquals(BooksListActivity.class.getName(), books.getComponent().getClassName());
        assertEquals("E-Books", books.getStringExtra("title"));
        home.magazines_card.performClick();
        assertEquals("magazines-json", started(main).getStringExtra("url"));

        // The second headline opens post 116, and the highlight opens post 103.
        home.headline_2.performClick();
        assertEquals(116, opened(main).getId());
        home.high_light_txt.performClick();
        assertEquals(103, opened(main).getId());
        waitFor(() -> home.imageSliderViewPager.getChildCount() > 0);
        // Banner pages exist only once the pager has laid out a child.
        home.imageSliderViewPager.getChildAt(0).findViewById(R.id.home_slider_image).performClick();
        NewsDataProvider banner = opened(main);
        assertEquals(141, banner.getId());
        assertEquals("Video report 12", banner.getTitle());
    }

    @Test
    public void loadMorePagesTheHeadlinesUntilTheEnd() {
        LaunchScreen main = start(LaunchScreen.class, new Intent());
        Home_Fragment home = home(main);
        // The static flag starts at "1", which opens paging. Each Load_More then adds ten
        // headlines until the last call adds three: 10, 20, 30, 40, 43.
        LaunchScreen.Load_More_Status = "1";
        for (int size : new int[] {10, 20, 30, 40, 43}) {
            home.Load_More();
            waitFor(() -> home.newsDataProviderList.size() == size);
        }
        // The 43rd and last headline is post 101.
        assertEquals(101, home.newsDataProviderList.get(42).getId());
        // One call past the end adds nothing and sets the flag to "0".
        home.Load_More();
        waitFor(() -> LaunchScreen.Load_More_Status.equals("0"));
        assertEquals(43, home.newsDataProviderList.size());
    }

    @Test
    public void imageSliderAdapterPagesTheBannersAndOpensThem() {
        LaunchScreen main = start(LaunchScreen.class, new Intent());
        Image_slider_Adapter adapter = new Image_slider_Adapter(main, Arrays.asList("http://localhost:8089/images/120.png"),
                Arrays.asList("\u0d35\u0d3e\u0d30\u0d4d\u200d\u0d24\u0d4d\u0d24"), Arrays.asList("http://localhost:8089/news/120"));
        assertEquals(1, adapter.getCount());
        FrameLayout container = new FrameLayout(main);
        // instantiateItem adds the page to the container and returns it as its key, which
        // isViewFromObject matches against the page itself.
        View page = (View) adapter.instantiateItem(container, 0);
        assertTrue(adapter.isViewFromObject(page, page));
        assertEquals(CHILLU, ((TextView) page.findViewById(R.id.slider_text)).getText().toString());
        page.findViewById(R.id.home_slider_image).performClick();
        assertEquals(120, opened(main).getId());
        // Destroying the page takes it out of the container again.
        adapter.destroyItem(container, 0, page);
        assertEquals(0, container.getChildCount());
    }
}
