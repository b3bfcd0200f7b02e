/*
 * Shows a patient's medical procedures, filters them by search text, and lets a nurse or doctor
 * remove a procedure link or open the modify screen. Each fetch first shows whatever is stored in
 * databaseHelper, then asks mNurseGlobalPresenter for fresh data. Results come back through the
 * IResultView callbacks, which re-read and display the stored JSON. Searching filters
 * medicalProcedureModel into medicalProcedureList, the list the adapter shows. Adapter clicks
 * index into that same list, so positions stay in step with the rows on screen.
 */
package com.valmetra.chronic.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.model.MedicalProcedure;
import com.valmetra.chronic.more.model.MedicalProcedureBean;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.NurseMedicalProcedureAdapter;
import com.valmetra.chronic.patient.model.DissociateMedicalProcedureRequest;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NurseMedicalProcedureActivity extends BaseActivity implements View.OnClickListener, IResultView, NurseMedicalProcedureAdapter.IItemClickCallback {
    private final String TAG = "NurseMedicalProcedureActivity";
    /**
     * Passed unchanged to every adapter setData call.
     */
    private final int listType = 1;
    private ImageView mImgBack, mImgSearch, mImgCancel, mImgError;
    private EditText mEtSearch;
    private TextView mTvMenu1, mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlError, mLlRetry;
    private RecyclerView mRcyMedicalProcedure;
    private View toolbarview, extra_layout;
    private NurseMedicalProcedureAdapter medicalProcedureAdapter;
    /**
     * Holds either the full payload list or a filtered copy from getFilterDataList; adapter
     * positions index into whichever is current.
     */
    private List medicalProcedureList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The last procedure response parsed from the stored JSON by loadUIContent; null until a
     * stored response exists. Searches always filter from this, not from the list on screen.
     */
    private MedicalProcedure medicalProcedureModel;
    /**
     * Stays 0 when the intent has no extras or no "patientId" key, and that 0 is still sent with
     * every request.
     */
    private int patientId;

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            // A true status shows extra_layout, hides the toolbar, and fetches again: performClick
            // on the retry row reaches onClick's llRetry case.
            if (networkSubscriber.getNetworkStatus()) {
                extra_layout.setVisibility(View.VISIBLE);
                toolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {
                extra_layout.setVisibility(View.GONE);
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_procedure);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            patientId = extras.getInt("patientId", 0);
        }

        initView();
    }

    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        extra_layout = findViewById(R.id.extra_layout);
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);

        mTvMenu1 = findViewById(R.id.tvMenu1);
        mTvMenu1.setText(getString(R.string.modify));
        // The modify menu is shown only for the nurse and doctor roles; other roles still get the
        // listener but cannot see the view.
        if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_NURSE || SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_DOCTOR) {
            mTvMenu1.setVisibility(View.VISIBLE);
        } else {
            mTvMenu1.setVisibility(View.GONE);
        }
        mTvMenu1.setOnClickListener(this);
        mImgSearch = findViewById(R.id.imgSearch);
        mEtSearch = findViewById(R.id.etSearch);
        mImgCancel = findViewById(R.id.imgCancel);
        mRcyMedicalProcedure = findViewById(R.id.rcyMedicalProcedure);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = findViewById(R.id.llError);

        mRcyMedicalProcedure.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcyMedicalProcedure.addItemDecoration(new VerticalSpaceItemDecoration(this));

        mImgBack.setOnClickListener(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String str_search_key = editable.toString().trim();
                    // With no loaded procedures there is nothing to filter, so only the cancel
                    // icon is toggled, in the else branch.
                    if (medicalProcedureModel != null && medicalProcedureModel.getPayload() != null &&
                            medicalProcedureModel.getPayload().getMedicalProcedures() != null && medicalProcedureModel.getPayload().getMedicalProcedures().size() > 0) {
                        if (!str_search_key.equals("") && str_search_key.length() > 0) {
                            medicalProcedureList = getFilterDataList(str_search_key);
                            mImgCancel.setVisibility(View.VISIBLE);
                            medicalProcedureAdapter.setData(listType, medicalProcedureList);
                            medicalProcedureAdapter.notifyDataSetChanged();
                        } else {
                            // An empty key restores the full payload list, so clearing the field
                            // undoes any filter.
                            medicalProcedureList = medicalProcedureModel.getPayload().getMedicalProcedures();
                            mImgCancel.setVisibility(View.GONE);
                            medicalProcedureAdapter.setData(listType, medicalProcedureList);
                            medicalProcedureAdapter.notifyDataSetChanged();
                        }
                        if (medicalProcedureList != null && medicalProcedureList.size() > 0) {
                            setInfoViewSuccess(mRcyMedicalProcedure, mLlError);
                        } else {
                            // A search that matches nothing shows the no-results view rather than
                            // an empty list; 902 is the code the empty-data case in loadUIContent
                            // also uses.
                            setInfoView(902, mRcyMedicalProcedure, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result,
                                    getResources().getString(R.string.no_results_found), "", false);
                        }
                    } else {
                        if (!str_search_key.equals("")) {
                            mImgCancel.setVisibility(View.VISIBLE);
                        } else {
                            mImgCancel.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtSearch.requestFocus();
            }
        });

        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") fires afterTextChanged with an empty key, which restores the full
                // list and hides this icon.
                mEtSearch.setText("");
                getFilterDataList("");
            }
        });
    }

    /**
     * Returns the procedures whose CPT code, CPT description or formatted creation date contains
     * every search token, compared case-insensitively. For the key "knee xray", a procedure with
     * the description "Knee XRAY left" is kept. One described "Knee MRI" is not, unless its code
     * or date contains XRAY. An exception partway through returns the matches found so far.
     */
    private List getFilterDataList(String searchKey) {
        List filterList = new ArrayList<>();
        try {
            String[] search_tokens = Convert.storeStringAsArrayStr(searchKey, " ");
            for (int i = 0; i < medicalProcedureModel.getPayload().getMedicalProcedures().size(); i++) {
                MedicalProcedureBean medicalProcedureBean = medicalProcedureModel.getPayload().getMedicalProcedures().get(i);
                // The creation date is formatted with the full month name, so a token such as part
                // of a month name can match by date.
                String date = DateUtils.getDateString(DateUtils.millisecondsToDate(medicalProcedureBean.getCreatedDate()), "MMMM dd, yyyy hh:mm:ss a");
                int match_count = 0;
                // every token must match the code, the description or the date
                for (int j = 0; j < search_tokens.length; j++) {
                    // Trims the token in place in the shared array, so later procedures see the
                    // trimmed token.
                    search_tokens[j] = search_tokens[j].trim();
                    if (!medicalProcedureBean.getCptCode().toUpperCase().contains(search_tokens[j].toUpperCase()) &&
                            !medicalProcedureBean.getCptDescription().toUpperCase().contains(search_tokens[j].toUpperCase()) &&
                            !date.toUpperCase().contains(search_tokens[j].toUpperCase())) {
                        break;
                    } else {
                        match_count++;
                    }
                }
                // The inner loop stops counting at the first token that matches nothing, so only a
                // procedure matching all tokens reaches the full count. An empty token is
                // contained in every string and so matches anything.
                if (match_count == search_tokens.length) {
                    filterList.add(medicalProcedureBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filterList;
    }

    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.title_procedures));
        // The adapter is rebuilt on every start, including when returning from the modify screen,
        // and the list is fetched again so changes made there appear.
        medicalProcedureAdapter = new NurseMedicalProcedureAdapter(this, medicalProcedureList, this);
        mRcyMedicalProcedure.setAdapter(medicalProcedureAdapter);
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // A request may still be pending when the screen leaves; the dialog is dismissed so it
            // does not stay up.
            SessionManagement.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        Bundle data = new Bundle();
        Intent intent;
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvMenu1:
                try {
                    intent = new Intent(this, ModifyMedicalProcedureActivity.class);
                    // The modify screen receives the same patientId key this screen reads in
                    // onCreate.
                    data.putInt("patientId", patientId);
                    intent.putExtras(data);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llRetry:
                getDataFromWebService();
                break;
        }
    }

    @Override
    public void showResult(Object result, int requestCode) {
        // Every result path dismisses the dialog opened by getDataFromWebService.
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            case Constants.ApiRequestCode.CHRONIC_PATIENT_MEDICAL_PROCEDURE:
                // The result object is not read here; loadUIContent reads the stored response back
                // from databaseHelper, with error views enabled.
                loadUIContent(true);
                break;
            case Constants.ApiRequestCode.DISSOCIATE_MEDICAL_PROCEDURE:
                // A removed procedure: on success the list is fetched again.
                BaseResponse baseResponse = (BaseResponse) result;
                if (baseResponse != null && "SUCCESS".equalsIgnoreCase(baseResponse.getStatus())) {
                    SessionManagement.showToast(this, getString(R.string.message_dissociate_medical_procedure));
                    getDataFromWebService();
                } else if (baseResponse != null && baseResponse.getException() != null) {
                    new ErrorHandlerCode(this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
                }
                break;
            default:
                // Any other request code is left to BaseActivity.
                super.showResult(result, requestCode);
                break;
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            case Constants.ApiRequestCode.CHRONIC_PATIENT_MEDICAL_PROCEDURE:
                // A failed list request replaces the list with the server-error view and its
                // message. The last argument is true here, as in the other failure views, and
                // false in the empty-data views.
                setInfoView(errorCode, mRcyMedicalProcedure, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                break;
            case Constants.ApiRequestCode.DISSOCIATE_MEDICAL_PROCEDURE:
                new ErrorHandlerCode(this, errorCode, message);
                break;
        }
    }

    @Override
    public void showArrayResult(List resultList, int requestCode) {
        SessionManagement.dismissProgressDialog();
    }

    private void getDataFromWebService() {
        try {
            // Stored data is shown first with error views suppressed (false), so a missing or
            // failed stored response does not flash an error while the new request runs.
            loadUIContent(false);
            SessionManagement.showProgressDialog(this);
            // The client and user IDs come from the session user; the response arrives in
            // showResult, onDisplayMessage or onNoInternet under the same request code.
            mNurseGlobalPresenter.getMedicalProcetures(Constants.ApiRequestCode.CHRONIC_PATIENT_MEDICAL_PROCEDURE, disposable,
                    SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoInternet(String message, int requestCode , int errorCode) {
        SessionManagement.dismissProgressDialog();
        // Shows stored data if there is any. When nothing is stored, loadUIContent leaves the
        // model null and shows the 901 server-error view, which the check below then replaces with
        // the no-internet view (code 600).
        loadUIContent(true);
        if (medicalProcedureModel == null) {
            setInfoView(600, mRcyMedicalProcedure, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                    R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
        }
    }

    private void loadUIContent(boolean isShowError) {
        try {
            // The stored JSON is keyed by the request code and patientId; the trailing zeros are
            // passed as fixed values.
            String json = databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.CHRONIC_PATIENT_MEDICAL_PROCEDURE, patientId, 0, 0, 0);
            Gson gson = new Gson();
            // Gson returns null for null JSON, so a missing stored entry leaves the model null and
            // falls to the error branches.
            medicalProcedureModel = gson.fromJson(json, MedicalProcedure.class);
            // A SUCCESS status with an empty or missing payload list shows the no-procedures view
            // instead of an empty list.
            if (medicalProcedureModel != null && medicalProcedureModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (medicalProcedureModel.getPayload() != null && medicalProcedureModel.getPayload().getMedicalProcedures() != null
                        && medicalProcedureModel.getPayload().getMedicalProcedures().size() > 0) {
                    setInfoViewSuccess(mRcyMedicalProcedure, mLlError);
                    medicalProcedureList = medicalProcedureModel.getPayload().getMedicalProcedures();
                    medicalProcedureAdapter.setData(listType, medicalProcedureList);
                    medicalProcedureAdapter.notifyDataSetChanged();
                } else {
                    setInfoView(902, mRcyMedicalProcedure, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_data, getResources().getString(R.string.nurse_no_medical_procedures), "", false);
                }
            } else if (isShowError && medicalProcedureModel != null && medicalProcedureModel.getException() != null) {
                setInfoView(medicalProcedureModel.getException().getCode(), mRcyMedicalProcedure, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error,
                        medicalProcedureModel.getException().getMessage(), "", true);
            } else if (isShowError) {
                setInfoView(901, mRcyMedicalProcedure, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error,
                        getString(R.string.server_error), "", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListViewItemClick(int selectedPosition, int clickType) {
        try {
            // The position is in the list on screen (after a search, the filtered one).
            if (medicalProcedureList != null && selectedPosition < medicalProcedureList.size()) {
                MedicalProcedureBean medicalProcedureBean = (MedicalProcedureBean) medicalProcedureList.get(selectedPosition);
                Bundle bundle = new Bundle();
                switch (clickType) {
                    // Only click type 3 is acted on: the patient's link is removed.
                    case NurseMedicalProcedureAdapter.CLICK_DISSOCIATE:
                        dissociateMedicalProcedure(medicalProcedureBean.getUserProcedureID());
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation, then removes the patient's procedure link (its userProcedureID), as
     * the modify screen does.
     */
    private void dissociateMedicalProcedure(int medicalProcedureId) {
        // The request identifies the link by its userProcedureID and records the session user name
        // as the modifier.
        DissociateMedicalProcedureRequest request = new DissociateMedicalProcedureRequest();
        request.setUserProcedureID(medicalProcedureId);
        request.setModifiedByUserName(SessionManagement.getUserData(this).getUserName());
        // Nothing is sent here; the dissociate request runs only from the callback handed to
        // confirmRemoval, and its response returns to showResult or onDisplayMessage under
        // DISSOCIATE_MEDICAL_PROCEDURE.
        confirmRemoval(getString(R.string.confirmation_message_dissociate_medical_procedure), () ->
                mNurseGlobalPresenter.dissociateMedicalProcedure(Constants.ApiRequestCode.DISSOCIATE_MEDICAL_PROCEDURE, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), patientId, request));
    }
}
