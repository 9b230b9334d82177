/*
 * Opens PRD_Settings over stored preferences and checks the shown summaries, the text-size and
 * theme dialogs, sharing, Up navigation, and the about and privacy pages. Choices travel through
 * shared preferences: Show_Full_Article's WebView reads the chosen text size, and a theme change
 * relaunches LaunchScreen. The about and privacy URLs come from LaunchScreen's static fields,
 * which the home payload fills, so that test starts LaunchScreen first and waits for them.
 */
package com.prirorel.prdlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;

import com.prirorel.prdlive.Miscellenious.Common_Pages_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import in.gov.kerala.prd.R;

/** Settings, and the about and privacy pages. */
public class SettingsTest extends AppTest {

    @Test
    public void showsAndChangesTheStoredSettings() {
        // A stored PRD_THEME of 1 is shown as Dark Theme; no text size is stored, and that reads
        // as Normal.
        prefs().edit().putString("PRD_THEME", "1").commit();
        PRD_Settings settings = start(PRD_Settings.class, new Intent());
        View root = settings.findViewById(R.id.prd_settings_container);
        assertEquals("Dark Theme", ((android.widget.TextView) settings.findViewById(R.id.selected_theme_txt)).getText().toString());
        assertEquals("Normal", ((android.widget.TextView) settings.findViewById(R.id.change_font_size_status_txt)).getText().toString());
        assertEquals("1.0", ((android.widget.TextView) settings.findViewById(R.id.settings_version_txt)).getText().toString());

        ((View) withText(root, "Text size").getParent()).performClick();
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) sizes.findViewById(R.id.txt_size_large_radio)).setChecked(true);
        assertEquals("1", prefs().getString("PRD_TEXT_SIZE", null));
        assertEquals("Large", ((android.widget.TextView) settings.findViewById(R.id.change_font_size_status_txt)).getText().toString());
        assertTrue(!sizes.isShowing());
        // A freshly started article screen reads the stored size; the stored value 1 must map to
        // WebSettings.TextSize.LARGER.
        Show_Full_Article article = start(Show_Full_Article.class, new Intent().putExtra("Article_URL", "http://localhost:8089/news/101"));
        WebView web = article.findViewById(R.id.observable_webView);
        assertEquals(WebSettings.TextSize.LARGER, web.getSettings().getTextSize());

        withText(root, "Share App").performClick();
        Intent chooser = started(settings);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Only the ending of the store link is checked, not the full share text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=in.gov.kerala.prd"));

        ((View) withText(root, "Theme").getParent()).performClick();
        AlertDialog themes = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) themes.findViewById(R.id.prd_Light_theme_radio)).setChecked(true);
        // Light is stored as 0; a theme change finishes settings and relaunches LaunchScreen with
        // FLAG_ACTIVITY_CLEAR_TOP set.
        assertEquals("0", prefs().getString("PRD_THEME", null));
        assertTrue(settings.isFinishing());
        Intent relaunch = started(settings);
        assertEquals(LaunchScreen.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void upReturnsToLaunchScreen() {
        PRD_Settings settings = start(PRD_Settings.class, new Intent());
        assertTrue(shadowOf(settings).clickMenuItem(android.R.id.home));
        // Robolectric's host does not carry out navigateUpTo; the parent it is handed is checked.
        assertEquals(LaunchScreen.class.getName(), NavUtils.getParentActivityIntent(settings).getComponent().getClassName());
    }

    @Test
    public void aboutAndPrivacyShowThePagesTheHomePayloadGave() {
        LaunchScreen main = start(LaunchScreen.class, new Intent());
        // Privacy_Url is set from the home payload; waiting for it ensures the settings links have
        // URLs before they are clicked.
        waitFor(() -> LaunchScreen.Privacy_Url != null && LaunchScreen.Privacy_Url.endsWith("/privacy"));
        PRD_Settings settings = start(PRD_Settings.class, new Intent());
        View root = settings.findViewById(R.id.prd_settings_container);

        withText(root, "About us").performClick();
        Intent about = started(settings);
        assertEquals(Common_Pages_Activity.class.getName(), about.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the page is started
        // here with the recorded intent.
        Common_Pages_Activity page = start(Common_Pages_Activity.class, about);
        WebView web = page.findViewById(R.id.common_web_view);
        assertEquals("http://localhost:8089/about", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.progress_common_page).getVisibility());
        // The shadow WebView loads nothing, so onPageFinished is invoked by hand; the spinner must
        // be hidden afterwards.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost:8089/about");
        assertEquals(View.GONE, page.findViewById(R.id.progress_common_page).getVisibility());

        withText(root, "Privacy policy").performClick();
        page = start(Common_Pages_Activity.class, started(settings));
        assertEquals("http://localhost:8089/privacy", shadowOf((WebView) page.findViewById(R.id.common_web_view)).getLastLoadedUrl());
    }
}
