package com.brareren.hicarelibrary.networkhandler.errors;

import com.brareren.hicarelibrary.networkhandler.globalCallBack.INetworkResult;

/**
 * Holds the INetworkResult (the presenter) that a request's outcome belongs to.
 */
public class NetworkHandler<T extends INetworkResult> {
    private final T mNetworkResult;

    public NetworkHandler(T networkResult) {
        mNetworkResult = networkResult;
    }
}
