package com.brareren.hicarelibrary.networkhandler.globalCallBack;

import java.util.List;

/**
 * What a screen receives from a presenter. The app's IResultView carries the same signatures, as
 * several classes implement both.
 */
public interface IResultView {
    void showResult(Object genaricObj, int callAPIId);

    void onDisplayMessage(String message, int callAPIId, int status_code);

    void onNoInternet(String message, int callAPIId, int status_code);

    void showArrayResult(List genaricObj, int callAPIId);
}
