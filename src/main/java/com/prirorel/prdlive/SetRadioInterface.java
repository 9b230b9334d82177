package com.prirorel.prdlive;

import android.media.MediaPlayer;
import android.widget.SeekBar;

/**
 * Interface to change UI according to Radio status
 */
interface SetRadioInterface {
    /**
     * Gives the player, seek bar and stream URL so the implementer can update its UI to the radio
     * state.
     */
    void RadioStatus(MediaPlayer mediaPlayer, SeekBar seekBar, String url);
}
