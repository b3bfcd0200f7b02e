/*
 * Lets a user link medical procedures to, or unlink them from, the patient whose id arrives in the
 * launching intent, using two tabs over one server response. Each refresh first redraws from the
 * transaction stored through databaseHelper and then asks the presenter for the user's procedures.
 * When showResult sees that request succeed, loadUIContent parses the stored JSON again. It fills
 * the associated list for the DISSOCIATE tab or the unassociated list for the ASSOCIATE tab.
 * selectedType follows the selected tab and decides which list, model and adapter each load,
 * search and error path touches. Associate clicks, and dissociate clicks after a confirmation
 * dialog, post a request; on success they show a toast and reload.
 */
package com.valmetra.chronic.patient.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.model.MedicalProcedureBean;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.ModifyMedicalProcedureAdapter;
import com.valmetra.chronic.patient.model.AssociateMedicalProcedureRequest;
import com.valmetra.chronic.patient.model.DissociateMedicalProcedureRequest;
import com.valmetra.chronic.patient.model.ModifyMedicalProcedureModel;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * Lists are kept as raw List types and their items are cast to MedicalProcedureBean when filtered
 * or clicked, which is why raw and unchecked warnings are silenced.
 */
@SuppressWarnings({"rawtypes","unchecked"})
public class ModifyMedicalProcedureActivity extends BaseActivity implements IResultView, ModifyMedicalProcedureAdapter.IItemClickCallback {

    private final String TAG = "ModifyMedicalProcedureActivity";
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private ImageView mImgMenu1;
    private LinearLayout mLlToolbar;
    // Shown while getNetworkStatus reports no network and hidden again when the connection
    // returns.
    private TextView mToolbarview;
    private ImageView mImgBackSearch;
    private EditText mEtSearch;
    private ImageView mImgSearchCancel;
    private LinearLayout mLlSearch;
    private TabLayout mTabs;
    private RecyclerView mRcyAssociate;
    private LinearLayout mLlDataAssociate;
    private RecyclerView mRcyDissociate;
    private LinearLayout mLlDataDissociate;
    private LinearLayout mLlData;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    private LinearLayout mLlError;
    // Stays 0 when the intent has no extras or no patientId key. It is sent with every fetch,
    // associate and dissociate request, and it keys the stored response that loadUIContent reads.
    private int patientId;

    // Only updateType sets this, from the tab position. Loading and searching fall back to the
    // ASSOCIATE behaviour for any value other than DISSOCIATE.
    private String selectedType = "ASSOCIATE";    //ASSOCIATE DISSOCIATE
    // Working lists handed to the adapters: availableList holds unassociated procedures for the
    // ASSOCIATE tab and assignList holds associated ones for the DISSOCIATE tab. A search replaces
    // either with a new filtered list.
    private List availableList;
    private List assignList;
    // Unfiltered lists from the last successful load. loadUIContent makes each the same object as
    // its working list, so they stay shared until a search assigns a separate filtered list to the
    // working field.
    private List availableListOrg;
    private List assignListOrg;

    // Last parsed response per tab, null until the first parse. While the current tab's model is
    // null, fetches show the progress dialog and fetch failures replace the content with the error
    // view; once a model exists, refreshes are silent and failures only raise ErrorHandlerCode.
    private ModifyMedicalProcedureModel availableModel;
    private ModifyMedicalProcedureModel assignModel;

    // Both are created in onStart: assignListAdapter in DISSOCIATE mode for the associated list,
    // availableListAdapter in ASSOCIATE mode for the unassociated one.
    private ModifyMedicalProcedureAdapter availableListAdapter;
    private ModifyMedicalProcedureAdapter assignListAdapter;

    @Override
    public void onBackPressed() {
        try {
            if(mLlSearch.getVisibility() == View.VISIBLE){
                mImgBackSearch.performClick();
            } else {
                super.onBackPressed();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber event) {
        try{
            if(event.getNetworkStatus()){
                mToolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_medical_procedure);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            patientId = bundle.getInt("patientId", 0);
        }
        initView();
    }
    private void initView(){
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mImgMenu1 = findViewById(R.id.imgMenu1);
        mImgMenu1.setImageResource(R.drawable.ic_search);
        mImgMenu1.setVisibility(View.VISIBLE);
        // Opens search mode by swapping the toolbar for the search bar. The fields it uses are
        // assigned further down, which works because they are read only when the icon is clicked.
        mImgMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    mLlToolbar.setVisibility(View.GONE);
                    mLlSearch.setVisibility(View.VISIBLE);
                    mEtSearch.requestFocus();
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        mLlToolbar = findViewById(R.id.llToolbar);
        mToolbarview = findViewById(R.id.toolbarview);
        mImgBackSearch = findViewById(R.id.imgBackSearch);
        // Leaves search mode. Clearing the text first fires the text watcher, which puts the
        // unfiltered list back before the bar is hidden.
        mImgBackSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Infrastructure.hideSoftKeyboard(ModifyMedicalProcedureActivity.this);
                    mEtSearch.setText("");
                    mLlSearch.setVisibility(View.GONE);
                    mLlToolbar.setVisibility(View.VISIBLE);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        mEtSearch = findViewById(R.id.etSearch);
        mImgSearchCancel = findViewById(R.id.imgSearchCancel);
        // Clearing the text restores the full list through the text watcher, which also hides this
        // icon again.
        mImgSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    mEtSearch.setText("");
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        mLlSearch = findViewById(R.id.llSearch);

        mTabs = findViewById(R.id.tabs);
        mRcyAssociate = findViewById(R.id.rcyAssociate);
        mRcyAssociate.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRcyAssociate.addItemDecoration(new VerticalSpaceItemDecoration(this));
        mLlDataAssociate = findViewById(R.id.llDataAssociate);

        mRcyDissociate = findViewById(R.id.rcyDissociate);
        mRcyDissociate.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRcyDissociate.addItemDecoration(new VerticalSpaceItemDecoration(this));
        mLlDataDissociate = findViewById(R.id.llDataDissociate);

        mLlData = findViewById(R.id.llData);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        // Re-runs the fetch for the current tab. getNetworkStatus also clicks this in code when
        // the network comes back.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromWebService();
            }
        });
        mLlError = findViewById(R.id.llError);

        // Tab 0 is associate and tab 1 dissociate; updateType relies on this order to map
        // positions to selectedType.
        if(mTabs != null){
            mTabs.removeAllTabs();
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.associate)));
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.dissociate)));
        }
        Infrastructure.setFontStyle(this, mTabs);
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try{
                    updateType(tab.getPosition());
                    mEtSearch.setText("");
                    mLlToolbar.setVisibility(View.VISIBLE);
                    mLlSearch.setVisibility(View.GONE);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                try{
                    // Trimmed, so text made only of spaces counts as an empty search and restores
                    // the full list.
                    String searchText = editable.toString().trim();
                    setSearchFilterData(searchText);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.manage_medical_procedures));

        assignListAdapter = new ModifyMedicalProcedureAdapter(ModifyMedicalProcedureActivity.this, "DISSOCIATE", assignListOrg, this);
        mRcyDissociate.setAdapter(assignListAdapter);

        availableListAdapter = new ModifyMedicalProcedureAdapter(ModifyMedicalProcedureActivity.this, "ASSOCIATE", availableList, this);
        mRcyAssociate.setAdapter(availableListAdapter);

        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        try{
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(ModifyMedicalProcedureActivity.this);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showResult(Object object, int action) {
        // For the fetch, the response object itself is not read. loadUIContent(true) rereads the
        // stored transaction and puts any failure on screen.
        if(action == Constants.ApiRequestCode.GET_USER_MEDICAL_PROCEDURES){
            SessionManagement.dismissProgressDialog();
            loadUIContent(true);
        } else if(action == Constants.ApiRequestCode.ASSOCIATE_MEDICAL_PROCEDURE) {
            SessionManagement.dismissProgressDialog();
            try {
                BaseResponse baseResponse = (BaseResponse) object;
                if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (baseResponse.getPayload() != null && baseResponse.getPayload().getMessage() != null){
                        SessionManagement.showToast(ModifyMedicalProcedureActivity.this, baseResponse.getPayload().getMessage());
                    } else {
                        SessionManagement.showToast(ModifyMedicalProcedureActivity.this, getString(R.string.message_associate_medical_procedure));
                    }
                    getDataFromWebService();
                } else if (baseResponse.getException() != null && baseResponse.getException().getMessage() != null){
                    new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
                } else {
                    new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, 901, getString(R.string.server_error));
                }
            } catch (Exception ex) {
                // A response that is not a BaseResponse, or that throws while read, is only
                // logged. The progress dialog was already dismissed above.
                ELog.e(TAG, "Exception in showResult ASSOCIATE MEDICAL PROCEDURES", ex);
            }
        }  else if(action == Constants.ApiRequestCode.DISSOCIATE_MEDICAL_PROCEDURE) {
            SessionManagement.dismissProgressDialog();
            try {
                BaseResponse baseResponse = (BaseResponse) object;
                if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (baseResponse.getPayload() != null && baseResponse.getPayload().getMessage() != null){
                        SessionManagement.showToast(ModifyMedicalProcedureActivity.this, baseResponse.getPayload().getMessage());
                    } else {
                        SessionManagement.showToast(ModifyMedicalProcedureActivity.this, getString(R.string.message_dissociate_medical_procedure));
                    }
                    getDataFromWebService();   //refresh
                } else if (baseResponse.getException() != null && baseResponse.getException().getMessage() != null){
                    new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
                } else {
                    new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, 901, getString(R.string.server_error));
                }
            } catch (Exception ex) {
                ELog.e(TAG, "Exception in showResult DISSOCIATE MEDICAL PROCEDURES", ex);
            }
        } else {
            // Any other request code is left to BaseActivity.
            super.showResult(object, action);
        }
    }

    @Override
    public void onDisplayMessage(String s, int action, int errorCode) {
        // How a fetch failure is shown depends on whether the current tab has loaded before. With
        // no model yet, the content area is replaced by the error view built from mLlError and
        // mLlRetry. Otherwise the shown list stays and only ErrorHandlerCode reports the message.
        // Associate and dissociate failures always go to ErrorHandlerCode.
        SessionManagement.dismissProgressDialog();
        if(action == Constants.ApiRequestCode.GET_USER_MEDICAL_PROCEDURES) {
            if(selectedType.equalsIgnoreCase("ASSOCIATE")){
                if(availableModel == null) {
                    setInfoView(errorCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, s, "", true);
                } else {
                    new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, errorCode, s);
                }
            } else if(selectedType.equalsIgnoreCase("DISSOCIATE")){
                if(assignModel == null) {
                    setInfoView(errorCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, s, "", true);
                } else {
                    new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, errorCode, s);
                }
            } else {
                new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, errorCode, s);
            }
        } else if(action == Constants.ApiRequestCode.ASSOCIATE_MEDICAL_PROCEDURE) {
            new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, errorCode, s);
        } else if(action == Constants.ApiRequestCode.DISSOCIATE_MEDICAL_PROCEDURE) {
            new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, errorCode, s);
        }
    }

    @Override
    public void showArrayResult(List list, int i) {
        // Only closes the progress dialog; this screen takes its lists from the stored response
        // instead.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onNoInternet(String s, int action, int errorCode) {
        SessionManagement.dismissProgressDialog();
        if(action == Constants.ApiRequestCode.GET_USER_MEDICAL_PROCEDURES) {
            if(selectedType.equalsIgnoreCase("ASSOCIATE")){
                if(availableModel == null) {
                    setInfoView(errorCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, s, "", true);
                } else {
                    new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, errorCode, s);
                }
            } else if(selectedType.equalsIgnoreCase("DISSOCIATE")){
                if(assignModel == null) {
                    setInfoView(errorCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, s, "", true);
                } else {
                    new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, errorCode, s);
                }
            } else {
                new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, errorCode, s);
            }
        } else if(action == Constants.ApiRequestCode.ASSOCIATE_MEDICAL_PROCEDURE) {
            new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, errorCode, s);
        } else if(action == Constants.ApiRequestCode.DISSOCIATE_MEDICAL_PROCEDURE) {
            new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, errorCode, s);
        }
    }

    private void getDataFromWebService(){
        try{
            // The false flag redraws from any response already stored without showing error views,
            // so earlier rows appear at once while the request runs. The request's callbacks then
            // finish the load. Exceptions are only printed.
            loadUIContent(false);
            switch(selectedType){
                case "ASSOCIATE":
                    getAvailableList();
                    break;
                case "DISSOCIATE":
                    getAssignList();
                    break;
                default:
                    getAvailableList();
                    break;
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    // Both getters send the same GET_USER_MEDICAL_PROCEDURES request, because one response carries
    // both the associated and the unassociated procedures. They differ only in which model decides
    // whether the progress dialog is shown.
    private void getAssignList(){
        if(assignModel == null) SessionManagement.showProgressDialog(ModifyMedicalProcedureActivity.this);
        mNurseGlobalPresenter.getUserMedicalProcedures(Constants.ApiRequestCode.GET_USER_MEDICAL_PROCEDURES, disposable, SessionManagement.getUserData(ModifyMedicalProcedureActivity.this).getClientID(), SessionManagement.getUserData(ModifyMedicalProcedureActivity.this).getUserID(), patientId);
    }
    private void getAvailableList(){
        if(availableModel == null) SessionManagement.showProgressDialog(ModifyMedicalProcedureActivity.this);
        mNurseGlobalPresenter.getUserMedicalProcedures(Constants.ApiRequestCode.GET_USER_MEDICAL_PROCEDURES, disposable, SessionManagement.getUserData(ModifyMedicalProcedureActivity.this).getClientID(), SessionManagement.getUserData(ModifyMedicalProcedureActivity.this).getUserID(), patientId);
    }
    // Maps a tab position to selectedType and fetches for the new tab at once. For example,
    // position 1 gives DISSOCIATE and position 5 falls back to ASSOCIATE.
    private void updateType(int position){
        switch(position) {
            case 0:
                selectedType = "ASSOCIATE";
                break;
            case 1:
                selectedType = "DISSOCIATE";
                break;
            default:
                selectedType = "ASSOCIATE";
                break;
        }
        getDataFromWebService();
    }
    // With no loaded rows for the current tab, only the cancel icon is toggled. Otherwise
    // non-empty text swaps the working list for a filtered copy and empty text restores the
    // unfiltered list, and the adapter is given the result. An empty result shows the no-results
    // view with code 902, and a non-empty one brings the list view back.
    private void setSearchFilterData(String searchTerm){
        if(selectedType.equalsIgnoreCase("DISSOCIATE")){
            if (assignListOrg != null && assignListOrg.size() > 0) {
                if(!searchTerm.equals("") && searchTerm.length() > 0){
                    assignList = getFilterDataList(assignListOrg, searchTerm);
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                    assignListAdapter.setData(assignList);
                    assignListAdapter.notifyDataSetChanged();
                } else {
                    assignList = assignListOrg;
                    mImgSearchCancel.setVisibility(View.GONE);
                    assignListAdapter.setData(assignList);
                    assignListAdapter.notifyDataSetChanged();
                }

                if (assignList != null && assignList.size() > 0) {
                    setInfoViewSuccess(mLlData, mLlError);
                } else {
                    setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                }
            } else {
                if (!searchTerm.equals(""))
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                else mImgSearchCancel.setVisibility(View.GONE);
            }
        } else {
            if (availableListOrg != null && availableListOrg.size() > 0) {
                if(!searchTerm.equals("") && searchTerm.length() > 0){
                    availableList = getFilterDataList(availableListOrg, searchTerm);
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                    availableListAdapter.setData(availableList);
                    availableListAdapter.notifyDataSetChanged();
                } else {
                    availableList = availableListOrg;
                    mImgSearchCancel.setVisibility(View.GONE);
                    availableListAdapter.setData(availableList);
                    availableListAdapter.notifyDataSetChanged();
                }

                if (availableList != null && availableList.size() > 0) {
                    setInfoViewSuccess(mLlData, mLlError);
                } else {
                    setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                }
            } else {
                if (!searchTerm.equals(""))
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                else mImgSearchCancel.setVisibility(View.GONE);
            }
        }
    }
    // Builds a new list and leaves listData untouched. The words come from
    // Convert.storeStringAsArrayStr split on a space, and each is trimmed, lowercased and matched
    // as a substring. Example: for text "knee 12", a row whose description contains Knee and whose
    // code contains 12 reaches count 2 and is added; if no field contains 12, the loop breaks at
    // count 1 and the row is skipped.
    private List getFilterDataList(List listData, String sKey) {
        List tempList = new ArrayList<>();
        try {
            if (listData != null && listData.size() > 0) {
                String[] operators = Convert.storeStringAsArrayStr(sKey, " ");
                for (int i = 0; i < listData.size(); i++) {
                    MedicalProcedureBean mpb = (MedicalProcedureBean) listData.get(i);
                    int count = 0;
                    // every search word must match the code, the description or the modified date
                    for (int j = 0; j < operators.length; j++) {
                        String searchText = operators[j].trim().toLowerCase();
                        // The modified date is formatted with a pattern that includes the full
                        // month name and the year, so a search word can also match part of that
                        // text.
                        String dateString = DateUtils.getDateString(DateUtils.millisecondsToDate(mpb.getModifiedDate()), "MMMM dd, yyyy hh:mm:ss a");
                        if (!(mpb.getCptCode() != null && mpb.getCptCode().toLowerCase().contains(searchText))
                                && !(mpb.getCptDescription() != null && mpb.getCptDescription().toLowerCase().contains(searchText))
                                && !dateString.toLowerCase().contains(searchText)) {
                            break;
                        }
                        count = count + 1;
                        // Reached only when no earlier word broke out of the loop. An empty word
                        // array never adds a row.
                        if (count == operators.length) {
                            tempList.add(mpb);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception, such as an item that is not a bean, stops filtering and returns the
            // rows matched so far.
            e.printStackTrace();
        }
        return tempList;
    }


    // Reads the stored GET_USER_MEDICAL_PROCEDURES transaction for this patient through
    // databaseHelper, parses it with Gson and fills the current tab. showError is false for the
    // early redraw before a fetch, so a missing or failed stored response leaves the screen as it
    // is. It is true after a successful fetch, when such a response shows the error view.
    private void loadUIContent(boolean showError){
        try{
            if(selectedType.equalsIgnoreCase("DISSOCIATE")){
                Gson gson = new Gson();
                assignModel = gson.fromJson(databaseHelper.getTransactionDetails(ModifyMedicalProcedureActivity.this, Constants.ApiRequestCode.GET_USER_MEDICAL_PROCEDURES, patientId, 0, 0, 0),
                        ModifyMedicalProcedureModel.class);

                // A SUCCESS response rebuilds assignList in place from the associated procedures.
                // A missing or empty payload leaves it empty.
                if (assignModel != null  && assignModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (assignList == null) assignList = new ArrayList<>();
                    assignList.clear();

                    if (assignModel.getPayload() != null && assignModel.getPayload().getAssociatedProcedures() != null && assignModel.getPayload().getAssociatedProcedures().size() > 0) {
                        assignList.addAll(assignModel.getPayload().getAssociatedProcedures());
                    }
                    // The unfiltered reference later searches start from is this same list object.
                    assignListOrg = assignList;

                    // Shows the dissociate list, hides the associate one, and reapplies any search
                    // text so a reload keeps the current filter. With no rows, the no-data view
                    // with code 902 is shown instead.
                    if (assignListOrg != null && assignListOrg.size() > 0) {
                        setInfoViewSuccess(mLlData, mLlError);
                        mLlDataDissociate.setVisibility(View.VISIBLE);
                        mLlDataAssociate.setVisibility(View.GONE);
                        assignListAdapter.setData(assignList);
                        assignListAdapter.notifyDataSetChanged();
                        if(!mEtSearch.getText().toString().trim().equals("")) {
                            setSearchFilterData(mEtSearch.getText().toString().trim());
                        }
                    } else {
                        setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.nurse_no_medical_procedures), "", false);
                    }
                } else {
                    // Uses the server's exception code and message when present, otherwise code
                    // 901 with the generic server error text.
                    if(showError) {
                        if (assignModel != null && assignModel.getException() != null) {
                            setInfoView(assignModel.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, assignModel.getException().getMessage(), "", true);
                        } else {
                            setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                        }
                    }
                }
            } else {
                // Same steps for the ASSOCIATE tab: takes the unassociated procedures and shows
                // the associate list. Only the empty-state text differs.
                Gson gson = new Gson();
                availableModel = gson.fromJson(databaseHelper.getTransactionDetails(ModifyMedicalProcedureActivity.this, Constants.ApiRequestCode.GET_USER_MEDICAL_PROCEDURES, patientId, 0, 0, 0),
                        ModifyMedicalProcedureModel.class);

                if (availableModel != null  && availableModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (availableList == null) availableList = new ArrayList<>();
                    availableList.clear();

                    if (availableModel.getPayload() != null && availableModel.getPayload().getUnassociatedProcedures() != null && availableModel.getPayload().getUnassociatedProcedures().size() > 0) {
                        availableList.addAll(availableModel.getPayload().getUnassociatedProcedures());
                    }
                    availableListOrg = availableList;

                    if (availableListOrg != null && availableListOrg.size() > 0) {
                        setInfoViewSuccess(mLlData, mLlError);
                        mLlDataDissociate.setVisibility(View.GONE);
                        mLlDataAssociate.setVisibility(View.VISIBLE);
                        availableListAdapter.setData(availableList);
                        availableListAdapter.notifyDataSetChanged();
                        if(!mEtSearch.getText().toString().trim().equals("")) {
                            setSearchFilterData(mEtSearch.getText().toString().trim());
                        }
                    } else {
                        setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
                    }
                } else {
                    if(showError) {
                        if (availableModel != null && availableModel.getException() != null) {
                            setInfoView(availableModel.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, availableModel.getException().getMessage(), "", true);
                        } else {
                            setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                        }
                    }
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onListViewItemClick(int position, int action, Object data) {
        final Bundle bundle = new Bundle();
        switch (action) {
            case ModifyMedicalProcedureAdapter.CLICK_ASSOCIATE:
                associate(data);
                break;
            case ModifyMedicalProcedureAdapter.CLICK_DISSOCIATE:
                confirmDissociate(ModifyMedicalProcedureActivity.this, data);
                break;
        }
    }

    // Does nothing visible when the item is null. Without a connection it reports code 600 with
    // the no-internet text instead of sending. The request carries the procedure's ProcedureID and
    // the session user's name, and showResult handles the reply.
    private void associate(Object data){
        try {
            if (SessionManagement.checkConnection(ModifyMedicalProcedureActivity.this)) {
                MedicalProcedureBean mpb = (MedicalProcedureBean) data;
                if (mpb != null) {
                    SessionManagement.showProgressDialog(ModifyMedicalProcedureActivity.this);
                    AssociateMedicalProcedureRequest amp = new AssociateMedicalProcedureRequest();
                    amp.setProcedureID(mpb.getProcedureID());
                    amp.setCreatedByUserName(SessionManagement.getUserData(ModifyMedicalProcedureActivity.this).getUserName());
                    mNurseGlobalPresenter.associateMedicalProcedure(Constants.ApiRequestCode.ASSOCIATE_MEDICAL_PROCEDURE, disposable, SessionManagement.getClientId(ModifyMedicalProcedureActivity.this), SessionManagement.getUserId(ModifyMedicalProcedureActivity.this), patientId, amp);
                }
            } else {
                new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch(Exception ex){
            ELog.e(TAG, "Exception in associate", ex);
        }
    }
    // Builds the confirmation from the shared delete-confirmation layout with this screen's
    // message. The transparent window background lets the layout's own background show, and
    // requireNonNull fails at once if the dialog has no window. Yes closes the dialog before
    // dissociating; No only closes it.
    private void confirmDissociate(Context context, Object data){
        final AlertDialog myAlertDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_delete_confirmation, null);
        builder.setView(view);
        myAlertDialog = builder.create();
        Objects.requireNonNull(myAlertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvConfirmationMessage = view.findViewById(R.id.tvConfirmationMessage);
        TextView btnYes = view.findViewById(R.id.btnYes);
        TextView btnNo = view.findViewById(R.id.btnNo);
        tvConfirmationMessage.setText(getString(R.string.confirmation_message_dissociate_medical_procedure));

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAlertDialog.dismiss();
                dissociate(data);
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }
    // Works like associate, but the request names the existing link by UserProcedureID rather than
    // the procedure's ProcedureID, and records the session user as the modifier.
    private void dissociate(Object data){
        try {
            if (SessionManagement.checkConnection(ModifyMedicalProcedureActivity.this)) {
                MedicalProcedureBean mpb = (MedicalProcedureBean) data;
                if (mpb != null) {
                    SessionManagement.showProgressDialog(ModifyMedicalProcedureActivity.this);
                    DissociateMedicalProcedureRequest amp = new DissociateMedicalProcedureRequest();
                    amp.setUserProcedureID(mpb.getUserProcedureID());
                    amp.setModifiedByUserName(SessionManagement.getUserData(ModifyMedicalProcedureActivity.this).getUserName());
                    mNurseGlobalPresenter.dissociateMedicalProcedure(Constants.ApiRequestCode.DISSOCIATE_MEDICAL_PROCEDURE, disposable, SessionManagement.getClientId(ModifyMedicalProcedureActivity.this), SessionManagement.getUserId(ModifyMedicalProcedureActivity.this), patientId, amp);
                }
            } else {
                new ErrorHandlerCode(ModifyMedicalProcedureActivity.this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch(Exception ex){
            ELog.e(TAG, "Exception in dissociate", ex);
        }
    }
}
