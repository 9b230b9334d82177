/*
 * Checks where the splash screen goes once its one-second delay has passed, and its push setup. On
 * a first run it subscribes to two topics, opens the intro and sends its push token to the server,
 * which the helper reads back. Once FIRST_INSTALL is "1", it opens LaunchScreen and finishes.
 */
package com.prirorel.prdlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** Splash_Screen_Prd routes after its second. */
public class LaunchTest extends AppTest {

    @Test
    public void firstRunRegistersTheTokenAndOpensTheIntro() throws Exception {
        Splash_Screen_Prd splash = start(Splash_Screen_Prd.class, new Intent());
        assertTrue(FirebaseMessaging.getInstance().isSubscribed("PRDLive"));
        assertTrue(FirebaseMessaging.getInstance().isSubscribed("Test"));
        // Nothing is started before the second has passed.
        assertNull(started(splash));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Intro_Slider.class.getName(), started(splash).getComponent().getClassName());

        AtomicReference<String> token = new AtomicReference<>();
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token::set);
        // The stored token list is read as text and must contain this token in quotes.
        waitFor(() -> registered().contains("\"" + token.get() + "\""));
    }

    @Test
    public void laterRunsOpenLaunchScreen() {
        prefs().edit().putString("FIRST_INSTALL", "1").commit();
        Splash_Screen_Prd splash = start(Splash_Screen_Prd.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LaunchScreen.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static String registered() {
        try {
            // Any read failure becomes an AssertionError, so waitFor's condition can call this
            // without a checked exception.
            return new String(new URL("http://localhost:8089/fcm_tokens").openStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
