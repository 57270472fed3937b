/*
 * Stand-in for the push service's instance id (the served firebase-iid lacks the no-argument
 * getToken()): no Google service is asked; the device token is made here once a process and is
 * the same on every call.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
