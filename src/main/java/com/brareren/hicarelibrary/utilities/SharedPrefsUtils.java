/*
 * Thin static wrappers over the app's default SharedPreferences file: each getter returns the
 * stored value or a default, and each setter writes one key with commit, which runs synchronously
 * and returns whether the write succeeded. Theme selection builds on these by reading the "theme"
 * string and applying a style to a Context; it must run before that Context's views are inflated
 * for setTheme to affect them. Encrypted storage of a username and password passes the device's
 * ANDROID_ID to CryptUtil and keeps the ciphertext, IV and salt as three Base64 strings, which the
 * matching getters decode and decrypt.
 */
package com.brareren.hicarelibrary.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.brareren.hicarelibrary.R;

import java.util.HashMap;

@SuppressWarnings({"ALL", "BooleanMethodIsAlwaysInverted", "unused"})
public class SharedPrefsUtils {

    //Prevents the instantiation
    private SharedPrefsUtils(){

    }

    //Gets the string from shared preference
    public static String getStringPreference(Context context, String key) {
        // A missing key gives "", the same value as an explicitly stored empty string;
        // SessionManagement treats "" as meaning no stored user.
        SharedPreferences  sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences != null) {
            return sharedPreferences.getString(key, "");
        }
        return "";
    }

    //Saves the string in shared preference
    public static boolean setStringPreference(Context context, String key, String value) {
        SharedPreferences  sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Null or empty keys are rejected with false, while the other setters have no such check.
        // A null value passed to putString removes the key when committed.
        if(sharedPreferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit blocks until the data is written to disk and returns false if the write
            // failed.
            return editor.commit();
        }
        return false;
    }

    //Gets the float value from shared preference
    public static float getFloatPreference(Context context, String key, float defValue) {
        SharedPreferences  sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences != null) {
            // getFloat throws ClassCastException if the key holds a value of another type; the
            // other typed getters behave the same way.
            return sharedPreferences.getFloat(key, defValue);
        }
        return defValue;
    }

    //Saves the float value in shared preference
    public static boolean setFloatPreference(Context context, String key, float value) {
        SharedPreferences  sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putFloat(key, value);
            return editor.commit();
        }
        return false;
    }

    //Gets the long value from shared preference
    public static long getLongPreference(Context context, String key, long defValue) {
        SharedPreferences  sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences != null) {
            return sharedPreferences.getLong(key, defValue);
        }
        return defValue;
    }

    //Saves the long value in shared preference
    public static boolean setLongPreference(Context context, String key, long value) {
        SharedPreferences  sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, value);
            return editor.commit();
        }
        return false;
    }

    //Gets the integer value from shared preference
    public static int getIntegerPreference(Context context, String key, int defValue) {
        SharedPreferences  sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences != null) {
            return sharedPreferences.getInt(key, defValue);
        }
        return defValue;
    }

    //Saves the integer value in shared preference
    public static boolean setIntegerPreference(Context context, String key, int value) {
        SharedPreferences  sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            return editor.commit();
        }
        return false;
    }

    //Gets the boolean value from shared preference
    public static boolean getBooleanPreference(Context context, String key, boolean defValue) {
        SharedPreferences  sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, defValue);
        }
        return defValue;
    }

    //Saves the boolean value in shared preference
    public static boolean setBooleanPreference(Context context, String key, boolean value) {
        SharedPreferences  sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            return editor.commit();
        }
        return false;
    }

    //Clears the shared preference
    public static boolean clearSharedPreference(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Removes every key in the default file, including the stored user, the theme and the
            // encrypted credentials.
            editor.clear();
            return editor.commit();
        }
        return false;
    }

    public static void setAppTheme(Context context) {
            String currentTheme = getAppTheme(context);
            // An unset theme reads as "" and, like any unknown value, reaches the default branch.
            // That branch stores "Light", so later calls take the Light case. The three System
            // values all follow the device's night mode.
            switch (currentTheme) {
                case "Light":
                    context.setTheme(R.style.valmetraThemeLight);
                    break;
                case "Dark":
                    context.setTheme(R.style.themeValmetraDark);
                    break;
                case "SystemDefault":
                    setThemeAsPerTheSystem(context);
                    break;
                case "SystemDark":
                    setThemeAsPerTheSystem(context);
                    break;
                case "SystemLight":
                    setThemeAsPerTheSystem(context);
                    break;
                default:
                    SharedPrefsUtils.setStringPreference(context, "theme", "Light");
                    context.setTheme(R.style.valmetraThemeLight);
                    break;
            }
    }

    public static String getAppTheme(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("theme", "");
    }

    // Returns "" when no fingerPrint entry is stored.
    public static String getFingerPrint(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("fingerPrint", "");
    }

    private static void setThemeAsPerTheSystem(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Masks uiMode down to its night bits. Below API 29, and for undefined or unknown
                // modes, the light style is used, so only an explicit night-yes selects the dark
                // style.
                int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (currentNightMode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        context.setTheme(R.style.valmetraThemeLight);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        context.setTheme(R.style.themeValmetraDark);
                        break;
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        context.setTheme(R.style.valmetraThemeLight);
                        break;
                    default:
                        context.setTheme(R.style.valmetraThemeLight);
                        break;
                }
            } else {
                context.setTheme(R.style.valmetraThemeLight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Encrypts with CryptUtil, passing the device's ANDROID_ID as the second argument, and stores
    // the map's encrypted, iv and salt entries Base64-encoded under three keys in one commit.
    // getDecryptedUsername reads them back using the same ANDROID_ID. Exceptions from encryption
    // or encoding reach the caller, since this method catches nothing.
    public static boolean setEncryptedUsername(Context context, String username) {
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        HashMap<String, byte []> encryptedMap = CryptUtil.encryptBytes(username, android_id);
        SharedPreferences  sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("encryptedUsername", Base64.encodeToString(encryptedMap.get("encrypted"), Base64.DEFAULT));
            editor.putString("encryptedUsernameIv", Base64.encodeToString(encryptedMap.get("iv"), Base64.DEFAULT));
            editor.putString("encryptedUsernameSalt", Base64.encodeToString(encryptedMap.get("salt"), Base64.DEFAULT));
            return editor.commit();
        }
        return false;
    }

    // Reverses setEncryptedUsername: it decodes the three Base64 strings into a map under the same
    // keys and passes that map, with ANDROID_ID, to CryptUtil.decryptData. When nothing was
    // stored, the strings are "" and decode to empty arrays. Any exception and a null result both
    // give "".
    public static String getDecryptedUsername(Context context) {
        try {
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String encryptedText = sharedPreferences.getString("encryptedUsername", "");
            String encryptedTextIv = sharedPreferences.getString("encryptedUsernameIv", "");
            String encryptedTextSalt = sharedPreferences.getString("encryptedUsernameSalt", "");

            HashMap<String, byte[]> stringHashMap = new HashMap<>();
            stringHashMap.put("encrypted", Base64.decode(encryptedText, Base64.DEFAULT));
            stringHashMap.put("salt", Base64.decode(encryptedTextSalt, Base64.DEFAULT));
            stringHashMap.put("iv", Base64.decode(encryptedTextIv, Base64.DEFAULT));

            String userName = CryptUtil.decryptData(stringHashMap, android_id);
            return userName != null ? userName : "";
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    // Uses the same scheme as setEncryptedUsername but with its own three keys, so the username
    // and password entries never overwrite each other.
    public static boolean setEncryptedPassword(Context context, String password) {
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            HashMap<String, byte []> encryptedMap = CryptUtil.encryptBytes(password, android_id);
            SharedPreferences  sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            if(sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("encryptedPassword", Base64.encodeToString(encryptedMap.get("encrypted"), Base64.DEFAULT));
                editor.putString("encryptedPasswordIv", Base64.encodeToString(encryptedMap.get("iv"), Base64.DEFAULT));
                editor.putString("encryptedPasswordSalt", Base64.encodeToString(encryptedMap.get("salt"), Base64.DEFAULT));
                return editor.commit();
            }
            return false;
    }

    // Mirrors getDecryptedUsername for the password keys; a failure or a null result returns "".
    public static String getDecryptedPassword(Context context) {
            try {
                String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                String encryptedText = sharedPreferences.getString("encryptedPassword", "");
                String encryptedTextIv = sharedPreferences.getString("encryptedPasswordIv", "");
                String encryptedTextSalt = sharedPreferences.getString("encryptedPasswordSalt", "");

                HashMap<String, byte[]> stringHashMap = new HashMap<>();
                stringHashMap.put("encrypted", Base64.decode(encryptedText, Base64.DEFAULT));
                stringHashMap.put("salt", Base64.decode(encryptedTextSalt, Base64.DEFAULT));
                stringHashMap.put("iv", Base64.decode(encryptedTextIv, Base64.DEFAULT));

                String userPassword = CryptUtil.decryptData(stringHashMap, android_id);
                return userPassword != null ? userPassword : "";
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return "";
    }
}
