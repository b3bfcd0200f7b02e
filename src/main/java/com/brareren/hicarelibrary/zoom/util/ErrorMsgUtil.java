/*
 * Maps a Video SDK result code to a fixed English message with one switch. Any code without its
 * own case falls to the default branch, so the result is never null.
 */
package com.brareren.hicarelibrary.zoom.util;

import us.zoom.sdk.ZoomVideoSDKErrors;

/**
 * Turns a Zoom Video SDK result code into the text shown to the user.
 */
public class ErrorMsgUtil {

    public static String getMsgByErrorCode(int errorCode) {
        switch (errorCode) {
            case ZoomVideoSDKErrors.Errors_Success:
                return "Success";
            case ZoomVideoSDKErrors.Errors_Wrong_Usage:
                return "Wrong usage of the video SDK";
            case ZoomVideoSDKErrors.Errors_Uninitialize:
                return "Video SDK is not initialized";
            case ZoomVideoSDKErrors.Errors_Invalid_Parameter:
                return "Invalid parameter";
            case ZoomVideoSDKErrors.Errors_Session_Not_Started:
                return "Session not started";
            // Unlisted codes keep their number in the text; for example, 12 gives "Error code:
            // 12".
            default:
                return "Error code: " + errorCode;
        }
    }
}
