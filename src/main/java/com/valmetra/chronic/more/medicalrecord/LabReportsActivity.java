/*
 * Shows a patient's lab reports in a searchable list and handles the network result that refreshes
 * them. On start, and again on retry or when connectivity returns, getDataFromWebService first
 * renders whatever loadUIContent finds in the local database, then asks the presenter for today's
 * reports. The result callbacks route back into loadUIContent or into error views. labReportModel
 * holds the last parsed response, and labReportsBeanList holds the currently displayed subset. The
 * search box's TextWatcher and loadUIContent both narrow that subset through getFilterDataList, so
 * a typed query survives a refresh.
 */
package com.valmetra.chronic.more.medicalrecord;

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
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.LabReportsAdapter;
import com.valmetra.chronic.patient.model.LabReportModel;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LabReportsActivity extends BaseActivity implements View.OnClickListener, IResultView, LabReportsAdapter.IItemClickCallback {
    private final String TAG = "LabReportsActivity";
    /**
     * Stays 0 when the launching intent has no extras or no "patientId" key, and is passed both to
     * the request and to the database lookup.
     */
    private int patientId = 0;

    private EditText mEtSearch;
    private ImageView mImgBack, mImgCancel, mImgSearch, mImgError;
    private LinearLayout mLlRetry, mLlToolbar, mLlError;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails, mToolbarview;
    private View mLayoutExtra;
    private RecyclerView mRcyLabReports;
    /**
     * Null until a stored response parses; the search watcher and onNoInternet both test it to
     * decide whether any data has been loaded.
     */
    private LabReportModel labReportModel;
    private LabReportsAdapter labReportsAdapter;
    /**
     * Either the full report list from labReportModel or a filtered copy; onDisplayMessage shows
     * an error only while this is still null.
     */
    private List<LabReportModel.PayloadBean.LabReportsBean> labReportsBeanList;

    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber event) {
        try {
            // Coming back online switches the extra layout in for the toolbar view and fires the
            // retry click, which reaches getDataFromWebService through onClick.
            if (event.getNetworkStatus()) {
                mLayoutExtra.setVisibility(View.VISIBLE);
                mToolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {
                mLayoutExtra.setVisibility(View.GONE);
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lab_report_screen);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key falls back to the same default of 0.
            patientId = extras.getInt("patientId", 0);
        }
        initView();
    }

    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);

        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.title_lab_reports));
        mToolbarview = findViewById(R.id.toolbarview);
        mLlToolbar = findViewById(R.id.llToolbar);
        mLayoutExtra = findViewById(R.id.extra_layout);

        mImgSearch = findViewById(R.id.imgSearch);
        mImgSearch.setOnClickListener(this);

        mEtSearch = findViewById(R.id.etSearch);
        mImgCancel = findViewById(R.id.imgCancel);
        mImgCancel.setOnClickListener(this);

        mRcyLabReports = findViewById(R.id.rcyLabReports);
        mRcyLabReports.setLayoutManager(new LinearLayoutManager(LabReportsActivity.this, LinearLayoutManager.VERTICAL, false));
        mRcyLabReports.addItemDecoration(new VerticalSpaceItemDecoration(LabReportsActivity.this));
        // The adapter starts with no data and is filled later through setData followed by
        // notifyDataSetChanged.
        labReportsAdapter = new LabReportsAdapter(LabReportsActivity.this, null, this);
        mRcyLabReports.setAdapter(labReportsAdapter);

        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = findViewById(R.id.llError);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int begin, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int begin, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String searchText = editable.toString().trim();
                    // Filtering only runs once a non-empty report list has been loaded; before
                    // that, typing only toggles the cancel icon in the else branch.
                    if (labReportModel != null && labReportModel.getPayload() != null && labReportModel.getPayload().getLabReports() != null && labReportModel.getPayload().getLabReports().size() > 0) {
                        // A non-empty trimmed query filters the list; clearing it restores the
                        // full payload list.
                        if (!searchText.equals("") && searchText.length() > 0) {
                            labReportsBeanList = getFilterDataList(searchText);
                            mImgCancel.setVisibility(View.VISIBLE);

                            labReportsAdapter.setData(labReportsBeanList);
                            labReportsAdapter.notifyDataSetChanged();
                        } else {
                            labReportsBeanList = labReportModel.getPayload().getLabReports();
                            mImgCancel.setVisibility(View.GONE);

                            labReportsAdapter.setData(labReportsBeanList);
                            labReportsAdapter.notifyDataSetChanged();
                        }

                        // Either outcome can leave an empty list, for example a query matching
                        // nothing, so this check runs after both branches.
                        if (labReportsBeanList == null || labReportsBeanList.size() <= 0) {
                            setInfoView(902, mRcyLabReports, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                    R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                        } else {
                            setInfoViewSuccess(mRcyLabReports, mLlError);
                        }
                    } else {
                        if (!searchText.equals(""))
                            mImgCancel.setVisibility(View.VISIBLE);
                        else
                            mImgCancel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in afterTextChanged", e);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.imgSearch:
                mEtSearch.requestFocus();
                break;

            case R.id.imgCancel:
                mEtSearch.setText("");
                // The returned list is not used here; clearing the text above already fires
                // afterTextChanged, which restores the full list.
                getFilterDataList("");
                break;

            case R.id.llRetry:
                getDataFromWebService();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen refreshes the reports.
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Dismisses the dialog so it does not stay up after the screen stops while a request
            // is still pending.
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
    public void showResult(Object object, int transactionID) {
        SessionManagement.dismissProgressDialog();
        // The passed object is not read; loadUIContent reloads the stored JSON for this request
        // code and patient from databaseHelper, and true lets it show error views.
        if (transactionID == Constants.ApiRequestCode.GET_LAB_REPORTS)
            loadUIContent(true);
        else
            super.showResult(object, transactionID);
    }

    @Override
    public void showArrayResult(List list, int transactionID) {
        // No array result is expected for this screen, so only the progress dialog is closed.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onNoInternet(String message, int transactionID, int errorCode) {
        if (transactionID == Constants.ApiRequestCode.GET_LAB_REPORTS) {
            try {
                SessionManagement.dismissProgressDialog();
                // The no-internet view is shown only when nothing has been loaded, so reports
                // already on screen stay visible while offline.
                if (labReportModel == null) {
                    setInfoView(600, mRcyLabReports, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in onNoInternet", e);
            }
        }
    }

    @Override
    public void onDisplayMessage(String message, int transactionID, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // Server messages replace the list only when no reports have been displayed yet.
        if (transactionID == Constants.ApiRequestCode.GET_LAB_REPORTS && labReportsBeanList == null) {
            setInfoView(errorCode, mRcyLabReports, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                    R.drawable.ic_server_error, message, "", true);
        }
    }

    @Override
    public void onListViewItemClick(int position, int clickType) {
    }

    private void getDataFromWebService() {
        try {
            // Passing false renders any stored data at once but suppresses error views, because a
            // missing or failed stored response is expected before the request completes.
            loadUIContent(false);

            // The start and end calendars bound the current local day. Run at 14:30, the range is
            // 00:00:00.000 to 23:59:59.999 of that same day, in milliseconds.
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.set(Calendar.HOUR_OF_DAY, 0);
            calendarStart.set(Calendar.MINUTE, 0);
            calendarStart.set(Calendar.SECOND, 0);
            calendarStart.set(Calendar.MILLISECOND, 0);

            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
            calendarEnd.set(Calendar.MINUTE, 59);
            calendarEnd.set(Calendar.SECOND, 59);
            calendarEnd.set(Calendar.MILLISECOND, 999);

            // The dialog is dismissed by every callback above except onNoInternet for other
            // request codes, and also by onStop.
            SessionManagement.showProgressDialog(this);
            mNurseGlobalPresenter.getLabReports(Constants.ApiRequestCode.GET_LAB_REPORTS, disposable, SessionManagement.getUserData(LabReportsActivity.this).getClientID(),
                    SessionManagement.getUserData(LabReportsActivity.this).getUserID(), patientId, DateUtils.getSystemTimeZone(), 7, calendarStart.getTimeInMillis(), calendarEnd.getTimeInMillis());
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDataFromWebService", e);
        }
    }

    private void loadUIContent(boolean showError) {
        try {
            // Reads the stored response for this request code and patient; the three trailing
            // zeros are fixed lookup arguments.
            String labReportJson = databaseHelper.getTransactionDetails(LabReportsActivity.this, Constants.ApiRequestCode.GET_LAB_REPORTS, patientId, 0, 0, 0);
            // A null stored string makes Gson return a null model, which leads to the error branch
            // below.
            labReportModel = new Gson().fromJson(labReportJson, LabReportModel.class);

            if (labReportModel != null && labReportModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                // A successful response with no payload or no reports shows the no-data view
                // rather than an error.
                if (labReportModel.getPayload() == null || labReportModel.getPayload().getLabReports() == null || labReportModel.getPayload().getLabReports().size() <= 0) {
                    String message = getString(R.string.nurse_no_lab_report);

                    // Role 4 gets the patient-facing message
                    if (SessionManagement.getUserData(LabReportsActivity.this).getRoleID() == Constants.UserType.ROLE_PATIENT) {
                        message = getString(R.string.no_lab_report);
                    }

                    setInfoView(902, mRcyLabReports, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_data, message, "", false);
                } else {
                    String searchText = mEtSearch.getText().toString().trim();
                    // Reapplies the current search text, so a refresh while a query is typed keeps
                    // the filtered view.
                    labReportsBeanList = searchText.length() > 0 ? getFilterDataList(searchText) : labReportModel.getPayload().getLabReports();
                    labReportsAdapter.setData(labReportsBeanList);
                    labReportsAdapter.notifyDataSetChanged();
                    if (labReportsBeanList.size() <= 0) {
                        setInfoView(902, mRcyLabReports, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                    } else {
                        setInfoViewSuccess(mRcyLabReports, mLlError);
                    }
                }
            } else {
                // Error views appear only when called with true, which happens after a real result
                // arrives in showResult.
                if (showError) {
                    // Uses the response's own exception code and message when it carries one, and
                    // falls back to the generic server error otherwise.
                    if (labReportModel == null || labReportModel.getException() == null)
                        setInfoView(901, mRcyLabReports, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    else
                        setInfoView(labReportModel.getException().getCode(), mRcyLabReports, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_server_error, labReportModel.getException().getMessage(), "", true);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    /**
     * Scans every report in labReportModel and keeps those matching all search terms,
     * case-insensitively. The caller must make sure the model and its report list are non-null; if
     * not, the exception is logged and an empty list is returned. An exception part-way through
     * returns the matches collected up to that point.
     */
    private List getFilterDataList(String searchText) {
        List<LabReportModel.PayloadBean.LabReportsBean> labReportsFilterList = new ArrayList<>();

        try {
            // The terms come from Convert.storeStringAsArrayStr with a space separator; if it
            // yields no terms, progress 0 equals length 0 and every report is kept.
            String[] searchTextArray = Convert.storeStringAsArrayStr(searchText, " ");

            for (int index = 0; index < labReportModel.getPayload().getLabReports().size(); index++) {
                LabReportModel.PayloadBean.LabReportsBean tmpobj = labReportModel.getPayload().getLabReports().get(index);
                Date reportDateTime = DateUtils.millisecondsToDate(tmpobj.getReportDateTime());
                // Formatting the date with a full month name and AM/PM lets users match on text
                // such as a month name or "PM", not only on the name and description.
                String reportDateTimeStr = DateUtils.getDateString(reportDateTime, "MMMM dd, yyyy hh:mm:ss a");
                int progress = 0;

                // Every search term must match the name, description or date
                for (int indSearchArray = 0; indSearchArray < searchTextArray.length; indSearchArray++) {
                    String currTerm = searchTextArray[indSearchArray].trim();

                    if (tmpobj.getReportName().toUpperCase().contains(currTerm.toUpperCase()) ||
                            tmpobj.getReportDesc().toUpperCase().contains(currTerm.toUpperCase()) ||
                            reportDateTimeStr.toUpperCase().contains(currTerm.toUpperCase())) {
                        // progress counts terms matched in order, and the first miss breaks the
                        // loop. For the terms "blood" and "march", a report named Blood Count
                        // whose date string starts with March reaches 2 and is kept. A report
                        // named Urine Test stops at 0.
                        progress++;
                    } else {
                        break;
                    }
                }

                // Only a report that matched every term reaches the full length, since any miss
                // breaks the loop early.
                if (progress == searchTextArray.length) {
                    labReportsFilterList.add(tmpobj);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getFilterDataList", e);
        }

        return labReportsFilterList;
    }
}
