// Stand-in for Firebase (com.google.firebase), which no registry serves. Push messages are handed over by the start or a test.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives push events as the SDK delivers them: an Intent with action {@link #ACTION_MESSAGING_EVENT}
 * started on the service. Its extras are the message (see {@link RemoteMessage#getData()}); the
 * extra "message_type" set to "deleted_messages" reports deleted messages instead, and the
 * action {@link #ACTION_NEW_TOKEN} with extra "token" a new token. A test may also call
 * {@link #deliver(RemoteMessage)} on a created service.
 */
public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            } else if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                if ("deleted_messages".equals(intent.getStringExtra("message_type"))) onDeletedMessages();
                else deliver(new RemoteMessage(intent.getExtras()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Hands one message to {@link #onMessageReceived}, as a push arriving. */
    public final void deliver(RemoteMessage message) {
        onMessageReceived(message);
    }

    public void onMessageReceived(RemoteMessage message) {}

    public void onDeletedMessages() {}

    public void onMessageSent(String msgId) {}

    public void onSendError(String msgId, Exception exception) {}

    public void onNewToken(String token) {}
}
