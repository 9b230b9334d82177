package com.prirorel.prdlive;

import android.app.Dialog;

import org.robolectric.shadows.ShadowDialog;

/** Counts the dialogs that are showing. */
final class ShadowDialogs {
    static int showing() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) count++;
        }
        return count;
    }
}
