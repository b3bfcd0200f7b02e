/*
 * Stand-in for the Twilio Voice SDK's call (see Voice): a call's state and its listener. There is
 * no phone line: the call rings and connects on the main thread once placed with a token, fails
 * without one (or without a "To" number), and ends on disconnect(). Not the vendor's code.
 */
package com.twilio.voice;

import android.os.Handler;
import android.os.Looper;

public class Call {

    public enum State { CONNECTING, RINGING, CONNECTED, DISCONNECTED }

    public interface Listener {
        void onConnectFailure(Call call, CallException callException);

        void onRinging(Call call);

        void onConnected(Call call);

        void onDisconnected(Call call, CallException callException);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ConnectOptions mOptions;
    private final Listener mListener;
    private State mState = State.CONNECTING;
    private boolean mMuted;

    Call(ConnectOptions options, Listener listener) {
        mOptions = options;
        mListener = listener;
    }

    void start() {
        String token = mOptions.getAccessToken();
        String to = mOptions.getParams().get("To");
        mHandler.post(() -> {
            if (token == null || token.isEmpty() || to == null || to.isEmpty()) {
                mState = State.DISCONNECTED;
                mListener.onConnectFailure(this, new CallException(token == null || token.isEmpty() ? "Invalid access token" : "No number to call"));
                return;
            }
            mState = State.RINGING;
            mListener.onRinging(this);
            mHandler.post(() -> {
                if (mState == State.RINGING) {
                    mState = State.CONNECTED;
                    mListener.onConnected(this);
                }
            });
        });
    }

    public State getState() {
        return mState;
    }

    public String getTo() {
        return mOptions.getParams().get("To");
    }

    public void mute(boolean mute) {
        mMuted = mute;
    }

    public boolean isMuted() {
        return mMuted;
    }

    public void disconnect() {
        if (mState == State.DISCONNECTED) {
            return;
        }
        mState = State.DISCONNECTED;
        mHandler.post(() -> mListener.onDisconnected(this, null));
    }
}
