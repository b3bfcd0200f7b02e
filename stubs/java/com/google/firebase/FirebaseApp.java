/*
 * Stand-in for Firebase (push messaging is a service that can't be had here): only the members the
 * app calls. Not the vendor's code; written from the app's calls.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp sDefault;

    private FirebaseApp() {
    }

    /** Sets up the default app once and returns it. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (sDefault == null) {
            sDefault = new FirebaseApp();
        }
        return sDefault;
    }
}
