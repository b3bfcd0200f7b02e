/*
 * Stand-in for Firebase's messaging service base class (push is a service that can't be had here):
 * a plain Android Service whose callbacks the app overrides; nothing delivers pushes to it except a
 * caller (e.g. a test) invoking onMessageReceived. Not the vendor's code.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
