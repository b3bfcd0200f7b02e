/*
 * Stand-in for the Twilio Voice SDK's call options (see Voice): the access token and the call
 * parameters (e.g. "To"). Not the vendor's code.
 */
package com.twilio.voice;

import java.util.HashMap;
import java.util.Map;

public final class ConnectOptions {
    private final String mAccessToken;
    private final Map<String, String> mParams;

    private ConnectOptions(Builder builder) {
        mAccessToken = builder.mAccessToken;
        mParams = builder.mParams;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public static final class Builder {
        private final String mAccessToken;
        private Map<String, String> mParams = new HashMap<>();

        public Builder(String accessToken) {
            mAccessToken = accessToken;
        }

        public Builder params(Map<String, String> params) {
            mParams = new HashMap<>(params);
            return this;
        }

        public ConnectOptions build() {
            return new ConnectOptions(this);
        }
    }
}
