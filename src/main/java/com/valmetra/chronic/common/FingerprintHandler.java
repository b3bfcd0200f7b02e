/*
 * Bridges Android fingerprint authentication to a FingerPrintCallback: startAuth begins a scan
 * with a fresh CancellationSignal and this object as the listener, and each framework result is
 * passed on as a success or failure message. Failures carry a type: the framework's error id, 2
 * for help hints, or Constants.FINGERPRINT_FAILED for an unmatched finger.
 */
package com.valmetra.chronic.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import androidx.core.app.ActivityCompat;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    public FingerPrintCallback fingerPrintCallback;
    CancellationSignal cancellationSignal;
    private final Context context;
    public FingerprintHandler(Context mContext,FingerPrintCallback callback) {
        context = mContext;
        this.fingerPrintCallback = callback;
    }
    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        cancellationSignal = new CancellationSignal();
        // Without USE_FINGERPRINT permission this returns silently: no scan starts and the
        // callback is never called.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
            return;
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // update fingerprint authentication failure detail.
        fingerPrintCallback.onFingerPrintFailure(errString, false, errMsgId);
        // Cancelling after an error ends the scan; this needs startAuth to have run first, since
        // cancellationSignal is only set there.
        cancellationSignal.cancel();
    }
    /**
     * Help hints are reported as failures of type 2 with isSuccess false, and the scan keeps
     * running.
     */
    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // update fingerprint authentication with help message.
        fingerPrintCallback.onFingerPrintFailure(helpString, false, 2);
    }

    @Override
    public void onAuthenticationFailed() {
        // update failure detail
        fingerPrintCallback.onFingerPrintFailure("Fingerprint not recognised. Please try again.", false, Constants.FINGERPRINT_FAILED);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // show fingerprint authentication success.
        fingerPrintCallback.onFingerPrintSuccess("Fingerprint Authentication succeeded.", true);
    }


    public interface FingerPrintCallback {
        void onFingerPrintFailure(CharSequence message, boolean isSuccess, int failureType);

        void onFingerPrintSuccess(String message, boolean isSuccess);
    }
}
