/*
 * Stand-in for Firebase Cloud Messaging (a push service that can't be had here): only the members
 * the app calls. The registration token is generated locally, kept until deleteToken(), and handed
 * out through a completed Task. Not the vendor's code; written from the app's calls.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private String mToken;
    private boolean mAutoInitEnabled = true;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (mToken == null) {
            mToken = "local-" + UUID.randomUUID();
        }
        return Tasks.forResult(mToken);
    }

    public synchronized Task<Void> deleteToken() {
        mToken = null;
        return Tasks.forResult(null);
    }

    public void setAutoInitEnabled(boolean enabled) {
        mAutoInitEnabled = enabled;
    }
}
