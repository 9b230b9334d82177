/*
 * Shows the intro slide whose button leaves the slider by opening LaunchScreen.
 */
package com.prirorel.prdlive.IntroSlider_Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prirorel.prdlive.LaunchScreen;

import in.gov.kerala.prd.R;

public class Intro_Slider_Functions extends Fragment {

    Button intro_launch_btn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment host attaches the returned view itself.
        View view= inflater.inflate(R.layout.fragment_intro__slider__functions,container,false);

        intro_launch_btn=view.findViewById(R.id.intro_launch_btn);


        // go to LaunchScreen

        intro_launch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // LaunchScreen starts on top of the hosting activity; nothing here finishes that
                // activity, so Back can return to the slider.
                startActivity(new Intent(getActivity(),LaunchScreen.class));

            }
        });

        return view;

    }
}
