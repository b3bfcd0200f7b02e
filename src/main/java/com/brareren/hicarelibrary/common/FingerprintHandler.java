/*
 * Runs one FingerprintManager authentication attempt and forwards each system callback to the
 * FingerPrintCallback given at construction. startAuth creates the CancellationSignal that
 * onAuthenticationError later cancels, so startAuth must run before any callback can arrive.
 */
package com.brareren.hicarelibrary.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private final Context context;
    CancellationSignal cancellationSignal;
    public FingerPrintCallback fingerPrintCallback;

    public FingerprintHandler(Context mContext, FingerPrintCallback mFingerPrintCallback) {
        context = mContext;
        fingerPrintCallback = mFingerPrintCallback;
    }

    /**
     * Returns without scanning or calling back when USE_FINGERPRINT is not granted. The signal is
     * created before that check, so it is never null once startAuth has run.
     */
    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        cancellationSignal = new CancellationSignal();
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Errors end the attempt, so the listener is told first and then the signal is cancelled.
        this.fingerPrintCallback.onFingerPrintFailure(errString, false, errMsgId);
        this.cancellationSignal.cancel();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help hints are reported with the fixed code 2 rather than helpMsgId.
        this.fingerPrintCallback.onFingerPrintFailure(helpString, false, 2);
    }

    @Override
    public void onAuthenticationFailed() {
        // A finger that is read but not matched reports Constants.FINGERPRINT_FAILED, which is 1.
        this.fingerPrintCallback.onFingerPrintFailure("Fingerprint not recognised. Please try again.", false, Constants.FINGERPRINT_FAILED);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        this.fingerPrintCallback.onFingerPrintSuccess("Fingerprint Authentication succeeded.", true);
    }

    public interface FingerPrintCallback {
        void onFingerPrintFailure(CharSequence mCharSequence, boolean success, int failed);

        void onFingerPrintSuccess(String msg, boolean success);
    }

}
