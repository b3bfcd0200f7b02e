/*
 * Shared static helpers for the app's screens: one loader dialog kept in a static field, which
 * each show call replaces and dismissProgressDialog closes, plus toasts, an input filter, a
 * letter-to-color map, a network check and a MAC lookup. The signed-in user is stored as one Gson
 * JSON string under the "userdetails" preference. The getters read and parse that string on every
 * call. updateUserInfo and updatePreferredLanguage read it, change some fields and write the whole
 * object back through SharedPrefsUtils. The id, name and client getters start the login activity
 * when the string is empty, and still return their defaults.
 */
package com.brareren.hicarelibrary.utilities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.LoginModel;
import com.brareren.hicarelibrary.profile.model.GetUserProfile;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/*
 * Platform class : Common functions like showing progress bar, getUserdata, etc
 * */
@SuppressWarnings("ALL")
public class SessionManagement {
    private final String TAG = "SessionManagement";
    /**
     * Only one loader is tracked at a time: each show call dismisses the previous one before
     * replacing this reference. The reference keeps the Context it was built with until the next
     * show call replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Dialog dialog = null;

    /* To show progressbar */
    public static void showProgressDialog(Context mContext) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Any failure here is caught and printed, so no loader appears; for example, show
            // throws when the Context is an activity that has already finished.
            dialog = new Dialog(mContext, R.style.loaderDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The back button can cancel the loader, but a touch outside it cannot.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.loader);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* To show progressbar, optionally keeping the one already showing */
    public static void showProgressDialog(Context mContext, boolean ignorePreviousShowCall) {
        try {
            if (dialog != null && dialog.isShowing()) {
                // With the flag set, a loader already on screen is kept and no new one is built;
                // otherwise this behaves like the one-argument overload.
                if (ignorePreviousShowCall) {
                    return;
                } else {
                    dialog.dismiss();
                }
            }
            dialog = new Dialog(mContext, R.style.loaderDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.loader);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* To dismiss progressbar */
    public static void dismissProgressDialog() {
        // Closes only the most recent loader. Dialog.dismiss may be called more than once, so
        // repeated calls or calls with nothing showing do no harm.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /*To ignore whitespace at the start of text while entering or pasting in EditText*/
    public static InputFilter ignoreFirstWhiteSpace() {

        return new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // At position 0 only the leading whitespace of the insertion is dropped, so pasting
                // " a b" into an empty field inserts "a b". Anywhere else, input passes unchanged.
                int i = start;
                while (dstart == 0 && i < end && Character.isWhitespace(source.charAt(i))) {
                    i++;
                }
                // Returning null keeps the inserted text as typed; a subsequence replaces it. An
                // insertion made only of whitespace at position 0 becomes empty, so nothing is
                // added.
                return i == start ? null : source.subSequence(i, end);
            }

        };
    }


    /**
     * Returns null when nothing is stored, because Gson parses an empty string to null. Malformed
     * JSON throws to the caller, since nothing here catches it.
     */
    public static LoginModel getUserData(Context mContext) {
        Gson gson = new Gson();
        String json = SharedPrefsUtils.getStringPreference(mContext, "userdetails");
        return gson.fromJson(json, LoginModel.class);
    }

    // To get userId
    public static int getUserId(Context mContext) {
        int userId = 0;
        try {
            String json = SharedPrefsUtils.getStringPreference(mContext, "userdetails");
            // An empty string means no user is stored: the login screen is started, but the method
            // goes on, Gson yields null and 0 is returned. Any exception, including one from
            // startActivity, is caught and also gives 0.
            if (json.equals("")) {
                mContext.startActivity(new Intent(mContext, Infrastructure.LOGIN_ACTIVITY));
            }
            LoginModel userData = new Gson().fromJson(json, LoginModel.class);
            if (userData != null) {
                userId = userData.getUserID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userId;
    }

    // To get UserName
    public static String getUserName(Context mContext) {
        String userName = "";
        try {
            String json = SharedPrefsUtils.getStringPreference(mContext, "userdetails");
            // Same flow as getUserId: the login screen is started and the default "" is returned.
            if (json.equals("")) {
                mContext.startActivity(new Intent(mContext, Infrastructure.LOGIN_ACTIVITY));
            }
            LoginModel userData = new Gson().fromJson(json, LoginModel.class);
            if (userData != null) {
                userName = userData.getUserName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userName;
    }

    // To get ClientId
    public static int getClientId(Context mContext) {
        int clientId = 0;
        try {
            String json = SharedPrefsUtils.getStringPreference(mContext, "userdetails");
            // Same flow as getUserId; with no stored user the result is 0.
            if (json.equals("")) {
                mContext.startActivity(new Intent(mContext, Infrastructure.LOGIN_ACTIVITY));
            }
            LoginModel userData = new Gson().fromJson(json, LoginModel.class);
            if (userData != null) {
                clientId = userData.getClientID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return clientId;
    }

    /**
     * Whether a video call may start after a permission dialog: the camera, microphone, phone
     * state and bluetooth entries must be granted; storage, media and notification results do not
     * block it. An empty result, as from a cancelled request, counts as denied.
     */
    public static boolean callPermissionsGranted(String[] permissions, int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        // The loop stops at the shorter array, so a permission with no matching result is never
        // checked.
        for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && (Manifest.permission.CAMERA.equals(permissions[i]) || Manifest.permission.RECORD_AUDIO.equals(permissions[i]) || Manifest.permission.READ_PHONE_STATE.equals(permissions[i]) || Manifest.permission.BLUETOOTH_CONNECT.equals(permissions[i]))) {
                return false;
            }
        }
        return true;
    }

    public static void showToast(Context context, String message) {
        try {
            // Below API 29 the stock toast view is tinted with the theme's card background and its
            // text restyled. From API 29 the message goes into the inflated toast layout instead.
            // Any failure is caught and printed, so the toast may simply not appear.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                View view = toast.getView();
                view.getBackground().setColorFilter(Constants.setTextColorFromAttribute(context, R.attr.themeCardBg), PorterDuff.Mode.SRC_IN);
                TextView text = view.findViewById(android.R.id.message);
                text.setTextAppearance(R.style.toastTextStyle);
                // Converts 2dp to pixels for this screen's density, e.g. 6px at density 3.
                // setLineSpacing adds that amount to each line, with a multiplier of 1.
                float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
                text.setLineSpacing(space, 1);
                toast.show();
            } else {
                Toast toast = new Toast(context);
                toast.setDuration(Toast.LENGTH_LONG);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.valmetra_toast_layout, null);
                TextView tvToast = view.findViewById(R.id.tvToast);
                tvToast.setText(message);
                toast.setView(view);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns everything after the last dot: "report.pdf" gives "pdf" and "a.tar.gz" gives "gz".
     * With no dot, lastIndexOf is -1, so the whole input is returned. A null argument throws.
     */
    public static String getFileExt(String fileNameOrURL) {
        return fileNameOrURL.substring(fileNameOrURL.lastIndexOf(".") + 1);
    }

    /**
     * Maps a single uppercase letter A to Z to a fixed color. Lowercase letters, longer strings
     * and any other value fall to the default, which is the same color as "A". Matching is exact
     * and case-sensitive, and a null argument throws NullPointerException from the string switch.
     */
    public static int getColor(String mChar) {
        int color;
        switch (mChar) {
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
        boolean isConnected = false;
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns true only when an active network exists and reports itself both available
            // and connected. No active network, or any exception, gives false. The active network
            // is looked up afresh on each of the three calls.
            if (conn.getActiveNetworkInfo() != null && conn.getActiveNetworkInfo().isAvailable() && conn.getActiveNetworkInfo().isConnected()) {
                isConnected = true;
            } else {
                isConnected = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    /**
     * Copies the profile payload's fields onto the stored user and saves the whole object back, so
     * stored fields the payload does not carry keep their values. Nothing is written when the
     * body, its payload or the stored user is missing, and exceptions are only printed.
     */
    public static void updateUserInfo(Context mContext, GetUserProfile body) {
        try {
            if (body != null && body.getPayload() != null) {
                GetUserProfile.PayloadBean payloadBean = body.getPayload();
                LoginModel userData = getUserData(mContext);
                if (userData != null && payloadBean != null) {
                    userData.setFirstName(payloadBean.getFirstName());
                    userData.setLastName(payloadBean.getLastName());
                    userData.setGender(payloadBean.getGender());
                    userData.setDateOfBirth(payloadBean.getDateOfBirth());
                    userData.setEmail(payloadBean.getEmail());
                    userData.setUserName(payloadBean.getUserName());
                    userData.setNickName(payloadBean.getNickName());
                    userData.setProfileImageURL(payloadBean.getProfileImageURL());
                    // The payload's org node id is turned into text with String.valueOf, because
                    // the stored user keeps it as a string.
                    userData.setOrgNodeID(String.valueOf(payloadBean.getOrgNodeId()));
                    userData.setOrgNodeName(payloadBean.getOrgNodeName());
                    userData.setPcp(payloadBean.getPcp());
                    userData.setPcpid(payloadBean.getPcpid());
                    userData.setPreferredLanguage(payloadBean.getPreferredLanguage());
                    userData.setPreferredLanguageID(payloadBean.getPreferredLanguageID());
                    userData.setPreferredDisplayLanguage(payloadBean.getPreferredDisplayLanguage());
                    userData.setUserContacts(payloadBean.getUserContacts());
                    SharedPrefsUtils.setStringPreference(mContext, "userdetails", new Gson().toJson(userData));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null language is ignored. With no stored user, getUserData returns null, the setter call
     * throws, the exception is printed and nothing is written.
     */
    public static void updatePreferredLanguage(Context mContext, String preferredDisplayLanguage) {
        if (preferredDisplayLanguage != null) {
            try {
                LoginModel userData = getUserData(mContext);
                userData.setPreferredDisplayLanguage(preferredDisplayLanguage);
                SharedPrefsUtils.setStringPreference(mContext, "userdetails", new Gson().toJson(userData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the hardware address of the interface named wlan0 (the name is compared ignoring
     * case) as uppercase hex pairs joined by colons. It returns "" when there is no such
     * interface, when the interface has no address, or when listing interfaces fails.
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
                    // %02X prints each byte as two uppercase hex digits, and Formatter treats a
                    // negative byte as unsigned. So bytes 0x0A and -1 give "0A:FF:", and the
                    // trailing colon is removed below.
                    res1.append(String.format("%02X:", b));
                }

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

    /**
     * Unlike the rest of the class, this is an instance method. It sets the locale of the app's
     * resources from a language code, then finishes the activity. The Context must be an Activity,
     * otherwise the cast throws ClassCastException.
     */
    public void setLocale(Context mContext, String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = mContext.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        ((Activity) mContext).finish();
    }
}
