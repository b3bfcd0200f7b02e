/*
 * Builds the nurse dashboard's "More" tab, which has a profile card with the signed-in user's name
 * and avatar and a vertical list of options that open other screens or start sign-out. Each
 * onStart redraws the profile from session data, rebuilds the option list from string-resource
 * entries, and copies a cached profile response into the library's session store. A list tap is
 * routed by the entry's string-resource id, and most launched screens receive the user's id and
 * names as extras. Sign-out runs from a plain or PIN-protected confirmation to a delayed logout
 * request. The result, message and no-internet callbacks for that request then clear local login
 * data and open the login screen.
 */
package com.valmetra.chronic.dashboard.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.LoginModel;
import com.brareren.hicarelibrary.common.activity.WebViewActivity;
import com.brareren.hicarelibrary.database.DatabaseListener;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.profile.activites.ProfileActivity;
import com.brareren.hicarelibrary.profile.model.Client;
import com.brareren.hicarelibrary.profile.model.GetUserProfile;
import com.brareren.hicarelibrary.schedule.activities.ManageTimeSlotActivity;
import com.brareren.hicarelibrary.utilities.DividerItemDecoration;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.auth.activities.LoginScreen;
import com.valmetra.chronic.common.BaseFragment;
import com.valmetra.chronic.common.ClientConstants;
import com.valmetra.chronic.consult.ConsultNowActivity;
import com.valmetra.chronic.dashboard.activities.MediaActivity;
import com.valmetra.chronic.dashboard.activities.DashboardActivity;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.fcm.FCMHandler;
import com.valmetra.chronic.more.activites.AboutActivity;
import com.valmetra.chronic.more.activites.MySurveyActivity;
import com.valmetra.chronic.more.activites.SettingActivity;
import com.valmetra.chronic.patient.adapter.ListOptionAdapter1;
import com.valmetra.chronic.patient.model.ListOptionModel;
import com.valmetra.chronic.utilities.AvatarColorArray;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.view.ValmetraTextDrawable;
import com.valmetra.chronic.view.RoundImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the database listener, the profile card's click listener and the option adapter's item
 * callback. It relies on mContext, databaseHelper, mPresenter and disposable inherited from
 * BaseFragment.
 */
public class NurseMoreFragment1 extends BaseFragment implements DatabaseListener, View.OnClickListener, ListOptionAdapter1.IItemClickCallback {

    private final String TAG = "NurseMoreFragment1";
    private ImageView mImgToolbarHome, mImgMenuIcon;
    private TextView mTvToolbarTitle, mToolbarview;
    private TextView mTvNotificationCount;
    private FrameLayout mCounterPanel;
    private LinearLayout mLlToolbarHome, mLlToolbar;
    private RecyclerView mRcyMoreOptions;
    private ListOptionAdapter1 listOptionAdapter;

    private RoundImageView mImgProfile;
    private TextView mUserName;
    private CardView mCvProfile;

    /**
     * Request code passed with the settings screen launch so its result can be told apart from
     * other activity results.
     */
    private final int SETTINGS_ACTION = 11;

    /**
     * Event-bus handler for connectivity changes. It hides the offline bar when the network is
     * available and shows it when not. The null check skips events that arrive before initView has
     * bound the view.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkStatus) {
        try {
            if (mToolbarview != null) {
                if (networkStatus.getNetworkStatus()) {
                    mToolbarview.setVisibility(View.GONE);
                } else {
                    mToolbarview.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NurseMoreFragment1() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fr_nurse_more1, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds toolbar, profile and list views once per view creation and wires the profile card
     * click. Data is not loaded here; onStart fills the profile and the list, so this runs before
     * any of those lookups.
     */
    private void initView(View view) {
        mImgToolbarHome = (ImageView) view.findViewById(R.id.imgToolbarHome);
        mImgToolbarHome.setImageResource(R.drawable.ic_more_color);
        mLlToolbarHome = (LinearLayout) view.findViewById(R.id.llToolbarHome);
        mTvToolbarTitle = (TextView) view.findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(mContext.getString(R.string.more));

        mImgMenuIcon = (ImageView) view.findViewById(R.id.imgMenuIcon);
        mCounterPanel = (FrameLayout) view.findViewById(R.id.counterPanel);
        mTvNotificationCount = (TextView) view.findViewById(R.id.tvNotificationCount);
        mToolbarview = (TextView) view.findViewById(R.id.toolbarview);
        mLlToolbar = (LinearLayout) view.findViewById(R.id.llToolbar);

        mImgProfile = (RoundImageView) view.findViewById(R.id.imgProfile);
        mUserName = view.findViewById(R.id.userName);

        mCvProfile = view.findViewById(R.id.cvProfile);
        mCvProfile.setOnClickListener(this);


        mRcyMoreOptions = view.findViewById(R.id.rcyMoreOptions);
        mRcyMoreOptions.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRcyMoreOptions.addItemDecoration(new DividerItemDecoration(mContext, 1));
        // Starts with a null option list. loadCriticalCount later replaces this adapter with one
        // holding real entries.
        listOptionAdapter = new ListOptionAdapter1(mContext, null,this);
        mRcyMoreOptions.setAdapter(listOptionAdapter);
    }

    /**
     * Shows the user's formatted name, then picks an avatar source. A null or empty profile image
     * URL gives a round initials drawable coloured from AvatarColorArray. Any other URL is loaded
     * by Glide.
     */
    private void loadUserInfo() {
        mUserName.setText(Infrastructure.getUINameWithSurnameLast( 0, SessionManagement.getUserData(mContext).getFirstName(),SessionManagement.getUserData(mContext).getLastName()));
        if (SessionManagement.getUserData(mContext).getProfileImageURL() == null || SessionManagement.getUserData(mContext).getProfileImageURL().equals("")) {
            AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(SessionManagement.getUserData(mContext).getFirstName().trim(), SessionManagement.getUserData(mContext).getLastName().trim());
            mImgProfile.setImageDrawable(ValmetraTextDrawable.builder(mContext)
                    .round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
            // Clears the view's background so only the round initials drawable shows.
            mImgProfile.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Glide shows the profile placeholder until the image arrives and caches it on disk.
            // No animation or transformation is applied, so the RoundImageView does its own
            // shaping.
            Glide.with(mContext)
                    .load(SessionManagement.getUserData(mContext)
                            .getProfileImageURL())
                    .dontAnimate()
                    .placeholder(R.drawable.ic_my_profile)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform()
                    .into(mImgProfile);
        }
    }

    /**
     * Refreshes the whole tab each time the fragment becomes visible, so a changed name, photo or
     * launching-package setting shows on return.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Marks the "More" item in the host's bottom navigation. The cast fails inside the try if
        // the host is not a DashboardActivity, and is then only logged.
        try {
            ((DashboardActivity) Objects.requireNonNull(mContext)).setBottomNavigationViewItemChecked(R.id.more);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStart", e);
        }
        // Redraws the profile first, then rebuilds the option list, then syncs the cached profile.
        // Each step catches its own exceptions, so a failure in one does not stop the next.
        loadUserInfo();
        getDataFromWebService();
        updateUserData();
    }

    /**
     * Re-checks the bottom navigation item on resume as well, covering returns that do not pass
     * through onStart.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            ((DashboardActivity) Objects.requireNonNull(mContext)).setBottomNavigationViewItemChecked(R.id.more);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onResume", e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Network success callback. The progress dialog is dismissed for every request code. A
     * sign-out response leads straight to local logout, and other responses go to the base
     * fragment.
     */
    @Override
    public void showResult(Object result, int requestCode) {
        SessionManagement.dismissProgressDialog();
        try {
            if(requestCode == ApiRequestCode.REQUEST_SIGNOUT){
                takeLogoutAction();
            }else {
                super.showResult(result, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Server-message callback. For sign-out, local logout still happens, so a rejected request
     * does not keep the user signed in. Other request codes only dismiss the progress dialog.
     */
    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        ELog.d(TAG, "onDisplayMessage: ");

        SessionManagement.dismissProgressDialog();
        try {
            if (requestCode == ApiRequestCode.REQUEST_SIGNOUT) {
                takeLogoutAction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * List responses carry nothing this tab uses; only the progress dialog is dismissed.
     */
    @Override
    public void showArrayResult(List list, int requestCode) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Without a connection the sign-out request cannot reach the server, but local logout still
     * proceeds so the user reaches the login screen.
     */
    @Override
    public void onNoInternet(String errMsg, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        if(requestCode == ApiRequestCode.REQUEST_SIGNOUT) {
            try {
                takeLogoutAction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only builds the option list locally through loadUIContent; this path makes no network call.
     * Exceptions are logged here.
     */
    private void getDataFromWebService() {
        try {
            loadUIContent();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDataFromWebService", e);
        }
    }

    private void loadUIContent() {
        loadCriticalCount();
    }

    /**
     * Builds a fresh adapter from getOptionList and swaps it into the RecyclerView, replacing the
     * empty adapter set in initView.
     */
    private void loadCriticalCount() {
        try {
            List<ListOptionModel> listOptionModels = getOptionList();
            listOptionAdapter = new ListOptionAdapter1(mContext, listOptionModels,this);
            mRcyMoreOptions.setAdapter(listOptionAdapter);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadCriticalCount", e);
        }
    }

    /**
     * Builds the fixed option entries, each keyed by its title string resource, which
     * onOptionItemClick later uses as the switch id. With an empty "package_name" preference the
     * list has 9 entries, ending in sign-out. Otherwise it has 10 entries with "back" first.
     * Arrays.asList returns a fixed-size list, so callers cannot add or remove entries. If
     * building fails, the exception is logged and the empty ArrayList is returned.
     */
    protected List<ListOptionModel> getOptionList() {
        List<ListOptionModel> listOptionModels = new ArrayList<>();
        try {
            ListOptionModel optionSurveys = new ListOptionModel(R.string.title_my_surveys, 0, getString(R.string.title_my_surveys), 0, true);
            ListOptionModel optionMedia = new ListOptionModel(R.string.title_media, 0, getString(R.string.title_media), 0, true);
            ListOptionModel optionCommunication = new ListOptionModel(R.string.title_education, 0, getString(R.string.title_education), 0, true);
            ListOptionModel optionManageTimeSlot = new ListOptionModel(R.string.title_manage_time_slot, 0, getString(R.string.title_manage_time_slot), 0, true);
            ListOptionModel optionConsultNow = new ListOptionModel(R.string.title_consult_now, 0, getString(R.string.title_consult_now), 0, true);
            ListOptionModel optionSetting = new ListOptionModel(R.string.title_settings, 0, getString(R.string.title_settings), 0, true);
            ListOptionModel optionAbout = new ListOptionModel(R.string.title_about, 0, getString(R.string.title_about), 0, true);
            ListOptionModel optionPrivacy = new ListOptionModel(R.string.title_privacy_policy, 0, getString(R.string.title_privacy_policy), 0, true);
            ListOptionModel optionHelp = new ListOptionModel(R.string.title_sign_out, 0, getString(R.string.title_sign_out), 0, false);
            ListOptionModel optionBack = new ListOptionModel(R.string.title_back, 0, getString(R.string.title_back), 0, false);

            // A "back" entry is offered only when launched from another app's package
            if (SharedPrefsUtils.getStringPreference(getActivity(), "package_name").equals(""))
                listOptionModels = Arrays.asList(optionSurveys, optionMedia, optionCommunication, optionManageTimeSlot, optionConsultNow, optionSetting,  optionPrivacy, optionAbout, optionHelp);
            else
                listOptionModels = Arrays.asList(optionBack, optionSurveys, optionMedia, optionCommunication, optionManageTimeSlot, optionConsultNow, optionSetting, optionPrivacy, optionAbout, optionHelp);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getOptionList", e);
        }
        return listOptionModels;
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.cvProfile) {
                startActivity(new Intent(mContext, ProfileActivity.class));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onClick", e);
        }
    }

    /**
     * Handles only CLICK_LIST_ITEM taps and switches on the entry's string-resource id. Cases that
     * set intent fall through to the shared block below. Settings, sign-out and back start their
     * own flows, so intent stays null for them.
     */
    @Override
    public void onOptionItemClick(int position, int type, int id) {
        try {
            Bundle bundle = new Bundle();
            Intent intent = null;
            if (type == ListOptionAdapter1.CLICK_LIST_ITEM) {
                switch (id) {
                    case R.string.title_my_surveys:
                        intent = new Intent(mContext, MySurveyActivity.class);
                        break;
                    case R.string.title_media:
                        intent = new Intent(mContext, MediaActivity.class);
                        break;
                    case R.string.title_education:
                        intent = new Intent(mContext, WebViewActivity.class);
                        bundle.putString("title", getString(R.string.title_education));
                        // The education page URL is the configured base with the user id appended.
                        // For example, user 42 gives EDUCATION_URL followed by "42".
                        bundle.putString("url", ClientConstants.EDUCATION_URL + SessionManagement.getUserId(mContext));
                        break;
                    case R.string.title_manage_time_slot:
                        intent = new Intent(mContext, ManageTimeSlotActivity.class);
                        break;
                    case R.string.title_consult_now:
                        intent = new Intent(mContext, ConsultNowActivity.class);
                        break;

                    case R.string.title_settings:
                        // Settings uses its own intent with a "redirectedFrom" value of 4 and is
                        // started for a result. It does not get the shared patient extras.
                        Intent intent1 = new Intent(mContext, SettingActivity.class);
                        intent1.putExtra("redirectedFrom", 4);
                        startActivityForResult(intent1, SETTINGS_ACTION);
                        break;
                    case R.string.title_about:
                        intent = new Intent(mContext, AboutActivity.class);
                        break;
                    case R.string.title_privacy_policy:
                        intent = new Intent(mContext, WebViewActivity.class);
                        bundle.putString("title", mContext.getString(R.string.title_privacy_policy));
                        bundle.putString("url", ClientConstants.PRIVACY_POLICY_URL);
                        break;
                    case R.string.title_sign_out:
                        getSignOutDialog();
                        break;
                    // Launches the app whose package name was saved in preferences, in a new task,
                    // then finishes the host activity. If that package has no launch intent,
                    // nothing happens.
                    case R.string.title_back:
                        try {
                            intent = getActivity().getPackageManager().getLaunchIntentForPackage(SharedPrefsUtils.getStringPreference(getActivity(), "package_name"));
                            if (intent != null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        // Cleared so the shared block below does not start the other app's intent
                        // a second time with patient extras.
                        intent = null;
                        break;
                    default:
                        break;
                }
                // For every screen started here, adds the current user's id as "patientId" and
                // their first and last names. It also adds any title and URL that a case put in
                // the bundle, then starts the activity.
                if (intent != null) {
                    LoginModel mInfo = SessionManagement.getUserData(mContext);
                    bundle.putInt("patientId", SessionManagement.getUserId(mContext));

                    bundle.putString("patientFirstName", mInfo.getFirstName());
                    bundle.putString("patientLastName", mInfo.getLastName());

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onOptionItemClick", e);
        }
    }

    /**
     * Plain yes/no sign-out dialog built from a custom layout. Confirming dismisses it, resets the
     * local database if one is present, then calls logout; cancel only dismisses.
     */
    private void confirmSignOut(Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.signout_dialog_layout, null);
        builder.setView(view);

        final AlertDialog myAlertDialog = builder.create();
        // create() has already built the window, so its background can be made transparent before
        // show(). This lets the custom layout's own background define the dialog's shape.
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView mTvOk = (TextView) view.findViewById(R.id.btnOk);
        TextView mTvCancel = (TextView) view.findViewById(R.id.btnCancel);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
                if (databaseHelper != null) {
                    databaseHelper.reset();
                }
                logout();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    /**
     * Shows a progress dialog and builds the logout body from the session's user and client ids
     * and the stored FCM token. The request is sent after a delay, and FCM is re-registered right
     * away. The token is read into the JSON now, before disableEnableFirebase runs.
     */
    private void logout() {
        try {
            SessionManagement.showProgressDialog(mContext);

            JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("userID", SessionManagement.getUserData(mContext).getUserID());
            mJsonObject.addProperty("clientID", SessionManagement.getUserData(mContext).getClientID());
            mJsonObject.addProperty("deviceToken", SharedPrefsUtils.getStringPreference(mContext, "fcmtaken"));
            // A one-shot Timer sends the request 2 × 1000 = 2000 ms later on the timer's
            // background thread. The result then arrives through showResult, onDisplayMessage or
            // onNoInternet.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        mPresenter.submitLogout(ApiRequestCode.REQUEST_SIGNOUT, disposable, mJsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cancelling after the single run ends the timer's thread, since nothing else
                    // is scheduled on it.
                    timer.cancel();
                }
            }, 2*1000);

            // Runs immediately, about two seconds before the logout request is sent.
            disableEnableFirebase();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in logout", e);
        }
    }

    /**
     * Local logout shared by all sign-out outcomes. It resets the database, blanks the stored
     * "userdetails" and clears the "isLogin" flag. It then opens LoginScreen with NEW_TASK and
     * CLEAR_TASK so the existing back stack is discarded.
     */
    private void takeLogoutAction() {
        databaseHelper.reset();
        SharedPrefsUtils.setStringPreference(mContext, "userdetails", "");
        SharedPrefsUtils.setBooleanPreference(mContext, "isLogin", false);
        Intent intent = new Intent(mContext, LoginScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Disables FCM and then enables it again with the current context, in that order. Any failure
     * is only printed.
     */
    private void disableEnableFirebase() {
        try {
            new FCMHandler().disableFCM();
            new FCMHandler().enableFCM(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the sign-out dialog from the cached client-details response. The PIN dialog is used
     * only when the response status is "SUCCESS" and the logout-confirmation flag is "YES", both
     * compared case-insensitively. A missing cache, a null parse, another status or another flag
     * value all fall back to the plain confirmation.
     */
    private void getSignOutDialog() {
        try {
            Gson gson = new Gson();
            // Reads the stored JSON for client details from the local database instead of calling
            // the server.
            String responseGetMasterData = databaseHelper.getMasterData(getActivity(), ApiRequestCode.GET_CLIENT_DETAILS);
            Client result = gson.fromJson(responseGetMasterData, Client.class);
            if (result != null) {

                if (result.getStatus() != null && result.getStatus().equalsIgnoreCase("SUCCESS")) {
                    String appLogoutConfirmationRequired = result.getPayload().getAppLogoutConfirmationRequired();
                    if (appLogoutConfirmationRequired != null && appLogoutConfirmationRequired.equalsIgnoreCase("YES")) {
                        confirmSignOutWithPassword(getActivity(), result.getPayload().getPin());
                    } else {
                        confirmSignOut(getActivity());
                    }
                } else {
                    confirmSignOut(getActivity());
                }
            } else {
                confirmSignOut(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PIN-protected sign-out dialog. The entered text is compared with the pin from the client
     * details, and logout proceeds only on an exact match.
     */
    private void confirmSignOutWithPassword(Context mContext, final String pin) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.signout_with_password_dialog_layout, null);
        builder.setView(view);

        final AlertDialog myAlertDialog = builder.create();
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView mTvOk = (TextView) view.findViewById(R.id.btnOk);
        TextView mTvCancel = (TextView) view.findViewById(R.id.btnCancel);
        final EditText etPassword = (EditText) view.findViewById(R.id.etPassword);
        final TextView tvPasswordError = (TextView) view.findViewById(R.id.tvPasswordError);

        // Clears the error message on every keystroke so a previous warning disappears as soon as
        // the user edits the PIN.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    tvPasswordError.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Surrounding spaces are trimmed first, so " 1234 " matches a pin of "1234".
                    // Empty input shows the "enter valid pin" message instead of a mismatch.
                    String enteredPin = etPassword.getText().toString().trim();
                    if (enteredPin.equals("")) {
                        tvPasswordError.setText(getString(R.string.enter_valid_pin));
                    } else {
                        // Case-sensitive exact match against the stored pin. A match dismisses the
                        // dialog, resets the local database and logs out. Any other text shows the
                        // invalid-PIN message and keeps the dialog open.
                        if (enteredPin.equals(pin)) {
                            myAlertDialog.dismiss();
                            if (databaseHelper != null) {
                                databaseHelper.reset();
                            }
                            logout();
                        } else {
                            tvPasswordError.setText(getString(R.string.invalid_pin));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    /**
     * No database-open work is needed; the option list and profile are built in onStart.
     */
    @Override
    public void onDatabaseOpened() {

    }

    /**
     * Reads the cached user-profile response from the local database and parses it with Gson. A
     * null cached string parses to null and is skipped.
     */
    private void updateUserData() {
        try {
            Gson gson = new Gson();
            String profileString = databaseHelper.getMasterData(mContext, ApiRequestCode.GET_USER_PROFILE);
            GetUserProfile userProfile = gson.fromJson(profileString, GetUserProfile.class);

            // Copies the profile into the library's session store only when the parse succeeded
            // and the status is "SUCCESS", case-insensitively. An update failure is printed and
            // not retried.
            if (userProfile != null && userProfile.getStatus() != null && userProfile.getStatus().equalsIgnoreCase("SUCCESS")) {
                try {
                    com.brareren.hicarelibrary.utilities.SessionManagement.updateUserInfo(mContext, userProfile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
