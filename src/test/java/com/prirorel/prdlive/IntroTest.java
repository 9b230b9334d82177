/*
 * Walks the three-slide intro. The start button moves to the theme slide, the theme buttons store
 * PRD_THEME and restyle that slide, and the last slide's launch button starts LaunchScreen, which
 * opens in the chosen theme. Skip starts LaunchScreen at once and marks FIRST_INSTALL.
 */
package com.prirorel.prdlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import in.gov.kerala.prd.R;

/** The intro slides, and LaunchScreen opening in the theme chosen there. */
public class IntroTest extends AppTest {

    @Test
    public void startThemeAndLaunch() {
        Intro_Slider intro = start(Intro_Slider.class, new Intent());
        TabLayout dots = intro.findViewById(R.id.intro_slider_dots);
        assertEquals(3, dots.getTabCount());

        intro.findViewById(R.id.instro_strt_btn).performClick();
        // The pager is a static field, so it is read through the class.
        waitFor(() -> Intro_Slider.intro_Slider_Container_view_Pager.getCurrentItem() == 1);
        assertEquals(1, dots.getSelectedTabPosition());

        View container = intro.findViewById(R.id.welcome_slide_theme_container);
        View light = intro.findViewById(R.id.Light_theme_btn);
        View dark = intro.findViewById(R.id.Dark_theme_btn);
        dark.performClick();
        // Dark stores "1" and light stores "0". Each choice recolours the slide and swaps both
        // buttons between selected and plain drawables.
        assertEquals("1", prefs().getString("PRD_THEME", null));
        assertEquals(Color.BLACK, ((ColorDrawable) container.getBackground()).getColor());
        assertEquals(R.drawable.dark_slcted, shadowOf(dark.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.light, shadowOf(light.getBackground()).getCreatedFromResId());

        light.performClick();
        assertEquals("0", prefs().getString("PRD_THEME", null));
        assertEquals(Color.WHITE, ((ColorDrawable) container.getBackground()).getColor());
        assertEquals(R.drawable.light_slctd, shadowOf(light.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dark, shadowOf(dark.getBackground()).getCreatedFromResId());
        // Dark is chosen last, so the launched screen must open dark.
        dark.performClick();

        Intro_Slider.intro_Slider_Container_view_Pager.setCurrentItem(2);
        // The launch button exists only once the last page is created.
        waitFor(() -> intro.findViewById(R.id.intro_launch_btn) != null);
        intro.findViewById(R.id.intro_launch_btn).performClick();
        Intent launch = started(intro);
        assertEquals(LaunchScreen.class.getName(), launch.getComponent().getClassName());
        // Launching, unlike skipping, leaves FIRST_INSTALL unset.
        assertNull(prefs().getString("FIRST_INSTALL", null));

        LaunchScreen main = start(LaunchScreen.class, launch);
        TypedValue light_theme = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.isLightTheme, light_theme, true);
        // A zero isLightTheme shows the dark theme was applied.
        assertFalse(light_theme.data != 0);
    }

    @Test
    public void skipOpensLaunchScreenAndMarksTheInstall() {
        Intro_Slider intro = start(Intro_Slider.class, new Intent());
        intro.findViewById(R.id.intro_skip_btn).performClick();
        assertEquals(LaunchScreen.class.getName(), started(intro).getComponent().getClassName());
        assertEquals("1", prefs().getString("FIRST_INSTALL", null));
    }
}
