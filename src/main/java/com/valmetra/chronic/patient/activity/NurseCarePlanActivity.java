/*
 * Shows a patient's care plans in a searchable list. onCreate reads the patient id from the intent
 * and wires the views, and onStart builds the adapter and asks the presenter for the list. On each
 * presenter callback, loadUIContent parses the JSON that databaseHelper.getTransactionDetails
 * returns for this request code and patient into carePlanModel, then fills the adapter. The search
 * box filters carePlanModel's active list word by word through getFilterDataList. Both the load
 * path and the search path write carePlanList, which list clicks index into. Failure callbacks and
 * network-status events either show error panels or start a fresh request.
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
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.NurseCarePlanAdapter;
import com.valmetra.chronic.patient.model.CarePlanModel;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NurseCarePlanActivity extends BaseActivity implements View.OnClickListener,
        IResultView, NurseCarePlanAdapter.IItemClickCallback {

    private final String TAG = "NurseCarePlanActivity";
    /**
     * Passed unchanged with every adapter setData call in this screen.
     */
    private final int listType = 1;
    private RecyclerView mRcyCarePlan;
    private EditText mEtSearch;
    private ImageView mImgSearch;
    private ImageView mImgCancel;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    private LinearLayout mLlError;
    private ImageView mImgFabAdd;
    private NurseCarePlanAdapter carePlanAdapter;
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the last parsed payload and is null until a parse succeeds. The failure callbacks show
     * their panel only while it is null, so a list that is already loaded stays on screen after a
     * later failure.
     */
    private CarePlanModel carePlanModel;
    /**
     * Holds the rows now shown: either the whole active list or a filtered copy. It must match
     * what the adapter holds, because onListViewItemClick reads rows from it by position.
     */
    private List<CarePlanModel.PayloadBean.CarePlanListBean> carePlanList;
    /**
     * Stays 0 when the intent has no extras or no "patientId" key. It is used both for the request
     * and for the local lookup in loadUIContent.
     */
    private int patientId;
    private View toolbarview;
    private View extra_layout;


    /**
     * Receives network-status events from the event bus. When the network comes back, it shows
     * extra_layout, hides toolbarview and requests the list again. When the network is lost, it
     * swaps the two views back.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            if (networkSubscriber.getNetworkStatus()) {
                extra_layout.setVisibility(View.VISIBLE);
                toolbarview.setVisibility(View.GONE);
                getDataFromWebService();
            } else {
                extra_layout.setVisibility(View.GONE);
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in getNetworkStatus", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_plan);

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
        mRcyCarePlan = (RecyclerView) findViewById(R.id.rcyCarePlan);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = (LinearLayout) findViewById(R.id.llError);
        mImgFabAdd = (ImageView) findViewById(R.id.imgFabAdd);

        // A vertical layout that is not reversed, so rows appear in list order from the top.
        mRcyCarePlan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcyCarePlan.addItemDecoration(new VerticalSpaceItemDecoration(this));

        mImgBack.setOnClickListener(this);
        mImgFabAdd.setOnClickListener(this);

        // The list is filtered again after every edit to the search box.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String mSearchString = s.toString().trim();

                    // Filtering runs only once a non-empty active list is loaded. Before that,
                    // only the cancel icon is toggled, and any text already typed is applied later
                    // because loadUIContent reads the search box itself.
                    if (carePlanModel != null && carePlanModel.getPayload() != null && carePlanModel.getPayload().getActiveCarePlanList() != null && carePlanModel.getPayload().getActiveCarePlanList().size() > 0) {

                        // Because the text is trimmed, a query of only spaces counts as empty and
                        // restores the full active list.
                        if (!mSearchString.equals("") && mSearchString.length() > 0) {
                            carePlanList = getFilterDataList(mSearchString);
                            mImgCancel.setVisibility(View.VISIBLE);
                            carePlanAdapter.setData(listType, carePlanList);
                            carePlanAdapter.notifyDataSetChanged();
                        } else {
                            carePlanList = carePlanModel.getPayload().getActiveCarePlanList();
                            mImgCancel.setVisibility(View.GONE);
                            carePlanAdapter.setData(listType, carePlanList);
                            carePlanAdapter.notifyDataSetChanged();
                        }
                        // When a non-empty query matches nothing, the no-search-result panel
                        // replaces the list instead of showing an empty list.
                        if (carePlanList != null && carePlanList.size() > 0) {
                            setInfoViewSuccess(mRcyCarePlan, mLlError);
                        } else {
                            setInfoView(902, mRcyCarePlan, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                        }
                    } else {
                        if (!mSearchString.equals("")) {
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

        // Setting the text to "" fires afterTextChanged, which restores the full list and hides
        // this icon.
        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (carePlanAdapter != null) {
                    mEtSearch.setText("");
                    getFilterDataList("");
                } else {
                    mEtSearch.setText("");
                }
            }
        });
    }

    // Keeps the care plans whose name, PAN, start or end date match every search word
    private List getFilterDataList(String str) {
        // A raw List that collects matching items in source order. Any exception is logged, and
        // the items matched up to that point are returned. Examples are a date field that
        // Long.parseLong rejects or a null name or PAN.
        List list = new ArrayList();

        try {
            // Builds the word list with Convert.storeStringAsArrayStr using a space separator.
            // Each entry is trimmed again before it is compared.
            String[] wordArray = Convert.storeStringAsArrayStr(str, " ");

            for (int i = 0; i < carePlanModel.getPayload().getActiveCarePlanList().size(); i++) {
                int count = 0;
                CarePlanModel.PayloadBean.CarePlanListBean item = carePlanModel.getPayload().getActiveCarePlanList().get(i);

                if (item.getModifiedDate() != null && !item.getModifiedDate().equals("")) {
                    DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(item.getModifiedDate())), "MMMM dd, yyyy hh:mm:ss a");
                }
                String startDate = "";

                // Start and end dates arrive as epoch-millisecond strings. They are formatted as
                // "MMMM dd, yyyy hh:mm:ss a" so a user can search for a month name. A missing date
                // stays "", which can only contain an empty word.
                if (item.getStartDate() != null && !item.getStartDate().equals("")) {
                    startDate = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(item.getStartDate())), "MMMM dd, yyyy hh:mm:ss a");
                }

                String endDate = "";

                if (item.getEndDate() != null && !item.getEndDate().equals("")) {
                    endDate = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(item.getEndDate())), "MMMM dd, yyyy hh:mm:ss a");
                }

                // Each word must appear, ignoring case, in the name, PAN, start date or end date.
                // Take the query "diab march": "diab" matches the name "Diabetes" and "march"
                // matches a start date in March, so count reaches 2. The first word that matches
                // none of the fields triggers a break.
                for (int check = 0; check < wordArray.length; check++) {
                    String valueStr = wordArray[check].trim();

                    if (item.getCarePlanName().toUpperCase().contains(valueStr.toUpperCase())
                            || item.getPan().toUpperCase().contains(valueStr.toUpperCase())
                            || startDate.toUpperCase().contains(valueStr.toUpperCase())
                            || endDate.toUpperCase().contains(valueStr.toUpperCase())) {
                        count++;
                    } else {
                        break;
                    }
                }

                // Only an item whose count equals the number of words is kept, so the filter is an
                // AND across the words and an OR across the fields. An item that hit the break
                // falls short here.
                if (count == wordArray.length) {
                    list.add(item);
                }
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in getFilterDataList", ex);
        }
        return list;
    }

    /**
     * Runs on every start, so the adapter is rebuilt from the current carePlanList and the list is
     * fetched again, for example after returning from another screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.title_care_plan));
        carePlanAdapter = new NurseCarePlanAdapter(this, carePlanList, this);
        mRcyCarePlan.setAdapter(carePlanAdapter);
        getDataFromWebService();
    }

    /**
     * Dismisses any progress dialog left open by getDataFromWebService and hides the keyboard
     * before the screen goes out of view.
     */
    @Override
    public void onStop() {
        super.onStop();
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

    /**
     * imgBack closes the screen and llRetry repeats the request. Other ids do nothing here.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();

        int id = view.getId();
        if (id == R.id.imgBack) {
            NurseCarePlanActivity.this.finish();
        } else if (id == R.id.llRetry) {
            getDataFromWebService();
        }

    }

    /**
     * For the care-plan request, resultModel itself is not used. loadUIContent(true) re-reads the
     * stored data and is allowed to show a server-error panel when that data is not a SUCCESS.
     */
    @Override
    public void showResult(Object resultModel, int requestCode) {
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            case Constants.ApiRequestCode.GET_CARE_PLANS:
                loadUIContent(true);
                break;
            default:
                super.showResult(resultModel, requestCode);
                break;
        }
    }

    /**
     * Shows the server message for the care-plan request only when nothing has been loaded yet. A
     * list already on screen stays visible.
     */
    @Override
    public void onDisplayMessage(String message, int requestCode, int infoCode) {
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            case Constants.ApiRequestCode.GET_CARE_PLANS:
                if (carePlanModel == null) {
                    setInfoView(infoCode, mRcyCarePlan, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showArrayResult(List resultModel, int requestCode) {
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            default:
                break;
        }
    }

    /**
     * First shows any stored copy without error panels (isApiCalled false), then opens the
     * progress dialog and sends the request with the session's client id, the user id and
     * patientId. Each presenter callback in this class dismisses the dialog.
     */
    private void getDataFromWebService() {
        try {
            loadUIContent(false);
            SessionManagement.showProgressDialog(this);
            mPresenter.getCarePlansList(Constants.ApiRequestCode.GET_CARE_PLANS, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId);
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in getDataFromWebService", ex);
        }
    }

    /**
     * Reloads the stored copy quietly. The no-internet panel appears only when no model could be
     * parsed from it.
     */
    @Override
    public void onNoInternet(String message, int requestCode, int infoCode) {
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            case Constants.ApiRequestCode.GET_CARE_PLANS:
                loadUIContent(false);
                if (carePlanModel == null) {
                    setInfoView(600, mRcyCarePlan, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), "", true);
                }
                break;
        }
    }

    /**
     * Every call re-parses the stored JSON rather than reusing carePlanModel, so the screen
     * reflects whatever the lookup returns at that moment. A null or unparsable result leaves
     * carePlanModel null or without a SUCCESS status.
     */
    private void loadUIContent(boolean isApiCalled) {
        try {
            carePlanModel = new Gson().fromJson(databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.GET_CARE_PLANS, patientId, 0, 0, 0), CarePlanModel.class);

            // The status comparison ignores case. A null status throws here, and the exception is
            // caught and logged below.
            if (carePlanModel != null && carePlanModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (carePlanModel.getPayload() != null && carePlanModel.getPayload().getActiveCarePlanList() != null && carePlanModel.getPayload().getActiveCarePlanList().size() > 0) {

                    String mSearchString = mEtSearch.getText().toString().trim();
                    // Reapplies the current search text, so a reload keeps the user's filter in
                    // place instead of showing every plan again.
                    carePlanList = mSearchString.length() > 0 ? getFilterDataList(mSearchString) : carePlanModel.getPayload().getActiveCarePlanList();
                    carePlanAdapter.setData(listType, carePlanList);
                    carePlanAdapter.notifyDataSetChanged();
                    if (carePlanList != null && carePlanList.size() > 0) {
                        setInfoViewSuccess(mRcyCarePlan, mLlError);
                    } else {
                        setInfoView(902, mRcyCarePlan, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                    }
                } else {
                    // The empty-list message depends on the role: the patient role gets
                    // no_care_plans, and every other role gets nurse_no_care_plans.
                    String message = getString(R.string.nurse_no_care_plans);
                    if (SessionManagement.getUserData(NurseCarePlanActivity.this).getRoleID() == Constants.UserType.ROLE_PATIENT) {
                        message = getString(R.string.no_care_plans);
                    }
                    setInfoView(902, mRcyCarePlan, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, message, "", false);
                }
            } else {
                // With isApiCalled false, a stored copy that is missing or failed changes nothing,
                // so the error panel waits until the request has actually answered. After that,
                // the exception's own code and message are used when present, and a generic server
                // error otherwise.
                if (isApiCalled == true) {
                    if (carePlanModel != null && carePlanModel.getException() != null) {
                        setInfoView(carePlanModel.getException().getCode(), mRcyCarePlan, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, carePlanModel.getException().getMessage(), "", true);
                    } else {
                        setInfoView(901, mRcyCarePlan, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }
                }
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in loadUIContent", ex);
        }
    }

    /**
     * A position at or beyond the end of carePlanList is ignored. A negative position would make
     * get throw, and that exception is logged.
     */
    @Override
    public void onListViewItemClick(int pos, int flag) {
        try {
            if (carePlanList != null && pos < carePlanList.size()) {
                CarePlanModel.PayloadBean.CarePlanListBean dataset = carePlanList.get(pos);
                Bundle bundle = new Bundle();
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in onListViewItemClick", ex);
        }
    }
}
