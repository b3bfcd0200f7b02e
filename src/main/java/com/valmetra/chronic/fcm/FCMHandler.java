/*
 * Turns Firebase Cloud Messaging token handling on and off and saves the current registration
 * token. enableFCM turns on auto-init, then after a 3000 ms delay on a Timer thread calls getToken
 * on a new handler. getToken initializes the default Firebase app, requests the token
 * asynchronously, and writes it to shared preferences when the request succeeds. disableFCM turns
 * off auto-init and deletes the token on a separate thread.
 */
package com.valmetra.chronic.fcm;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.valmetra.chronic.ELog;

import java.util.Timer;
import java.util.TimerTask;

public class FCMHandler {
    private final String TAG = FCMHandler.class.getSimpleName();

    /**
     * Auto-init is switched on at once, but the token is fetched only after the delay, on the
     * Timer's background thread; cancelling in finally after the single run lets that thread end.
     */
    public void enableFCM(final Context context) {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        try {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // A new handler is enough, because getToken depends only on the context
                        // passed in.
                        FCMHandler fcmHandler = new FCMHandler();
                        fcmHandler.getToken(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        timer.cancel();
                    }
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * deleteToken runs on a plain new Thread; exceptions thrown while making the call are printed,
     * and its asynchronous result is not observed.
     */
    public void disableFCM() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        Runnable o = new Runnable() {
            @Override
            public void run() {

                try {
                    FirebaseMessaging.getInstance().deleteToken();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        new Thread(o).start();
    }


    public void getToken(final Context context) {
        try {
            // Makes sure the default Firebase app is set up before FirebaseMessaging.getInstance
            // is called.
            FirebaseApp.initializeApp(context);
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // On failure only a warning is logged, and any token stored earlier
                            // stays in preferences.
                            if (!task.isSuccessful()) {
                                ELog.w(TAG, "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();
                            // The token is saved under the key fcmtaken and replaces any earlier
                            // value.
                            SharedPrefsUtils.setStringPreference(context, "fcmtaken", token);
                            ELog.d(TAG, "FCM Token received");

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
