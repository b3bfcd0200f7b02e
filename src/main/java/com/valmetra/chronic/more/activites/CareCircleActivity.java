/*
 * Shows the session user's care circle as one searchable list of active and inactive caretakers,
 * and lets a row be activated, deactivated or removed. onStart sends request 1, and its reply
 * makes loadOfflineData rebuild the list from stored master data entry 1, keeping the full list in
 * careCircleModelListOrg and the shown one in careCircleModelList. Each change to the search text
 * filters from the full list. A row action opens a confirmation dialog whose OK sends request 18,
 * and either reply to it redraws the list. An empty circle hands over to CareCircleInviteActivity
 * and closes this screen.
 */
package com.valmetra.chronic.more.activites;

import android.app.Activity;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.dashboard.adapter.CareCircleAddUserAdapter;
import com.valmetra.chronic.dashboard.model.CareCircleActionResponse;
import com.valmetra.chronic.dashboard.model.CareCircleModel;
import com.valmetra.chronic.dashboard.model.CareGiverType;
import com.valmetra.chronic.dashboard.model.GetCareCircleResponse;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IResultView so network replies arrive in showResult, onDisplayMessage and
 * onNoInternet keyed by request id, and CareActionCallback so the list adapter reports row actions
 * through actionType.
 */
public class CareCircleActivity extends BaseActivity implements View.OnClickListener, IResultView, CareCircleAddUserAdapter.CareActionCallback {
    private final String TAG = CareCircleActivity.class.getSimpleName();

    private View toolbarview, extra_layout;
    private ImageView mImgBack, mImgError, mImgSearch, mImgCancel;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlRetry, mLlError, mInviteUser, mLlToolbar;
    private RecyclerView mRecyclerView;
    /**
     * Parsed stored care circle; it stays null until loadOfflineData runs, and while it is null
     * getCareCircle shows a progress dialog and onNoInternet shows the no-internet panel.
     */
    private GetCareCircleResponse mData;
    private EditText mEtSearch;
    /**
     * List currently given to the adapter: the same object as careCircleModelListOrg when no
     * search is active, otherwise a new filtered list.
     */
    private List<CareCircleModel> careCircleModelList;
    /**
     * Unfiltered list from the last load; getFilterDataList always reads from it, so narrowing a
     * search never depends on an earlier filter result.
     */
    private List<CareCircleModel> careCircleModelListOrg;
    private CareCircleAddUserAdapter careCircleAddUserAdapter;
    private CareGiverType CareGiverlist;
    /**
     * Row and action chosen in actionType, held here so the dialog's OK listener can send them
     * with request 18 when tapped.
     */
    private int selectedGroupId, selectedUserId, selectedType;

    /**
     * Static, so it is shared by every instance; actionType writes the success text for the
     * pending action and showResult reads it when request 18 succeeds.
     */
    public static String mActionMessage = "";

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber event) {
        try {
            // A true status shows extra_layout, hides toolbarview and fires the retry click, which
            // calls getCareCircle to reload the list; a false status swaps the two views back
            // without any request.
            if (event.getNetworkStatus()) {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_care_circle_user_list);
        initView();
    }

    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        extra_layout = findViewById(R.id.extra_layout);
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.care_circle));
        mRecyclerView = findViewById(R.id.recyclerView);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = findViewById(R.id.llError);
        mInviteUser = findViewById(R.id.inviteUser);
        mInviteUser.setOnClickListener(this);
        mLlToolbar = findViewById(R.id.llToolbar);
        mImgSearch = findViewById(R.id.imgSearch);
        mImgSearch.setOnClickListener(this);
        mEtSearch = findViewById(R.id.etSearch);
        mImgCancel = findViewById(R.id.imgCancel);
        mImgCancel.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(CareCircleActivity.this, RecyclerView.VERTICAL, false));
        VerticalSpaceItemDecoration verticalSpaceItemDecoration = new VerticalSpaceItemDecoration(this);
        mRecyclerView.addItemDecoration(verticalSpaceItemDecoration);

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
                    String filterQuery = s.toString().trim();
                    // Filtering runs only after a full list has loaded; before that, typing
                    // changes nothing on screen.
                    if (careCircleModelListOrg != null && careCircleModelListOrg.size() > 0) {
                        // A query of only spaces trims to empty and takes the else branch, which
                        // restores the full list.
                        if (!filterQuery.equals("") && filterQuery.length() > 0) {
                            careCircleModelList = getFilterDataList(filterQuery);
                            mImgCancel.setVisibility(View.VISIBLE);
                            setDataAdapter(careCircleModelList);
                        } else {
                            // Points back at the original list object rather than a copy.
                            careCircleModelList = careCircleModelListOrg;
                            mImgCancel.setVisibility(View.GONE);
                            setDataAdapter(careCircleModelList);
                        }
                        // An empty filter result replaces the list with the no-results panel.
                        if (careCircleModelList != null && careCircleModelList.size() > 0) {
                            setInfoViewSuccess(mRecyclerView, mLlError);
                        } else {
                            setInfoView(902, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so coming back from CareCircleInviteActivity
        // reloads the circle.
        getCareCircle();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any progress dialog left open by a request whose reply has not arrived, so it is
        // not left showing while the screen is stopped.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.llRetry:
                getCareCircle();
                break;
            case R.id.inviteUser:
                try {
                    startActivity(new Intent(this, CareCircleInviteActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imgSearch:
                try {
                    // Only moves focus to the search box; filtering starts once text is typed.
                    mEtSearch.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imgCancel:
                try {
                    if (careCircleAddUserAdapter != null) {
                        // Clearing the text fires afterTextChanged, which restores the full list
                        // and hides this cancel icon.
                        mEtSearch.setText("");
                        getFilterDataList("");
                    } else {
                        mEtSearch.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void showResult(Object result, int requestId) {
        SessionManagement.dismissProgressDialog();
        if (requestId == 1) {
            // The request 1 reply is not read from result; the list is rebuilt from stored master
            // data instead.
            loadOfflineData();
        } else if (requestId == 18) {
            try {
                CareCircleActionResponse response = (CareCircleActionResponse) result;
                // A payload with status SUCCESS shows the text prepared in actionType; any other
                // status shows the generic server error.
                if (response != null && response.getPayload() != null) {
                    if (response.getStatus().equalsIgnoreCase("SUCCESS")) {
                        SessionManagement.showToast(this, mActionMessage);
                    } else {
                        SessionManagement.showToast(this, getString(R.string.server_error));
                    }
                } else {
                    // With no payload, the reply's own exception code and message go to
                    // ErrorHandlerCode when a message is present.
                    if (response.getException() != null && response.getException().getMessage() != null) {
                        new ErrorHandlerCode(this, response.getException().getCode(), response.getException().getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside the try, so the list is requested again even when reading the reply threw,
            // keeping the rows in line with the server after every action.
            getCareCircle();
        } else {
            super.showResult(result, requestId);
        }
    }

    @Override
    public void showArrayResult(List response, int requestId) {

    }

    @Override
    public void onDisplayMessage(String errorMessage, int requestId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        if (requestId == 18) {
            new ErrorHandlerCode(this, errorCode, errorMessage);
            // After a failed action the rows are drawn again from the stored data.
            loadOfflineData();
        } else if (requestId == 1) {
            // A failed load shows the server error panel with the failure's message, in place of
            // the list.
            setInfoView(errorCode, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, errorMessage, "", true);
        }
    }

    @Override
    public void onNoInternet(String errorMessage, int requestId, int errorCode) {
        try {
            SessionManagement.dismissProgressDialog();
            // The no-internet panel only replaces the screen before any data has loaded; once
            // mData is set, the loaded list stays visible.
            if (mData == null) {
                setInfoView(600, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCareCircle() {
        try {
            // Hides any error panel first, so a retry starts from the list view.
            setInfoViewSuccess(mRecyclerView, mLlError);
            if (mData == null) {
                // Progress dialog only for the first load; later reloads refresh without it.
                SessionManagement.showProgressDialog(this);
            }
            // Request id 1 ties the reply to the branches in showResult and onDisplayMessage; the
            // session user id fills both user parameters.
            mPresenter.getCareCircleList(1, disposable, String.valueOf(SessionManagement.getClientId(this)), String.valueOf(SessionManagement.getUserId(this)), String.valueOf(SessionManagement.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //loads the care circle list stored in the local database
    private void loadOfflineData() {
        try {
            // Stored master data entry 1 is parsed with Gson; if it parses to null or its status
            // is not SUCCESS, the final else shows the no-data panel.
            String local = databaseHelper.getMasterData(this, 1);
            Gson gson = new Gson();
            mData = gson.fromJson(local, GetCareCircleResponse.class);
            if (mData != null && mData.getStatus() != null && mData.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (mData.getPayload() != null) {
                    setInfoViewSuccess(mRecyclerView, mLlError);
                    // Active caretakers are added first and inactive ones after, so the list keeps
                    // that order; each row's Active or Inactive label is set here, not read from
                    // the data.
                    careCircleModelList = new ArrayList<>();

                    CareCircleModel careCircle;
                    if (mData.getPayload().getActivecaretakers() != null) {
                        for (GetCareCircleResponse.PayloadBean.ActivecaretakersBean activecaretaker : mData.getPayload().getActivecaretakers()) {
                            // A missing group-active flag defaults to Yes and a missing user id to
                            // 0; a user id that is not a number makes Integer.parseInt throw,
                            // which ends the build before any adapter is set.
                            careCircle = new CareCircleModel(activecaretaker.getUserName(),
                                    activecaretaker.getFirstName(),
                                    activecaretaker.getLastName(),
                                    activecaretaker.getGroupID(),
                                    activecaretaker.getIsGroupActive() == null ? "Yes" : activecaretaker.getIsGroupActive(),
                                    "Active",
                                    activecaretaker.getUserID() == null ? 0 : Integer.parseInt(activecaretaker.getUserID()),
                                    activecaretaker.getMobileNumber(),
                                    activecaretaker.getUserGroupID(),
                                    activecaretaker.getGroupElement());
                            careCircleModelList.add(careCircle);
                        }
                    }

                    if (mData.getPayload().getInactivecaretakers() != null) {
                        for (GetCareCircleResponse.PayloadBean.InactivecaretakersBean inactivecaretaker : mData.getPayload().getInactivecaretakers()) {
                            careCircle = new CareCircleModel(inactivecaretaker.getUserName(),
                                    inactivecaretaker.getFirstName(),
                                    inactivecaretaker.getLastName(),
                                    inactivecaretaker.getGroupID(),
                                    inactivecaretaker.getIsGroupActive() == null ? "Yes" : inactivecaretaker.getIsGroupActive(),
                                    "Inactive",
                                    inactivecaretaker.getUserID() == null ? 0 : Integer.parseInt(inactivecaretaker.getUserID()),
                                    inactivecaretaker.getMobileNumber(),
                                    inactivecaretaker.getUserGroupID(),
                                    inactivecaretaker.getGroupElement());
                            careCircleModelList.add(careCircle);
                        }
                    }

                    // Both fields now refer to the same list; a later search replaces
                    // careCircleModelList with a new list, leaving this one whole for the next
                    // filter.
                    careCircleModelListOrg = careCircleModelList;
                    setDataAdapter(careCircleModelListOrg);

                    // With no caretakers at all, the screen goes straight to the invite flow and
                    // closes itself.
                    if (careCircleModelList.size() == 0) {
                        setInfoView(902, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                        startActivity(new Intent(this, CareCircleInviteActivity.class));
                        finish();
                    }
                } else {
                    // A SUCCESS reply with no payload is handled as an empty circle.
                    startActivity(new Intent(this, CareCircleInviteActivity.class));
                    finish();
                }
            } else {
                setInfoView(902, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // update listAdapter with the data
    private void setDataAdapter(List<CareCircleModel> careCircleModelList) {
        // Builds a new adapter for every list change instead of updating the old one, with this
        // activity as the row action callback.
        careCircleAddUserAdapter = new CareCircleAddUserAdapter(this, careCircleModelList, this);
        mRecyclerView.setAdapter(careCircleAddUserAdapter);
        careCircleAddUserAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps a row when every space-separated word of the search appears, case-insensitively,
     * inside its first or last name. For example, "an sm" keeps Anna Smith (AN in ANNA, SM in
     * SMITH, 2 of 2 words), while "an jo" drops her because JO is in neither name and the inner
     * loop stops at 1 of 2.
     */
    private List<CareCircleModel> getFilterDataList(String search) {
        List<CareCircleModel> filteredList = new ArrayList<>();
        try {
            String[] searchArray = Convert.storeStringAsArrayStr(search, " ");
            int searchCount = 0;
            for (int i = 0; i < careCircleModelListOrg.size(); i++) {
                CareCircleModel eachDoctor = careCircleModelListOrg.get(i);
                searchCount = 0;
                for (int j = 0; j < searchArray.length; j++) {
                    String value = searchArray[j].trim();
                    if (eachDoctor.getFirstName().toUpperCase().contains(value.toUpperCase())
                            || eachDoctor.getLastName().toUpperCase().contains(value.toUpperCase())) {
                        searchCount++;
                        continue;
                    }
                    // A word with no match stops checking this row, so searchCount stays below the
                    // word count.
                    break;
                }
                if (searchCount == searchArray.length) {
                    filteredList.add(eachDoctor);
                }
            }
        } catch (Exception e) {
            // An exception, for example from a null name, ends the scan, and the rows matched
            // before it are still returned.
            e.printStackTrace();
        }
        return filteredList;
    }

    @Override
    public void actionType(CareCircleModel item, int userId, int groupId, int groupType) {
        try {
            // Saved to fields because the OK listener below reads them only when tapped, after
            // this method has returned.
            selectedUserId = userId;
            selectedGroupId = groupId;
            selectedType = groupType;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            final View dialogLayout = inflater.inflate(R.layout.signout_dialog_layout, null);
            builder.setView(dialogLayout);

            final AlertDialog myAlertDialog = builder.create();
            // A transparent window background lets only the inflated layout's own drawing show.
            myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView messageView = dialogLayout.findViewById(R.id.tvConfirmationMessage);
            // Group type 1 means activate, 2 (the switch turned off) deactivate, any other value remove. The success text
            // is prepared now but shown only after request 18 succeeds.
            if (selectedType == 1) {
                messageView.setText(String.format(getString(R.string.confirmation_activate_user), item.getFirstName(), item.getLastName()));
                mActionMessage = String.format(getString(R.string.message_activate_user_success), item.getFirstName(), item.getLastName());
            } else if (selectedType == 2) {
                messageView.setText(String.format(getString(R.string.confirmation_deactivate_user), item.getFirstName(), item.getLastName()));
                mActionMessage = String.format(getString(R.string.message_deactivate_user_success), item.getFirstName(), item.getLastName());
            } else {
                messageView.setText(String.format(getString(R.string.confirmation_inactivate_user), item.getFirstName(), item.getLastName()));
                mActionMessage = String.format(getString(R.string.message_inactivate_user_success), item.getFirstName(), item.getLastName());
            }

            dialogLayout.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myAlertDialog.dismiss();
                    // Clearing the search restores the full list through the text watcher before
                    // the action is sent.
                    mEtSearch.setText("");
                    // When offline, the action is not sent and only a toast appears.
                    if (SessionManagement.checkConnection(CareCircleActivity.this)) {
                        mPresenter.actionCareCircle(18, disposable, SessionManagement.getClientId(CareCircleActivity.this), selectedUserId, selectedGroupId, selectedType);
                    } else {
                        SessionManagement.showToast(CareCircleActivity.this, getString(R.string.no_internet_perform_action));
                    }
                }
            });
            dialogLayout.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myAlertDialog.dismiss();
                    // Redraws every row from its model, which this dialog has not changed, so a
                    // control the user touched on the row shows its previous state again.
                    careCircleAddUserAdapter.notifyDataSetChanged();
                }
            });
            myAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
