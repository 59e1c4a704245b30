/*
 * Stand-in for Firebase Cloud Messaging's service: push needs Google's servers, which can't be
 * had here. A plain Service; a message handed to onMessageReceived is all it gets.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
