/*
 * Tests LaunchScreen's drawer, its options menu, back handling, the stored push tokens and the
 * load errors. The helpers find a drawer item by its title and start the screen, waiting until the
 * drawer holds the categories from the server. They also run pending fragment transactions before
 * reading the fragment in the home container; the category and home tests use them too. Drawer
 * categories swap that fragment and set static fields the tests read, while other items start
 * other activities or a share chooser.
 */
package com.prirorel.prdlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.prirorel.prdlive.Books.BooksListActivity;
import com.prirorel.prdlive.Videos.VideoListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import in.gov.kerala.prd.R;

/** LaunchScreen, its drawer and its errors. */
public class MainScreenTest extends AppTest {

    static MenuItem item(LaunchScreen main, String title) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals compares the CharSequence title by its characters, whatever its type.
            if (title.contentEquals(menu.getItem(i).getTitle())) return menu.getItem(i);
        }
        // Null until the categories have loaded, which is what loaded() waits on.
        return null;
    }

    static LaunchScreen loaded(Intent intent) {
        LaunchScreen main = start(LaunchScreen.class, intent);
        waitFor(() -> item(main, "National") != null);
        return main;
    }

    static Fragment shown(LaunchScreen main) {
        // A replace committed just before would not be in the container yet without this.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.Home_Fragment_Container);
    }

    @Test
    public void drawerCategoriesOpenTheirLists() {
        LaunchScreen main = loaded(new Intent());
        assertTrue(item(main, "Kerala") != null);
        assertTrue(item(main, "\u0d35\u0d3e\u0d30\u0d4d\u200d\u0d24\u0d4d\u0d24") != null);

        main.onNavigationItemSelected(item(main, "National"));
        assertTrue(shown(main) instanceof Categories_Fragment);
        assertEquals("2", LaunchScreen.Selected_Category_id);
        assertEquals("National", LaunchScreen.toolbar.getTitle().toString());
        // Opening a category from the drawer adds one back stack entry.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        main.onNavigationItemSelected(item(main, "Kerala"));
        Subcategory_Fragment kerala = (Subcategory_Fragment) shown(main);
        assertEquals("1", LaunchScreen.Selected_Category_id);
        assertEquals("Kerala", LaunchScreen.toolbar.getTitle().toString());
        waitFor(() -> kerala.newsDataProviderList.size() > 0);

        main.onNavigationItemSelected(item(main, "Home"));
        assertTrue(shown(main) instanceof Home_Fragment);
        // Returning home retitles the toolbar "News".
        assertEquals("News", LaunchScreen.toolbar.getTitle().toString());
    }

    @Test
    public void drawerItemsAndMenuOpenTheirScreens() {
        LaunchScreen main = loaded(new Intent());
        main.onNavigationItemSelected(item(main, "Videos"));
        assertEquals(VideoListActivity.class.getName(), started(main).getComponent().getClassName());
        main.onNavigationItemSelected(item(main, "E-Books"));
        Intent books = started(main);
        assertEquals(BooksListActivity.class.getName(), books.getComponent().getClassName());
        assertEquals("ebooks-json", books.getStringExtra("url"));
        main.onNavigationItemSelected(item(main, "Magazines"));
        assertEquals("magazines-json", started(main).getStringExtra("url"));
        main.onNavigationItemSelected(item(main, "Twitter"));
        assertEquals("http://twitter.com/prdlivekerala", started(main).getDataString());
        main.onNavigationItemSelected(item(main, "Settings"));
        assertEquals(PRD_Settings.class.getName(), started(main).getComponent().getClassName());
        main.onNavigationItemSelected(item(main, "Share"));
        // The share item starts a chooser; the text it shares is inside that chooser's own intent.
        Intent share = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=in.gov.kerala.prd"));

        // The options menu's settings item opens the same screen as the drawer's.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(PRD_Settings.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void extrasOpenTheCategory() {
        // The extras pick the fragment: "2" the subcategory screen, "0" the plain list.
        LaunchScreen main = loaded(new Intent().putExtra("cat_id", "1").putExtra("has_sub_categories", "2").putExtra("cat_title", "Kerala"));
        assertTrue(shown(main) instanceof Subcategory_Fragment);
        assertEquals("1", LaunchScreen.Selected_Category_id);

        main = loaded(new Intent().putExtra("cat_id", "2").putExtra("has_sub_categories", "0").putExtra("cat_title", "National"));
        assertTrue(shown(main) instanceof Categories_Fragment);
        assertEquals("2", LaunchScreen.Selected_Category_id);
    }

    @Test
    public void backClosesTheDrawerThenExitsOnTheSecondTap() {
        LaunchScreen main = loaded(new Intent());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.onBackPressed();
        // The drawer slides shut as it is drawn, which Robolectric doesn't do: the back press was
        // the drawer's when it neither hinted nor exited.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(main.isFinishing());
        drawer.closeDrawer(Gravity.START, false);

        // With the drawer shut, the first back only shows the hint and the second finishes.
        main.onBackPressed();
        assertEquals("Tap Again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void keepsThePushTokenAndTheOldOne() {
        AtomicReference<String> token = new AtomicReference<>();
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token::set);
        // A stored token that differs from the current one is kept as the old token, and the new
        // one is stored.
        prefs().edit().putString("fcm_token", "old-token").commit();
        loaded(new Intent());
        assertEquals(token.get(), prefs().getString("fcm_token", null));
        assertEquals(token.get(), LaunchScreen.fcm_Token);
        assertEquals("old-token", LaunchScreen.fcm_old_Token);

        // The second start finds the stored token unchanged, so the old token is empty.
        loaded(new Intent());
        assertEquals(token.get(), LaunchScreen.fcm_Token);
        assertEquals("", LaunchScreen.fcm_old_Token);
    }

    @Test
    public void errorsShowTheDialogsAndRetryLoadsAgain() throws Exception {
        stopServer();
        LaunchScreen main = start(LaunchScreen.class, new Intent());
        // At least two loads fail on the connection, each with its own dialog.
        waitFor(() -> showingDialogs() >= 2);
        // The server now answers with failures instead of being absent, so the retried loads fail
        // again with the generic message.
        serverFails();
        retryDialogs("No internet found.Check your connection or try again");
        waitFor(() -> showingDialogs() >= 2);
        serverBack();
        retryDialogs("Something went wrong...Please try again later or try again");
        waitFor(() -> item(main, "National") != null);
        // After the last retry, the home fragment gets its four category rows.
        assertEquals(4, HomeTest.home(main).home_recycler.getAdapter().getItemCount());
    }
}
