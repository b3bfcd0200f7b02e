package com.valmetra.chronic.networkhandler.globalcallback;

/**
 * Where a network request's outcome goes: the converted response, or an error message with the
 * request code and the error code.
 */
public interface INetworkResult {
    void onSuccess(Object object, int requestCode);

    void onError(String error, int requestCode, int errorCode);
}
