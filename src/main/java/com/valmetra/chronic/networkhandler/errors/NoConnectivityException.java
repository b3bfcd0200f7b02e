package com.valmetra.chronic.networkhandler.errors;

import java.io.IOException;

/**
 * Thrown by the Retrofit client's interceptor when the device has no network, before a request is
 * sent; the presenters turn it into onNoInternet with code 600.
 */
public class NoConnectivityException extends IOException {

    public NoConnectivityException(String message) {
        super(message);
    }
}
