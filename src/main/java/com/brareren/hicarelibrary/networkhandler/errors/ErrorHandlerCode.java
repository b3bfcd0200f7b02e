package com.brareren.hicarelibrary.networkhandler.errors;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.utilities.SessionManagement;

/**
 * Reports a failed request (its code and message: 600 no connection, 901 and HTTP codes server
 * errors) to the user as soon as it is made: an error dialog over the calling screen with the
 * message, or, when the context is not a running screen, a toast. An empty message falls back to
 * the generic server error text.
 */
public class ErrorHandlerCode {

    public ErrorHandlerCode(Context context, int errorCode, String message) {
        try {
            String text = (message == null || message.trim().isEmpty()) ? context.getString(R.string.server_error) : message;
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.app_name))
                        .setMessage(text)
                        .setCancelable(true)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                        .show();
            } else {
                SessionManagement.showToast(context, text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
