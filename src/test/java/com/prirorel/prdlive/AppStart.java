package com.prirorel.prdlive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see the README), not a test: with the news server stand-in running, Robolectric
 * creates the launcher activity, lets the app's clock run past the splash, opens the screen the
 * splash chose, and prints it and its visible texts; a PNG of it goes to target/screen.png.
 * -Dprd.installed=true starts as a later run, which opens LaunchScreen instead of the intro.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("prd.installed")) prefs().edit().putString("FIRST_INSTALL", "1").commit();
        Activity splash = Robolectric.buildActivity(Splash_Screen_Prd.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = started(splash);
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        View root = screen.getWindow().getDecorView();
        System.out.println("Showing: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + texts(root));
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: target/screen.png");
        } catch (RuntimeException | LinkageError e) {
            System.out.println("Robolectric could not draw the screen here: " + e);
        }
    }
}
