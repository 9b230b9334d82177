/*
 * Drives the home fragment's radio through Robolectric's ShadowMediaPlayer, which is told the
 * stream's length, or a preparation failure, before the screen starts. The tests reach the player
 * through the static LaunchScreen.mediaPlayer and Home_Fragment.jcplayer, so each check reads
 * whichever player the app holds at that moment; the recreate test relies on this to tell the
 * released player from the new one. Play state and button visibility are polled with waitFor
 * because they are not settled when the click returns.
 */
package com.prirorel.prdlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import in.gov.kerala.prd.R;

/** The radio on the home screen. */
public class RadioTest extends AppTest {

    static final String STREAM = "http://localhost:8089/radio/live.mp3";

    @Test
    public void playsPausesSeeksAndResets() {
        // MediaInfo(120_000, 0) describes a 120-second stream with no preparation delay; the seek
        // bar max of 120 asserted below shows that the app counts in whole seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(120_000, 0));
        LaunchScreen main = start(LaunchScreen.class, new Intent());
        Home_Fragment home = HomeTest.home(main);
        assertEquals(View.VISIBLE, home.audio_container.getVisibility());
        assertEquals(STREAM, Home_Fragment.jcplayer.getMyPlaylist().get(0).getPath());
        assertEquals(1, Home_Fragment.jcplayer.getMyPlaylist().size());

        home.play_btn.performClick();
        waitFor(() -> LaunchScreen.mediaPlayer.isPlaying());
        assertEquals(120, home.seekbar.getMax());

        // The listener is called directly with fromUser true, as a drag would call it; progress 30
        // on the seconds scale must seek to at least 30,000 ms.
        shadowOf(home.seekbar).getOnSeekBarChangeListener().onProgressChanged(home.seekbar, 30, true);
        waitFor(() -> LaunchScreen.mediaPlayer.getCurrentPosition() >= 30_000);

        waitFor(() -> home.play_btn.getVisibility() == View.VISIBLE);
        home.play_btn.performClick();
        assertFalse(LaunchScreen.mediaPlayer.isPlaying());
        assertEquals(R.drawable.round_play_arrow_24, shadowOf(home.play_btn.getDrawable()).getCreatedFromResId());
        // Resuming must continue from the seeked position rather than restart at 0, which the
        // position check below confirms.
        home.play_btn.performClick();
        assertTrue(LaunchScreen.mediaPlayer.isPlaying());
        assertTrue(LaunchScreen.mediaPlayer.getCurrentPosition() >= 30_000);

        // Firing the completion callback by hand stands for the stream ending; the button must be
        // back on the play icon.
        shadowOf(LaunchScreen.mediaPlayer).invokeCompletionListener();
        assertEquals(View.VISIBLE, home.play_btn.getVisibility());
        assertEquals(R.drawable.round_play_arrow_24, shadowOf(home.play_btn.getDrawable()).getCreatedFromResId());
        // As on a device, a player that is not prepared again does not start.
        shadowOf(LaunchScreen.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        home.play_btn.performClick();
        waitFor(() -> LaunchScreen.mediaPlayer.isPlaying());
    }

    @Test
    public void aStreamThatCannotBePreparedGivesThePlayButtonBack() {
        // addException makes setDataSource throw this IOException for the stream URL, as an
        // unreachable server would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(STREAM), new IOException("unreachable"));
        Home_Fragment home = HomeTest.home(start(LaunchScreen.class, new Intent()));
        home.play_btn.performClick();
        waitFor(() -> home.play_btn.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.audio_progress.getVisibility());
        assertEquals(R.drawable.round_play_arrow_24, shadowOf(home.play_btn.getDrawable()).getCreatedFromResId());
        assertEquals("Unable to play the radio.. Please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedMainScreenPlaysOnItsRestoredHome() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(120_000, 0));
        // An ActivityController is used instead of start() so that the same activity can be
        // recreated later in the test.
        ActivityController<LaunchScreen> controller = Robolectric.buildActivity(LaunchScreen.class, new Intent()).setup();
        Home_Fragment old = HomeTest.home(controller.get());
        old.play_btn.performClick();
        waitFor(() -> LaunchScreen.mediaPlayer.isPlaying());
        // Kept so that the old player can still be inspected after recreate has replaced the
        // static field.
        MediaPlayer oldPlayer = LaunchScreen.mediaPlayer;

        controller.recreate();
        // State END means release() was called on the old player.
        assertEquals("the old player is let go", ShadowMediaPlayer.State.END, shadowOf(oldPlayer).getState());
        // Setting the old seek bar to 50 and idling two seconds checks that no progress updater
        // still writes to the detached view; a leftover one would overwrite the 50.
        old.seekbar.setProgress(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("the old view's seek bar is left alone", 50, old.seekbar.getProgress());

        LaunchScreen main = controller.get();
        Home_Fragment home = HomeTest.home(main);
        home.play_btn.performClick();
        waitFor(() -> LaunchScreen.mediaPlayer.isPlaying());
        // Back on the home screen asks for a second press instead of finishing.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Tap Again to Exit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingACategoryOrSettingsStopsTheRadio() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(120_000, 0));
        LaunchScreen main = start(LaunchScreen.class, new Intent());
        // The drawer entries come from the home payload, so the loop waits until National exists.
        waitFor(() -> MainScreenTest.item(main, "National") != null);
        for (String item : new String[] {"National", "Settings"}) {
            // Each round goes back to Home first, since the radio lives on the home fragment and
            // the previous round left another screen open; both a category and Settings must stop
            // playback.
            main.onNavigationItemSelected(MainScreenTest.item(main, "Home"));
            Home_Fragment home = HomeTest.home(main);
            waitFor(() -> home.audio_container.getVisibility() == View.VISIBLE);
            home.play_btn.performClick();
            waitFor(() -> LaunchScreen.mediaPlayer.isPlaying());
            main.onNavigationItemSelected(MainScreenTest.item(main, item));
            assertFalse(LaunchScreen.mediaPlayer.isPlaying());
        }
    }
}
