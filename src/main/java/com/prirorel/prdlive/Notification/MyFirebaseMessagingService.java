/*
 * Turns incoming push data messages into news notifications: a message whose data has a "url" key
 * is copied field by field into a NewsDataProvider and handed to CustomNotification, which picks
 * the picture or text layout.
 */
package com.prirorel.prdlive.Notification;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.prirorel.prdlive.Data_Provider.NewsDataProvider;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        if (remoteMessage.getData()!=null && remoteMessage.getData().containsKey("url")) {

            NewsDataProvider newsDataProvider=new NewsDataProvider();
            // Integer.parseInt throws NumberFormatException when "id" is missing or not a whole
            // number, so such a message posts nothing.
            newsDataProvider.setId(Integer.parseInt(remoteMessage.getData().get("id")));
            newsDataProvider.setTitle(remoteMessage.getData().get("title"));
            newsDataProvider.setUrl(remoteMessage.getData().get("url"));
            newsDataProvider.setCategory(remoteMessage.getData().get("category"));
            newsDataProvider.setShare_url(remoteMessage.getData().get("share_url"));
            newsDataProvider.setImage(remoteMessage.getData().get("image"));


            sendNotification(newsDataProvider);

        }

    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }

    private void sendNotification(NewsDataProvider newsDataProvider) {

        final CustomNotification customNotification = new CustomNotification(getApplicationContext());

        // An image value longer than five characters, such as any full address, selects the
        // picture style; null, empty or shorter values fall back to text.
        if(newsDataProvider!=null && newsDataProvider.getImage()!=null && newsDataProvider.getImage().length()>5){

            customNotification.generateBigPictureStyleNotification(newsDataProvider);

        }else {

            customNotification.generateTextNotification(newsDataProvider);

        }

    }


}
