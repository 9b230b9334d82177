/*
 * Shows the intro screens as fragment pages in a ViewPager animated by ParallaxPageTransformer,
 * with a TabLayout linked to the pager as page indicator dots.
 */
package com.prirorel.prdlive;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirorel.prdlive.IntroSlider_Fragments.IntroSlider_ViewPager_Adapter;

import in.gov.kerala.prd.R;

public class Intro_Slider extends AppCompatActivity {
    IntroSlider_ViewPager_Adapter introSlider_viewPager_adapter;
    public static ViewPager intro_Slider_Container_view_Pager;
    TabLayout intro_slider_dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro__slider);
        intro_Slider_Container_view_Pager= findViewById(R.id.intro_Slider_Container_view_Pager);
        intro_slider_dots=findViewById(R.id.intro_slider_dots);
        introSlider_viewPager_adapter=new IntroSlider_ViewPager_Adapter(getSupportFragmentManager());
        intro_Slider_Container_view_Pager.setAdapter(introSlider_viewPager_adapter);
        // The false argument keeps the normal child drawing order while the transformer animates
        // each page as it scrolls.
        intro_Slider_Container_view_Pager.setPageTransformer(false,new ParallaxPageTransformer());
        // Linking after setAdapter lets the TabLayout build one dot per adapter page and follow
        // page changes.
        intro_slider_dots.setupWithViewPager(intro_Slider_Container_view_Pager);
    }

    @Override
    protected void onDestroy() {
        // The static pager would otherwise keep this closed screen alive.
        intro_Slider_Container_view_Pager = null;
        super.onDestroy();
    }

}
