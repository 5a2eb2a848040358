// Stand-in for Firebase Cloud Messaging's client (com.google.firebase:firebase-messaging), whose
// service can't run here: there is no Firebase project to register with. It hands out this
// installation's token, made here once per process; no message ever reaches the device.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
