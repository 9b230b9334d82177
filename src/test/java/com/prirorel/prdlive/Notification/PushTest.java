/*
 * Feeds Firebase data-message intents to MyFirebaseMessagingService under Robolectric and checks
 * what it posts: the channel, title and text, and a style that depends on whether the image loads.
 * It also checks that a tap goes through the splash screen to the full article. receive builds
 * each message and reads the result back from the shadow NotificationManager under the numeric id,
 * so every test relies on the service posting under the message's id.
 */
package com.prirorel.prdlive.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.prirorel.prdlive.AppTest;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;
import com.prirorel.prdlive.Show_Full_Article;
import com.prirorel.prdlive.Splash_Screen_Prd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** A data message becomes a notification whose tap opens the article. */
public class PushTest extends AppTest {

    /**
     * An empty id leaves out the url extra and returns null without a lookup, since
     * Integer.parseInt("") would throw; share_url is still set, so that case checks that a message
     * without url posts nothing.
     */
    static Notification receive(String id, String image) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("id", id)
                .putExtra("title", "News " + id).putExtra("category", "2")
                .putExtra("share_url", "http://localhost:8089/news/" + id);
        if (id.length() > 0) message.putExtra("url", "http://localhost:8089/news/" + id);
        if (image != null) message.putExtra("image", image);
        // Creates the service and hands it the message as a start command with flags 0 and start
        // id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        return id.isEmpty() ? null : shadowOf(manager()).getNotification(Integer.parseInt(id));
    }

    static NotificationManager manager() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pictureNotificationOpensTheArticleThroughTheSplash() {
        Notification notification = receive("101", "http://localhost:8089/images/101.png");
        assertEquals("prd_news", notification.getChannelId());
        assertNotNull(manager().getNotificationChannel("prd_news"));
        assertEquals("News 101", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tap to view", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertNotNull(GlobalNotificationBuilder.getNotificationCompatBuilderInstance());

        // getSavedIntent reads the intent wrapped in the PendingIntent without firing it, so the
        // splash is started here by hand with that intent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Splash_Screen_Prd.class.getName(), tap.getComponent().getClassName());
        prefs().edit().putString("FIRST_INSTALL", "1").commit();
        Splash_Screen_Prd splash = start(Splash_Screen_Prd.class, tap);
        // Advancing the main looper one second lets the splash's delayed step run; by then it must
        // have started the article and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent article = started(splash);
        assertEquals(Show_Full_Article.class.getName(), article.getComponent().getClassName());
        assertEquals("http://localhost:8089/news/101", ((NewsDataProvider) article.getSerializableExtra("data")).getUrl());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anOlderNotificationOpensItsOwnNews() {
        // PendingIntents that match on request code and intent can share extras, so this checks
        // that the first notification still carries news 101 after the second one is posted.
        Notification older = receive("101", null);
        receive("102", null);
        Intent tap = shadowOf(older.contentIntent).getSavedIntent();
        assertEquals("http://localhost:8089/news/101", ((NewsDataProvider) tap.getSerializableExtra("data")).getUrl());
    }

    @Test
    public void textNotificationWithoutAnImageAndNoneWithoutAUrl() {
        // x.png is not a loadable URL, so a missing image and a failing image must both fall back
        // to BigTextStyle.
        for (String image : new String[] {null, "x.png"}) {
            Notification notification = receive("102", image);
            assertEquals(Notification.BigTextStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
            assertEquals("prd_news", notification.getChannelId());
        }
        // Both rounds reuse id 102, so the second replaces the first and one notification remains;
        // the message without a url adds none.
        assertEquals(1, shadowOf(manager()).size());
        receive("", null);
        assertEquals(1, shadowOf(manager()).size());
    }
}
