/*
 * Runs the settings screen, covering app theme, display language, fingerprint login and a copyable
 * push-notification token. Choices are saved through SharedPrefsUtils. A theme or language change
 * also sets the "theme_update_status" flag and recreates the activity, and leaving the screen
 * posts a ThemeChangeSubscriber event while that flag is true. The language list is drawn first
 * from stored master data, then requested through ProfilePresenter, whose callbacks (showResult,
 * onDisplayMessage, showArrayResult) are told apart by ApiRequestCode. Picking a language sends a
 * full profile update built from the stored login data, and only a successful reply saves the
 * language the server returns.
 */
package com.valmetra.chronic.more.activites;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.common.LoginModel;
import com.brareren.hicarelibrary.common.model.GroupListBean;
import com.brareren.hicarelibrary.common.model.UserContactsBean;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.networkhandler.remote.APIService;
import com.brareren.hicarelibrary.networkhandler.remote.RetrofitClient;
import com.brareren.hicarelibrary.presentor.ProfilePresenter;
import com.brareren.hicarelibrary.profile.model.DisplayLanguageListResponse;
import com.brareren.hicarelibrary.profile.model.GetUserProfile;
import com.brareren.hicarelibrary.profile.model.UpdateProfileRequest;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.DividerItemDecoration;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.eventbus.GlobalBus;
import com.valmetra.chronic.more.adapter.LanguageAdapter;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * One class serves as the presenter's result view, the click listener for every tappable view, and
 * the LanguageAdapter's pick callback, so all three kinds of event end up in the methods below.
 */
public class SettingActivity extends BaseActivity implements IResultView, View.OnClickListener, LanguageAdapter.IItemClickCallback {

    /**
     * Receives network-status events from the event bus. It hides toolbarview while the network is
     * reported available and shows it otherwise, and any exception is only printed.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber event) {
        try {
            if (event.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final String TAG = SettingActivity.class.getSimpleName();
    private ImageView mImgBack;
    private ImageView mImgSystemDefaultTheme;
    private ImageView mImgDarkTheme;
    private ImageView mImgLightTheme;
    private RecyclerView mRcyLanguage;
    private LinearLayout mLlLanguage;
    private LinearLayout mLlFingerPrintYes, mLlFingerPrintNo;
    private ImageView imgFingerPrintYes, imgFingerPrintNo;
    /**
     * Fetched in onCreate and again in enableFingerPrint, and read in onActivityResult. It can be
     * null when the service does not exist, which enableFingerPrint checks and onActivityResult
     * leaves to its try block.
     */
    private FingerprintManager fingerprintManager;
    /**
     * Request code for the security-settings screen that is opened below API 28.
     */
    private final int FINGERPRINT_REQUESTCODE = 101;
    /**
     * Request code for the enrollment screen that is opened on API 28 and later. onActivityResult
     * treats both codes the same way.
     */
    private final int REQUESTCODE_FINGERPRINT_ENROLLMENT = 102;
    private LinearLayout mLlSystemDefaultTheme, mLlDarkTheme, mLlLightTheme;
    private View mViewDividerSystemDefaultTheme;
    private LinearLayout mContent;
    /**
     * Taken from the "redirectedFrom" extra, defaulting to 0, and compared with 4 in
     * onBackPressed.
     */
    private int settingCameFrom;
    /**
     * Built once in onCreate from RetrofitClient and handed to the ProfilePresenter, which makes
     * every network call on this screen.
     */
    private APIService apiService;

    private TextView mTvToolbarTitle;
    private TextView mTvFCMToken, mTvCopyToken;
    private View toolbarview;

    private ProfilePresenter profilePresenter;

    /**
     * Order matters here: views must exist before the fields are used, and the presenter must
     * exist before getDataFromWebService asks it for the language list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 31 and later the decor view takes its layout direction from the current
        // configuration, so a right-to-left language mirrors the whole window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getWindow().getDecorView().setLayoutDirection(getResources().getConfiguration().getLayoutDirection());
        }
        setContentView(R.layout.activity_setting);
        initView();
        // requireNonNull throws NullPointerException if the activity is started with no extras at
        // all. A bundle that lacks only "redirectedFrom" still works and yields 0.
        Bundle bundle = Objects.requireNonNull(getIntent().getExtras());
        settingCameFrom = bundle.getInt("redirectedFrom", 0);
        fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        apiService = RetrofitClient.getClient(this).create(APIService.class);
        profilePresenter = new ProfilePresenter(this, apiService, this);
        // Draws the cached language list at once and then, when online, asks the server for a
        // fresh one.
        getDataFromWebService();
        // Marks the radio for the stored theme. "SystemDark" and "SystemLight" both map to the
        // system-default radio, and any other value checks Light.
        switch (SharedPrefsUtils.getAppTheme(this)) {
            case "SystemDefault":
                mImgSystemDefaultTheme.setImageResource(R.drawable.ic_radio_checked);
                break;
            case "Dark":
                mImgDarkTheme.setImageResource(R.drawable.ic_radio_checked);
                break;
            case "Light":
                mImgLightTheme.setImageResource(R.drawable.ic_radio_checked);
                break;
            case "SystemDark":
                mImgSystemDefaultTheme.setImageResource(R.drawable.ic_radio_checked);
                break;
            case "SystemLight":
                mImgSystemDefaultTheme.setImageResource(R.drawable.ic_radio_checked);
                break;
            default:
                mImgLightTheme.setImageResource(R.drawable.ic_radio_checked);
                break;
        }
    }

    /**
     * Binds every view from activity_setting and routes the theme, fingerprint, back and copy taps
     * to this activity's onClick. It must run after setContentView, or every lookup returns null.
     */
    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mContent = (LinearLayout) findViewById(R.id.content);
        mImgSystemDefaultTheme = (ImageView) findViewById(R.id.imgSystemDefaultTheme);
        mLlSystemDefaultTheme = (LinearLayout) findViewById(R.id.llSystemDefaultTheme);
        mViewDividerSystemDefaultTheme = findViewById(R.id.viewDividerSystemDefaultTheme);
        mImgDarkTheme = (ImageView) findViewById(R.id.imgDarkTheme);
        mLlDarkTheme = (LinearLayout) findViewById(R.id.llDarkTheme);
        mImgLightTheme = (ImageView) findViewById(R.id.imgLightTheme);
        mLlLightTheme = (LinearLayout) findViewById(R.id.llLightTheme);
        mRcyLanguage = (RecyclerView) findViewById(R.id.rcyLanguage);
        // A vertical, non-reversed list with divider lines between the language rows.
        mRcyLanguage.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRcyLanguage.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
        mLlLanguage = (LinearLayout) findViewById(R.id.llLanguage);
        mLlFingerPrintYes = (LinearLayout) findViewById(R.id.llFingerPrintYes);
        mLlFingerPrintNo = (LinearLayout) findViewById(R.id.llFingerPrintNo);
        imgFingerPrintYes = (ImageView) findViewById(R.id.imgFingerPrintYes);
        imgFingerPrintNo = (ImageView) findViewById(R.id.imgFingerPrintNo);
        mTvFCMToken = findViewById(R.id.tvFCMToken);
        mTvCopyToken = findViewById(R.id.tvCopyToken);

        mLlSystemDefaultTheme.setOnClickListener(this);
        mLlDarkTheme.setOnClickListener(this);
        mLlLightTheme.setOnClickListener(this);
        mLlFingerPrintYes.setOnClickListener(this);
        mLlFingerPrintNo.setOnClickListener(this);
        mTvCopyToken.setOnClickListener(this);

        // The system default theme option is only offered where the platform supports it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // VERSION_CODES.Q is API 29; below it the row and its divider are removed from the
            // layout, not just hidden.
            mLlSystemDefaultTheme.setVisibility(View.VISIBLE);
            mViewDividerSystemDefaultTheme.setVisibility(View.VISIBLE);
        } else {
            mLlSystemDefaultTheme.setVisibility(View.GONE);
            mViewDividerSystemDefaultTheme.setVisibility(View.GONE);
        }
    }

    /**
     * Runs each time the screen becomes visible, including on return from the system settings
     * screens, so the fingerprint radios always follow the stored preference rather than the last
     * tap.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            mTvToolbarTitle.setText(getString(R.string.settings));
            // The comparison ignores case, so "YES" also counts. Any other stored value, "No"
            // included, checks the No radio.
            if (SharedPrefsUtils.getFingerPrint(this).equalsIgnoreCase("Yes")) {
                imgFingerPrintYes.setImageResource(R.drawable.ic_radio_checked);
                imgFingerPrintNo.setImageResource(R.drawable.ic_radio_unchecked);
            } else {
                imgFingerPrintNo.setImageResource(R.drawable.ic_radio_checked);
                imgFingerPrintYes.setImageResource(R.drawable.ic_radio_unchecked);
            }
            // Shows the value stored under the key "fcmtaken", which copyTokenToClipBoard later
            // copies.
            mTvFCMToken.setText(SharedPrefsUtils.getStringPreference(this, "fcmtaken"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on the tapped view's id. Theme rows go through setThemeButtons, fingerprint rows
     * update the radios and the preference, and the copy label copies the token.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.llSystemDefaultTheme:
                setThemeButtons("SystemDefault");
                break;
            case R.id.llDarkTheme:
                setThemeButtons("Dark");
                break;
            case R.id.llLightTheme:
                setThemeButtons("Light");
                break;
            // The Yes radio is checked before the device is tested. enableFingerPrint may then
            // revert it from the stored preference, or the dialog's cancel button may set No, and
            // "Yes" is saved only when fingerprints are enrolled.
            case R.id.llFingerPrintYes:
                imgFingerPrintYes.setImageResource(R.drawable.ic_radio_checked);
                imgFingerPrintNo.setImageResource(R.drawable.ic_radio_unchecked);
                enableFingerPrint();
                break;
            case R.id.llFingerPrintNo:
                imgFingerPrintYes.setImageResource(R.drawable.ic_radio_unchecked);
                imgFingerPrintNo.setImageResource(R.drawable.ic_radio_checked);
                // Turning fingerprint off needs no device check, so the preference is written
                // straight away.
                SharedPrefsUtils.setStringPreference(this, "fingerPrint", "No");
                break;
            case R.id.tvCopyToken:
                copyTokenToClipBoard();
                break;
        }
    }

    /**
     * Clears all three theme radios, then checks the chosen one and applies it. A string other
     * than the three known ones leaves every radio unchecked and saves nothing.
     */
    private void setThemeButtons(String theme) {
        mImgDarkTheme.setImageResource(R.drawable.ic_radio_unchecked);
        mImgLightTheme.setImageResource(R.drawable.ic_radio_unchecked);
        mImgSystemDefaultTheme.setImageResource(R.drawable.ic_radio_unchecked);
        switch (theme) {
            case "SystemDefault":
                mImgSystemDefaultTheme.setImageResource(R.drawable.ic_radio_checked);
                changeTheme("SystemDefault");
                break;
            case "Dark":
                mImgDarkTheme.setImageResource(R.drawable.ic_radio_checked);
                changeTheme("Dark");
                break;
            case "Light":
                mImgLightTheme.setImageResource(R.drawable.ic_radio_checked);
                changeTheme("Light");
                break;
        }
    }

    /**
     * Saves the theme, raises the "theme_update_status" flag that the back and up handlers check,
     * and stores 4 under "dashboard". It then recreates the activity so the new theme is applied,
     * and onCreate re-reads "theme" to check the right radio.
     */
    private void changeTheme(String themeToBeSelected) {
        try {
            SharedPrefsUtils.setStringPreference(SettingActivity.this, "theme", themeToBeSelected);
            SharedPrefsUtils.setBooleanPreference(this, "theme_update_status", true);
            SharedPrefsUtils.setIntegerPreference(this, "dashboard", 4);
            recreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors changeTheme but saves under "lang". It is called only after a successful profile
     * update, with the language the server sent back.
     */
    private void setLanguage(String language) {
        try {
            SharedPrefsUtils.setStringPreference(SettingActivity.this, "lang", language);
            SharedPrefsUtils.setBooleanPreference(this, "theme_update_status", true);
            SharedPrefsUtils.setIntegerPreference(this, "dashboard", 4);
            recreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has three outcomes. With no service or no hardware it shows a toast and restores the radios
     * from the stored preference. With no enrolled fingerprints it offers enrollment through a
     * dialog. Otherwise it saves "Yes".
     */
    private void enableFingerPrint() {
        try {
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                SessionManagement.showToast(SettingActivity.this, getString(R.string.Device_does_not_support_fingerprint_authentication));
                showFingerPrintSelection();
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                showSettingsDialog();
            } else {
                SharedPrefsUtils.setStringPreference(SettingActivity.this, "fingerPrint", "Yes");
            }
        } catch (Exception e) {
            // Any exception from the fingerprint service, such as a missing permission, also
            // restores the radios from the preference, so the screen never shows an unsaved Yes.
            showFingerPrintSelection();
            e.printStackTrace();
        }
    }

    /**
     * Treats the stored "fingerPrint" value as the source of truth and redraws both radios to
     * match it. Exactly one radio is checked either way.
     */
    private void showFingerPrintSelection() {
        boolean enabled = SharedPrefsUtils.getFingerPrint(this).equalsIgnoreCase("Yes");
        imgFingerPrintYes.setImageResource(enabled ? R.drawable.ic_radio_checked : R.drawable.ic_radio_unchecked);
        imgFingerPrintNo.setImageResource(enabled ? R.drawable.ic_radio_unchecked : R.drawable.ic_radio_checked);
    }

    /**
     * Reuses signout_dialog_layout: it hides the yes/no button row and shows the fingerprint row
     * with enrollment text. Because the dialog cannot be cancelled, the user must tap register or
     * cancel, and each path settles the fingerprint state.
     */
    public void showSettingsDialog() {
        final Dialog dialog = new Dialog(SettingActivity.this);
        dialog.setContentView(R.layout.signout_dialog_layout);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        TextView tvConfirmationMessage = (TextView) dialog.findViewById(R.id.tvConfirmationMessage);
        TextView btnRegisterFinger = (TextView) dialog.findViewById(R.id.btnRegisterFinger);
        TextView btn_Cancel = (TextView) dialog.findViewById(R.id.btn_Cancel);
        LinearLayout ll_YesNoBtn = (LinearLayout) dialog.findViewById(R.id.ll_YesNoBtn);
        LinearLayout ll_fingerPrintBtn = (LinearLayout) dialog.findViewById(R.id.ll_fingerPrintBtn);
        dialog.setCancelable(false);
        ll_YesNoBtn.setVisibility(View.GONE);
        ll_fingerPrintBtn.setVisibility(View.VISIBLE);
        tvConfirmationMessage.setText(getString(R.string.register_finger_print_message));
        btnRegisterFinger.setText(getString(R.string.register_fingerprint));
        btn_Cancel.setText(getString(R.string.cancel));

        btnRegisterFinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                try {
                    // API 28 and later open the fingerprint enrollment screen directly, while
                    // older versions open general security settings. Each uses its own request
                    // code so onActivityResult can recognise the return.
                    if (Build.VERSION.SDK_INT >= 28) {
                        startActivityForResult(new Intent(Settings.ACTION_FINGERPRINT_ENROLL), REQUESTCODE_FINGERPRINT_ENROLLMENT);
                    } else {
                        startActivityForResult(new Intent(Settings.ACTION_SECURITY_SETTINGS), FINGERPRINT_REQUESTCODE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                // Cancelling enrollment both redraws the radios as No and stores "No", so onStart
                // shows the same state later.
                imgFingerPrintYes.setImageResource(R.drawable.ic_radio_unchecked);
                imgFingerPrintNo.setImageResource(R.drawable.ic_radio_checked);
                SharedPrefsUtils.setStringPreference(SettingActivity.this, "fingerPrint", "No");
            }
        });

        dialog.show();
    }

    /**
     * Ignores resultCode and asks the fingerprint service again, because the user can enroll and
     * then leave settings by pressing back. For example, after enrolling one finger and pressing
     * back, hasEnrolledFingerprints is true, so "Yes" is stored even though the screen was not
     * left in the usual way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (FINGERPRINT_REQUESTCODE == requestCode) {
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    SharedPrefsUtils.setStringPreference(SettingActivity.this, "fingerPrint", "No");
                } else {
                    SharedPrefsUtils.setStringPreference(SettingActivity.this, "fingerPrint", "Yes");
                }
            } else if (REQUESTCODE_FINGERPRINT_ENROLLMENT == requestCode) {
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    SharedPrefsUtils.setStringPreference(SettingActivity.this, "fingerPrint", "No");
                } else {
                    SharedPrefsUtils.setStringPreference(SettingActivity.this, "fingerPrint", "Yes");
                }
            }
            // The radios are redrawn only for the two fingerprint request codes; other results
            // leave the screen unchanged.
            if (FINGERPRINT_REQUESTCODE == requestCode || REQUESTCODE_FINGERPRINT_ENROLLMENT == requestCode) {
                showFingerPrintSelection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the progress dialog first for every request code, then branches. The
     * update-profile reply is parsed from object.toString() with Gson.
     */
    @Override
    public void showResult(Object object, int requestcode) {
        SessionManagement.dismissProgressDialog();
        if (requestcode == ApiRequestCode.UPDATE_USER_PROFILE) {
            // update profile response
            try {
                GetUserProfile responses = new Gson().fromJson(object.toString(), GetUserProfile.class);
                // Success needs a non-null payload and a status equal to "SUCCESS", ignoring case.
                // The session user info is then refreshed, and the language saved is the one in
                // the reply, not the row that was tapped.
                if (responses.getPayload() != null && responses.getStatus() != null && responses.getStatus().equalsIgnoreCase("SUCCESS")) {
                    com.brareren.hicarelibrary.utilities.SessionManagement.updateUserInfo(this, responses);
                    setLanguage(responses.getPayload().getPreferredDisplayLanguage());
                } else if (responses.getException() != null && responses.getException().getMessage() != null) {
                    // A server-supplied exception with a message is passed on with the server's
                    // own code. A reply with neither success nor such an exception, or one that
                    // fails to parse, falls back to code 901 with the server_error text.
                    ErrorHandlerCode errorMsg = new ErrorHandlerCode(this, responses.getException().getCode(), responses.getException().getMessage());
                } else {
                    ErrorHandlerCode errorMsg = new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                }
            } catch (Exception e) {
                ErrorHandlerCode errorMsg = new ErrorHandlerCode(this, 901, getString(R.string.server_error));
            }
        } else if (requestcode == ApiRequestCode.GET_DISPLAY_LANGUAGE_LIST) {
            // The reply object is not read here; the list is rebuilt from the stored master data
            // for this request code.
            loadUIContent();
        } else {
            // Request codes this screen does not handle are passed to BaseActivity.
            super.showResult(object, requestcode);
        }
    }

    /**
     * The error path for the two requests this screen sends. Each passes the response code and
     * message to ErrorHandlerCode, and any other request code only dismisses the progress dialog.
     */
    @Override
    public void onDisplayMessage(String message, int requestcode, int errorResponseCode) {
        SessionManagement.dismissProgressDialog();
        if (requestcode == ApiRequestCode.UPDATE_USER_PROFILE) {
            // update profile
            ErrorHandlerCode errorMsg = new ErrorHandlerCode(this, errorResponseCode, message);
        } else if (requestcode == ApiRequestCode.GET_DISPLAY_LANGUAGE_LIST) {
            ErrorHandlerCode errorMsg = new ErrorHandlerCode(this, errorResponseCode, message);
        }
    }

    /**
     * No list-type request is handled here, so the only work is closing the progress dialog.
     */
    @Override
    public void showArrayResult(List list, int requestcode) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * For the home/up item, a ThemeChangeSubscriber event carrying 4 is posted when the
     * "theme_update_status" flag is true, and the activity then finishes. The flag is not cleared
     * here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (SharedPrefsUtils.getBooleanPreference(SettingActivity.this, "theme_update_status", false)) {
                Events.ThemeChangeSubscriber pojoClass = new Events.ThemeChangeSubscriber(4);
                GlobalBus.getBus().post(pojoClass);
                recreate();
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Whichever value settingCameFrom holds, the same event is posted when the flag is true and
     * the activity finishes. Exceptions are caught and printed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (settingCameFrom == 4) {
                if (SharedPrefsUtils.getBooleanPreference(SettingActivity.this, "theme_update_status", false)) {
                    Events.ThemeChangeSubscriber pojoClass = new Events.ThemeChangeSubscriber(4);
                    GlobalBus.getBus().post(pojoClass);
                }
                finish();
            } else {
                if (SharedPrefsUtils.getBooleanPreference(SettingActivity.this, "theme_update_status", false)) {
                    Events.ThemeChangeSubscriber pojoClass = new Events.ThemeChangeSubscriber(4);
                    GlobalBus.getBus().post(pojoClass);
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders GroupListBean items by ascending group order. Integer.compare avoids the overflow
     * that subtracting the two values could cause.
     */
    class SortByGroupOrder implements Comparator<GroupListBean> {
        @Override
        public int compare(GroupListBean a, GroupListBean b) {
            return Integer.compare(a.getGroupOrder(), b.getGroupOrder());
        }
    }

    /**
     * Draws the cached list before checking the connection, so the screen still shows languages
     * offline. When online it shows a progress dialog and asks for the list using the client and
     * user ids held in the library's SessionManagement.
     */
    private void getDataFromWebService() {
        try {
            loadUIContent();
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                profilePresenter.getDisplayLanguageList(ApiRequestCode.GET_DISPLAY_LANGUAGE_LIST, disposable, com.brareren.hicarelibrary.utilities.SessionManagement.getClientId(this), com.brareren.hicarelibrary.utilities.SessionManagement.getUserId(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the language list from the JSON stored by databaseHelper for
     * GET_DISPLAY_LANGUAGE_LIST, and a null or empty string draws nothing. On a "SUCCESS" status
     * with a non-empty list, the adapter receives the list, the selected entry and this activity
     * as the click callback.
     */
    private void loadUIContent() {
        try {
            LoginModel BaseLoginModel = SessionManagement.getUserData(this);
            String selectedMainLang = BaseLoginModel.getPreferredDisplayLanguage();
            List<String> preferredDisplayLanguageList;
            String response = databaseHelper.getMasterData(this, ApiRequestCode.GET_DISPLAY_LANGUAGE_LIST);
            if (response != null && !response.equals("")) {
                DisplayLanguageListResponse displayLanguageListResponse = new Gson().fromJson(response, DisplayLanguageListResponse.class);
                if (displayLanguageListResponse.getStatus() != null && displayLanguageListResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (displayLanguageListResponse.getPayload().getPreferredDisplayLanguages() != null && displayLanguageListResponse.getPayload().getPreferredDisplayLanguages().size() > 0) {
                        preferredDisplayLanguageList = displayLanguageListResponse.getPayload().getPreferredDisplayLanguages();
                        // The first entry is the default selection. The loop replaces it with a
                        // case-insensitive match of the user's preferred display language, in the
                        // list's own spelling. For example, with list [English, Spanish] and
                        // preference "spanish", "Spanish" is selected; with preference "French",
                        // "English" stays selected. With no break, the last match wins.
                        String selectedLanguage = preferredDisplayLanguageList.get(0);
                        if (selectedMainLang != null) {
                            for (int i = 0; i < preferredDisplayLanguageList.size(); i++) {
                                if (selectedMainLang.equalsIgnoreCase(preferredDisplayLanguageList.get(i))) {
                                    selectedLanguage = preferredDisplayLanguageList.get(i);
                                }
                            }
                        }
                        LanguageAdapter adapter = new LanguageAdapter(this, preferredDisplayLanguageList, selectedLanguage, this);
                        mRcyLanguage.setAdapter(adapter);
                    }
                } else if (displayLanguageListResponse.getException() != null && displayLanguageListResponse.getException().getMessage() != null) {
                    // A non-success status reports the server's exception code and message when
                    // both exist, and otherwise falls back to 901 with server_error. Parse errors
                    // or a null payload are caught and only printed.
                    ErrorHandlerCode errorMsg = new ErrorHandlerCode(this, displayLanguageListResponse.getException().getCode(), displayLanguageListResponse.getException().getMessage());
                } else {
                    ErrorHandlerCode errorMsg = new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The update request carries the whole profile, so every field is copied from the stored
     * LoginModel and only the preferred display language is replaced by the chosen one.
     */
    private void updateLanguage(String selectedLanguage) {
        UpdateProfileRequest updateProfileRequest = new UpdateProfileRequest();
        try {
            LoginModel loginModel = SessionManagement.getUserData(this);
            updateProfileRequest.setUserID(String.valueOf(loginModel.getUserID()));
            updateProfileRequest.setUuid(loginModel.getUuid());
            updateProfileRequest.setUserToken(loginModel.getUserToken());
            updateProfileRequest.setFirstName(loginModel.getFirstName());
            updateProfileRequest.setMiddleName(loginModel.getMiddleName());
            updateProfileRequest.setLastName(loginModel.getLastName());
            updateProfileRequest.setUserName(loginModel.getUserName());
            updateProfileRequest.setEmail(loginModel.getEmail());
            // The birth date is stored in milliseconds and sent as a "MM/dd/yyyy" string.
            updateProfileRequest.setDateOfBirth(DateUtils.getDateString(DateUtils.millisecondsToDate(loginModel.getDateOfBirth()), "MM/dd/yyyy"));
            updateProfileRequest.setGender(loginModel.getGender());
            UserContactsBean contact = null;
            // Takes the first contact whose type is "Personal", ignoring case. If there is none,
            // every address and phone field on the request is left unset.
            if (loginModel.getUserContacts() != null && loginModel.getUserContacts().size() > 0) {
                for (int i = 0; i < loginModel.getUserContacts().size(); i++) {
                    UserContactsBean userContactsBean = loginModel.getUserContacts().get(i);
                    if (userContactsBean.getContactType() != null && userContactsBean.getContactType().equalsIgnoreCase("Personal")) {
                        contact = userContactsBean;
                        break;
                    }
                }
            }
            if (contact != null) {
                updateProfileRequest.setAddress1(contact.getAddress1());
                updateProfileRequest.setAddress2(contact.getAddress2());
                updateProfileRequest.setCity(contact.getCity());
                updateProfileRequest.setCountryID(contact.getCountryID());
                updateProfileRequest.setStateID(contact.getStateID());
                updateProfileRequest.setZip(contact.getZip());
                updateProfileRequest.setOfficeNumber(contact.getOfficeNumber());
                updateProfileRequest.setMobileNumber(contact.getMobileNumber());
                updateProfileRequest.setHomeNumber(contact.getHomeNumber());
                updateProfileRequest.setFaxNumber(contact.getFaxNumber());
                updateProfileRequest.setMobileNumberCountryAbbreviation(contact.getMobileNumberCountryCode());
                updateProfileRequest.setOfficeNumberCountryAbbreviation(contact.getOfficeNumberCountryCode());
                updateProfileRequest.setHomeNumberCountryAbbreviation(contact.getHomeNumberCountryCode());
            }
            updateProfileRequest.setSsn(loginModel.getSsn());
            updateProfileRequest.setMrn(loginModel.getMrn());
            updateProfileRequest.setDiagnosis(loginModel.getDiagnosis());
            updateProfileRequest.setDriverLicenseNumber(loginModel.getDriverLicenseNumber());
            updateProfileRequest.setEmergencyContactName(loginModel.getEmergencyContactName());
            updateProfileRequest.setEmergencyContactPhone(loginModel.getEmergencyContactPhone());
            updateProfileRequest.setBloodType(loginModel.getBloodType());
            updateProfileRequest.setHeight(loginModel.getHeight());
            updateProfileRequest.setWeight(loginModel.getWeight());
            updateProfileRequest.setRace(loginModel.getRace());
            updateProfileRequest.setEthnicity(loginModel.getEthnicity());
            // Uuid and token are set again, this time with null replaced by an empty string, which
            // overrides the values set at the top.
            updateProfileRequest.setUuid(loginModel.getUuid() == null ? "" : loginModel.getUuid());
            updateProfileRequest.setUserToken(loginModel.getUserToken() == null ? "" : loginModel.getUserToken());
            updateProfileRequest.setNickName(loginModel.getNickName());
            updateProfileRequest.setSlotDuration(loginModel.getSlotDuration());
            updateProfileRequest.setSpecialization(loginModel.getSpecialization());
            updateProfileRequest.setPreferredLanguage(loginModel.getPreferredLanguage());
            updateProfileRequest.setPreferredLanguageID(loginModel.getPreferredLanguageID());
            updateProfileRequest.setPreferredDisplayLanguage(selectedLanguage);
            updateProfileRequest.setOrgNodeName(loginModel.getOrgNodeName());
            updateProfileRequest.setProfileLocation(loginModel.getProfileImageURL());

            // Offline, the request is not sent and a toast is shown. Online, the progress dialog
            // stays up until showResult or onDisplayMessage dismisses it.
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                profilePresenter.updateUserProfile(ApiRequestCode.UPDATE_USER_PROFILE, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), updateProfileRequest);
            } else {
                SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            // Any failure while building the request closes a progress dialog that may already be
            // showing.
            SessionManagement.dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Called by LanguageAdapter when a row is tapped. Only the name is used, and a null name sends
     * nothing.
     */
    @Override
    public void onOptionItemClick(int position, int clickType, String name) {
        if (name != null) {
            try {
                updateLanguage(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the token as it is shown in the view, filled in onStart from "fcmtaken", as plain
     * text under the label "label", then confirms with a toast.
     */
    private void copyTokenToClipBoard() {
        try {
            ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", mTvFCMToken.getText());
            clipboard.setPrimaryClip(clip);
            SessionManagement.showToast(this, getString(R.string.fcm_token_copied));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
