package com.brareren.hicarelibrary.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.enums.Language;
import com.brareren.hicarelibrary.common.model.ParametersBean;
import com.brareren.hicarelibrary.common.model.ThresholdDataBean;
import com.brareren.hicarelibrary.schedule.model.ChimeMeetingDetails;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Settings the app hands the library at start (ChronicApplication sets the static fields) and the
 * helpers shared by the screens of both packages.
 */
public class Infrastructure {

    /* Set by the app at start */
    public static int LOADER_GIF_RAW_RES_ID;
    public static int NOTIFICATION_ICON_ID;
    public static String APP_STORAGE_DIR = "";
    public static Class<?> LOGIN_ACTIVITY;
    public static String OAUTH_CLIENT = "";
    public static String API_USER_ID = "";
    public static String NOTIFICATION_APP_NAME = "";
    public static String TRACKING_APP_NAME = "";

    /* The dashboard's bottom navigation and the id of its schedule item, set by the dashboard */
    public static BottomNavigationView bottomNavigationView;
    public static int MENU_ID_SCHEDULE;

    /** A video consultation can be joined from this long (ms) before its start: 15 minutes. */
    public static final long VIDEO_CONSULTATION_BUFFER_TIME = 15 * 60 * 1000L;
    /** Largest file (in KB) that is uploaded: 25 MB. */
    public static final int MAX_UPLOAD_FILE_SIZE = 25 * 1024;

    /** True once the app went to the background; the next resumed screen reports the return. */
    public static boolean wasPaused = false;
    /** True once the user put off the display-language change offered after a profile sync. */
    public static boolean IS_LANGUAGE_CHANGE_LATER = false;

    /* Reading threshold status: the int form */
    private static final int READING_NORMAL = 0;
    private static final int READING_RISK = 1;
    private static final int READING_MODERATE = 2;

    private static AlertDialog languageDialog;

    private Infrastructure() {
    }

    /* ---------------- names ---------------- */

    /**
     * A person's name as lists show it, surname first: "Last, First", with the role's title in
     * front ("Dr. Last, First" for a doctor). A missing part is left out.
     */
    public static String getUIName(int roleId, String firstName, String lastName) {
        String first = firstName == null ? "" : firstName.trim();
        String last = lastName == null ? "" : lastName.trim();
        String name = last.isEmpty() ? first : (first.isEmpty() ? last : last + ", " + first);
        return withTitle(roleId, name);
    }

    /**
     * A person's name as a heading shows it, surname last: "First Last", with the role's title in
     * front ("Dr. First Last" for a doctor).
     */
    public static String getUINameWithSurnameLast(int roleId, String firstName, String lastName) {
        String first = firstName == null ? "" : firstName.trim();
        String last = lastName == null ? "" : lastName.trim();
        return withTitle(roleId, (first + " " + last).trim());
    }

    private static String withTitle(int roleId, String name) {
        String title = Constants.UserType.getUserRoleInitials(roleId);
        return (title == null || title.isEmpty() || name.isEmpty()) ? name : title + " " + name;
    }

    /** The word with its first letter in upper case: "john" gives "John". Null gives "". */
    public static String getFirstLetterCapital(String text) {
        if (text == null || text.trim().isEmpty()) {
            return "";
        }
        String value = text.trim();
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    /* ---------------- keyboard ---------------- */

    public static void hideSoftKeyboard(Activity activity) {
        try {
            if (activity == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
            if (imm != null && view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSoftKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            if (imm != null) {
                if (view != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ---------------- fragments ---------------- */

    /**
     * A transaction on the dashboard that holds the bottom navigation. A change made from the menu
     * switches at once; any other one slides in like a new screen.
     */
    public static FragmentTransaction getFragmentTransaction(boolean isMenuClick) {
        FragmentActivity activity = (FragmentActivity) unwrap(bottomNavigationView.getContext());
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (!isMenuClick) {
            transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out);
        }
        return transaction;
    }

    private static Context unwrap(Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /* ---------------- language ---------------- */

    /** Applies the display language (a name such as "Spanish", as stored under "lang") to the context's resources. */
    public static void languageChanges(Context context, String language) {
        try {
            Locale locale = new Locale(Language.getLanguageCode(language));
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers to switch to the display language the server's profile holds. Accepting stores it
     * (user details and "lang") and reloads the screen in it; "later" leaves the language as it is
     * and stops further offers in this run.
     */
    public static void showConfirmationDialog(final Activity activity, final String language) {
        try {
            if (activity == null || activity.isFinishing() || language == null || IS_LANGUAGE_CHANGE_LATER
                    || (languageDialog != null && languageDialog.isShowing())) {
                return;
            }
            languageDialog = new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.display_language_changed_title))
                    .setMessage(activity.getString(R.string.display_language_changed_message, language))
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.change_now), (dialog, which) -> {
                        SessionManagement.updatePreferredLanguage(activity, language);
                        SharedPrefsUtils.setStringPreference(activity, "lang", language);
                        languageChanges(activity, language);
                        activity.recreate();
                    })
                    .setNegativeButton(activity.getString(R.string.later), (dialog, which) -> IS_LANGUAGE_CHANGE_LATER = true)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ---------------- files ---------------- */

    /** Downloads the file at url (with the session's token) into Downloads/APP_STORAGE_DIR, showing it in the notification area. */
    public static void downloadFile(Context context, String fileName, String url) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.addRequestHeader("Authorization", SharedPrefsUtils.getStringPreference(context, "accesstoken"));
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            String dir = APP_STORAGE_DIR == null || APP_STORAGE_DIR.isEmpty() ? "" : APP_STORAGE_DIR + "/";
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, dir + fileName);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            SessionManagement.showToast(context, context.getString(R.string.downloading_file, fileName));
        } catch (Exception e) {
            e.printStackTrace();
            SessionManagement.showToast(context, context.getString(R.string.download_failed_description));
        }
    }

    /** The local path of the file a picker returned in data. */
    public static String getPath(Context context, Intent data) {
        return FilePickUtils.getSmartFilePath(context, data.getData());
    }

    /* ---------------- reading thresholds ---------------- */

    /**
     * The status of a reading against its parameter's bounds: READING_NORMAL from lower to higher,
     * READING_MODERATE from lowerLower below lower or above higher up to higherHigher, READING_RISK
     * beyond lowerLower or higherHigher. Without a parameter the reading counts as normal.
     */
    public static int getReadingThresoldStatus(double value, ParametersBean parameter) {
        if (parameter == null) {
            return READING_NORMAL;
        }
        if (value < parameter.getLowerLower() || value > parameter.getHigherHigher()) {
            return READING_RISK;
        }
        if (value < parameter.getLower() || value > parameter.getHigher()) {
            return READING_MODERATE;
        }
        return READING_NORMAL;
    }

    /**
     * The status of a reading against the index-th parameter of its device's thresholds, as
     * Constants.ReadingStatus names it (NORMAL, MODERATE, RISK); "" when there is no such
     * parameter.
     */
    public static String getReadingThresholdStatus(double value, ThresholdDataBean thresholdData, int index) {
        if (thresholdData == null || thresholdData.getParameters() == null || index < 0
                || index >= thresholdData.getParameters().size() || thresholdData.getParameters().get(index) == null) {
            return "";
        }
        switch (getReadingThresoldStatus(value, thresholdData.getParameters().get(index))) {
            case READING_RISK:
                return Constants.ReadingStatus.RISK;
            case READING_MODERATE:
                return Constants.ReadingStatus.MODERATE;
            default:
                return Constants.ReadingStatus.NORMAL;
        }
    }

    /** Colours the text for the status (normal, moderate or risk colour of the theme) and returns the status. */
    public static int setThresoldEffect(Context context, TextView textView, int status) {
        try {
            int attr = status == READING_RISK ? R.attr.textRisk : status == READING_MODERATE ? R.attr.textModerate : R.attr.textNormal;
            textView.setTextColor(Constants.setTextColorFromAttribute(context, attr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /* ---------------- colours and sizes ---------------- */

    private static final String[] CARD_COLORS = {"#3498DB", "#1ABC9C", "#9B59B6", "#F39C12", "#E74C3C", "#2ECC71", "#34495E", "#D35400"};

    /** A background colour for the index-th card; the colours repeat in a fixed order. */
    public static int getRandomColor(Context context, int index) {
        return Color.parseColor(CARD_COLORS[Math.abs(index) % CARD_COLORS.length]);
    }

    /** dp to pixels on the context's screen. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** Gives every tab title of the layout the app's font. */
    public static void setFontStyle(Context context, TabLayout tabLayout) {
        try {
            Typeface typeface;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "avenir_medium.otf");
            } catch (Exception e) {
                typeface = Typeface.DEFAULT;
            }
            ViewGroup tabs = (ViewGroup) tabLayout.getChildAt(0);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
                for (int j = 0; j < tab.getChildCount(); j++) {
                    if (tab.getChildAt(j) instanceof TextView) {
                        ((TextView) tab.getChildAt(j)).setTypeface(typeface);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The icon drawable with a badge of the count in its top right corner (no badge for 0); null if the icon can't be drawn. */
    public static Bitmap createBitmapFromView(Context context, int count, int drawableId) {
        try {
            Drawable icon = ContextCompat.getDrawable(context, drawableId);
            int size = dpToPx(context, 32);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, size, size);
            icon.draw(canvas);
            if (count > 0) {
                float radius = size / 4f;
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.RED);
                canvas.drawCircle(size - radius, radius, radius, paint);
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(radius * (count > 99 ? 0.8f : 1.2f));
                String text = count > 99 ? "99+" : String.valueOf(count);
                canvas.drawText(text, size - radius, radius - (paint.descent() + paint.ascent()) / 2, paint);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /* ---------------- device ---------------- */

    /** True when no screen of this app is in the foreground. */
    public static boolean isBackgroundRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isInBackground = true;
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && processInfo.pkgList != null) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        }
        return isInBackground;
    }

    /** The user's country (ISO code, lower case) from the SIM, else the network, else the locale. */
    public static String getUserCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String simCountry = tm.getSimCountryIso();
                if (simCountry != null && simCountry.length() == 2) {
                    return simCountry.toLowerCase(Locale.US);
                }
                if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    String networkCountry = tm.getNetworkCountryIso();
                    if (networkCountry != null && networkCountry.length() == 2) {
                        return networkCountry.toLowerCase(Locale.US);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Locale.getDefault().getCountry().toLowerCase(Locale.US);
    }

    /* ---------------- video calls ---------------- */

    /**
     * The join info a call screen takes (chime.data.JoinMeetingResponse) made from the server's
     * meeting details: the meeting and this user's attendee. Null when either is missing. The
     * response class is found by name, so this class does not wait for the call screens' code.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getJoinMeetingInfo(ChimeMeetingDetails details) {
        try {
            if (details == null || details.getMeeting() == null || details.getAttendee() == null) {
                return null;
            }
            Gson gson = new Gson();
            JsonObject meetingResponse = new JsonObject();
            meetingResponse.add("meeting", gson.toJsonTree(details.getMeeting()));
            JsonObject attendeeResponse = new JsonObject();
            attendeeResponse.add("attendee", gson.toJsonTree(details.getAttendee()));
            JsonObject joinInfo = new JsonObject();
            joinInfo.add("meetingResponse", meetingResponse);
            joinInfo.add("attendeeResponse", attendeeResponse);
            JsonObject response = new JsonObject();
            response.add("joinInfo", joinInfo);
            Class<?> type = Class.forName("com.brareren.hicarelibrary.chime.data.JoinMeetingResponse");
            return (T) gson.fromJson(response, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
