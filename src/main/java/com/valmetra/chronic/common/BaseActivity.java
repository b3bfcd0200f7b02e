/*
 * Shared base screen for the app's activities. It applies the saved theme, language and fonts,
 * builds the network service and three presenters, and links lifecycle events to a fingerprint
 * lock and usage tracking. Leaving the app sets static paused flags in onPause, at once when
 * another package's task is on top or after a 2000 ms check. The next onResume generates a
 * keystore key, initializes an AES cipher with it and, if the user enabled fingerprint, shows a
 * full-screen dialog that FingerprintHandler answers through onFingerPrintSuccess or
 * onFingerPrintFailure. onStart requests the user profile, and showResult turns the answer into a
 * language comparison.
 */
package com.valmetra.chronic.common;

import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.CursorWindow;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.model.TrackActivityRequest;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.database.DatabaseListener;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.profile.model.GetUserProfile;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.app.ChronicApplication;
import com.valmetra.chronic.auth.activities.LoginScreen;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.eventbus.GlobalBus;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.networkhandler.remote.APIService;
import com.valmetra.chronic.networkhandler.remote.RetrofitClient;
import com.valmetra.chronic.presentor.GlobalPresenter;
import com.valmetra.chronic.presentor.MorePresenter;
import com.valmetra.chronic.presentor.NurseGlobalPresenter;
import com.valmetra.chronic.utilities.FontsOverride;
import com.valmetra.chronic.utilities.SessionManagement;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends AppCompatActivity implements IResultView, FingerprintHandler.FingerPrintCallback {
    /**
     * Static and holding the application context rather than the activity, so it outlives any one
     * screen; every onCreate overwrites it with the same application context.
     */
    public static Context mContext;
    /**
     * Static service shared by all screens, rebuilt from RetrofitClient in every onCreate, so the
     * most recently created activity's instance is the one left in place.
     */
    public static APIService apiService;
    /**
     * Receives this activity as its result view, so answers arrive in showResult, showArrayResult,
     * onNoInternet or onDisplayMessage.
     */
    public GlobalPresenter mPresenter;
    public MorePresenter mConnectPresenter;
    public NurseGlobalPresenter mNurseGlobalPresenter;
    /**
     * Request codes for startActivityForResult; the four picker methods below all use SELECT_FILE
     * (4), so a result handler cannot tell the pickers apart by code alone.
     */
    public int REQUEST_CAMERA = 3, MULTI_SELECT_GALLERY = 1, SELECT_FILE = 4;
    /**
     * Built by loadFilter in onCreate; this class does not attach it to any view.
     */
    public InputFilter filter;
    /**
     * Created in onCreate, recreated in onStart if already disposed, and disposed in onDestroy;
     * network calls started here are passed this container.
     */
    public CompositeDisposable disposable;
    public DatabaseHelper databaseHelper;
    private final String TAG = BaseActivity.class.getSimpleName();
    private KeyguardManager keyguardManager;
    private FingerprintManager fingerprintManager;
    private Dialog dialogFingerPrint;
    /**
     * Set by generateKey and read again by cipherInit, so generateKey must run first or cipherInit
     * fails on a null keystore.
     */
    private KeyStore keyStore;
    /**
     * Initialized for encryption by cipherInit and wrapped in the CryptoObject in
     * showFingerPrintDialog; it is null until cipherInit has run once.
     */
    private Cipher cipher;
    /**
     * The three views below exist only after showFingerPrintDialog has inflated the dialog; the
     * failure callback uses them and relies on its catch if they are still null.
     */
    private ImageView imgFingerPrint;
    private TextView tvFingerPrintMessage;
    private TextView tvSignIn;

    /**
     * Language, theme preference and fonts are applied before super.onCreate, while the service,
     * presenters and bus registration follow it. setTheme runs after super.onCreate, so it affects
     * views inflated later by the screen. The transition direction depends on the stored
     * theme_update_status flag: false slides in from the right, true from the left.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        loadFilter();
        SharedPrefsUtils.setAppTheme(this);
        Infrastructure.languageChanges(this, SharedPrefsUtils.getStringPreference(this, "lang"));
        FontsOverride.setDefaultFont(this, "DEFAULT", "avenir_medium.otf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "avenir_medium.otf");
        FontsOverride.setDefaultFont(this, "SERIF", "avenir_medium.otf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "avenir_medium.otf");
        super.onCreate(savedInstanceState);
        BaseActivity.apiService = RetrofitClient.getClient(this).create(APIService.class);
        mContext = this.getApplicationContext();
        disposable = new CompositeDisposable();
        mPresenter = new GlobalPresenter(this, apiService, mContext);
        mConnectPresenter = new MorePresenter(this, apiService, mContext);
        mNurseGlobalPresenter = new NurseGlobalPresenter(BaseActivity.this, apiService, mContext);
        setTheme(R.style.Theme_App);
        boolean themeType = SharedPrefsUtils.getBooleanPreference(this, "theme_update_status", false);
        if (!themeType) {
            overridePendingTransition(R.anim.right_enter, R.anim.left_out);
        } else {
            overridePendingTransition(R.anim.left_enter, R.anim.right_out);
        }
        // EventBus throws if the same subscriber is registered twice, so registration is guarded;
        // onDestroy undoes it.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
        // The open callback is empty; the helper is used later for cached master data and for the
        // reset during sign-out.
        databaseHelper = new DatabaseHelper(this.getApplicationContext(), new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {

            }
        });
        increasedCursorSize();
    }

    /**
     * Integer division twice rounds down to whole mebibytes: a 5,000,000-byte file gives
     * 5000000/1024 = 4882, then 4882/1024 = 4. Any file under 1,048,576 bytes returns 0.
     */
    public long getFileSize(final File file) {
        return file.length() / 1024 / 1024;
    }

    /**
     * Uses reflection to raise the static CursorWindow size field to 100 * 1024 * 1024 =
     * 104,857,600 bytes for the whole process. If the field cannot be found or set, the exception
     * is only printed and the platform default stays.
     */
    private void increasedCursorSize() {
        try {
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            int newCursorSize = 100 * 1024 * 1024;
            field.set(null, newCursorSize);//100mb
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the textSpinnerColor attribute through a styled-attributes array and falls back to
     * 0, fully transparent, when it is not defined. The array is recycled before returning because
     * TypedArray instances are pooled.
     */
    public int fetchSpinnerColor(Context context) {
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{R.attr.textSpinnerColor});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    /**
     * Expects the current layout to contain img_back and txt_title; a layout without them makes
     * findViewById return null and the call throws.
     */
    public void setWhiteActionbar(String tittles) {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.txt_title)).setText(tittles);
    }



    /**
     * Zero or negative counts hide the badge. 1 to 99 show the number itself, and anything above,
     * for example 150, shows the plus_99 string so the badge keeps a fixed width.
     */
    public void loadNotificationCount(TextView tv_alert_count, int notificationCount) {

        if (notificationCount > 0) {
            tv_alert_count.setVisibility(View.VISIBLE);
            if (notificationCount > 99) {
                tv_alert_count.setText(getString(R.string.plus_99));
            } else {
                tv_alert_count.setText(String.valueOf(notificationCount));
            }
        } else {
            tv_alert_count.setVisibility(View.GONE);
        }
    }

    private void loadFilter() {
        // Returning "" rejects the whole inserted chunk, and null accepts it unchanged. Pasting
        // "hi" plus an emoji is dropped entirely, because characters above the basic plane arrive
        // as surrogate pairs; single-unit symbols of type OTHER_SYMBOL are refused the same way.
        filter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        };
    }

    /**
     * Re-applies the saved locale because a configuration change can reset the resources to the
     * system language.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Infrastructure.languageChanges(BaseActivity.this, SharedPrefsUtils.getStringPreference(BaseActivity.this, "lang"));
    }

    /**
     * Re-applies the language and replaces a disposed container before getUserProfile, since
     * network calls are added to that container. The profile request runs on every start, not only
     * the first.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Infrastructure.languageChanges(this, SharedPrefsUtils.getStringPreference(this, "lang"));
        if (disposable == null || disposable.isDisposed()) {
            disposable = new CompositeDisposable();
        }
        getUserProfile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the secure flag that onPause set, so the content can again be captured while the
        // screen is in the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // When offline, posts a NetworkSubscriber(false) event through the global bus; nothing is
        // posted when a connection exists.
        if (!SessionManagement.checkConnection(BaseActivity.this)) {
            Events.NetworkSubscriber networkSubscriber = new Events.NetworkSubscriber(false);
            GlobalBus.getBus().post(networkSubscriber);
        }
        try {
            // Set by onPause when the app has gone to the background. Returning from it triggers the
            // fingerprint lock. The flag is reset only after the check succeeds, so if the check
            // throws, the prompt is tried again on the next resume.
            if (ChronicApplication.wasPaused) {
                checkFingerPrintSensor(keyguardManager, fingerprintManager);
            }
            ChronicApplication.wasPaused = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This flag is set only by the delayed check in onPause and is reset after each read,
            // so one return from the background sends one tracking request.
            if (Infrastructure.wasPaused) {
                Log.e(TAG, "Alex onResume: Activity from background");
                trackUserActivity();
            }
            Infrastructure.wasPaused = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting it before the activity goes out of view also keeps the window content out of the
        // recent-apps snapshot.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);/* FLAG_SECURE flag is used to preventing from taking a screenshot */
        // Immediate check: if another package's task is already on top, the fingerprint lock is
        // armed straight away.
        if (isApplicationBroughtToBackground()) {
            ChronicApplication.wasPaused = true;
        }
        try {
            // Second, delayed check 2000 ms later on the current thread's looper; when the helper
            // reports the app as in the background, it arms both the tracking flag and the
            // fingerprint flag. A resume that happens inside those 2000 ms runs before this check,
            // so flags set here take effect at a later resume.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (Infrastructure.isBackgroundRunning(BaseActivity.this)) {
                            Log.e(TAG, "Alex onPause: Background");
                            Infrastructure.wasPaused = true;
                            ChronicApplication.wasPaused = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Closes the fingerprint dialog so it is not left attached to a destroyed window, then
     * disposes every pending request in the container.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
        if (dialogFingerPrint != null && dialogFingerPrint.isShowing()) {
            dialogFingerPrint.dismiss();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Plays the left-enter/right-out pair, the reverse of the default forward transition, and
     * hides the keyboard for this activity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_enter, R.anim.right_out);
        Infrastructure.hideSoftKeyboard(BaseActivity.this);
    }

    /**
     * Only the profile answer is handled at this level; other request codes and the three
     * callbacks below are no-ops.
     */
    @Override
    public void showResult(Object object, int requestFor) {
        if (requestFor == ApiRequestCode.GET_USER_PROFILE) {
            checkForLanguageChange();
        }
    }

    @Override
    public void onNoInternet(String errorString, int requestFor, int code) {

    }

    @Override
    public void onDisplayMessage(String errorString, int requestFor, int code) {

    }

    @Override
    public void showArrayResult(List Array, int requestFor) {

    }

    /**
     * Skipped when no user is stored (id 0), when a language change has been deferred, or when
     * offline. Both the profile and the client details are requested with the current client and
     * user ids, and their answers come back through showResult.
     */
    private void getUserProfile() {
        try {
            if (SessionManagement.getUserId(BaseActivity.this) != 0) {
                if (!Infrastructure.IS_LANGUAGE_CHANGE_LATER) {
                    if (SessionManagement.checkConnection(BaseActivity.this)) {
                        mPresenter.getUserProfile(ApiRequestCode.GET_USER_PROFILE, disposable, SessionManagement.getClientId(BaseActivity.this), SessionManagement.getUserId(BaseActivity.this));
                        mPresenter.getClient(ApiRequestCode.GET_CLIENT_DETAILS, disposable, SessionManagement.getClientId(BaseActivity.this), SessionManagement.getUserId(BaseActivity.this));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the cached profile JSON rather than the network answer itself. If the local preferred
     * language is missing, the stored user info is refreshed from that profile first. The
     * comparison ignores case, so "EN" against "en" shows nothing, while "en" against "es" opens
     * the confirmation dialog with the server's value. A non-success status or a null profile ends
     * the check silently.
     */
    private void checkForLanguageChange() {
        try {
            GetUserProfile userProfile = new Gson().fromJson(databaseHelper.getMasterData(this, ApiRequestCode.GET_USER_PROFILE),
                    GetUserProfile.class);
            if (userProfile != null) {
                if (userProfile.getStatus() != null && userProfile.getStatus().equalsIgnoreCase("SUCCESS")) {
                    String preferredLanguage = SessionManagement.getUserData(this).getPreferredDisplayLanguage();
                    if (preferredLanguage == null) {
                        com.brareren.hicarelibrary.utilities.SessionManagement.updateUserInfo(this, userProfile);
                        preferredLanguage = SessionManagement.getUserData(this).getPreferredDisplayLanguage();
                    }
                    if (preferredLanguage != null) {
                        if (!preferredLanguage.equalsIgnoreCase(userProfile.getPayload().getPreferredDisplayLanguage())) {
                            Infrastructure.showConfirmationDialog(this, userProfile.getPayload().getPreferredDisplayLanguage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shortcut for code 200 with no image or text views, so it only shows the content view and
     * hides the info view.
     */
    public void setInfoViewSuccess(View mContentView, View mInfoView) {
        setInfoView(200, mContentView, mInfoView, null, null, null, null, 0, "", "", false);
    }

    /**
     * Codes 400, 401, 403, 404, 405, 500, 502 and 504 all show the server_error icon and title
     * with no subtitle. 902 and any other code show the caller's icon, message and sub-message.
     * For 200 the icon is 0, which clears the image, and both texts are empty. For example, 404
     * hides the content, shows the info view, sets the server_error title and hides the subtitle.
     * Any exception is printed and the views keep whatever state they reached.
     */
    public void setInfoView(int code, View mContentView, View mInfoView, ImageView imageView, TextView tv_title, TextView tv_sub_title, View btn_lay, int mIcon, String mMsg, String mSubmsg, boolean showAction) {
        try {
            int mIconToDisplay = 0;
            String mTitle = "", mSubTitle = "";
            switch (code) {
                case 200:
                    if (mContentView != null)
                        mContentView.setVisibility(View.VISIBLE);
                    if (mInfoView != null)
                        mInfoView.setVisibility(View.GONE);
                    mIconToDisplay = 0;
                    mTitle = "";
                    mSubTitle = "";
                    break;
                case 400:
                    if (mContentView != null)
                        mContentView.setVisibility(View.GONE);
                    if (mInfoView != null)
                        mInfoView.setVisibility(View.VISIBLE);
                    mIconToDisplay = R.drawable.ic_server_error;
                    mTitle = getString(R.string.server_error);
                    mSubTitle = "";
                    break;
                case 401:
                    if (mContentView != null)
                        mContentView.setVisibility(View.GONE);
                    if (mInfoView != null)
                        mInfoView.setVisibility(View.VISIBLE);
                    mIconToDisplay = R.drawable.ic_server_error;
                    mTitle = getString(R.string.server_error);
                    mSubTitle = "";
                    break;
                case 403:
                    if (mContentView != null)
                        mContentView.setVisibility(View.GONE);
                    if (mInfoView != null)
                        mInfoView.setVisibility(View.VISIBLE);
                    mIconToDisplay = R.drawable.ic_server_error;
                    mTitle = getString(R.string.server_error);
                    mSubTitle = "";
                    break;
                case 404:
                    if (mContentView != null)
                        mContentView.setVisibility(View.GONE);
                    if (mInfoView != null)
                        mInfoView.setVisibility(View.VISIBLE);
                    mIconToDisplay = R.drawable.ic_server_error;
                    mTitle = getString(R.string.server_error);
                    mSubTitle = "";
                    break;
                case 405:
                    if (mContentView != null)
                        mContentView.setVisibility(View.GONE);
                    if (mInfoView != null)
                        mInfoView.setVisibility(View.VISIBLE);
                    mIconToDisplay = R.drawable.ic_server_error;
                    mTitle = getString(R.string.server_error);
                    mSubTitle = "";
                    break;
                case 500:
                    if (mContentView != null)
                        mContentView.setVisibility(View.GONE);
                    if (mInfoView != null)
                        mInfoView.setVisibility(View.VISIBLE);
                    mIconToDisplay = R.drawable.ic_server_error;
                    mTitle = getString(R.string.server_error);
                    mSubTitle = "";
                    break;
                case 502:
                    if (mContentView != null)
                        mContentView.setVisibility(View.GONE);
                    if (mInfoView != null)
                        mInfoView.setVisibility(View.VISIBLE);
                    mIconToDisplay = R.drawable.ic_server_error;
                    mTitle = getString(R.string.server_error);
                    mSubTitle = "";
                    break;
                case 504:
                    if (mContentView != null)
                        mContentView.setVisibility(View.GONE);
                    if (mInfoView != null)
                        mInfoView.setVisibility(View.VISIBLE);
                    mIconToDisplay = R.drawable.ic_server_error;
                    mTitle = getString(R.string.server_error);
                    mSubTitle = "";
                    break;
                case 902:
                    if (mContentView != null)
                        mContentView.setVisibility(View.GONE);
                    if (mInfoView != null)
                        mInfoView.setVisibility(View.VISIBLE);
                    mIconToDisplay = mIcon;
                    mTitle = mMsg;
                    mSubTitle = mSubmsg;
                    break;
                default:
                    if (mContentView != null)
                        mContentView.setVisibility(View.GONE);
                    if (mInfoView != null)
                        mInfoView.setVisibility(View.VISIBLE);
                    mIconToDisplay = mIcon;
                    mTitle = mMsg;
                    mSubTitle = mSubmsg;
                    break;
            }
            // A title that is null or empty hides its view; otherwise it is shown with the text.
            // The subtitle is handled on its own below with the same rule.
            if (imageView != null)
                imageView.setImageResource(mIconToDisplay);
            if (tv_title != null) {
                if (mTitle == null || mTitle.equals("")) {
                    tv_title.setVisibility(View.GONE);
                } else {
                    if (mTitle != null && !mTitle.equals("")) {
                        tv_title.setVisibility(View.VISIBLE);
                        tv_title.setText(mTitle);
                    } else if (!(mTitle == null) && !mTitle.equals("")) {
                        if (mSubTitle == null || mSubTitle.equals("")) {
                            tv_title.setVisibility(View.VISIBLE);
                            tv_title.setText(mTitle);
                        } else {
                            tv_title.setVisibility(View.VISIBLE);
                            tv_title.setText(mTitle);
                            tv_sub_title.setVisibility(View.VISIBLE);
                            tv_sub_title.setText(mSubTitle);
                        }
                    } else {
                        tv_title.setVisibility(View.GONE);
                    }
                }
            }
            if (tv_sub_title != null) {
                if (mSubTitle != null && !mSubTitle.equals("")) {
                    tv_sub_title.setVisibility(View.VISIBLE);
                    tv_sub_title.setText(mSubTitle);
                } else {
                    tv_sub_title.setVisibility(View.GONE);
                }
            }

            // The action area follows showAction only when a view is passed; null leaves it
            // untouched.
            if (btn_lay != null) {
                if (showAction) {
                    btn_lay.setVisibility(View.VISIBLE);
                } else {
                    btn_lay.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in a fixed order: hardware, permission, enrolled fingerprints, secure lock
     * screen. The first one that fails only logs a message and shows no dialog. When all pass, a
     * key is generated and the cipher initialized; the dialog appears only if that succeeds and
     * the stored fingerprint preference equals "Yes". A RuntimeException from key or cipher setup
     * reaches the catch in onResume, which leaves the paused flag set.
     */
    private void checkFingerPrintSensor(KeyguardManager keyguardManager, FingerprintManager fingerprintManager) {
        if (!fingerprintManager.isHardwareDetected()) {
            ELog.e(TAG, "" + getString(R.string.Your_Device_does_not_have_a_Fingerprint_Sensor));
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            ELog.e(TAG, "" + getString(R.string.Fingerprint_authentication_permission_not_enabled));
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            ELog.e(TAG, "" + getString(R.string.Register_at_least_one_fingerprint_in_Settings));
        } else if (!keyguardManager.isKeyguardSecure()) {
            ELog.e(TAG, "" + getString(R.string.Lock_screen_security_not_enabled_in_Settings));
        } else {
            generateKey();

            if (cipherInit()) {
                if (SharedPrefsUtils.getFingerPrint(this).equals("Yes")) {
                    showFingerPrintDialog(fingerprintManager);
                } else {
                    ELog.e("Enable Finger Print: ", SharedPrefsUtils.getFingerPrint(BaseActivity.this));
                }
            }
        }
    }

    /**
     * The dialog is full screen and cannot be cancelled with back, so it can only be left by a
     * fingerprint success or through the sign-in link, which stays hidden until a failure callback
     * reveals it.
     */
    public void showFingerPrintDialog(FingerprintManager fingerprintManager) {
        dialogFingerPrint = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialogFingerPrint.setContentView(R.layout.dialog_finger_print);
        dialogFingerPrint.getWindow().setBackgroundDrawableResource(R.color.transparent);
        tvFingerPrintMessage = (TextView) dialogFingerPrint.findViewById(R.id.tvFingerPrintMessage);
        imgFingerPrint = (ImageView) dialogFingerPrint.findViewById(R.id.imgFingerPrint);
        tvSignIn = (TextView) dialogFingerPrint.findViewById(R.id.tvSignIn);
        dialogFingerPrint.setCancelable(false);
        tvSignIn.setVisibility(View.GONE);
        dialogFingerPrint.show();

        // Signing out clears the paused flag so the lock does not reappear on the next resume. It
        // sends a logout request only when user data is stored, then wipes the database and login
        // preferences and starts the login screen in a fresh task with the old one cleared.
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (dialogFingerPrint != null && dialogFingerPrint.isShowing()) {
                        dialogFingerPrint.dismiss();
                    }
                    ChronicApplication.wasPaused = false;
                    JsonObject jsonObject = new JsonObject();
                    if (SessionManagement.getUserData(getApplicationContext()) != null) {
                        jsonObject.addProperty("userID", SessionManagement.getUserData(getApplicationContext()).getUserID());
                        jsonObject.addProperty("clientID", SessionManagement.getUserData(getApplicationContext()).getClientID());
                        jsonObject.addProperty("deviceToken", SharedPrefsUtils.getStringPreference(getApplicationContext(), "fcmtaken"));

                        mPresenter.submitLogout(ApiRequestCode.REQUEST_SIGNOUT, disposable, jsonObject);
                    }

                    if (databaseHelper != null) {
                        databaseHelper.reset();
                    }
                    SharedPrefsUtils.setStringPreference(getApplicationContext(), "userdetails", "");
                    SharedPrefsUtils.setBooleanPreference(getApplicationContext(), "isLogin", false);
                    Intent intent = new Intent(getApplicationContext(), LoginScreen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The cipher must already be initialized by cipherInit, and the callbacks in this class
        // receive the outcome of startAuth.
        FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
        FingerprintHandler helper = new FingerprintHandler(this, BaseActivity.this);
        helper.startAuth(fingerprintManager, cryptoObject);
    }

    /**
     * Looks only at the single most recent task and returns true when its top activity belongs to
     * another package; an empty task list counts as still in the foreground.
     */
    private boolean isApplicationBroughtToBackground() {
        android.app.ActivityManager am = (android.app.ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            android.content.ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(this.getPackageName())) {
                return true;

            }
        }
        return false;
    }

    /**
     * Creates an AES key in the Android keystore under the app_name string as alias, for CBC with
     * PKCS7 padding. Because user authentication is required, the key can only be used after the
     * user authenticates. This runs again on every lock check. A failure to get the keystore is
     * only printed, while generator and init failures become RuntimeExceptions.
     */
    protected void generateKey() {


        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }
        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }

        // Generate the key
        try {
            keyStore.load(null);
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder(getString(R.string.app_name),
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException
                | InvalidAlgorithmParameterException
                | CertificateException | IOException exp) {
            throw new RuntimeException(exp);
        }
    }

    /**
     * Builds the transformation string "AES/CBC/PKCS7Padding" to match the key's spec and loads
     * the key by the same app_name alias. It returns false only when the key has been permanently
     * invalidated, for example after the lock-screen or enrolment changes; every other failure is
     * rethrown as a RuntimeException.
     */
    public boolean cipherInit() {
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(getString(R.string.app_name), null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Only dismisses the dialog; the paused flag was already cleared in onResume, so nothing else
     * needs resetting.
     */
    @Override
    public void onFingerPrintSuccess(String message, boolean isSuccess) {
        if (dialogFingerPrint != null && dialogFingerPrint.isShowing()) {
            dialogFingerPrint.dismiss();
        }
    }

    /**
     * Every branch turns the message red using the textPoor attribute and shows the red
     * fingerprint icon. Temporary lockout replaces the system text with finger_print_error_msg,
     * while the other cases show the system message. Lockout, permanent lockout and raw code 5
     * reveal the sign-in link; raw code 1 and all other codes leave it hidden, and the fallback
     * branch also logs the message.
     */
    @Override
    public void onFingerPrintFailure(CharSequence message, boolean isRecoverable, int errorCode) {
        try {
            if (FingerprintManager.FINGERPRINT_ERROR_LOCKOUT == errorCode) {
                tvFingerPrintMessage.setText(getString(R.string.finger_print_error_msg));
                tvFingerPrintMessage.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textPoor));
                imgFingerPrint.setImageResource(R.drawable.ic_red_fingerprint);
                tvSignIn.setVisibility(View.VISIBLE);
            } else if (FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT == errorCode) {
                tvFingerPrintMessage.setText(message);
                tvFingerPrintMessage.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textPoor));
                imgFingerPrint.setImageResource(R.drawable.ic_red_fingerprint);
                tvSignIn.setVisibility(View.VISIBLE);
            } else if (errorCode == 1) {
                tvFingerPrintMessage.setText(message);
                tvFingerPrintMessage.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textPoor));
                imgFingerPrint.setImageResource(R.drawable.ic_red_fingerprint);
            } else if (errorCode == 5) {
                tvFingerPrintMessage.setText(message);
                tvFingerPrintMessage.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textPoor));
                imgFingerPrint.setImageResource(R.drawable.ic_red_fingerprint);
                tvSignIn.setVisibility(View.VISIBLE);
            } else {
                tvFingerPrintMessage.setText(message);
                tvFingerPrintMessage.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textPoor));
                imgFingerPrint.setImageResource(R.drawable.ic_red_fingerprint);
                ELog.e(TAG, "Finger Print Error: " + message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*open Gallery*/
    public void getImageFromGallery() {
        // Opens any app that returns openable images; if no such app exists, the exception is
        // printed and nothing else happens.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, "drive");
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, SELECT_FILE);
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        }
    }

    /*Select Document*/
    public void getDocument() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, "drive");
        // The wildcard type is narrowed by the MIME list to PDF, Word, plain text, DOCX and RTF
        // files.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword", "text/plain", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/rtf"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, SELECT_FILE);
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        }
    }

    /*Select Video*/
    public void getVideo() {
        // Same picker flow for videos, answered under SELECT_FILE like the other pickers.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, "drive");
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, SELECT_FILE);
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        }
    }

    /*Select Audio*/
    public void getAudio() {
        // Same picker flow for audio files, answered under SELECT_FILE like the other pickers.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, "drive");
        intent.setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, SELECT_FILE);
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        }
    }

    /**
     * The request body is always built, but it is only sent when a user id is stored and a
     * connection exists.
     */
    public void trackUserActivity() {
        try {
            TrackActivityRequest mTrackActivityRequest = getTrackActivityDetails(com.brareren.hicarelibrary.utilities.SessionManagement.getUserName(this));
            if (com.brareren.hicarelibrary.utilities.SessionManagement.getUserId(this) != 0 && com.brareren.hicarelibrary.utilities.SessionManagement.checkConnection(this))
                mPresenter.trackUserActivity(ApiRequestCode.TRACK_ACTIVITY, disposable, com.brareren.hicarelibrary.utilities.SessionManagement.getClientId(this), com.brareren.hicarelibrary.utilities.SessionManagement.getUserId(this), mTrackActivityRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Collects app and device details for tracking; if the package lookup fails, the version name
     * is sent as an empty string.
     */
    private TrackActivityRequest getTrackActivityDetails(String userName) {
        String VersionName = "";
        try {
            VersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        TrackActivityRequest mTrackActivityRequest = new TrackActivityRequest();
        mTrackActivityRequest.setAppOS("Android");
        mTrackActivityRequest.setAppName(Infrastructure.TRACKING_APP_NAME);
        mTrackActivityRequest.setAppVersion(VersionName);
        mTrackActivityRequest.setDeviceOSVersion(Build.VERSION.RELEASE);
        mTrackActivityRequest.setDeviceManufacturer(Build.MANUFACTURER);
        mTrackActivityRequest.setDeviceModel(Build.MODEL);
        mTrackActivityRequest.setUserTimeZone(DateUtils.getSystemTimeZone());
        mTrackActivityRequest.setUserName(userName);
        return mTrackActivityRequest;
    }

    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {

    }

    /**
     * The delete-confirmation dialog with this message. Yes runs the request behind a progress
     * dialog when online, and reports the missing connection otherwise; No closes it.
     */
    protected void confirmRemoval(String message, Runnable request) {
        // The dialog window gets a transparent background so only the inflated layout's own shape
        // is visible.
        View view = getLayoutInflater().inflate(R.layout.dialog_delete_confirmation, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) view.findViewById(R.id.tvConfirmationMessage)).setText(message);
        // The dialog closes before the connection check, so it is gone in both the online and
        // offline cases.
        view.findViewById(R.id.btnYes).setOnClickListener(v -> {
            dialog.dismiss();
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                request.run();
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        });
        view.findViewById(R.id.btnNo).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

}
