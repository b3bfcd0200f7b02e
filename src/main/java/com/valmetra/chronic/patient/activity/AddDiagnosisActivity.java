/*
 * Shows the diagnoses available for one patient, lets the user narrow them with a search box, and
 * sends an association request when an item's associate action is tapped. On start, and again
 * whenever the network comes back, getDataFromWebService asks the inherited presenter for the
 * list. A result tagged AVAILABLE_DIAGNOSIS arrives in showResult, is stored in diagnosisModel and
 * is pushed to the adapter by loadUIContent. The search watcher rebuilds diagnosisList from
 * diagnosisModel through getFilterDataList. diagnosisList is shared state: it is what the adapter
 * shows and what click indexes refer to, so the two must always be updated together.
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

import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.model.DiagnosisModel;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.NurseDiagnosisAdapter;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The raw List used for diagnosisList and the adapter calls would otherwise raise unchecked
 * warnings throughout the class.
 */
@SuppressWarnings("unchecked")
public class AddDiagnosisActivity extends BaseActivity implements View.OnClickListener, IResultView, NurseDiagnosisAdapter.IItemClickCallback {

    private final String TAG = "AddDiagnosisActivity";

    private ImageView mImgBack, mImgSearch,mImgFabAdd, mImgCancel, mImgError;
    private EditText mEtSearch;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlRetry, mLlError;
   private RecyclerView mRcyDiagnosis;
   private NurseDiagnosisAdapter diagnosisAdapter;
   /**
    * Starts as null and is handed to the adapter that way in onStart. It is later either the full
    * payload list or a filtered copy, and onListViewItemClick resolves positions against it.
    */
   private List diagnosisList;
   /**
    * Holds the last fetched response. Filtering only reads it, so clearing the search can always
    * restore the complete list from here.
    */
   private DiagnosisModel diagnosisModel;
    /**
     * Stays 0 when the intent carries no extras or no "patientId" key, and that 0 is then sent
     * with both requests.
     */
    private int patientId;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Passed as the first argument of every setData call on the adapter.
     */
    private final int listType = 2;
    private View toolbarview,extra_layout;

    /**
     * Online shows extra_layout and hides toolbarview, then refetches, so each reconnect issues a
     * new request with its own progress dialog; offline swaps the two views back.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis);

        // patientId must be read here because onStart, which always runs after onCreate,
        // immediately sends it in the first request.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            patientId = bundle.getInt("patientId", 0);
        }
        initView();
    }

    private void initView() {

        toolbarview = findViewById(R.id.toolbarview);
        extra_layout =  findViewById(R.id.extra_layout);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mImgSearch = (ImageView) findViewById(R.id.imgSearch);
        mEtSearch = (EditText) findViewById(R.id.etSearch);
        mImgCancel = (ImageView) findViewById(R.id.imgCancel);
        mRcyDiagnosis = findViewById(R.id.rcyDiagnosisTab);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);
        mImgFabAdd = (ImageView)findViewById(R.id.imgFabAdd);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRcyDiagnosis.setLayoutManager(linearLayoutManager);

        mImgBack.setOnClickListener(this);
        mImgFabAdd.setOnClickListener(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Uses the trimmed text, so input made only of spaces counts as empty and brings back
            // the full list.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String text = s.toString().trim();

                    // With no usable model yet (before the first response, or after an empty one),
                    // typing only shows the no-data panel and never calls the filter.
                    if (diagnosisModel != null && diagnosisModel.getPayload() != null && diagnosisModel.getPayload().getDiagnosis() != null && diagnosisModel.getPayload().getDiagnosis().size() > 0) {

                    if (! text.equals("") && text.length() > 0) {
                        diagnosisList = getFilterDataList(text);
                        mImgCancel.setVisibility(View.VISIBLE);

                        diagnosisAdapter.setData(listType,diagnosisList);
                        diagnosisAdapter.notifyDataSetChanged();
                    } else {
                        // empty search key
                        diagnosisList = diagnosisModel.getPayload().getDiagnosis();
                        mImgCancel.setVisibility(View.GONE);
                        diagnosisAdapter.setData(listType,diagnosisList);
                        diagnosisAdapter.notifyDataSetChanged();
                    }

                    // An empty filter result shows the no-search-result image, which differs from
                    // the no-data image used when nothing was fetched.
                    if (diagnosisList != null && diagnosisList.size() > 0) {
                        mRcyDiagnosis.setVisibility(View.VISIBLE);
                        mLlError.setVisibility(View.GONE);
                    } else {
                        // no data
                        mRcyDiagnosis.setVisibility(View.GONE);
                        mLlError.setVisibility(View.VISIBLE);
                        mImgError.setImageResource(R.drawable.ic_no_search_result);
                        mTvErrorMessage.setText(getString(R.string.no_record_available));
                    }

                    } else {
                        mRcyDiagnosis.setVisibility(View.GONE);
                        mLlError.setVisibility(View.VISIBLE);
                        mImgError.setImageResource(R.drawable.ic_no_data);
                        mTvErrorMessage.setText(getString(R.string.no_data_available));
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

        // Setting the text to "" fires afterTextChanged, and that handler is what restores the
        // full list and hides this button.
        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtSearch.setText("");
                getFilterDataList("");
            }
        });

    }

    // keeps the diagnoses whose name contains every space-separated word of the search text
    private List getFilterDataList(String searchText) {
        List diagnosisList = new ArrayList();

        try {
            // Each piece produced by splitting on spaces is treated as one word that must appear
            // in the name.
            String search_str[] = Convert.storeStringAsArrayStr(searchText, " ");

            for (int i = 0; i < diagnosisModel.getPayload().getDiagnosis().size(); i++) {
                DiagnosisModel.PayloadBean.DiagnosisBean diagnosisBean = diagnosisModel.getPayload().getDiagnosis().get(i);

                int count = 0;
                // The loop breaks at the first word the name lacks, so count reaches the word
                // total only when every word matched. For the name "Type 2 Diabetes", the search
                // "diab type" gives 2 of 2 matches and the item is kept; "diab renal" stops at
                // "renal" with count 1, and the item is dropped.
                for (int j = 0; j < search_str.length; j++) {
                    String search_key = search_str[j].trim();

                    // Upper-casing both sides makes the match case-insensitive, and contains lets
                    // a word match part of a longer word.
                    if (diagnosisBean.getDiagnosisName().toUpperCase().contains(search_key.toUpperCase())) {
                        count++;
                    } else {
                        break;
                    }
                }

                if (count == search_str.length) {
                    diagnosisList.add(diagnosisBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return diagnosisList;
    }

    /**
     * Runs on every return to the screen. It builds a fresh adapter around the current
     * diagnosisList and refetches, so the list is reloaded each time the screen becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.add_diagnosis));
        mImgFabAdd.setVisibility(View.GONE);
        diagnosisAdapter = new NurseDiagnosisAdapter(this, diagnosisList, this);
        mRcyDiagnosis.setAdapter(diagnosisAdapter);

        getDataFromWebService();
    }

    /**
     * Dismissing the dialog and the keyboard here keeps either one from outliving the visible
     * screen while a request is still pending.
     */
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

    /**
     * Only the back image is handled. The add image also has this listener, but onStart hides it.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();

        if (view.getId() == R.id.imgBack) {
            finish();
        }
    }

    /**
     * The dialog is dismissed for every tag. Only the diagnosis list is handled here; other tags,
     * such as the association response, go to the base class.
     */
    @Override
    public void showResult(Object object, int tag) {
        SessionManagement.dismissProgressDialog();
        if (tag == Constants.ApiRequestCode.AVAILABLE_DIAGNOSIS) {
            diagnosisModel = (DiagnosisModel) object;
            loadUIContent();
        } else {
            super.showResult(object, tag);
        }
    }

    /**
     * Only a failed list request changes the screen, showing the server-error panel. For other
     * tags the method only dismisses the dialog.
     */
    @Override
    public void onDisplayMessage(String message, int tag, int status) {
        SessionManagement.dismissProgressDialog();
        if (tag == Constants.ApiRequestCode.AVAILABLE_DIAGNOSIS) {
            try {
                mRcyDiagnosis.setVisibility(View.GONE);
                mLlError.setVisibility(View.VISIBLE);
                mImgError.setImageResource(R.drawable.ic_no_data);
                mTvErrorMessage.setText(getString(R.string.server_error));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No request made here expects an array result, so this only dismisses the dialog.
     */
    @Override
    public void showArrayResult(List classBeanList, int tag) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * mNurseGlobalPresenter and disposable come from BaseActivity. The reply arrives in
     * showResult, onDisplayMessage or onNoInternet, and each of them dismisses the dialog shown
     * here.
     */
    private void getDataFromWebService() {
        try {
            SessionManagement.showProgressDialog(this);
            mNurseGlobalPresenter.getAvailableDiagnosis(Constants.ApiRequestCode.AVAILABLE_DIAGNOSIS, disposable,
                    SessionManagement.getUserData(this).getClientID(),
                    SessionManagement.getUserData(this).getUserID(), patientId, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ErrorHandlerCode receives the status and message and handles how they are reported.
     */
    @Override
    public void onNoInternet(String message, int tag, int status) {
        SessionManagement.dismissProgressDialog();
        new ErrorHandlerCode(this, status, message);
    }

    /**
     * Has three outcomes: a SUCCESS status (case-insensitive) with items fills the list; SUCCESS
     * with no items shows no data; any other status shows a server error. diagnosisList is reset
     * to the full list, but text already in the search box is not applied again.
     */
    private void loadUIContent() {
        try {
            if (diagnosisModel != null && diagnosisModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (diagnosisModel.getPayload() != null && diagnosisModel.getPayload().getDiagnosis() != null && diagnosisModel.getPayload().getDiagnosis().size() > 0) {
                    mLlError.setVisibility(View.GONE);
                    mRcyDiagnosis.setVisibility(View.VISIBLE);

                    // list and diagnosisList refer to the same payload list, so the adapter's data
                    // and the click lookups stay in step.
                    List list = diagnosisModel.getPayload().getDiagnosis();
                    diagnosisList = diagnosisModel.getPayload().getDiagnosis();
                    diagnosisAdapter.setData(listType,list);
                    diagnosisAdapter.notifyDataSetChanged();
                } else {
                    // no data
                    mRcyDiagnosis.setVisibility(View.GONE);
                    mLlError.setVisibility(View.VISIBLE);
                    mImgError.setImageResource(R.drawable.ic_no_data);
                    mTvErrorMessage.setText(getString(R.string.no_data_available));
                }
            } else {
                mRcyDiagnosis.setVisibility(View.GONE);
                mLlError.setVisibility(View.VISIBLE);
                mImgError.setImageResource(R.drawable.ic_no_data);
                mTvErrorMessage.setText(getString(R.string.server_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListViewItemClick(int index, int type) {
        try {
        if(diagnosisList != null) {
            // The index is in the list on screen (after a search, the filtered one), checked
            // against its size so get() is only called in range.
            if (index < diagnosisList.size()) {
                DiagnosisModel.PayloadBean.DiagnosisBean diagnosisBean = (DiagnosisModel.PayloadBean.DiagnosisBean) diagnosisList.get(index);
                Bundle bundle = new Bundle();

                // Only the associate click type triggers anything; other click types on an item
                // are ignored.
                if (type == NurseDiagnosisAdapter.CLICK_ASSOCIATE ) {
                    associateDiagnosis(diagnosisBean.getDiagnosisID());
                       }
            }
        }
      } catch (Exception e){
            e.printStackTrace();
      }
    }

    /**
     * The reply carries the ASSOCIATE_DIAGNOSIS tag, so showResult sends it on to the base class;
     * if it fails, onDisplayMessage only dismisses the dialog.
     */
    private void associateDiagnosis(int diagnosisId) {
        try {
        SessionManagement.showProgressDialog(this);
        mNurseGlobalPresenter.associateDiagnosis(Constants.ApiRequestCode.ASSOCIATE_DIAGNOSIS, disposable,
                SessionManagement.getUserData(this).getClientID(),
                SessionManagement.getUserData(this).getUserID(), patientId,diagnosisId);
    } catch (Exception e){
        e.printStackTrace();
    }
    }
}
