/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (it needs Google Play services on the
 * device). Only the calls the app makes: topic subscriptions and this install's push token.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** The token of this install: made on first use and kept for the life of the process. */
    private final String token = UUID.randomUUID().toString().replace("-", "");
    private final Set<String> topics = new CopyOnWriteArraySet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    /** Completes with the same token on every call. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    public boolean isSubscribed(String topic) {
        return topics.contains(topic);
    }
}
