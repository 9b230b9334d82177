/*
 * Plays one YouTube video whose code arrives in the "video_code" intent extra. onCreate starts
 * player initialization with the key and registers this activity as the listener. The player then
 * calls back either onInitializationSuccess, which loads the code, or onInitializationFailure,
 * which shows a message, closes this screen and hands the video's watch URL to any app that
 * handles a view intent.
 */
package com.prirorel.prdlive;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import in.gov.kerala.prd.R;

public class YoutubePlayerActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    private static final String YOUTUBE_DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

    String YOUTUBE_VIDEO_CODE;
    YouTubePlayerView youtube_player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        youtube_player = findViewById(R.id.youtube_player);
        youtube_player.initialize(YOUTUBE_DEVELOPER_KEY,this);

        Intent intent = getIntent();
        // Without the extra the code stays null and is passed on unchanged to both callbacks.
        if (intent.hasExtra("video_code")){
            YOUTUBE_VIDEO_CODE = intent.getStringExtra("video_code");
        }

    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // When wasRestored is true the player has brought back its previous state, so loading
        // again would restart the video; only a fresh player loads the code.
        if (!wasRestored) {
            player.loadVideo(YOUTUBE_VIDEO_CODE);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        Toast.makeText(this, "Couldn't load video", Toast.LENGTH_SHORT).show();
        // finish() only ends this activity after the callback returns, so the startActivity below
        // still runs. In it, the code is appended as the v query parameter of the watch URL.
        finish();

        // fall back to opening the video outside the app
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v="+YOUTUBE_VIDEO_CODE)));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
