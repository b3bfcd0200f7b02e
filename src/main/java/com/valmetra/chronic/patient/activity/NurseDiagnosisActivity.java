/*
 * Shows a patient's diagnoses in a searchable list, lets nurses and doctors open the modify
 * screen, and removes a diagnosis from the patient when a row asks for it. Each onStart builds a
 * fresh adapter and calls getDataFromWebService, which first draws whatever diagnosis JSON is
 * already stored for this patient and then asks the presenter for new data. The success callback
 * rereads that stored JSON through loadUIContent instead of using the result object.
 * diagnosisModel holds the whole parsed response, while diagnosisList holds the rows on screen,
 * which the search watcher swaps for a filtered subset.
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
import com.valmetra.chronic.more.model.DiagnosisModel;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.NurseDiagnosisAdapter;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NurseDiagnosisActivity extends BaseActivity implements View.OnClickListener , IResultView, NurseDiagnosisAdapter.IItemClickCallback {

    private final String TAG = "NurseDiagnosisActivity";
    private View toolbarview,extra_layout;
    private ImageView mImgBack,mImgSearch,mImgCancel;
    private TextView mTvToolbarTitle,mTvMenu1;
    private EditText mEtSearch;
    private RecyclerView mRcyDiagnosis;
    private LinearLayout mLlError,mLlRetry;
    private ImageView mImgError;
    private TextView mTvErrorMessage,mTvErrorDetails;
    private NurseDiagnosisAdapter diagnosisAdapter;
    /**
     * Rows currently shown. It is either the full payload list or a filtered copy from
     * getFilterDataList, and row click positions index into it.
     */
    private List diagnosisList;
    private DiagnosisModel diagnosisModel;
    private ImageView mImgFabAdd;
    /**
     * Stays 0 when the launching intent carries no patientId extra. It is sent with every request
     * and forwarded to the add and modify screens.
     */
    private int patientId;
    /**
     * Passed with every setData call so the adapter always draws rows in the same layout mode.
     */
    private final int listType = 1;



    /**
     * When the event reports the network as available, the extra layout replaces the toolbar and a
     * programmatic retry click reloads the list. Otherwise the toolbar comes back.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            if (networkSubscriber.getNetworkStatus()) {
                extra_layout.setVisibility(View.VISIBLE);
                toolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            }else {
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
        setContentView(R.layout.activity_diagnosis);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientId = bundle.getInt("patientId", 0);
        }
        initView();
    }

    private void initView() {
        toolbarview=findViewById(R.id.toolbarview);
        extra_layout=findViewById(R.id.extra_layout);
        mImgBack=(ImageView) findViewById(R.id.imgBack);
        mTvToolbarTitle=(TextView) findViewById(R.id.tvToolbarTitle);
        mTvMenu1 =(TextView) findViewById(R.id.tvMenu1);
        mTvMenu1.setText(getString(R.string.modify));
        // Only nurse and doctor roles see the modify action. Every other role gets the menu
        // hidden, although its click listener is still attached.
        if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_NURSE || SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_DOCTOR) {
            mTvMenu1.setVisibility(View.VISIBLE);
        } else {
            mTvMenu1.setVisibility(View.GONE);
        }
        mTvMenu1.setOnClickListener(this);
        mImgSearch=(ImageView) findViewById(R.id.imgSearch);
        mEtSearch=(EditText) findViewById(R.id.etSearch);
        mImgCancel=(ImageView)findViewById(R.id.imgCancel);
        mRcyDiagnosis=(RecyclerView)findViewById(R.id.rcyDiagnosisTab);
        mImgError=(ImageView)findViewById(R.id.imgError);
        mTvErrorMessage=(TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails=(TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry=(LinearLayout)findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError=(LinearLayout)findViewById(R.id.llError);
        mImgFabAdd = (ImageView) findViewById(R.id.imgFabAdd);

        mRcyDiagnosis.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcyDiagnosis.addItemDecoration(new VerticalSpaceItemDecoration(this));

        mImgBack.setOnClickListener(this);
        mImgFabAdd.setOnClickListener(this);
        // Filtering runs on every edit, so typing, deleting and the cancel button all pass through
        // afterTextChanged.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String searchtext = editable.toString().trim();

                    // Filtering needs a loaded, non-empty payload. Without one, only the cancel
                    // icon is toggled, so text typed before data arrives is not applied until the
                    // field changes again.
                    if (diagnosisModel != null && diagnosisModel.getPayload()!=null && diagnosisModel.getPayload().getDiagnosis() != null && diagnosisModel.getPayload().getDiagnosis().size() > 0) {
                        if (!searchtext.equals("") && searchtext.length() > 0) {

                            diagnosisList = getFilterDataList(searchtext);
                            mImgCancel.setVisibility(View.VISIBLE);
                            diagnosisAdapter.setData(listType, diagnosisList);
                            diagnosisAdapter.notifyDataSetChanged();
                        } else {
                            // An empty query restores the full payload list, which is how clearing
                            // the field undoes a search.
                            diagnosisList = diagnosisModel.getPayload().getDiagnosis();
                            mImgCancel.setVisibility(View.GONE);
                            diagnosisAdapter.setData(listType, diagnosisList);
                            diagnosisAdapter.notifyDataSetChanged();
                        }

                        // The info view follows the list just set, so a search with no matches
                        // shows the no-results image instead of an empty list.
                        if (diagnosisList != null && diagnosisList.size() > 0) {
                            setInfoViewSuccess(mRcyDiagnosis, mLlError);
                        } else {
                            setInfoView(902, mRcyDiagnosis, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                        }
                    } else {
                        if (!searchtext.equals("")) {
                            mImgCancel.setVisibility(View.VISIBLE);
                        } else {
                            mImgCancel.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.requestFocus();
            }
        });



        // Clearing the text fires the watcher above, which restores the full list and hides this
        // icon.
        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(diagnosisAdapter != null) {
                    mEtSearch.setText("");
                    getFilterDataList("");
                } else{
                    mEtSearch.setText("");
                }
            }
        });
    }

    /**
     * Keeps a row only if every word of the query, compared case-insensitively, appears in either
     * the diagnosis name or its formatted modified date. For example, "flu pm" keeps an
     * "Influenza" row modified in the afternoon, since "flu" matches the name and "pm" matches the
     * AM/PM marker, while "flu cold" drops it at the second word. An exception part-way through
     * returns the rows collected so far.
     */
    private List getFilterDataList(String query) {
        int counter;
        DiagnosisModel.PayloadBean.DiagnosisBean diagnosisBean ;
        List filterrdDiagnosisList=new ArrayList();
        try {
            String[] queryArray = Convert.storeStringAsArrayStr(query, " ");
            for (int index = 0; index < diagnosisModel.getPayload().getDiagnosis().size(); index++) {
                counter = 0;
                diagnosisBean = diagnosisModel.getPayload().getDiagnosis().get(index);
                // The date is matched in this long text form, so month names, day numbers, years
                // and the AM/PM marker are all searchable.
                String strCreatedDate = DateUtils.getDateString(DateUtils.millisecondsToDate(diagnosisBean.getModifiedDate()), "MMMM dd, yyyy hh:mm:ss a");

                // Stops at the first word that matches neither field. The counter then falls short
                // of the word count and the row is skipped.
                for (int searchIndex = 0; searchIndex < queryArray.length; searchIndex++) {
                    String _searchKey = queryArray[searchIndex].trim();


                    if (diagnosisBean.getDiagnosisName().toUpperCase().contains(_searchKey.toUpperCase()) || strCreatedDate.toUpperCase().contains(_searchKey.toUpperCase())
                    ){

                        counter += 1;
                    } else {
                        break;
                    }
                }
                if (counter == queryArray.length) {
                    filterrdDiagnosisList.add(diagnosisBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filterrdDiagnosisList;
    }

    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.diagnosis));
        // A new adapter is built on every start. diagnosisList may still be null on the first
        // start, and the list is filled when loadUIContent calls setData.
        diagnosisAdapter =new NurseDiagnosisAdapter(this,diagnosisList,this);
        mRcyDiagnosis.setAdapter(diagnosisAdapter);
        // Reloading here refreshes the list after returning from the add or modify screen.
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Closes any progress dialog still open when the screen leaves view, since its
            // callback may arrive after the activity has stopped.
            SessionManagement.dismissProgressDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        // One bundle serves every case, and each case puts only the patient id into it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgFabAdd:
                Intent addDiagnosisIntent = new Intent(this, AddDiagnosisActivity.class);
                bundle.putInt("patientId", patientId);
                addDiagnosisIntent.putExtras(bundle);
                // The reload starts right away, while the add screen opens, so it can finish
                // before anything is added. The onStart reload on return picks up the new entry.
                startActivity(addDiagnosisIntent);
                // falls through to reload the diagnosis list
            case R.id.llRetry:
                getDataFromWebService();
                break;
            case R.id.tvMenu1:
                try {
                    Intent modifyDiagnosisIntent = new Intent(this, ModifyDiagnosisActivity.class);
                    bundle.putInt("patientId", patientId);
                    modifyDiagnosisIntent.putExtras(bundle);
                    startActivity(modifyDiagnosisIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
               break;
        }
    }



    @Override
    public void showResult(Object result, int requestCode) {
        // Every callback closes the progress dialog first, whichever request it answers.
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            case Constants.ApiRequestCode.PATIENT_DIAGNOSIS:
                // The result object is not read here. The list is rebuilt from the stored
                // transaction JSON, with errors now allowed to show.
                loadUIContent(true);
                break;

            case Constants.ApiRequestCode.DISSOCIATE_DIAGNOSIS:
                try {
                    // The dissociate call answers with a BaseResponse; on success the list is
                    // fetched again, so the removed diagnosis leaves the screen.
                    if(result != null && "SUCCESS".equalsIgnoreCase(((BaseResponse)result).getStatus())) {
                        SessionManagement.showToast(this,getString(R.string.diagnosis_dissociate_successfully));
                        getDataFromWebService();
                    } else {
                        BaseResponse exceptionModel=(BaseResponse) result;
                        if (exceptionModel!=null && exceptionModel.getException()!=null){
                            new ErrorHandlerCode(this,901,exceptionModel.getException().getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Request codes not handled here go to the base activity's handling.
                super.showResult(result,requestCode);
                break;
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            case Constants.ApiRequestCode.PATIENT_DIAGNOSIS:
                // The error screen appears only when no model has been parsed yet. A list already
                // drawn from stored data stays visible.
                if (diagnosisModel == null) {
                    setInfoView(errorCode, mRcyDiagnosis, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message,"", true);
                }
                break;

            case Constants.ApiRequestCode.DISSOCIATE_DIAGNOSIS:
                new ErrorHandlerCode(this,errorCode,message);
                break;

        }
    }

    @Override
    public void showArrayResult(List result, int requestCode) {
        // No array-returning request is handled here, so only the dialog is closed.
        SessionManagement.dismissProgressDialog();
    }

    private void getDataFromWebService() {
        try {
            // Drawing stored data first, with errors suppressed, fills the screen before the
            // network answers and keeps a missing cache from flashing an error view.
            loadUIContent(false);
            SessionManagement.showProgressDialog(this);
            mNurseGlobalPresenter.getDiagnosis(Constants.ApiRequestCode.PATIENT_DIAGNOSIS, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            case Constants.ApiRequestCode.PATIENT_DIAGNOSIS:
                // As with server errors, losing the connection covers the screen only when nothing
                // has been loaded.
                if(diagnosisModel == null) {
                    setInfoView(600, mRcyDiagnosis,mLlError,mImgError,mTvErrorMessage,mTvErrorDetails,mLlRetry,R.drawable.ic_no_internet,getString(R.string.no_internet_connection_message),getString(R.string.no_internet_connection_sub_message),true);
                }
                break;
        }
    }

    private void loadUIContent(boolean isDisplayError) {
        try{
            Gson gson = new Gson();
            // Stored JSON is looked up by request code and patient id, with the remaining keys set
            // to 0. Gson yields null for empty input, which falls to the error branch below.
            String json = databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.PATIENT_DIAGNOSIS, patientId, 0, 0, 0);
            diagnosisModel = gson.fromJson(json, DiagnosisModel.class);
            // The status comparison is case-insensitive, so any casing of "SUCCESS" counts. A
            // successful response with no rows shows the no-diagnoses image instead of the list.
            if (diagnosisModel != null && diagnosisModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (diagnosisModel.getPayload() != null && diagnosisModel.getPayload().getDiagnosis() != null && diagnosisModel.getPayload().getDiagnosis().size() > 0) {
                    setInfoViewSuccess(mRcyDiagnosis, mLlError);
                    diagnosisList = diagnosisModel.getPayload().getDiagnosis();
                    diagnosisAdapter.setData(listType, diagnosisList);
                    diagnosisAdapter.notifyDataSetChanged();
                } else {
                    setInfoView(902, mRcyDiagnosis, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.nurse_no_diagnoses), "", false);
                }
            } else {
                // With isDisplayError false (the pre-request pass), a missing or failed model
                // leaves the screen as it is. Otherwise the server's own exception code and
                // message are preferred over the generic 901 server error.
                if (isDisplayError) {
                    if (diagnosisModel != null && diagnosisModel.getException() != null) {
                        setInfoView(diagnosisModel.getException().getCode(), mRcyDiagnosis, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, diagnosisModel.getException().getMessage(), "", true);
                    } else {
                        setInfoView(901, mRcyDiagnosis, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListViewItemClick(int position, int clickType) {
        try {
            // The position is in the list on screen (after a search, the filtered one), checked
            // against its size before indexing.
            if (diagnosisList != null && position < diagnosisList.size()) {
                DiagnosisModel.PayloadBean.DiagnosisBean diagnosisBean = (DiagnosisModel.PayloadBean.DiagnosisBean) diagnosisList.get(position);
                Bundle bundle = new Bundle();
                switch (clickType) {
                    // Only click type 3 triggers an action, which dissociates the diagnosis at that
                    // position.
                    case NurseDiagnosisAdapter.CLICK_DISSOCIATE:
                        dissociateDiagnosis(diagnosisBean.getDiagnosisID());
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dissociateDiagnosis(int diagnosisId) {
        try {
            // Connectivity is checked before the progress dialog is shown, so with no connection
            // the user gets the no-internet message (code 600) and no dialog is left open.
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                mNurseGlobalPresenter.dissociateDiagnosis(Constants.ApiRequestCode.DISSOCIATE_DIAGNOSIS, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId, diagnosisId);
            } else {
                new ErrorHandlerCode(this,600,  getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
