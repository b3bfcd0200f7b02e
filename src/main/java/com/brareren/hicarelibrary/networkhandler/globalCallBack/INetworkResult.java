package com.brareren.hicarelibrary.networkhandler.globalCallBack;

/**
 * Result callback of a request: the parsed answer with its request code, or an error message with
 * the request code and the status code.
 */
public interface INetworkResult {
    void onSuccess(Object success, int type);

    void onError(String error, int type, int code);
}
