/*
 * Stand-in for JcPlayer's JcPlayerView. It keeps the playlist it is given; the app plays the radio
 * through its own MediaPlayer, so this view plays nothing itself.
 */
package com.example.jean.jcplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.model.JcAudio;

import java.util.ArrayList;
import java.util.List;

public class JcPlayerView extends LinearLayout {

    private final List<JcAudio> playlist = new ArrayList<>();

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing plays here, so the listener is never called. */
    public void setJcPlayerManagerListener(JcPlayerManagerListener listener) {
    }

    public void initPlaylist(List<JcAudio> audios, JcPlayerManagerListener listener) {
        playlist.clear();
        playlist.addAll(audios);
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    /** Nothing plays here, so there is nothing to pause. */
    public void pause() {
    }
}
