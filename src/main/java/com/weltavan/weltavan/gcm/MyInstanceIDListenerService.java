/*
 * Responds to Firebase instance ID token refreshes by requesting the current registration token
 * from FirebaseInstanceId.
 */
package com.weltavan.weltavan.gcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId.getInstance().getToken();
    }
}
