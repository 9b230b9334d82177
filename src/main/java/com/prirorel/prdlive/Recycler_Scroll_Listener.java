/*
 * Turns vertical RecyclerView scrolling into hide and show callbacks for subclasses. Only movement
 * in the direction that would change the state is summed, and the sum resets at each switch.
 */
package com.prirorel.prdlive;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Recycler_Scroll_Listener extends RecyclerView.OnScrollListener {


    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The threshold is tested before this event's dy is added, so the switch fires one event
        // late: dy 15 then 10 sums to 25, and onHide runs on the next scroll.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }

        if((controlsVisible && dy>0) || (!controlsVisible && dy<0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
