/*
 * Stand-in for JcPlayer's JcAudio: one playlist entry, a title and the stream's URL.
 */
package com.example.jean.jcplayer.model;

public class JcAudio {

    private final String title;
    private final String path;

    private JcAudio(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public static JcAudio createFromURL(String title, String url) {
        return new JcAudio(title, url);
    }

    public String getPath() {
        return path;
    }
}
