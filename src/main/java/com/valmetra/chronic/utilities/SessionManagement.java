/*
 * Static helpers used across screens: one loader dialog kept in a static field, reading the
 * signed-in user from shared preferences, styled toasts, a network check, a per-letter color
 * lookup and small string helpers. Both showProgressDialog variants and dismissProgressDialog work
 * on the same dialog field, so a new loader replaces any one still showing. getUserId and
 * getClientId go through getUserData, which may also start the login screen when no user is
 * stored.
 */
package com.valmetra.chronic.utilities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.common.LoginModel;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.auth.activities.ForgotPasswordActivity;
import com.valmetra.chronic.auth.activities.ForgotUsernameActivity;
import com.valmetra.chronic.auth.activities.LoginScreen;
import com.valmetra.chronic.auth.activities.NeedSignInHelpActivity;
import com.valmetra.chronic.common.Constants;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class SessionManagement {

    private static final String TAG = SessionManagement.class.getSimpleName();
    /**
     * Only one loader exists at a time: the one most recently shown. It stays referenced after it
     * is dismissed.
     */
    public static Dialog dialog;
    public static TextView mNotificationBadge;

    /**
     * Dismisses a loader that is still showing before building a new one, so repeated calls never
     * stack dialogs. Back can cancel it, but a touch outside cannot.
     */
    public static void showProgressDialog(Context mContext) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            dialog = new Dialog(mContext, R.style.loaderDialog);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.loader);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } catch (NullPointerException e) {
            e.printStackTrace();
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * With isSubmitInProgress true, a loader already on screen is left as is and no new one is
     * made. With false it behaves like the one-argument form.
     */
    public static void showProgressDialog(Context mContext, boolean isSubmitInProgress) {
        try {
            if (dialog != null && dialog.isShowing()) {
               if (isSubmitInProgress)
                   return;
               dialog.dismiss();
            }

            dialog = new Dialog(mContext, R.style.loaderDialog);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.loader);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } catch (NullPointerException e) {
            e.printStackTrace();
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    public static void dismissProgressDialog() {
        try {
            // The field is not cleared, so isShowing on it reports false afterwards.
            if (dialog != null) dialog.dismiss();
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in dismissProgressDialog", ex);
        }
    }

    /**
     * Parses the JSON in the userdetails preference into a LoginModel. When that preference is
     * empty and the context is not one of the four sign-in screens, it starts LoginScreen but
     * still goes on to parse. Gson returns null for empty input, so callers then get null.
     */
    public static LoginModel getUserData(Context context) {
        if (!(context instanceof NeedSignInHelpActivity) && !(context instanceof LoginScreen)
                && !(context instanceof ForgotPasswordActivity) && !(context instanceof ForgotUsernameActivity) && SharedPrefsUtils.getStringPreference(context, "userdetails").equals(""))
            context.startActivity(new Intent(context, LoginScreen.class));
        return new Gson().fromJson(SharedPrefsUtils.getStringPreference(context, "userdetails"), LoginModel.class);
    }

    /**
     * Returns 0 both when no user is stored and when reading fails.
     */
    public static int getUserId(Context context) {
        try {
            LoginModel loginModel = getUserData(context);
            if (loginModel != null) return loginModel.getUserID();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getUserId", e);
        }
        return 0;
    }


    /**
     * Same path as getUserId but reads the client id, also giving 0 when no user is stored or
     * reading fails.
     */
    public static int getClientId(Context context) {
        try {
            LoginModel loginModel = getUserData(context);
            if (loginModel != null) return loginModel.getClientID();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getUserId", e);
        }
        return 0;
    }

    public static void showToast(Context mContext, String message) {
        try {
            // Before Android Q the default toast view is restyled: its background is tinted with
            // themeCardBg and its text gets toastTextStyle with 2 dp of extra line spacing. From Q
            // on, a custom layout is inflated instead and shown for the long duration rather than
            // the short one.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
                View view = toast.getView();
                view.getBackground().setColorFilter(Constants.setTextColorFromAttribute(mContext, R.attr.themeCardBg), PorterDuff.Mode.SRC_IN);
                TextView text = view.findViewById(android.R.id.message);
                text.setTextAppearance(R.style.toastTextStyle);
                text.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources().getDisplayMetrics()), 1f);
                toast.show();
            } else {
                Toast toast = new Toast(mContext);
                toast.setDuration(Toast.LENGTH_LONG);
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.valmetra_toast_layout, null);
                TextView textView = view.findViewById(R.id.tvToast);
                textView.setText(message);
                toast.setView(view);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after the last dot: report.pdf gives pdf and a.tar.gz gives gz. A name
     * without a dot comes back whole, because lastIndexOf gives -1 and the substring then starts
     * at 0.
     */
    public static String getFileExt(@NonNull final String file) {
        return file.substring(file.lastIndexOf(".") + 1);
    }

    /**
     * Maps a single uppercase letter to a fixed color. Any other string, including lowercase
     * letters or longer text, gets the same color as A. A null name throws from the switch.
     */
    public static int getColor(String name) {
        int color;
        switch (name) {
            case "A":
                color = Color.parseColor("#1ABC9C");
                break;
            case "B":
                color = Color.parseColor("#16A085");
                break;
            case "C":
                color = Color.parseColor("#F1C40F");
                break;
            case "D":
                color = Color.parseColor("#F39C12");
                break;
            case "E":
                color = Color.parseColor("#2ECC71");
                break;
            case "F":
                color = Color.parseColor("#27AE60");
                break;
            case "G":
                color = Color.parseColor("#C1BB49");
                break;
            case "H":
                color = Color.parseColor("#D35400");
                break;
            case "I":
                color = Color.parseColor("#3498DB");
                break;
            case "J":
                color = Color.parseColor("#2980B9");
                break;
            case "K":
                color = Color.parseColor("#E74C3C");
                break;
            case "L":
                color = Color.parseColor("#C0392B");
                break;
            case "M":
                color = Color.parseColor("#9B59B6");
                break;
            case "N":
                color = Color.parseColor("#8E44AD");
                break;
            case "O":
                color = Color.parseColor("#BDC3C7");
                break;
            case "P":
                color = Color.parseColor("#34495E");
                break;
            case "Q":
                color = Color.parseColor("#2C3E50");
                break;
            case "R":
                color = Color.parseColor("#95A5A6");
                break;
            case "S":
                color = Color.parseColor("#7F8C8D");
                break;
            case "T":
                color = Color.parseColor("#EC87BF");
                break;
            case "U":
                color = Color.parseColor("#D870AD");
                break;
            case "V":
                color = Color.parseColor("#F69785");
                break;
            case "W":
                color = Color.parseColor("#9BA37E");
                break;
            case "X":
                color = Color.parseColor("#B49255");
                break;
            case "Y":
                color = Color.parseColor("#B49255");
                break;
            case "Z":
                color = Color.parseColor("#A94136");
                break;
            default:
                color = Color.parseColor("#1ABC9C");
                break;


        }
        return color;


    }

    public static boolean checkConnection(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reports connected only when an active network exists and says it is both available
            // and connected. Any exception counts as offline.
            return connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isAvailable()
                    && connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the hardware address of the interface named wlan0, matched in any case, and formats
     * each byte as two uppercase hex digits joined by colons, so six bytes give 17 characters.
     * Returns an empty string when there is no such interface, it has no address, or any exception
     * occurs.
     */
    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X on a byte pads to two digits and prints a negative byte as its unsigned
                    // value.
                    res1.append(String.format("%02X:", b));
                }
                // Removes the trailing colon left by the loop.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return "";
    }

    public static String getAppOS() {
        return "Android";
    }
}
