/*
 * Single-method callback interface whose one method receives an int position.
 */
package com.prirorel.prdlive;

public interface OnBottomReachedListener {
    void onBottomReached(int position);
}
