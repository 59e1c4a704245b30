/*
 * Stand-in for Firebase's instance ID service: push needs Google's servers, which can't be had
 * here. A plain Service that a token refresh reaches through onTokenRefresh.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
