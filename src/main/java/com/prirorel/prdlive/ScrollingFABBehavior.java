/*
 * Slides a floating action button in step with an AppBarLayout's vertical position.
 * layoutDependsOn makes the coordinator call onDependentViewChanged whenever the app bar moves,
 * and the button is then moved by its height plus bottom margin, scaled by the bar's y over
 * toolbarHeight.
 */
package com.prirorel.prdlive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollingFABBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {
    private int toolbarHeight = 50;



    public ScrollingFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {

        return dependency instanceof AppBarLayout ;


    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {

         if (dependency instanceof AppBarLayout)
         {
             CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
             int fabBottomMargin = lp.bottomMargin;

             int distanceToScroll = child.getHeight() + fabBottomMargin;

             // Example: a 56-pixel button with a 16 margin gives 72; with the bar at y -25 and
             // toolbarHeight 50, the ratio is -0.5 and translationY becomes 36, half the distance
             // down.
             float ratio = dependency.getY()/(float)toolbarHeight;
             child.setTranslationY(-distanceToScroll * ratio);

         }
        // Returning true tells the coordinator the child's position changed.
        return true;
    }
}
