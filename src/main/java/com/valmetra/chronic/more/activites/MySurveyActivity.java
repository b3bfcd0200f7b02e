/*
 * Shows the user's surveys in a tabbed list with a keyword search, and opens a survey screen when
 * a row's action is tapped. Each fetch first redraws the selected tab from the response stored in
 * master data. It then asks mPresenter for that tab's list, stamped with the start of today, and
 * showResult redraws from master data under the same request id once the request completes.
 * selectedSurveyType drives the flow: the tab listener sets it, and loadUIContent and
 * getDataFromWebService branch on it to pick one of four loaders and request ids. The loaders put
 * the tab's rows in both mSurveyListOrg and mSurveyList, and the search box narrows mSurveyList
 * from mSurveyListOrg without touching the stored data.
 */
package com.valmetra.chronic.more.activites;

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

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.adapter.MySurveyAdapter;
import com.valmetra.chronic.more.model.MySurveyListModel;
import com.valmetra.chronic.more.model.SurveyListModel;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's result view (IResultView) and as the adapter's item-click callback, so
 * network responses and row taps both arrive in this activity.
 */
public class MySurveyActivity extends BaseActivity implements View.OnClickListener, IResultView, MySurveyAdapter.IItemClickCallback {
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private RecyclerView mRcySurveys;
    /**
     * Rows the adapter currently shows: either the selected tab's whole list or the subset of
     * mSurveyListOrg that the search has narrowed down.
     */
    private List<MySurveyListModel.PayloadBean.SurveyListBean> mSurveyList;
    private MySurveyAdapter mySurveyAdapter;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlRetry, mLlError;
    private LinearLayout mLlToolbar, mLlSearch;
    private ImageView mImgBackSearch, mImgSearchCancel;
    private TextView mToolbarview;
    private EditText mEtSearch;
    /**
     * Unfiltered rows for the selected tab, set only by the loaders. Searching never changes it,
     * so clearing the search brings back the full list.
     */
    private List<MySurveyListModel.PayloadBean.SurveyListBean> mSurveyListOrg;
    private ImageView mImgMenu1;
    private TabLayout mTabs;
    /**
     * Holds one of ALL, PENDING, COMPLETED or Alerted. The exact spelling matters because
     * getDataFromWebService switches on it case-sensitively, while loadUIContent compares it
     * ignoring case. It starts as ALL to match the first tab.
     */
    private String selectedSurveyType = "ALL";
    /**
     * Last model parsed for each type. Besides caching, a null here makes the matching
     * getSurveyList method show the progress dialog, so only a type with nothing usable stored
     * gets a blocking spinner.
     */
    private MySurveyListModel mySurveyListModelAll;
    private MySurveyListModel mySurveyListModelPending;
    private MySurveyListModel mySurveyListModelCompleted;
private MySurveyListModel mySurveyListModelAlerted;
    /**
     * EventBus handler for connectivity changes. When the network comes back, the offline banner
     * is hidden and a click on the retry layout is simulated; when it goes away, only the banner
     * is shown. Exceptions are printed rather than rethrown, so a failing event does not escape
     * the subscriber.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_my_surveys);
        initView();
    }

    /**
     * Binds the views and wires the listeners. Several anonymous listeners use fields such as
     * mLlToolbar, mEtSearch and mLlSearch that are assigned further down; this works only because
     * no click can arrive before initView returns.
     */
    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.surveys));

        mImgMenu1 = findViewById(R.id.imgMenu1);
        // The toolbar's menu slot is reused as the search button: tapping it swaps the title bar
        // for the search bar and focuses the input.
        mImgMenu1.setImageResource(R.drawable.ic_search);
        mImgMenu1.setVisibility(View.VISIBLE);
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

        mImgBackSearch = (ImageView) findViewById(R.id.imgBackSearch);
        mImgBackSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Clearing the text fires afterTextChanged with an empty string, which
                    // restores the unfiltered list before the search bar is hidden.
                    Infrastructure.hideSoftKeyboard(MySurveyActivity.this);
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
        mImgSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Emptying the field is enough, because the text watcher below sees the empty
                    // string, restores the list and hides this icon.
                    mEtSearch.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mLlSearch = findViewById(R.id.llSearch);

        mTabs = findViewById(R.id.tabs);

        mRcySurveys = findViewById(R.id.rcySurveys);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRcySurveys.setLayoutManager(layoutManager);
        mRcySurveys.addItemDecoration(new VerticalSpaceItemDecoration(this));

        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);

        // updateSurveyType maps positions 0, 1 and 2 to ALL, PENDING and COMPLETED, so the order
        // of these addTab calls must match that switch.
        if (mTabs != null) {
            mTabs.removeAllTabs();
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.all)));
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.pending)));
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.completed)));
        }

        Infrastructure.setFontStyle(this, mTabs);

        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // updateSurveyType runs first, so its cache-first reload can replace
                // mSurveyListOrg before the search text is cleared. Clearing then resets the shown
                // rows against that list, and the search bar closes.
                updateSurveyType(tab.getPosition());
                mEtSearch.setText("");
                mLlToolbar.setVisibility(View.VISIBLE);
                mLlSearch.setVisibility(View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The adapter is built with mSurveyList before any loader has filled it; the loaders and
        // the search later pass it lists through setData, together with the selected type.
        mySurveyAdapter = new MySurveyAdapter(this, mSurveyList, this);
        mRcySurveys.setAdapter(mySurveyAdapter);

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
                    // Because the text is trimmed, a search of only spaces behaves like an empty
                    // search and shows the whole list.
                    String strSearch = editable.toString().trim();
                    setSearchFilterData(strSearch);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than onCreate refreshes the list each time the screen becomes
        // visible again, for example after coming back from a survey screen.
        getDataFromWebService();
    }

    @Override
    public void showArrayResult(List pArrayList, int requestId) {

    }

    /**
     * When there is no internet, this notification will be passed to notify user about it.
     */
    @Override
    public void onNoInternet(String pErrormessage, int requestId, int errorCode) {
        // The dialog is dismissed for any request id, but only the ALL request switches to the
        // no-internet view; the other tabs keep whatever the cached redraw showed.
        SessionManagement.dismissProgressDialog();
        if (requestId == Constants.ApiRequestCode.GET_MY_SURVEY_LIST_ALL) {
            setInfoView(600, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
        }
    }

    @Override
    public void onClick(View view) {
        // A click on llRetry reruns getDataFromWebService for whichever tab is selected.
        switch (view.getId()) {
            case R.id.imgBack:
                this.finish();
                break;
            case R.id.llRetry:
                getDataFromWebService();
                break;
            default:
                break;
        }
    }

    @Override
    public void showResult(Object pObject, int requestId) {

        // pObject is not read here. Every survey id dismisses the dialog and reloads the selected
        // tab from master data, passing true only when the response belongs to that tab, so that
        // a non-SUCCESS status then shows an error view.
        switch (requestId) {
            case Constants.ApiRequestCode.GET_MY_SURVEY_LIST_ALL: {
                // The reload goes by selectedSurveyType. A response for another tab redraws the
                // selected tab from its cache without showing an error view.
                SessionManagement.dismissProgressDialog();
                loadUIContent(selectedSurveyType.equalsIgnoreCase("ALL"));
            }
            break;
            case Constants.ApiRequestCode.GET_MY_SURVEY_LIST_PENDING: {
                SessionManagement.dismissProgressDialog();
                loadUIContent(selectedSurveyType.equalsIgnoreCase("PENDING"));
            }
            break;
            case Constants.ApiRequestCode.GET_MY_SURVEY_LIST_COMPLETED: {
                SessionManagement.dismissProgressDialog();
                loadUIContent(selectedSurveyType.equalsIgnoreCase("COMPLETED"));
            }
            break;
            case Constants.ApiRequestCode.GET_MY_SURVEY_LIST_ALERTED: {
                SessionManagement.dismissProgressDialog();
                loadUIContent(selectedSurveyType.equalsIgnoreCase("Alerted"));
            }
            break;
            default:
                // Request ids this screen does not handle are passed to BaseActivity.
                super.showResult(pObject, requestId);
                break;
        }
    }

    ;

    /**
     * Narrows the shown list to rows matching strSearch, or restores mSurveyListOrg when the
     * search is empty, and toggles the cancel icon. If no list is loaded, only the icon changes,
     * so typing before data arrives leaves the empty or error view as it is.
     */
    private void setSearchFilterData(String strSearch) {
        if (mSurveyListOrg != null && mSurveyListOrg.size() > 0) {
            if (!strSearch.equals("") && strSearch.length() > 0) {
                mSurveyList = getFilterDataList(mSurveyListOrg, strSearch);
                mImgSearchCancel.setVisibility(View.VISIBLE);
                mySurveyAdapter.setData(mSurveyList, selectedSurveyType);
                mySurveyAdapter.notifyDataSetChanged();
            } else {
                mSurveyList = mSurveyListOrg;
                mImgSearchCancel.setVisibility(View.GONE);
                mySurveyAdapter.setData(mSurveyList, selectedSurveyType);
                mySurveyAdapter.notifyDataSetChanged();
            }

            // The view follows the outcome: any rows show the list, and zero rows, such as a
            // search that matched nothing, show the no-results view.
            if (mSurveyList != null && mSurveyList.size() > 0) {
                setInfoViewSuccess(mRcySurveys, mLlError);
            } else {
                setInfoView(902, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
            }
        } else {
            if (!strSearch.equals("")) {
                mImgSearchCancel.setVisibility(View.VISIBLE);
            } else {
                mImgSearchCancel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the rows that match every search word, ignoring case. Example: for the words sleep
     * and diet, a row named Sleep quality with the description Diet log matches sleep in the name
     * (count 1) and diet in the description (count 2, equal to 2), so it is added. With the words
     * sleep and walk and no walk in any field, the row is skipped.
     */
    private List getFilterDataList(List<MySurveyListModel.PayloadBean.SurveyListBean> pAppointmentList, String strKeyword) {
        List filterlist = new ArrayList();
        try {
            if (pAppointmentList != null && pAppointmentList.size() > 0) {
                // The words come from Convert, split on a space; the match count below is compared
                // with however many entries it returns.
                String[] searchWords = Convert.storeStringAsArrayStr(strKeyword, " ");
                for (int j = 0; j < pAppointmentList.size(); j++) {
                    MySurveyListModel.PayloadBean.SurveyListBean appointmentRequestGetBean = pAppointmentList.get(j);
                    int falgCounts = 0;
                    for (int i = 0; i < searchWords.length; i++) {
                        String searchWord = searchWords[i];
                        searchWord = searchWord.trim().toLowerCase();
                        String strPublishDate = null;
                        if (appointmentRequestGetBean.getPublishDate() != null && !appointmentRequestGetBean.getPublishDate().equals("")) {
                            // publishDate is read as epoch milliseconds and formatted with the
                            // month name, day, year and 12-hour time, so a user can search by a
                            // month name such as march. A value that is not a number throws
                            // NumberFormatException; the catch below ends the scan and returns the
                            // rows found so far.
                            strPublishDate = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(appointmentRequestGetBean.getPublishDate())), "MMMM dd, yyyy hh:mm:ss a");
                        }

                        // every search word has to match the name, the description or the publish date
                        if ((appointmentRequestGetBean.getName() != null && appointmentRequestGetBean.getName().toLowerCase().contains(searchWord))
                                || (appointmentRequestGetBean.getDescription() != null && appointmentRequestGetBean.getDescription().toLowerCase().contains(searchWord))
                                || strPublishDate != null && strPublishDate.toLowerCase().contains(searchWord)) {
                            falgCounts++;
                            // Counting works because each word is tried once per row, so reaching
                            // searchWords.length means every word matched, and the row is added
                            // exactly once.
                            if (falgCounts == searchWords.length) {
                                filterlist.add(appointmentRequestGetBean);
                            }
                        } else {
                            // Stops at the first unmatched word, since one miss already excludes
                            // the row.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filterlist;
    }

    /**
     * Redraws the selected tab from stored data. isResultFound only decides whether a failed or
     * missing response shows an error view. The false call from getDataFromWebService therefore
     * shows cached rows when present and otherwise leaves the screen unchanged.
     */
    private void loadUIContent(boolean isResultFound) {

        try {
            if (selectedSurveyType.equalsIgnoreCase("ALL")) {
                loadSurveyListAll(isResultFound);
            } else if (selectedSurveyType.equalsIgnoreCase("PENDING")) {
                loadSurveyListPending(isResultFound);
            } else if (selectedSurveyType.equalsIgnoreCase("COMPLETED")) {
                loadSurveyListCompleted(isResultFound);
            } else if (selectedSurveyType.equalsIgnoreCase("Alerted")) {
                loadSurveyListAlerted(isResultFound);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the ALL response stored under GET_MY_SURVEY_LIST_ALL. Unlike the other three loaders,
     * it passes the rows through getFilteredList, so a SUCCESS payload whose rows are all Missed,
     * or have no status, still ends in the no-survey view.
     */
    private void loadSurveyListAll(boolean isResultFound) {
        try {
            // getMasterData supplies the stored JSON for this request id. If nothing is stored,
            // Gson returns null, which falls through to the non-SUCCESS branch.
            mySurveyListModelAll = new Gson().fromJson(
                    databaseHelper.getMasterData(this, Constants.ApiRequestCode.GET_MY_SURVEY_LIST_ALL), MySurveyListModel.class);

            if (mySurveyListModelAll != null && mySurveyListModelAll.getStatus() != null && mySurveyListModelAll.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (mySurveyListModelAll.getPayload() != null && mySurveyListModelAll.getPayload().getSurveyList() != null && mySurveyListModelAll.getPayload().getSurveyList().size() > 0) {
                    setInfoViewSuccess(mRcySurveys, mLlError);
                    mSurveyList = getFilteredList(mySurveyListModelAll.getPayload().getSurveyList());
                    mSurveyListOrg = mSurveyList;
                    if (mSurveyList.size() > 0) {
                        mySurveyAdapter.setData(mSurveyList, selectedSurveyType);
                        mySurveyAdapter.notifyDataSetChanged();
                    } else {
                        // The payload was non-empty before filtering but can be empty afterwards,
                        // which is why the size is checked a second time here.
                        setInfoView(902, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_survey), "", false);
                    }
                } else {
                    setInfoView(902, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_survey), "", false);
                }
            } else {
                // Without isResultFound, a bad or absent stored response shows nothing new, so a
                // cache-first redraw never replaces the current view with an error.
                if (isResultFound) {
                    if (mySurveyListModelAll != null && mySurveyListModelAll.getException() != null) {
                        // The server's own exception code and message are used in preference to
                        // the generic server-error text.
                        setInfoView(mySurveyListModelAll.getException().getCode(), mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mySurveyListModelAll.getException().getMessage(), "", true);
                    } else {
                        setInfoView(901, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or view failure, including malformed stored JSON, ends in the generic
            // server-error view whatever isResultFound is.
            e.printStackTrace();
            setInfoView(901, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
        }

    }

    /**
     * Follows the same flow as loadSurveyListAll for the PENDING response, except that the rows
     * are shown unfiltered, so Missed rows stay in this tab.
     */
    private void loadSurveyListPending(boolean isResultFound) {
        try {
            mySurveyListModelPending = new Gson().fromJson(
                    databaseHelper.getMasterData(this, Constants.ApiRequestCode.GET_MY_SURVEY_LIST_PENDING), MySurveyListModel.class);

            if (mySurveyListModelPending != null && mySurveyListModelPending.getStatus() != null && mySurveyListModelPending.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (mySurveyListModelPending.getPayload() != null && mySurveyListModelPending.getPayload().getSurveyList() != null && mySurveyListModelPending.getPayload().getSurveyList().size() > 0) {
                    setInfoViewSuccess(mRcySurveys, mLlError);
                    // mSurveyListOrg shares this list with mSurveyList. Searching assigns a new
                    // list to mSurveyList instead of removing rows, so the full list stays intact.
                    mSurveyList = mySurveyListModelPending.getPayload().getSurveyList();
                    mSurveyListOrg = mSurveyList;
                    mySurveyAdapter.setData(mSurveyList, selectedSurveyType);
                    mySurveyAdapter.notifyDataSetChanged();
                } else {
                    setInfoView(902, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_survey), "", false);
                }
            } else {
                if (isResultFound) {
                    if (mySurveyListModelPending != null && mySurveyListModelPending.getException() != null) {
                        setInfoView(mySurveyListModelPending.getException().getCode(), mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mySurveyListModelPending.getException().getMessage(), "", true);
                    } else {
                        setInfoView(901, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            setInfoView(901, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
        }

    }

    /**
     * Follows the same flow for the COMPLETED response, showing the rows as stored.
     */
    private void loadSurveyListCompleted(boolean isResultFound) {
        try {
            mySurveyListModelCompleted = new Gson().fromJson(
                    databaseHelper.getMasterData(this, Constants.ApiRequestCode.GET_MY_SURVEY_LIST_COMPLETED), MySurveyListModel.class);

            if (mySurveyListModelCompleted != null && mySurveyListModelCompleted.getStatus() != null && mySurveyListModelCompleted.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (mySurveyListModelCompleted.getPayload() != null && mySurveyListModelCompleted.getPayload().getSurveyList() != null && mySurveyListModelCompleted.getPayload().getSurveyList().size() > 0) {
                    setInfoViewSuccess(mRcySurveys, mLlError);
                    mSurveyList = mySurveyListModelCompleted.getPayload().getSurveyList();
                    mSurveyListOrg = mSurveyList;
                    mySurveyAdapter.setData(mSurveyList, selectedSurveyType);
                    mySurveyAdapter.notifyDataSetChanged();
                } else {
                    setInfoView(902, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_survey), "", false);
                }
            } else {
                if (isResultFound) {
                    if (mySurveyListModelCompleted != null && mySurveyListModelCompleted.getException() != null) {
                        setInfoView(mySurveyListModelCompleted.getException().getCode(), mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mySurveyListModelCompleted.getException().getMessage(), "", true);
                    } else {
                        setInfoView(901, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            setInfoView(901, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
        }

    }
    /**
     * Follows the same flow for the Alerted response stored under GET_MY_SURVEY_LIST_ALERTED,
     * showing the rows as stored.
     */
    private void loadSurveyListAlerted(boolean isResultFound) {
        try {
            mySurveyListModelAlerted = new Gson().fromJson(
                    databaseHelper.getMasterData(this, Constants.ApiRequestCode.GET_MY_SURVEY_LIST_ALERTED), MySurveyListModel.class);

            if (mySurveyListModelAlerted != null && mySurveyListModelAlerted.getStatus() != null && mySurveyListModelAlerted.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (mySurveyListModelAlerted.getPayload() != null && mySurveyListModelAlerted.getPayload().getSurveyList() != null && mySurveyListModelAlerted.getPayload().getSurveyList().size() > 0) {
                    setInfoViewSuccess(mRcySurveys, mLlError);
                    mSurveyList = mySurveyListModelAlerted.getPayload().getSurveyList();
                    mSurveyListOrg = mSurveyList;
                    mySurveyAdapter.setData(mSurveyList, selectedSurveyType);
                    mySurveyAdapter.notifyDataSetChanged();
                } else {
                    setInfoView(902, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_survey), "", false);
                }
            } else {
                if (isResultFound) {
                    if (mySurveyListModelAlerted != null && mySurveyListModelAlerted.getException() != null) {
                        setInfoView(mySurveyListModelAlerted.getException().getCode(), mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mySurveyListModelAlerted.getException().getMessage(), "", true);
                    } else {
                        setInfoView(901, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            setInfoView(901, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
        }

    }

    /**
     * Copies pAppointmentList, keeping rows whose survey status is set and is not Missed in any
     * letter case; a row with a null status is dropped as well. Example: statuses Pending, MISSED,
     * null and Completed give a two-row list. The input must not be null, since the loop iterates
     * it directly.
     */
    public List<MySurveyListModel.PayloadBean.SurveyListBean> getFilteredList(List<MySurveyListModel.PayloadBean.SurveyListBean> pAppointmentList) {

        List<MySurveyListModel.PayloadBean.SurveyListBean> surveyList = new ArrayList<>();
        for (MySurveyListModel.PayloadBean.SurveyListBean surveyListBean : pAppointmentList) {
            if (surveyListBean.getSurveyStatus() != null && !surveyListBean.getSurveyStatus().equalsIgnoreCase("Missed")) {
                surveyList.add(surveyListBean);
            }
        }
        return surveyList;
    }

    /**
     * For any of the four survey request ids, shows the message and code supplied with the failure
     * after dismissing the progress dialog; for any other id it only dismisses the dialog.
     */
    @Override
    public void onDisplayMessage(String pErrormessage, int requestId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        if (requestId == Constants.ApiRequestCode.GET_MY_SURVEY_LIST_ALL) {
            setInfoView(errorCode, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, pErrormessage, "", true);
        } else if (requestId == Constants.ApiRequestCode.GET_MY_SURVEY_LIST_PENDING) {
            setInfoView(errorCode, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, pErrormessage, "", true);
        } else if (requestId == Constants.ApiRequestCode.GET_MY_SURVEY_LIST_COMPLETED) {
            setInfoView(errorCode, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, pErrormessage, "", true);
        } else if (requestId == Constants.ApiRequestCode.GET_MY_SURVEY_LIST_ALERTED) {
            setInfoView(errorCode, mRcySurveys, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, pErrormessage, "", true);
        }
    }

    /**
     * Maps a tab position to a survey type, falling back to ALL for any unknown position, then
     * starts a fetch for that type straight away.
     */
    private void updateSurveyType(int position) {
        switch (position) {
            case 0:
                selectedSurveyType = "ALL";
                break;
            case 1:
                selectedSurveyType = "PENDING";
                break;
            case 2:
                selectedSurveyType = "COMPLETED";
                break;
            case 3:
                selectedSurveyType = "Alerted";
                break;
            default:
                selectedSurveyType = "ALL";
                break;
        }
        getDataFromWebService();
    }

    /**
     * Redraws the selected tab from storage first, so cached rows appear at once, then starts the
     * network request whose showResult callback triggers a second redraw.
     */
    private void getDataFromWebService() {
        try {
                loadUIContent(false);

            // Any value other than the four exact spellings requests the ALL list.
            switch (selectedSurveyType) {
                case "ALL":
                    getSurveyListAll();
                    break;
                case "PENDING":
                    getSurveyListPending();
                    break;
                case "COMPLETED":
                    getSurveyListCompleted();
                    break;
                case "Alerted":
                    getSurveyListAlerted();
                    break;
                default:
                    getSurveyListAll();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the Alerted list, showing the progress dialog only while no Alerted model is
     * cached. All four request methods send the session's client id, user id and role id, plus the
     * start of today.
     */
    private void getSurveyListAlerted() {
        try {
            if (mySurveyListModelAlerted == null) {
                SessionManagement.showProgressDialog(this);
            }
            // Truncating to local midnight means every request made on the same day sends the same
            // timestamp.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0); // ! clear would not reset the hour of day !
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            mPresenter.getMySurveyList(Constants.ApiRequestCode.GET_MY_SURVEY_LIST_ALERTED, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this),
                    SessionManagement.getUserData(this).getRoleID(), "Alerted",  calendar.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the COMPLETED list, showing the blocking dialog only when nothing is cached for it.
     */
    private void getSurveyListCompleted() {
        try {
            if (mySurveyListModelCompleted == null) {
                SessionManagement.showProgressDialog(this);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0); // ! clear would not reset the hour of day !
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            mPresenter.getMySurveyList(Constants.ApiRequestCode.GET_MY_SURVEY_LIST_COMPLETED, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this),
                    SessionManagement.getUserData(this).getRoleID(), "COMPLETED",  calendar.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the PENDING list with the same session values and day start as the others, using
     * PENDING as the type string.
     */
    private void getSurveyListPending() {
        try {
            if (mySurveyListModelPending == null) {
                loadUIContent(false);
                SessionManagement.showProgressDialog(this);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0); // ! clear would not reset the hour of day !
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            mPresenter.getMySurveyList(Constants.ApiRequestCode.GET_MY_SURVEY_LIST_PENDING, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this),
                    SessionManagement.getUserData(this).getRoleID(), "PENDING",  calendar.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the ALL list. On first start the dialog appears only if loadUIContent found no
     * stored ALL response to parse.
     */
    private void getSurveyListAll() {
        try {
            if (mySurveyListModelAll == null) {
                SessionManagement.showProgressDialog(this);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0); // ! clear would not reset the hour of day !
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            mPresenter.getMySurveyList(Constants.ApiRequestCode.GET_MY_SURVEY_LIST_ALL, disposable,SessionManagement.getClientId(this), SessionManagement.getUserId(this),
                    SessionManagement.getUserData(this).getRoleID(), "ALL",  calendar.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles row actions from the adapter. A survey whose advancedSurvey is YES, in any case,
     * opens AdvanceSurveyActivity for both take and view. Otherwise, take opens TakeSurveyActivity
     * and view opens ViewSurveyActivity. Every target receives the row under the extra key
     * surveydata, so those screens must read that key.
     */
    @Override
    public void onOptionItemClick(int position, int actionType, MySurveyListModel.PayloadBean.SurveyListBean mySurveyList) {
        switch (actionType) {
            case MySurveyAdapter.CLICK_ITEM_TAKE_SURVEY: {
                try {
                    if(mySurveyList.getAdvancedSurvey()!=null&& mySurveyList.getAdvancedSurvey().equalsIgnoreCase("YES")){
                        Intent iAdvanceSurveyActivity = new Intent(this, AdvanceSurveyActivity.class);
                        iAdvanceSurveyActivity.putExtra("surveydata", mySurveyList);
                        startActivity(iAdvanceSurveyActivity);
                    }else {
                        Intent iTakeSurveyActivity = new Intent(this, TakeSurveyActivity.class);
                        iTakeSurveyActivity.putExtra("surveydata", mySurveyList);
                        startActivity(iTakeSurveyActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case MySurveyAdapter.CLICK_ITEM_VIEW_SURVEY: {
                try {

                    if(mySurveyList.getAdvancedSurvey()!=null&& mySurveyList.getAdvancedSurvey().equalsIgnoreCase("YES")){
                        Intent iAdvanceSurveyActivity = new Intent(this, AdvanceSurveyActivity.class);
                        iAdvanceSurveyActivity.putExtra("surveydata", mySurveyList);
                        startActivity(iAdvanceSurveyActivity);
                    }else {
                        Intent iViewSurveyActivity = new Intent(this, ViewSurveyActivity.class);
                        iViewSurveyActivity.putExtra("surveydata", mySurveyList);
                        startActivity(iViewSurveyActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            default:
                break;
        }
    }

    class SortCompletedSurveyByDeliveredDateDescending implements Comparator<SurveyListModel.PayloadBean.SurveyListBean> {

        @Override
        public int compare(SurveyListModel.PayloadBean.SurveyListBean o1, SurveyListModel.PayloadBean.SurveyListBean o2) {
            return Long.compare(Long.parseLong(o1.getLastDeliveredDate().trim()), Long.parseLong(o2.getLastDeliveredDate().trim()));
        }
    }

    /**
     * Orders rows by lastDeliveredDate read as a long, oldest first. A value that is not a number
     * makes compare throw NumberFormatException.
     */
    class SortSurveyByDeliveredDateAscending implements Comparator<SurveyListModel.PayloadBean.SurveyListBean> {

        @Override
        public int compare(SurveyListModel.PayloadBean.SurveyListBean o1, SurveyListModel.PayloadBean.SurveyListBean o2) {
            return Long.compare(Long.parseLong(o1.getLastDeliveredDate()), Long.parseLong(o2.getLastDeliveredDate()));
        }
    }

    /**
     * Orders rows by lastDeliveredDate read as a long, newest first, by swapping the operands
     * passed to Long.compare.
     */
    class SortSurveyByDeliveredDateDescending implements Comparator<SurveyListModel.PayloadBean.SurveyListBean> {

        @Override
        public int compare(SurveyListModel.PayloadBean.SurveyListBean o1, SurveyListModel.PayloadBean.SurveyListBean o2) {
            return Long.compare(Long.parseLong(o2.getLastDeliveredDate()), Long.parseLong(o1.getLastDeliveredDate()));
        }
    }
}
