/*
 * Shows the reason and notes of one video consultation, fetched for the calendar event passed in
 * the fragment arguments. Each start and each tap on retry runs the same fetch. With a connection,
 * the fetch shows a progress dialog and asks the schedule presenter; without one, it shows the
 * error panel. The presenter answers through showResult or onDisplayMessage, and both dismiss the
 * dialog. A successful response fills two text views from the first conference, and the other
 * outcomes go to setInfoView with a code, an icon and a message.
 */
package com.brareren.hicarelibrary.schedule.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseFragment;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.schedule.model.VideoConsultationDetailsResponse;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ConsultationDetailsFragment extends BaseFragment {
    private static final String TAG = "ConsultationDetailsFragment";

    private TextView mTvConsultationReason, mTvOtherInfo, mTvErrorMessage, mTvErrorDetails;
    private VideoConsultationDetailsResponse videoConsultationDetailsResponse;
    private LinearLayout mLlContent, mLlError, mLlRetry;
    private ImageView mImgError;
    /**
     * These are filled from the fragment arguments in onCreateView, and each stays 0 when the
     * arguments or the key are missing.
     */
    private int clientId, patientId, calendarEventId;

    /**
     * Event bus handler for network-status events. It reads the status and prints any exception,
     * and changes nothing in the view.
     */
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            activityFragmentMessage.getNetworkStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_consultation_details, container, false);

        Bundle mBundle = getArguments();
        if (mBundle != null) {
            clientId = mBundle.getInt("clientId", 0);
            patientId = mBundle.getInt("patientId", 0);
            calendarEventId = mBundle.getInt("calendarEventId", 0);
        }
        // Views must be bound before onStart, because the fetch there and its error path use these
        // fields.
        initView(rootView);

        return rootView;
    }

    public void initView(View rootView) {
        mTvConsultationReason = rootView.findViewById(R.id.tvConsultationReason);
        mTvOtherInfo = rootView.findViewById(R.id.tvOtherInfo);
        mLlContent = rootView.findViewById(R.id.llContent);
        mLlError = rootView.findViewById(R.id.llError);
        mImgError = rootView.findViewById(R.id.imgError);
        mTvErrorMessage = rootView.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = rootView.findViewById(R.id.tvErrorDetails);
        mLlRetry = rootView.findViewById(R.id.llRetry);
        // Retry repeats the whole fetch, including the connection check.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromWebService();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetching here rather than in onCreateView reloads the details each time the fragment
        // becomes visible again.
        getDataFromWebService();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void getDataFromWebService() {
        if (SessionManagement.checkConnection(getActivity())) {
            // The dialog stays up until one of the presenter callbacks dismisses it.
            SessionManagement.showProgressDialog(mContext);
            // Client and user ids come from the session, while the event id comes from the
            // arguments. The type string and the system time zone are sent with them.
            schedulePresenter.getVideoConsultationDetails(ApiRequestCode.GET_VIDEO_CONSULTATION_DETAILS, disposable, SessionManagement.getClientId(mContext), SessionManagement.getUserId(mContext), 0,
                    calendarEventId, "VIDEO", DateUtils.getSystemTimeZone());
        } else {
            // When offline, this uses code 600 with the no-internet message, and true as the last
            // flag, as on the other error paths.
            setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mContext.getString(R.string.no_internet_connection_message), "", true);
        }
    }

    @Override
    public void showResult(Object object, int callAPIId) {
        SessionManagement.dismissProgressDialog();
        if (callAPIId == ApiRequestCode.GET_VIDEO_CONSULTATION_DETAILS) {
            videoConsultationDetailsResponse = (VideoConsultationDetailsResponse) object;
            loadUIContent();
        } else {
            // Responses to other request codes are left to the base fragment.
            super.showResult(object, callAPIId);
        }
    }

    @Override
    public void onDisplayMessage(String message, int callAPIId, int errorcode) {
        SessionManagement.dismissProgressDialog();
        switch (callAPIId) {
            // Only failures of this request update the panel; failures of other requests just
            // close the dialog.
            case ApiRequestCode.GET_VIDEO_CONSULTATION_DETAILS:
                setInfoView(errorcode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                break;
        }
    }

    @Override
    public void showArrayResult(List genaricObj, int callAPIId) {
        // List responses are not used here beyond closing the dialog.
        SessionManagement.dismissProgressDialog();
    }

    private void loadUIContent() {
        try {
            // The status check ignores case, and it is guarded against a null response or a null
            // status before comparing.
            if (videoConsultationDetailsResponse != null && videoConsultationDetailsResponse.getStatus() != null &&
                    videoConsultationDetailsResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (videoConsultationDetailsResponse.getPayload() != null && videoConsultationDetailsResponse.getPayload().getConference() != null && videoConsultationDetailsResponse.getPayload().getConference().size() > 0) {
                    // Only the first conference entry is shown, even when the payload holds
                    // several.
                    VideoConsultationDetailsResponse.PayloadBean.ConferenceBean conferenceBean = videoConsultationDetailsResponse.getPayload().getConference().get(0);
                    if (conferenceBean != null) {
                        mTvConsultationReason.setText(conferenceBean.getTitle());
                        mTvOtherInfo.setText(conferenceBean.getNote());
                    }
                } else {
                    // A successful but empty response uses code 902 with the no-data icon and
                    // false as the last flag, unlike the error cases.
                    setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                }
            } else {
                // A server exception with a message is shown with its own code; otherwise the
                // generic 901 server error is used.
                if (videoConsultationDetailsResponse != null && videoConsultationDetailsResponse.getException() != null && videoConsultationDetailsResponse.getException().getMessage() != null) {
                    setInfoView(videoConsultationDetailsResponse.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error,
                            videoConsultationDetailsResponse.getException().getMessage(), "", true);
                } else {
                    setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                }
            }
        } catch (Exception e) {
            // Exceptions while binding are only printed, and no error panel is shown for them.
            e.printStackTrace();
        }
    }
}
