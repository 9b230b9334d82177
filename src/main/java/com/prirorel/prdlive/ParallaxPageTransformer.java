package com.prirorel.prdlive;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * Moves a sliding page's content at half the page's speed, so it lags behind the page edge. Pages
 * off screen (position beyond -1..1) are left as they are.
 */
public class ParallaxPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1 || !(page instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = (ViewGroup) page;
        for (int i = 0; i < content.getChildCount(); i++) {
            content.getChildAt(i).setTranslationX(-position * page.getWidth() / 2f);
        }
    }
}
