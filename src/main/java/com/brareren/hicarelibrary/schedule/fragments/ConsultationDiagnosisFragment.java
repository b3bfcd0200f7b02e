/*
 * Shows the diagnosis list of one patient in a vertical RecyclerView, loaded for the client and
 * patient ids from the fragment arguments. Each start and each tap on retry runs the fetch. When
 * connected, the fetch shows a progress dialog and calls the presenter; when not, it shows the
 * offline error panel. The presenter's showResult or onDisplayMessage closes the dialog. A
 * non-empty successful list goes to the adapter and the content panel is shown, while empty,
 * failed or unreadable responses go to setInfoView with a code, an icon and a message.
 */
package com.brareren.hicarelibrary.schedule.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseFragment;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.schedule.adapter.ConsultationDiagnosisAdapter;
import com.brareren.hicarelibrary.schedule.model.DiagnosisModel;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment implements the adapter's item-click callback, so rows report clicks back to it.
 */
public class ConsultationDiagnosisFragment extends BaseFragment implements ConsultationDiagnosisAdapter.IItemClickCallback {
    private static final String TAG = "ConsultationDiagnosisFragment";

    private RecyclerView mRcyDiagnosis;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private ConsultationDiagnosisAdapter diagnosisAdapter;
    private DiagnosisModel diagnosisModel;
    private LinearLayout mLlContent, mLlError, mLlRetry;
    private ImageView mImgError;
    /**
     * These are read from the arguments and sent as the request ids. A missing key leaves 0, which
     * is then sent as is.
     */
    private int clientId, patientId;
    /**
     * Event bus handler for network-status events. It only reads the status and prints any
     * exception.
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
        View rootView = inflater.inflate(R.layout.fr_consultation_diagnosis, container, false);

        Bundle mBundle = getArguments();
        if (mBundle != null) {
            clientId = mBundle.getInt("clientId", 0);
            patientId = mBundle.getInt("patientId", 0);
        }
        initView(rootView);

        return rootView;
    }

    public void initView(View rootView) {
        mRcyDiagnosis = rootView.findViewById(R.id.rcyDiagnosis);
        mRcyDiagnosis.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRcyDiagnosis.addItemDecoration(new VerticalSpaceItemDecoration(mContext));
        // The adapter starts with null data and is filled only in loadUIContent, after a
        // successful response.
        diagnosisAdapter = new ConsultationDiagnosisAdapter(mContext, null, this);
        mRcyDiagnosis.setAdapter(diagnosisAdapter);

        mLlContent = rootView.findViewById(R.id.llContent);
        mLlError = rootView.findViewById(R.id.llError);
        mImgError = rootView.findViewById(R.id.imgError);
        mTvErrorMessage = rootView.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = rootView.findViewById(R.id.tvErrorDetails);
        mLlRetry = rootView.findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the full fetch, connection check included.
                getDataFromWebService();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running the fetch in onStart reloads the list each time the fragment becomes visible
        // again.
        getDataFromWebService();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void getDataFromWebService() {
        if (SessionManagement.checkConnection(getActivity())) {
            SessionManagement.showProgressDialog(mContext);
            // Unlike the consultation details fetch, this request sends the argument ids rather
            // than the session ids.
            mPresenter.getDiagnosis(ApiRequestCode.GET_CONSULTATION_DIAGNOSIS_LIST, disposable, clientId, patientId);
        } else {
            // When offline, this uses code 600 with the no-internet message, and true as the last
            // flag, as on the other error paths.
            setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mContext.getString(R.string.no_internet_connection_message), "", true);
        }
    }

    @Override
    public void showResult(Object object, int callAPIId) {
        SessionManagement.dismissProgressDialog();
        if (callAPIId == ApiRequestCode.GET_CONSULTATION_DIAGNOSIS_LIST) {
            diagnosisModel = (DiagnosisModel) object;
            loadUIContent();
        } else {
            // Other request codes are handled by the base fragment.
            super.showResult(object, callAPIId);
        }
    }

    @Override
    public void onDisplayMessage(String message, int callAPIId, int errorcode) {
        SessionManagement.dismissProgressDialog();
        switch (callAPIId) {
         // Only this request's failures change the panel; other failures just close the dialog.
         case ApiRequestCode.GET_CONSULTATION_DIAGNOSIS_LIST:
                setInfoView(errorcode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                break;
        }
    }

    @Override
    public void showArrayResult(List genaricObj, int callAPIId) {
        SessionManagement.dismissProgressDialog();
    }

    private void loadUIContent() {
        try {
            // A null status throws on this comparison, and the catch below then shows the generic
            // 901 server error.
            if (diagnosisModel != null && diagnosisModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (diagnosisModel.getPayload() != null && diagnosisModel.getPayload().getDiagnosis() != null && diagnosisModel.getPayload().getDiagnosis().size() > 0) {
                    // The content panel is switched on before the adapter gets the new list, and
                    // notifyDataSetChanged redraws the rows.
                    setInfoViewSuccess(mLlContent, mLlError);
                    diagnosisAdapter.setData(diagnosisModel.getPayload().getDiagnosis());
                    diagnosisAdapter.notifyDataSetChanged();
                } else {
                    // An empty or missing list uses code 902 with the no-data icon and false as
                    // the last flag.
                    setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.nurse_no_diagnoses), "", false);
                }
            } else {
                // The server exception's code and message are shown when present; otherwise the
                // generic 901 server error is used.
                if (diagnosisModel != null && diagnosisModel.getException() != null) {
                    setInfoView(diagnosisModel.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error,
                            diagnosisModel.getException().getMessage(), "", true);
                } else {
                    setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mContext.getString(R.string.server_error), "", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while binding falls back to the same 901 server error panel.
            setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mContext.getString(R.string.server_error), "", true);
        }
    }

    @Override
    public void onListViewItemClick(int position, int view_type) {

    }
}
