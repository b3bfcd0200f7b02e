/*
 * Base fragment that builds the shared API service and presenters, and registers itself on the
 * global bus. It also asks for the user's profile and client details each time it starts. When the
 * profile result arrives through showResult, it compares the display language stored in the
 * session with the cached profile and may show a confirmation dialog. It also offers helpers that
 * switch between a data view and an error view by status code, and that show a capped badge count.
 * The static context and API service are shared by all instances, and each instance overwrites
 * them as it is created and started.
 */
package com.brareren.hicarelibrary.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.R;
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
import com.brareren.hicarelibrary.utilities.SessionManagement;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class BaseFragment extends Fragment implements IResultView {

    private static final String TAG = "BaseFragment";
    public CommunicationPresenter mConnectPresentor;
    public GlobalPresenter mPresenter;
    public CompositeDisposable disposable;
    public DatabaseHelper databaseHelper;
    public SchedulePresenter schedulePresenter;
    public ProfilePresenter profilePresenter;
    /**
     * Holds the activity of whichever instance last ran onCreate or onStart, so it may point at a
     * different fragment's activity; it is null until the first onCreate.
     */
    public static Context mContext;
    /**
     * Rebuilt on every onCreate and handed to all four presenters, so they share one client.
     */
    public static APIService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //init interface
        apiService = RetrofitClient.getClient(getActivity()).create(APIService.class);
        mContext = getActivity();
        this.disposable = new CompositeDisposable();
        mConnectPresentor = new CommunicationPresenter(this, apiService, mContext);
        profilePresenter = new ProfilePresenter(this, apiService, mContext);
        this.schedulePresenter = new SchedulePresenter(this, apiService, mContext);
        mPresenter = new GlobalPresenter(this, apiService, mContext);
        // The check prevents a second registration if onCreate runs again on an already registered
        // instance.
        if (!GlobalBus.getBus().isRegistered(this))
            GlobalBus.getBus().register(this);
        databaseHelper = new DatabaseHelper(mContext, new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onDisplayMessage(String message, int mCallApiId, int statusCode) {

    }

    public void onNoInternet(String message, int mCallApiId, int statusCode) {

    }

    public int fetchSpinnerColor(Context context) {
        // Reads the textSpinnerColor attribute; if it does not resolve, getColor falls back to 0.
        TypedArray a = context.obtainStyledAttributes(new TypedValue().data, new int[]{R.attr.textSpinnerColor});
        int color = a.getColor(0, 0);
        // The TypedArray must be recycled after use, so the color is copied out first.
        a.recycle();
        return color;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Only the offline case is posted here; nothing is posted when the connection is present.
        if (!SessionManagement.checkConnection(getActivity())) {
            Events.NetworkSubscriber networkStatus = new Events.NetworkSubscriber(false);
            GlobalBus.getBus().post(networkStatus);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mContext = getActivity();
        // onDestroy disposes the container, so a disposed or missing one is replaced before any
        // request is added to it.
        if (disposable == null || disposable.isDisposed()) {
            disposable = new CompositeDisposable();
        }
        // Runs on every start, so the profile and client requests repeat each time the fragment
        // becomes visible again.
        getUserProfile();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        // Pairs with the registration in onCreate, so the bus holds no reference to a destroyed
        // fragment.
        GlobalBus.getBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showResult(Object data, int mCallApiId) {
        // Only the profile request has handling here; the data argument is ignored, and the check
        // reads the cached copy from the database.
        switch (mCallApiId) {
            case ApiRequestCode.GET_USER_PROFILE:

                checkForLanguageChange();
                break;


            default:

                break;
        }
    }

    @Override
    public void showArrayResult(List data, int mCallApiId) {

    }


    private void getUserProfile() {
        try {
            // All three conditions must hold: a non-zero user id, the deferred-language flag unset
            // and a live connection. Otherwise nothing is requested, and exceptions are only
            // printed.
            if (SessionManagement.getUserId(getActivity()) != 0 && !Infrastructure.IS_LANGUAGE_CHANGE_LATER && SessionManagement.checkConnection(getActivity())) {
                profilePresenter.getUserProfile(ApiRequestCode.GET_USER_PROFILE, this.disposable, SessionManagement.getClientId(getActivity()), SessionManagement.getUserId(getActivity()));
                profilePresenter.getClient(ApiRequestCode.GET_CLIENT_DETAILS, this.disposable, SessionManagement.getClientId(getActivity()), SessionManagement.getUserId(getActivity()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkForLanguageChange() {
        try {
            Gson gson = new Gson();
            GetUserProfile userProfile = gson.fromJson(databaseHelper.getMasterData(getActivity(), ApiRequestCode.GET_USER_PROFILE), GetUserProfile.class);
            // The status match ignores case. A null profile or status skips the check without
            // showing a dialog.
            if (userProfile != null && userProfile.getStatus() != null && userProfile.getStatus().equalsIgnoreCase("SUCCESS")) {
                String currentLanguageIso = SessionManagement.getUserData(getActivity()).getPreferredDisplayLanguage();
                // For example, session "en" and profile "de" shows the dialog, while "EN" and "en"
                // does not. A null session language never triggers it.
                if (currentLanguageIso != null && !currentLanguageIso.equalsIgnoreCase(userProfile.getPayload().getPreferredDisplayLanguage())) {
                    Infrastructure.showConfirmationDialog(getActivity(), userProfile.getPayload().getPreferredDisplayLanguage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInfoViewSuccess(View mDataView, View mErrorView) {
        // Passes null for every text, image and retry view, so only the data and error views
        // change visibility.
        setInfoView(200, mDataView, mErrorView, null, null, null, null, 0, "", "", false);
    }

    public void setInfoView(int statusCode, View mDataView, View mErrorView, ImageView mImgError, TextView mTvMessage, TextView mTvSubMessage, View mLlRetry, int mErrorIconId, String mMessage, String mSubMessage, boolean isRetry) {
        try {
            // The listed server and client codes replace the caller's icon and messages with the
            // generic server-error ones. Codes 902 and any other code keep the caller's values,
            // and 200 clears them.
            switch (statusCode) {
                case 200:
                    if (mDataView != null)
                        mDataView.setVisibility(View.VISIBLE);
                    if (mErrorView != null)
                        mErrorView.setVisibility(View.GONE);
                    mErrorIconId = 0;
                    mMessage = "";
                    mSubMessage = "";
                    break;
                case 500:
                case 400:
                case 405:
                case 403:
                case 404:
                case 401:
                case 502:
                case 504:
                    if (mDataView != null)
                        mDataView.setVisibility(View.GONE);
                    if (mErrorView != null)
                        mErrorView.setVisibility(View.VISIBLE);
                    mErrorIconId = R.drawable.ic_server_error;
                    mMessage = getString(R.string.server_error);
                    // A caller's sub-message is dropped for these codes. For example, 404 with "x"
                    // and "y" shows the server_error text and hides the sub-message.
                    mSubMessage = "";
                    break;
                case 902:
                    if (mDataView != null)
                        mDataView.setVisibility(View.GONE);
                    if (mErrorView != null)
                        mErrorView.setVisibility(View.VISIBLE);
                    if (mImgError != null)
                        mImgError.setImageResource(mErrorIconId);
                    break;

                default:
                    if (mDataView != null)
                        mDataView.setVisibility(View.GONE);
                    if (mErrorView != null)
                        mErrorView.setVisibility(View.VISIBLE);
                    break;
            }

            // Runs for every code, so 200 sets resource 0. Code 902 sets the image both inside the
            // switch and here.
            if (mImgError != null)
                mImgError.setImageResource(mErrorIconId);

            if (mTvMessage != null) {
                // Empty or null text hides the view instead of showing a blank line.
                if (mMessage != null && !mMessage.equals("")) {
                    mTvMessage.setVisibility(View.VISIBLE);
                    mTvMessage.setText(mMessage);
                } else {
                    mTvMessage.setVisibility(View.GONE);
                }
            }

            if (mTvSubMessage != null) {
                if (mSubMessage != null && !mSubMessage.equals("")) {
                    mTvSubMessage.setVisibility(View.VISIBLE);
                    mTvSubMessage.setText(mSubMessage);
                } else {
                    mTvSubMessage.setVisibility(View.GONE);
                }
            }

            if (mLlRetry != null) {
                if (isRetry)
                    mLlRetry.setVisibility(View.VISIBLE);
                else
                    mLlRetry.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ELog.e(TAG, "Exception in setInfoView", ex);
        }
    }

    public void loadNotificationCount(TextView mTextView, int notificationCount) {
        if (notificationCount > 0) {
            mTextView.setVisibility(View.VISIBLE);
            // Caps the badge text: 150 shows "99+", 5 shows "5", and 0 or a negative count hides
            // the view.
            if (notificationCount > 99) {
                mTextView.setText("99+");
            } else {
                mTextView.setText(String.valueOf(notificationCount));
            }
        } else {
            mTextView.setVisibility(View.GONE);
        }
    }

    public static Context getAppContext() {
        return mContext;
    }


}
