/*
 * Lets the signed-in user link vaccinations to a patient or unlink them, using two tabs and a
 * search bar that filters the current tab's list. Both tabs come from one GET_USER_VACCINATIONS
 * request for the patientId from the launching intent. For that request, showResult ignores the
 * object it receives and calls loadUIContent, which parses the JSON that databaseHelper returns
 * for the request code and patient. Item buttons call onListViewItemClick, which sends an
 * associate or dissociate request, and a SUCCESS reply reloads the list. selectedType decides
 * which tab's fields every load, search and error path touches.
 */
package com.valmetra.chronic.patient.activity;

import android.content.Context;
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
import com.valmetra.chronic.more.model.VaccinationBean;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.ModifyVaccinationAdapter;
import com.valmetra.chronic.patient.model.AssociateVaccinationRequest;
import com.valmetra.chronic.patient.model.ModifyVaccinationModel;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * Network replies arrive through the IResultView methods below and item button taps through
 * ModifyVaccinationAdapter.IItemClickCallback. Both routes end in loadUIContent or in a new
 * request.
 */
public class ModifyVaccinationActivity extends BaseActivity implements IResultView, ModifyVaccinationAdapter.IItemClickCallback {
    /**
     * Tag passed to ELog when showResult, associate or dissociate catches an exception.
     */
    private final String TAG = "ModifyVaccinationActivity";

    // Hard Key imgBack Listener
    @Override
    public void onBackPressed() {
        try {
            // While the search bar is open, the back key only closes it by running the search back
            // button's listener, which also clears the query. A second press leaves the screen.
            if (mLlSearch.getVisibility() == View.VISIBLE) {
                mImgBackSearch.performClick();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Network Status Listener
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            // When the connection returns, the offline banner is hidden and the retry row's
            // listener is fired, which reloads the current tab. While offline the banner is shown
            // and nothing is fetched.
            if (networkSubscriber.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Views
    //ToolBar
    private ImageView mImgBack, mImgMenu1, mImgSearchCancel, mImgBackSearch;
    /**
     * mToolbarview is the banner that getNetworkStatus toggles. mLlToolbar and mLlSearch are
     * swapped so that only one of the title bar and the search bar shows at a time.
     */
    private TextView mTvToolbarTitle, mToolbarview;
    private LinearLayout mLlToolbar, mLlSearch;
    private EditText mEtSearch;

    private TabLayout mTabs;

    private RecyclerView mRcyAssociate;
    private LinearLayout mLlDataAssociate;

    private RecyclerView mRcyDissociate;
    private LinearLayout mLlDataDissociate;

    /**
     * mLlData and mLlError are the two states that setInfoView and setInfoViewSuccess switch
     * between. mLlRetry sits in the error state and reloads the current tab when tapped.
     */
    private LinearLayout mLlData, mLlError, mLlRetry;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;

    //Checks
    private String selectedType = "ASSOCIATE";

    //Data
    private int patientId;

    /**
     * Vaccinations already linked to the patient, which the Dissociate tab shows. assignListOrg
     * holds the full list and assignList the list on screen. They are the same object until a
     * search assigns a filtered copy to assignList.
     */
    private List assignList;
    private List assignListOrg;
    /**
     * Parsed response for the Dissociate tab. While it is null, the first load shows a progress
     * dialog, and a failed list request replaces the content with the retry view instead of
     * raising an ErrorHandlerCode.
     */
    private ModifyVaccinationModel assignModel;
    private ModifyVaccinationAdapter assignListAdapter;

    /**
     * Vaccinations not yet linked to the patient, which the Associate tab offers. The Org and
     * working fields follow the same aliasing rule as assignList and assignListOrg.
     */
    private List availableList;
    private List availableListOrg;
    private ModifyVaccinationModel availableModel;
    private ModifyVaccinationAdapter availableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_vaccination);
        //Args
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Defaults to 0 when the extra is missing, and keeps its initial 0 when there are no
            // extras at all. It is sent with every request and is also passed to databaseHelper
            // when the stored response is read back.
            patientId = extras.getInt("patientId", 0);
        }
        initView();
    }

    private void initView() {
        //Toolbar
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);

        mImgMenu1 = findViewById(R.id.imgMenu1);
        mImgMenu1.setImageResource(R.drawable.ic_search);
        mImgMenu1.setVisibility(View.VISIBLE);
        // This listener reads mLlToolbar, mLlSearch and mEtSearch only when clicked. That works
        // because initView looks them up further down, before any click can happen.
        mImgMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        //Search
        mImgBackSearch = findViewById(R.id.imgBackSearch);
        // Closing search hides the keyboard and clears the text first. Clearing fires
        // afterTextChanged with an empty key, which restores the full list for the current tab
        // before the title bar returns.
        mImgBackSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Infrastructure.hideSoftKeyboard(ModifyVaccinationActivity.this);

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
        // Clearing the text runs the TextWatcher with an empty key, which puts the full list back
        // and hides this cancel icon again.
        mImgSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mEtSearch.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mLlSearch = findViewById(R.id.llSearch);

        //Tabs
        mTabs = findViewById(R.id.tabs);

        //Associate
        mRcyAssociate = findViewById(R.id.rcyAssociate);
        mRcyAssociate.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRcyAssociate.addItemDecoration(new VerticalSpaceItemDecoration(this));

        mLlDataAssociate = findViewById(R.id.llDataAssociate);

        //Dissociate
        mRcyDissociate = findViewById(R.id.rcyDissociate);
        mRcyDissociate.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRcyDissociate.addItemDecoration(new VerticalSpaceItemDecoration(this));

        mLlDataDissociate = findViewById(R.id.llDataDissociate);

        //Common Views
        mLlData = findViewById(R.id.llData);

        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);

        mLlRetry = findViewById(R.id.llRetry);
        // Retry reloads whichever tab selectedType names: first from stored data, then from the
        // server.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromWebService();
            }
        });

        mLlError = findViewById(R.id.llError);

        //Set Tabs
        if (mTabs != null) {
            // updateType maps position 0 to ASSOCIATE and position 1 to DISSOCIATE, so this tab
            // order must match that mapping.
            mTabs.removeAllTabs();
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.associate)));
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.dissociate)));
        }

        //Set Font Family
        Infrastructure.setFontStyle(ModifyVaccinationActivity.this, mTabs);

        //Event Listeners
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // updateType switches selectedType and starts a load for the new tab before
                    // the query is cleared. A query typed on the old tab may be reapplied once by
                    // the stored-data load, and then the clear below restores the new tab's full
                    // list.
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
            public void afterTextChanged(Editable s) {
                try {
                    // The trimmed text drives filtering on every edit, including the clears done
                    // in code elsewhere in this activity.
                    String cs = s.toString().trim();
                    setSearchFilterData(cs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Adapters are rebuilt and the current tab is reloaded on every start, so returning to the
        // screen fetches the list again.
        mTvToolbarTitle.setText(getString(R.string.manage_vaccinations));

        // The adapter built in DISSOCIATE mode is attached to the Dissociate list and shows linked
        // vaccinations. Each adapter starts with whatever list its field holds at this point, and
        // loadUIContent later hands it fresh data through setData.
        assignListAdapter = new ModifyVaccinationAdapter(ModifyVaccinationActivity.this, "DISSOCIATE", assignListOrg, this);
        mRcyDissociate.setAdapter(assignListAdapter);

        // The adapter built in ASSOCIATE mode is attached to the Associate list and shows the
        // unlinked vaccinations from availableList.
        availableListAdapter = new ModifyVaccinationAdapter(ModifyVaccinationActivity.this, "ASSOCIATE", availableList, this);
        mRcyAssociate.setAdapter(availableListAdapter);

        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // A progress dialog left open by a pending request is dismissed when the screen stops
            // being visible, and the keyboard is hidden.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(ModifyVaccinationActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showResult(Object object, int requestCode) {
        // For the list request, the passed object is not used. loadUIContent(true) reads the
        // stored response, and the true flag lets it show an error view when that response is not
        // SUCCESS.
        if (requestCode == Constants.ApiRequestCode.GET_USER_VACCINATIONS) {
            SessionManagement.dismissProgressDialog();
            loadUIContent(true);
        } else if (requestCode == Constants.ApiRequestCode.ASSOCIATE_VACCINATION) {
            SessionManagement.dismissProgressDialog();

            try {
                BaseResponse baseResponse = (BaseResponse) object; // A generic response class

                // Status is compared without regard to case. On SUCCESS, the server's payload
                // message is shown if there is one, otherwise a local string, and then the current
                // tab is reloaded so the list reflects the change.
                if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (baseResponse.getPayload() != null && baseResponse.getPayload().getMessage() != null) {
                        SessionManagement.showToast(ModifyVaccinationActivity.this, baseResponse.getPayload().getMessage());
                    } else {
                        SessionManagement.showToast(ModifyVaccinationActivity.this, getString(R.string.message_associate_vaccination));
                    }

                    //Call For List
                    getDataFromWebService();
                } else {
                    // A non-SUCCESS reply is reported with the server's exception code and message
                    // when both exist. Otherwise it uses code 901 with the generic server error
                    // string.
                    if (baseResponse.getException() != null && baseResponse.getException().getMessage() != null) {
                        new ErrorHandlerCode(ModifyVaccinationActivity.this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(ModifyVaccinationActivity.this, 901, getString(R.string.server_error));
                    }
                }

            } catch (Exception e) {
                // Any exception here, such as the object not being a BaseResponse, is only logged.
                // The progress dialog was already dismissed above.
                ELog.e(TAG, "Exception in showResult ASSOCIATE VACCINATIONS or ASSET", e);
            }
        } else if (requestCode == Constants.ApiRequestCode.DISSOCIATE_VACCINATION) {
            SessionManagement.dismissProgressDialog();

            try {
                BaseResponse baseResponse = (BaseResponse) object; // A generic response class

                // Same handling as the associate reply, except the fallback toast uses the
                // dissociate message.
                if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (baseResponse.getPayload() != null && baseResponse.getPayload().getMessage() != null) {
                        SessionManagement.showToast(ModifyVaccinationActivity.this, baseResponse.getPayload().getMessage());
                    } else {
                        SessionManagement.showToast(ModifyVaccinationActivity.this, getString(R.string.message_dissociate_vaccination));
                    }

                    //Call for List
                    getDataFromWebService();
                } else {
                    if (baseResponse.getException() != null && baseResponse.getException().getMessage() != null) {
                        new ErrorHandlerCode(ModifyVaccinationActivity.this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(ModifyVaccinationActivity.this, 901, getString(R.string.server_error));
                    }
                }

            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult DISSOCIATE VACCINATIONS or ASSET", e);
            }
        } else {
            // Request codes not handled here go to BaseActivity's showResult.
            super.showResult(object, requestCode);
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // If the current tab has never parsed a model, nothing is on screen, so the error replaces
        // the content with the retry view. If data is already shown, it stays and the message goes
        // to ErrorHandlerCode instead.
        if (requestCode == Constants.ApiRequestCode.GET_USER_VACCINATIONS) {
            if (selectedType.equalsIgnoreCase("ASSOCIATE")) {
                if (availableModel == null) {
                    setInfoView(errorCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                } else {
                    new ErrorHandlerCode(ModifyVaccinationActivity.this, errorCode, message);
                }
            } else if (selectedType.equalsIgnoreCase("DISSOCIATE")) {
                if (assignModel == null) {
                    setInfoView(errorCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                } else {
                    new ErrorHandlerCode(ModifyVaccinationActivity.this, errorCode, message);
                }
            } else {
                new ErrorHandlerCode(ModifyVaccinationActivity.this, errorCode, message);
            }

        } else if (requestCode == Constants.ApiRequestCode.ASSOCIATE_VACCINATION) {
            // A failed associate or dissociate request only raises an ErrorHandlerCode and leaves
            // the list as it is.
            new ErrorHandlerCode(ModifyVaccinationActivity.this, errorCode, message);
        } else if (requestCode == Constants.ApiRequestCode.DISSOCIATE_VACCINATION) {
            new ErrorHandlerCode(ModifyVaccinationActivity.this, errorCode, message);
        }
    }

    @Override
    public void showArrayResult(List List, int requestCode) {
        // Array results need no handling on this screen beyond dismissing the progress dialog.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // Same rules as onDisplayMessage: the full-screen retry view appears only when the current
        // tab has nothing to show yet.
        if (requestCode == Constants.ApiRequestCode.GET_USER_VACCINATIONS) {
            if (selectedType.equalsIgnoreCase("ASSOCIATE")) {
                if (availableModel == null) {
                    setInfoView(errorCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                } else {
                    new ErrorHandlerCode(ModifyVaccinationActivity.this, errorCode, message);
                }
            } else if (selectedType.equalsIgnoreCase("DISSOCIATE")) {
                if (assignModel == null) {
                    setInfoView(errorCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                } else {
                    new ErrorHandlerCode(ModifyVaccinationActivity.this, errorCode, message);
                }
            } else {
                new ErrorHandlerCode(ModifyVaccinationActivity.this, errorCode, message);
            }
        } else if (requestCode == Constants.ApiRequestCode.ASSOCIATE_VACCINATION) {
            new ErrorHandlerCode(ModifyVaccinationActivity.this, errorCode, message);
        } else if (requestCode == Constants.ApiRequestCode.DISSOCIATE_VACCINATION) {
            new ErrorHandlerCode(ModifyVaccinationActivity.this, errorCode, message);
        }
    }

    private void getDataFromWebService() {
        try {
            // Stored data is drawn first with isServiceCall false. An earlier response therefore
            // appears at once, and a missing or failed one shows no error while the request is
            // still running.
            loadUIContent(false);

            // selectedType is only ever set to ASSOCIATE or DISSOCIATE, so the default branch just
            // mirrors ASSOCIATE.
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

    /**
     * Both tabs send the same GET_USER_VACCINATIONS request with the session's client and user ids
     * and patientId. The tabs differ only in which payload list loadUIContent reads once the reply
     * arrives.
     */
    private void getAssignList() {
        // The progress dialog is shown only while this tab has no parsed model. Later refreshes
        // update the list in place without a dialog.
        if (assignModel == null) {
            SessionManagement.showProgressDialog(ModifyVaccinationActivity.this);
        }

        //GET_USER_VACCINATIONS
        mNurseGlobalPresenter.getUserVaccinations(Constants.ApiRequestCode.GET_USER_VACCINATIONS, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId);
    }

    private void getAvailableList() {
        // Same rule for the Associate tab: a dialog appears only on its first load.
        if (availableModel == null) {
            SessionManagement.showProgressDialog(ModifyVaccinationActivity.this);
        }

        //GET_USER_VACCINATIONS
        mNurseGlobalPresenter.getUserVaccinations(Constants.ApiRequestCode.GET_USER_VACCINATIONS, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId);
    }

    private void updateType(int position) {
        // Position 0 maps to ASSOCIATE, position 1 to DISSOCIATE, and any other position falls
        // back to ASSOCIATE. A load for the chosen tab starts right after.
        switch (position) {
            case 0:
                selectedType = "ASSOCIATE";
                break;
            case 1:
                selectedType = "DISSOCIATE";
                break;
            default:
                selectedType = "ASSOCIATE";
                break;
        }

        getDataFromWebService();
    }

    private void setSearchFilterData(String searchKey) {
        // Each tab filters its own Org list, so the full list survives any number of searches. A
        // non-empty key puts a filtered copy in the working list and shows the cancel icon. An
        // empty key puts the Org list back and hides the icon.
        if (selectedType.equalsIgnoreCase("DISSOCIATE")) {
            if (assignListOrg != null && assignListOrg.size() > 0) {
                if (!searchKey.equals("") && searchKey.length() > 0) {
                    assignList = getFilterDataList(assignListOrg, searchKey);
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                    assignListAdapter.setData(assignList);
                    assignListAdapter.notifyDataSetChanged();
                } else {
                    assignList = assignListOrg;
                    mImgSearchCancel.setVisibility(View.GONE);
                    assignListAdapter.setData(assignList);
                    assignListAdapter.notifyDataSetChanged();
                }

                // If the filter leaves nothing, the list is swapped for a no-results view with
                // code 902 and a last argument of false. For example, a word found in no field of
                // a five-item list shows that view.
                if (assignList != null && assignList.size() > 0) setInfoViewSuccess(mLlData, mLlError);
                else
                    setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
            } else {
                // With no data loaded there is nothing to filter, so only the cancel icon follows
                // whether any text is present.
                if (!searchKey.equals("")) {
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                } else {
                    mImgSearchCancel.setVisibility(View.GONE);
                }
            }
        } else {
            if (availableListOrg != null && availableListOrg.size() > 0) {
                if (!searchKey.equals("") && searchKey.length() > 0) {
                    availableList = getFilterDataList(availableListOrg, searchKey);
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                    availableListAdapter.setData(availableList);
                    availableListAdapter.notifyDataSetChanged();
                } else {
                    availableList = availableListOrg;
                    mImgSearchCancel.setVisibility(View.GONE);
                    availableListAdapter.setData(availableList);
                    availableListAdapter.notifyDataSetChanged();
                }

                if (availableList != null && availableList.size() > 0)
                    setInfoViewSuccess(mLlData, mLlError);
                else
                    setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
            } else {
                if (!searchKey.equals("")) {
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                } else {
                    mImgSearchCancel.setVisibility(View.GONE);
                }
            }
        }
    }

    // Keeps the items that match every space-separated word of the query
    @SuppressWarnings("unchecked")
    private List getFilterDataList(List dataList, String query) {
        // Returns a new list and never changes the input. A null or empty input yields an empty
        // list, and if the split yields no words, no item is added.
        List filterDataList = new ArrayList();

        try {
            if (dataList != null && dataList.size() > 0) {
                // The query is split on spaces. Each word is trimmed and lower-cased below, and
                // the fields are lower-cased too, so matching ignores case.
                String[] split = Convert.storeStringAsArrayStr(query, " ");
                for (int position = 0; position < dataList.size(); position++) {
                    VaccinationBean lists = (VaccinationBean) dataList.get(position);

                    // matched counts this item's words found so far. The first word that none of
                    // the four fields contains breaks the loop and drops the item. Example: the
                    // query "abc de" gives two words. An item whose CPT description contains "abc"
                    // and whose CVX short description contains "de" reaches matched 2 and is kept.
                    // An item lacking "de" everywhere stops at 1 and is not added.
                    int matched = 0;
                    for (int i = 0; i < split.length; i++) {
                        String ser = split[i].trim().toLowerCase();

                        // The modified time is formatted with a month name, day, year and 12-hour
                        // clock, so a search word can match that text as well as the codes and
                        // descriptions.
                        String date = DateUtils.getDateString(DateUtils.millisecondsToDate(lists.getModifiedDate()), "MMMM dd, yyyy hh:mm:ss a");
                        // A null field counts as not containing the word, so a missing description
                        // neither matches nor throws.
                        if ((lists.getCptCode() == null || !lists.getCptCode().toLowerCase().contains(ser)) && (lists.getCptDescription() == null || !lists.getCptDescription().toLowerCase().contains(ser)) && (lists.getCvxShortDescription() == null || !lists.getCvxShortDescription().toLowerCase().contains(ser)) && (date == null || !date.toLowerCase().contains(ser))) {
                            break;
                        }
                        matched++;
                        // The item is added inside the loop at the moment the count reaches the
                        // number of words, so each matching item is added once.
                        if (matched == split.length)
                            filterDataList.add(lists);
                    }
                }
            }
        } catch (Exception e) {
            // An exception, such as an element that is not a VaccinationBean, stops filtering and
            // returns the items matched up to that point.
            e.printStackTrace();
        }

        return filterDataList;
    }

    private void loadUIContent(boolean isServiceCall) {
        try {
            // Both branches parse the same stored GET_USER_VACCINATIONS response for this patient.
            // The Dissociate tab takes the associated vaccinations and the Associate tab takes the
            // unassociated ones.
            if (selectedType.equalsIgnoreCase("DISSOCIATE")) {
                //Root Model from String
                Gson gson = new Gson();
                // Gson returns null for a null or empty string, and a null model falls through to
                // the error branch below.
                assignModel = gson.fromJson(databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.GET_USER_VACCINATIONS, patientId, 0, 0, 0), ModifyVaccinationModel.class);

                // A model with a null status throws here, and the catch at the end leaves the
                // screen as it was.
                if (assignModel != null && assignModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (assignList == null) assignList = new ArrayList();

                    // The list object is reused and cleared before refilling. While assignList and
                    // assignListOrg are the same object, clearing empties both.
                    assignList.clear();

                    if (assignModel.getPayload() != null && assignModel.getPayload().getAssociatedVaccinations() != null && assignModel.getPayload().getAssociatedVaccinations().size() > 0) {
                        assignList.addAll(assignModel.getPayload().getAssociatedVaccinations());
                    }

                    // Org and working list point at the same object again, so any earlier filtered
                    // copy is dropped and the active search is reapplied below.
                    assignListOrg = assignList;

                    // This branch shows the Dissociate container and hides the Associate one, and
                    // the other branch does the reverse, so the visible container follows the tab.
                    if (assignListOrg.size() > 0) {
                        setInfoViewSuccess(mLlData, mLlError);
                        mLlDataDissociate.setVisibility(View.VISIBLE);
                        mLlDataAssociate.setVisibility(View.GONE);

                        assignListAdapter.setData(assignList);
                        assignListAdapter.notifyDataSetChanged();

                        // An active query is reapplied so that a reload after associate or
                        // dissociate keeps the filter the user typed.
                        if (!mEtSearch.getText().toString().trim().equals(""))
                            setSearchFilterData(mEtSearch.getText().toString().trim());
                    } else {
                        // A successful but empty list shows the no-data view with code 902. Unlike
                        // the error views below, its last argument is false.
                        setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.nurse_no_vaccinations), "", false);
                    }
                } else if (isServiceCall) {
                    // Errors appear only for a load that follows a server reply. The server's
                    // exception code and message are used when present, otherwise 901 with the
                    // generic server error text.
                    if (assignModel != null && assignModel.getException() != null) {
                        setInfoView(assignModel.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, assignModel.getException().getMessage(), "", true);
                    } else {
                        setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }

                }
            } else {
                //Root Model from String
                Gson gson = new Gson();
                // Same steps as the Dissociate branch, using availableModel, the unassociated
                // vaccinations and the no_data_available message.
                availableModel = gson.fromJson(databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.GET_USER_VACCINATIONS, patientId, 0, 0, 0), ModifyVaccinationModel.class);

                if (availableModel != null && availableModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (availableList == null) availableList = new ArrayList();

                    availableList.clear();

                    if (availableModel.getPayload() != null && availableModel.getPayload().getUnassociatedVaccinations() != null && availableModel.getPayload().getUnassociatedVaccinations().size() > 0) {
                        availableList.addAll(availableModel.getPayload().getUnassociatedVaccinations());
                    }

                    availableListOrg = availableList;

                    if (availableListOrg.size() > 0) {
                        setInfoViewSuccess(mLlData, mLlError);
                        mLlDataDissociate.setVisibility(View.GONE);
                        mLlDataAssociate.setVisibility(View.VISIBLE);
                        availableListAdapter.setData(availableList);
                        availableListAdapter.notifyDataSetChanged();

                        if (!mEtSearch.getText().toString().trim().equals(""))
                            setSearchFilterData(mEtSearch.getText().toString().trim());
                    } else {
                        setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
                    }
                } else if (isServiceCall) {
                    if (availableModel != null && availableModel.getException() != null) {
                        setInfoView(availableModel.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, availableModel.getException().getMessage(), "", true);
                    } else {
                        setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListViewItemClick(int position, int buttonId, Object object) {
        Bundle bundle = new Bundle();
        // buttonId says which button the adapter item fired. Associate is sent at once, while
        // dissociate first asks for confirmation. Any other id does nothing.
        switch (buttonId) {
            case ModifyVaccinationAdapter.CLICK_ASSOCIATE:
                associate(object);
                break;
            case ModifyVaccinationAdapter.CLICK_DISSOCIATE:
                confirmDissociate(this, object);
                break;
        }
    }

    private void associate(Object object) {
        try {
            // Without a connection, an ErrorHandlerCode with code 600 and the no-internet message
            // is raised and nothing is sent.
            if (SessionManagement.checkConnection(ModifyVaccinationActivity.this)) {
                VaccinationBean individualModel = (VaccinationBean) object;
                if (individualModel != null) {
                    // The progress dialog stays up until showResult or one of the failure
                    // callbacks dismisses it.
                    SessionManagement.showProgressDialog(ModifyVaccinationActivity.this);

                    //Request Model
                    AssociateVaccinationRequest request = new AssociateVaccinationRequest();
                    request.setClientID(SessionManagement.getClientId(ModifyVaccinationActivity.this));
                    // UserID carries the patient, while DocID and CreatedByUserName come from the
                    // signed-in user's session.
                    request.setUserID(patientId);

                    request.setDocID(SessionManagement.getUserId(ModifyVaccinationActivity.this));
                    request.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
                    // The vaccination's id identifies what to link. The reply arrives in
                    // showResult under ASSOCIATE_VACCINATION, which reloads the list on SUCCESS.
                    request.setVaccinationID(individualModel.getVaccinationID());

                    //ASSOCIATE_VACCINATION_ASSET
                    mNurseGlobalPresenter.associateVaccination(Constants.ApiRequestCode.ASSOCIATE_VACCINATION, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId, request);
                }
            } else {
                new ErrorHandlerCode(ModifyVaccinationActivity.this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in associate", e);
        }
    }

    private void confirmDissociate(Context context, Object object) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        View dialogView = inflater.inflate(R.layout.dialog_delete_confirmation, null);

        alertDialogBuilder.setView(dialogView);

        final AlertDialog myAlertDialog = alertDialogBuilder.create();

        // The window background is made transparent so only the inflated layout's own background
        // shows. requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(myAlertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView tvConfirmationMessage = dialogView.findViewById(R.id.tvConfirmationMessage);
        TextView btnYes = dialogView.findViewById(R.id.btnYes);
        TextView btnNo = dialogView.findViewById(R.id.btnNo);

        tvConfirmationMessage.setText(getString(R.string.confirmation_message_dissociate_vaccination));

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes closes the dialog and then sends the dissociate request. No only closes it.
                myAlertDialog.dismiss();

                dissociate(object);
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

    private void dissociate(Object object) {
        try {
            if (SessionManagement.checkConnection(ModifyVaccinationActivity.this)) {
                VaccinationBean individualModel = (VaccinationBean) object;
                // Removal uses the user-vaccination id, not the vaccination id that associate
                // sends, together with the signed-in user's name. The reply arrives in showResult
                // under DISSOCIATE_VACCINATION.
                if (individualModel != null) {
                    SessionManagement.showProgressDialog(ModifyVaccinationActivity.this);

                    //DISSOCIATE_VACCINATION_ASSET
                    mNurseGlobalPresenter.dissociateVaccination(Constants.ApiRequestCode.DISSOCIATE_VACCINATION, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId, individualModel.getUserVaccinationID(), SessionManagement.getUserData(this).getUserName());
                }
            } else {
                new ErrorHandlerCode(ModifyVaccinationActivity.this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in dissociate", e);
        }
    }
}
