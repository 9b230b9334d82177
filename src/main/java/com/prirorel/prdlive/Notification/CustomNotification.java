/*
 * Builds and posts notifications for incoming news. The two public methods take a
 * NewsDataProvider, use its id as both the notification id and the PendingIntent request code, and
 * attach the whole object as the "data" extra of an intent that opens Splash_Screen_Prd when
 * tapped. The picture variant first downloads the news image through getBitmapFromURL, blocking
 * the calling thread; the text variant shows only the title. Each call overwrites notif_id and the
 * builder held by GlobalNotificationBuilder, so both reflect the most recent notification.
 */
package com.prirorel.prdlive.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.prirorel.prdlive.Data_Provider.NewsDataProvider;
import com.prirorel.prdlive.Splash_Screen_Prd;

import in.gov.kerala.prd.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

public class CustomNotification {

    Context context;
    /**
     * Group key for picture notifications; text notifications use GROUP_NAME2, so the two kinds
     * never share a group.
     */
    String GROUP_NAME="DEFAULT";
    String GROUP_NAME2="DEFAULT2";
    /**
     * Holds the id of the latest news handled; each generate call overwrites it before using it.
     */
    int notif_id=0;

    public CustomNotification(Context context1) {

        context=context1;
    }

    /**
     * Posts a notification with custom collapsed and expanded layouts, always under id 0, so each
     * call replaces the previous one; tapping it opens Splash_Screen_Prd.
     */
    private void createNotification(String Title,String body_text,String category,String noti_img_url,String share_url) {

        Toast.makeText(context, "notificaton", Toast.LENGTH_SHORT).show();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent intent = new Intent(context, Splash_Screen_Prd.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses Splash_Screen_Prd if it is already on top instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        builder.setTicker(context.getResources().getString(R.string.custom_notification));
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setAutoCancel(true);
        Notification notification = builder.build();


        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
        String currentTime = DateFormat.getTimeInstance().format(new Date());
        // The current time, formatted for the default locale, is inserted into the collapsed
        // string resource, for example a time like 10:15:30 AM.
        contentView.setTextViewText(R.id.textView, context.getResources().getString(R.string.collapsed, currentTime));
        notification.contentView = contentView;

        RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_expanded);
        notification.bigContentView = expandedView;



        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notification);


    }

    public void generateBigPictureStyleNotification(NewsDataProvider newsDataProvider) {

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context.getApplicationContext());

        // A repeated news id replaces the earlier notification with that id instead of adding a
        // new one.
        notif_id=newsDataProvider.getId();



        Log.d("TAG", "generateBigPictureStyleNotification()");

        MockDatabase.BigPictureStyleSocialAppData bigPictureStyleSocialAppData =
                MockDatabase.getBigPictureStyleData();

        String channelId = NotificationUtil.createNotificationChannel(context, bigPictureStyleSocialAppData);

        // getBitmapFromURL returns null when the download fails, and that null is what bigPicture
        // receives.
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                .bigPicture(getBitmapFromURL(newsDataProvider.getImage()))
                .setBigContentTitle(newsDataProvider.getTitle())
                .setSummaryText("Tap to view");

        Intent intent = new Intent(context, Splash_Screen_Prd.class);

        // The whole news object travels in the intent under the key "data", for the opened screen
        // to read.
        intent.putExtra("data",newsDataProvider);




        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);

        // The news id as request code gives each news its own PendingIntent, so an older
        // notification keeps its own "data"; FLAG_UPDATE_CURRENT updates a repeated id's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                notif_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), channelId);
        // Replaces the builder held in GlobalNotificationBuilder, so it refers to the latest
        // notification's builder.
        GlobalNotificationBuilder.setNotificationCompatBuilderInstance(builder);

        // With DEFAULT_ALL the post uses the default sound, vibration and lights;
        // VISIBILITY_PRIVATE hides its content on a secure lock screen.
        Notification notification = builder.setStyle(bigPictureStyle)
                .setAutoCancel(true)
                .setContentTitle(newsDataProvider.getTitle())
                .setContentText("Tap to view")
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.colorPrimaryDark))
                .setGroupSummary(true)
                .setGroup(GROUP_NAME)
                .setCategory(Notification.CATEGORY_SOCIAL)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE).build();

        notificationManager.notify(notif_id, notification);

    }


    /**
     * Same flow as the picture variant without an image download, posted under GROUP_NAME2 and
     * with high priority, which matters on devices that use priority rather than channel
     * importance.
     */
    public void generateTextNotification(final NewsDataProvider newsDataProvider) {

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context.getApplicationContext());

        Log.d("TAG", "generateTextNotification()");

        notif_id=newsDataProvider.getId();

        MockDatabase.BigPictureStyleSocialAppData bigPictureStyleSocialAppData =
                MockDatabase.getBigPictureStyleData();

        String channelId = NotificationUtil.createNotificationChannel(context, bigPictureStyleSocialAppData);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(newsDataProvider.getTitle())
                .setSummaryText("Tap to view");

        // onClick
        Intent intent = new Intent(context, Splash_Screen_Prd.class);

        intent.putExtra("data",newsDataProvider);




        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);

        // Request code and flag follow the same rule as the picture variant: one PendingIntent per
        // news id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                notif_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), channelId);
        GlobalNotificationBuilder.setNotificationCompatBuilderInstance(builder);

        Notification notification = builder.setStyle(bigTextStyle)
                .setAutoCancel(true)
                .setContentTitle(newsDataProvider.getTitle())
                .setContentText("Tap to view")
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.colorPrimaryDark))
                .setGroupSummary(true)
                .setGroup(GROUP_NAME2)
                .setCategory(Notification.CATEGORY_SOCIAL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE).build();

        notificationManager.notify(notif_id, notification);

    }


    //to get the image from the url
    public static Bitmap getBitmapFromURL(String strURL) {
        // Opens a connection to the address and decodes the stream into a bitmap;
        // try-with-resources closes the stream on both paths. An IOException, including a
        // malformed address, is printed and gives null; decodeStream also returns null for data it
        // cannot decode.
        try (InputStream in = new URL(strURL).openConnection().getInputStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            System.out.println(e);
            return null;
        }
    }
}
