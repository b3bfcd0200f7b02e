/*
 * Shows a patient's active care plans in a list, filtered live by a search box, and opens related
 * screens from the list and toolbar. onStart builds the adapter and calls getDataFromWebService.
 * That method first renders whatever response is already stored in databaseHelper through
 * loadUIContent(false), then shows a progress dialog and asks mPresenter for fresh plans; on
 * success showResult renders the stored response again with loadUIContent(true). carePlanModel
 * holds the last parsed response and carePlanList the list currently given to the adapter, and the
 * text watcher, the filter, the loader and the item-click handler all read and replace them.
 * Empty, error and no-internet states are drawn by setInfoView with a numeric code, and
 * network-status events swap the toolbar views and fetch again.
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
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.CarePlansListAdapter;
import com.valmetra.chronic.patient.model.CarePlanModel;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CarePlansListActivity extends BaseActivity implements View.OnClickListener, IResultView, CarePlansListAdapter.IItemClickCallback {

    /**
     * Log tag passed to every ELog.e call in this class.
     */
    private final String TAG = "CarePlansListActivity";

    private RecyclerView mRcyCarePlan;
    /**
     * Last response parsed in loadUIContent; null before the first load or when nothing is stored,
     * and the error handlers show an error view only while it is null.
     */
    private CarePlanModel carePlanModel;
    private CarePlansListAdapter carePlanAdapter;
    /**
     * List currently shown: either the full active list or a filtered copy from getFilterDataList;
     * item clicks check positions against it.
     */
    private List<CarePlanModel.PayloadBean.CarePlanListBean> carePlanList;

    private ImageView mImgFabAdd, mImgBack, mImgSearch, mImgCancel, mImgError;
    private TextView mTvToolbarTitle, tvViewCareActivityHistory, mTvErrorMessage, mTvErrorDetails;
    private EditText mEtSearch;
    private LinearLayout mLlRetry, mLlError;

    private LinearLayoutManager linearLayoutManager;

    private View toolbarview, extra_layout;

    /**
     * Patient whose plans are shown, read from the intent extras (0 if missing); sent with the
     * request, used in the database lookup and passed to each screen opened from here.
     */
    private int patientId;
    /**
     * Constant list type passed to the adapter on every setData call.
     */
    private final int listType = 1;

    /**
     * When the network is reported up, extra_layout is shown, toolbarview hidden and the plans
     * fetched again; when down, the two views swap back and nothing is fetched. Exceptions are
     * only logged.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber event) {
        try {
            if (event.getNetworkStatus()) {
                extra_layout.setVisibility(View.VISIBLE);
                toolbarview.setVisibility(View.GONE);

                getDataFromWebService();
            } else {
                extra_layout.setVisibility(View.GONE);
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_care_plans_list);

        // getting intent data
        if (getIntent().getExtras() != null) {
            // With no extras at all the field keeps its default of 0, the same value as a missing
            // key.
            patientId = getIntent().getExtras().getInt("patientId", 0);
        }
        // Must run after setContentView, because every findViewById in initView needs the inflated
        // layout.
        initView();
    }

    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        extra_layout = findViewById(R.id.extra_layout);
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);

        mImgSearch = findViewById(R.id.imgSearch);
        mEtSearch = findViewById(R.id.etSearch);
        mImgCancel = findViewById(R.id.imgCancel);
        tvViewCareActivityHistory = findViewById(R.id.tvViewCareActivityHistory);
        mRcyCarePlan = findViewById(R.id.rcyCarePlan);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);

        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = findViewById(R.id.llError);

        mImgFabAdd = findViewById(R.id.imgFabAdd);

        // Plain top-to-bottom vertical list, not reversed.
        mRcyCarePlan.setLayoutManager(new LinearLayoutManager(CarePlansListActivity.this, LinearLayoutManager.VERTICAL, false));
        mRcyCarePlan.addItemDecoration(new VerticalSpaceItemDecoration(CarePlansListActivity.this));

        mImgBack.setOnClickListener(this);
        mImgFabAdd.setOnClickListener(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Text is trimmed, so input of only spaces counts as empty and restores the
                    // full list.
                    String newText = s.toString().trim();

                    // Filtering needs a loaded, non-empty active list; without one, only the
                    // cancel icon follows the text.
                    if (carePlanModel != null && carePlanModel.getPayload() != null &&
                            carePlanModel.getPayload().getActiveCarePlanList() != null &&
                            carePlanModel.getPayload().getActiveCarePlanList().size() > 0) {

                        // Any non-empty trimmed text filters the list and shows the cancel icon;
                        // empty text restores the full active list and hides it.
                        if (!newText.equals("") && newText.length() > 0) {
                            carePlanList = getFilterDataList(newText);
                            mImgCancel.setVisibility(View.VISIBLE);
                            carePlanAdapter.setData(listType, carePlanList);
                            carePlanAdapter.notifyDataSetChanged();
                        } else {
                            carePlanList = carePlanModel.getPayload().getActiveCarePlanList();
                            mImgCancel.setVisibility(View.GONE);
                            carePlanAdapter.setData(listType, carePlanList);
                            carePlanAdapter.notifyDataSetChanged();
                        }

                        // A filter that matches nothing shows code 902 with the no-results image
                        // and no retry button, instead of an empty list.
                        if (carePlanList != null && carePlanList.size() > 0)
                            setInfoViewSuccess(mRcyCarePlan, mLlError);
                        else
                            setInfoView(902, mRcyCarePlan, mLlError,
                                    mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result,
                                    getResources().getString(R.string.no_results_found), "", false);
                    } else {
                        if (!newText.equals(""))
                            mImgCancel.setVisibility(View.VISIBLE);
                        else
                            mImgCancel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon only moves focus to the search field; filtering happens in the
                // text watcher.
                mEtSearch.requestFocus();
            }
        });

        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting empty text fires afterTextChanged, and that watcher restores the full
                // list and hides the cancel icon.
                if (carePlanAdapter != null) {
                    mEtSearch.setText("");
                    getFilterDataList("");
                } else {
                    mEtSearch.setText("");
                }
            }
        });

        //view care activity history
        tvViewCareActivityHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same patientId so the history screen loads this patient's records.
                Intent mIntent = new Intent(CarePlansListActivity.this, ViewCareActivityHistory.class);
                mIntent.putExtra("patientId", patientId);
                startActivity(mIntent);
            }
        });
    }

    // Keeps the plans in which every space-separated search word matches name, PAN, start or end date
    private List getFilterDataList(String searchText) {
        // Returns a new list and leaves carePlanModel unchanged. If an exception occurs part way,
        // the plans matched so far are returned. Example: "diab 2024" keeps a plan only if "DIAB"
        // and "2024" each appear, ignoring case, in its name, PAN or one of its formatted dates.
        List list = new ArrayList();
        try {
            // Search words come from Convert.storeStringAsArrayStr with a space as the separator.
            String[] searchTextArry = Convert.storeStringAsArrayStr(searchText, " ");

            for (int i = 0; i < carePlanModel.getPayload().getActiveCarePlanList().size(); i++) {
                CarePlanModel.PayloadBean.CarePlanListBean carePlanlistBean = carePlanModel.getPayload().getActiveCarePlanList().get(i);

                String strStartDate = "", strEndDate = "";

                // Start and end dates are stored as epoch-millisecond strings. They are formatted
                // with a long month-name pattern so users can search by month name or year. An
                // empty or missing date stays "" and matches only an empty word.
                if (carePlanlistBean.getStartDate() != null && !carePlanlistBean.getStartDate().equals(""))
                    strStartDate = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(carePlanlistBean.getStartDate())), "MMMM dd, yyyy hh:mm:ss a");

                if (carePlanlistBean.getEndDate() != null && !carePlanlistBean.getEndDate().equals(""))
                    strEndDate = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(carePlanlistBean.getEndDate())), "MMMM dd, yyyy hh:mm:ss a");

                // A failed word stops the loop, so matchedCount equals the word count only when
                // every word matched. Example: with two words where the second fails, the count
                // ends at 1 and the plan is skipped.
                int matchedCount = 0;
                for (int j = 0; j < searchTextArry.length; j++) {
                    String strSearch = searchTextArry[j].trim();
                    // Both sides are upper-cased, so matching ignores case.
                    if (carePlanlistBean.getCarePlanName().toUpperCase().contains(strSearch.toUpperCase())
                            || carePlanlistBean.getPan().toUpperCase().contains(strSearch.toUpperCase())
                            || strStartDate.toUpperCase().contains(strSearch.toUpperCase())
                            || strEndDate.toUpperCase().contains(strSearch.toUpperCase())) {
                        matchedCount++;
                    } else {
                        break;
                    }
                }

                // If the word array is empty, 0 equals 0 and every plan is kept.
                if (matchedCount == searchTextArry.length) {
                    list.add(carePlanlistBean);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getFilterDataList", e);
        }
        return list;
    }


    @Override
    public void onStart() {
        super.onStart();

        mTvToolbarTitle.setText(getString(R.string.title_care_management));

        // The adapter is rebuilt on each start with the current carePlanList, which is null on the
        // first start, and the fetch below refreshes it each time the screen comes back into view.
        carePlanAdapter = new CarePlansListAdapter(CarePlansListActivity.this, carePlanList, this);
        mRcyCarePlan.setAdapter(carePlanAdapter);
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Leaving the screen closes any open progress dialog and the soft keyboard.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(CarePlansListActivity.this);

        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        // Only the add branch fills this bundle.
        Bundle b = new Bundle();

        switch (view.getId()) {

            case R.id.imgBack:
                finish();
                break;

            case R.id.llRetry:
                // The retry button in the error view runs the same cached-then-network load.
                getDataFromWebService();
                break;

            case R.id.imgFabAdd:
                // Records a care activity for the patient's care plan.
                b.putInt("patientId", patientId);
                // Forwards the timezone extra from this screen's own intent, null if it was not
                // supplied.
                b.putString("timezone", getIntent().getStringExtra("timezone"));
                startActivity(new Intent(this, CareManagementActivity.class).putExtras(b));
                break;
        }
    }

    @Override
    public void showResult(Object apiResultObj, int requestCode) {
        // Each network callback closes the progress dialog first.
        SessionManagement.dismissProgressDialog();

        switch (requestCode) {
            case Constants.ApiRequestCode.GET_CARE_PLANS:
                // apiResultObj is not read here; the list is rebuilt from the stored response, and
                // isServerCall true lets a failed status show an error.
                loadUIContent(true);
                break;

            default:
                // Other request codes are handled by BaseActivity.
                super.showResult(apiResultObj, requestCode);
                break;
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int exceptionCode) {
        SessionManagement.dismissProgressDialog();

        switch (requestCode) {
            case Constants.ApiRequestCode.GET_CARE_PLANS:
                // A server error replaces the screen only when nothing was loaded before, so a
                // list already shown stays visible.
                if (carePlanModel == null)
                    setInfoView(exceptionCode, mRcyCarePlan, mLlError, mImgError,
                            mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                break;
        }

    }

    @Override
    public void showArrayResult(List apiResultList, int requestCode) {
        // No array request is made here, so this only closes the dialog.
        SessionManagement.dismissProgressDialog();

    }

    private void getDataFromWebService() {
        try {
            // Stored data is drawn before the request with isServerCall false, so a missing or
            // failed stored response shows no error yet.
            loadUIContent(false);

            SessionManagement.showProgressDialog(CarePlansListActivity.this);
            // Client and user IDs come from the saved session and the patient from the intent; the
            // request is tracked by the base class's disposable.
            mPresenter.getCarePlansList(Constants.ApiRequestCode.GET_CARE_PLANS, disposable, SessionManagement.getUserData(CarePlansListActivity.this).getClientID(),
                    SessionManagement.getUserData(CarePlansListActivity.this).getUserID(), patientId);

        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDataFromWebService", e);
        }
    }

    @Override
    public void onNoInternet(String message, int requestCode, int exceptionCode) {
        SessionManagement.dismissProgressDialog();

        switch (requestCode) {
            case Constants.ApiRequestCode.GET_CARE_PLANS:
                // Renders stored data; the no-internet view with code 600 appears only if nothing
                // was loaded.
                loadUIContent(false);

                if (carePlanModel == null)
                    setInfoView(600, mRcyCarePlan, mLlError, mImgError,
                            mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), "", true);

                break;
        }
    }

    private void loadUIContent(boolean isServerCall) {

        try {
            Gson gson = new Gson();
            // Reads the stored response for this request code and patient. Gson returns null for
            // null or empty input, so carePlanModel can become null here.
            String apiResultString = databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.GET_CARE_PLANS, patientId, 0, 0, 0);
            carePlanModel = gson.fromJson(apiResultString, CarePlanModel.class);

            // Any status other than SUCCESS, compared ignoring case, goes to the error branch
            // below.
            if (carePlanModel != null && carePlanModel.getStatus().equalsIgnoreCase("SUCCESS")) {

                if (carePlanModel.getPayload() != null && carePlanModel.getPayload().getActiveCarePlanList() != null && carePlanModel.getPayload().getActiveCarePlanList().size() > 0) {
                    carePlanList = carePlanModel.getPayload().getActiveCarePlanList();
                    // The current search text is applied again, so a refresh does not drop the
                    // user's filter.
                    String searchText = mEtSearch.getText().toString().trim();
                    if (searchText.length() > 0)
                        carePlanList = getFilterDataList(searchText);
                    carePlanAdapter.setData(listType, carePlanList);
                    carePlanAdapter.notifyDataSetChanged();

                    if (carePlanList.size() > 0)
                        setInfoViewSuccess(mRcyCarePlan, mLlError);
                    else
                        setInfoView(902, mRcyCarePlan, mLlError,
                                mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result,
                                getResources().getString(R.string.no_results_found), "", false);
                } else {

                    // The nurse message is the default; a user with the patient role gets its own
                    // no-plans text.
                    String noDataMessage = getString(R.string.nurse_no_care_plans);

                    if (SessionManagement.getUserData(CarePlansListActivity.this).getRoleID() == Constants.UserType.ROLE_PATIENT)
                        noDataMessage = getString(R.string.no_care_plans);

                    setInfoView(902, mRcyCarePlan, mLlError, mImgError,
                            mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_data, noDataMessage, "", false);
                }
            } else {
                // Failure states are shown only after a real server call. The response's own
                // exception code and message are used if present, otherwise code 901 with the
                // generic server-error text; both offer retry.
                if (isServerCall) {
                    if (carePlanModel != null && carePlanModel.getException() != null)
                        setInfoView(carePlanModel.getException().getCode(), mRcyCarePlan, mLlError, mImgError,
                                mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, carePlanModel.getException().getMessage(), "", true);
                    else
                        setInfoView(901, mRcyCarePlan, mLlError,
                                mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    @Override
    public void onListViewItemClick(int itemPosition, int mode, CarePlanModel.PayloadBean.CarePlanListBean carePlanItemListBean) {
        try {
            // This bound check skips a click whose position lies outside the list now shown, for
            // example after a filter shrank it.
            if (carePlanList != null && itemPosition < carePlanList.size()) {
                if (mode == CarePlansListAdapter.CLICK_INTERVIEW_PATIENT_ITEM) {
                    try {
                        Intent intent = new Intent(CarePlansListActivity.this, InterviewPatientActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("patientId", patientId);
                        // Opens the interview screen in CREATE mode with the clicked plan passed
                        // as a Serializable; other click modes do nothing.
                        bundle.putSerializable("careplanitemdata", carePlanItemListBean);
                        bundle.putString("Mode", "CREATE");
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onListViewItemClick", e);
        }
    }
}
