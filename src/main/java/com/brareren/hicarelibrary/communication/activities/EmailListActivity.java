/*
 * Shows the mail chains exchanged between the signed-in user and one contact from the
 * "messagedata" extra, split into four tabs held in the static mLabelId (1 inbox, 2 sent, 3 draft,
 * 4 deleted). Each load first parses JSON cached by databaseHelper, then asks mConnectPresentor
 * for fresh data. showResult re-reads that cache, and loadOfflineData hands it to
 * AsyncTaskLoadList, which fills messageAdapter. Selection, filtering and the bottom action bar
 * run on bus events that this activity both posts and handles, so a click often passes through a
 * posted event into a @Subscribe method here. Action requests end in showResult, which refetches
 * the tab on success.
 */
package com.brareren.hicarelibrary.communication.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.ValmetraSpinnerAdapter;
import com.brareren.hicarelibrary.communication.adapter.EmailListAdapterV1;
import com.brareren.hicarelibrary.communication.model.ConnectAllContact;
import com.brareren.hicarelibrary.communication.model.MarkSmailRequest;
import com.brareren.hicarelibrary.communication.model.RequestSmailDelete;
import com.brareren.hicarelibrary.communication.model.SMailResponse;
import com.brareren.hicarelibrary.communication.model.SmailReadUnReadRequest;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.database.DatabaseListener;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class for showing chain message list of particular user
 */
public class EmailListActivity extends BaseActivity implements IResultView {

    /**
     * Log tag used by every ELog call in the catch blocks of this class.
     */
    private final String TAG = EmailListActivity.class.getSimpleName();
    /**
     * Static, so it is shared by all instances and readable from outside. loadOfflineData sets it
     * to the list request code that matches mLabelId, but only once messageAdapter exists.
     */
    public static int apiCode = ApiRequestCode.GET_INDIVIDUAL_SMAIL_INBOX;
    private ImageView mBackImg,mImgSearch, mImgCancel;
    private EditText mEtSearch;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private ImageView mToolbarImage, mImgError;
    /**
     * Contact whose conversation is shown. It is read from the intent in onCreate, its getUserID()
     * is part of every cache key and list request, and it is forwarded to the compose screen.
     */
    private ConnectAllContact.PayloadBean.DataBean mData;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeToRefreshConnectemail;
    private LinearLayout mLlRetry, mLlError;
    private FrameLayout mFrameData;
    private EmailListAdapterV1 messageAdapter;
    /**
     * Parsed list response for the current tab. callApiTypeWise resets it to null before
     * re-reading the cache. A null value makes setData and loadOfflineData show a progress dialog
     * instead of an empty-state message.
     */
    private SMailResponse mDataObj;
    private int mFirstTime = 0;
    private EmailListAdapterV1.SearchResultInterface searchResultInterface;
    private DatabaseHelper databaseHelper;
    private FloatingActionButton fab_compose;
    /**
     * Current tab: 1 inbox, 2 sent, 3 draft, 4 deleted, matching the box names put into requests.
     * It is static, so onCreate forces it back to 1 because an earlier instance may have left
     * another value.
     */
    public static int mLabelId = 1;
    /**
     * Backing list given to the adapter when it is built. After each successful load,
     * onPostExecute points it at the adapter's current list, which isSelected then scans.
     */
    private List<SMailResponse.PayloadBean.ChainsBean> mMessageList = new ArrayList<>();
    private TextView txt_draft_tab, txt_sent_tab, txt_inbox_tab, txt_deleted_tab;
    /**
     * Scroll position saved by the scroll listener and restored after each reload. firstItem is
     * the adapter position of the first visible row, and topOffset is that row's top edge in
     * pixels, usually zero or negative. Both are static, so they persist across instances in the
     * same process.
     */
    public static float topOffset = 0;
    public static int firstItem = 0;
    private int firstVisibleItemPosition = 0;

    private TextView txtselect;
    private View toolbarview, extra_layout;

    private ArrayList<String> mSmailOption;
    private ValmetraSpinnerAdapter mSmailArrayAdapter;
    private ImageView img_smail_filter;
    private Dialog dialog;
    /**
     * Subscription to debounced text changes of mEtSearch. It is created on the first edit and
     * created again only when it is null or already disposed, so later edits don't stack extra
     * subscriptions.
     */
    private Disposable searchDisposable;
    private LinearLayout ll_smailFilteroption_individuallist;



    /**
     * Rows of the bulk action bar. The tab decides which rows are visible, and the tag on img_read
     * decides whether a tap acts.
     */
    private LinearLayout ll_read, ll_unread, ll_stared, ll_unstared, ll_delete,ll_smail_options;
    private ImageView img_read, img_unread, img_stared, img_unstared, img_delete;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mLabelId is static, so it is reset to inbox here before any view, adapter or request
        // reads it.
        mFirstTime = 0;
        mLabelId = 1;

        // Entry animation; finish() plays the mirrored pair on the way out.
        overridePendingTransition(R.anim.right_enter, R.anim.left_out);
        setContentView(R.layout.activity_email_list);

        // Must be read before setData, because callApiTypeWise dereferences mData to build the
        // cache key and the request. A missing extra makes those calls throw, and their catch
        // blocks log the exception.
        mData = (ConnectAllContact.PayloadBean.DataBean) getIntent().getSerializableExtra("messagedata");

        // initView must run first: it binds every view and installs the messageAdapter that the
        // later steps use.
        initView();

        initNavigationOptionView();
        // Only attaches a text watcher; the Rx subscription starts on the first edit.
        searchView();

        // Starts the first load. onStart calls setData again right after this, so on a fresh
        // launch the cache is rendered and the tab is fetched twice.
        setData();
    }


    /**
     * Binds the bulk action bar and maps each row to a takeActions type. All five rows test only
     * img_read's tag, because SmailBottomSheetNavigationIndividual always gives the five icons the
     * same tag value.
     */
    private void initNavigationOptionView() {

        ll_smail_options = findViewById(R.id.ll_smail_options_individual);
        ll_read = findViewById(R.id.ll_read_individual);
        ll_unread = findViewById(R.id.ll_unread_individual);
        ll_stared = findViewById(R.id.ll_stared_individual);
        ll_unstared = findViewById(R.id.ll_unstared_individual);
        ll_delete = findViewById(R.id.ll_delete_individual);

        img_read = findViewById(R.id.img_read_individual);
        img_unread = findViewById(R.id.img_unread);
        img_stared = findViewById(R.id.img_stared_individual);
        img_unstared = findViewById(R.id.img_unstared_individual);
        img_delete = findViewById(R.id.img_delete_individual);

        // Tag 1 is the disabled state, so a tap before any selection event has arrived only shows
        // the "select at least one" toast.
        img_read.setTag(1);
        img_unread.setTag(1);
        img_stared.setTag(1);
        img_unstared.setTag(1);
        img_delete.setTag(1);

        // Tag 2 on img_read means the option icons are enabled
        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((Integer) img_read.getTag() == 2) {
                    takeActions(1);
                } else {
                    SessionManagement.showToast(EmailListActivity.this, getString(R.string.please_select_at_least_one_smail));
                }
            }
        });

        ll_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Integer) img_read.getTag() == 2) {
                    takeActions(2);
                } else {
                    SessionManagement.showToast(EmailListActivity.this, getString(R.string.please_select_at_least_one_smail));
                }
            }
        });

        ll_stared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Integer) img_read.getTag() == 2) {
                    takeActions(3);
                } else {
                    SessionManagement.showToast(EmailListActivity.this, getString(R.string.please_select_at_least_one_smail));
                }
            }
        });

        ll_unstared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Integer) img_read.getTag() == 2) {
                    takeActions(4);
                } else {
                    SessionManagement.showToast(EmailListActivity.this, getString(R.string.please_select_at_least_one_smail));
                }
            }
        });

        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Integer) img_read.getTag() == 2) {
                    takeActions(5);
                } else {
                    SessionManagement.showToast(EmailListActivity.this, getString(R.string.please_select_at_least_one_smail));
                }
            }
        });


    }


    /**
     * 1 read, 2 unread, 3 starred, 4 unstarred, 5 delete
     */
    private void takeActions(int type) {

        // Each branch builds its request from the chains ticked in the adapter's current list.
        // Branches 1 to 4 send nothing and show no progress dialog when that set is empty.
        if (type == 1) {

            SmailReadUnReadRequest activitySmailAction = new SmailReadUnReadRequest();

            // The box type is set only for inbox and sent. On the draft and deleted tabs
            // SmailBottomSheetNavigationIndividual hides the read, unread, star and unstar rows,
            // so this branch and the next three are reached from tabs 1 and 2.
            if (mLabelId == 1)
                activitySmailAction.setBoxType("INBOX");

            if (mLabelId == 2)
                activitySmailAction.setBoxType("SENT");


            activitySmailAction.setUserID(SessionManagement.getUserData(this).getUserID());
            activitySmailAction.setUserName(SessionManagement.getUserData(this).getUserName());

            ArrayList<Integer> tempList = new ArrayList<>();

            // getSlectedList builds a fresh list on every call, so this loop re-scans the adapter
            // list for each index. The result is the chain IDs of the ticked rows, in list order.
            for (int i = 0; i < getSlectedList().size(); i++) {

                tempList.add(getSlectedList().get(i).getChainID());

            }

            if (tempList.size() > 0) {
                activitySmailAction.setChainIDs(tempList);

                SessionManagement.showProgressDialog(this);

                // The reply comes back to showResult under MARK_READUNREAD, which refetches the
                // current tab when the status is SUCCESS.
                mConnectPresentor.markSmailRead(ApiRequestCode.MARK_READUNREAD, disposable, SessionManagement.getUserId(this),
                        SessionManagement.getClientId(this), activitySmailAction);
            }

        } else if (type == 2) {

            SmailReadUnReadRequest activitySmailAction = new SmailReadUnReadRequest();

            if (mLabelId == 1)
                activitySmailAction.setBoxType("INBOX");

            if (mLabelId == 2)
                activitySmailAction.setBoxType("SENT");


            activitySmailAction.setUserID(SessionManagement.getUserData(this).getUserID());
            activitySmailAction.setUserName(SessionManagement.getUserData(this).getUserName());
            ArrayList<Integer> tempList = new ArrayList<>();

            for (int i = 0; i < getSlectedList().size(); i++) {

                tempList.add(getSlectedList().get(i).getChainID());

            }

            if (tempList.size() > 0) {
                activitySmailAction.setChainIDs(tempList);

                SessionManagement.showProgressDialog(this);

                // Same request shape as the read branch; only the presenter method differs. Both
                // use the MARK_READUNREAD code, so showResult treats their replies alike.
                mConnectPresentor.markSmailUnRead(ApiRequestCode.MARK_READUNREAD, disposable, SessionManagement.getUserId(this),
                        SessionManagement.getClientId(this), activitySmailAction);
            }

        } else if (type == 3) {
            // Starring uses MarkSmailRequest rather than the read/unread request, and markID tells
            // the server which mark to apply.
            MarkSmailRequest activitySmailAction = new MarkSmailRequest();

            if (mLabelId == 1)
                activitySmailAction.setBoxType("INBOX");

            if (mLabelId == 2)
                activitySmailAction.setBoxType("SENT");


            activitySmailAction.setMarkID(1);// Mark 1 for Starred
            activitySmailAction.setUserID(SessionManagement.getUserData(this).getUserID());
            activitySmailAction.setUserName(SessionManagement.getUserData(this).getUserName());
            ArrayList<Integer> tempList = new ArrayList<>();

            for (int i = 0; i < getSlectedList().size(); i++) {

                tempList.add(getSlectedList().get(i).getChainID());

            }

            if (tempList.size() > 0) {
                activitySmailAction.setChainIDs(tempList);

                SessionManagement.showProgressDialog(this);

                // The first selected chain ID is passed as its own argument beside the full ID
                // list. With chains 7 and 9 ticked, the call carries 7 and the list [7, 9].
                mConnectPresentor.getSMailMark(ApiRequestCode.MARK_SMAIL, disposable, SessionManagement.getUserId(this),
                        SessionManagement.getClientId(this), tempList.get(0),activitySmailAction);
            }

        } else if (type == 4) {

            MarkSmailRequest activitySmailAction = new MarkSmailRequest();

            if (mLabelId == 1)
                activitySmailAction.setBoxType("INBOX");

            if (mLabelId == 2)
                activitySmailAction.setBoxType("SENT");

            activitySmailAction.setMarkID(2); // 2 for unstarred
            activitySmailAction.setUserID(SessionManagement.getUserData(this).getUserID());
            activitySmailAction.setUserName(SessionManagement.getUserData(this).getUserName());
            ArrayList<Integer> tempList = new ArrayList<>();

            for (int i = 0; i < getSlectedList().size(); i++) {

                tempList.add(getSlectedList().get(i).getChainID());

            }

            if (tempList.size() > 0) {
                activitySmailAction.setChainIDs(tempList);

                SessionManagement.showProgressDialog(this);

                mConnectPresentor.getSMailMark(ApiRequestCode.MARK_SMAIL, disposable, SessionManagement.getUserId(this),
                        SessionManagement.getClientId(this), tempList.get(0),activitySmailAction);
            }

        } else if (type == 5) {

            // Delete also works on drafts and trash, so chainOrigin is set for all four tabs. The
            // request is then routed through sMailTrash.
            RequestSmailDelete activitySmailAction = new RequestSmailDelete();

            if (mLabelId == 1)
                activitySmailAction.setChainOrigin("INBOX");

            if (mLabelId == 2)
                activitySmailAction.setChainOrigin("SENT");

            if (mLabelId == 3)
                activitySmailAction.setChainOrigin("DRAFT");

            if (mLabelId == 4)
                activitySmailAction.setChainOrigin("TRASH");

            activitySmailAction.setUserID(SessionManagement.getUserData(this).getUserID());
            activitySmailAction.setUserName(SessionManagement.getUserData(this).getUserName());
            ArrayList<Integer> tempList = new ArrayList<>();

            for (int i = 0; i < getSlectedList().size(); i++) {

                tempList.add(getSlectedList().get(i).getChainID());

            }

            activitySmailAction.setChainIDs(tempList);

            sMailTrash(activitySmailAction, mLabelId);
        }
    }

    /**
     * Chooses the endpoint by tab: deleteTrashSmail on the deleted tab (4), deleteSmail on the
     * others. Both report under SMAIL_DELETE, so showResult refetches the current tab after a
     * SUCCESS status. showResult dismisses the progress dialog shown here as its first step.
     */
    private void sMailTrash(RequestSmailDelete activitySmailAction, int mLabelId) {

        SessionManagement.showProgressDialog(this);
        if (mLabelId == 4) {
            mConnectPresentor.deleteTrashSmail(ApiRequestCode.SMAIL_DELETE, disposable, SessionManagement.getUserId(this),
                    SessionManagement.getClientId(this), activitySmailAction);
        } else {
            mConnectPresentor.deleteSmail(ApiRequestCode.SMAIL_DELETE, disposable, SessionManagement.getUserId(this),
                    SessionManagement.getClientId(this), activitySmailAction);
        }
    }


    /**
     * Returns the rows whose isSelected flag is set, taken from the adapter's getmMessageList()
     * and not from mMessageList. A null adapter list gives an empty result, which is how
     * takeActions detects "nothing selected".
     */
    private List<SMailResponse.PayloadBean.ChainsBean> getSlectedList() {


        List<SMailResponse.PayloadBean.ChainsBean> smailList = messageAdapter.getmMessageList();
        List<SMailResponse.PayloadBean.ChainsBean> tempList = new ArrayList<>();

        if (smailList != null) {

            for (int i = 0; i < smailList.size(); i++) {

                if (smailList.get(i).isSelected()) {

                    tempList.add(smailList.get(i));
                }
            }
        }



        return tempList;


    }


    /**
     * Last selection option received. onPostExecute reapplies it after every reload so selection
     * mode survives a refresh. Its initial 0 matches no branch.
     */
    private int option = 0;
    @Subscribe
    public void SmailSelectNavigation(Events.SmailSelectNavigation values) {

        // Reached by the SmailSelectNavigation events that txtselect's click handler posts, when
        // this activity is registered on the bus.
        option = values.getSelectedOption();
        updateCheckboxVisibility_Selection(option);


    }

    /**
     * 1 show checkboxes unselected, 2 select all, 3 hide checkboxes, 4 hide checkboxes and options
     */
    private void updateCheckboxVisibility_Selection(int option) {

        // Each option rewrites the select flags on every chain and passes the same list back
        // through setSmailList so the adapter redraws the rows.
        if (option == 1) {


            if (messageAdapter.getmMessageList() != null) {

                List<SMailResponse.PayloadBean.ChainsBean> smailList = messageAdapter.getmMessageList();

                for (SMailResponse.PayloadBean.ChainsBean smailConversation : smailList) { // select visible

                    // Option 1 shows the checkboxes with nothing ticked, which is the state
                    // entered on the first tap of Select.
                    smailConversation.setSelectVisible(true);
                    smailConversation.setSelected(false);
                }

                messageAdapter.setSmailList(smailList);
            }

        } else if (option == 2) {


            List<SMailResponse.PayloadBean.ChainsBean> smailList = messageAdapter.getmMessageList();

            // Option 2 ticks every chain in the adapter's current list.
            for (SMailResponse.PayloadBean.ChainsBean smailConversation : smailList) {

                smailConversation.setSelectVisible(true);
                smailConversation.setSelected(true);
            }

            messageAdapter.setSmailList(smailList);


        } else if (option == 3) {

            List<SMailResponse.PayloadBean.ChainsBean> smailList = messageAdapter.getmMessageList();

            // Options 3 and 4 clear the same flags; option 4 also hides the action bar below.
            for (SMailResponse.PayloadBean.ChainsBean smailConversation : smailList) {

                smailConversation.setSelectVisible(false);
                smailConversation.setSelected(false);
            }

            messageAdapter.setSmailList(smailList);

        } else if (option == 4) {

            List<SMailResponse.PayloadBean.ChainsBean> smailList = messageAdapter.getmMessageList();

            for (SMailResponse.PayloadBean.ChainsBean smailConversation : smailList) {

                smailConversation.setSelectVisible(false);
                smailConversation.setSelected(false);
            }

            messageAdapter.setSmailList(smailList);


            // Enable Disable SMAIL INDIVIDUAL

            Events.SmailBottomSheetNavigationIndividual values1 = new Events.SmailBottomSheetNavigationIndividual(false, 1, mLabelId);
            // visible=false makes SmailBottomSheetNavigationIndividual hide ll_smail_options and
            // draw the disabled icons.
            GlobalBus.getBus().post(values1);

        }

        // Options 1 and 2 show the bar with selectedOption 1, the disabled-icon state. Order for a
        // txtselect tap at tag 2: it posts SmailSelectNavigation(2), which lands here and posts
        // (true, 1); txtselect then posts (true, 2). When delivered in that order, the icons end
        // up enabled.
        if (option == 1 || option == 2) {
            // Enable Disable SMAIL INDIVIDUAL

            Events.SmailBottomSheetNavigationIndividual values1 = new Events.SmailBottomSheetNavigationIndividual(true, 1, mLabelId);
            GlobalBus.getBus().post(values1);
        }
    }


    /**
     * Binds the views and sets up the vertical list. It then calls clicklistnerTab before it
     * creates the adapter below.
     */
    private void initView() {


        ll_smailFilteroption_individuallist = findViewById(R.id.ll_smailoption_individuallist);
        mFrameData = findViewById(R.id.mFrameData);
        toolbarview = findViewById(R.id.toolbarview);
        extra_layout = findViewById(R.id.extra_layout);
        // The filter and select strip is always shown on this screen.
        ll_smailFilteroption_individuallist.setVisibility(View.VISIBLE);

        img_smail_filter = findViewById(R.id.img_smail_filter);
        // Tag 1 means no filter is applied. Tag 1 on txtselect means the next tap enters selection
        // mode. The click handlers set up in clicklistnerTab cycle both tags.
        img_smail_filter.setTag(1);

        txtselect = findViewById(R.id.txtselect);
        txtselect.setTag(1);


        // The open callback is empty; the helper is used synchronously through
        // getTransactionDetails. clicklistnerTab replaces this instance with another one built the
        // same way.
        databaseHelper = new DatabaseHelper(this, new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {

            }
        });

        mBackImg = findViewById(R.id.imgBack);
        mToolbarImage = findViewById(R.id.toolbarImage);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mRecyclerView = findViewById(R.id.recyclerView);
        swipeToRefreshConnectemail = findViewById(R.id.swipeToRefreshConnectemail);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(this));
        fab_compose = findViewById(R.id.fab_compose);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);
        mImgSearch = findViewById(R.id.imgSearch);
        mEtSearch = findViewById(R.id.etSearch);
        mImgCancel = findViewById(R.id.imgCancel);
        txt_inbox_tab = findViewById(R.id.txt_inbox_tab);
        txt_sent_tab = findViewById(R.id.txt_sent_tab);
        txt_draft_tab = findViewById(R.id.txt_draft_tab);
        txt_deleted_tab = findViewById(R.id.txt_deleted_tab);
        // On a fresh instance messageAdapter is still null here. clicklistnerTab also builds and
        // sets an adapter of its own.
        clicklistnerTab();
        // Replaces the adapter created in clicklistnerTab, so this one, built with the arguments "
        // " and 1, is the adapter in use. It receives the searchResultInterface and the
        // databaseHelper that clicklistnerTab assigned.
        messageAdapter = new EmailListAdapterV1(this, mMessageList, mDataObj, searchResultInterface, databaseHelper, " ", 1, mLabelId);
        mRecyclerView.setAdapter(messageAdapter);
    }


    /**
     * Wires the click, refresh, scroll and search callbacks and triggers the first render. Several
     * listeners (retry, compose, searchResultInterface) are assigned twice; a view keeps only the
     * last listener set, so the later assignments take effect.
     */
    private void clicklistnerTab() {

        // On a fresh instance mDataObj is still null. This call therefore shows either a progress
        // dialog (when connected) or the empty inbox message, and it draws the toolbar avatar.
        loadOfflineData();
        // Highlights inbox and, by posting SmailFilterOptionStatus(false), resets the filter icon.
        selectTabBg(1);
        txt_inbox_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tab switch first clears the search filter and the text, so the new tab's
                // list is not shown through the old query. It then sets mLabelId before setData,
                // so the cache read and the request use the new tab.
                messageAdapter.getFilter().filter("");
                mEtSearch.setText("");
                selectTabBg(1);
                mLabelId = 1;
                messageAdapter.setLebelId(mLabelId);
                setData();
                Events.SmailBottomSheetNavigationIndividual values = new Events.SmailBottomSheetNavigationIndividual(false, 1, mLabelId);
                // Hides the action bar and applies the new tab's set of option rows.
                GlobalBus.getBus().post(values);

            }
        });

        swipeToRefreshConnectemail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once; the progress dialog shows the wait instead until
                // showResult dismisses it.
                swipeToRefreshConnectemail.setRefreshing(false);
                messageAdapter.getFilter().filter("");
                mEtSearch.setText("");
                // Clearing the adapter before fetching leaves the list empty until the reply is
                // cached and rendered.
                messageAdapter.clearList();
                SessionManagement.showProgressDialog(EmailListActivity.this);
                callApiTypeWise();
            }
        });

        txt_sent_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageAdapter.getFilter().filter("");
                mEtSearch.setText("");
                selectTabBg(2);
                messageAdapter.setLebelId(2);
                mLabelId = 2;
                setData();

                Events.SmailBottomSheetNavigationIndividual values = new Events.SmailBottomSheetNavigationIndividual(false, 1, mLabelId);
                GlobalBus.getBus().post(values);

            }
        });

        txt_draft_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageAdapter.getFilter().filter("");
                mEtSearch.setText("");
                selectTabBg(3);
                messageAdapter.setLebelId(3);
                mLabelId = 3;
                setData();

                Events.SmailBottomSheetNavigationIndividual values = new Events.SmailBottomSheetNavigationIndividual(false, 1, mLabelId);
                GlobalBus.getBus().post(values);


            }
        });

        txt_deleted_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageAdapter.getFilter().filter("");
                mEtSearch.setText("");
                selectTabBg(4);
                messageAdapter.setLebelId(4);

                mLabelId = 4;
                setData();
                Events.SmailBottomSheetNavigationIndividual values = new Events.SmailBottomSheetNavigationIndividual(false, 1, mLabelId);
                GlobalBus.getBus().post(values);
            }
        });

        fab_compose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the compose screen for this contact, passing "from" as 2 along with the
                // contact data.
                Intent intent = new Intent(EmailListActivity.this, ComposeEmailActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("messagedata", mData);
                startActivity(intent);
            }
        });
        // The adapter calls this with its search result. An empty result swaps the list frame for
        // the no-results view under code 902; any other result brings the frame back.
        searchResultInterface = new EmailListAdapterV1.SearchResultInterface() {
            @Override
            public void searchList(ArrayList<SMailResponse.PayloadBean.ChainsBean> mList) {

                if(mList.size()==0)
                setInfoView(902, mFrameData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_search_result, getString(R.string.no_results_found), "", false);
                else
                    setInfoViewSuccess(mFrameData,mLlError);
            }
        };

        // Replaced by the retry listener set further down in this method.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFrameData.setVisibility(View.VISIBLE);
                mLlError.setVisibility(View.GONE);
                setData();
            }
        });
        // Second helper instance. It replaces the one from initView, and the adapter installed by
        // initView and all later cache reads use it.
        databaseHelper = new DatabaseHelper(this, new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {

            }
        });
        // AsyncTask delivers onPostExecute on the main thread after onCreate has returned, and by
        // then initView has installed the final adapter. Status 1 suppresses the empty-state
        // message when nothing is cached yet.
        loadList(1);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (linearLayoutManager != null) {

                    // Records the first visible row and its top edge for restoring after reloads.
                    // Example: if row 5 is partly scrolled off with its top 40 px above the list,
                    // firstItem becomes 5 and topOffset becomes -40, and onPostExecute later calls
                    // scrollToPositionWithOffset(5, -40).
                    firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                    View firstItemView = linearLayoutManager.findViewByPosition(firstItem);

                    // findViewByPosition returns null when that position has no laid-out view, for
                    // example NO_POSITION (-1) on an empty list. topOffset then keeps its last
                    // value.
                    if (firstItemView != null) {
                        topOffset = firstItemView.getTop();
                    }
                }
            }
        });


        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon only focuses the field; filtering is driven by text changes.
                mEtSearch.requestFocus(); }
        });



        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches clear the text. The filter is reset directly only when the adapter
                // and its filter exist, and the text change also reaches searchQuery after the
                // debounce.
                if (messageAdapter != null && messageAdapter.getFilter() != null) {
                    messageAdapter.getFilter().filter("");
                    mEtSearch.setText("");
                } else
                    mEtSearch.setText("");
            }
        });

        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the retry action in effect: it refetches the current tab without
                // clearing the list first. getNetworkStatus also triggers it when the connection
                // returns.
                callApiTypeWise();
            }
        });

        searchResultInterface = new EmailListAdapterV1.SearchResultInterface() {
            @Override
            public void searchList(ArrayList<SMailResponse.PayloadBean.ChainsBean> mList) {

                if(mList.size()==0)
                    setInfoView(902, mFrameData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_search_result, getString(R.string.no_results_found), "", false);
                else
                    setInfoViewSuccess(mFrameData,mLlError);

            }
        };

        fab_compose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EmailListActivity.this, ComposeEmailActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("messagedata", mData);
                startActivity(intent);
            }
        });

        // Built before initView's own adapter, which replaces it once clicklistnerTab returns.
        messageAdapter = new EmailListAdapterV1(this, mMessageList, mDataObj, searchResultInterface, databaseHelper, "", 2, mLabelId);
        mRecyclerView.setAdapter(messageAdapter);


        // Tag cycles 1 (select) -> 2 (select all) -> 3 (unselect all) -> 1
        txtselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap advances the tag and posts two events. SmailSelectNavigation is handled
                // in this class to update the rows, and SmailBottomSheetNavigationIndividual shows
                // or hides the action bar.
                int tag = (int) v.getTag();
                if (tag == 1) {

                    txtselect.setText(getString(R.string.select_all));
                    txtselect.setTag(2);

                    // Entering selection mode shows the bar with disabled icons, since nothing is
                    // ticked yet.
                    Events.SmailSelectNavigation values = new Events.SmailSelectNavigation(1);
                    GlobalBus.getBus().post(values);

                    // Enable Disable SMAIL INDIVIDUAL
                    Events.SmailBottomSheetNavigationIndividual values1 = new Events.SmailBottomSheetNavigationIndividual(true, 1, mLabelId);
                    GlobalBus.getBus().post(values1);

                } else if (tag == 2) {

                    txtselect.setText(getString(R.string.unselect_all));
                    txtselect.setTag(3);

                    Events.SmailSelectNavigation values = new Events.SmailSelectNavigation(2);
                    GlobalBus.getBus().post(values);
                    // Enable Disable SMAIL INDIVIDUAL

                    Events.SmailBottomSheetNavigationIndividual values1 = new Events.SmailBottomSheetNavigationIndividual(true, 2, mLabelId);
                    // selectedOption 2 draws the enabled icons with tag 2, since every chain is
                    // now ticked.
                    GlobalBus.getBus().post(values1);


                } else {

                    txtselect.setText(getString(R.string.select));
                    txtselect.setTag(1);

                    Events.SmailSelectNavigation values = new Events.SmailSelectNavigation(3);
                    GlobalBus.getBus().post(values);
                    // Enable Disable SMAIL INDIVIDUAL

                    Events.SmailBottomSheetNavigationIndividual values1 = new Events.SmailBottomSheetNavigationIndividual(false, 3, mLabelId);
                    // Leaving selection mode unticks everything through option 3 and hides the
                    // bar.
                    GlobalBus.getBus().post(values1);

                }

            }
        });



        img_smail_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tag 1 means no filter is applied, and a tap opens the filter dialog through
                // SmailFilter(1). Any other tag clears the filter: SmailFilterTypeWise with status
                // false makes its handler reload the tab from the cache.
                int tag = (int) v.getTag();

                if(tag==1){

                    img_smail_filter.setImageResource(R.drawable.ic_filter_filled);
                    img_smail_filter.setTag(2);

                    Events.SmailFilter smailFilterUnselect = new Events.SmailFilter(1);
                    GlobalBus.getBus().post(smailFilterUnselect);

                }else{

                    img_smail_filter.setImageResource(R.drawable.ic_filter_unfilled);
                    img_smail_filter.setTag(1);

                    Events.SmailFilterTypeWise fragmentMessageOther3 = new Events.SmailFilterTypeWise(false, null, null, 0);
                    GlobalBus.getBus().post(fragmentMessageOther3);
                }

            }
        });


    }
    /**
     * Shows the action rows allowed for the tab in the event and sets the icon tags that the row
     * handlers test. Inbox and unknown labels get all five rows, sent loses read and unread, and
     * draft and deleted keep only delete. When visible, selectedOption 1 draws disabled icons with
     * tag 1, and any other value draws enabled icons with tag 2.
     */
    @Subscribe
    public void SmailBottomSheetNavigationIndividual(Events.SmailBottomSheetNavigationIndividual values){


        if(values.getLebelId()==1){

            ll_read.setVisibility(View.VISIBLE);
            ll_unread.setVisibility(View.VISIBLE);
            ll_stared.setVisibility(View.VISIBLE);
            ll_unstared.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.VISIBLE);

        }else if(values.getLebelId()==2){

            ll_read.setVisibility(View.GONE);
            ll_unread.setVisibility(View.GONE);
            ll_stared.setVisibility(View.VISIBLE);
            ll_unstared.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.VISIBLE);

        }else if(values.getLebelId()==3 || values.getLebelId()==4){

            ll_read.setVisibility(View.GONE);
            ll_unread.setVisibility(View.GONE);
            ll_stared.setVisibility(View.GONE);
            ll_unstared.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);

        }else{
            ll_read.setVisibility(View.VISIBLE);
            ll_unread.setVisibility(View.VISIBLE);
            ll_stared.setVisibility(View.VISIBLE);
            ll_unstared.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.VISIBLE);

        }

           // visible=false hides the whole bar and draws the disabled icons.
           if(values.isVisible()){

                ll_smail_options.setVisibility(View.VISIBLE);

                if(values.getSelectedOption()== 1){ // disable All

                    img_read.setImageResource(R.drawable.ic_mark_read_disable);
                    img_unread.setImageResource(R.drawable.ic_unread__disable);
                    img_stared.setImageResource(R.drawable.ic_markstar_disable);
                    img_unstared.setImageResource(R.drawable.ic_unstarred_disable);
                    img_delete.setImageResource(R.drawable.ic_delete_disable);

                    img_read.setTag(1);
                    img_unread.setTag(1);
                    img_stared.setTag(1);
                    img_unstared.setTag(1);
                    img_delete.setTag(1);
                }else{ // enable All

                    img_read.setImageResource(R.drawable.ic_mark_read_enable);
                    img_unread.setImageResource(R.drawable.ic_unread__enable);
                    img_stared.setImageResource(R.drawable.ic_markstar_enable);
                    img_unstared.setImageResource(R.drawable.ic_unstarred_enable);
                    img_delete.setImageResource(R.drawable.ic_delete_enable);

                    img_read.setTag(2);
                    img_unread.setTag(2);
                    img_stared.setTag(2);
                    img_unstared.setTag(2);
                    img_delete.setTag(2);
                }
            }else{

                ll_smail_options.setVisibility(View.GONE);
                img_read.setImageResource(R.drawable.ic_mark_read_disable);
                img_unread.setImageResource(R.drawable.ic_unread__disable);
                img_stared.setImageResource(R.drawable.ic_markstar_disable);
                img_unstared.setImageResource(R.drawable.ic_unstarred_disable);
                img_delete.setImageResource(R.drawable.ic_delete_disable);


                img_read.setTag(2);
                img_unread.setTag(2);
                img_stared.setTag(2);
                img_unstared.setTag(2);
                img_delete.setTag(2);
            }

    }


    /**
     * Resets all four tabs to the normal text colour with no background, then highlights the one
     * for tag; any value outside 1 to 4 falls back to inbox. It first posts
     * SmailFilterOptionStatus(false), which the handler in this class answers by resetting the
     * filter icon and its tag to 1, so a tab switch also leaves filter mode.
     */
    private void selectTabBg(int tag) {

        Events.SmailFilterOptionStatus values = new Events.SmailFilterOptionStatus(false);
        GlobalBus.getBus().post(values);

        txt_inbox_tab.setBackgroundResource(0);
        txt_inbox_tab.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textTabNormalColor));

        txt_sent_tab.setBackgroundResource(0);
        txt_sent_tab.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textTabNormalColor));

        txt_draft_tab.setBackgroundResource(0);
        txt_draft_tab.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textTabNormalColor));

        txt_deleted_tab.setBackgroundResource(0);
        txt_deleted_tab.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textTabNormalColor));

        switch (tag) {
            case 1: {
                txt_inbox_tab.setBackgroundResource(R.drawable.dr_selected_tab_bg);
                txt_inbox_tab.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textTabSelectedColor));
            }
            break;
            case 2: {
                txt_sent_tab.setBackgroundResource(R.drawable.dr_selected_tab_bg);
                txt_sent_tab.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textTabSelectedColor));
            }
            break;

            case 3: {
                txt_draft_tab.setBackgroundResource(R.drawable.dr_selected_tab_bg);
                txt_draft_tab.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textTabSelectedColor));
            }
            break;

            case 4: {
                txt_deleted_tab.setBackgroundResource(R.drawable.dr_selected_tab_bg);
                txt_deleted_tab.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textTabSelectedColor));
            }
            break;

            default: {
                txt_inbox_tab.setBackgroundResource(R.drawable.dr_selected_tab_bg);
                txt_inbox_tab.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textTabSelectedColor));
            }
            break;


        }
    }
    /**
     * Sticky subscription delivered on the main thread: a SmailAction posted sticky before this
     * activity registered is handed over on registration. Type 1 sends a mark request for one
     * chain, type 2 deletes, and types 3 and 4 change read state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void SmailAction(Events.SmailAction activitySmailAction) {

        if (activitySmailAction.type() == 1) {

            markUnMark(activitySmailAction);

        } else if (activitySmailAction.type() == 2) {

            sMailDelete(activitySmailAction);

        } else if (activitySmailAction.type() == 3 || activitySmailAction.type() == 4) {

            markReadUnread(activitySmailAction);

        }

    }

    /**
     * Only the hide signal is acted on; visible true leaves the icon and its tag unchanged.
     */
    @Subscribe
    public void SmailFilterOptionStatus(Events.SmailFilterOptionStatus values){
        if(!values.isVisible()){
            img_smail_filter.setImageResource(R.drawable.ic_filter_unfilled);
            img_smail_filter.setTag(1);
        }
    }

    /**
     * Only option 1 opens the dialog; other values are ignored.
     */
    @Subscribe
    public void SmailFilter(Events.SmailFilter smailFilter){

        if(smailFilter.getSelectedOption()==1){

            showOptionMenu();

        }
    }


    /**
     * Builds a dialog that lists the filters valid for the current tab: inbox gets unread, starred
     * and important, sent drops unread, and draft and every other tab keep only important. A tap
     * posts SmailFilterTypeWise with the adapter's current list, its original list and the option
     * number, then dismisses the dialog.
     */
    private void showOptionMenu() {
        try {
            // A new dialog is built only when none is showing, so repeated filter taps don't stack
            // dialogs.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new Dialog(this);
                // Transparent window background so that only the layout's own drawing is visible.
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.setContentView(R.layout.dialog_smail_option_layout);
                final TextView txt_unread = dialog.findViewById(R.id.txt_unread);
                final TextView txt_starred = dialog.findViewById(R.id.txt_starred);
                final TextView txt_important = dialog.findViewById(R.id.txt_important);
                dialog.setCancelable(true);

                if(mLabelId==1){
                    txt_unread.setVisibility(View.VISIBLE);
                    txt_starred.setVisibility(View.VISIBLE);
                    txt_important.setVisibility(View.VISIBLE);
                }else if(mLabelId==2){

                    txt_unread.setVisibility(View.GONE);
                    txt_starred.setVisibility(View.VISIBLE);
                    txt_important.setVisibility(View.VISIBLE);

                }else if(mLabelId==3){

                    txt_unread.setVisibility(View.GONE);
                    txt_starred.setVisibility(View.GONE);
                    txt_important.setVisibility(View.VISIBLE);

                }else{

                    txt_unread.setVisibility(View.GONE);
                    txt_starred.setVisibility(View.GONE);
                    txt_important.setVisibility(View.VISIBLE);

                }



                dialog.show();


                txt_unread.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // With a null or empty list nothing is filtered: the cached tab is
                        // rendered again and a toast reports the empty list. The dialog is
                        // dismissed in both cases.
                        if (messageAdapter.getmMessageList() != null && messageAdapter.getmMessageList().size() > 0) {
                            // The casts require the adapter to return ArrayList instances for both
                            // lists.
                            Events.SmailFilterTypeWise fragmentMessageOther = new Events.SmailFilterTypeWise(true, (ArrayList<SMailResponse.PayloadBean.ChainsBean>) messageAdapter.getmMessageList(), (ArrayList<SMailResponse.PayloadBean.ChainsBean>) messageAdapter.getOrignalList(), 1);
                            GlobalBus.getBus().post(fragmentMessageOther);
                        } else {
                            loadOfflineData();
                            SessionManagement.showToast(EmailListActivity.this, getString(R.string.list_empty));
                        }
                        dialog.dismiss();
                    }
                });

                txt_starred.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (messageAdapter.getmMessageList() != null && messageAdapter.getmMessageList().size() > 0) {
                            Events.SmailFilterTypeWise fragmentMessageOther = new Events.SmailFilterTypeWise(true, (ArrayList<SMailResponse.PayloadBean.ChainsBean>) messageAdapter.getmMessageList(), (ArrayList<SMailResponse.PayloadBean.ChainsBean>) messageAdapter.getOrignalList(), 2);
                            GlobalBus.getBus().post(fragmentMessageOther);
                        } else {
                            loadOfflineData();
                            SessionManagement.showToast(EmailListActivity.this, getString(R.string.list_empty));
                        }
                        dialog.dismiss();
                    }
                });

                txt_important.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (messageAdapter.getmMessageList() != null && messageAdapter.getmMessageList().size() > 0) {
                            Events.SmailFilterTypeWise fragmentMessageOther = new Events.SmailFilterTypeWise(true, (ArrayList<SMailResponse.PayloadBean.ChainsBean>) messageAdapter.getmMessageList(), (ArrayList<SMailResponse.PayloadBean.ChainsBean>) messageAdapter.getOrignalList(), 3);
                            GlobalBus.getBus().post(fragmentMessageOther);
                        } else {
                            loadOfflineData();
                            SessionManagement.showToast(EmailListActivity.this, getString(R.string.list_empty));
                        }
                        dialog.dismiss();
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Filter options: 1 unread, 2 starred, 3 important
     */
    @Subscribe
    public void SmailFilterTypeWise(final Events.SmailFilterTypeWise activityFragmentMessage) {

        // Filters the event's getList() into temp and installs the result in the adapter; the
        // original list carried by the event is not read here. Status false undoes any filtering
        // by reloading from the cache.
        ArrayList<SMailResponse.PayloadBean.ChainsBean> temp = new ArrayList<>();

        if (activityFragmentMessage.getStatus()) {


            if (activityFragmentMessage.getOption() == 1) {


                for (int i = 0; i < activityFragmentMessage.getList().size(); i++) {


                    // Unread means a non-null status other than "READ", so a chain with a null
                    // status is left out. Example: statuses READ, UNREAD and null keep only the
                    // UNREAD chain.
                    if (activityFragmentMessage.getList().get(i).getChainStatus() != null && !activityFragmentMessage.getList().get(i).getChainStatus().equals("READ")) {

                        temp.add(activityFragmentMessage.getList().get(i));
                    }

                }

                messageAdapter.setSmailList(temp);

                // An empty result shows the no-unread message under code 902.
                if(messageAdapter.getmMessageList().size()==0) {
                    setInfoView(902, mFrameData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_data, getString(R.string.user_specific_no_unread_msg), "", false);
                }
                else {
                    setInfoViewSuccess(mFrameData,mLlError);
                }

            } else if (activityFragmentMessage.getOption() == 2) {

                for (int i = 0; i < activityFragmentMessage.getList().size(); i++) {


                    // Starred is markCategory 1, the same value takeActions sends as markID when
                    // starring.
                    if (activityFragmentMessage.getList().get(i).getMarkCategory() == 1) {

                        temp.add(activityFragmentMessage.getList().get(i));
                    }

                }


                messageAdapter.setSmailList(temp);

                if(messageAdapter.mMessageList.size()==0) {
                    setInfoView(902, mFrameData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_data, getString(R.string.user_specific_no_starred_msg), "", false);
                }
                else {
                    setInfoViewSuccess(mFrameData,mLlError);
                }

            }else if(activityFragmentMessage.getOption() == 3){

                for(int i=0;i<activityFragmentMessage.getList().size();i++){


                    // Important keeps chains whose flag is non-null and not "NO"; a null flag is
                    // excluded.
                    if(activityFragmentMessage.getList().get(i).getImportant()!=null && !activityFragmentMessage.getList().get(i).getImportant().equals("NO")) {

                        temp.add(activityFragmentMessage.getList().get(i));
                    }

                }


                messageAdapter.setSmailList(temp);

                if(messageAdapter.getmMessageList().size()==0) {
                    setInfoView(902, mFrameData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_data, getString(R.string.user_specific_no_important_msg), "", false);
                }
                else {
                    setInfoViewSuccess(mFrameData,mLlError);
                }

            }

        } else {


            // Re-reads the tab's cache into mDataObj without a network request and then renders
            // it. This is how clearing the filter restores the full list.
            getDeviceTypeIdWiseData();
            loadOfflineData();

        }
    }

    /**
     * Sends a mark request for the single chain carried by the event. The chain's current
     * markCategory goes as markID, and its ID goes both in a one-element list and as the separate
     * argument. No progress dialog is shown here, but showResult still refetches the tab on
     * SUCCESS.
     */
    private void markUnMark(Events.SmailAction activitySmailAction) {


        MarkSmailRequest activitySmailAction1 = new MarkSmailRequest();

        if (mLabelId == 1)
            activitySmailAction1.setBoxType("INBOX");

        if (mLabelId == 2)
            activitySmailAction1.setBoxType("SENT");



        activitySmailAction1.setMarkID(activitySmailAction.getmChain().getMarkCategory());
        activitySmailAction1.setUserID(SessionManagement.getUserData(this).getUserID());
        activitySmailAction1.setUserName(SessionManagement.getUserData(this).getUserName());
        ArrayList<Integer> tempList = new ArrayList<>();
        tempList.add(activitySmailAction.getmChain().getChainID());

        activitySmailAction1.setChainIDs(tempList);

        mConnectPresentor.getSMailMark(ApiRequestCode.MARK_SMAIL, disposable, SessionManagement.getUserId(this),
                SessionManagement.getClientId(this), activitySmailAction.getmChain().getChainID(),activitySmailAction1);
    }

    /**
     * Deletes the ticked chains from the event's list through deleteSmail on every tab.
     * chainOrigin is set only for tabs 1 to 3, and both inner branches collect the same selected
     * IDs.
     */
    private void sMailDelete(Events.SmailAction activitySmailAction) {

        RequestSmailDelete activitySmailAction1 = new RequestSmailDelete();

        if (mLabelId == 1)
            activitySmailAction1.setChainOrigin("INBOX");

        if (mLabelId == 2)
            activitySmailAction1.setChainOrigin("SENT");

        if (mLabelId == 3)
            activitySmailAction1.setChainOrigin("DRAFT");

        activitySmailAction1.setUserID(SessionManagement.getUserData(this).getUserID());
        activitySmailAction1.setUserName(SessionManagement.getUserData(this).getUserName());
        ArrayList<Integer> tempList = new ArrayList<>();

        for (int i = 0; i < activitySmailAction.getmList().size(); i++) {


            if(activitySmailAction.type()==4) {
                if (activitySmailAction.getmList().get(i).isSelected()) {

                    tempList.add(activitySmailAction.getmList().get(i).getChainID());

                }

            }else{

                if (activitySmailAction.getmList().get(i).isSelected()) {

                    tempList.add(activitySmailAction.getmList().get(i).getChainID());

                }

            }
        }

        activitySmailAction1.setChainIDs(tempList);

        mConnectPresentor.deleteSmail(ApiRequestCode.SMAIL_DELETE, disposable, SessionManagement.getUserId(this),
                SessionManagement.getClientId(this), activitySmailAction1);
    }

    /**
     * Type 3 marks selected read chains as unread, type 4 marks selected unread chains as read
     */
    private void markReadUnread(Events.SmailAction activitySmailAction) {

        SmailReadUnReadRequest activitySmailAction1 = new SmailReadUnReadRequest();


        if (mLabelId == 1)
            activitySmailAction1.setBoxType("INBOX");

        if (mLabelId == 2)
            activitySmailAction1.setBoxType("SENT");




        activitySmailAction1.setUserID(SessionManagement.getUserData(this).getUserID());
        activitySmailAction1.setUserName(SessionManagement.getUserData(this).getUserName());
        ArrayList<Integer> tempList = new ArrayList<>();

        // Only chains that are ticked and whose status would actually change are sent. Example for
        // type 4: ticked chains with statuses UNREAD, READ and null yield only the first ID.
        for (int i = 0; i < activitySmailAction.getmList().size(); i++) {

            if(activitySmailAction.type()==4) {

                if (activitySmailAction.getmList().get(i).isSelected() && activitySmailAction.getmList().get(i).getChainStatus() != null && activitySmailAction.getmList().get(i).getChainStatus().equals("UNREAD")) {

                    tempList.add(activitySmailAction.getmList().get(i).getChainID());

                }

            }else{

                if (activitySmailAction.getmList().get(i).isSelected() && activitySmailAction.getmList().get(i).getChainStatus() != null && activitySmailAction.getmList().get(i).getChainStatus().equals("READ")) {

                    tempList.add(activitySmailAction.getmList().get(i).getChainID());

                }

            }

        }





        // When no ticked chain qualifies, nothing is sent and no progress dialog is shown.
        if(tempList.size()>0) {

            activitySmailAction1.setChainIDs(tempList);

            SessionManagement.showProgressDialog(this);

            if(activitySmailAction.type()==3){
                mConnectPresentor.markSmailUnRead(ApiRequestCode.MARK_READUNREAD, disposable, SessionManagement.getUserId(this),
                        SessionManagement.getClientId(this), activitySmailAction1);
            }else if(activitySmailAction.type()==4) {
                mConnectPresentor.markSmailRead(ApiRequestCode.MARK_READUNREAD, disposable, SessionManagement.getUserId(this),
                        SessionManagement.getClientId(this), activitySmailAction1);
            }
        }

    }


    /**
     * Shows the list frame and renders whatever mDataObj already holds. callApiTypeWise then loads
     * the current tab's cache and requests fresh data. If mDataObj is still null afterwards, this
     * tab has no cache, so a progress dialog covers the wait until showResult.
     */
    private void setData() {

        setInfoViewSuccess(mFrameData, mLlError);


        loadOfflineData();

        callApiTypeWise();


        if (mDataObj == null) {
            SessionManagement.showProgressDialog(EmailListActivity.this);
            setInfoViewSuccess(mFrameData, mLlError);
        }

    }

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            // Going online swaps toolbarview for extra_layout and fires the retry row's click,
            // which refetches the current tab. Going offline swaps the two layouts back.
            if (activityFragmentMessage.getNetworkStatus()) {
                extra_layout.setVisibility(View.VISIBLE);
                toolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {

                extra_layout.setVisibility(View.GONE);
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus",e);
        }
    }

    /**
     * Call different apis as per type (Inbox,Sent,Drafts,Deleted)
     */
    private void callApiTypeWise() {

        try {
            // Reset first, so a failed cache read leaves null rather than the previous tab's data.
            mDataObj = null;

            // Check Inbox Chain from offline db
            if (mLabelId == 1) {

                disposable.clear();
                // Cache key: the tab's request code, the signed-in user's ID and the contact's ID.
                // showResult and getDeviceTypeIdWiseData read back the same key.
                String json = databaseHelper.getTransactionDetails(this,
                        ApiRequestCode.GET_INDIVIDUAL_SMAIL_INBOX, 0, SessionManagement.getUserData(this).getUserID(),
                        mData.getUserID(), 0);

                Gson gson = new Gson();
                // Parsed into mDataObj without rendering. setData checks it straight after this
                // call to decide on the progress dialog, and showResult parses the cache again
                // once the request completes.
                mDataObj = gson.fromJson(json, SMailResponse.class);


                // The same tab code identifies the reply when it reaches showResult.
                mConnectPresentor.getEmailListBetweenUser(ApiRequestCode.GET_INDIVIDUAL_SMAIL_INBOX, disposable,
                        SessionManagement.getUserData(this).getUserID(),
                        SessionManagement.getUserData(this).getClientID(),
                        mData.getUserID(), mLabelId);
            } else if (mLabelId == 2) {
                disposable.clear();
                // Check Sent Chain from offline db

                String json = databaseHelper.getTransactionDetails(this,
                        ApiRequestCode.GET_INDIVIDUAL_SMAIL_SENT, 0, SessionManagement.getUserData(this).getUserID(),
                        mData.getUserID(), 0);

                Gson gson = new Gson();
                mDataObj = gson.fromJson(json, SMailResponse.class);

                mConnectPresentor.getEmailListBetweenUser(ApiRequestCode.GET_INDIVIDUAL_SMAIL_SENT, disposable,
                        SessionManagement.getUserData(this).getUserID(),
                        SessionManagement.getUserData(this).getClientID(), mData.getUserID(), mLabelId);
            } else if (mLabelId == 3) {
                disposable.clear();
                // Check Draft Chain from offline db

                String json = databaseHelper.getTransactionDetails(this,
                        ApiRequestCode.GET_INDIVIDUAL_SMAIL_DRAFT, 0, SessionManagement.getUserData(this).getUserID(),
                        mData.getUserID(), 0);

                Gson gson = new Gson();
                mDataObj = gson.fromJson(json, SMailResponse.class);

                mConnectPresentor.getEmailListBetweenUser(ApiRequestCode.GET_INDIVIDUAL_SMAIL_DRAFT, disposable,
                        SessionManagement.getUserData(this).getUserID(),
                        SessionManagement.getUserData(this).getClientID(), mData.getUserID(), mLabelId);
            } else if (mLabelId == 4) {
                disposable.clear();
                // Check Trash Chain from offline db

                String json = databaseHelper.getTransactionDetails(this,
                        ApiRequestCode.GET_INDIVIDUAL_SMAIL_DELETED, 0, SessionManagement.getUserData(this).getUserID(),
                        mData.getUserID(), 0);

                Gson gson = new Gson();
                mDataObj = gson.fromJson(json, SMailResponse.class);

                mConnectPresentor.getEmailListBetweenUser(ApiRequestCode.GET_INDIVIDUAL_SMAIL_DELETED, disposable,
                        SessionManagement.getUserData(this).getUserID(),
                        SessionManagement.getUserData(this).getClientID(), mData.getUserID(), mLabelId);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in callApiTypeWise",e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the activity becomes visible, so returning from the compose screen
        // refetches the current tab.
        setData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try{
            // Dismisses any open progress dialog so it does not remain while the screen is
            // stopped.
            SessionManagement.dismissProgressDialog();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop",e);
        }
    }

    /**
     * Load AsyncTask for filling data in Recyclerview after fetching data from DB
     */
    private class AsyncTaskLoadList extends AsyncTask<Integer, String, Integer> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Integer... params) {

            // No background work is done: the status passes straight through, so the task only
            // defers onPostExecute to a later turn of the main thread.
            return params[0];
        }

        @Override
        protected void onPostExecute(Integer mStatus) {
            try {
                // Renders only when the payload has at least one chain. The same chain list
                // becomes both the shown list and the original list; the filter dialog passes the
                // original list with its events.
                if (mDataObj != null && mDataObj.getPayload() != null && mDataObj.getPayload().getChains() != null && mDataObj.getPayload().getChains().size() > 0) {
                    setInfoViewSuccess(mFrameData, mLlError);

                    if (mMessageList == null) {
                        mMessageList = new ArrayList<>();
                    }

                    messageAdapter.clearList();
                    messageAdapter.setSmailList(mDataObj.getPayload().getChains());
                    messageAdapter.setOrignalSmailList(mDataObj.getPayload().getChains());
                    messageAdapter.setMainObject(mDataObj);

                    // Restores the scroll position recorded by the scroll listener.
                    linearLayoutManager.scrollToPositionWithOffset(firstItem, (int) topOffset);
                    // mMessageList now refers to the adapter's list, which isSelected reads.
                    mMessageList = messageAdapter.getmMessageList();


                } else {
                    // With no chains, both adapter lists are cleared. Status 1 (the first load
                    // from clicklistnerTab) skips the tab's empty message, and status 0 shows it.
                    messageAdapter.clearList();
                    messageAdapter.clearOrgnalList();
                    if (mStatus != 1) {
                        if (mLabelId == 1) {
                            setInfoView(902, mFrameData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                    R.drawable.ic_no_data, getString(R.string.user_specific_no_message_inbox), "", false);
                        } else if (mLabelId == 2) {
                            setInfoView(902, mFrameData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                    R.drawable.ic_no_data, getString(R.string.user_specific_no_message_sent), "", false);

                        } else if (mLabelId == 3) {
                            setInfoView(902, mFrameData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                    R.drawable.ic_no_data, getString(R.string.user_specific_no_message_draft), "", false);
                        } else if (mLabelId == 4) {
                            setInfoView(902, mFrameData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                    R.drawable.ic_no_data, getString(R.string.user_specific_no_message_deleted), "", false);
                        }
                    }
                }

                // Reapplies the last selection option so selection mode survives a reload; option
                // 0 matches no branch and changes nothing.
                updateCheckboxVisibility_Selection(option);

            } catch (Exception e) {
                ELog.e(TAG, "Exception in AsyncTaskLoadList onPostExecute", e);
            }
        }
    }
    private void loadList(int mStatus) {
        // Each call starts a new task; the status is passed through to onPostExecute.
        new AsyncTaskLoadList().execute(mStatus);
    }


    /**
     * DisPlaying ErrorMessageInFrameLayout in case of no data
     */
    @Override
    public void onDisplayMessage(String message, int callAPIId, int errorcode) {

        // Any message the presenter reports replaces the list with an info view under the given
        // error code.
        setInfoView(errorcode, mFrameData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                R.drawable.ic_no_data, message, "", false);
    }

    /**
     * Array results are not used by this screen.
     */
    @Override
    public void showArrayResult(List genaricObj, int callAPIId) {
    }

    /**
     * Returns true as soon as one chain in mMessageList is ticked; an empty list gives false.
     */
    private boolean isSelected() {

        boolean flag = false;

        for (int i = 0; i < mMessageList.size(); i++) {

            if (mMessageList.get(i).isSelected()) {
                flag = true;
                break;

            } else {
                flag = false;
            }
        }

        return flag;


    }

    /**
     * For Implemented toolbar search functionality
     */
    private void searchView() {

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                try {
                    // The watcher only starts the Rx stream: the first edit subscribes, and later
                    // edits are ignored here while that subscription is live.
                    if (searchDisposable == null || searchDisposable.isDisposed()) {
                        // skipInitialValue drops the value emitted on subscribe, and debounce
                        // waits for Constants.DEBOUNCETIMEOUT ms without typing. Results are
                        // observed on the main thread, where the adapter's filter is called.
                        searchDisposable = RxTextView.textChangeEvents(mEtSearch)
                                .skipInitialValue()
                                .debounce(Constants.DEBOUNCETIMEOUT, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(searchQuery());
                        disposable.add(searchDisposable);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in mEtSearch afterTextChanged",e);
                }


            }
        });

    }


    /**
     * using RxJava search data in recyclerview through option provided in adapter
     */
    private DisposableObserver<TextViewTextChangeEvent> searchQuery() {
        return new DisposableObserver<TextViewTextChangeEvent>() {
            @Override
            public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                try {
                    // The text is trimmed, so a query made only of spaces counts as empty: it
                    // clears the filter and hides the cancel icon.
                    String str = textViewTextChangeEvent.getText().toString().trim();

                    if (messageAdapter != null) {

                        if (str.equals("") || str.length() <= 0) {
                            messageAdapter.getFilter().filter("");
                            mImgCancel.setVisibility(View.GONE);

                        } else {
                            mImgCancel.setVisibility(View.VISIBLE);
                            messageAdapter.getFilter().filter(str);
                        }

                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in DisposableObserver onNext",e);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * DisplayingErrorMessage in framelayout in case of no internet
     */
    @Override
    public void onNoInternet(String message, int callAPIId, int errorCode) {

        try {
            // Without cached data, shows the no-internet view under code 600. With a cache, the
            // cached list is rendered and the empty message is allowed (status 0).
            if (mDataObj == null) {
                setInfoView(600, mFrameData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_search_result, getString(R.string.no_internet_connection_message),
                        getString(R.string.no_internet_connection_sub_message), true);
            } else {
                loadList(0);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onNoInternet",e);
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Plays the reverse of the entry animation set in onCreate.
        overridePendingTransition(R.anim.left_enter, R.anim.right_out);
    }

    /**
     * Reads the current tab's cached JSON into mDataObj, using the same key as callApiTypeWise but
     * without a request. A label outside 1 to 4 leaves mDataObj unchanged.
     */
    private void getDeviceTypeIdWiseData() {

        Gson gson = new Gson();

        // Check Inbox Chain from offline db
        if (mLabelId == 1) {
            String json = databaseHelper.getTransactionDetails(this,
                    ApiRequestCode.GET_INDIVIDUAL_SMAIL_INBOX, 0, SessionManagement.getUserData(this).getUserID(),
                    mData.getUserID(), 0);
            mDataObj = gson.fromJson(json, SMailResponse.class);
        } else if (mLabelId == 2) {
            // Check Sent Chain from offline db

            String json = databaseHelper.getTransactionDetails(this,
                    ApiRequestCode.GET_INDIVIDUAL_SMAIL_SENT, 0, SessionManagement.getUserData(this).getUserID(),
                    mData.getUserID(), 0);
            mDataObj = gson.fromJson(json, SMailResponse.class);
        } else if (mLabelId == 3) {
            // Check Draft Chain from offline db

            String json = databaseHelper.getTransactionDetails(this,
                    ApiRequestCode.GET_INDIVIDUAL_SMAIL_DRAFT, 0, SessionManagement.getUserData(this).getUserID(),
                    mData.getUserID(), 0);
            mDataObj = gson.fromJson(json, SMailResponse.class);
        } else if (mLabelId == 4) {
            // Check Trash Chain from offline db
            String json = databaseHelper.getTransactionDetails(this,
                    ApiRequestCode.GET_INDIVIDUAL_SMAIL_DELETED, 0, SessionManagement.getUserData(this).getUserID(),
                    mData.getUserID(), 0);
            mDataObj = gson.fromJson(json, SMailResponse.class);
        }


    }

    @Override
    public void showResult(Object genaricObj, int callAPIId) {

        // Dismissed first for every reply, including action replies.
        SessionManagement.dismissProgressDialog();
        try {

            // For list replies the body in genaricObj is not used; the tab's cached JSON is read
            // again and rendered. The reply code, not mLabelId, decides which cache is read.
            if (callAPIId == ApiRequestCode.GET_INDIVIDUAL_SMAIL_INBOX) {
                String json = databaseHelper.getTransactionDetails(EmailListActivity.this,
                        ApiRequestCode.GET_INDIVIDUAL_SMAIL_INBOX, 0, SessionManagement.getUserData(this).getUserID(),
                        mData.getUserID(), 0);

                Gson gson = new Gson();
                mDataObj = gson.fromJson(json, SMailResponse.class);

                loadOfflineData();
            } else if (callAPIId == ApiRequestCode.GET_INDIVIDUAL_SMAIL_SENT) {
                String json = databaseHelper.getTransactionDetails(EmailListActivity.this,
                        ApiRequestCode.GET_INDIVIDUAL_SMAIL_SENT, 0, SessionManagement.getUserData(this).getUserID(),
                        mData.getUserID(), 0);

                Gson gson = new Gson();
                mDataObj = gson.fromJson(json, SMailResponse.class);

                loadOfflineData();
            } else if (callAPIId == ApiRequestCode.GET_INDIVIDUAL_SMAIL_DRAFT) {
                String json = databaseHelper.getTransactionDetails(EmailListActivity.this,
                        ApiRequestCode.GET_INDIVIDUAL_SMAIL_DRAFT, 0, SessionManagement.getUserData(this).getUserID(),
                        mData.getUserID(), 0);

                Gson gson = new Gson();
                mDataObj = gson.fromJson(json, SMailResponse.class);

                loadOfflineData();
            }
            else if (callAPIId == ApiRequestCode.GET_INDIVIDUAL_SMAIL_DELETED) {
                String json = databaseHelper.getTransactionDetails(EmailListActivity.this,
                        ApiRequestCode.GET_INDIVIDUAL_SMAIL_DELETED, 0, SessionManagement.getUserData(this).getUserID(),
                        mData.getUserID(), 0);

                Gson gson = new Gson();
                mDataObj = gson.fromJson(json, SMailResponse.class);

                loadOfflineData();
            }
            else if (callAPIId == ApiRequestCode.MARK_SMAIL || callAPIId == ApiRequestCode.SMAIL_DELETE || callAPIId == ApiRequestCode.MARK_READUNREAD) {


                // Action replies share one path: SUCCESS refetches the current tab so marks and
                // deletions appear. Anything else, including a null response or status, shows a
                // server-error toast.
                BaseResponse baseResponse = (BaseResponse) genaricObj;

                if (baseResponse != null && baseResponse.getStatus() != null && baseResponse.getStatus().equals("SUCCESS")) {

                    callApiTypeWise();

                } else {

                    SessionManagement.showToast(EmailListActivity.this, getString(R.string.server_error));
                }
            } else {
                // Other request codes go to BaseActivity's handling.
                super.showResult(genaricObj, callAPIId);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showResult",e);
        }
    }

    /**
     * Renders mDataObj if it has chains. Otherwise, when there is no response at all and a
     * connection exists, it clears the list and shows a progress dialog to wait for the request;
     * in every other case it shows the tab's empty message. It then records the tab's request code
     * in apiCode and draws the toolbar avatar.
     */
    private void loadOfflineData() {

        try {

            if (mDataObj != null && mDataObj.getPayload() != null && mDataObj.getPayload().getChains() != null && mDataObj.getPayload().getChains().size() > 0) {
                setInfoViewSuccess(mFrameData, mLlError);
                SessionManagement.dismissProgressDialog();
                loadList(0);
            } else {
                if (mLabelId == 1) {


                    // Only this inbox branch checks for a null adapter. It is the branch reached
                    // by the first call from clicklistnerTab, made before initView has built the
                    // adapter, because onCreate has just set mLabelId to 1.
                    if (mDataObj == null && SessionManagement.checkConnection(this)) {

                        if (messageAdapter != null && messageAdapter.getmMessageList() != null) {
                            messageAdapter.clearList();
                        }


                        SessionManagement.showProgressDialog(this);

                    } else {
                        // Also reached with a response that has no chains, or while offline.
                        setInfoView(902, mFrameData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_no_data, getString(R.string.user_specific_no_message_inbox), "", false);
                    }
                } else if (mLabelId == 2) {

                    if (mDataObj == null && SessionManagement.checkConnection(this)) {
                        messageAdapter.clearList();
                        SessionManagement.showProgressDialog(this);
                    } else {
                        setInfoView(902, mFrameData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_no_data, getString(R.string.user_specific_no_message_sent), "", false);

                    }
                } else if (mLabelId == 3) {

                    if (mDataObj == null && SessionManagement.checkConnection(this)) {
                        SessionManagement.showProgressDialog(this);

                        messageAdapter.clearList();
                    } else {
                        setInfoView(902, mFrameData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_no_data, getString(R.string.user_specific_no_message_draft), "", false);
                    }
                } else if (mLabelId == 4) {

                    if (mDataObj == null && SessionManagement.checkConnection(this)) {
                        SessionManagement.showProgressDialog(this);
                        messageAdapter.clearList();
                    } else {
                        setInfoView(902, mFrameData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_no_data, getString(R.string.user_specific_no_message_deleted), "", false);

                    }
                }


            }


            // apiCode is updated only once the adapter exists, so the first call from
            // clicklistnerTab leaves it unchanged.
            if (mLabelId == 1) {

                if (messageAdapter != null) {
                    apiCode = ApiRequestCode.GET_INDIVIDUAL_SMAIL_INBOX;
                }
            } else if (mLabelId == 2) {
                if (messageAdapter != null) {
                    apiCode = ApiRequestCode.GET_INDIVIDUAL_SMAIL_SENT;
                }
            } else if (mLabelId == 3) {
                if (messageAdapter != null) {
                    apiCode = ApiRequestCode.GET_INDIVIDUAL_SMAIL_DRAFT;
                }
            } else if (mLabelId == 4) {
                if (messageAdapter != null) {
                    apiCode = ApiRequestCode.GET_INDIVIDUAL_SMAIL_DELETED;
                }
            }
            /*Avatar*/
            AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(SessionManagement.getUserData(EmailListActivity.this).getFirstName(), SessionManagement.getUserData(EmailListActivity.this).getLastName());
            mToolbarImage.setImageDrawable(ValmetraTextDrawable.builder(this).round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));


        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadOfflineData",e);
        }
    }
}
