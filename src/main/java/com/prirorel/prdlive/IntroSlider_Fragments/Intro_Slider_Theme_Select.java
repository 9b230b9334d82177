/*
 * Lets the user pick a light or dark theme on an intro slide and saves the choice at once. Each
 * button swaps both buttons' backgrounds and the slide's color to preview the choice, then writes
 * PRD_THEME into the PRD_PREF preferences file, which Common_Pages_Activity reads when it picks
 * its style.
 */
package com.prirorel.prdlive.IntroSlider_Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import in.gov.kerala.prd.R;

public class Intro_Slider_Theme_Select extends Fragment {

    Button Light_theme_btn;
    Button Dark_theme_btn;

    ConstraintLayout welcome_slide_theme_container;


    SharedPreferences  sharedPreferences;
    SharedPreferences.Editor editor;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_intro__slider__theme__select,container,false);

        Light_theme_btn=view.findViewById(R.id.Light_theme_btn);
        Dark_theme_btn=view.findViewById(R.id.Dark_theme_btn);
        welcome_slide_theme_container=view.findViewById(R.id.welcome_slide_theme_container);

        // getActivity() is non-null here because onCreateView runs while the fragment is attached;
        // the file name comes from a string resource, so screens using that resource open the same
        // preferences.
        sharedPreferences=getActivity().getSharedPreferences(getResources().getString(R.string.PRD_PREF),Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();


        // light theme selected in on slide

        Light_theme_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both buttons are reset on each tap so only the chosen one shows its selected
                // drawable.
                Light_theme_btn.setBackgroundResource(R.drawable.light_slctd);
                Dark_theme_btn.setBackgroundResource(R.drawable.dark);
                welcome_slide_theme_container.setBackgroundColor(Color.WHITE);

                // "0" means light; Common_Pages_Activity applies the dark style only for "1" and
                // treats a missing key as "0".
                editor.putString(getString(R.string.PRD_THEME),"0");
                // commit() writes synchronously, so the choice is stored before the user moves on
                // to another slide.
                editor.commit();



            }
        });



        // dark theme selected in on slide

        Dark_theme_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dark_theme_btn.setBackgroundResource(R.drawable.dark_slcted);
                Light_theme_btn.setBackgroundResource(R.drawable.light);
                welcome_slide_theme_container.setBackgroundColor(Color.BLACK);

                editor.putString(getString(R.string.PRD_THEME),"1");
                editor.commit();


            }
        });


        return view;

    }
}
