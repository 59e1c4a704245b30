/*
 * Handles incoming Firebase Cloud Messaging messages by reading each message's sender and data
 * payload.
 */
package com.weltavan.weltavan.gcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFcmListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        message.getFrom();
        message.getData();
    }
}
