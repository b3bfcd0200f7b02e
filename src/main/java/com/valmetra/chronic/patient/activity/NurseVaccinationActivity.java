/*
 * Shows a patient's vaccination list with a text search, an add button and, for some roles, a
 * modify link. Each fetch first fills the list from a stored copy of the vaccination response,
 * then asks the presenter for fresh data. When the success callback arrives, the screen rereads
 * the stored copy rather than using the response object. mData holds that parsed copy and is the
 * source for every search, while vaccinationList holds whatever the adapter currently shows.
 * Network events from the event bus toggle the offline views and re-run the fetch when the
 * connection returns.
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
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.model.VaccinationBean;
import com.valmetra.chronic.more.model.VaccinationModel;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.NurseVaccinationAdapter;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for its own views and as the result callback for the presenter's
 * vaccination request, which is told apart by PATIENT_VACCINATION.
 */
public class NurseVaccinationActivity extends BaseActivity implements View.OnClickListener, IResultView, NurseVaccinationAdapter.IItemClickCallback {

    private final String TAG = "NurseVaccinationActivity";
    private View extra_layout;
    private int patientId;
    private ImageView mImgBack;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails,mTvMenu1;
    private View toolbarview;
    private RecyclerView mRcyVaccination;
    private ImageView mImgSearch;
    private EditText mEtSearch;
    private ImageView mImgCancel;
    /**
     * Either the full payload list from mData or a filtered copy of it, and is passed to the
     * adapter on every change; it stays null until the first stored response parses.
     */
    private List vaccinationList;
    private NurseVaccinationAdapter vaccinationAdapter;
    private ImageView mImgError;
    private LinearLayout mLlRetry;
    private LinearLayout mLlError;
    /**
     * Passed unchanged to the adapter with every setData call.
     */
    private final int listType = 1;
    /**
     * Replaced on every loadOfflineData call, so it reflects the latest stored response; it is
     * null when nothing is stored or parsing yields nothing.
     */
    private VaccinationModel mData;

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            // Back online: swaps the offline toolbar for the extra layout and calls performClick
            // on the retry view, which reaches onClick's llRetry case and refetches.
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
        setContentView(R.layout.activity_vaccination);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to 0 when the extra is missing; for the patient role getDataFromWebService
            // overwrites it with the session user's ID.
            patientId = bundle.getInt("patientId", 0);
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
        // Only roles 6 and 3 may modify vaccinations
        if (SessionManagement.getUserData(NurseVaccinationActivity.this).getRoleID() == Constants.UserType.ROLE_NURSE ||
                SessionManagement.getUserData(NurseVaccinationActivity.this).getRoleID() == Constants.UserType.ROLE_DOCTOR) {
            mTvMenu1.setVisibility(View.VISIBLE);
        } else {
            mTvMenu1.setVisibility(View.GONE);
        }
        // The text is set and the click listener registered even when the view is hidden, so only
        // visibility decides access.
        mTvMenu1.setOnClickListener(this);
        mImgSearch = findViewById(R.id.imgSearch);
        mEtSearch = findViewById(R.id.etSearch);
        mImgCancel = findViewById(R.id.imgCancel);
        mImgCancel.setOnClickListener(this);
        mRcyVaccination = findViewById(R.id.rcyVaccination);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = findViewById(R.id.llError);
        // Vertical, non-reversed list; the item decoration adds spacing between rows.
        mRcyVaccination.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRcyVaccination.addItemDecoration(new VerticalSpaceItemDecoration(this));
        mImgBack.setOnClickListener(this);
        findViewById(R.id.imgFabAdd).setOnClickListener(this);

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
                    String searchStr = editable.toString().trim();
                    if (mData != null && mData.getPayload() != null && mData.getPayload().getVaccinationList() != null && mData.getPayload().getVaccinationList().size() > 0) {
                        if (!searchStr.equals("") && searchStr.length() > 0) {
                            vaccinationList = getFilterDataList(searchStr);
                            mImgCancel.setVisibility(View.VISIBLE);
                            vaccinationAdapter.setData(listType, vaccinationList);
                            vaccinationAdapter.notifyDataSetChanged();
                        } else {
                            vaccinationList = mData.getPayload().getVaccinationList();
                            mImgCancel.setVisibility(View.GONE);
                            vaccinationAdapter.setData(listType, vaccinationList);
                            vaccinationAdapter.notifyDataSetChanged();
                        }
                        // Applies to both branches, so a search that matches nothing swaps the
                        // list for the no-results view.
                        if (vaccinationList != null && vaccinationList.size() > 0) {
                            setInfoViewSuccess(mRcyVaccination, mLlError);
                        } else {
                            setInfoView(902, mRcyVaccination, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                        }
                    } else {
                        if (!searchStr.equals("")) {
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

        // Setting a listener here replaces the one assigned earlier on this view, so taps on the
        // cancel icon run this code.
        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vaccinationAdapter != null) {
                    // Clearing the text also fires afterTextChanged, which restores the full list.
                    mEtSearch.setText("");
                    getFilterDataList("");
                } else {
                    mEtSearch.setText("");
                }
            }
        });
    }

    // Keeps entries that match every space-separated term of the search text
    private List getFilterDataList(String searchStr) {
        // A term must appear in at least one of CPT code, CPT description, CVX short description
        // or the formatted modified date. The loop stops at the first term that no field contains.
        // Example: for "flu shot", an entry whose description contains "FLU" but no field contains
        // "SHOT" reaches a count of 1, not 2, and is dropped.
        List filterList = new ArrayList<>();
        try {
            String[] searchArray = Convert.storeStringAsArrayStr(searchStr, " ");
            for (int i = 0; i < mData.getPayload().getVaccinationList().size(); i++) {
                VaccinationBean medication = mData.getPayload().getVaccinationList().get(i);
                int containTermsCount = 0;
                for (int j = 0; j < searchArray.length; j++) {
                    String s = searchArray[j].trim();
                    // The modified date is rendered with the full month name, the day, the year
                    // and a 12-hour time with AM/PM, so terms such as a month name can match it.
                    String value = DateUtils.getDateString(DateUtils.millisecondsToDate(medication.getModifiedDate()), "MMMM dd, yyyy hh:mm:ss a");
                    // Matching ignores case because both sides are upper-cased. A null field
                    // does not match any term.
                    if ((medication.getCptCode() != null && medication.getCptCode().toUpperCase().contains(s.toUpperCase())) ||
                            (medication.getCptDescription() != null && medication.getCptDescription().toUpperCase().contains(s.toUpperCase())) ||
                            (medication.getCvxShortDescription() != null && medication.getCvxShortDescription().toUpperCase().contains(s.toUpperCase())) || value.toUpperCase().contains(s.toUpperCase())) {
                        containTermsCount++;
                    } else {
                        break;
                    }
                }
                if (containTermsCount == searchArray.length) {
                    filterList.add(medication);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When mData or its payload is null, the exception is caught and the list built so far
        // comes back, which is empty in that case.
        return filterList;
    }

    @Override
    public void onStart() {
        super.onStart();

        mTvToolbarTitle.setText(getString(R.string.vaccinations));
        // onStart runs again on return from the add and modify screens, so the adapter is rebuilt
        // and the data refetched each time; on first start vaccinationList is still null here.
        vaccinationAdapter = new NurseVaccinationAdapter(this, vaccinationList, this);
        mRcyVaccination.setAdapter(vaccinationAdapter);
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Closes any progress dialog still open from a pending fetch before the screen leaves
            // view.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.imgBack:
                Infrastructure.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.imgFabAdd:
                intent = new Intent(this, AddVaccinationActivity.class);
                // The add screen receives the same patientId that this screen loaded.
                bundle.putInt("patientId", patientId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.imgCancel:
                mEtSearch.setText("");
                getFilterDataList("");
                break;
            case R.id.llRetry:
                getDataFromWebService();
                break;
            case R.id.tvMenu1:
                try {
                    Intent intent1 = new Intent(NurseVaccinationActivity.this, ModifyVaccinationActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("patientId", this.patientId);
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void showResult(Object response, int callBackCode) {
        SessionManagement.dismissProgressDialog();
        if (callBackCode == Constants.ApiRequestCode.PATIENT_VACCINATION) {
            // The response object is not read; the list is rebuilt from the stored copy, and an
            // error view is shown if that copy is not a SUCCESS.
            loadOfflineData(true);

        } else {
            super.showResult(response, callBackCode);
        }
    }

    @Override
    public void onDisplayMessage(String message, int callBackCode, int exceptionCode) {
        SessionManagement.dismissProgressDialog();
        if (callBackCode == Constants.ApiRequestCode.PATIENT_VACCINATION) {
            // The server message replaces the list, and the retry flag is passed as true.
            setInfoView(exceptionCode, mRcyVaccination, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        }
    }


    @Override
    public void showArrayResult(List response, int callBackCode) {
        // Only closes the dialog; array results do not change this screen.
        SessionManagement.dismissProgressDialog();
    }

    private void getDataFromWebService() {
        try {
            // A patient always sees their own record, whatever ID arrived in the intent.
            if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_PATIENT) {
                this.patientId = SessionManagement.getUserData(NurseVaccinationActivity.this).getUserID();
            }
            // Stored data is shown at once without error views; the progress dialog appears only
            // when nothing stored could be parsed.
            loadOfflineData(false);
            if (mData == null) {
                SessionManagement.showProgressDialog(this);
            }
            if (SessionManagement.getUserData(NurseVaccinationActivity.this).getRoleID() == Constants.UserType.ROLE_PATIENT) {
                // For patients the session user ID fills both of the last two arguments; for other
                // roles the last argument is patientId.
                mNurseGlobalPresenter.getVaccination(Constants.ApiRequestCode.PATIENT_VACCINATION, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), SessionManagement.getUserData(this).getUserID());
            } else {
                mNurseGlobalPresenter.getVaccination(Constants.ApiRequestCode.PATIENT_VACCINATION, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), this.patientId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoInternet(String message, int callBackCode, int exceptionCode) {
        SessionManagement.dismissProgressDialog();
        // Offline, the stored copy is still shown if present; the no-internet view appears only
        // when no stored response parsed at all.
        loadOfflineData(true);
        if (mData == null) {
            setInfoView(600, mRcyVaccination, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
        }
    }

    /**
     * Reads the stored response for PATIENT_VACCINATION and patientId and parses it with Gson. A
     * SUCCESS with items shows the list, and a SUCCESS without items shows the empty view.
     * Anything else shows an error only when showErrorMessage is true, so the silent call before a
     * fetch leaves the current view as it is.
     */
    private void loadOfflineData(boolean showErrorMessage) {
        try {
            String response = databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.PATIENT_VACCINATION, patientId, 0, 0, 0);
            mData = new Gson().fromJson(response, VaccinationModel.class);
            if (mData != null && mData.getStatus() != null && mData.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (mData.getPayload() != null && mData.getPayload().getVaccinationList() != null && mData.getPayload().getVaccinationList().size() > 0) {
                    setInfoViewSuccess(mRcyVaccination, mLlError);
                    String searchStr = mEtSearch.getText().toString().trim();
                    // Reapplies any search text already typed, so a reload does not drop the
                    // user's filter.
                    vaccinationList = searchStr.length() > 0 ? getFilterDataList(searchStr) : mData.getPayload().getVaccinationList();
                    vaccinationAdapter.setData(listType, vaccinationList);
                    vaccinationAdapter.notifyDataSetChanged();

                } else {
                    setInfoView(902, mRcyVaccination, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.nurse_no_vaccinations), "", false);
                }
            } else {
                if (showErrorMessage) {
                    if (mData != null && mData.getException() != null) {
                        // Uses the code and message the server put in the model's exception; 901
                        // with a generic server error is used when the model has no exception.
                        setInfoView(mData.getException().getCode(), mRcyVaccination, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mData.getException().getMessage(), "", true);
                    } else {
                        setInfoView(901, mRcyVaccination, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onListViewItemClick(int listPosition, int callbackCode) {
        if (mData != null && mData.getPayload() != null && mData.getPayload().getVaccinationList() != null) {
            if (listPosition < mData.getPayload().getVaccinationList().size()) {
                VaccinationBean vaccinations = mData.getPayload().getVaccinationList().get(listPosition);
                Bundle mBundle = new Bundle();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard after the superclass has started finishing the screen.
        super.onBackPressed();
        Infrastructure.hideSoftKeyboard(this);
    }
}
