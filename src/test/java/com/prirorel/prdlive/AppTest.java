package com.prirorel.prdlive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import in.gov.kerala.prd.R;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import com.android.volley.NetworkDispatcher;
import com.prirorel.prdlive.Data_Provider.MySingleton;

import server.NewsServer;

/** Runs the app under Robolectric against the news server stand-in in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static NewsServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new NewsServer(NewsServer.PORT, NewsServer.DATA);
    }

    /** Each test is a fresh install: the app's Volley queue belongs to the application before. */
    @Before
    public void freshQueue() throws ReflectiveOperationException {
        Field instance = MySingleton.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void serverRunning() throws IOException {
        if (server == null) serverBack();
    }

    @AfterClass
    public static void stopServer() {
        if (failing != null) failing.stop(0);
        failing = null;
        if (server != null) server.stop();
        server = null;
    }

    /** Puts a server that answers every request with HTTP 500 in the news server's place. */
    public static void serverFails() throws IOException {
        serverAnswers(500, "error");
    }

    /**
     * Puts a server that answers every request with the status and body in the news server's
     * place; counts the requests.
     */
    public static AtomicInteger serverAnswers(int status, String body) throws IOException {
        stopServer();
        AtomicInteger requests = new AtomicInteger();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        failing = HttpServer.create(new InetSocketAddress("localhost", NewsServer.PORT), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        failing.start();
        return requests;
    }

    /** How many Volley network threads run: each request queue starts its own four. */
    public static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Lets the app's clock and the server run for a real second, for what must not happen. */
    public static void aSecondPasses() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static HttpServer failing;

    /** Brings the news server back in place of a failing one or none. */
    public static void serverBack() throws IOException {
        if (failing != null) failing.stop(0);
        failing = null;
        startServer();
    }

    /** Clicks Retry on every error dialog showing, after checking that one says the text. */
    public static void retryDialogs(String text) {
        boolean seen = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View root = dialog.getWindow().getDecorView();
            seen |= withText(root, text) != null;
            root.findViewById(R.id.network_retry_btn_popup).performClick();
        }
        assertTrue("no dialog says " + text, seen);
    }

    /** How many dialogs are showing. */
    public static int showingDialogs() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) count++;
        }
        return count;
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return app().getSharedPreferences("PRD_PREF", Context.MODE_PRIVATE);
    }

    /**
     * Lets the app's clock run, 20 ms a step, and the server and Volley's threads work, until the
     * test holds.
     */
    public static void waitFor(BooleanSupplier test) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (test.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The activity that the given one started last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first view below root that shows the text. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews (buttons included) below a view. */
    public static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return result;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result;
    }
}
