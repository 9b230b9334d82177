/*
 * Shows the first intro slide with two ways out: the start button moves the shared view pager to
 * index 1, while the skip button opens LaunchScreen and records FIRST_INSTALL as "1" in the
 * PRD_PREF preferences.
 */
package com.prirorel.prdlive.IntroSlider_Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prirorel.prdlive.Intro_Slider;
import com.prirorel.prdlive.LaunchScreen;

import in.gov.kerala.prd.R;

public class Intro_Slider_Welcome_Scrn extends Fragment {

    Button instro_strt_btn;
    Button intro_skip_btn;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_intro__slider__welcome__scrn,container,false);

        sharedPreferences=getActivity().getSharedPreferences(getResources().getString(R.string.PRD_PREF),Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();

        instro_strt_btn=view.findViewById(R.id.instro_strt_btn);
        intro_skip_btn=view.findViewById(R.id.intro_skip_btn);

        // go to the next slide

        instro_strt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reaches the pager through a static field on Intro_Slider, which must already
                // hold the pager when this button is tapped.
                Intro_Slider.intro_Slider_Container_view_Pager.setCurrentItem(1);


            }
        });

        // Skip introslider

        intro_skip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(),LaunchScreen.class));
                // The key is a literal rather than a string resource; any reader of this flag must
                // use the same "FIRST_INSTALL" text and the PRD_PREF file.
                editor.putString("FIRST_INSTALL","1");
                editor.commit();

            }
        });

        return view;
    }
}
