/*
 * Loads the patient's allergy data with request 913 and keeps the whole reply in
 * modifyAllergiesModel. showList rebuilds the on-screen list from that reply's unassociated
 * allergies whenever a reply arrives or the search text changes, always starting from the full
 * list rather than from the previous result. Tapping a row sends request 914 with an
 * AssociateAllergyRequest, and on success the screen reloads with 913 and reapplies the current
 * search text. Results come back through showResult, onDisplayMessage and onNoInternet, and each
 * of them first dismisses the progress dialog that was opened before the request.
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

import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.more.model.AllergyBean;
import com.valmetra.chronic.patient.adapter.NurseAllergiesAdapter;
import com.valmetra.chronic.patient.model.AssociateAllergyRequest;
import com.valmetra.chronic.patient.model.ModifyAllergiesModel;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the allergies not yet associated with the patient, filters them locally as the user types,
 * and associates the one tapped; the list is then reloaded without it.
 */
public class AddAllergiesActivity extends BaseActivity implements View.OnClickListener, NurseAllergiesAdapter.IItemClickCallback {

    private final String TAG = "AddAllergiesActivity";
    private ImageView mImgBack, mImgSearch, mImgCancel, mImgError, mImgFabAdd;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails, mTvMenu1;
    private EditText mEtSearch;
    private LinearLayout mLlError, mLlRetry;
    private RecyclerView mRcyAllergies;

    /**
     * The patient whose allergies are listed and associated; it stays 0 when the intent has no
     * extras, and is sent as is with both requests.
     */
    private int patientId;
    /** The list on screen: all available allergies or the current filtered subset. */
    private List<AllergyBean> allergyList = new ArrayList<>();
    /**
     * The last 913 reply. It is null until the first reply arrives, and in that case showList
     * finds no source list and shows an empty state.
     */
    private ModifyAllergiesModel modifyAllergiesModel;
    /**
     * Created once in initView over allergyList; on every refilter showList hands it the list
     * again together with listType.
     */
    private NurseAllergiesAdapter allergiesAdapter;
    /** List type 2 shows the associate action on each row. */
    private final int listType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allergies);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            patientId = extras.getInt("patientId", 0);
        }
        // initView must run before the request, because the result callbacks and showList use the
        // views and the adapter it creates.
        initView();
        getDataFromWebService();
    }

    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.add_allergies));
        mTvMenu1 = findViewById(R.id.tvMenu1);
        mTvMenu1.setVisibility(View.GONE);
        mImgSearch = findViewById(R.id.imgSearch);
        mEtSearch = findViewById(R.id.etSearch);
        mImgCancel = findViewById(R.id.imgCancel);
        mRcyAllergies = findViewById(R.id.rcyAllergies);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);
        mImgFabAdd = findViewById(R.id.imgFabAdd);
        mImgFabAdd.setVisibility(View.GONE);

        mRcyAllergies.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcyAllergies.addItemDecoration(new VerticalSpaceItemDecoration(this));
        // The adapter receives the same list object that showList clears and refills, so the list
        // is empty until the first reply.
        allergiesAdapter = new NurseAllergiesAdapter(this, allergyList, this);
        mRcyAllergies.setAdapter(allergiesAdapter);

        mImgBack.setOnClickListener(this);
        mLlRetry.setOnClickListener(this);
        mImgCancel.setOnClickListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters from the full reply, including the clear done by imgCancel,
                // so deleting characters widens the result again.
                showList(s.toString().trim());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Closes the dialog of any request still pending and the keyboard opened by the search
            // field, so neither stays up once the screen is no longer visible.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in onStop", ex);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imgBack) {
            finish();
        } else if (id == R.id.llRetry) {
            getDataFromWebService();
        } else if (id == R.id.imgCancel) {
            // Setting empty text fires the watcher, which restores the full list and hides this
            // cancel image.
            mEtSearch.setText("");
        }
    }

    private void getDataFromWebService() {
        try {
            // When offline, no request is sent and the no-internet info view with code 600 takes
            // the list's place.
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                // Request 913 carries the logged-in client and user IDs plus the patient; its
                // reply arrives in showResult under that code.
                mNurseGlobalPresenter.getUserAllergies(913, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId);
            } else {
                setInfoView(600, mRcyAllergies, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in getDataFromWebService", ex);
        }
    }

    /**
     * Keeps an allergy when every word of the query occurs, ignoring case, in its name or
     * description; an empty query keeps all.
     */
    private void showList(String query) {
        // Cleared in place because the adapter holds this very list object.
        allergyList.clear();
        // Only the reply's unassociated allergies are read, so allergies already associated never
        // appear; with no reply or no payload the list stays empty.
        List<AllergyBean> available = modifyAllergiesModel != null && modifyAllergiesModel.getPayload() != null ? modifyAllergiesModel.getPayload().getUnassociatedAllergies() : null;
        if (available != null) {
            // A word may appear anywhere in the combined text, even inside a longer word. For the
            // words pea and shell, an allergy named Peanut with the description Shellfish gives
            // PEANUT SHELLFISH and is kept, while one named Peanut with no description gives
            // PEANUT followed by a space and fails on SHELL.
            String[] words = Convert.storeStringAsArrayStr(query, " ");
            for (AllergyBean bean : available) {
                // A null name or description becomes empty text, and both the text and each word
                // are upper-cased, so the match ignores case.
                String text = ((bean.getAllergyName() != null ? bean.getAllergyName() : "") + " " + (bean.getDescription() != null ? bean.getDescription() : "")).toUpperCase();
                boolean all = true;
                for (String word : words) {
                    if (!text.contains(word.trim().toUpperCase())) {
                        all = false;
                        break;
                    }
                }
                if (query.isEmpty() || all) allergyList.add(bean);
            }
        }
        // The cancel image is shown only while there is search text to clear.
        mImgCancel.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
        allergiesAdapter.setData(listType, allergyList);
        allergiesAdapter.notifyDataSetChanged();
        // There are three outcomes: rows to show, nothing available at all when the query is
        // empty, or nothing matching the search. The last two use the same code 902 and differ
        // only in their image and message.
        if (allergyList.size() > 0) {
            setInfoViewSuccess(mRcyAllergies, mLlError);
        } else if (query.isEmpty()) {
            setInfoView(902, mRcyAllergies, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
        } else {
            setInfoView(902, mRcyAllergies, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getString(R.string.no_record_available), "", false);
        }
    }

    @Override
    public void showResult(Object result, int requestCode) {
        SessionManagement.dismissProgressDialog();
        if (requestCode == 913) {
            // The reply is stored before its status is checked, so even a failed reply replaces
            // the previous one, and later searches filter against it.
            modifyAllergiesModel = (ModifyAllergiesModel) result;
            // A reply that is neither a success nor carries an exception leaves the screen as it
            // was, apart from the dialog being dismissed.
            if (modifyAllergiesModel != null && modifyAllergiesModel.getStatus() != null && modifyAllergiesModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                // Reapplies the text already in the search box, so a reload after an association
                // keeps the user's filter.
                showList(mEtSearch.getText().toString().trim());
            } else if (modifyAllergiesModel != null && modifyAllergiesModel.getException() != null) {
                setInfoView(modifyAllergiesModel.getException().getCode(), mRcyAllergies, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, modifyAllergiesModel.getException().getMessage(), "", true);
            }
        } else if (requestCode == 914) {
            BaseResponse baseResponse = (BaseResponse) result;
            if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                SessionManagement.showToast(this, getString(R.string.message_associate_allergy));
                // Reloads with 913 so that the list shows the server's current set of unassociated
                // allergies.
                getDataFromWebService();
            } else if (baseResponse.getException() != null && baseResponse.getException().getMessage() != null) {
                // The server's code and message are reported through ErrorHandlerCode, and the
                // list stays as it was.
                new ErrorHandlerCode(this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
            } else {
                // When there is no usable exception message, the generic server error is reported
                // with code 901.
                new ErrorHandlerCode(this, 901, getString(R.string.server_error));
            }
        } else {
            // Other request codes are passed to BaseActivity's handling.
            super.showResult(result, requestCode);
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // A failed load replaces the list with an error view that carries the server's code and
        // message; a failed association only reports the error and keeps the list.
        if (requestCode == 913) {
            setInfoView(errorCode, mRcyAllergies, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        } else if (requestCode == 914) {
            new ErrorHandlerCode(this, errorCode, message);
        }
    }

    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // The fixed no-internet message with code 600 is reported for any request, and the list
        // and the info views are left as they are.
        new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
    }

    @Override
    public void showArrayResult(List objects, int requestCode) {
        // This screen does not use array replies; only the dialog is closed.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onListViewItemClick(int position, int actionType) {
        // The position is in the list on screen, which may be a filtered subset.
        if (actionType == NurseAllergiesAdapter.CLICK_ASSOCIATE && position < allergyList.size()) {
            // The size check ignores a position that the current, possibly refiltered, list no
            // longer has.
            associateAllergy(allergyList.get(position));
        }
    }

    private void associateAllergy(AllergyBean allergyBean) {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                // A new request is built for each tap, naming the client, the patient, the
                // logged-in account and the tapped allergy.
                AssociateAllergyRequest request = new AssociateAllergyRequest();
                request.setClientID(SessionManagement.getClientId(this));
                // The patient is the request's user and the logged-in account its doctor.
                request.setUserID(patientId);
                request.setDocID(SessionManagement.getUserId(this));
                request.setAllergyID(allergyBean.getAllergyID());
                // This is request 914; its outcome arrives in showResult or onDisplayMessage under
                // that code.
                mNurseGlobalPresenter.associateAllergy(914, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId, request);
            } else {
                // When offline, a tap only reports the no-internet error and sends nothing.
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in associateAllergy", e);
        }
    }
}
