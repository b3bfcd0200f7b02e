/*
 * Shows a patient's care circle (the active caretakers) as a searchable list. Each time the
 * activity starts, it builds an empty adapter and calls getDataFromWebService. That method first
 * draws whatever loadUIContent can parse from databaseHelper, and only asks mNurseGlobalPresenter
 * for fresh data when nothing was parsed. When the request succeeds, showResult rebuilds the list
 * from databaseHelper again rather than from the object it receives. careCircleListOrg holds the
 * full loaded list and careCircleList the one on screen, which the search box narrows through
 * getFilterDataList. Network-status events swap two layouts and fetch again once the device is
 * back online.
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
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.dashboard.model.CareCircleModel;
import com.valmetra.chronic.dashboard.model.GetCareCircleResponse;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.NurseCareCircleAdapter;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NurseCareCircleActivity extends BaseActivity implements View.OnClickListener, IResultView, NurseCareCircleAdapter.IItemClickCallback {

    /**
     * Set by every loadUIContent run; while it is non-null, getDataFromWebService skips the
     * network request, even when the parsed status is not SUCCESS.
     */
    private GetCareCircleResponse getCareCircleResponse;
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    /**
     * Raw lists of CareCircleModel. After a load both fields refer to the same ArrayList. A search
     * then replaces careCircleList with a new filtered list and leaves careCircleListOrg whole.
     */
    private List careCircleList, careCircleListOrg;
    private NurseCareCircleAdapter careCircleAdapter;

    private View toolbarview, extra_layout;

    private RecyclerView mRcyCareCircle;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private ImageView mImgError;
    private LinearLayout mLlRetry;
    private LinearLayout mLlError;
    private LinearLayout mLlToolbar;

    private ImageView mImgSearch;
    private EditText mEtSearch;
    private ImageView mImgCancel;
    /**
     * Stays 0 when the intent has no extras or no "patientId" key. It keys the cached lookup and
     * is also sent with the request.
     */
    private int patientId;
    private LinearLayoutManager linearLayoutManager;

    private final String TAG = "NurseCareCircleActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_circle);
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            patientId = bundle.getInt("patientId", 0);
        }
        initView();
    }

    private void initView() {

        toolbarview = findViewById(R.id.toolbarview);
        extra_layout = findViewById(R.id.extra_layout);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mRcyCareCircle = (RecyclerView) findViewById(R.id.rcyCareCircle);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = (LinearLayout) findViewById(R.id.llError);
        mRcyCareCircle.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRcyCareCircle.addItemDecoration(new VerticalSpaceItemDecoration(this));
        mImgBack.setOnClickListener(this);
        mLlToolbar =(LinearLayout) findViewById(R.id.llToolbar);

        mImgSearch = findViewById(R.id.imgSearch);
        mEtSearch = findViewById(R.id.etSearch);
        mImgCancel = findViewById(R.id.imgCancel);

        // Filtering runs after every edit, on the trimmed text, so leading or trailing spaces
        // never change the result.
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try{
                    String strSearchText = s.toString().trim();
                    // Before any data has loaded, the only effect is toggling the cancel icon; the
                    // list and the error panel are left as they are.
                    if(careCircleListOrg!=null && careCircleListOrg.size()>0){
                        // For example, "ann 55" filters the full list, while clearing the box (or
                        // typing only spaces) puts back careCircleListOrg itself.
                        if (!strSearchText.equals("") && strSearchText.length() > 0) {
                            careCircleList = getFilterDataList(strSearchText);
                            mImgCancel.setVisibility(View.VISIBLE);
                            careCircleAdapter.setData(careCircleList);
                            careCircleAdapter.notifyDataSetChanged();
                        } else {
                            careCircleList = careCircleListOrg;
                            mImgCancel.setVisibility(View.GONE);
                            careCircleAdapter.setData(careCircleList);
                            careCircleAdapter.notifyDataSetChanged();
                        }

                        // An empty filter result shows the no-search-result panel with code 902
                        // instead of an empty list.
                        if(careCircleList!=null && careCircleList.size()>0){
                            setInfoViewSuccess(mRcyCareCircle, mLlError);
                        }else{
                            setInfoView(902, mRcyCareCircle, mLlError, mImgError,
                                    mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result,
                                    getResources().getString(R.string.no_results_found), "", false);
                        }
                    }else{
                        if (!strSearchText.equals("")) {
                            mImgCancel.setVisibility(View.VISIBLE);
                        } else {
                            mImgCancel.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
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
        // Setting the text to empty fires afterTextChanged, which puts back the full list and
        // hides this icon.
        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("");
                getFilterDataList("");
            }
        });

    }

    /**
     * onStart runs on every return to the activity, so the adapter is rebuilt and the data is
     * reloaded each time.
     */
    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.title_care_circles));
        // The adapter starts with no data; loadUIContent gives it the list once one is available.
        careCircleAdapter = new NurseCareCircleAdapter(this, null, this);
        mRcyCareCircle.setAdapter(careCircleAdapter);
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any open progress dialog so it does not stay up after the activity leaves the
        // screen.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;

            // Retry runs the same cached-first path again, so the network is called only if no
            // response has been parsed.
            case R.id.llRetry:
                getDataFromWebService();
                break;
        }
    }

    @Override
    public void showResult(Object object, int requestCode) {
        // The progress dialog opened in getDataFromWebService is closed before the request code is
        // checked.
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            case Constants.ApiRequestCode.CHRONIC_CARE_CIRCLE:
                // The delivered object is not read; the list is rebuilt from databaseHelper using
                // the request code and patientId.
                loadUIContent();
                break;
            default:
                // Any other request code is passed to BaseActivity's handling.
                super.showResult(object,requestCode);
                break;
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int subErrorCode) {
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            case Constants.ApiRequestCode.CHRONIC_CARE_CIRCLE:
                // A failed care-circle request shows the server-error panel with the given message
                // and sub-error code. Other request codes are ignored here.
                setInfoView(subErrorCode, mRcyCareCircle, mLlError, mImgError, mTvErrorMessage,
                        mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                break;
        }
    }

    @Override
    public void showArrayResult(List arrayList, int requestCode) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Loading from the cache first lets saved data appear at once. The request below is sent only
     * when that load left getCareCircleResponse null, for example when nothing is cached for this
     * patient.
     */
    private void getDataFromWebService() {
        loadUIContent();
        if(getCareCircleResponse==null){
            try {
                // The dialog is closed again in showResult, onDisplayMessage, showArrayResult,
                // onNoInternet or onStop.
                SessionManagement.showProgressDialog(this);
                mNurseGlobalPresenter.getCareCircle(Constants.ApiRequestCode.CHRONIC_CARE_CIRCLE, disposable,
                        SessionManagement.getUserData(this).getClientID(),
                        SessionManagement.getUserData(this).getUserID(),
                        patientId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNoInternet(String message, int requestCode, int subStatusCode) {
        SessionManagement.dismissProgressDialog();
        // Cached data is still shown when offline. The no-internet panel (code 600) appears only
        // when nothing could be parsed.
        loadUIContent();

        if(getCareCircleResponse==null)
            setInfoView(600, mRcyCareCircle, mLlError, mImgError,
                    mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet,
                    getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);

    }

    /**
     * Reads the cached JSON for this request code and patientId and parses it with Gson, which
     * gives null for a null string. A status equal to "SUCCESS" in any letter case rebuilds the
     * list. Any other status shows the response's exception code and message, or leaves the views
     * as they are if there is no exception. Any exception, including a null status, is only
     * logged.
     */
    private void loadUIContent() {
        try {
            String strResponse = databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.CHRONIC_CARE_CIRCLE, patientId, 0, 0, 0);
            getCareCircleResponse = new Gson().fromJson(strResponse, GetCareCircleResponse.class);
            if (getCareCircleResponse != null && getCareCircleResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (careCircleList == null) {
                    careCircleList = new ArrayList();
                }
                // The existing list is cleared and refilled in place, so careCircleListOrg, which
                // may point to the same list, changes with it.
                careCircleList.clear();
                if (getCareCircleResponse != null && getCareCircleResponse.getPayload() != null &&
                        getCareCircleResponse.getPayload().getActivecaretakers() != null) {
                    for (GetCareCircleResponse.PayloadBean.ActivecaretakersBean activecaretakersBean : getCareCircleResponse.getPayload().getActivecaretakers()) {
                        CareCircleModel careCircleModel = null;
                        // Defaults: a null isGroupActive becomes "Yes", the status is always
                        // "Active", and a null userID becomes 0. A userID that is not a number
                        // makes parseInt throw. The catch below then ends the load with the list
                        // only partly filled and the adapter not updated.
                        careCircleModel = new CareCircleModel(activecaretakersBean.getEmail(),
                                activecaretakersBean.getFirstName(),
                                activecaretakersBean.getLastName(),
                                activecaretakersBean.getGroupID(),
                                activecaretakersBean.getIsGroupActive() == null ? "Yes" : activecaretakersBean.getIsGroupActive(),
                                "Active",
                                activecaretakersBean.getUserID() == null ? 0 : Integer.parseInt(activecaretakersBean.getUserID()),
                                activecaretakersBean.getMobileNumber(),
                                activecaretakersBean.getUserGroupID(),
                                activecaretakersBean.getGroupElement());
                        careCircleList.add(careCircleModel);

                    }
                }
                // The full and displayed lists now share one object until the next search replaces
                // careCircleList.
                careCircleListOrg = careCircleList;
                if(careCircleList!=null && careCircleList.size()>0){
                    setInfoViewSuccess(mRcyCareCircle, mLlError);
                    careCircleAdapter.setData(careCircleList);
                    careCircleAdapter.notifyDataSetChanged();
                }else{
                    // A successful response with no caretakers shows the no-care-circle panel with
                    // code 902.
                    setInfoView(902, mRcyCareCircle, mLlError, mImgError,
                            mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data,
                            getString(R.string.no_care_circle), "", false);
                }
            }else {
                if(getCareCircleResponse!=null && getCareCircleResponse.getException() != null){
                    setInfoView(getCareCircleResponse.getException().getCode(), mRcyCareCircle, mLlError, mImgError,
                            mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error,
                            getCareCircleResponse.getException().getMessage(), "", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the text into pieces with Convert.storeStringAsArrayStr on spaces. A member is kept
     * when every piece appears, ignoring case, in its first name, last name, email, mobile number
     * or group element. For example, "jo smi" keeps John Smith because "JO" is in the first name
     * and "SMI" in the last name. A null field reached during a check throws, and the catch
     * returns only the members collected up to that point.
     */
    private List<CareCircleModel> getFilterDataList(String text) {

        List<CareCircleModel> list = new ArrayList<>();
        try {
            String[] strAllSearchText;
            String strSearchText;
            strAllSearchText = Convert.storeStringAsArrayStr(text, " ");
            for (int i = 0; i < careCircleListOrg.size(); i++) {
                int count = 0;
                CareCircleModel careCircleModel = (CareCircleModel) careCircleListOrg.get(i);
                // The inner loop stops at the first piece that matches no field. For "jo xyz" the
                // count stays at 1, which is not equal to 2, so the member is dropped.
                for (int j = 0;j < strAllSearchText.length;j++){
                    strSearchText = strAllSearchText[j].trim();
                    if (careCircleModel.getFirstName().toUpperCase().contains(strSearchText.toUpperCase()) ||
                            careCircleModel.getLastName().toUpperCase().contains(strSearchText.toUpperCase()) ||
                            careCircleModel.getEmail().toUpperCase().contains(strSearchText.toUpperCase()) ||
                            careCircleModel.getMobilenumber().toUpperCase().contains(strSearchText.toUpperCase()) ||
                            careCircleModel.getGroupElement().toUpperCase().contains(strSearchText.toUpperCase())) {
                        count++;
                    } else
                        break;
                }
                // The count equals the number of pieces only when no piece broke the loop.
                if (count==strAllSearchText.length)
                    list.add(careCircleModel);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Item clicks from the adapter are accepted but do nothing.
     */
    @Override
    public void onListViewItemClick(final int position, final int viewId) {

    }

    /**
     * An EventBus subscriber. When the network is up, extra_layout is shown, toolbarview is hidden
     * and data is fetched again; when it is down, the two layouts swap back. The fetch still skips
     * the request if a response has already been parsed.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(final Events.NetworkSubscriber networkSubscriber){
        try{
            if(networkSubscriber.getNetworkStatus()){
                extra_layout.setVisibility(View.VISIBLE);
                toolbarview.setVisibility(View.GONE);
                getDataFromWebService();
            }else{
                extra_layout.setVisibility(View.GONE);
                toolbarview.setVisibility(View.VISIBLE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
