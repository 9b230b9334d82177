/*
 * Tests the main screen's category list, its subcategory screen and the scroll listener, and holds
 * the paging helpers the book tests also use. scrollToEnd and pageToEnd drive a RecyclerView as a
 * reader would. pageToEnd binds the last row and scrolls to it again and again, recording each
 * size the list reaches, until the end-of-data toast shows. Each test starts LaunchScreen with
 * category extras and takes the fragment it shows. It then checks paging, the share and open
 * intents, the error dialogs and their retries, and that all pages share one request queue.
 */
package com.prirorel.prdlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorel.prdlive.Data_Provider.NewsDataProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import in.gov.kerala.prd.R;

/** A category's posts, a category's subcategories, and the scroll listener. */
public class CategoryListTest extends AppTest {

    /**
     * Opens LaunchScreen straight on a category: as the tests below show, has_sub_categories "0"
     * gives the plain list and "2" the subcategory screen.
     */
    static LaunchScreen open(String id, String subcategories) {
        return start(LaunchScreen.class, new Intent().putExtra("cat_id", id)
                .putExtra("has_sub_categories", subcategories).putExtra("cat_title", "title"));
    }

    /** Scrolls the list to its last row, as a reader does, until that row is laid out and bound. */
    public static void scrollToEnd(RecyclerView list) {
        // Each poll reads the item count again, since a page may have arrived since the last one,
        // and scrolls only while the last row isn't laid out.
        waitFor(() -> {
            int last = list.getAdapter().getItemCount() - 1;
            if (list.getLayoutManager().findViewByPosition(last) != null) return true;
            list.scrollToPosition(last);
            return false;
        });
    }

    /**
     * Pages the list to its end; the sizes it reaches on the way, the last one included. The last
     * row is bound twice before each page arrives, which must ask for the page once.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<Integer> pageToEnd(RecyclerView list, List<NewsDataProvider> items) {
        List<Integer> sizes = new ArrayList<>();
        // Earlier toasts are cleared because the loop stops at the first toast it sees.
        ShadowToast.reset();
        while (ShadowToast.getLatestToast() == null) {
            // The size is recorded before each request, so the first entry is the first page's
            // size, such as 10.
            sizes.add(items.size());
            int before = items.size();
            RecyclerView.Adapter adapter = list.getAdapter();
            // The last row is bound twice in a row with no page arriving in between, so a second
            // bind that asked again would show up as a second request for the same page.
            for (int bind = 0; bind < 2; bind++) {
                // A fresh holder of the last row's view type is bound at index size minus one, as
                // the adapter is called when that row comes on screen.
                adapter.bindViewHolder(adapter.createViewHolder(list, adapter.getItemViewType(before - 1)), before - 1);
            }
            scrollToEnd(list);
            // A new page or the end toast ends the wait, so the loop neither spins on an unchanged
            // list nor hangs once the data runs out.
            waitFor(() -> items.size() > before || ShadowToast.getLatestToast() != null);
        }
        assertEquals("No more data", ShadowToast.getTextOfLatestToast());
        // A last page that arrives with the end toast isn't recorded inside the loop: [10] with 12
        // items becomes [10, 12]. When the toast came after a later, empty request, that size is
        // already the last entry.
        if (sizes.get(sizes.size() - 1) != items.size()) sizes.add(items.size());
        return sizes;
    }

    static void tap(RecyclerView list, View child) {
        // Down and up land at the child's centre, 50 ms apart, so touch listeners on the list
        // itself see a tap, which performClick on the child would not give them.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void categoryPagesToTheEndAndOpensItsPosts() {
        long threads = volleyThreads();
        LaunchScreen main = open("2", "0");
        Categories_Fragment category = (Categories_Fragment) MainScreenTest.shown(main);
        waitFor(() -> category.newsDataProviderList.size() == 10);
        RecyclerView list = category.categories_recycler;
        // Eleven items: the ten posts plus the footer row.
        assertEquals(11, list.getAdapter().getItemCount());

        // National pages as ten, then fourteen.
        assertEquals(List.of(10, 14), pageToEnd(list, category.newsDataProviderList));
        assertEquals("0", LaunchScreen.Load_More_Status);
        assertEquals("one request queue", threads + 4, volleyThreads());
        scrollToEnd(list);
        // Position 14 is the footer after fourteen posts, and its spinner is hidden once paging
        // has ended.
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(14).findViewById(R.id.load_more_progress).getVisibility());

        list.scrollToPosition(0);
        waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null);
        View first = list.getLayoutManager().findViewByPosition(0);
        // The first row is the newest post, id 114; sharing it sends its title and link as one
        // text.
        first.findViewById(R.id.list_share_btn).performClick();
        Intent share = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("National news 14\nhttp://localhost:8089/news/114", share.getStringExtra(Intent.EXTRA_TEXT));
        first.performClick();
        Intent article = started(main);
        assertEquals(Show_Full_Article.class.getName(), article.getComponent().getClassName());
        assertEquals(114, ((NewsDataProvider) article.getSerializableExtra("data")).getId());
    }

    @Test
    public void categoryErrorsShowTheDialogsAndRetryLoadsAgain() throws Exception {
        LaunchScreen main = MainScreenTest.loaded(new Intent());
        stopServer();
        // The category is chosen from the drawer after the server has stopped, so only its own
        // load is left to fail.
        main.onNavigationItemSelected(MainScreenTest.item(main, "National"));
        Categories_Fragment category = (Categories_Fragment) MainScreenTest.shown(main);
        waitFor(() -> showingDialogs() >= 1);
        serverBack();
        retryDialogs("No internet found.Check your connection or try again");
        waitFor(() -> category.newsDataProviderList.size() == 10);

        // A category id the server doesn't know fails with the generic error dialog.
        open("999", "0");
        waitFor(() -> showingDialogs() >= 1);
        retryDialogs("Something went wrong...Please try again later or try again");
    }

    @Test
    public void listsLeftBeforeTheirRequestFailsShowNoDialog() {
        stopServer();
        // The home fragment is added and at once replaced by the category's.
        open("2", "0");
        // The home fragment's loads, cut short by the replace, add no dialog of their own.
        waitFor(() -> showingDialogs() == 2);
        // An extra second lets any late failure show its dialog, so the count checked next is
        // final.
        aSecondPasses();
        assertEquals("the drawer's and the category's", 2, showingDialogs());

        // Started but not resumed; switching to Home leaves the category screen before its request
        // fails. Three more dialogs come only from this screen's drawer and the home fragment's
        // two loads.
        ActivityController<LaunchScreen> controller = Robolectric.buildActivity(LaunchScreen.class, new Intent()
                .putExtra("cat_id", "2").putExtra("has_sub_categories", "0").putExtra("cat_title", "National")).create().start();
        LaunchScreen main = controller.get();
        assertTrue(MainScreenTest.shown(main) instanceof Categories_Fragment);
        main.onNavigationItemSelected(MainScreenTest.item(main, "Home"));
        assertTrue(MainScreenTest.shown(main) instanceof Home_Fragment);
        waitFor(() -> showingDialogs() == 2 + 3);
        aSecondPasses();
        assertEquals("and this screen's drawer's and its home's two loads'", 2 + 3, showingDialogs());
    }

    @Test
    public void subcategoryButtonsLoadTheirPosts() {
        long threads = volleyThreads();
        LaunchScreen main = open("1", "2");
        Subcategory_Fragment kerala = (Subcategory_Fragment) MainScreenTest.shown(main);
        waitFor(() -> kerala.newsDataProviderList.size() == 10 && kerala.subcategory_btn_recyclerView.getChildCount() == 2);
        // Without a tap, the first subcategory's id is the one selected.
        assertEquals(11, kerala.sub_cat_btn_id);
        assertEquals(List.of("Thiruvananthapuram", "Kochi"), texts(kerala.subcategory_btn_recyclerView));
        // The first subcategory pages as ten, then twelve.
        assertEquals(List.of(10, 12), pageToEnd(kerala.subcategory_list_items_recycler, kerala.newsDataProviderList));

        assertEquals("one request queue", threads + 4, volleyThreads());

        // Tapping Kochi retitles the toolbar, reopens load-more with "1" and replaces the list
        // with Kochi's three posts.
        tap(kerala.subcategory_btn_recyclerView, kerala.subcategory_btn_recyclerView.getChildAt(1));
        assertEquals("Kochi", LaunchScreen.toolbar.getTitle().toString());
        assertEquals("1", LaunchScreen.Load_More_Status);
        // The list was paged down, so it is scrolled back up before the new first post is read.
        kerala.subcategory_list_items_recycler.scrollBy(0, -2000);
        waitFor(() -> kerala.newsDataProviderList.size() == 3);
        assertEquals("Kochi news 3", kerala.newsDataProviderList.get(0).getTitle());
    }

    @Test
    public void aSubcategoryWithoutAnIdGetsNoButton() throws Exception {
        // The next answer is this body, whose second subcategory has no id.
        serverAnswers(200, "{\"categories\":[{\"name\":\"Kochi\",\"id\":12},{\"name\":\"No id\"}]}");
        Subcategory_Fragment kerala = (Subcategory_Fragment) MainScreenTest.shown(open("1", "2"));
        waitFor(() -> kerala.subcategory_btn_recyclerView.getChildCount() > 0);
        // The entry without an id gets neither a button nor an id entry.
        assertEquals(List.of("Kochi"), texts(kerala.subcategory_btn_recyclerView));
        assertEquals(List.of(12), kerala.sub_category_items_btns_ids);
    }

    @Test
    public void subcategoryRetryLoadsTheButtons() throws Exception {
        LaunchScreen main = MainScreenTest.loaded(new Intent());
        stopServer();
        main.onNavigationItemSelected(MainScreenTest.item(main, "Kerala"));
        Subcategory_Fragment kerala = (Subcategory_Fragment) MainScreenTest.shown(main);
        waitFor(() -> showingDialogs() >= 1);
        serverBack();
        retryDialogs("No internet found.Check your connection or try again");
        waitFor(() -> kerala.subcategory_btn_recyclerView.getChildCount() == 2 && kerala.newsDataProviderList.size() == 10);
        // A successful retry leaves no dialog open.
        assertEquals(0, showingDialogs());
    }

    @Test
    public void scrollListenerHidesAndShowsPast20Pixels() {
        List<String> calls = new ArrayList<>();
        Recycler_Scroll_Listener listener = new Recycler_Scroll_Listener() {
            @Override
            public void onHide() {
                calls.add("hide");
            }

            @Override
            public void onShow() {
                calls.add("show");
            }
        };
        // Neither 15 nor 10 alone passes 20 pixels, but together they do. The expected result is
        // one hide and then one show for this run, and the zero move changes nothing.
        for (int dy : new int[] {15, 10, -30, 1, -15, -10, 0}) {
            listener.onScrolled(null, 0, dy);
        }
        assertEquals(List.of("hide", "show"), calls);
    }
}
