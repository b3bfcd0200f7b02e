/*
 * Shows the signed-in user's profile, read from a stored JSON record, and asks the server for a
 * fresh copy each time the screen starts. onStart calls getDataFromWebService, which first renders
 * whatever is stored through loadUIData and then fires the profile request. When the request
 * succeeds, showResult re-reads the stored record and renders again. onDisplayMessage and
 * onNoInternet replace the content with a full-screen error only when nothing has been loaded yet;
 * otherwise they pass the error to ErrorHandlerCode. The userProfile field is the state these
 * paths share, and it is also handed to ProfileSingalton when the editor opens.
 */
package com.brareren.hicarelibrary.profile.activites;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.enums.Gender;
import com.brareren.hicarelibrary.common.model.UserContactsBean;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.profile.model.GetUserProfile;
import com.brareren.hicarelibrary.profile.model.ProfileSingalton;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.Convert;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

public class ProfileActivity extends BaseActivity {
    private final String TAG = "ProfileActivity";

    //toolbar
    private View toolbarview;
    private ImageView mToolbarImage;
    private TextView mTvToolbarTitle;
    private ImageView mImgBack;

    private ImageView mImgProfile;
    private TextView mTvUserName;
    private TextView mTvOrgName;
    private TextView mTvMRN;
    private LinearLayout mLlMRN;
    private TextView mTvNickName;
    private TextView mTvPcp;
    private TextView mTvEmail;
    private TextView mTvGender;
    private TextView mTvDOB;
    private TextView mTvHeight;
    private TextView mTvWeight;
    private TextView mTvRace;
    private TextView mTvEthnicity;
    private TextView mTvAddress;
    private TextView mTvPrimaryNo;
    private TextView mTvOfficeNo;
    private TextView mTvHomeNo;
    private TextView mTvLanguage;
    private TextView mTvDisplayLanguage;
    private TextView mTvEdit;
    /**
     * Assigned only when the edit action is tapped; it serves to pass the current profile to
     * EditProfileActivity.
     */
    private ProfileSingalton profileSingalton;

    /**
     * Null until a stored record parses. The error callbacks test it: null means nothing is on
     * screen, so they show the full-screen error panel. It becomes non-null even when the stored
     * record carries a failure status, because loadUIData assigns it before checking the status.
     */
    private GetUserProfile userProfile;
    private LinearLayout mLlError;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    private LinearLayout mLlContent;
    private ImageView mImgEmailVerified;


    /**
     * A true network status hides the toolbar and false shows it. Any exception is caught and
     * printed, including the one raised if an event arrives while toolbarview is still unassigned.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up views
        // in this layout.
        setContentView(R.layout.activity_profile_v1);

        initView();

    }


    private void initView() {

        mImgBack = findViewById(R.id.imgBack);
        toolbarview = findViewById(R.id.toolbarview);
        mToolbarImage = findViewById(R.id.toolbarImage);
        mToolbarImage.setImageResource(R.drawable.ic_my_profile);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.my_profile));

        mImgProfile = findViewById(R.id.imgProfile);
        mTvUserName = findViewById(R.id.tvUserName);
        mTvOrgName = findViewById(R.id.tvOrgName);
        mTvMRN = findViewById(R.id.tvMRN);
        mLlMRN = findViewById(R.id.llMRN);
        mTvNickName = findViewById(R.id.tvNickName);
        mTvPcp = findViewById(R.id.tvPcp);
        mTvEmail = findViewById(R.id.tvEmail);
        mImgEmailVerified = findViewById(R.id.imgEmailVerified);
        mTvGender = findViewById(R.id.tvGender);
        mTvDOB = findViewById(R.id.tvDOB);
        mTvHeight = findViewById(R.id.tvHeight);
        mTvWeight = findViewById(R.id.tvWeight);
        mTvRace = findViewById(R.id.tvRace);
        mTvEthnicity = findViewById(R.id.tvEthnicity);
        mTvAddress = findViewById(R.id.tvAddress);
        mTvPrimaryNo = findViewById(R.id.tvPrimaryNo);
        mTvHomeNo = findViewById(R.id.tvHomeNo);
        mTvOfficeNo = findViewById(R.id.tvOfficeNo);
        mTvLanguage = findViewById(R.id.tvLanguage);
        mTvDisplayLanguage = findViewById(R.id.tvDisplayLanguage);
        mTvEdit = findViewById(R.id.tvEdit);
        mLlContent = findViewById(R.id.llContent);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);





        // Back goes through onBackPressed, so it behaves the same as the system back action.
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor gets the profile through the singleton rather than through the
                // intent. If it is opened before any record has loaded, the value passed is null.
                profileSingalton = ProfileSingalton.getInstance();
                profileSingalton.setUserProfile(userProfile);
                Intent intent = new Intent(ProfileActivity.this, EditProfileActivity.class);
                // The editor covers this screen, so coming back normally runs onStart again, and
                // that reloads and re-requests the profile.
                startActivityForResult(intent, Constants.PROFILE_REFRESH);
            }
        });

        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry follows the same path as onStart: it renders the stored data, then
                // requests again or shows the no-internet panel.
                getDataFromWebService();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fetch runs on every start, not only on creation, so the profile is refreshed each
        // time the screen becomes visible again.
        getDataFromWebService();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showResult(Object generic, int activityID) {
         // The progress dialog opened in getDataFromWebService is dismissed on every callback
         // path, success or failure.
         SessionManagement.dismissProgressDialog();
        // The generic result is not used. The fresh profile is re-read from the stored master
        // record by loadUIData, and results for other request codes go to the base class.
        if (activityID == ApiRequestCode.GET_USER_PROFILE) {
            loadUIData();
        } else {
            super.showResult(generic, activityID);
        }
    }

    /**
     * List-shaped results are ignored on this screen.
     */
    @Override
    public void showArrayResult(List genericObject, int activityID) {

    }


    @Override
    public void onDisplayMessage(String message, int activityID, int statusCode) {
         SessionManagement.dismissProgressDialog();
        // Errors for request codes other than the profile request are dropped here. With no
        // profile loaded, the error panel with retry replaces the content; with a profile already
        // shown, the content stays and ErrorHandlerCode reports the failure.
        if (activityID == ApiRequestCode.GET_USER_PROFILE) {
            if (userProfile == null) {
                setInfoView(statusCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);

            } else {
                new ErrorHandlerCode(ProfileActivity.this, statusCode, message);
            }
        }
    }

    @Override
    public void onNoInternet(String message, int activityID, int statusCode) {
         SessionManagement.dismissProgressDialog();
        // Follows the same rule as onDisplayMessage: the full-screen panel appears only when
        // userProfile is null.
        if (activityID == ApiRequestCode.GET_USER_PROFILE) {
            if (userProfile == null) {
                setInfoView(statusCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);

            } else {
                new ErrorHandlerCode(ProfileActivity.this, statusCode, message);
            }
        }
    }


    /**
     * Rendering the stored data before checking the connection shows something immediately,
     * whether the device is online or not.
     */
    private void getDataFromWebService() {
        try {
            loadUIData();
            if (SessionManagement.checkConnection(ProfileActivity.this)) {
                SessionManagement.showProgressDialog(ProfileActivity.this);
                profilePresenter.getUserProfile(ApiRequestCode.GET_USER_PROFILE, disposable, SessionManagement.getUserData(ProfileActivity.this).getClientID(), SessionManagement.getUserData(ProfileActivity.this).getUserID());
                // The view switches back to content right after the request is issued, not when it
                // completes, so an earlier error panel is cleared while the dialog is showing.
                setInfoViewSuccess(mLlContent, mLlError);
            } else {
                // Offline with a stored profile already rendered, nothing else changes. Offline
                // with no profile, the no-internet panel is shown with status 600 and a retry
                // action.
                if (userProfile == null) {
                    setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadUIData() {
        try {
            // If the database has no record, Gson returns null for a null string. userProfile then
            // stays null and the view is left unchanged.
            userProfile = new Gson().fromJson(databaseHelper.getMasterData(ProfileActivity.this, ApiRequestCode.GET_USER_PROFILE), GetUserProfile.class);

            if (userProfile != null) {
                // The status is compared case-insensitively, so "success" and "SUCCESS" both count
                // as success.
                if (userProfile.getStatus() != null && userProfile.getStatus().equalsIgnoreCase("SUCCESS")) {
                    try {
                        setProfileData(userProfile);
                        SessionManagement.updateUserInfo(ProfileActivity.this, userProfile);
                    } catch (Exception e) {
                        // setProfileData catches its own exceptions, so in practice this generic
                        // 901 server-error panel appears only when updateUserInfo throws.
                        setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }

                } else if (userProfile.getException() != null && userProfile.getException().getMessage() != null) {
                    // A failure record that carries a message shows that record's own code and
                    // message.
                    setInfoView(userProfile.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, userProfile.getException().getMessage(), "", true);
                } else {
                    // A failure with no usable message falls back to the generic 901 server-error
                    // text.
                    setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setProfileData(GetUserProfile userProfile) {

        try {
            // A non-empty image URL is loaded by Glide, which shows the placeholder while loading
            // and caches on disk. An empty or null URL gives a round avatar of initials built from
            // the trimmed first and last names.
            if (userProfile.getPayload().getProfileImageURL() != null && !userProfile.getPayload().getProfileImageURL().equals("")) {

                Glide.with(ProfileActivity.this)
                        .load(userProfile.getPayload().getProfileImageURL()).placeholder(R.drawable.ic_my_profile)
                        .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform().into(mImgProfile);
            } else {
                // If the first or last name is null, trim throws. The catch at the end of the
                // method prints it, and every field after this point is left unfilled.
                AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(userProfile.getPayload().getFirstName().trim(), userProfile.getPayload().getLastName().trim());

                ValmetraTextDrawable textDrawable = ValmetraTextDrawable.builder(ProfileActivity.this)
                        .round()
                        .build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor));
                mImgProfile.setImageDrawable(textDrawable);
            }

            mTvUserName.setText(Infrastructure.getUINameWithSurnameLast(userProfile.getPayload().getUserTypeID(), userProfile.getPayload().getFirstName(), userProfile.getPayload().getLastName()));

            mTvOrgName.setText(userProfile.getPayload().getOrgNodeName());
            // The type ID is null-checked before the comparison, so a missing type hides the MRN
            // row instead of failing. Only patients see the MRN.
            if (userProfile.getPayload().getUserTypeID() != null && userProfile.getPayload().getUserTypeID() == Constants.UserType.ROLE_PATIENT) {
                mLlMRN.setVisibility(View.VISIBLE);
                mTvMRN.setText(userProfile.getPayload().getMrn());
            } else {
                mLlMRN.setVisibility(View.GONE);
            }

            mTvNickName.setText(userProfile.getPayload().getNickName());

            // The PCP name is preferred, and the PCP ID is the fallback. When both are null or
            // empty, the view keeps its previous text.
            if (userProfile.getPayload().getPcp() != null && !userProfile.getPayload().getPcp().equals("")) {
                mTvPcp.setText(userProfile.getPayload().getPcp());
            } else if (userProfile.getPayload().getPcpid() != null && !userProfile.getPayload().getPcpid().equals("")) {
                mTvPcp.setText(userProfile.getPayload().getPcpid());
            }

            mTvEmail.setText(userProfile.getPayload().getEmail());

            if (userProfile.getPayload().getGender() != null) {
                // A null gender leaves the view's previous text in place.
                mTvGender.setText(Gender.getGenderText(ProfileActivity.this, userProfile.getPayload().getGender()));

            }

            // The birth date is converted with the device's default time zone and then formatted
            // with the pattern "MMM dd, yyyy", for example "Mar 05, 1990".
            String dobString = DateUtils.getDateString(DateUtils.millisecondsToDate(DateUtils.toUTC(userProfile.getPayload().getDateOfBirth(), TimeZone.getDefault())), "MMM dd, yyyy");
            mTvDOB.setText(dobString);

            // The height is stored in inches, and Convert turns it into a feet-based display
            // string.
            mTvHeight.setText(Convert.inchesToFeet(userProfile.getPayload().getHeight()));
            mTvWeight.setText(userProfile.getPayload().getWeight() + " " + getString(R.string.lbs));
            mTvRace.setText(userProfile.getPayload().getRace());
            mTvEthnicity.setText(userProfile.getPayload().getEthnicity());
            UserContactsBean userContactsBean = null;

            // Only the first contact whose type is "Personal", in any letter case, is used. If the
            // list has none, the address and phone views keep their previous text.
            if (userProfile.getPayload().getUserContacts() != null && userProfile.getPayload().getUserContacts().size() > 0) {
                for (int i = 0; i < userProfile.getPayload().getUserContacts().size(); i++) {
                    UserContactsBean userInfo = userProfile.getPayload().getUserContacts().get(i);
                    if (userInfo.getContactType() != null && userInfo.getContactType().equalsIgnoreCase("Personal")) {
                        userContactsBean = userInfo;
                        break;
                    }
                }

                if (userContactsBean != null) {
                    // Non-empty parts are joined with ", ", and a separator is added only once
                    // something precedes it. For example, Address1 "12 Main St", Address2 "", City
                    // "Springfield", State null and Zip "12345" give "12 Main St, Springfield,
                    // 12345". Address1 is appended whenever it is non-null, even if empty.
                    String address = "";

                    if (userContactsBean.getAddress1() != null) {
                        address = address + userContactsBean.getAddress1();
                    }

                    if (userContactsBean.getAddress2() != null && !userContactsBean.getAddress2().equalsIgnoreCase("")) {
                        address = address + (address.equals("") ? "" : ", ") + userContactsBean.getAddress2();
                    }

                    if (userContactsBean.getCity() != null && !userContactsBean.getCity().equalsIgnoreCase("")) {
                        address = address + (address.equals("") ? "" : ", ") + userContactsBean.getCity();
                    }

                    if (userContactsBean.getState() != null && !userContactsBean.getState().equalsIgnoreCase("")) {
                        address = address + (address.equals("") ? "" : ", ") + userContactsBean.getState();
                    }

                    if (userContactsBean.getZip() != null && !userContactsBean.getZip().equalsIgnoreCase("")) {
                        address = address + (address.equals("") ? "" : ", ") + userContactsBean.getZip();
                    }

                    mTvAddress.setText(address);

                    // With a country code, the number is shown as "+code-number", for example
                    // "+1-5550100". Without one, the bare number is shown, or "-" when the number
                    // is null. Office and home numbers follow the same rule.
                    if (userContactsBean.getMobileNumberCountryCode() != null) {
                        mTvPrimaryNo.setText("+" + userContactsBean.getMobileNumberCountryCode() + "-" + userContactsBean.getMobileNumber());
                    } else {
                        mTvPrimaryNo.setText(userContactsBean.getMobileNumber() == null ? "-" : userContactsBean.getMobileNumber());
                    }

                    if (userContactsBean.getOfficeNumberCountryCode() != null) {
                        mTvOfficeNo.setText("+" + userContactsBean.getOfficeNumberCountryCode() + "-" + userContactsBean.getOfficeNumber());
                    } else {
                        mTvOfficeNo.setText(userContactsBean.getOfficeNumber() == null ? "-" : userContactsBean.getOfficeNumber());
                    }

                    if (userContactsBean.getHomeNumberCountryCode() != null) {
                        mTvHomeNo.setText("+" + userContactsBean.getHomeNumberCountryCode() + "-" + userContactsBean.getHomeNumber());
                    } else {
                        mTvHomeNo.setText(userContactsBean.getHomeNumber() == null ? "-" : userContactsBean.getHomeNumber());
                    }

                }
            }

            // The spoken language and the display language are shown as separate values.
            mTvLanguage.setText(userProfile.getPayload().getPreferredLanguage());
            mTvDisplayLanguage.setText(userProfile.getPayload().getPreferredDisplayLanguage());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
