/*
 * Lets a user link diagnoses to a patient and unlink them, using two tabs: one searches the server
 * for diagnoses that can be added, the other lists the patient's current diagnoses and filters
 * them locally. Tab changes and search text lead into getDataFromWebService and
 * setSearchFilterData, which send presenter requests tagged with Constants.ApiRequestCode values.
 * Replies come back through showResult, onDisplayMessage or onNoInternet, which route by tag into
 * loadUIContent to draw a list or an info/error view. These paths share selectedType, the two
 * models and lists, and a count of available-diagnosis searches still in flight.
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
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.model.DiagnosisModel;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.ModifyDiagnosisAdapter;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * Request replies arrive through the IResultView callbacks below. Row taps on either list arrive
 * through onListViewItemClick.
 */
public class ModifyDiagnosisActivity  extends BaseActivity implements IResultView, ModifyDiagnosisAdapter.IItemClickCallback {


    private LinearLayout mLlToolbar, mLlSearch, mLlData, mLlError;
    private TabLayout mTabs;
    private EditText mEtSearch;
    private ImageView mImgBack, mImgMenu1, mImgSearchCancel, mImgError, mImgBackSearch;
    private RecyclerView mRcyAssociate,mRcyDissociate;
    private LinearLayout mLlDataAssociate,mLlDataDissociate,mLlRetry;
    /**
     * assignModel holds the patient's current diagnoses, parsed from the stored transaction row.
     * availableModel holds the latest search reply, and null means nothing searched or the search
     * was cleared.
     */
    private DiagnosisModel assignModel, availableModel;
    private ModifyDiagnosisAdapter assignListAdapter, availableListAdapter;
    /**
     * Starts as "ASSOCIATE" to match tab 0, the tab selected first. Every branch in this class
     * compares against these two literals, ignoring case.
     */
    private String selectedType = "ASSOCIATE";
    /**
     * assignListOrg is the full current list and assignList is what the dissociate list shows,
     * which may be a filtered copy. After loadUIContent both point to the same list object until a
     * filter replaces assignList.
     */
    private List assignList, availableList,assignListOrg;
    private final String TAG = "ModifyDiagnosisActivity";
    /**
     * Stays 0 when the intent has no extras or no "patientId" extra. It is sent with every
     * request.
     */
    private int patientId;
    /**
     * Incremented per search request and decremented, never below 0, by each AVAILABLE_DIAGNOSIS
     * callback. A reply is applied only when it brings the count to 0.
     */
    private int pendingAvailableRequests = 0;
    private TextView mToolbarview,mTvErrorMessage,mTvErrorDetails,mTvToolbarTitle;
    /**
     * While the search bar is open, Back closes it through the search back button: the keyboard
     * hides, the text clears and the toolbar returns. It leaves the screen only when the search
     * bar is closed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mLlSearch.getVisibility() == View.VISIBLE) {
                mImgBackSearch.performClick();

            } else {
                super.onBackPressed();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Network-status events from the event bus: on reconnect the offline banner hides and a retry
     * click refetches the current tab, and on loss the banner shows.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            if (networkSubscriber.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {
                mToolbarview.setVisibility(View.VISIBLE);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_diagnosis);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // extras.getInt returns 0 when the key is missing.
            patientId = extras.getInt("patientId", 0);

        }
        initView();
    }

    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mImgMenu1 = findViewById(R.id.imgMenu1);
        // The toolbar's first menu icon is used as the search button. Tapping it swaps the toolbar
        // for the search bar.
        mImgMenu1.setImageResource(R.drawable.ic_search);
        mImgMenu1.setVisibility(View.VISIBLE);
        mImgMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mLlToolbar.setVisibility(View.GONE);
                    mLlSearch.setVisibility(View.VISIBLE);
                    mEtSearch.requestFocus();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        mLlToolbar = findViewById(R.id.llToolbar);
        mToolbarview = findViewById(R.id.toolbarview);
        mImgBackSearch = findViewById(R.id.imgBackSearch);
        mImgBackSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Infrastructure.hideSoftKeyboard(ModifyDiagnosisActivity.this);
                    // Clearing the text runs the search watcher with an empty string, which
                    // removes any local filter or resets the search prompt before the bar hides.
                    mEtSearch.setText("");
                    mLlSearch.setVisibility(View.GONE);
                    mLlToolbar.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        mEtSearch =findViewById(R.id.etSearch);

        mImgSearchCancel = findViewById(R.id.imgSearchCancel);
        mImgSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mEtSearch.setText("");
                } catch (Exception ex) {
                    ex.printStackTrace();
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
        // Retry refetches whatever tab is active, using the same path as onStart and tab changes.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromWebService();
            }
        });
        mLlError = findViewById(R.id.llError);

        // Tabs are added in the order associate then dissociate, so positions 0 and 1 match the
        // cases in updateType.
        if (mTabs != null) {
            mTabs.removeAllTabs();
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.associate)));
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.dissociate)));
        }

        Infrastructure.setFontStyle(this, mTabs);

        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // updateType refetches first. Clearing the text afterwards runs the watcher
                    // for the new tab, so a filter or search typed on the old tab does not carry
                    // over.
                    updateType(tab.getPosition());
                    mEtSearch.setText("");
                    mLlToolbar.setVisibility(View.VISIBLE);
                    mLlSearch.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Each edit, trimmed, goes to setSearchFilterData. Nothing debounces here, so
                    // the associate tab sends one request per change once the text is longer than
                    // two characters.
                    String searchValue = editable.toString().trim();
                    setSearchFilterData(searchValue);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }


    /**
     * Adapters and data are rebuilt on each start, so returning to the screen reloads the current
     * tab.
     */
    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.manage_diagnoses));

        // The list of current diagnoses goes into the dissociate list in "DISSOCIATE" mode, and
        // the search results go into the associate list in "ASSOCIATE" mode. The rows' click type
        // tells onListViewItemClick which action to take.
        assignListAdapter = new ModifyDiagnosisAdapter(this, "DISSOCIATE", assignListOrg, this);
        mRcyDissociate.setAdapter(assignListAdapter);

        availableListAdapter = new ModifyDiagnosisAdapter(this, "ASSOCIATE", availableList, this);
        mRcyAssociate.setAdapter(availableListAdapter);

        getDataFromWebService();
    }

    /**
     * Clears the progress dialog and keyboard so neither is left up while the screen is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showResult(Object object, int tag) {
        // Each search reply lowers the in-flight count. For example, typing "ast" then "asth"
        // sends two requests, so the count is 2. The first reply lowers it to 1 and is dropped,
        // and the second lowers it to 0 and is drawn, provided the text still has more than two
        // characters.
        if (Constants.ApiRequestCode.AVAILABLE_DIAGNOSIS == tag) {
            SessionManagement.dismissProgressDialog();
            if (pendingAvailableRequests > 0) {
                pendingAvailableRequests--;
            }
            // Only the newest search result is shown, and only while its search is still active.
            if (pendingAvailableRequests == 0 && selectedType.equalsIgnoreCase("ASSOCIATE")
                    && mEtSearch.getText().toString().trim().length() > 2) {
                availableModel = (DiagnosisModel) object;
                loadUIContent(true);
            }
        } else if (Constants.ApiRequestCode.PATIENT_DIAGNOSIS == tag) {
            SessionManagement.dismissProgressDialog();
            // The response object is not read here: the DISSOCIATE branch of loadUIContent parses
            // the stored transaction row for this patient instead.
            loadUIContent(true);
        } else if (Constants.ApiRequestCode.ASSOCIATE_DIAGNOSIS == tag
                || Constants.ApiRequestCode.DISSOCIATE_DIAGNOSIS == tag) {
            try {
                SessionManagement.dismissProgressDialog();
                // Associate and dissociate share this handling. A toast shows the server's message
                // or a local fallback for the action, then the current tab is refetched. On the
                // associate tab that refetch only redraws the last search result, because that
                // branch sends no request.
                BaseResponse response = (BaseResponse) object;
                if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (response.getPayload() != null && response.getPayload().getMessage() != null) {
                        SessionManagement.showToast(this, response.getPayload().getMessage());

                    } else if (Constants.ApiRequestCode.ASSOCIATE_DIAGNOSIS == tag) {
                        SessionManagement.showToast(this, getString(R.string.message_associate_diagnosis));
                    } else if (Constants.ApiRequestCode.DISSOCIATE_DIAGNOSIS == tag) {
                        SessionManagement.showToast(this, getString(R.string.message_dissociate_diagnosis));
                    }
                    getDataFromWebService();

                } else if (response.getException() != null && response.getException().getMessage() != null) {
                    // A failed status passes the server's exception code and message on. With no
                    // exception message, code 901 with the server-error text is used.
                    new ErrorHandlerCode(this, response.getException().getCode(), response.getException().getMessage());
                } else {
                    new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                }
            } catch (Exception ex) {
                ELog.e(TAG, "Exception in showResult ASSOCIATE DISSOCIATE DIAGNOSIS or ASSET", ex);
            }

        } else {
            super.showResult(object, tag);
        }
    }

    @Override
    public void onDisplayMessage(String s, int tag, int errorCode) {
        // A search failure fills the whole screen with an error and retry only when no search
        // result is loaded and the associate tab is active. Otherwise the failure goes to
        // ErrorHandlerCode and the drawn list stays.
        if (Constants.ApiRequestCode.AVAILABLE_DIAGNOSIS == tag) {
            SessionManagement.dismissProgressDialog();
            if (pendingAvailableRequests > 0) {
                pendingAvailableRequests--;
            }
            if (availableModel == null && selectedType.equalsIgnoreCase("ASSOCIATE")) {

                setInfoView(errorCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,mLlRetry,R.drawable.ic_server_error, s,"",true);

            } else {
                new ErrorHandlerCode(this, errorCode, s);
            }
        } else if (Constants.ApiRequestCode.PATIENT_DIAGNOSIS == tag) {
            SessionManagement.dismissProgressDialog();
            // Same rule for the current-diagnoses request: a full-screen error only before
            // anything is loaded and while the dissociate tab is active.
            if (assignModel == null && selectedType.equalsIgnoreCase("DISSOCIATE")) {
                setInfoView(errorCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,mLlRetry,R.drawable.ic_server_error, s,"",  true);
            } else {
                new ErrorHandlerCode(this, errorCode, s);
            }
        } else if (Constants.ApiRequestCode.ASSOCIATE_DIAGNOSIS == tag) {
            SessionManagement.dismissProgressDialog();
            new ErrorHandlerCode(this, errorCode, s);
        } else if (Constants.ApiRequestCode.DISSOCIATE_DIAGNOSIS == tag) {
            SessionManagement.dismissProgressDialog();
            new ErrorHandlerCode(this, errorCode, s);
        }
    }

    /**
     * List replies carry no data for this screen, so only the progress dialog is cleared.
     */
    @Override
    public void showArrayResult(List list, int i) {
        SessionManagement.dismissProgressDialog();


    }

    /**
     * Offline results follow the same routing as onDisplayMessage: the search count is lowered,
     * and a full-screen error appears only when the active tab has nothing loaded.
     */
    @Override
    public void onNoInternet(String s, int tag, int errorCode) {
        SessionManagement.dismissProgressDialog();
        if (Constants.ApiRequestCode.AVAILABLE_DIAGNOSIS == tag) {
            if (pendingAvailableRequests > 0) {
                pendingAvailableRequests--;
            }
            if (availableModel == null && selectedType.equalsIgnoreCase("ASSOCIATE")) {
                setInfoView(errorCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,mLlRetry, R.drawable.ic_server_error, s,"",true);
            } else {
                new ErrorHandlerCode(this, errorCode, s);
            }
        } else if (Constants.ApiRequestCode.PATIENT_DIAGNOSIS == tag) {
            if (assignModel == null && selectedType.equalsIgnoreCase("DISSOCIATE")) {
                setInfoView(errorCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,mLlRetry, R.drawable.ic_server_error , s,"", true);
            } else {
                new ErrorHandlerCode(this, errorCode, s);
            }
        } else if (Constants.ApiRequestCode.ASSOCIATE_DIAGNOSIS == tag) {
            new ErrorHandlerCode(this, errorCode, s);
        } else if (Constants.ApiRequestCode.DISSOCIATE_DIAGNOSIS == tag) {
            new ErrorHandlerCode(this, errorCode, s);
        }
    }


    /**
     * First redraws from what is already held (stored row or last search) with internetIsPresent
     * false, so a failed state shows no error yet. Only the dissociate tab sends a request: the
     * associate tab loads through search text.
     */
    private void getDataFromWebService() {
        try {
            loadUIContent(false);
            switch (selectedType) {
                case "ASSOCIATE":

                    break;
                case "DISSOCIATE":
                    getAssignList();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getAssignList() {
        // The progress dialog shows only on the first load. Later refreshes update the list
        // silently over the cached data.
        if (assignModel == null) {
            SessionManagement.showProgressDialog(this);
        }
        mNurseGlobalPresenter.getDiagnosis(Constants.ApiRequestCode.PATIENT_DIAGNOSIS, disposable,
                SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(),patientId);
    }

    private void getAvailableList(String strSearch) {

        // The count must rise before the request is sent so that a fast reply's decrement has
        // something to balance.
        pendingAvailableRequests++;
        mNurseGlobalPresenter.getAvailableDiagnosis(Constants.ApiRequestCode.AVAILABLE_DIAGNOSIS, disposable,
                SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId, strSearch);
    }


    /**
     * Any position other than 1 falls back to the associate tab.
     */
    private void updateType(int selected) {
        switch (selected) {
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

    /**
     * The dissociate tab filters the held list in memory at any length. The associate tab needs
     * more than two characters before it asks the server. For example, "as" resets availableModel
     * and shows the "please search" prompt, while "ast" sends a request.
     */
    private void setSearchFilterData(String strSearch) {
        if (selectedType.equalsIgnoreCase("DISSOCIATE")) {
            if (assignListOrg != null && assignListOrg.size() > 0) {
                // A non-empty text filters assignListOrg into a new list. Empty text points
                // assignList back at the full list, so the unfiltered data is never lost.
                if (!strSearch.equals("") && strSearch.length() > 0) {
                    assignList = getFilterDataList(assignListOrg,strSearch);
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                    assignListAdapter.setData(assignList);
                    assignListAdapter.notifyDataSetChanged();
                } else {
                    assignList=assignListOrg;
                    mImgSearchCancel.setVisibility(View.GONE);
                    assignListAdapter.setData(assignList);
                    assignListAdapter.notifyDataSetChanged();
                }
                // An empty filter result shows the no-results view (code 902, no retry) in place
                // of the list.
                if(assignList!=null &&  assignList.size()>0) {
                    setInfoViewSuccess(mLlData, mLlError);
                }
                else {
                    setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found),"", false);

                }
            } else if (!strSearch.equals("")) {
                mImgSearchCancel.setVisibility(View.VISIBLE);
            } else {
                mImgSearchCancel.setVisibility(View.GONE);
            }
        } else {
            if (!strSearch.equals("") && strSearch.length() > 2) {
                mImgSearchCancel.setVisibility(View.VISIBLE);
                getAvailableList(strSearch);
            } else {
                // Dropping the old result means a late reply cannot be drawn, because showResult
                // also needs the text to be longer than two characters.
                availableModel=null;
                mImgSearchCancel.setVisibility(View.GONE);
                setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,R.drawable.ic_no_search_result, getResources().getString(R.string.please_search_diagnoses),"", false);

            }
        }
    }
    /**
     * A diagnosis matches when every space-separated word of the search text appears in its name,
     * ignoring case and word order. Items with a null name never match. Returns an empty list on
     * null or empty input.
     */
    private List getFilterDataList(List<DiagnosisModel.PayloadBean.DiagnosisBean> searchedList, String searchText) {

        List<DiagnosisModel.PayloadBean.DiagnosisBean> list = new ArrayList<>();

        try {
            if (searchedList != null && searchedList.size() > 0)
            {

                String[] splitSearch = Convert.storeStringAsArrayStr(searchText, " ");

                for (int j = 0; j < searchedList.size(); j++) {
                    DiagnosisModel.PayloadBean.DiagnosisBean modelData = searchedList.get(j);

                    // correctCount counts the words matched so far. The item is added when the
                    // count reaches the number of words. For example, "type diab" against
                    // "Diabetes Type 2" hits both words and is added, while against "Type 1
                    // Asthma" "type" hits, "diab" misses and the loop breaks.
                    int correctCount = 0;
                    for (int k = 0; k < splitSearch.length; k++) {
                        String searchPiece = splitSearch[k];
                        searchPiece = searchPiece.trim().toLowerCase();

                        if (modelData.getDiagnosisName() != null && modelData.getDiagnosisName().toLowerCase().contains(searchPiece)) {
                            correctCount += 1;

                            if (correctCount == splitSearch.length) {
                                list.add(modelData);
                            }
                        }else
                        {
                            // The first missing word ends checking for this item, so it is never
                            // added.
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return list;
    }

    /**
     * internetIsPresent is true only when called from a reply. When false, a missing or failed
     * current-diagnoses model leaves the view as it is, so a refetch does not flash an error
     * before its own reply arrives.
     */
    private void loadUIContent(boolean internetIsPresent) {
        try {

            if (selectedType.equalsIgnoreCase("DISSOCIATE")) {
                // The current list always comes from the stored transaction row for
                // PATIENT_DIAGNOSIS and this patient, not from a field kept in memory.
                assignModel =
                        new Gson().fromJson(databaseHelper.getTransactionDetails(this,
                                Constants.ApiRequestCode.PATIENT_DIAGNOSIS,patientId, 0, 0,0),
                                DiagnosisModel.class);

                if (assignModel != null && assignModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (assignList == null) {
                        assignList = new ArrayList<>();
                    }
                    assignList.clear();
                    if (assignModel.getPayload() != null
                            && assignModel.getPayload().getDiagnosis() != null
                            && assignModel.getPayload().getDiagnosis().size() > 0) {
                        assignList.addAll(assignModel.getPayload().getDiagnosis());
                    }
                    // The full list is kept as the base for filtering. Because the next load
                    // clears assignList, the old base is rebuilt at the same time.
                    assignListOrg=assignList;
                    if (assignList.size() > 0) {
                        setInfoViewSuccess(mLlData, mLlError);
                        mLlDataDissociate.setVisibility(View.VISIBLE);
                        mLlDataAssociate.setVisibility(View.GONE);

                        assignListAdapter.setData(assignList);
                        assignListAdapter.notifyDataSetChanged();
                        // After a refresh the current search text is applied again, so the list
                        // stays filtered to what the user typed.
                        if(!mEtSearch.getText().toString().trim().equals("")) {
                            setSearchFilterData(mEtSearch.getText().toString().trim());
                        }

                    } else {
                        setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,R.drawable.ic_no_data, getResources().getString(R.string.nurse_no_diagnoses),"", false);

                    }
                } else {
                    // On a failed reply, a server exception supplies the error code and message.
                    // Otherwise code 901 with the server-error text is used, and both offer retry.
                    if (internetIsPresent) {

                        if(assignModel!=null && assignModel.getException()!=null) {
                            setInfoView(assignModel.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,R.drawable.ic_server_error, assignModel.getException().getMessage(),"",true);

                        }
                        else {
                            setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,R.drawable.ic_server_error , getString(R.string.server_error),"",true);

                        }
                    }
                }
            }

            else {

                // Search results are shown as returned, with no local filtering. An empty success
                // shows the no-results view rather than the prompt.
                if (availableModel != null && availableModel.getStatus().equalsIgnoreCase("SUCCESS")) {

                    if (availableList == null) {
                        availableList = new ArrayList<>();
                    }
                    availableList.clear();

                    if (availableModel.getPayload() != null
                            && availableModel.getPayload().getDiagnosis() != null
                            && availableModel.getPayload().getDiagnosis().size() > 0) {
                        availableList.addAll(availableModel.getPayload().getDiagnosis());
                    }


                    if (availableList.size() > 0) {
                        setInfoViewSuccess(mLlData, mLlError);
                        mLlDataDissociate.setVisibility(View.GONE);
                        mLlDataAssociate.setVisibility(View.VISIBLE);
                        availableListAdapter.setData(availableList);
                        availableListAdapter.notifyDataSetChanged();


                    } else {
                        setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found),"", false);
                    }

                } else {
                    // Without a usable result, non-empty text means the search failed, so an error
                    // with retry is shown. Empty text shows the prompt to search.
                    if (!mEtSearch.getText().toString().trim().equals("")) {

                        if(availableModel!=null && availableModel.getException()!=null) {
                            setInfoView(availableModel.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,R.drawable.ic_server_error, availableModel.getException().getMessage(),"",true);

                        }
                        else {
                            setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,R.drawable.ic_server_error , getString(R.string.server_error),"",true);

                        }
                    }
                    else {
                        setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.please_search_diagnoses),"", false);
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Associate runs at once. Dissociate first asks for confirmation, and any other click type is
     * ignored.
     */
    @Override
    public void onListViewItemClick(int position, int type, Object object) {
        Bundle bundle=new Bundle();
      switch (type) {

            case ModifyDiagnosisAdapter.CLICK_ASSOCIATE:
                associate(object);
                break;
            case ModifyDiagnosisAdapter.CLICK_DISSOCIATE:
                confirmDissociate(this,object);
                break;
        }
    }
    /**
     * Checks the connection before sending. When offline, code 600 with the no-internet text goes
     * to ErrorHandlerCode and nothing is sent. The row's diagnosis id is sent, and the reply is
     * handled in showResult.
     */
    private void associate(Object object)
    {
        try {
            if ( SessionManagement.checkConnection(this)) {
                DiagnosisModel.PayloadBean.DiagnosisBean medicinModel=(DiagnosisModel.PayloadBean.DiagnosisBean) object;
                if(medicinModel!=null) {
                    SessionManagement.showProgressDialog( this);
                    mNurseGlobalPresenter.associateDiagnosis(Constants.ApiRequestCode.ASSOCIATE_DIAGNOSIS, disposable,
                            SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId, medicinModel.getDiagnosisID());
                }

            } else {
                new ErrorHandlerCode(this,600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in associate", ex);
        }
    }
    /**
     * Builds a dialog from a custom layout. The transparent window background lets the layout's
     * own background show in place of the default dialog frame. Yes closes the dialog and
     * dissociates, and No only closes it.
     */
    private void confirmDissociate(Context context,Object object) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.dialog_delete_confirmation, null);
        builder.setView(customView);

        //Dialog Ids
        final AlertDialog myAlertDialog = builder.create();
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(myAlertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvConfirmationMessage = (TextView) customView.findViewById(R.id.tvConfirmationMessage);
        TextView btnYes = (TextView) customView.findViewById(R.id.btnYes);
        TextView btnNo = (TextView) customView.findViewById(R.id.btnNo);


        tvConfirmationMessage.setText(getString(R.string.confirmation_message_dissociate_diagnosis));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();

                dissociate(object);


            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });

        myAlertDialog.show();
    }

    /**
     * Same connection check and error as associate, but it sends the row's user-diagnosis id,
     * which names the patient's link to the diagnosis rather than the diagnosis itself.
     */
    private void dissociate(Object object)
    {
        try {
            if ( SessionManagement.checkConnection(this)) {
                DiagnosisModel.PayloadBean.DiagnosisBean  medicinModel=(DiagnosisModel.PayloadBean.DiagnosisBean) object;
                if(medicinModel!=null) {
                    SessionManagement.showProgressDialog( this);
                    mNurseGlobalPresenter.dissociateDiagnosis(Constants.ApiRequestCode.DISSOCIATE_DIAGNOSIS, disposable,
                            SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(),patientId, medicinModel.getUserDiagnosisID());
                }

            } else {
                new ErrorHandlerCode(this,600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in dissociate", ex);
        }
    }
}
