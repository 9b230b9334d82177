/*
 * Callback pair reporting a tap or a long press on a view, together with an int position.
 */
package com.prirorel.prdlive;

import android.view.View;

interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
