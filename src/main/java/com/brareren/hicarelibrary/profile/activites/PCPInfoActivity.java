/*
 * Shows the signed-in user's PCP contact from the stored user profile and refreshes that profile
 * from the server. Each time the screen starts, getDataFromWebService first renders whatever
 * loadUIData can parse from the local database, then requests the profile through the inherited
 * profilePresenter. The showResult, onDisplayMessage and onNoInternet callbacks dismiss the
 * progress dialog. On success the stored data is re-read; on an error, the userProfile field
 * decides whether a full error view replaces the list. Tapping edit on the contact opens
 * AddUpdateUserContactActivity with the contact and the "PCP" type.
 */
package com.brareren.hicarelibrary.profile.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.model.UserContactsBean;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.profile.adapter.PCPAdapter;
import com.brareren.hicarelibrary.profile.model.GetUserProfile;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PCPInfoActivity extends BaseActivity implements PCPAdapter.IItemClickCallback {
    private final String TAG = PCPInfoActivity.class.getSimpleName();
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private View toolbarview;
    private RecyclerView mRecyclerView;
    /**
     * Set by each loadUIData call. It is null when nothing could be parsed from the database, and
     * the error callbacks treat null as "nothing to show", so they show the full error layout
     * instead of keeping the list.
     */
    private GetUserProfile userProfile;
    private PCPAdapter pcpAdapter;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlRetry, mLlError;

    /**
     * EventBus subscriber for network changes: a true status hides toolbarview and a false status
     * shows it; any exception is only printed.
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


    /**
     * onCreate life cycle of activity
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcp_info);
        initView();

    }

    /**
     * Binds the views once from onCreate. The adapter starts with no data and is filled later by
     * setProfileData.
     */
    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.pcp_info));

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(this));
        // The adapter is given null data here; the list is only populated when setProfileData
        // passes it a real list.
        pcpAdapter = new PCPAdapter(this, null, this);
        mRecyclerView.setAdapter(pcpAdapter);


        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Retry runs the same path as onStart: cached data first, then a fresh request if there is
        // a connection.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromWebService();
            }
        });

    }


    /**
     * onStart life cycle of activity
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so coming back from the edit screen reloads the
        // stored profile and requests it again.
        getDataFromWebService();
    }


    /**
     * onStop life cycle of this activity
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * onDestroy life cycle of this activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * showResult from interface
     *
     * @param object
     * @param callAPIId
     */
    @Override
    public void showResult(Object object, int callAPIId) {
        // The dialog is dismissed before the switch, so it closes for every request id, not only
        // the profile request.
        SessionManagement.dismissProgressDialog();
        switch (callAPIId) {
            // 824: user profile service
            case ApiRequestCode.GET_USER_PROFILE:
                // The response object is ignored; the screen re-reads the profile from
                // databaseHelper and renders that.
                loadUIData();
                break;
            default:
                super.showResult(object, callAPIId);
                break;
        }

    }

    /**
     * on DisplayMessage from interface
     *
     * @param message
     * @param callAPIId
     * @param ErrorCode
     */
    @Override
    public void onDisplayMessage(String message, int callAPIId, int ErrorCode) {
        SessionManagement.dismissProgressDialog();

        switch (callAPIId) {
            case ApiRequestCode.GET_USER_PROFILE:
                // With no parsed profile there is nothing on screen, so the error takes over the
                // list area with a retry; otherwise the existing list stays and the error goes to
                // ErrorHandlerCode with its code and message.
                if (userProfile == null) {
                    super.setInfoView(ErrorCode, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                } else {
                    ErrorHandlerCode errorHandlerCode = new ErrorHandlerCode(this, ErrorCode, message);
                }
                break;
            default:
                break;
        }
    }

    /**
     * onNoInternet from interface
     *
     * @param message
     * @param callAPIId
     * @param ErrorCode
     */
    @Override
    public void onNoInternet(String message, int callAPIId, int ErrorCode) {
        SessionManagement.dismissProgressDialog();
        switch (callAPIId) {
            case ApiRequestCode.GET_USER_PROFILE:
                // This follows the same rule as onDisplayMessage, but with the no-internet image.
                if (userProfile == null) {
                    super.setInfoView(ErrorCode, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, message, "", true);
                } else {
                    ErrorHandlerCode errorHandlerCode = new ErrorHandlerCode(this, ErrorCode, message);
                }
                break;
            default:

                break;
        }
    }

    private void getDataFromWebService() {
        try {
            // Stored data is rendered before the connectivity check, so offline users still see
            // the last saved contact.
            loadUIData();
            if (SessionManagement.checkConnection(PCPInfoActivity.this)) {
                SessionManagement.showProgressDialog(PCPInfoActivity.this);
                profilePresenter.getUserProfile(ApiRequestCode.GET_USER_PROFILE, disposable, SessionManagement.getUserData(PCPInfoActivity.this).getClientID(), SessionManagement.getUserData(PCPInfoActivity.this).getUserID());
                // Called right after the request is dispatched, not when it completes, so a
                // failure later goes through the error callbacks.
                super.setInfoViewSuccess(mRecyclerView, mLlError);
            } else {
                // 600: no network error code
                if (userProfile == null)
                    super.setInfoView(600, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUIData() {
        try {
            // The stored entry is looked up by the profile request code. If getMasterData returns
            // null, Gson returns null, userProfile becomes null and nothing is rendered.
            String results = databaseHelper.getMasterData(this, ApiRequestCode.GET_USER_PROFILE);
            Gson gson = new Gson();
            userProfile = gson.fromJson(results, GetUserProfile.class);

            if (userProfile != null) {
                // Only a status equal to "SUCCESS", ignoring case, is rendered; a null status
                // falls to the error branch.
                if (userProfile.getStatus() != null && userProfile.getStatus().equalsIgnoreCase("SUCCESS")) {
                    try {
                        // setProfileData catches its own exceptions, so the 901 view below is
                        // reached only when SessionManagement.updateUserInfo throws.
                        setProfileData(userProfile);
                        SessionManagement.updateUserInfo(this, userProfile);
                    } catch (Exception e) {
                        super.setInfoView(901, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);

                    }
                } else {
                    // A server-side failure shows the exception's own code and message when a
                    // message exists; otherwise the generic server-error text with code 901.
                    if (userProfile.getException() != null && userProfile.getException().getMessage() != null) {
                        super.setInfoView(userProfile.getException().getCode(), mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, userProfile.getException().getMessage(), "", true);
                    } else {
                        super.setInfoView(901, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setProfileData(GetUserProfile userProfile) {
        try {
            // Only the first contact whose type matches "PCP", ignoring case, is shown. If there
            // is none, the adapter is given an empty list.
            List<UserContactsBean> userContactsBeanList = new ArrayList<>();
            // If getPayload returns null, this line throws; the catch below prints it and the
            // adapter keeps its previous data. Example: contacts [Pharmacy A, pcp B, PCP C] give
            // the list [B].
            if (userProfile.getPayload().getUserContacts() != null && userProfile.getPayload().getUserContacts().size() > 0) {
                UserContactsBean userContactsBean = null;
                for (int i = 0; i < userProfile.getPayload().getUserContacts().size(); i++) {
                    UserContactsBean contact = userProfile.getPayload().getUserContacts().get(i);
                    if (contact.getContactType() != null && contact.getContactType().equalsIgnoreCase("PCP")) {
                        userContactsBean = contact;
                        break;
                    }
                }
                if (userContactsBean != null) {
                    userContactsBeanList.add(userContactsBean);
                }
            }
            // The whole list is refreshed because it is replaced, not changed item by item.
            pcpAdapter.setData(userContactsBeanList);
            pcpAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void showArrayResult(List genaricObj, int callAPIId) {

    }


    @Override
    public void onOptionItemClick(int position, int itemType, UserContactsBean userContactsBean) {
        // Other item types from the adapter are ignored.
        if (itemType == PCPAdapter.VIEW_TYPE_EDIT) {
            try {
                Intent intent = new Intent(this, AddUpdateUserContactActivity.class);
                // The chosen contact and the "PCP" type go to the edit screen; passing the bean as
                // an extra compiles only because UserContactsBean is Serializable or Parcelable.
                intent.putExtra("userContact", userContactsBean);
                intent.putExtra("contactType", "PCP");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
