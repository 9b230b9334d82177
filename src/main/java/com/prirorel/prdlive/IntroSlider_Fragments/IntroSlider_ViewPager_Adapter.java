package com.prirorel.prdlive.IntroSlider_Fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The three intro slides in order: welcome (index 0), theme select (1), functions (2). The
 * welcome slide's Start button moves to index 1.
 */
public class IntroSlider_ViewPager_Adapter extends FragmentPagerAdapter {

    public IntroSlider_ViewPager_Adapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Intro_Slider_Welcome_Scrn();
            case 1:
                return new Intro_Slider_Theme_Select();
            default:
                return new Intro_Slider_Functions();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
