/*
 * Shows a patient's medications with an adherence score and taken and missed counts, and lets the
 * user acknowledge all missed doses at once. Every refresh goes through getDataFromWebService,
 * which first draws the cached JSON from databaseHelper through loadUIContent and then asks
 * mNurseGlobalPresenter for fresh data. The medication result callbacks run loadUIContent again
 * rather than reading the response object. Two tab rows drive the request: the period row sets
 * noOfDays to 7, 30 or 90, and the active/inactive row sets isActive, which also chooses the
 * request code. Event-bus subscribers react to connectivity, acknowledge-button visibility and a
 * selected medication log entry, which loadUIContent forwards as a sticky event.
 */
package com.valmetra.chronic.patient.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
import com.valmetra.chronic.eventbus.GlobalBus;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.AcknowledgeMissedMedicationListAdapter;
import com.valmetra.chronic.patient.adapter.MedicationsAdapterV2;
import com.valmetra.chronic.patient.model.AcknowledgeAllMedicationRequestV1;
import com.valmetra.chronic.patient.model.MedicationModelV2;
import com.valmetra.chronic.patient.model.PrescriptionList;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener, as the network result view for the presenter's callbacks, and as
 * the item callback of MedicationsAdapterV2, so all screen events are routed back into this class.
 */
public class MedicationsActivityV2 extends BaseActivity implements View.OnClickListener, IResultView, MedicationsAdapterV2.IItemClickCallback {

    private final String TAG = "MedicationsActivityV2";

    //Set Toolbar
    private ImageView mImgBack;
    /**
     * mToolbarview is shown while the network is down and hidden again when it returns.
     */
    private TextView mTvToolbarTitle, mToolbarview;
    private LinearLayout mLlToolbar;

    //Button
    private FloatingActionButton mFab_add_medication;

    //Error Handling
    private LinearLayout mLlContent, mLlError, mLlRetry;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;

    //Widgets
    private TabLayout mTabs, tabs_enable_disable;
    private ProgressBar mProgressBarAdherenceScore;
    private RecyclerView mRcyMedication;
    private TextView mTvAdherenceScore, mTvTaken, mTvMissed, mTvAcknowledgeAll, mTextClock;

    /*API Request and Response Param */
    private BaseResponse mBaseAcknowledgeResponse;
    /**
     * noOfDays is the period in days sent with each request and used to look up the cache; it also
     * decides which period tab setTabSelection selects. medicationInputLogID and medicationID stay
     * 0 until a MedicationInputLogID event sets them.
     */
    private int noOfDays = 30, patientId, medicationInputLogID = 0, medicationID;
    /**
     * Only passed on to AddMedicationActivity; this screen does not use the time zone itself.
     */
    private String mPatientTimeZone = "";
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rebuilt from the cache on every loadUIContent call; a null value here means no cached data,
     * which the error callbacks use to choose a full-screen error view over an ErrorHandlerCode
     * report.
     */
    private MedicationModelV2 medicationModel;
    private MedicationsAdapterV2 medicationsAdapter;
    /**
     * Holds "YES" or "NO" and is sent as-is to the server; "YES" picks
     * CHRONIC_MEDICATION_ACTIVE_V2 and any other value picks the inactive request code.
     */
    private String isActive = "YES";
    /**
     * Index of the selected period tab, mapped to days by updateScore.
     */
    private int mTabPosition = 0;
    /**
     * Kept as a field so showResult can close the dialog once the acknowledge request succeeds.
     */
    private AlertDialog dialogAcknowledgeAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medications);
        // With no extras, patientId stays 0 and noOfDays keeps its 30-day default; a missing
        // "duration" key also falls back to 30.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientId = bundle.getInt("patientId", 0);
            noOfDays = bundle.getInt("duration", 30);
            mPatientTimeZone = bundle.getString("timezone");
        }
        // No data is requested here; the first fetch happens in onStart.
        initView();
    }

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber event) {
        try {
            // When connectivity returns, the banner is hidden and the screen reloads with a
            // progress dialog.
            if (event.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
                getDataFromWebService(false);
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in getNetworkStatus", ex);
        }
    }

    @Subscribe
    public void UpdateAcknowledge(Events.UpdateAcknowledge event) {
        try {
            if (isActive.equals("YES")) {
                event.isActive().setVisibility(View.VISIBLE);
                if (medicationModel != null && medicationModel.getPayload() != null && medicationModel.getPayload().getPrescriptionList() != null && !isAlreadyAcknowledge(medicationModel.getPayload().getPrescriptionList())) {
                    mTvAcknowledgeAll.setVisibility(View.VISIBLE);
                } else {
                    mTvAcknowledgeAll.setVisibility(View.GONE);
                }
            } else {
                event.isActive().setVisibility(View.GONE);
                mTvAcknowledgeAll.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in getNetworkStatus", ex);
        }
    }

    @Subscribe
    public void MedicationInputLogID(Events.MedicationInputLogID event) {
        try {
            medicationInputLogID = event.getMedicationInputLogID();
            medicationID = event.getMedicationID();
            ELog.d(TAG, "MedicationInoutLogID-" + event.getMedicationInputLogID() + "\n Medication ID-" + event.getMedicationID());
            getDataFromWebService(false);
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in getNetworkStatus", ex);
        }
    }

    /**
     * Binds the views and wires the listeners. The adapter starts with no data and is filled by
     * loadUIContent. Both tab rows are rebuilt from scratch, so the first tab added in each row
     * starts selected before the listeners are attached.
     */
    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mFab_add_medication = findViewById(R.id.fab_add_medication);
        mImgBack.setOnClickListener(this);

        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mToolbarview = findViewById(R.id.toolbarview);
        mLlToolbar = findViewById(R.id.llToolbar);
        mTabs = findViewById(R.id.tabs);
        tabs_enable_disable = findViewById(R.id.tabs_enable_disable);
        mProgressBarAdherenceScore = findViewById(R.id.progressBarAdherenceScore);
        mTvAdherenceScore = findViewById(R.id.tvAdherenceScore);
        mTvTaken = findViewById(R.id.tvTaken);
        mTvMissed = findViewById(R.id.tvMissed);
        mRcyMedication = findViewById(R.id.rcyMedication);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRcyMedication.setLayoutManager(linearLayoutManager);
        mRcyMedication.addItemDecoration(new VerticalSpaceItemDecoration(this));
        medicationsAdapter = new MedicationsAdapterV2(MedicationsActivityV2.this, null, this);
        mRcyMedication.setAdapter(medicationsAdapter);
        mLlContent = findViewById(R.id.llContent);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = findViewById(R.id.llError);

        mTvAcknowledgeAll = findViewById(R.id.tvAcknowledgeAll);
        mTvAcknowledgeAll.setOnClickListener(this);
        mFab_add_medication.setOnClickListener(this);

        //Score Tab
        if (mTabs != null) {
            mTabs.removeAllTabs();
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.week)));
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.month_1)));
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.months_3)));
        }

        Infrastructure.setFontStyle(MedicationsActivityV2.this, mTabs);

        //Active/Inactive Tab
        if (tabs_enable_disable != null) {
            tabs_enable_disable.removeAllTabs();
            tabs_enable_disable.addTab(tabs_enable_disable.newTab().setText(R.string.active_medication));
            tabs_enable_disable.addTab(tabs_enable_disable.newTab().setText(getString(R.string.inactive_medications)));
        }
        Infrastructure.setFontStyle(MedicationsActivityV2.this, tabs_enable_disable);

        // A period change stores the tab index and refetches through updateScore.
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTabPosition = tab.getPosition();
                updateScore();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Position 0 is the active list and any other position is inactive. updateScore recomputes
        // noOfDays from the unchanged mTabPosition and refetches for the new list.
        tabs_enable_disable.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    isActive = "YES";
                } else {
                    isActive = "NO";
                }
                updateScore();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mTextClock = findViewById(R.id.textClock);
        // Each change to this view's text triggers a refresh with flag true, so the periodic
        // reload shows no progress dialog.
        mTextClock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    getDataFromWebService(true);
                } catch (Exception ex) {
                    ELog.e(TAG, "Exception in afterTextChanged", ex);
                }
            }
        });

    }

    /**
     * Maps the period tab to days: 0 gives 7, 1 gives 30 and 2 gives 90. Any other position leaves
     * noOfDays unchanged. It always ends with a refetch that shows a progress dialog.
     */
    private void updateScore() {
        switch (mTabPosition) {
            case 0:
                noOfDays = 7;
                break;
            case 1:
                noOfDays = 30;
                break;
            case 2:
                noOfDays = 90;
                break;
            default:
                break;
        }
        getDataFromWebService(false);
    }

    /*Set Tab position according to no of days*/
    private void setTabSelection() {
        // The reverse of updateScore, run on every loadUIContent. With the default of 30,
        // onStart's load selects tab 1, which fires onTabSelected, then updateScore, then one more
        // fetch. That fetch selects tab 1 again, which counts as a reselection and is ignored, so
        // the chain stops. A duration such as 14 selects no tab and keeps the current selection.
        switch (noOfDays) {
            case 7:
                mTabs.selectTab(mTabs.getTabAt(0));
                break;
            case 30:
                mTabs.selectTab(mTabs.getTabAt(1));
                break;
            case 90:
                mTabs.selectTab(mTabs.getTabAt(2));
                break;
        }
    }

    @Override
    public void onStart() {
        // Fetching here reloads the list each time the screen becomes visible again, for example
        // after returning from AddMedicationActivity.
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.medications));
        getDataFromWebService(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any progress dialog left open by a request still in flight, so it does not
        // outlive the visible screen.
        try {
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in onStop", ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // One bundle is created for every click but is filled only by the add-medication case.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.fab_add_medication:
                // Passes the same patientId and timezone extras this screen received, so the add
                // screen targets the same patient.
                Intent addMedicationIntent = new Intent(this, AddMedicationActivity.class);
                bundle.putString("timezone", mPatientTimeZone);
                bundle.putInt("patientId", patientId);
                addMedicationIntent.putExtras(bundle);
                startActivity(addMedicationIntent);
                break;
            case R.id.tvAcknowledgeAll:
                //AcknowledgeAllMissedMedication
                confirmAcknowledgeAllMissedMedication();
                break;
            case R.id.llRetry:
                getDataFromWebService(false);
                break;
        }
    }

    @Override
    public void showResult(Object response, int requestCode) {
        SessionManagement.dismissProgressDialog();
        if (requestCode == Constants.ApiRequestCode.CHRONIC_MEDICATION_ACTIVE_V2) {
            loadUIContent();
        } else if (requestCode == Constants.ApiRequestCode.CHRONIC_MEDICATION_INACTIVE_V2) {
            loadUIContent();
        } else if (requestCode == Constants.ApiRequestCode.ACKNOWLEDGE_ALL_MISSED_MEDICATION) {
            try {
                mBaseAcknowledgeResponse = (BaseResponse) response;
                // Only a "SUCCESS" status (any case) counts. The dialog is then closed, the button
                // hidden when a payload message exists, and the list refetched so the acknowledged
                // doses show their new state.
                if (mBaseAcknowledgeResponse.getStatus() != null && mBaseAcknowledgeResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (dialogAcknowledgeAll != null) {
                        dialogAcknowledgeAll.dismiss();
                    }
                    if (mBaseAcknowledgeResponse.getPayload() != null) {
                        SessionManagement.showToast(this, mBaseAcknowledgeResponse.getPayload().getMessage());
                        mTvAcknowledgeAll.setVisibility(View.GONE);
                    }
                    getDataFromWebService(false);
                } else {
                    // A failure uses the server's exception code and message when a message is
                    // present, otherwise the generic 901 server error.
                    if (mBaseAcknowledgeResponse != null && mBaseAcknowledgeResponse.getException() != null && mBaseAcknowledgeResponse.getException().getMessage() != null) {
                        new ErrorHandlerCode(this, mBaseAcknowledgeResponse.getException().getCode(), mBaseAcknowledgeResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                    }
                }
            } catch (Exception ex) {
                ELog.e(TAG, "Exception in showResult ACKNOWLEDGE_ALL_MISSED_MEDICATION", ex);
            }
        } else {
            super.showResult(response, requestCode);
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int errorType) {
        SessionManagement.dismissProgressDialog();
        if (requestCode == Constants.ApiRequestCode.CHRONIC_MEDICATION_ACTIVE_V2 || requestCode == Constants.ApiRequestCode.CHRONIC_MEDICATION_INACTIVE_V2) {
            if (medicationModel == null) {
                setInfoView(901, mRcyMedication, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
            } else {
                new ErrorHandlerCode(this, errorType, message);
            }
        } else if (requestCode == Constants.ApiRequestCode.ACKNOWLEDGE_ALL_MISSED_MEDICATION) {
            new ErrorHandlerCode(this, errorType, message);
        }
    }

    @Override
    public void showArrayResult(List response, int requestCode) {
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onNoInternet(String message, int requestCode, int errorType) {
        SessionManagement.dismissProgressDialog();
        // Draws the cache first, so medicationModel reflects what is stored before the choice is
        // made. The full-screen no-internet view (600) appears only when nothing is cached.
        loadUIContent();
        if (requestCode == Constants.ApiRequestCode.CHRONIC_MEDICATION_ACTIVE_V2) {
            if (medicationModel == null) {
                setInfoView(600, mRcyMedication, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), "", true);
            } else {
                new ErrorHandlerCode(this, errorType, message);
            }
        } else if (requestCode == Constants.ApiRequestCode.CHRONIC_MEDICATION_INACTIVE_V2) {
            if (medicationModel == null) {
                setInfoView(600, mRcyMedication, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), "", true);
            } else {
                new ErrorHandlerCode(this, errorType, message);
            }
        } else if (requestCode == Constants.ApiRequestCode.ACKNOWLEDGE_ALL_MISSED_MEDICATION) {
            new ErrorHandlerCode(this, errorType, message);
        }
    }

    /**
     * Every refresh path goes through here. Drawing the cache before the request shows stored data
     * at once while the request is pending. flag is true only for the silent text-change refresh.
     */
    private void getDataFromWebService(boolean flag) {
        try {
            loadUIContent();
            getMedicationV2(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMedicationV2(boolean flag) {
        try {
            // flag true skips the progress dialog; the dialog is closed again by whichever result
            // callback fires.
            if (!flag) {
                SessionManagement.showProgressDialog(this);
            }
            // Both branches send the same arguments; only the request code differs, so the
            // callbacks can tell an active response from an inactive one.
            if (isActive.equals("YES")) {
                mNurseGlobalPresenter.getMedicationV2(Constants.ApiRequestCode.CHRONIC_MEDICATION_ACTIVE_V2, disposable,
                        SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId, isActive, noOfDays);
            } else {
                mNurseGlobalPresenter.getMedicationV2(Constants.ApiRequestCode.CHRONIC_MEDICATION_INACTIVE_V2, disposable,
                        SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId, isActive, noOfDays);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every timing of every medication of every prescription. It returns false at the first
     * timing with a null ack flag and a status of "MISSED" or "MISSED_NO_DATA", otherwise true. An
     * empty list returns true, so callers hide the acknowledge-all button. Example: one timing
     * "MISSED" with a null flag gives false and the button is shown; the same timing with a flag
     * set gives true.
     */
    private boolean isAlreadyAcknowledge(List<PrescriptionList> prescriptionLists) {
        for (int i1 = 0; i1 < prescriptionLists.size(); i1++) {
            for (int i2 = 0; i2 < prescriptionLists.get(i1).getMedicationList().size(); i2++) {
                for (int i3 = 0; i3 < prescriptionLists.get(i1).getMedicationList().get(i2).getMedicationTimings().size(); i3++) {
                    if ((prescriptionLists.get(i1).getMedicationList().get(i2).getMedicationTimings().get(i3).getAckFlag() == null)
                            && (prescriptionLists.get(i1).getMedicationList().get(i2).getMedicationTimings().get(i3).getStatus().equals("MISSED")
                            || prescriptionLists.get(i1).getMedicationList().get(i2).getMedicationTimings().get(i3).getStatus().equals("MISSED_NO_DATA"))) {
                        Log.d(TAG, "Status-> " + prescriptionLists.get(i1).getMedicationList().get(i2).getMedicationTimings().get(i3).getStatus() + "   AckFlag-> " + prescriptionLists.get(i1).getMedicationList().get(i2).getMedicationTimings().get(i3).getAckFlag());
                        return false;
                    } else {
                        Log.d(TAG, "Status-> " + prescriptionLists.get(i1).getMedicationList().get(i2).getMedicationTimings().get(i3).getStatus() + "   AckFlag-> " + prescriptionLists.get(i1).getMedicationList().get(i2).getMedicationTimings().get(i3).getAckFlag());
                    }
                }
            }
        }
        return true;
    }

    /**
     * Reads the cached JSON for the current request code, patientId and noOfDays, so changing
     * either tab row can show a different cache entry before the network answers. No cache makes
     * Gson return null, which leads to the 902 no-medication view.
     */
    private void loadUIContent() {
        try {
            setTabSelection();
            if (isActive.equals("YES")) {
                medicationModel = new Gson().fromJson(databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.CHRONIC_MEDICATION_ACTIVE_V2, patientId, 0, 0, noOfDays), MedicationModelV2.class);
            } else {
                medicationModel = new Gson().fromJson(databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.CHRONIC_MEDICATION_INACTIVE_V2, patientId, 0, 0, noOfDays), MedicationModelV2.class);
            }
            if (medicationModel != null && medicationModel.getPayload() != null) {
                setAdherenceScore(medicationModel.getPayload().getAvgSearchMedicationScore());
                // "0.#" keeps at most one decimal and drops a trailing zero: 12.0 shows "12" and
                // 3.5 shows "3.5".
                DecimalFormat decimalFormat = new DecimalFormat("0.#");
                mTvTaken.setText(decimalFormat.format(medicationModel.getPayload().getSearchTakenQty()));
                // The missed count adds the three non-taken buckets; for example 2 missed-no-data,
                // 1 missed and 0.5 no-data show "3.5".
                double missed = medicationModel.getPayload().getSearchMissedNoDataQty() + medicationModel.getPayload().getSearchMissedQty() + medicationModel.getPayload().getSearchNoDataQty();
                mTvMissed.setText(decimalFormat.format(missed));
                if (medicationModel.getPayload().getPrescriptionList() != null && !isAlreadyAcknowledge(medicationModel.getPayload().getPrescriptionList())) {
                    mTvAcknowledgeAll.setVisibility(View.VISIBLE);
                } else {
                    mTvAcknowledgeAll.setVisibility(View.GONE);
                }
                if (medicationModel.getPayload().getPrescriptionList() != null && medicationModel.getPayload().getPrescriptionList().size() > 0) {
                    setInfoViewSuccess(mRcyMedication, mLlError);
                    medicationsAdapter.setData(medicationModel.getPayload().getPrescriptionList());
                    medicationsAdapter.notifyDataSetChanged();
                    // Posts only the first prescription whose medicationID matches. As a sticky
                    // event, it also reaches a subscriber that registers later. With medicationID
                    // still 0, only a prescription whose ID is 0 would match.
                    for (int i = 0; i < medicationModel.getPayload().getPrescriptionList().size(); i++) {
                        if (medicationModel.getPayload().getPrescriptionList().get(i).getMedicationID() == medicationID) {
                            PrescriptionList prescriptionList = medicationModel.getPayload().getPrescriptionList().get(i);
                            Events.PrescriptionListObject prescriptionListObject = new Events.PrescriptionListObject(prescriptionList, medicationInputLogID);
                            GlobalBus.getBus().postSticky(prescriptionListObject);
                            break;
                        }
                    }
                } else {
                    // An empty prescription list shows the same no-medication view as a missing
                    // cache, with retry disabled (last argument false).
                    setInfoView(902, mRcyMedication, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_medication, getString(R.string.nurse_no_medication_available_message), "", false);
                }
            } else {
                setInfoView(902, mRcyMedication, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_medication, getString(R.string.nurse_no_medication_available_message), "", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The score arrives as a string and is rounded to an int before banding. For example, "84.6"
     * becomes 85, in the 85 to 94 band, while "84.4" becomes 84, in the 75 to 84 band. Bands are
     * 95 and up, 85 to 94, 75 to 84, 60 to 74, and below 60. The same rounded value sets the bar's
     * progress and the label.
     */
    private void setAdherenceScore(String avgMedicationScore) {
        int score = Math.round(Float.parseFloat(avgMedicationScore));
        if (score >= 95) {
            mProgressBarAdherenceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(MedicationsActivityV2.this, R.attr.textExcellent)));
        } else if (score >= 85 && score < 95) {
            mProgressBarAdherenceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(MedicationsActivityV2.this, R.attr.textVeryGood)));
        } else if (score >= 75 && score < 85) {
            mProgressBarAdherenceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(MedicationsActivityV2.this, R.attr.textGood)));
        } else if (score >= 60 && score < 75) {
            mProgressBarAdherenceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(MedicationsActivityV2.this, R.attr.textFair)));
        } else if (score < 60) {
            mProgressBarAdherenceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(MedicationsActivityV2.this, R.attr.textPoor)));
        }
        mProgressBarAdherenceScore.setProgress(score);
        mTvAdherenceScore.setText(String.valueOf(score));
    }

    /**
     * Builds the confirmation dialog each time it is opened. It lists the names held by the
     * adapter's acknowledge list, or hides the list when that is empty. The dialog is not closed
     * on Save; it stays open until showResult sees a successful response.
     */
    private void confirmAcknowledgeAllMissedMedication() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_medication_acknowledge_all, null);
            builder.setView(view);
            dialogAcknowledgeAll = builder.create();
            // The transparent window background lets the inflated layout's own shape show instead
            // of the default dialog frame.
            dialogAcknowledgeAll.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            RecyclerView recyclerView = view.findViewById(R.id.rcyMedications);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(this));
            if (medicationsAdapter != null && medicationsAdapter.getAcknowledgeMedicationList() != null && medicationsAdapter.getAcknowledgeMedicationList().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                List<String> selectedMedicationList = medicationsAdapter.getAcknowledgeMedicationList();
                AcknowledgeMissedMedicationListAdapter acknowledgeMissedMedicationListAdapter = new AcknowledgeMissedMedicationListAdapter(this, selectedMedicationList);
                recyclerView.setAdapter(acknowledgeMissedMedicationListAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }

            TextView tvSave = view.findViewById(R.id.tvSave);
            TextView tvCancel = view.findViewById(R.id.tvCancel);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.acknowledge_all_missed_medications));

            final EditText etReason = view.findViewById(R.id.etReason);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String reason = etReason.getText().toString().trim();
                        // A blank or whitespace-only reason is refused with a toast, and no
                        // request is sent without a connection.
                        if (!reason.equals("")) {
                            if (SessionManagement.checkConnection(MedicationsActivityV2.this)) {
                                SessionManagement.showProgressDialog(MedicationsActivityV2.this);
                                // DocID and ModifiedByUserName come from the logged-in user,
                                // UserID is the patient shown, and the trimmed reason is sent as
                                // the remarks.
                                AcknowledgeAllMedicationRequestV1 acknowledgeRequest = new AcknowledgeAllMedicationRequestV1();
                                acknowledgeRequest.setClientID(SessionManagement.getUserData(MedicationsActivityV2.this).getClientID());
                                acknowledgeRequest.setDocID(SessionManagement.getUserData(MedicationsActivityV2.this).getUserID());
                                acknowledgeRequest.setModifiedByUserName(SessionManagement.getUserData(MedicationsActivityV2.this).getUserName());
                                acknowledgeRequest.setUserID(patientId);
                                acknowledgeRequest.setRemarks(reason);
                                acknowledgeRequest.setAckSrcSystem("MOBILEANDROID");
                                mNurseGlobalPresenter.acknowledgeAllMissedMedicationsV1(Constants.ApiRequestCode.ACKNOWLEDGE_ALL_MISSED_MEDICATION, disposable,
                                        SessionManagement.getUserData(MedicationsActivityV2.this).getClientID(), SessionManagement.getUserData(MedicationsActivityV2.this).getUserID(), acknowledgeRequest);
                            } else {
                                new ErrorHandlerCode(MedicationsActivityV2.this, 600, getString(R.string.no_internet_connection_message));
                            }
                        } else {
                            SessionManagement.showToast(MedicationsActivityV2.this, getString(R.string.please_enter_reason));
                        }
                    } catch (Exception ex) {
                        ELog.e(TAG, "Exception in confirmAcknowledgeAll positive.", ex);
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogAcknowledgeAll.dismiss();
                }
            });
            dialogAcknowledgeAll.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in confirmAcknowledgeAll", e);
        }
    }

    @Override
    public void onItemClick(int position, int flag, PrescriptionList prescriptionList) {
        Bundle bundle = new Bundle();
        switch (flag) {
            case MedicationsAdapterV2.CLICK_LIST_ITEM:
                try {
                    Intent intent = new Intent(this, MedicationDetailsActivityV2.class);
                    bundle.putInt("patientId", patientId);
                    bundle.putSerializable("PrescriptionDetails", prescriptionList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in onItemClick CLICK_LIST_ITEM");
                }
                break;
        }
    }
}
