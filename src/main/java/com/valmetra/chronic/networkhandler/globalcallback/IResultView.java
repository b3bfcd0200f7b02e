package com.valmetra.chronic.networkhandler.globalcallback;

import java.util.List;

/**
 * What a screen receives from a presenter. Same signatures as the library's IResultView, as several
 * classes implement both.
 */
public interface IResultView {
    void showResult(Object genaricObj, int callAPIId);

    void onDisplayMessage(String message, int callAPIId, int status_code);

    void onNoInternet(String message, int callAPIId, int status_code);

    void showArrayResult(List genaricObj, int callAPIId);
}
