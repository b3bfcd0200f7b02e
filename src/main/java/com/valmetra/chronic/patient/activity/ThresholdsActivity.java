/*
 * Shows a patient's threshold list and opens the edit screen for a tapped row. The patient id
 * comes from the launching intent, and every onStart asks the presenter for the thresholds. When
 * the presenter reports success, loadUIContent reads the stored JSON for that request and patient
 * from databaseHelper, parses it with Gson and either fills the adapter, shows a role-dependent
 * no-data message or shows an error view. Failure callbacks show the error view only while nothing
 * has been parsed, and the retry view repeats the same request.
 */
package com.valmetra.chronic.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.ThresholdAdapter;
import com.valmetra.chronic.patient.model.ThresholdsModel;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.List;

public class ThresholdsActivity extends BaseActivity implements View.OnClickListener, IResultView, ThresholdAdapter.IItemClickCallback {

    private final String TAG = "ThresholdsActivity";

    private ImageView mImgBack;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private TextView mToolbarview;
    private RecyclerView mRcyThresholds;
    private ThresholdAdapter thresholdAdapter;
    private Spinner mSpinnerDevices;
    private LinearLayout mLlToolbar;
    private LinearLayout mLlContent, mLlError, mLlRetry;
    private ImageView mImgError;

    private ThresholdsModel thresholdsModel;
    /**
     * Set only when a successful, non-empty list is loaded; onItemClick indexes into it with
     * adapter positions, so it must stay the same list that was given to the adapter.
     */
    private List<ThresholdsModel.PayloadBean.UserThresholdListBean> thresholdsList;

    /**
     * Stays 0 when the intent has no extras or no patientId key; the same value is used for the
     * request, the database lookup and the edit screen.
     */
    private int patientId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thresholds);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientId = bundle.getInt("patientId", 0);
        }
        initView();
    }

    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.title_thresholds));
        mToolbarview = findViewById(R.id.toolbarview);
        mLlToolbar = (LinearLayout) findViewById(R.id.llToolbar);
        mSpinnerDevices = findViewById(R.id.spinnerDevices);
        mRcyThresholds = (RecyclerView) findViewById(R.id.rcyThresholds);
        mRcyThresholds.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcyThresholds.addItemDecoration(new VerticalSpaceItemDecoration(this));
        // The adapter starts with no data and is filled only by setData in loadUIContent.
        thresholdAdapter = new ThresholdAdapter(this, null, this);
        mRcyThresholds.setAdapter(thresholdAdapter);
        mLlContent = findViewById(R.id.llContent);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = findViewById(R.id.llError);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetching in onStart rather than onCreate reloads the list when the user comes back from
        // the edit screen.
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imgBack) {
            onBackPressed();
        } else if (id == R.id.llRetry) {
            getDataFromWebService();
        }
    }

    @Override
    public void showResult(Object result, int mRequesterID) {
        // Dismisses the dialog opened in getDataFromWebService, whatever the request code.
        SessionManagement.dismissProgressDialog();
        if (mRequesterID == Constants.ApiRequestCode.GET_THRESHOLDS_LIST) {
            // True makes a stored response without SUCCESS status show an error instead of leaving
            // the previous views unchanged.
            loadUIContent(true);
        } else {
            super.showResult(result, mRequesterID);
        }
    }

    @Override
    public void onDisplayMessage(String message, int mRequestID, int errorcode) {
        ELog.d(TAG, "onDisplayMessage: ");
        SessionManagement.dismissProgressDialog();
        if (mRequestID == Constants.ApiRequestCode.GET_THRESHOLDS_LIST) {
            // Once a load has parsed a model, a later failure keeps the current list on screen
            // instead of replacing it with the error view.
            if (thresholdsModel == null) {
                setInfoView(errorcode, mRcyThresholds, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
            }
        }
    }

    @Override
    public void showArrayResult(List result, int mRequestID) {
        SessionManagement.dismissProgressDialog();
    }

    private void getDataFromWebService() {
        try {
            // If getUserData or the presenter call throws, the exception is only logged and no
            // result callback follows.
            SessionManagement.showProgressDialog(this);
            mNurseGlobalPresenter.getThresholdsValue(Constants.ApiRequestCode.GET_THRESHOLDS_LIST, disposable,
                    SessionManagement.getUserData(this).getClientID(),
                    SessionManagement.getUserData(this).getUserID(), patientId);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDataFromWebService", e);
        }
    }

    private void loadUIContent(boolean checkResult) {
        try {
            // Looks up the cached response by request code and patient id, with the remaining keys
            // passed as 0.
            String dbJson = databaseHelper.getTransactionDetails(ThresholdsActivity.this,
                    Constants.ApiRequestCode.GET_THRESHOLDS_LIST, patientId, 0, 0, 0);
            Gson gson = new Gson();
            // A null JSON string parses to null, which skips the success branch and goes to the
            // checkResult branch.
            thresholdsModel = gson.fromJson(dbJson, ThresholdsModel.class);
            if (thresholdsModel != null && thresholdsModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (thresholdsModel.getPayload() != null && thresholdsModel.getPayload().getUserThresholdList() != null &&
                        thresholdsModel.getPayload().getUserThresholdList().size() > 0) {
                    setInfoViewSuccess(mRcyThresholds, mLlError);
                    thresholdsList = thresholdsModel.getPayload().getUserThresholdList();
                    thresholdAdapter.setData(thresholdsList);
                    thresholdAdapter.notifyDataSetChanged();
                } else {
                    String message = getString(R.string.nurse_no_threshold_value_set);
                    // Patients see a different no-data message from every other role.
                    if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_PATIENT) {
                        message = getString(R.string.no_threshold_value_set);
                    }
                    // The last argument is false here, unlike both error branches, which pass
                    // true.
                    setInfoView(902, mRcyThresholds, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, message, "", false);
                }
            } else if (checkResult) {
                if (thresholdsModel != null && thresholdsModel.getException() != null) {
                    // Uses the server's own error code and message when the response carries an
                    // exception object.
                    setInfoView(thresholdsModel.getException().getCode(), mRcyThresholds, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, thresholdsModel.getException().getMessage(), "", true);
                } else {
                    setInfoView(901, mRcyThresholds, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    @Override
    public void onItemClick(int position, int actionId, int taskId) {
        if (actionId == ThresholdAdapter.CLICK_LIST_ITEM) {
            // This local variable hides the field; this.thresholdsModel below is the whole parsed
            // response, sent along with the chosen row.
            ThresholdsModel.PayloadBean.UserThresholdListBean thresholdsModel = thresholdsList.get(position);
            Intent intent = new Intent(ThresholdsActivity.this, EditThresholdActivity.class);
            // Both objects go through putExtra, so their classes must be Serializable or
            // Parcelable.
            intent.putExtra("threshold_data", thresholdsModel);
            intent.putExtra("threshold_list", this.thresholdsModel);
            intent.putExtra("patientId",patientId);
            startActivity(intent);
        }
    }
}
