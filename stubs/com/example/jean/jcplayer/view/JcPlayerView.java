/*
 * Stand-in for JcPlayer's JcPlayerView. It keeps the playlist and the listener it is given; the
 * app plays the radio through its own MediaPlayer, so this view plays nothing itself.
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
    private JcPlayerManagerListener listener;

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJcPlayerManagerListener(JcPlayerManagerListener listener) {
        this.listener = listener;
    }

    public void initPlaylist(List<JcAudio> audios, JcPlayerManagerListener listener) {
        playlist.clear();
        playlist.addAll(audios);
        if (listener != null) {
            this.listener = listener;
        }
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    /** Nothing plays here, so there is nothing to pause. */
    public void pause() {
    }
}
