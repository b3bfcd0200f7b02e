/*
 * Shows a patient's allergy list, lets the user search it, and hands off to the add, modify and
 * dissociate actions. The patient id comes from the launching intent and is passed to each allergy
 * request and to both child screens. Each fetch first redraws from the stored transaction for that
 * patient, then shows a progress dialog and asks the presenter for fresh data. Results come back
 * through the IResultView callbacks, which redraw again from storage. The search box filters the
 * stored list into allergyList, the list the adapter shows and that item clicks index into.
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
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.model.AllergyBean;
import com.valmetra.chronic.more.model.AllergyModel;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.NurseAllergiesAdapter;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Allergies activity
 */
public class NurseAllergiesActivity extends BaseActivity implements View.OnClickListener, IResultView, NurseAllergiesAdapter.IItemClickCallback {

    private final String TAG = "NurseAllergiesActivity";
    private ImageView mImgBack, mImgSearch, mImgCancel, mImgError, mImgFabAdd;
    private TextView mTvToolbarTitle, mTvMenu1, mTvErrorMessage, mTvErrorDetails;
    private EditText mEtSearch;
    private RecyclerView mRcyAllergies;
    private LinearLayout mLlError, mLlRetry;

    private NurseAllergiesAdapter allergiesAdapter;
    private AllergyModel allergyModel;
    private View toolbarview, extra_layout;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Passed as the first argument to every setData call on the adapter; it never changes.
     */
    private final int listType = 1;
    /**
     * Raw list currently given to the adapter: either the full payload list or, after a search,
     * the filtered copy. Item positions from the adapter are looked up in it, and it stays null
     * until data is first loaded or filtered.
     */
    private List allergyList;
    /**
     * Read from the "patientId" extra in onCreate; it stays 0 when the extra is absent.
     */
    private int patientId;

    /**
     * Update method that is called when network status changed.
     *
     * @param subscriber @NetworkSubscriber event
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber subscriber) {
        try {
            // Back online: swap the two layouts and fetch again so the screen catches up. Going
            // offline only swaps them back and keeps the current list.
            if (subscriber.getNetworkStatus()) {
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

    /**
     * method that is called first time when the activity was created.
     *
     * @param savedInstanceState Bundle data
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allergies);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key also yields 0, the same as having no extras at all.
            patientId = extras.getInt("patientId", 0);
        }

        initView();
    }

    /**
     * Method for initialize UI controls
     */
    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        extra_layout = findViewById(R.id.extra_layout);
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvMenu1 = findViewById(R.id.tvMenu1);
        mTvMenu1.setText(getString(R.string.modify));

        // Only role IDs 6 and 3 may modify allergies
        if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_NURSE ||
                SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_DOCTOR) {
            mTvMenu1.setVisibility(View.VISIBLE);
        } else {
            mTvMenu1.setVisibility(View.GONE);
        }
        mTvMenu1.setOnClickListener(this);
        mImgSearch = findViewById(R.id.imgSearch);
        mEtSearch = findViewById(R.id.etSearch);
        mImgCancel = findViewById(R.id.imgCancel);
        mRcyAllergies = findViewById(R.id.rcyAllergies);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = findViewById(R.id.llError);
        mImgFabAdd = findViewById(R.id.imgFabAdd);

        // Vertical and not reversed, so the first allergy is at the top.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRcyAllergies.setLayoutManager(linearLayoutManager);
        mRcyAllergies.addItemDecoration(new VerticalSpaceItemDecoration(this));
        mImgBack.setOnClickListener(this);
        mImgFabAdd.setOnClickListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {
                    // Trimmed so that spaces alone count as an empty search.
                    String filterText = editable.toString().trim();

                    // Filtering only runs once a stored list with at least one allergy exists;
                    // otherwise only the cancel icon follows the text.
                    if (allergyModel != null && allergyModel.getPayload() != null &&
                            allergyModel.getPayload().getAllergyList() != null && allergyModel.getPayload().getAllergyList().size() > 0) {
                        if (!filterText.equals("") && filterText.length() > 0) {
                            // Replaces the shown list with the matches, so later item clicks index
                            // into this filtered list.
                            allergyList = getFilterDataList(filterText);
                            mImgCancel.setVisibility(View.VISIBLE);
                            allergiesAdapter.setData(listType, allergyList);
                            allergiesAdapter.notifyDataSetChanged();
                        } else {
                            // An empty search restores the full payload list.
                            allergyList = allergyModel.getPayload().getAllergyList();
                            mImgCancel.setVisibility(View.GONE);
                            allergiesAdapter.setData(listType, allergyList);
                            allergiesAdapter.notifyDataSetChanged();
                        }
                        // Switches between the list and a no-results view, depending on whether
                        // anything is left to show.
                        if (allergyList != null && allergyList.size() > 0)
                            setInfoViewSuccess(mRcyAllergies, mLlError);
                        else
                            setInfoView(902, mRcyAllergies, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);

                    } else {
                        if (!filterText.equals(""))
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
            public void onClick(View view) {
                // Only moves focus to the search field; filtering happens in the text watcher.
                mEtSearch.requestFocus();
            }
        });

        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allergiesAdapter != null) {
                    // Clearing the text fires afterTextChanged, which restores the full list when
                    // one exists and hides the cancel icon in both branches.
                    mEtSearch.setText("");
                    getFilterDataList("");
                } else
                    mEtSearch.setText("");
            }
        });
    }

    /**
     * method for filter data from list for search; every space-separated word
     * must match the name, description or modified date of an allergy
     */
    private List getFilterDataList(String filterText) {
        // Built fresh on each call; the stored payload list itself is left untouched.
        List allergyFilterList = new ArrayList();

        try {
            int matchCount;
            // Splits the search with a space as separator, so each word is matched separately.
            String[] arrFilterString = Convert.storeStringAsArrayStr(filterText, " ");

            for (int i = 0; i < allergyModel.getPayload().getAllergyList().size(); i++) {
                AllergyBean bean = allergyModel.getPayload().getAllergyList().get(i);
                // The modified time, held in milliseconds, is formatted with the full month name,
                // day, year and time, so a word such as a month or year can match it.
                String modifiedDate = DateUtils.getDateString(DateUtils.millisecondsToDate(bean.getModifiedDate()), "MMMM dd, yyyy hh:mm:ss a");
                matchCount = 0;
                // Each word must be found, ignoring case, in the name, description or formatted
                // date. The first word that misses ends the loop early and leaves matchCount
                // short.
                for (int j = 0; j < arrFilterString.length; j++) {
                    String filter = arrFilterString[j].trim();
                    if (bean.getAllergyName().toUpperCase().contains(filter.toUpperCase()) ||
                            bean.getDescription().toUpperCase().contains(filter.toUpperCase()) ||
                            modifiedDate.toUpperCase().contains(filter.toUpperCase())) {
                        matchCount++;
                    } else {
                        break;
                    }
                }
                // Example: for "pen rash", an allergy named Penicillin with description Skin rash
                // matches both words, so matchCount is 2 and the allergy is kept. For "pen dust"
                // the second word misses, the loop breaks at 1, and it is dropped.
                if (matchCount == arrFilterString.length) {
                    allergyFilterList.add(bean);
                }
            }
        } catch (Exception e) {
            // If any allergy throws, for instance on a null name, the scan stops and the matches
            // found so far are returned.
            e.printStackTrace();
        }
        return allergyFilterList;
    }

    /**
     * method that is called when the activity was start and set Adapter to Recyclerview.
     */
    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.allergies));

        // A new adapter is built on each start with the current list, which is null on the first
        // start. onStart runs again when this screen comes back from the add or modify screen, so
        // the list is fetched again after those screens.
        allergiesAdapter = new NurseAllergiesAdapter(this, allergyList, this);
        mRcyAllergies.setAdapter(allergiesAdapter);
        getDataFromWebService();
    }

    /**
     * method that is called when the activity was stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            // Dismissing here keeps the progress dialog from staying up once this screen is no
            // longer visible, for example while a child screen is open.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(NurseAllergiesActivity.this);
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
        // One bundle is shared by both launches below; it only ever carries the patient id.
        Bundle bundle = new Bundle();
        Intent intent;
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgFabAdd:
                try {
                    intent = new Intent(this, AddAllergiesActivity.class);
                    bundle.putInt("patientId", patientId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llRetry:
                // Retry repeats the full fetch, including the redraw from storage and the progress
                // dialog.
                getDataFromWebService();
                break;

            case R.id.tvMenu1:
                try {
                    intent = new Intent(this, ModifyAllergiesActivity.class);
                    bundle.putInt("patientId", patientId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showResult(Object objResult, int transactionID) {
        // Each result path here dismisses the progress dialog first.
        SessionManagement.dismissProgressDialog();
        if (transactionID == Constants.ApiRequestCode.CHRONIC_PATIENT_ALLERGIES) {
            // The result object is not read here. The list is redrawn from the stored transaction,
            // with error views allowed because the request has finished.
            loadUIContent(true);
        } else if (transactionID == Constants.ApiRequestCode.DISSOCIATE_ALLERGY) {
            // A removed allergy: on success the list is fetched again.
            BaseResponse baseResponse = (BaseResponse) objResult;
            // A status of SUCCESS, ignoring case, counts as removed. Any other response with an
            // exception goes to ErrorHandlerCode, and a response with neither shows nothing.
            if (baseResponse != null && "SUCCESS".equalsIgnoreCase(baseResponse.getStatus())) {
                SessionManagement.showToast(this, getString(R.string.message_dissociate_allergy));
                getDataFromWebService();
            } else if (baseResponse != null && baseResponse.getException() != null) {
                new ErrorHandlerCode(this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
            }
        } else {
            // Any other transaction is handled by BaseActivity.
            super.showResult(objResult, transactionID);
        }
    }

    @Override
    public void onDisplayMessage(String message, int transactionID, int exceptionCode) {
        SessionManagement.dismissProgressDialog();
        // A failed fetch shows the message through the list's info view with the server-error
        // image. A failed dissociation leaves the list as it is and only reports through
        // ErrorHandlerCode. Other transaction ids are ignored.
        if (transactionID == Constants.ApiRequestCode.CHRONIC_PATIENT_ALLERGIES) {
            setInfoView(exceptionCode, mRcyAllergies, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        } else if (transactionID == Constants.ApiRequestCode.DISSOCIATE_ALLERGY) {
            new ErrorHandlerCode(this, exceptionCode, message);
        }
    }

    @Override
    public void showArrayResult(List arrResponse, int requestType) {
        // Only the dialog is dismissed; array responses are not used by this screen.
        SessionManagement.dismissProgressDialog();
    }

    /**
     * method for initiate service call
     */
    private void getDataFromWebService() {
        try {
            // Stored data is drawn first with emptyData false, so a missing or failed stored
            // result shows no error before the network answers.
            loadUIContent(false);
            SessionManagement.showProgressDialog(this);
            // The fetch is keyed by client, user and patient, and its results are handled in
            // showResult and onDisplayMessage under CHRONIC_PATIENT_ALLERGIES.
            mNurseGlobalPresenter.getAllergies(Constants.ApiRequestCode.CHRONIC_PATIENT_ALLERGIES, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoInternet(String message, int transactionID, int exceptionCode) {
        SessionManagement.dismissProgressDialog();
        // Offline, whatever is stored is still shown. Only when nothing could be parsed is the
        // generic error view that loadUIContent draws for a null model replaced by the no-internet
        // view.
        loadUIContent(true);
        if (allergyModel == null) {
            setInfoView(600, mRcyAllergies, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), "", true);
        }
    }

    /**
     * method for load UI of the screen
     */
    private void loadUIContent(boolean emptyData) {
        try {
            // Each call re-reads the stored transaction for this patient and replaces
            // allergyModel, rather than using any network result object.
            allergyModel = new Gson().fromJson(databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.CHRONIC_PATIENT_ALLERGIES, patientId, 0, 0, 0), AllergyModel.class);
            // Three cases: SUCCESS with allergies shows the list; SUCCESS with none shows the
            // no-allergies view; anything else shows an error only when emptyData is true.
            if (allergyModel != null && allergyModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (allergyModel.getPayload() != null && allergyModel.getPayload().getAllergyList() != null && allergyModel.getPayload().getAllergyList().size() > 0) {
                    setInfoViewSuccess(mRcyAllergies, mLlError);
                    // This also replaces any filtered list from an active search with the full
                    // list, while the search text stays in the box.
                    allergyList = allergyModel.getPayload().getAllergyList();
                    allergiesAdapter.setData(listType, allergyList);
                    allergiesAdapter.notifyDataSetChanged();
                } else {
                    setInfoView(902, mRcyAllergies, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.nurse_no_allergies), "", false);
                }
            } else {
                // With emptyData false, a failed or missing stored result changes nothing and
                // keeps whatever was on screen.
                if (emptyData) {
                    if (allergyModel != null && allergyModel.getException() != null) {
                        // The stored exception's own code and message are preferred over the
                        // generic server error.
                        setInfoView(allergyModel.getException().getCode(), mRcyAllergies, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, allergyModel.getException().getMessage(), "", true);
                    } else {
                        setInfoView(901, mRcyAllergies, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListViewItemClick(int position, int action) {
        try {
            // The position is in the list on screen (after a search, the filtered one).
            if (allergyList != null && position < allergyList.size()) {
                // The cast relies on the shown list holding AllergyBean items, which the filtered
                // list always does and the payload list does as the filter reads it.
                AllergyBean allergyBean = (AllergyBean) allergyList.get(position);

                Bundle bundle = new Bundle();
                // Only action 3 is handled; it dissociates the selected allergy by the patient's
                // link id.
                if (action == NurseAllergiesAdapter.CLICK_DISSOCIATE) {
                    // The link id from getUserAllergyID is what the dissociate request carries.
                    dissociateAllergy(allergyBean.getUserAllergyID());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation, then removes the patient's allergy link, as the modify screen does.
     */
    private void dissociateAllergy(int id) {
        // The request is wrapped in a callback handed to confirmRemoval rather than sent at once.
        // When it runs, it carries client id, user id, patient id, the link id and the user name,
        // and its reply is handled in showResult and onDisplayMessage under DISSOCIATE_ALLERGY.
        confirmRemoval(getString(R.string.confirmation_message_dissociate_allergy), () ->
                mNurseGlobalPresenter.dissociateAllergy(Constants.ApiRequestCode.DISSOCIATE_ALLERGY, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId, id, SessionManagement.getUserData(this).getUserName()));
    }
}
