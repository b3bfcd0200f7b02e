package com.valmetra.chronic.networkhandler.errors;

import com.valmetra.chronic.networkhandler.globalcallback.INetworkResult;

/**
 * Holds the INetworkResult that a presenter's network results are reported to.
 */
public class NetworkHandler<T> {
    private final INetworkResult mNetworkResult;

    public NetworkHandler(INetworkResult networkResult) {
        mNetworkResult = networkResult;
    }
}
