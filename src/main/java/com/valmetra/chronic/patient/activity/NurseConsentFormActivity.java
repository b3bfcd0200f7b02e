/*
 * Shows one patient's consent forms in a searchable list. onStart creates the adapter and calls
 * getDataFromWebService. That method first draws the list from the stored response for this
 * request code and patient, then asks the presenter to fetch it again. On success, showResult
 * redraws from the stored response instead of the result object. loadUIContent and the search
 * box's text watcher both filter the full list held in consentFormModel, and a network-restored
 * event repeats the fetch through the retry view.
 */
package com.valmetra.chronic.patient.activity;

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
import com.valmetra.chronic.more.model.ConsentFormModel;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.NurseConsentFormAdapter;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NurseConsentFormActivity extends BaseActivity implements View.OnClickListener, IResultView, NurseConsentFormAdapter.IItemClickCallback {

    private final String TAG = "NurseConsentFormActivity";

    /**
     * Read from the "patientId" intent extra and left at 0 when no extras arrive. It keys both the
     * stored-response lookup and the fetch request.
     */
    private int patientId;
    private LinearLayout mLlError, mLlRetry;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private ImageView mImgBack, mImgSearch, mImgCancel, mImgError;
    private NurseConsentFormAdapter consentFormAdapter;
    /**
     * The list the adapter currently shows: either the full list from consentFormModel or a
     * filtered copy from getFilterDataList. It is null until the first successful load, which is
     * the value the adapter receives in onStart.
     */
    private List consentFormList;
    private RecyclerView mRcyConsentForm;
    private LinearLayoutManager linearLayoutManager;
    private EditText mEtSearch;
    /**
     * The last response parsed from storage. While it is null, getDataFromWebService shows the
     * progress dialog and onNoInternet may show its full-screen message.
     */
    private ConsentFormModel consentFormModel;
    private View toolbarview, extra_layout;

    /**
     * When the event reports a connection, this shows extra_layout, hides toolbarview and clicks
     * the retry view, which reaches getDataFromWebService through onClick. When the connection is
     * lost, the two views swap back.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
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
        setContentView(R.layout.activity_consent_form);
        // With no extras, patientId keeps its default of 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            patientId = extras.getInt("patientId", 0);
        }
        initView();
    }

    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        extra_layout = findViewById(R.id.extra_layout);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mImgSearch = (ImageView) findViewById(R.id.imgSearch);
        mEtSearch = (EditText) findViewById(R.id.etSearch);
        mImgCancel = (ImageView) findViewById(R.id.imgCancel);
        mRcyConsentForm = (RecyclerView) findViewById(R.id.rcyConsentForm);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = (LinearLayout) findViewById(R.id.llError);
        mRcyConsentForm.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcyConsentForm.addItemDecoration(new VerticalSpaceItemDecoration(this));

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
                    String searchString = editable.toString().trim();
                    if (consentFormModel != null && consentFormModel.getPayload() != null &&
                            consentFormModel.getPayload().getAllEconsents() != null && consentFormModel.getPayload().getAllEconsents().size() > 0) {

                        if (!searchString.equals("") && searchString.length() > 0) {
                            consentFormList = getFilterDataList(searchString);
                            mImgCancel.setVisibility(View.VISIBLE);
                            consentFormAdapter.setData(consentFormList);
                            consentFormAdapter.notifyDataSetChanged();
                        } else {
                            consentFormList = consentFormModel.getPayload().getAllEconsents();
                            mImgCancel.setVisibility(View.GONE);
                            consentFormAdapter.setData(consentFormList);
                            consentFormAdapter.notifyDataSetChanged();
                        }
                        if ((consentFormList != null) && (consentFormList.size() > 0)) {
                            setInfoViewSuccess(mRcyConsentForm, mLlError);
                        } else {
                            setInfoView(902, mRcyConsentForm, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_results_found), "", false);
                        }
                    } else if (!searchString.equals("")) {
                        mImgCancel.setVisibility(View.VISIBLE);
                    } else {
                        mImgCancel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtSearch.requestFocus();
            }
        });

        // Clearing the text fires afterTextChanged, and that is what restores the full list when
        // forms are loaded.
        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (consentFormAdapter != null) {
                    mEtSearch.setText("");
                    getFilterDataList("");
                } else {
                    mEtSearch.setText("");
                }
            }
        });
    }

    /**
     * Keeps an item only when every search term matches its document name or its formatted status
     * date, ignoring case. With "blood june", an item is kept only if both "blood" and "june" are
     * found in one field or the other. The inner loop stops at the first term that misses, so size
     * reaches the term count only when all terms matched. An item whose status date cannot be
     * parsed is matched on its document name alone.
     */
    private List getFilterDataList(String searchString) {
        List filterList = new ArrayList();
        try {
            // Counts matched terms for the current item and is reset to 0 after each item.
            int size = 0;
            String[] storeStringAsArrayStr = Convert.storeStringAsArrayStr(searchString, " ");
            for (int i = 0; i < consentFormModel.getPayload().getAllEconsents().size(); i++) {
                ConsentFormModel.PayloadBean.AllEconsentsBean allEconsentsBean = consentFormModel.getPayload().getAllEconsents().get(i);
                String statusUpdateDate;
                try {
                    // The status date is stored as epoch milliseconds in a string. It is formatted
                    // with the full month name, day, year and 12-hour time, so a term like a month
                    // name or "pm" can match it.
                    statusUpdateDate = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(allEconsentsBean.getStatusUpdateDate())), "MMMM dd, yyyy hh:mm:ss a");
                } catch (Exception e) {
                    statusUpdateDate = "";
                }
                for (int j = 0; j < storeStringAsArrayStr.length; j++) {
                    String text = storeStringAsArrayStr[j].trim();
                    if (allEconsentsBean.getEconsentDocumentName().toUpperCase().contains(text.toUpperCase())
                            || statusUpdateDate.toUpperCase().contains(text.toUpperCase())) {
                        size++;
                    } else {
                        break;
                    }
                }
                if (size == storeStringAsArrayStr.length) {
                    filterList.add(allEconsentsBean);
                }
                size = 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return filterList;
    }

    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.title_consent_forms));
        //Set adapter
        consentFormAdapter = new NurseConsentFormAdapter(this, consentFormList, this);
        mRcyConsentForm.setAdapter(consentFormAdapter);
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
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
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.llRetry:
                getDataFromWebService();
                break;
        }
    }

    @Override
    public void showResult(Object result, int taskId) {
        SessionManagement.dismissProgressDialog();
        switch (taskId) {
            case Constants.ApiRequestCode.CHRONIC_PATIENT_CONSENT_FORM:
                loadUIContent();
                break;
            default:
                super.showResult(result, taskId);
        }
    }

    @Override
    public void onDisplayMessage(String message, int taskId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        switch (taskId) {
            case Constants.ApiRequestCode.CHRONIC_PATIENT_CONSENT_FORM:
                setInfoView(errorCode, mRcyConsentForm, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                break;
        }
    }

    @Override
    public void showArrayResult(List results, int taskid) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Draws the stored data before the request starts, so an earlier list stays visible while the
     * fetch runs. The request carries the session user's client ID and user ID plus patientId.
     */
    private void getDataFromWebService() {
        try {
            loadUIContent();
            if (consentFormModel == null) {
                SessionManagement.showProgressDialog(NurseConsentFormActivity.this);
            }
            mNurseGlobalPresenter.getConsentForms(Constants.ApiRequestCode.CHRONIC_PATIENT_CONSENT_FORM, disposable,
                    SessionManagement.getUserData(NurseConsentFormActivity.this).getClientID(), SessionManagement.getUserData(NurseConsentFormActivity.this).getUserID(), patientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoInternet(String message, int taskId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        loadUIContent();
        if (consentFormModel == null) {
            setInfoView(600, mRcyConsentForm, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                    mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message),
                    getString(R.string.no_internet_connection_sub_message), true);
        }
    }

    /**
     * Reads the stored JSON under the consent-form request code and patientId, with the remaining
     * keys passed as 0, and parses it with Gson. A status of "SUCCESS" (any case) with forms
     * reapplies the current search text, so a refresh keeps the filter. Success with no forms
     * shows the no-consent-forms message without retry. A failure carrying an exception shows its
     * code and message with retry. Any other outcome leaves the screen as it was.
     */
    private void loadUIContent() {
        try {
            String responseObj = databaseHelper.getTransactionDetails(NurseConsentFormActivity.this, Constants.ApiRequestCode.CHRONIC_PATIENT_CONSENT_FORM, patientId,
                    0, 0, 0);
            Gson gson = new Gson();
            consentFormModel = gson.fromJson(responseObj, ConsentFormModel.class);
            if (consentFormModel != null && consentFormModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (consentFormModel.getPayload() != null && consentFormModel.getPayload().getAllEconsents() != null && consentFormModel.getPayload().getAllEconsents().size() > 0) {
                    setInfoViewSuccess(mRcyConsentForm, mLlError);
                    String searchString = mEtSearch.getText().toString().trim();
                    consentFormList = searchString.length() > 0 ? getFilterDataList(searchString) : consentFormModel.getPayload().getAllEconsents();
                    consentFormAdapter.setData(consentFormList);
                    consentFormAdapter.notifyDataSetChanged();
                } else {
                    setInfoView(902, mRcyConsentForm, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.nurse_no_consent_form), "", false);
                }
            } else if (consentFormModel != null && consentFormModel.getException() != null) {
                setInfoView(consentFormModel.getException().getCode(), mRcyConsentForm, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, consentFormModel.getException().getMessage(), "", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListViewItemClick(int position, int cmd) {
        if (consentFormModel != null && consentFormModel.getPayload() != null && consentFormModel.getPayload().getAllEconsents() != null &&
                position < consentFormModel.getPayload().getAllEconsents().size()) {
            ConsentFormModel.PayloadBean.AllEconsentsBean allEconsentsBean = consentFormModel.getPayload().getAllEconsents().get(position);
            Bundle bundle = new Bundle();
        }
    }
}
