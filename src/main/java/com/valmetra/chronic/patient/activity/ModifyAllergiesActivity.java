/*
 * Shows a patient's allergies in two tabs: allergies that can still be linked to the patient and
 * allergies already linked, which can be unlinked. Each load first draws whatever response is
 * stored locally, then requests GET_USER_ALLERGIES through the shared presenter; the result
 * callbacks rebuild the screen from that stored response. Tab position sets selectedType, which
 * decides which model, list, adapter and error view every loader, filter and callback uses. The
 * search box filters the shown tab's full list by words. Associate and dissociate requests reload
 * the data once they succeed.
 */
package com.valmetra.chronic.patient.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.model.AllergyBean;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.ModifyAllergiesAdapter;
import com.valmetra.chronic.patient.model.AssociateAllergyRequest;
import com.valmetra.chronic.patient.model.ModifyAllergiesModel;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

public class ModifyAllergiesActivity extends BaseActivity implements IResultView, ModifyAllergiesAdapter.IItemClickCallback {
    /**
     * Tag passed to ELog when the associate, dissociate or result handlers catch an exception.
     */
    private final String TAG = "ModifyAllergiesActivity";
    private ImageView mImgBack, mImgMenu1, mImgBackSearch, mImgSearchCancel, mImgError;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails, mToolbarview;
    private LinearLayout mLlRetry, mLlError, mLlToolbar, mLlSearch, mLlData;
    private EditText mEtSearch;
    private RecyclerView mRcyAssociate, mRcyDissociate;
    private TabLayout mTabs;
    private ModifyAllergiesAdapter availableListAdapter, assignListAdapter;
    /**
     * Each "Org" field points at the full list for its tab, while the plain field holds what the
     * adapter shows, which is either that same list or a new filtered list built by
     * getFilterDataList; raw List types hold AllergyBean items.
     */
    private List availableList, assignList, assignListOrg, availableListOrg;
    /**
     * Both stay null until loadUIContent parses a response; the error callbacks and the getter
     * methods treat null as "nothing loaded yet" for that tab.
     */
    private ModifyAllergiesModel assignModel, availableModel;
    /**
     * Patient whose allergies are edited, read from the launching intent; it stays 0 when the
     * extra or the whole bundle is missing.
     */
    private int patientId;
    private LinearLayout mLlDataAssociate, mLlDataDissociate;
    /**
     * Either "ASSOCIATE" (tab 0) or "DISSOCIATE" (tab 1); the initial value matches the tab that
     * TabLayout selects first.
     */
    private String selectedType = "ASSOCIATE";

    @Override
    public void onBackPressed() {
        // While the search bar is open, back closes it through the search-back button's click
        // handler instead of leaving the screen.
        try {
            if (mLlSearch.getVisibility() == View.VISIBLE) {
                mImgBackSearch.performClick();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber mNetworkSubscriber) {
        try {
            if (mNetworkSubscriber.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_allergies);
        Bundle intentBundle = getIntent().getExtras();
        if (intentBundle != null) {
            patientId = intentBundle.getInt("patientId", 0);
        }
        initView();
    }

    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        // The toolbar back arrow uses the same path as the system back key, so it also closes an
        // open search first.
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);

        mImgMenu1 = findViewById(R.id.imgMenu1);
        mImgMenu1.setImageResource(R.drawable.ic_search);
        mImgMenu1.setVisibility(View.VISIBLE);
        // Switches the toolbar to search mode. mLlToolbar, mLlSearch and mEtSearch are only
        // assigned further down, which works because the click can only happen after initView has
        // finished.
        mImgMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mLlToolbar.setVisibility(View.GONE);
                    mLlSearch.setVisibility(View.VISIBLE);
                    mEtSearch.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mLlToolbar = findViewById(R.id.llToolbar);
        mToolbarview = findViewById(R.id.toolbarview);

        mImgBackSearch = findViewById(R.id.imgBackSearch);
        // Leaves search mode. Clearing the text fires the TextWatcher, which restores the full
        // list before the normal toolbar comes back.
        mImgBackSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Infrastructure.hideSoftKeyboard(ModifyAllergiesActivity.this);
                    mEtSearch.setText("");
                    mLlSearch.setVisibility(View.GONE);
                    mLlToolbar.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mEtSearch = findViewById(R.id.etSearch);

        mImgSearchCancel = findViewById(R.id.imgSearchCancel);
        // Only clears the query; search mode stays open, and the TextWatcher restores the full
        // list and hides this icon.
        mImgSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mEtSearch.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mLlSearch = findViewById(R.id.llSearch);

        mTabs = findViewById(R.id.tabs);
        mRcyAssociate = findViewById(R.id.rcyAssociate);
        // Both tabs have their own RecyclerView, and loadUIContent shows one container and hides
        // the other.
        mRcyAssociate.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRcyAssociate.addItemDecoration(new VerticalSpaceItemDecoration(this));
        mLlDataAssociate = findViewById(R.id.llDataAssociate);
        mRcyDissociate = findViewById(R.id.rcyDissociate);
        mRcyDissociate.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRcyDissociate.addItemDecoration(new VerticalSpaceItemDecoration(this));
        mLlDataDissociate = findViewById(R.id.llDataDissociate);
        mLlData = findViewById(R.id.llData);

        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        // Retry reloads whichever tab is selected; the reconnect handler also triggers it through
        // performClick.
        mLlRetry.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        getDataFromWebService();
                    }
                });
        mLlError = findViewById(R.id.llError);

        // Tab order matters: updateType maps position 0 to ASSOCIATE and 1 to DISSOCIATE.
        if (mTabs != null) {
            mTabs.removeAllTabs();
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.associate)));
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.dissociate)));
        }

        Infrastructure.setFontStyle(this, mTabs);

        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    updateType(tab.getPosition());
                    mEtSearch.setText("");
                    mLlToolbar.setVisibility(View.VISIBLE);
                    mLlSearch.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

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
                    String strServiceType = editable.toString().trim();
                    setSearchFilterData(strServiceType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStart() {
        // Adapters are recreated and data fetched on every start, so coming back to the screen
        // always reloads from the server. On the first start the list fields are still null, so
        // the adapters only get their data through setData in loadUIContent.
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.manage_allergies));
        assignListAdapter = new ModifyAllergiesAdapter(this, "DISSOCIATE", assignListOrg, this);
        mRcyDissociate.setAdapter(assignListAdapter);
        availableListAdapter = new ModifyAllergiesAdapter(this, "ASSOCIATE", availableList, this);
        mRcyAssociate.setAdapter(availableListAdapter);
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        // The progress dialog and keyboard are dismissed here so they do not stay up while the
        // screen is not visible.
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
    public void showResult(Object displayObject, int id) {
        // The response object itself is not read; loadUIContent(true) rebuilds the current tab
        // from the stored response and may show an error view this time.
        if (id == Constants.ApiRequestCode.GET_USER_ALLERGIES) {
            SessionManagement.dismissProgressDialog();
            loadUIContent(true);
        } else if (id == Constants.ApiRequestCode.ASSOCIATE_ALLERGY) {
            SessionManagement.dismissProgressDialog();
            try {
                BaseResponse baseResponse = (BaseResponse) displayObject;
                // A status of "SUCCESS" in any case counts as success; the server's own message is
                // shown if present, else a built-in one, and then the data is reloaded so the
                // allergy moves to the other tab's list.
                if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (baseResponse.getPayload() != null && baseResponse.getPayload().getMessage() != null) {
                        SessionManagement.showToast(ModifyAllergiesActivity.this, baseResponse.getPayload().getMessage());
                    } else {
                        SessionManagement.showToast(ModifyAllergiesActivity.this, getString(R.string.message_associate_allergy));
                    }
                    getDataFromWebService();
                } else {
                    // Failures use the server's error code and message when a message is present,
                    // otherwise error code 901 with the generic server error text.
                    if (baseResponse.getException() != null && baseResponse.getException().getMessage() != null) {
                        new ErrorHandlerCode(ModifyAllergiesActivity.this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(ModifyAllergiesActivity.this, 901, getString(R.string.server_error));
                    }
                }
            } catch (Exception e) {
                // A response that is not a BaseResponse, or a status that cannot be read, ends up
                // here and is only logged, leaving the screen as it was.
                ELog.e(TAG, "Exception in showResult ASSOCIATE ALLERGY", e);
            }
        } else if (id == Constants.ApiRequestCode.DISSOCIATE_ALLERGY) {
            SessionManagement.dismissProgressDialog();
            try {
                BaseResponse baseResponse = (BaseResponse) displayObject;
                // Same handling as the associate branch, using the dissociate success text as the
                // fallback message.
                if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (baseResponse.getPayload() != null && baseResponse.getPayload().getMessage() != null) {
                        SessionManagement.showToast(ModifyAllergiesActivity.this, baseResponse.getPayload().getMessage());
                    } else {
                        SessionManagement.showToast(ModifyAllergiesActivity.this, getString(R.string.message_dissociate_allergy));
                    }
                    getDataFromWebService();
                } else {
                    if (baseResponse.getException() != null && baseResponse.getException().getMessage() != null) {
                        new ErrorHandlerCode(ModifyAllergiesActivity.this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(ModifyAllergiesActivity.this, 901, getString(R.string.server_error));
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult DISSOCIATE ALLERGY", e);
            }
        } else {
            super.showResult(displayObject, id);
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int errCode) {
        // A failed list load only fills the whole screen with an error and retry button when the
        // current tab has no parsed model yet; when a list is already on screen it stays, and the
        // error is reported through ErrorHandlerCode.
        if (requestCode == Constants.ApiRequestCode.GET_USER_ALLERGIES) {
            SessionManagement.dismissProgressDialog();
            if (selectedType.equalsIgnoreCase("ASSOCIATE")) {
                if (availableModel == null) {
                    setInfoView(errCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                } else {
                    new ErrorHandlerCode(ModifyAllergiesActivity.this, errCode, message);
                }
            } else if (selectedType.equalsIgnoreCase("DISSOCIATE")) {
                if (assignModel == null) {
                    setInfoView(errCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                } else {
                    new ErrorHandlerCode(ModifyAllergiesActivity.this, errCode, message);
                }
            } else {
                new ErrorHandlerCode(ModifyAllergiesActivity.this, errCode, message);
            }
        } else if (requestCode == Constants.ApiRequestCode.ASSOCIATE_ALLERGY) {
            // Failed associate or dissociate calls only report the error, since the lists on
            // screen are unchanged.
            SessionManagement.dismissProgressDialog();
            new ErrorHandlerCode(ModifyAllergiesActivity.this, errCode, message);
        } else if (requestCode == Constants.ApiRequestCode.DISSOCIATE_ALLERGY) {
            SessionManagement.dismissProgressDialog();
            new ErrorHandlerCode(ModifyAllergiesActivity.this, errCode, message);
        }
    }

    @Override
    public void showArrayResult(List displayArray, int id) {
        // This screen expects no array results, so the callback only closes any progress dialog.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onNoInternet(String message, int requestCode, int errCode) {
        // The dialog is closed before branching, so it also closes for request codes that none of
        // the branches below handle.
        SessionManagement.dismissProgressDialog();
        // Same choice as onDisplayMessage between a full-screen error with retry and a report that
        // leaves the current list visible.
        if (requestCode == Constants.ApiRequestCode.GET_USER_ALLERGIES) {
            if (selectedType.equalsIgnoreCase("ASSOCIATE")) {
                if (availableModel == null) {
                    setInfoView(errCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                } else {
                    new ErrorHandlerCode(ModifyAllergiesActivity.this, errCode, message);
                }
            } else if (selectedType.equalsIgnoreCase("DISSOCIATE")) {
                if (assignModel == null) {
                    setInfoView(errCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                } else {
                    new ErrorHandlerCode(ModifyAllergiesActivity.this, errCode, message);
                }
            } else {
                new ErrorHandlerCode(ModifyAllergiesActivity.this, errCode, message);
            }
        } else if (requestCode == Constants.ApiRequestCode.ASSOCIATE_ALLERGY) {
            new ErrorHandlerCode(ModifyAllergiesActivity.this, errCode, message);
        } else if (requestCode == Constants.ApiRequestCode.DISSOCIATE_ALLERGY) {
            new ErrorHandlerCode(ModifyAllergiesActivity.this, errCode, message);
        }
    }

    private void getDataFromWebService() {
        try {
            // The stored response is drawn first with errors hidden (false), so a previously
            // loaded list appears at once while the fresh request is running.
            loadUIContent(false);
            switch (selectedType) {
                case "ASSOCIATE":
                    getAvailableList();
                    break;
                case "DISSOCIATE":
                    getAssignList();
                    break;
                default:
                    getAvailableList();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAssignList() {
        if (assignModel == null) {
            SessionManagement.showProgressDialog(ModifyAllergiesActivity.this);
        }
        // Both getters send the same GET_USER_ALLERGIES request, because one response has both
        // associated and unassociated lists; they differ only in which model decides whether the
        // blocking progress dialog is shown, so it appears on a tab's first load but not on later
        // refreshes.
        mNurseGlobalPresenter.getUserAllergies(Constants.ApiRequestCode.GET_USER_ALLERGIES, disposable, SessionManagement.getUserData(ModifyAllergiesActivity.this).getClientID(), SessionManagement.getUserData(ModifyAllergiesActivity.this).getUserID(), patientId);
    }

    private void getAvailableList() {
        if (availableModel == null) {
            SessionManagement.showProgressDialog(ModifyAllergiesActivity.this);
        }
        mNurseGlobalPresenter.getUserAllergies(Constants.ApiRequestCode.GET_USER_ALLERGIES, disposable, SessionManagement.getUserData(ModifyAllergiesActivity.this).getClientID(), SessionManagement.getUserData(ModifyAllergiesActivity.this).getUserID(), patientId);
    }

    private void updateType(int position) {
        // Any position other than 0 or 1 falls back to ASSOCIATE, and every change reloads the
        // data for the new tab.
        switch (position) {
            case 0:
                selectedType = "ASSOCIATE";
                break;
            case 1:
                selectedType = "DISSOCIATE";
                break;
            default:
                selectedType = "ASSOCIATE";
        }
        getDataFromWebService();
    }

    private void setSearchFilterData(String searchText) {
        // Works on the selected tab only; the other tab keeps the filtered or full list it had.
        if (selectedType.equalsIgnoreCase("DISSOCIATE")) {
            // With nothing loaded, or an empty full list, only the cancel icon is toggled, so the
            // "no data" view from loadUIContent stays up instead of a "no results" view.
            if (assignListOrg != null && assignListOrg.size() > 0) {
                if (!searchText.equals("") && searchText.length() > 0) {
                    // A non-empty query builds a new filtered list, leaving assignListOrg as the
                    // full list; an empty query points assignList back at the full list.
                    assignList = getFilterDataList(assignListOrg, searchText);
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                    assignListAdapter.setData(assignList);
                    assignListAdapter.notifyDataSetChanged();
                } else {
                    assignList = assignListOrg;
                    mImgSearchCancel.setVisibility(View.GONE);
                    assignListAdapter.setData(assignList);
                    assignListAdapter.notifyDataSetChanged();
                }
                // An empty filter result swaps the list for the "no results found" view with code
                // 902; any match brings the list back.
                if (assignList != null && assignList.size() > 0) {
                    setInfoViewSuccess(mLlData, mLlError);
                } else {
                    setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                }
            } else {
                if (!searchText.equals("")) {
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                } else {
                    mImgSearchCancel.setVisibility(View.GONE);
                }
            }
        } else {
            // Mirror of the DISSOCIATE branch using the available list, its full copy and its
            // adapter.
            if (availableListOrg != null && availableListOrg.size() > 0) {
                if (!searchText.equals("") && searchText.length() > 0) {
                    availableList = getFilterDataList(availableListOrg, searchText);
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                    availableListAdapter.setData(availableList);
                    availableListAdapter.notifyDataSetChanged();
                } else {
                    availableList = availableListOrg;
                    mImgSearchCancel.setVisibility(View.GONE);
                    availableListAdapter.setData(availableList);
                    availableListAdapter.notifyDataSetChanged();
                }
                if (availableList != null && availableList.size() > 0) {
                    setInfoViewSuccess(mLlData, mLlError);
                } else {
                    setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                }
            } else {
                if (!searchText.equals("")) {
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                } else {
                    mImgSearchCancel.setVisibility(View.GONE);
                }
            }
        }
    }

    // Keeps the allergies whose name, description or modified date contains every search word
    private List getFilterDataList(List allergies, String searchText) {
        List filterList = new ArrayList();
        try {
            if (allergies != null && allergies.size() > 0) {
                String[] searchTexts = Convert.storeStringAsArrayStr(searchText, " ");
                for (int i = 0; i < allergies.size(); i++) {
                    AllergyBean allergyBean = (AllergyBean) allergies.get(i);
                    // cnt counts matched words and can only reach searchTexts.length after the
                    // last word matches, so each allergy is added at most once.
                    int cnt = 0;
                    for (int j = 0; j < searchTexts.length; j++) {
                        String userText = searchTexts[j].trim().toLowerCase();
                        // The date string depends only on the allergy, so it is the same for every
                        // word in the inner loop.
                        String modifiedDate = DateUtils.getDateString(DateUtils.millisecondsToDate(allergyBean.getModifiedDate()), "MMMM dd, yyyy hh:mm:ss a");
                        if ((allergyBean.getAllergyName() != null && allergyBean.getAllergyName().toLowerCase().contains(userText)) ||
                                (allergyBean.getDescription() != null && allergyBean.getDescription().toLowerCase().contains(userText)) ||
                                (modifiedDate != null && modifiedDate.toLowerCase().contains(userText))) {
                            cnt = cnt + 1;
                            if (cnt == searchTexts.length) {
                                filterList.add(allergyBean);
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception, such as an item that is not an AllergyBean, ends filtering early and
            // returns the matches found so far.
            e.printStackTrace();
        }
        return filterList;
    }

    /**
     * Rebuilds the selected tab from the response stored through databaseHelper for
     * GET_USER_ALLERGIES and this patient, parsed with Gson. showException is false for the
     * pre-request draw and true after a successful request, so failure views only appear once the
     * server has answered.
     */
    private void loadUIContent(boolean showException) {
        try {
            if (selectedType.equalsIgnoreCase("DISSOCIATE")) {
                String response = databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.GET_USER_ALLERGIES, patientId, 0, 0, 0);
                Gson gson = new Gson();
                assignModel = gson.fromJson(response, ModifyAllergiesModel.class);

                // A model whose status is null makes equalsIgnoreCase throw; the outer catch takes
                // it and leaves the views unchanged.
                if (assignModel != null && assignModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    // The existing list object is reused and refilled, so the adapter gets a list
                    // holding exactly the payload's associated allergies, or nothing.
                    if (assignList == null) {
                        assignList = new ArrayList();
                    }
                    assignList.clear();
                    if (assignModel.getPayload() != null && assignModel.getPayload().getAssociatedAllergies() != null && assignModel.getPayload().getAssociatedAllergies().size() > 0) {
                        assignList.addAll(assignModel.getPayload().getAssociatedAllergies());
                    }
                    // assignListOrg now points at the same list as assignList, so the full list is
                    // the one just rebuilt.
                    assignListOrg = assignList;
                    if (assignListOrg.size() > 0) {
                        setInfoViewSuccess(mLlData, mLlError);
                        mLlDataDissociate.setVisibility(View.VISIBLE);
                        mLlDataAssociate.setVisibility(View.GONE);
                        assignListAdapter.setData(assignList);
                        assignListAdapter.notifyDataSetChanged();
                        // A query still in the box is applied again, so a reload after a
                        // dissociate keeps the user's filter.
                        if (!mEtSearch.getText().toString().trim().equals("")) {
                            setSearchFilterData(mEtSearch.getText().toString().trim());
                        }
                    } else {
                        // An empty associated list shows the "no allergies" view with code 902
                        // rather than an empty RecyclerView.
                        setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.nurse_no_allergies), "", false);
                    }
                } else {
                    // Missing or failed data gives the server's exception code and message when
                    // present, else code 901; with showException false nothing is shown, so a
                    // missing stored response does not flash an error before the request ends.
                    if (showException) {
                        if (assignModel != null && assignModel.getException() != null) {
                            setInfoView(assignModel.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, assignModel.getException().getMessage(), "", true);
                        } else {
                            setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                        }
                    }
                }
            } else {
                // Same steps for the associate tab, built from the payload's unassociated
                // allergies.
                String response = databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.GET_USER_ALLERGIES, patientId, 0, 0, 0);
                Gson gson = new Gson();
                availableModel = gson.fromJson(response, ModifyAllergiesModel.class);

                if (availableModel != null && availableModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (availableList == null) {
                        availableList = new ArrayList();
                    }
                    availableList.clear();
                    if (availableModel.getPayload() != null && availableModel.getPayload().getUnassociatedAllergies() != null && availableModel.getPayload().getUnassociatedAllergies().size() > 0) {
                        availableList.addAll(availableModel.getPayload().getUnassociatedAllergies());
                    }
                    availableListOrg = availableList;
                    if (availableListOrg.size() > 0) {
                        setInfoViewSuccess(mLlData, mLlError);
                        mLlDataDissociate.setVisibility(View.GONE);
                        mLlDataAssociate.setVisibility(View.VISIBLE);
                        availableListAdapter.setData(availableList);
                        availableListAdapter.notifyDataSetChanged();
                        if (!mEtSearch.getText().toString().trim().equals("")) {
                            setSearchFilterData(mEtSearch.getText().toString().trim());
                        }
                    } else {
                        // No unassociated allergies left gives a "no data available" view with
                        // code 902.
                        setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
                    }
                } else {
                    if (showException) {
                        if (availableModel != null && availableModel.getException() != null) {
                            setInfoView(availableModel.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, availableModel.getException().getMessage(), "", true);
                        } else {
                            setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListViewItemClick(int position, int action, Object obj) {
        Bundle bundle = new Bundle();
        // Associating runs right away, while dissociating asks for confirmation first; other
        // action codes are ignored.
        switch (action) {
            case ModifyAllergiesAdapter.CLICK_ASSOCIATE:
                associate(obj);
                break;
            case ModifyAllergiesAdapter.CLICK_DISSOCIATE:
                confirmDissociate(ModifyAllergiesActivity.this, obj);
                break;
        }
    }

    private void associate(Object obj) {
        try {
            // Connectivity is checked before anything else; without it no request is made and code
            // 600 is reported with the no-internet message.
            if (SessionManagement.checkConnection(ModifyAllergiesActivity.this)) {
                AllergyBean allergyBean = (AllergyBean) obj;
                // A null bean sends nothing and opens no progress dialog.
                if (allergyBean != null) {
                    SessionManagement.showProgressDialog(ModifyAllergiesActivity.this);
                    // The request's UserID is the patient and its DocID is the signed-in user,
                    // together with the client and the chosen allergy's id.
                    AssociateAllergyRequest reqModel = new AssociateAllergyRequest();
                    reqModel.setClientID(SessionManagement.getClientId(ModifyAllergiesActivity.this));
                    reqModel.setUserID(patientId);
                    reqModel.setDocID(SessionManagement.getUserId(ModifyAllergiesActivity.this));
                    reqModel.setAllergyID(allergyBean.getAllergyID());

                    mNurseGlobalPresenter.associateAllergy(Constants.ApiRequestCode.ASSOCIATE_ALLERGY, disposable, SessionManagement.getUserData(ModifyAllergiesActivity.this).getClientID(), SessionManagement.getUserData(ModifyAllergiesActivity.this).getUserID(), patientId, reqModel);
                }
            } else {
                new ErrorHandlerCode(ModifyAllergiesActivity.this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in associate", e);
        }
    }

    private void confirmDissociate(Context context, Object obj) {
        // The layout is inflated with no parent because the dialog builder attaches it as the
        // dialog's content view.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_delete_confirmation, null);
        dialogBuilder.setView(view);

        final AlertDialog myAlertDialog = dialogBuilder.create();
        // A transparent window background lets the layout's own background show; requireNonNull
        // throws if the dialog has no window.
        Objects.requireNonNull(myAlertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvConfirmationMessage = view.findViewById(R.id.tvConfirmationMessage);
        TextView btnYes = view.findViewById(R.id.btnYes);
        TextView btnNo = view.findViewById(R.id.btnNo);

        tvConfirmationMessage.setText(getString(R.string.confirmation_message_dissociate_allergy));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request so the progress dialog shown by dissociate
                // is not behind it.
                myAlertDialog.dismiss();
                dissociate(obj);
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });

        myAlertDialog.show();
    }

    private void dissociate(Object obj) {
        try {
            // Same connectivity and null checks as associate; the no-internet case reports code
            // 600.
            if (SessionManagement.checkConnection(ModifyAllergiesActivity.this)) {
                AllergyBean allergyBean = (AllergyBean) obj;
                if (allergyBean != null) {
                    SessionManagement.showProgressDialog(ModifyAllergiesActivity.this);

                    // Dissociating identifies the patient's link to the allergy by
                    // getUserAllergyID, not the allergy id used for associating, and also sends
                    // the signed-in user's name.
                    mNurseGlobalPresenter.dissociateAllergy(Constants.ApiRequestCode.DISSOCIATE_ALLERGY, disposable, SessionManagement.getUserData(ModifyAllergiesActivity.this).getClientID(), SessionManagement.getUserData(ModifyAllergiesActivity.this).getUserID(), patientId, allergyBean.getUserAllergyID(), SessionManagement.getUserData(ModifyAllergiesActivity.this).getUserName());
                }
            } else {
                new ErrorHandlerCode(ModifyAllergiesActivity.this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in dissociate", e);
        }
    }
}
