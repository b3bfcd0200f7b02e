/*
 * A base activity for the library's screens. onCreate applies the saved theme and language, builds
 * the Retrofit APIService, a CompositeDisposable and four presenters that report back to this
 * activity as their IResultView, registers on the global event bus and opens the database helper.
 * The lifecycle hooks cooperate through flags: onPause and a delayed check mark the app as
 * backgrounded, and the next onResume then shows a fingerprint lock dialog and sends a
 * usage-tracking request. onStart recreates the disposable that onStop disposes and requests the
 * user profile, whose result can lead to a language-change prompt. The rest are helpers that
 * subclasses call: media and document pickers keyed by request codes, file-size text, notification
 * badges, and toggling success and error views by HTTP status.
 */
package com.brareren.hicarelibrary.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.CursorWindow;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.model.TrackActivityRequest;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.database.DatabaseListener;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.networkhandler.remote.APIService;
import com.brareren.hicarelibrary.networkhandler.remote.RetrofitClient;
import com.brareren.hicarelibrary.presentor.CommunicationPresenter;
import com.brareren.hicarelibrary.presentor.GlobalPresenter;
import com.brareren.hicarelibrary.presentor.ProfilePresenter;
import com.brareren.hicarelibrary.presentor.SchedulePresenter;
import com.brareren.hicarelibrary.profile.model.GetUserProfile;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;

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
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IResultView so the presenters built in onCreate deliver results here, and
 * FingerPrintCallback so the FingerprintHandler started in showFingerPrintDialog reports
 * authentication outcomes to onFingerPrintSuccess and onFingerPrintFailure.
 */
public class BaseActivity extends AppCompatActivity implements IResultView, FingerprintHandler.FingerPrintCallback {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Static and shared by every subclass. Each onCreate overwrites it with the application
     * context. It stays null until the first onCreate of any subclass, which is what getAppContext
     * and getStringSizeLengthFile then read.
     */
    public static Context mContext;
    /**
     * Passed into every presenter call. onStop disposes it and onStart replaces it, because an
     * RxJava CompositeDisposable that has been disposed immediately disposes anything added to it
     * later.
     */
    public CompositeDisposable disposable;   //ALL SERVICES
    /**
     * Per-activity flag. It is set by onPause, either at once or by the delayed check, and
     * onResume consumes and clears it to decide whether to show the fingerprint dialog.
     */
    public boolean wasPaused = false;
    /**
     * Built by loadFilter in onCreate so subclasses can attach it to text inputs.
     */
    public InputFilter filter;
    public DatabaseHelper databaseHelper;

    /*FINGER PRINT*/
    FingerprintManager fingerprintManager;
    KeyguardManager keyguardManager;
    Dialog dialogFingerPrint;
    /**
     * Filled by generateKey and cipherInit. mCipher must be initialised before
     * showFingerPrintDialog wraps it in a CryptoObject.
     */
    private KeyStore mKeyStore;
    private Cipher mCipher;
    /**
     * These three views exist only after showFingerPrintDialog has inflated the dialog.
     * onFingerPrintFailure writes to them.
     */
    private ImageView imgFingerPrint;
    private TextView tvSignIn;
    private TextView tvFingerPrintMessage;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the stored language after a configuration change so that a system locale or
        // orientation change does not replace the app's chosen locale.
        Infrastructure.languageChanges(this, SharedPrefsUtils.getStringPreference(BaseActivity.this, "lang"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and language are set before super.onCreate and before any subclass calls
        // setContentView, so the inflated views pick up both.
        SharedPrefsUtils.setAppTheme(BaseActivity.this);
        Infrastructure.languageChanges(this, SharedPrefsUtils.getStringPreference(BaseActivity.this, "lang"));
        super.onCreate(savedInstanceState);

         /*FINGER PRINT*/
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // Fetched once here and reused by onResume when deciding whether to re-authenticate.
        fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);

        loadFilter();
        // The static apiService is rebuilt on every onCreate and must exist before the presenters
        // below, which all receive it.
        apiService = RetrofitClient.getClient(BaseActivity.this).create(APIService.class);

        //application context
        mContext = getApplicationContext();
        disposable = new CompositeDisposable();
        //Define presenters
        mConnectPresentor = new CommunicationPresenter(BaseActivity.this, apiService, mContext);
        profilePresenter = new ProfilePresenter(BaseActivity.this, apiService, mContext);
        schedulePresenter = new SchedulePresenter(BaseActivity.this, apiService, mContext);
        mGlobalPresenter = new GlobalPresenter(BaseActivity.this, apiService, mContext);

        // The slide-in pair here is mirrored by the reverse pair in finish.
        overridePendingTransition(R.anim.right_enter, R.anim.left_out);

        // greenrobot EventBus throws if the same subscriber is registered twice. The check keeps
        // this safe when a subclass has already registered.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
        databaseHelper = new DatabaseHelper(mContext, new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {

            }
        });

        /**
         * Increase the SQLite Cursor size limit to 100 mb
         */
        increasedCursorSize();
    }

    /**
     * Picks the largest binary unit below the file size and formats it to two decimals. For
     * example, 1536 bytes is under 1,048,576, so it gives 1536 / 1024 = "1.50" plus the KB unit
     * string, and 5,242,880 bytes gives "5.00" plus the MB unit. An empty or missing file gives
     * "0.00" KB, and a file of 1 TiB or more returns an empty string.
     */
    public String getStringSizeLengthFile(File file) {
        long fileLength = file.length();
        // The units are float so the divisions below keep fractions instead of truncating as long
        // division would.
        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if (fileLength < sizeMb)
            return df.format(fileLength / sizeKb) + " " + mContext.getString(R.string.unit_kb);
        else if (fileLength < sizeGb)
            return df.format(fileLength / sizeMb) + " " + mContext.getString(R.string.unit_mb);
        else if (fileLength < sizeTerra)
            return df.format(fileLength / sizeGb) + " " + mContext.getString(R.string.unit_gb);

        return "";
    }

    /**
     * Uses reflection to enlarge the private static CursorWindow buffer size. This is
     * process-wide, so it affects every cursor opened afterwards. If the field is absent or
     * inaccessible, the exception is printed and the platform default stays.
     */
    private void increasedCursorSize() {
        try {
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            // 100 * 1024 * 1024 = 104,857,600 bytes, which fits in an int.
            int maxSize = 100 * 1024 * 1024; // 100 MB
            field.set(null, maxSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created only by uploadProgress, so dismissUploadProgressDialog must be called after it.
     */
    public ProgressDialog progressDialog;

    /**
     * The parameter shadows the static mContext, so the dialog is built on the context passed in.
     * The max of 100 lets callers report progress as a percentage, and the dialog cannot be
     * cancelled, so the caller must dismiss it.
     */
    public void uploadProgress(Context mContext) {
        progressDialog = new ProgressDialog(mContext, R.style.CustomProgressBar);
        progressDialog.setTitle("Upload Attachment");
        progressDialog.setMessage("uploading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    public void dismissUploadProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * Request codes that subclasses match in onActivityResult. SELECT_FILE is shared by the
     * document, video, audio and any-file pickers, so the result handler cannot tell which of them
     * was used from the code alone.
     */
    public int REQUEST_CAMERA = 3, MULTI_SELECT_GALLERY = 1, SELECT_FILE = 4;
    /**
     * The full-size camera image is written to this path rather than returned in the result
     * intent. Read it when a REQUEST_CAMERA result arrives.
     */
    public String mCameraImagePath;


    /**
     * The target file is created and its path stored before the camera starts, so the path is
     * already known when the result comes back. The FileProvider authority is the package name
     * plus ".provider" and must match a provider declared in the manifest.
     */
    public void openCamera() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        File file = null;
        try {
            file = createNewImageFile(this);
            mCameraImagePath = file.getAbsolutePath();

            Uri photoURI = FileProvider.getUriForFile(this,
                    getPackageName() + ".provider", file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(cameraIntent, REQUEST_CAMERA);

        } catch (Exception ex) {
        }

    }

    public void getImageFromGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Grants read access so the app can open the returned content URI.
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(i, MULTI_SELECT_GALLERY);
    }


    /**
     * Builds a name with the prefix "JPEG_", a yyyyMMdd_HHmmss timestamp and "_".
     * File.createTempFile then adds random characters and ".jpg" so names never collide, and
     * places the file in the app-specific external Pictures directory.
     */
    public File createNewImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = DateUtils.getDateString(new Date(), "yyyyMMdd_HHmmss");
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    //PICK DOCUMNET VIA BROWSER
    public void getDocument() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, "drive");
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "text/plain", "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/rtf", "text/rtf"});
        // CATEGORY_OPENABLE limits results to URIs that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, SELECT_FILE);
        } catch (android.content.ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    //SELECT VIDEO FROM STORAGE
    public void getVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, "drive");
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, SELECT_FILE);
        } catch (android.content.ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    //SELECT AUDIO FROM STORAGE
    public void getAudio() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, "drive");
        intent.setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, SELECT_FILE);
        } catch (android.content.ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public void fileGetFromStorage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, "drive");
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, SELECT_FILE);
        } catch (android.content.ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    //GET FILE SIZE
    public long getFileSize(File mFile) {
        final int kilobyte = 1024;
        return mFile.length() / kilobyte / kilobyte;
    }

    /**
     * Zero or negative counts hide the badge. Counts of 1 to 99 show the number, and anything
     * above 99 shows the plus_99 string so the badge width stays bounded.
     */
    public void loadNotificationCount(TextView mTextView, int notification_Count) {
        if (notification_Count > 0) {
            mTextView.setVisibility(View.VISIBLE);
            if (notification_Count > 99) {
                mTextView.setText(getString(R.string.plus_99));
            } else {
                mTextView.setText(String.valueOf(notification_Count));
            }
        } else {
            mTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The language is applied again on every start, because another activity may have changed
        // it while this one was stopped.
        Infrastructure.languageChanges(this, SharedPrefsUtils.getStringPreference(BaseActivity.this, "lang"));
        if (disposable == null || disposable.isDisposed()) {
            disposable = new CompositeDisposable();
        }

        // Runs on every start, so returning to any screen refreshes the profile and rechecks the
        // preferred language.
        getUserProfile();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // FLAG_SECURE is added in onPause and cleared here. The window content is hidden from
        // screenshots and the recent-apps preview only while the activity is not in the
        // foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        //Network Status Event to all activities of app on one time
        if (!SessionManagement.checkConnection(this)) {
            Events.NetworkSubscriber event = new Events.NetworkSubscriber(false);
            GlobalBus.getBus().post(event);
        }

        /*FINGER PRINT*/
        try {
            // wasPaused is set from onPause only when the app has gone to the background. Fingerprint
            // re-authentication therefore runs only after the user left the app, and only when the
            // device has a secure lock screen.
            if (wasPaused) {
                if (keyguardManager.isKeyguardSecure()) {
                    checkFingerPrintSensor(keyguardManager, fingerprintManager);
                }
            }
            // Cleared whether or not the dialog was shown, so moving between screens inside the
            // app does not prompt again.
            wasPaused = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        //USER TRACKING
        try {
            // Infrastructure.wasPaused is read through the class name, so it is a static flag
            // shared by all activities. A return from the background is therefore tracked once, by
            // whichever activity resumes first, which then clears it.
            if (Infrastructure.wasPaused) {
                Log.e(TAG, "Devon onResume: Activity from background");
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

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Immediate check: if another package's activity is already on top when this one pauses,
        // the app counts as backgrounded.
        if (isApplicationBroughtToBackground()) {
            wasPaused = true;
        }

        try {
            // A second check two seconds later covers the case where the switch to another app is
            // not yet visible at onPause. It sets both the per-activity flag and the shared
            // tracking flag. The no-argument Handler posts to the current thread's looper, which
            // is the main thread here.
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            try {
                                if (Infrastructure.isBackgroundRunning(BaseActivity.this)) {
                                    Log.e(TAG, "Devon onPause: Background");
                                    Infrastructure.wasPaused = true;
                                    wasPaused = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000 /*Timer*/);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        //Dispose CompositeDisposable
        if (disposable != null) {
            // Disposing cancels outstanding presenter requests so their callbacks do not reach a
            // stopped activity.
            disposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate.
        GlobalBus.getBus().unregister(this);

        //Finger Print Dialog
        if (dialogFingerPrint != null && dialogFingerPrint.isShowing()) {
            dialogFingerPrint.dismiss();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Reverse of the onCreate transition, so closing slides the screen out the way it came in.
        overridePendingTransition(R.anim.left_enter, R.anim.right_out);
        Infrastructure.hideSoftKeyboard(this);     // Hide Soft Keyboard Programmatically

    }

    /**
     * Looks at only the top running task. It returns true only when that task's top activity
     * belongs to a different package, and false when the list is empty.
     */
    private boolean isApplicationBroughtToBackground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The filter rejects the entire inserted text, not just the offending characters, when any
     * character is a UTF-16 surrogate or an OTHER_SYMBOL, which covers most emoji. Returning null
     * accepts the input unchanged. For example, pasting "hi" followed by an emoji inserts nothing.
     */
    private void loadFilter() {
        filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));

                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * Static, so the client built by the most recent onCreate is the one every screen uses.
     */
    public static APIService apiService;
    public CommunicationPresenter mConnectPresentor;
    public ProfilePresenter profilePresenter;
    public SchedulePresenter schedulePresenter;
    public GlobalPresenter mGlobalPresenter;

    //Global API Details
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
    }

    @Override
    public void onDisplayMessage(String message, int callAPIId, int status_code) {
    }

    @Override
    public void showResult(Object genaricObj, int callAPIId) {
        // Only the profile response is handled at this level. Subclasses that override showResult
        // must call super to keep the language check.
        if (callAPIId == ApiRequestCode.GET_USER_PROFILE) {
            checkForLanguageChange();
        }
    }

    @Override
    public void onNoInternet(String message, int callAPIId, int status_code) {
    }

    @Override
    public void showArrayResult(List genaricObj, int callAPIId) {
    }

    //Fetch user profile and client details from server
    private void getUserProfile() {
        try {
            if (SessionManagement.getUserId(this) != 0) {
                if (!Infrastructure.IS_LANGUAGE_CHANGE_LATER) {
                    if (SessionManagement.checkConnection(this)) {
                        //Fetch User Profile From Server
                        profilePresenter.getUserProfile(ApiRequestCode.GET_USER_PROFILE,
                                disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this));
                        profilePresenter.getClient(ApiRequestCode.GET_CLIENT_DETAILS, disposable,
                                SessionManagement.getClientId(this), SessionManagement.getUserId(this));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored profile from databaseHelper rather than from the object passed to
     * showResult. If the session has no preferred language yet, the session is first filled from
     * that profile. A prompt appears only when the two languages differ, compared
     * case-insensitively: a session value of "en" against a server value of "es" opens the
     * confirmation dialog with "es". Any failure, such as a missing payload, is printed and
     * skipped.
     */
    private void checkForLanguageChange() {
        try {
            GetUserProfile userProfile = new Gson().fromJson(databaseHelper.getMasterData(this, ApiRequestCode.GET_USER_PROFILE), GetUserProfile.class);
            if (userProfile != null && userProfile.getStatus() != null && userProfile.getStatus().equalsIgnoreCase("SUCCESS")) {
                String preferredLanguage = SessionManagement.getUserData(this).getPreferredDisplayLanguage();
                if (preferredLanguage == null) {
                    SessionManagement.updateUserInfo(this, userProfile);
                    preferredLanguage = SessionManagement.getUserData(this).getPreferredDisplayLanguage();
                }

                if (preferredLanguage != null && !preferredLanguage.equalsIgnoreCase(userProfile.getPayload().getPreferredDisplayLanguage())) {
                    Infrastructure.showConfirmationDialog(this, userProfile.getPayload().getPreferredDisplayLanguage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shortcut for status 200: it shows the data view and hides the error view, passing null for
     * all the message widgets.
     */
    public void setInfoViewSuccess(View mLlPageSuccessfullyData, View mLlPageAPIError) {
        setInfoView(200, mLlPageSuccessfullyData, mLlPageAPIError, null, null, null, null, 0, "", "", false);
    }

    /**
     * Status 200 shows the data view. The listed HTTP error codes show the error view with the
     * server-error icon and text, replacing whatever icon and message the caller passed. Any other
     * code, such as a caller-defined offline value, shows the error view with the caller's own
     * icon and messages. Null views are skipped, empty or null messages hide their text views, and
     * the retry view is visible only when isRetry is true.
     */
    public void setInfoView(int statusCode, View mLlPageSuccessfullyData, View mLlPageAPIError, ImageView mImgError, TextView mTvErrorMessage, TextView mTvErrorSubMessage, View mLlRetry, int erroeIconId, String message, String subMessage, boolean isRetry) {
        try {
            switch (statusCode) {
                case 200:              // display the success data page
                    if (mLlPageSuccessfullyData != null)
                        mLlPageSuccessfullyData.setVisibility(View.VISIBLE);
                    if (mLlPageAPIError != null)
                        mLlPageAPIError.setVisibility(View.GONE);

                    // Clearing the local copies makes the shared code below set icon id 0 and hide
                    // both message views on success.
                    erroeIconId = 0;
                    message = "";
                    subMessage = "";
                    break;
                // server down // display the api error page with retry button
                case 404:
                case 401:
                case 500:
                case 502:
                case 403:
                case 405:
                case 504:
                case 400:

                    if (mLlPageSuccessfullyData != null)
                        mLlPageSuccessfullyData.setVisibility(View.GONE);
                    if (mLlPageAPIError != null)
                        mLlPageAPIError.setVisibility(View.VISIBLE);
                    erroeIconId = R.drawable.ic_server_error;
                    message = this.getString(R.string.server_error);
                    subMessage = "";
                    break;

                default:
                    if (mLlPageSuccessfullyData != null)
                        mLlPageSuccessfullyData.setVisibility(View.GONE);
                    if (mLlPageAPIError != null)
                        mLlPageAPIError.setVisibility(View.VISIBLE);
                    break;
            }

            if (mImgError != null)
                mImgError.setImageResource(erroeIconId);

            if (mTvErrorMessage != null) {
                if (message != null && !message.equals("")) {
                    mTvErrorMessage.setVisibility(View.VISIBLE);
                    mTvErrorMessage.setText(message);
                } else
                    mTvErrorMessage.setVisibility(View.GONE);
            }

            if (mTvErrorSubMessage != null) {
                if (subMessage != null && !subMessage.equals("")) {
                    mTvErrorSubMessage.setVisibility(View.VISIBLE);
                    mTvErrorSubMessage.setText(subMessage);
                } else
                    mTvErrorSubMessage.setVisibility(View.GONE);
            }
            if (mLlRetry != null) {
                if (isRetry)
                    mLlRetry.setVisibility(View.VISIBLE);
                else
                    mLlRetry.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*FINGER PRINT FINGER PRINT FINGER PRINT FINGER PRINT*/

    //Check Finger Print Sensor in this device
    @SuppressLint("MissingPermission")
    private void checkFingerPrintSensor(KeyguardManager mKeyguardManager, FingerprintManager mFingerPrintManager) {
        //FingerPrint Function ----------------------------------------------------------------
        // Check whether the device has a Fingerprint sensor.
        if (!mFingerPrintManager.isHardwareDetected()) {
            ELog.e(TAG, getString(R.string.Your_Device_does_not_have_a_Fingerprint_Sensor));
            return;
        }
        // Checks whether fingerprint permission is set on manifest
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            ELog.e(TAG, getString(R.string.Fingerprint_authentication_permission_not_enabled));
            return;
        }
        // Check whether at least one fingerprint is registered
        if (!mFingerPrintManager.hasEnrolledFingerprints()) {
            ELog.e(TAG, getString(R.string.Register_at_least_one_fingerprint_in_Settings));
            return;
        }
        // Checks whether lock screen security is enabled or not
        if (!mKeyguardManager.isKeyguardSecure()) {
            ELog.e(TAG, getString(R.string.Lock_screen_security_not_enabled_in_Settings));
            return;
        }
        generateKey();

        if (cipherInit()) {
            if (SharedPrefsUtils.getFingerPrint(this).equalsIgnoreCase("Yes")) {
                showFingerPrintDialog(mFingerPrintManager);
            } else {
                ELog.e("Enable Finger Print: ", SharedPrefsUtils.getFingerPrint(this));
            }
        }

    }

    //Show finger print authentication dialog
    public void showFingerPrintDialog(FingerprintManager mFingerPrintManager) {
        // A full-screen dialog that cannot be cancelled, so the app stays covered until
        // authentication succeeds or the user signs out. The sign-in option stays hidden until
        // onFingerPrintFailure reveals it.
        dialogFingerPrint = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialogFingerPrint.setContentView(R.layout.dialog_finger_print);
        dialogFingerPrint.getWindow().setBackgroundDrawableResource(R.color.transparent);

        tvFingerPrintMessage = dialogFingerPrint.findViewById(R.id.tvFingerPrintMessage);
        imgFingerPrint = dialogFingerPrint.findViewById(R.id.imgFingerPrint);
        tvSignIn = dialogFingerPrint.findViewById(R.id.tvSignIn);
        dialogFingerPrint.setCancelable(false);
        tvSignIn.setVisibility(View.GONE);
        dialogFingerPrint.show();

        // The way out of a failed unlock. It dismisses the dialog, clears the flag, sends a logout
        // request when session data exists, resets the database, clears the stored user details
        // and login flag, and opens the login screen.
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialogFingerPrint != null && dialogFingerPrint.isShowing()) {
                    dialogFingerPrint.dismiss();
                }
                wasPaused = false;

                try {
                    JsonObject jsonObject = new JsonObject();
                    if (SessionManagement.getUserData(getApplicationContext()) != null) {
                        jsonObject.addProperty("userID", SessionManagement.getUserData(getApplicationContext()).getUserID());
                        jsonObject.addProperty("clientID", SessionManagement.getUserData(getApplicationContext()).getClientID());
                        jsonObject.addProperty("deviceToken", SharedPrefsUtils.getStringPreference(getApplicationContext(), "fcmtaken"));
                        profilePresenter.submitLogout(ApiRequestCode.REQUEST_SIGNOUT, disposable, jsonObject);
                    }

                    if (databaseHelper != null) {
                        databaseHelper.reset();
                    }
                    SharedPrefsUtils.setStringPreference(getApplicationContext(), "userdetails", "");
                    SharedPrefsUtils.setBooleanPreference(getApplicationContext(), "isLogin", false);
                    // The login activity is in another package and is resolved by name at runtime,
                    // so this library needs no compile-time reference to it. A
                    // ClassNotFoundException falls into the catch below.
                    Intent mainIntent = new Intent(getApplicationContext(), Class.forName("com.valmetra.chronic.auth.activities.LoginScreen"));
                    // NEW_TASK combined with CLEAR_TASK removes every existing activity, so Back
                    // cannot return to the locked screen.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Set up the crypto object for later. The object will be authenticated by use
        // of the fingerprint.
        FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(mCipher);
        // This activity serves as both the context and the callback, so authentication results
        // come back to onFingerPrintSuccess and onFingerPrintFailure.
        FingerprintHandler helper = new FingerprintHandler(this, this);
        helper.startAuth(mFingerPrintManager, cryptoObject);
    }


    // Generate a new encryption key
    protected void generateKey() {
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }
        try {
            // AndroidKeyStore must be loaded with a null parameter before its entries can be used.
            mKeyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder(getString(R.string.app_name), KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    // Require the user to authenticate with a fingerprint to authorize every use of the key
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());

            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)

    public boolean cipherInit() {
        try {
            mCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            mKeyStore.load(null);
            SecretKey key = (SecretKey) mKeyStore.getKey(getString(R.string.app_name), null);
            mCipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    @Override
    public void onFingerPrintSuccess(String message, boolean isError) {
        if (dialogFingerPrint != null && dialogFingerPrint.isShowing()) {
            dialogFingerPrint.dismiss();
        }
    }

    @Override
    public void onFingerPrintFailure(CharSequence errString, boolean isError, int errorCode) {
        try {
            if (FingerprintManager.FINGERPRINT_ERROR_LOCKOUT == errorCode) {
                tvFingerPrintMessage.setText(getString(R.string.finger_print_error_msg));
                tvFingerPrintMessage.setTextColor(Constants.setTextColorFromAttribute(BaseActivity.this, R.attr.textPoor));
                imgFingerPrint.setImageResource(R.drawable.ic_red_fingerprint);
                tvSignIn.setVisibility(View.VISIBLE);
            } else if (FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT == errorCode) {
                tvFingerPrintMessage.setText(errString);
                tvFingerPrintMessage.setTextColor(Constants.setTextColorFromAttribute(BaseActivity.this, R.attr.textPoor));
                imgFingerPrint.setImageResource(R.drawable.ic_red_fingerprint);
                tvSignIn.setVisibility(View.VISIBLE);
            } else if (errorCode == FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE) {
                tvFingerPrintMessage.setText(errString);
                tvFingerPrintMessage.setTextColor(Constants.setTextColorFromAttribute(BaseActivity.this, R.attr.textPoor));
                imgFingerPrint.setImageResource(R.drawable.ic_red_fingerprint);
            } else if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                tvFingerPrintMessage.setText(errString);
                tvFingerPrintMessage.setTextColor(Constants.setTextColorFromAttribute(BaseActivity.this, R.attr.textPoor));
                imgFingerPrint.setImageResource(R.drawable.ic_red_fingerprint);
                tvSignIn.setVisibility(View.VISIBLE);
            } else {
                tvFingerPrintMessage.setText(errString);
                tvFingerPrintMessage.setTextColor(Constants.setTextColorFromAttribute(BaseActivity.this, R.attr.textPoor));
                imgFingerPrint.setImageResource(R.drawable.ic_red_fingerprint);
                ELog.e(TAG, "Finger Print Error: " + errString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the application context stored by the latest onCreate, or null if no subclass has
     * been created yet.
     */
    public static Context getAppContext() {
        return BaseActivity.mContext;
    }


    /*-----------------------------------------------------
     -------------         TRACK ACTIVITY     --------------
     ------------------------------------------------------*/
    private void trackUserActivity() {
        // The request is built first but sent only when a user id is stored and the device is
        // online. It is tied to the current disposable.
        try {
            TrackActivityRequest track = getTrackActivityDetails(SessionManagement.getUserName(BaseActivity.this));
            if (SessionManagement.getUserId(this) != 0) {
                if (SessionManagement.checkConnection(this)) {
                    mGlobalPresenter.trackUserActivity(ApiRequestCode.TRACK_ACTIVITY, disposable, SessionManagement.getClientId(BaseActivity.this), SessionManagement.getUserId(BaseActivity.this), track);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The app version stays an empty string if the package lookup fails. The OS version,
     * manufacturer and model come from the platform Build constants, and the time zone comes from
     * DateUtils.
     */
    private TrackActivityRequest getTrackActivityDetails(String userName) {
        String appVersion = "";

        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TrackActivityRequest trackActivity = new TrackActivityRequest();
        trackActivity.setAppOS("Android");
        trackActivity.setAppName(Infrastructure.TRACKING_APP_NAME);
        trackActivity.setAppVersion(appVersion);
        trackActivity.setDeviceOSVersion(Build.VERSION.RELEASE);
        trackActivity.setDeviceManufacturer(Build.MANUFACTURER);
        trackActivity.setDeviceModel(Build.MODEL);
        trackActivity.setUserTimeZone(DateUtils.getSystemTimeZone());
        trackActivity.setUserName(userName);
        return trackActivity;
    }
}
