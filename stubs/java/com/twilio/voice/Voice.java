/*
 * Stand-in for the Twilio Voice SDK (the phone line is a device/service that can't be had here):
 * only what VoiceActivity calls. connect() places no real call: with an access token the call
 * rings and connects on the main thread; without one it fails. Not the vendor's code.
 */
package com.twilio.voice;

import android.content.Context;

public final class Voice {
    private Voice() {
    }

    public static Call connect(Context context, ConnectOptions options, Call.Listener listener) {
        Call call = new Call(options, listener);
        call.start();
        return call;
    }
}
