/*
 * Stand-in for Firebase's instance ID: tokens come from Google's servers, which can't be had
 * here. This app instance gets one random token, kept for the life of the process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null, unlike Firebase's token, which is null until fetched.
     */
    public String getToken() {
        return token;
    }
}
