/*
 * Lists the vaccinations a patient does not have yet and lets the user associate one by tapping
 * it. The patient id comes from the launching intent. onStart binds a fresh adapter and requests
 * data, then showResult stores the response and loadUIContent fills the list or shows an error
 * panel. The search box filters the unassociated list through getFilterDataList, and
 * vaccinationList holds whatever is currently shown, which is also what item-click positions
 * index. A successful association shows a toast and fetches the data again, as does regaining
 * network.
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

import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.model.VaccinationBean;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.NurseVaccinationAdapter;
import com.valmetra.chronic.patient.model.AssociateVaccinationRequest;
import com.valmetra.chronic.patient.model.ModifyVaccinationModel;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * One instance serves as the click listener, the result view for presenter calls and the adapter's
 * item-click callback, so view clicks, network replies and row taps all arrive on this object and
 * share its fields.
 */
public class AddVaccinationActivity extends BaseActivity implements View.OnClickListener, IResultView, NurseVaccinationAdapter.IItemClickCallback {
    private final String TAG = "AddVaccinationActivity";
    private View toolbarview, extra_layout;
    private ImageView mImgBack, mImgSearch, mImgCancel, mImgError, mImgFabAdd;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private EditText mEtSearch;
    private LinearLayout mLlError, mLlRetry;
    private RecyclerView mRcyVaccination;

    /**
     * Taken from the intent's "patientId" extra and left at 0 when there are no extras; that 0
     * would then be sent in both the fetch and the association request.
     */
    private int patientId;
    /**
     * The raw list the adapter currently shows, either the full unassociated list or a filtered
     * copy. It is null until the first successful load, so onStart may build the adapter with
     * null.
     */
    private List vaccinationList;
    /**
     * Last fetched response. The filter always starts from its unassociated list, not from
     * vaccinationList, so each query is applied to the full set and clearing the query restores
     * it.
     */
    private ModifyVaccinationModel vaccinationModel;
    private NurseVaccinationAdapter vaccinationAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Fixed list type passed with every setData call on the adapter.
     */
    private final int listType = 2;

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
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccination);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            patientId = extras.getInt("patientId", 0);
        }

        // onCreate only reads the patient id and wires the views. The adapter and the first fetch
        // come in onStart, so they run again each time the screen becomes visible.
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
        mRcyVaccination = (RecyclerView) findViewById(R.id.rcyVaccination);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlError = (LinearLayout) findViewById(R.id.llError);
        mImgFabAdd = (ImageView) findViewById(R.id.imgFabAdd);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRcyVaccination.setLayoutManager(linearLayoutManager);
        mRcyVaccination.addItemDecoration(new VerticalSpaceItemDecoration(this));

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
                    String ValueToSearch = s.toString().trim();
                    if (vaccinationModel != null && vaccinationModel.getPayload() != null && vaccinationModel.getPayload().getUnassociatedVaccinations() != null && vaccinationModel.getPayload().getUnassociatedVaccinations().size() > 0) {
                        // An empty query after trimming restores the full list and hides the
                        // cancel icon. Any other text replaces vaccinationList with a new filtered
                        // list and shows the icon.
                        if (ValueToSearch.equals("") || ValueToSearch.length() <= 0) {
                            vaccinationList = vaccinationModel.getPayload().getUnassociatedVaccinations();
                            mImgCancel.setVisibility(View.GONE);
                            vaccinationAdapter.setData(listType, vaccinationList);
                            vaccinationAdapter.notifyDataSetChanged();
                        } else { //filter out
                            vaccinationList = getFilterDataList(ValueToSearch);
                            mImgCancel.setVisibility(View.VISIBLE);
                            vaccinationAdapter.setData(listType, vaccinationList);
                            vaccinationAdapter.notifyDataSetChanged();
                        }
                        // An empty filter result shows the no-search-result panel, which differs
                        // from the no-data panel used when nothing was loaded.
                        if (vaccinationList != null && vaccinationList.size() > 0) {
                            mRcyVaccination.setVisibility(View.VISIBLE);
                            mLlError.setVisibility(View.GONE);
                        } else {
                            mRcyVaccination.setVisibility(View.GONE);
                            mLlError.setVisibility(View.VISIBLE);
                            mImgError.setImageResource(R.drawable.ic_no_search_result);
                            mTvErrorMessage.setText(getString(R.string.no_record_available));
                        }
                    } else {
                        mRcyVaccination.setVisibility(View.GONE);
                        mLlError.setVisibility(View.VISIBLE);
                        mImgError.setImageResource(R.drawable.ic_no_data);
                        mTvErrorMessage.setText(getString(R.string.no_data_available));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search icon only focuses the box; the filtering itself comes from the text
                // watcher.
                mEtSearch.requestFocus();
            }
        });

        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with an empty query, and that call
                // restores the full list and hides this icon.
                mEtSearch.setText("");
                getFilterDataList("");
            }
        });
    }

    /**
     * Keeps a bean only if every word of the query, split on spaces, occurs case-insensitively in
     * its CPT code, CPT description or CVX short description. Different words may hit different
     * fields: with "flu 906", "flu" can match a description while "906" matches the code. A null
     * field does not match any word.
     */
    private List getFilterDataList(String ValueToSearch) {
        // Starts empty and is returned even when an exception is caught, so a failure partway
        // through gives only the beans matched so far.
        List filterList = new ArrayList();
        try {
            String ArrayValue[] = Convert.storeStringAsArrayStr(ValueToSearch, " ");
            for (int i = 0; i < vaccinationModel.getPayload().getUnassociatedVaccinations().size(); i++) {
                VaccinationBean vaccinationBean = vaccinationModel.getPayload().getUnassociatedVaccinations().get(i);
                // k counts the words this bean matched. The inner loop stops at the first miss, so
                // k reaches the word count only when every word matched.
                int k = 0;

                // every search word must match code or one of the descriptions
                for (int j = 0; j < ArrayValue.length; j++) {
                    // Reuses the parameter for the current word, trimmed, and compares it
                    // upper-cased against each upper-cased field.
                    ValueToSearch = ArrayValue[j].trim();
                    if ((vaccinationBean.getCptCode() != null && vaccinationBean.getCptCode().toUpperCase().contains(ValueToSearch.toUpperCase()))
                            || (vaccinationBean.getCptDescription() != null && vaccinationBean.getCptDescription().toUpperCase().contains(ValueToSearch.toUpperCase()))
                            || (vaccinationBean.getCvxShortDescription() != null && vaccinationBean.getCvxShortDescription().toUpperCase().contains(ValueToSearch.toUpperCase()))) {
                        k += 1;
                    } else {
                        break;
                    }
                }
                // With three words and a miss on the second, the loop breaks at k = 1, and since 1
                // is not 3 the bean is dropped. With all three matched, k = 3 and the bean is
                // kept.
                if (k == ArrayValue.length) filterList.add(vaccinationBean);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filterList;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. It sets the title, hides the add button, binds a new adapter and
        // refetches.
        mTvToolbarTitle.setText(getString(R.string.add_vaccination));
        mImgFabAdd.setVisibility(View.GONE);
        // The new adapter gets the current vaccinationList, possibly a filtered one, so a screen
        // coming back shows that list until the new response replaces it.
        vaccinationAdapter = new NurseVaccinationAdapter(this, vaccinationList, this);
        mRcyVaccination.setAdapter(vaccinationAdapter);
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Closes any open progress dialog and the keyboard when the screen is no longer
            // visible, even if a request is still pending.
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
    public void onClick(View view) {
        // The bundle is used only in the add branch, where it carries patientId to
        // ModifyVaccinationActivity.
        Bundle bundle = new Bundle();
        int Id = view.getId();
        if (Id == R.id.imgBack) {
            AddVaccinationActivity.this.finish();
        } else if (Id == R.id.imgFabAdd) {
            try {
                Intent intent = new Intent(AddVaccinationActivity.this, ModifyVaccinationActivity.class);
                bundle.putInt("patientId", patientId);
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void showResult(Object result, int requestCode) {
        // Every result path closes the progress dialog first, matching the showProgressDialog call
        // made before each request here.
        SessionManagement.dismissProgressDialog();
        // 984 is the request code that getDataFromWebService sends. Results for any other code go
        // to the base class.
        if (requestCode == Constants.ApiRequestCode.GET_USER_VACCINATIONS) {
            // The fetch result is kept as the new model, and loadUIContent decides between the
            // list and an error panel.
            vaccinationModel = (ModifyVaccinationModel) result;
            loadUIContent();
        } else if (requestCode == 986) {
            BaseResponse baseResponse = (BaseResponse) result;
            if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                SessionManagement.showToast(this, getString(R.string.message_associate_vaccination));
                getDataFromWebService();
            } else if (baseResponse.getException() != null && baseResponse.getException().getMessage() != null) {
                new ErrorHandlerCode(this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
            }
        } else {
            super.showResult(result, requestCode);
        }
    }

    @Override
    public void onDisplayMessage(String code, int requestCode, int resultCode) {
        // Only a failed fetch changes the screen, to the server-error panel. Failures for any
        // other request code just close the dialog.
        SessionManagement.dismissProgressDialog();
        if (requestCode == Constants.ApiRequestCode.GET_USER_VACCINATIONS) {
            try {
                mRcyVaccination.setVisibility(View.GONE);
                mLlError.setVisibility(View.VISIBLE);
                mImgError.setImageResource(R.drawable.ic_no_data);
                mTvErrorMessage.setText(getString(R.string.server_error));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void showArrayResult(List objects, int requestCode) {
        // Array results are not used here; only the progress dialog is closed.
        SessionManagement.dismissProgressDialog();
    }

    private void getDataFromWebService() {
        try {
            // The dialog opened here is closed in showResult, onDisplayMessage, showArrayResult or
            // onStop.
            SessionManagement.showProgressDialog(this);
            // The patient's vaccinations with the ones he does not have yet; the latter are offered.
            mNurseGlobalPresenter.getUserVaccinations(Constants.ApiRequestCode.GET_USER_VACCINATIONS, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadUIContent() {
        try {
            // There are three outcomes. SUCCESS with a non-empty unassociated list fills the
            // adapter. SUCCESS with none shows the no-data panel. Any other status, or a null
            // model, shows the server-error panel.
            if (vaccinationModel != null && vaccinationModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (vaccinationModel.getPayload() != null && vaccinationModel.getPayload().getUnassociatedVaccinations() != null && vaccinationModel.getPayload().getUnassociatedVaccinations().size() > 0) {
                    mLlError.setVisibility(View.GONE);
                    mRcyVaccination.setVisibility(View.VISIBLE);
                    // The adapter receives the payload list itself. The filter later builds new
                    // lists rather than changing this one, so the full set stays available in the
                    // model.
                    vaccinationList = vaccinationModel.getPayload().getUnassociatedVaccinations();
                    vaccinationAdapter.setData(listType, vaccinationList);
                    vaccinationAdapter.notifyDataSetChanged();
                } else {
                    mRcyVaccination.setVisibility(View.GONE);
                    mLlError.setVisibility(View.VISIBLE);
                    mImgError.setImageResource(R.drawable.ic_no_data);
                    mTvErrorMessage.setText(getString(R.string.no_data_available));
                }
            } else {
                mRcyVaccination.setVisibility(View.GONE);
                mLlError.setVisibility(View.VISIBLE);
                mImgError.setImageResource(R.drawable.ic_no_data);
                mTvErrorMessage.setText(getString(R.string.server_error));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onListViewItemClick(int position, int clickType) {
        try {
            // The position is in the list on screen, which may be a filtered subset. Out-of-range
            // clicks are ignored.
            if (vaccinationList != null && position < vaccinationList.size()) {
                VaccinationBean vaccinationBean = (VaccinationBean) vaccinationList.get(position);
                Bundle bundle = new Bundle();
                // Only the associate click type acts; any other click type on a row is ignored on
                // this screen.
                if (clickType == NurseVaccinationAdapter.CLICK_ASSOCIATE) {
                    associateVaccination(vaccinationBean.getVaccinationID());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void associateVaccination(int vaccinationID) {
        try {
            // When offline nothing is sent, no progress dialog opens, and an error with code 600
            // is raised instead.
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                // As on the modify screen: the patient is the request's user, the logged-in
                // account its doctor.
                AssociateVaccinationRequest request = new AssociateVaccinationRequest();
                request.setClientID(SessionManagement.getClientId(this));
                request.setUserID(patientId);
                request.setDocID(SessionManagement.getUserId(this));
                request.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
                request.setVaccinationID(vaccinationID);
                // Sent with request code 986, so showResult sends the reply to its association
                // branch. The patient id goes both in the call's arguments and as the request's
                // user.
                mNurseGlobalPresenter.associateVaccination(986, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId, request);
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
