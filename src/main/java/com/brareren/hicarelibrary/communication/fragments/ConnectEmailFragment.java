/*
 * Shows the user's sMail chains in four tabs inside a swipe-to-refresh RecyclerView. The tabs are
 * label 1 inbox, 2 sent, 3 draft and 4 trash, as the request codes and chain origins show. For the
 * current label, callApiTypeWise fills the static mData from the database cache and starts a
 * presenter request. The result callbacks re-read that cache and pass it to loadOfflineData or
 * AsyncTaskLoadList, which fill EmailListAdapterV1 or show an empty, no-internet or server-error
 * view. Event bus subscribers drive selection mode, the unread, starred and important filters,
 * search, and the read, mark and delete requests on selected chains.
 */
package com.brareren.hicarelibrary.communication.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseFragment;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.communication.activities.ComposeEmailActivity;
import com.brareren.hicarelibrary.communication.activities.ViewEmailActivity;
import com.brareren.hicarelibrary.communication.adapter.EmailListAdapterV1;
import com.brareren.hicarelibrary.communication.model.ConnectAllContact;
import com.brareren.hicarelibrary.communication.model.MarkSmailRequest;
import com.brareren.hicarelibrary.communication.model.MessageList;
import com.brareren.hicarelibrary.communication.model.RequestSmailDelete;
import com.brareren.hicarelibrary.communication.model.SMailResponse;
import com.brareren.hicarelibrary.communication.model.SmailReadUnReadRequest;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.database.DatabaseListener;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the presenter's callbacks through IResultView. mConnectPresentor, disposable, mContext
 * and the setInfoView helpers come from BaseFragment.
 */
public class ConnectEmailFragment extends BaseFragment implements IResultView {
    private final String TAG = "ConnectEmailFragment";
    /**
     * Public and static, so it outlives this instance and is shared with any other code that reads
     * it. It holds the cached response for the current label, or null while nothing has been
     * loaded. Init, refresh and callApiTypeWise each clear it first.
     */
    public static SMailResponse mData;
    /**
     * Current label, 1 to 4. It is static and so survives across instances, which is why
     * onCreateView sets it back to 1.
     */
    public static int mLabelId=1;
    private List<SMailResponse.PayloadBean.ChainsBean> mMessageList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position of the first visible row, with its pixel offset in topOffset. The scroll
     * listener and onSaveInstanceState keep both up to date, and onPostExecute uses them to
     * restore the scroll after each reload.
     */
    public static int firstItem;
    public static float topOffset;
    /**
     * Only ever incremented, once per badge event received while the message page is current.
     */
    private int count = 1;
    private View mMessagesProgress;
    private DatabaseHelper databaseHelper;
    /**
     * 0 until the first loadContent call, which only sets it to 1. Because of this the call made
     * while the view is still being built is skipped; at that moment the adapter does not yet
     * exist.
     */
    private int mFirstTime = 0;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlError, mLlRetry;
    private RelativeLayout mContainer;
    private EmailListAdapterV1.SearchResultInterface searchResultInterface;
    private TextView txt_inbox_tab, txt_sent_tab, txt_deleted_tab, txt_draft_tab;
    private EmailListAdapterV1 messageAdapter;
    private int firstVisibleItemPosition = 0;
    private MessageList oObject;
    /**
     * Chain to open once the list is loaded. onStart reads it from the "chainId" preference, and a
     * swipe refresh clears it to 0.
     */
    private int mChainId = 0;
    private SwipeRefreshLayout swipeToRefreshConnectemail;
    private FloatingActionButton fab_compose;
    private Dialog dialog;

    /**
     * Handles the local "messagecallback" broadcast. It drops the row at the "position" extra
     * (default 0) from the adapter and then reloads the current label through setData.
     */
    public BroadcastReceiver mReceiverMessageCallBack = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    int position = intent.getIntExtra("position", 0);
                    messageAdapter.mMessageList.remove(position);
                    messageAdapter.notifyItemRemoved(position);
                    // Points the adapter's unfiltered list at mMessageList, which onPostExecute
                    // set to the adapter's own list. Search and filters therefore work on the list
                    // with the row removed.
                    messageAdapter.mOrignalMessageList = mMessageList;
                    setData();
                } catch (ArrayIndexOutOfBoundsException rx) {
                    rx.printStackTrace();
                }
            }
        }
    };
    private String mChatFromId = "";
    private int mMessageType = 0;

    /**
     * Creates the fragment with an empty arguments bundle; no arguments are read back anywhere
     * here.
     */
    public static ConnectEmailFragment newInstance() {
        Bundle args = new Bundle();
        ConnectEmailFragment fragment = new ConnectEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the static scroll state so a new instance starts at the top instead of the
        // previous instance's position.
        firstItem = 0;
        topOffset = 0;
        // Registered here and unregistered in onDestroy, so deletions are tracked for the
        // fragment's whole life and not only while its view exists.
        registerReciever();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (linearLayoutManager != null) {
            // Saves the first visible position and the pixel top of that row. A negative top means
            // the row is partly scrolled off the screen.
            firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            View startView = linearLayoutManager.findViewByPosition(firstItem);
            if (startView != null) {
                topOffset = startView.getTop();
            }
        }
    }

    /**
     * View Layout Data
     *
     * @param inflater
     * @param container
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets the static label to inbox before initView builds the adapter and highlights tab
        // 1, so the tab shown and the label agree.
        mLabelId=1;
        View view = inflater.inflate(R.layout.fragment_connect_email, container, false);
        initView(view);
        return view;
    }

    /**
     * Retry loading when the network becomes available
     *
     * @param activityFragmentMessage
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        // The subscriber is sticky, so the last network event posted before registration is
        // delivered too. Only a true status acts.
        if (activityFragmentMessage.getNetworkStatus()) {
            //Click on retry button that we had set inside clicklistnerTab()
            if (mLlRetry != null) {
                // Runs the retry listener set in clicklistnerTab, which hides the error view and
                // reloads through setData.
                mLlRetry.performClick();
            }
        }
    }

    /**
     * Delete selected sMails; the trash label uses the trash delete API
     *
     * @param mSMailSend
     */
    private void sMailTrash(RequestSmailDelete mSMailSend, int lebelId) {
        mMessagesProgress.setVisibility(View.VISIBLE);
        // Label 4 sends the chains to the trash delete endpoint and every other label to the
        // normal delete one. Both use SMAIL_DELETE, so showResult handles either reply the same
        // way.
        if (lebelId == 4) {
            mConnectPresentor.deleteTrashSmail(ApiRequestCode.SMAIL_DELETE, disposable, SessionManagement.getUserData(mContext).getUserID(),
                    SessionManagement.getUserData(mContext).getClientID(), mSMailSend);
        } else {
            mConnectPresentor.deleteSmail(ApiRequestCode.SMAIL_DELETE, disposable, SessionManagement.getUserData(mContext).getUserID(),
                    SessionManagement.getUserData(mContext).getClientID(), mSMailSend);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads the chain to open on every start. onPostExecute opens that chain once a list
        // containing it has loaded.
        mChainId = SharedPrefsUtils.getIntegerPreference(getActivity(), "chainId", 0);
        // Reloads the current label each time the fragment becomes visible, from cache first and
        // then from the network.
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReciever call in onCreate.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiverMessageCallBack);
    }

    /**
     * initialize all component
     *
     * @param view
     */
    private void initView(View view) {
        // Clearing this makes the first loadContent call, inside clicklistnerTab, a no-op.
        mFirstTime = 0;
        mRecyclerView = view.findViewById(R.id.recyclerView);
        img_option = view.findViewById(R.id.img_option);

        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(mContext));
        swipeToRefreshConnectemail = view.findViewById(R.id.swipeToRefreshConnectemail);
        fab_compose = view.findViewById(R.id.fab_compose);
        mContainer = view.findViewById(R.id.container);
        // progress bar
        mMessagesProgress = view.findViewById(R.id.progress_messages);
        // The progress view starts visible and stays visible until a result, a no-internet
        // callback or a cache check hides it.
        mMessagesProgress.setVisibility(View.VISIBLE);
        mImgError = view.findViewById(R.id.imgError);
        mTvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = view.findViewById(R.id.tvErrorDetails);
        mLlRetry = view.findViewById(R.id.llRetry);
        mLlError = view.findViewById(R.id.llError);
        // The error panel starts hidden; setInfoView shows it and setInfoViewSuccess hides it.
        mLlError.setVisibility(View.GONE);

        txt_inbox_tab = view.findViewById(R.id.txt_inbox_tab);
        txt_sent_tab = view.findViewById(R.id.txt_sent_tab);
        txt_draft_tab = view.findViewById(R.id.txt_draft_tab);
        txt_deleted_tab = view.findViewById(R.id.txt_deleted_tab);
        // Must run last, after every view has been bound, because it wires listeners on them and
        // creates the adapter.
        clicklistnerTab();
    }

    /**
     *  Load all Information like connect, trash, deleted
     */
    private void loadContent(){
        // Skipped on the first call, which comes from clicklistnerTab before the adapter exists.
        // Later calls come from tab clicks: they start a network load for mLabelId and then show
        // whatever callApiTypeWise just read from the cache.
        if (mFirstTime != 0) {
            callApiTypeWise();
            loadOfflineData();
        }
        mFirstTime = 1;
    }

    private ImageView img_option;

    /**
     * Get All Section Information
     */
    private void clicklistnerTab() {
        // A no-op on this first call, because mFirstTime is still 0.
        loadContent();
        selectTabBg(1);
        txt_inbox_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab click clears the search box first. The label is then set on both the
                // adapter and mLabelId before loadContent, because loadContent reads mLabelId to
                // choose the request.
                Events.ClearSearchView clearSearchView = new Events.ClearSearchView(true);
                GlobalBus.getBus().post(clearSearchView);
                selectTabBg(1);
                mLabelId=1;
                messageAdapter.setLebelId(1);
                loadContent();
            }
        });

        txt_sent_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Events.ClearSearchView clearSearchView = new Events.ClearSearchView(true);
                GlobalBus.getBus().post(clearSearchView);
                selectTabBg(2);
                messageAdapter.setLebelId(2);
                mLabelId=2;
                loadContent();
            }
        });

        txt_draft_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Events.ClearSearchView clearSearchView = new Events.ClearSearchView(true);
                GlobalBus.getBus().post(clearSearchView);
                selectTabBg(3);
                messageAdapter.setLebelId(3);
                mLabelId=3;
                loadContent();
            }
        });

        txt_deleted_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Events.ClearSearchView clearSearchView = new Events.ClearSearchView(true);
                GlobalBus.getBus().post(clearSearchView);
                selectTabBg(4);
                messageAdapter.setLebelId(4);
                mLabelId=4;
                loadContent();
            }
        });
        // Opens the compose screen with "from" 0 and an empty "messagedata" extra.
        fab_compose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, ComposeEmailActivity.class);
                ConnectAllContact.PayloadBean.DataBean mObject = (ConnectAllContact.PayloadBean.DataBean) v.getTag();
                mIntent.putExtra("from", 0);
                mIntent.putExtra("messagedata", "");
                mContext.startActivity(mIntent);
            }
        });
        // Passed to the adapter. When called with an empty list it shows the no-results view with
        // code 902 and no retry; otherwise it hides the error panel.
        searchResultInterface = new EmailListAdapterV1.SearchResultInterface() {
            @Override
            public void searchList(ArrayList<SMailResponse.PayloadBean.ChainsBean> mList) {
                if (mList.size() == 0) {
                    setInfoView(902, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, mContext.getString(R.string.no_results_found), "", false);
                } else {
                    setInfoViewSuccess(mContainer, mLlError);
                }
            }
        };
        // Reloads the current label. getNetworkStatus triggers this same path when the network
        // comes back.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContainer.setVisibility(View.VISIBLE);
                mLlError.setVisibility(View.GONE);
                setData();
            }
        });
        // Cleared so that the first list pass, loadList(1) below, finds no data and, because of id
        // 1, shows no empty view.
        mData = null;
        databaseHelper = new DatabaseHelper(getActivity(), new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {

            }
        });
        // A refresh forgets the cached response and any pending chain to open. The layout's own
        // spinner stops at once and the fragment's progress view is shown in its place until the
        // result arrives.
        swipeToRefreshConnectemail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mData = null;
                mChainId = 0;
                swipeToRefreshConnectemail.setRefreshing(false);
                mMessagesProgress.setVisibility(View.VISIBLE);
                callApiTypeWise();
            }
        });
        // Queued through AsyncTask, so onPostExecute runs later on the main thread, after the
        // adapter below has been created.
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
                    // Keeps the static scroll state current on every scroll so a later reload or
                    // recreation can restore it.
                    firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                    View startView = linearLayoutManager.findViewByPosition(firstItem);
                    if (startView != null) {
                        topOffset = startView.getTop();
                    }
                }
            }
        });

          // The adapter starts on the empty mMessageList with mData, which is null at this point,
          // and the current label.
          messageAdapter = new EmailListAdapterV1(mContext, mMessageList, mData, searchResultInterface, databaseHelper, "", 2, mLabelId);

        mRecyclerView.setAdapter(messageAdapter);
    }


    /**
     * Select Tab Color Background
     *
     * @param number
     */
    private void selectTabBg(int number) {
        // Posts a false filter-option status, then puts all four tabs back to normal. The chosen
        // tab is highlighted afterwards.
        Events.SmailFilterOptionStatus smailFilterOptionStatus = new Events.SmailFilterOptionStatus(false);
        GlobalBus.getBus().post(smailFilterOptionStatus);
        txt_inbox_tab.setBackgroundResource(0);
        txt_inbox_tab.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textTabNormalColor));
        txt_sent_tab.setBackgroundResource(0);
        txt_sent_tab.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textTabNormalColor));
        txt_draft_tab.setBackgroundResource(0);
        txt_draft_tab.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textTabNormalColor));
        txt_deleted_tab.setBackgroundResource(0);
        txt_deleted_tab.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textTabNormalColor));

        switch (number) {
            case 1:
                txt_inbox_tab.setBackgroundResource(R.drawable.dr_selected_tab_bg);
                txt_inbox_tab.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textTabSelectedColor));
                break;
            case 2:
                txt_sent_tab.setBackgroundResource(R.drawable.dr_selected_tab_bg);
                txt_sent_tab.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textTabSelectedColor));
                break;
            case 3:
                txt_draft_tab.setBackgroundResource(R.drawable.dr_selected_tab_bg);
                txt_draft_tab.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textTabSelectedColor));
                break;
            case 4:
                txt_deleted_tab.setBackgroundResource(R.drawable.dr_selected_tab_bg);
                txt_deleted_tab.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textTabSelectedColor));
                break;
            // Any number other than 1 to 4 highlights the inbox tab.
            default:
                txt_inbox_tab.setBackgroundResource(R.drawable.dr_selected_tab_bg);
                txt_inbox_tab.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textTabSelectedColor));
                break;
        }
    }

    /**
     * Show Option For Menu
     */
    private void showOptionMenu() {
        // A new dialog is built only when none is showing, so repeated requests do not stack
        // dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(mContext);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.setContentView(R.layout.dialog_smail_option_layout);
            TextView txt_unread = (TextView) dialog.findViewById(R.id.txt_unread);
            TextView txt_starred = (TextView) dialog.findViewById(R.id.txt_starred);
            TextView txt_important = (TextView) dialog.findViewById(R.id.txt_important);
            dialog.setCancelable(true);
            // Inbox offers unread, starred and important. Sent offers starred and important.
            // Draft, trash and any other label offer important only.
            if (mLabelId==1){
                txt_unread.setVisibility(View.VISIBLE);
                txt_starred.setVisibility(View.VISIBLE);
                txt_important.setVisibility(View.VISIBLE);
            }else if (mLabelId==2){
                txt_unread.setVisibility(View.GONE);
                txt_starred.setVisibility(View.VISIBLE);
                txt_important.setVisibility(View.VISIBLE);
            }else if (mLabelId==3){
                txt_unread.setVisibility(View.GONE);
                txt_starred.setVisibility(View.GONE);
                txt_important.setVisibility(View.VISIBLE);
            }else {
                txt_unread.setVisibility(View.GONE);
                txt_starred.setVisibility(View.GONE);
                txt_important.setVisibility(View.VISIBLE);
            }

            dialog.show();
            txt_unread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the list as currently shown together with the unfiltered list. A
                    // second filter therefore narrows the first one's result. An empty list only
                    // shows a toast, and the dialog closes in both cases.
                    if (messageAdapter.getmMessageList() != null && messageAdapter.getmMessageList().size() > 0) {
                        Events.SmailFilterTypeWise smailFilterTypeWise = new Events.SmailFilterTypeWise(true, (ArrayList<SMailResponse.PayloadBean.ChainsBean>) messageAdapter.getmMessageList(), (ArrayList<SMailResponse.PayloadBean.ChainsBean>) messageAdapter.getOrignalList(), 1);
                        GlobalBus.getBus().post(smailFilterTypeWise);
                    } else {
                        SessionManagement.showToast(mContext, getResources().getString(R.string.list_empty));
                    }
                    dialog.dismiss();
                }
            });
            txt_starred.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messageAdapter.getmMessageList() != null && messageAdapter.getmMessageList().size() > 0) {
                        Events.SmailFilterTypeWise smailFilterTypeWise = new Events.SmailFilterTypeWise(true, (ArrayList<SMailResponse.PayloadBean.ChainsBean>) messageAdapter.getmMessageList(), (ArrayList<SMailResponse.PayloadBean.ChainsBean>) messageAdapter.getOrignalList(), 2);
                        GlobalBus.getBus().post(smailFilterTypeWise);
                    } else {
                        SessionManagement.showToast(mContext, getResources().getString(R.string.list_empty));
                    }
                    dialog.dismiss();
                }
            });
            txt_important.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messageAdapter.getmMessageList() != null && messageAdapter.getmMessageList().size() > 0) {
                        Events.SmailFilterTypeWise smailFilterTypeWise = new Events.SmailFilterTypeWise(true, (ArrayList<SMailResponse.PayloadBean.ChainsBean>) messageAdapter.getmMessageList(), (ArrayList<SMailResponse.PayloadBean.ChainsBean>) messageAdapter.getOrignalList(), 3);
                        GlobalBus.getBus().post(smailFilterTypeWise);
                    } else {
                        SessionManagement.showToast(mContext, getResources().getString(R.string.list_empty));
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Filter Case By Case Option
     *
     * @param activityFragmentMessage
     */
    @Subscribe
    public void SmailFilterTypeWise(Events.SmailFilterTypeWise activityFragmentMessage) {
        // Filters the shown list from the event into a new list and hands it to the adapter. The
        // unfiltered list is copied first so the adapter's list can be restored when the status is
        // false.
        ArrayList<SMailResponse.PayloadBean.ChainsBean> mList = new ArrayList<>();
        ArrayList<SMailResponse.PayloadBean.ChainsBean> mOrignalList = new ArrayList<>(messageAdapter.getOrignalList());
        if (activityFragmentMessage.getStatus()) {
            if (activityFragmentMessage.getOption() == 1) {
                for (int i = 0; i < activityFragmentMessage.getList().size(); i++) {
                    // Option 1 keeps chains whose status is set and is not "READ". For example,
                    // statuses READ, UNREAD and null keep only the UNREAD chain.
                    if (activityFragmentMessage.getList().get(i).getChainStatus() != null && !activityFragmentMessage.getList().get(i).getChainStatus().equals("READ")) {
                        mList.add(activityFragmentMessage.getList().get(i));
                    }
                }
                messageAdapter.setSmailList(mList);
                if (messageAdapter.getmMessageList().size() == 0) {
                    setInfoView(902, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_unread_msg), "", false);
                } else {
                    setInfoViewSuccess(mRecyclerView, mLlError);
                }
            } else if (activityFragmentMessage.getOption() == 2) {
                for (int i = 0; i < activityFragmentMessage.getList().size(); i++) {
                    // Option 2 keeps chains whose mark category is exactly 1.
                    if (activityFragmentMessage.getList().get(i).getMarkCategory() == 1) {
                        mList.add(activityFragmentMessage.getList().get(i));
                    }
                }
                messageAdapter.setSmailList(mList);
                if (messageAdapter.mMessageList.size() == 0) {
                    setInfoView(902, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_starred_msg), "", false);
                } else {
                    setInfoViewSuccess(mRecyclerView, mLlError);
                }
            } else if (activityFragmentMessage.getOption() == 3) {
                for (int i = 0; i < activityFragmentMessage.getList().size(); i++) {
                    // Option 3 keeps chains whose important value is set and is not "NO".
                    if (activityFragmentMessage.getList().get(i).getImportant() != null && !activityFragmentMessage.getList().get(i).getImportant().equals("NO")) {
                        mList.add(activityFragmentMessage.getList().get(i));
                    }
                }
                messageAdapter.setSmailList(mList);
                if (messageAdapter.getmMessageList().size() == 0) {
                    setInfoView(902, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_important_msg), "", false);
                } else {
                    setInfoViewSuccess(mRecyclerView, mLlError);
                }
            }
        } else {
            // A false status restores the unfiltered copy taken at the start and hides the error
            // panel.
            messageAdapter.setSmailList(mOrignalList);
            setInfoViewSuccess(mRecyclerView, mLlError);
        }
    }

    /**
     * Load Data ApiLayer Set TypeWise
     */
    private void callApiTypeWise() {
        // Cleared first, so an unknown label or a missing context leaves mData null and starts no
        // request.
        mData = null;
        if (mContext != null) {
            if (mLabelId == 1) {
                // Each branch drops pending requests held in disposable before starting the new
                // one. This keeps a slower reply for the previous tab from arriving later.
                disposable.clear();
                // Loads the cached JSON for this label's request code. Gson gives null for a null
                // or empty string, so mData stays null when nothing is cached.
                mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_SMAIL_INBOX), SMailResponse.class);
                // Starts the network load. showResult ignores the returned object for list codes
                // and re-reads this same cache entry.
                mConnectPresentor.getSMailListV1(ApiRequestCode.GET_SMAIL_INBOX, disposable, SessionManagement.getUserData(mContext).getUserID(), SessionManagement.getUserData(mContext).getClientID(), mLabelId);
            } else if (mLabelId == 2) {
                disposable.clear();
                mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_SMAIL_SENT), SMailResponse.class);
                mConnectPresentor.getSMailListV1(ApiRequestCode.GET_SMAIL_SENT, disposable, SessionManagement.getUserData(mContext).getUserID(), SessionManagement.getUserData(mContext).getClientID(), mLabelId);
            } else if (mLabelId == 3) {
                disposable.clear();
                mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_SMAIL_DRAFT), SMailResponse.class);
                mConnectPresentor.getSMailListV1(ApiRequestCode.GET_SMAIL_DRAFT, disposable, SessionManagement.getUserData(mContext).getUserID(), SessionManagement.getUserData(mContext).getClientID(), mLabelId);
            } else if (mLabelId == 4) {
                disposable.clear();
                mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_SMAIL_DELETED), SMailResponse.class);
                mConnectPresentor.getSMailListV1(ApiRequestCode.GET_SMAIL_DELETED, disposable, SessionManagement.getUserData(mContext).getUserID(), SessionManagement.getUserData(mContext).getClientID(), mLabelId);
            }
        }
    }

    /**
     * Data Set In Adapter
     */
    private void setData() {
        // Hides the error panel, loads the cache and starts a network request for the current
        // label. Any exception is only printed.
        try {
            setInfoViewSuccess(mContainer, mLlError);
            callApiTypeWise();
            // With no cache, loadOfflineData clears the adapter and either keeps the progress view
            // up while online or shows the label's empty view.
            if (mData == null) {
                loadOfflineData();
            }
            // mData is still null here, so the progress view is shown again and the error panel
            // hidden until the network result arrives.
            if (mData == null) {
                mMessagesProgress.setVisibility(View.VISIBLE);
                setInfoViewSuccess(mContainer, mLlError);
            }
        } catch (Exception rr) {
            rr.printStackTrace();
        }
    }

    /*=====================================================================================================
                             Start Method For broadcast receiver
    ======================================================================================================*/
    public void registerReciever() {
        // Uses mContext from BaseFragment, so it must already be set when onCreate runs.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiverMessageCallBack,
                new IntentFilter("messagecallback"));
    }

    /*=====================================================================================================
                             End Method For broadcast receiver
    ======================================================================================================*/

    /**
     * Search/filter data set
     *
     * @param activityFragmentMessage
     */
    @Subscribe
    public void getMessage(Events.SearchFilterMessage activityFragmentMessage) {
        // Searches only while the "currentpage" preference is "message". The text goes to the
        // adapter's Filter.
        if (SharedPrefsUtils.getStringPreference(mContext, "currentpage").equals("message")) {
            String msg = activityFragmentMessage.getMessage();
            if (messageAdapter != null) {
                messageAdapter.getFilter().filter(msg);
            }
        }
    }

    /**
     * Menu Show On Tool Bar Until Item Is Check Or UnCheck
     *
     * @param smailSelect
     */
    @Subscribe
    public void SmailSelect(Events.SmailSelect smailSelect) {
        // Keeps the option in a field so that onPostExecute can apply it again after each reload.
        option = smailSelect.getSelectedOption();
        updateCheckboxVisibility_Selection(option);
    }

    /**
     * Collects the checked chains from the list the adapter shows now, so with a filter active
     * only visible chains can be selected. It is rebuilt on every call.
     */
    private List<SMailResponse.PayloadBean.ChainsBean> getSlectedList() {
        List<SMailResponse.PayloadBean.ChainsBean> mOrignalList = messageAdapter.getmMessageList();
        List<SMailResponse.PayloadBean.ChainsBean> mSlectedList = new ArrayList<>();
        if (mOrignalList != null) {
            for (int i = 0; i < mOrignalList.size(); i++) {
                if (mOrignalList.get(i).isSelected()) {
                    mSlectedList.add(mOrignalList.get(i));
                }
            }
        }
        return mSlectedList;
    }

    /**
     * Last selection option: 1 show checkboxes, 2 select all, 3 hide, 4 hide and close the bottom
     * sheet. showResult sets it to 4 after any mark, read or delete reply.
     */
    private int option = 0;

    /**
     * Event Of Opration On Selected Email
     *
     * @param smailSelect
     */
    @Subscribe
    public void OptionForOprationSmail(Events.OptionForOprationSmail smailSelect) {
        // Options 1 and 2 mark the selected chains read or unread, 3 and 4 mark them with mark ids
        // 1 and 2, and 5 deletes them. The box type is set only for inbox and sent.
        if (smailSelect.getOption() == 1) {
            SmailReadUnReadRequest mRequest = new SmailReadUnReadRequest();
            if (mLabelId == 1) {
                mRequest.setBoxType("INBOX");
            }
            if (mLabelId == 2) {
                mRequest.setBoxType("SENT");
            }
            mRequest.setUserID(SessionManagement.getUserData(mContext).getUserID());
            mRequest.setUserName(SessionManagement.getUserData(mContext).getUserName());
            ArrayList<Integer> mList = new ArrayList<>();
            for (int i = 0; i < getSlectedList().size(); i++) {
                mList.add(getSlectedList().get(i).getChainID());
            }
            // No request is sent and the progress view is not shown when nothing is selected.
            if (mList.size() > 0) {
                mRequest.setChainIDs(mList);
                mMessagesProgress.setVisibility(View.VISIBLE);
                mConnectPresentor.markSmailRead(ApiRequestCode.MARK_READUNREAD, disposable, SessionManagement.getUserData(mContext).getUserID(), SessionManagement.getUserData(mContext).getClientID(), mRequest);
            }
        } else if (smailSelect.getOption() == 2) {
            SmailReadUnReadRequest mRequest = new SmailReadUnReadRequest();
            if (mLabelId == 1) {
                mRequest.setBoxType("INBOX");
            }
            if (mLabelId == 2) {
                mRequest.setBoxType("SENT");
            }
            mRequest.setUserID(SessionManagement.getUserData(mContext).getUserID());
            mRequest.setUserName(SessionManagement.getUserData(mContext).getUserName());
            ArrayList<Integer> mList = new ArrayList<>();
            for (int i = 0; i < getSlectedList().size(); i++) {
                mList.add(getSlectedList().get(i).getChainID());
            }
            if (mList.size() > 0) {
                mRequest.setChainIDs(mList);
                mMessagesProgress.setVisibility(View.VISIBLE);
                mConnectPresentor.markSmailUnRead(ApiRequestCode.MARK_READUNREAD, disposable, SessionManagement.getUserData(mContext).getUserID(), SessionManagement.getUserData(mContext).getClientID(), mRequest);
            }
        } else if (smailSelect.getOption() == 3) {
            // Mark requests carry every selected chain id in the body, and the first one is also
            // passed on its own. With chains 7 and 9 selected the call gets 7 plus the list [7,
            // 9].
            MarkSmailRequest mRequest = new MarkSmailRequest();
            if (mLabelId == 1) {
                mRequest.setBoxType("INBOX");
            }
            if (mLabelId == 2) {
                mRequest.setBoxType("SENT");
            }
            // Option 3 uses mark id 1 here, and option 4 below uses mark id 2.
            mRequest.setMarkID(1);
            mRequest.setUserID(SessionManagement.getUserData(mContext).getUserID());
            mRequest.setUserName(SessionManagement.getUserData(mContext).getUserName());
            ArrayList<Integer> mList = new ArrayList<>();
            for (int i = 0; i < getSlectedList().size(); i++) {
                mList.add(getSlectedList().get(i).getChainID());
            }
            if (mList.size() > 0) {
                mRequest.setChainIDs(mList);
                mMessagesProgress.setVisibility(View.VISIBLE);
                mConnectPresentor.getSMailMark(ApiRequestCode.MARK_SMAIL, disposable, SessionManagement.getUserData(mContext).getUserID(), SessionManagement.getUserData(mContext).getClientID(), mList.get(0), mRequest);
            }
        } else if (smailSelect.getOption() == 4) {
            MarkSmailRequest mRequest = new MarkSmailRequest();
            if (mLabelId == 1) {
                mRequest.setBoxType("INBOX");
            }
            if (mLabelId == 2) {
                mRequest.setBoxType("SENT");
            }
            mRequest.setMarkID(2);
            mRequest.setUserID(SessionManagement.getUserData(mContext).getUserID());
            mRequest.setUserName(SessionManagement.getUserData(mContext).getUserName());
            ArrayList<Integer> mList = new ArrayList<>();
            for (int i = 0; i < getSlectedList().size(); i++) {
                mList.add(getSlectedList().get(i).getChainID());
            }
            if (mList.size() > 0) {
                mRequest.setChainIDs(mList);
                mMessagesProgress.setVisibility(View.VISIBLE);
                mConnectPresentor.getSMailMark(ApiRequestCode.MARK_SMAIL, disposable, SessionManagement.getUserData(mContext).getUserID(), SessionManagement.getUserData(mContext).getClientID(), mList.get(0), mRequest);
            }
        } else if (smailSelect.getOption() == 5) {
            // Chain origin follows the label: INBOX, SENT, DRAFT or TRASH.
            RequestSmailDelete mRequest = new RequestSmailDelete();
            if (mLabelId == 1) {
                mRequest.setChainOrigin("INBOX");
            }
            if (mLabelId == 2) {
                mRequest.setChainOrigin("SENT");
            }
            if (mLabelId == 3) {
                mRequest.setChainOrigin("DRAFT");
            }
            if (mLabelId == 4) {
                mRequest.setChainOrigin("TRASH");
            }

            mRequest.setUserID(SessionManagement.getUserData(mContext).getUserID());
            mRequest.setUserName(SessionManagement.getUserData(mContext).getUserName());
            ArrayList<Integer> mList = new ArrayList<>();
            for (int i = 0; i < getSlectedList().size(); i++) {
                mList.add(getSlectedList().get(i).getChainID());
            }
            // There is no empty check here, so the delete request is sent whatever the number of
            // selected chains, including none.
            mRequest.setChainIDs(mList);
            sMailTrash(mRequest, mLabelId);
        }
    }

    /**
     * Update CheckBox Visibility Set And Selection option
     *
     * @param option
     */
    private void updateCheckboxVisibility_Selection(int option) {
        // Options 1 and 2 show checkboxes and select none or all. Options 3 and 4 hide them and
        // clear every selection. Each case writes the flags onto the shown chains and hands the
        // list back to the adapter.
        if (option == 1) {
            if (messageAdapter.getmMessageList() != null) {
                List<SMailResponse.PayloadBean.ChainsBean> mListAll = messageAdapter.getmMessageList();
                for (SMailResponse.PayloadBean.ChainsBean mBean : mListAll) {
                    mBean.setSelectVisible(true);
                    mBean.setSelected(false);
                }
                messageAdapter.setSmailList(mListAll);
            }
        } else if (option == 2) {

            // Select all: every shown chain becomes visible and checked.
            List<SMailResponse.PayloadBean.ChainsBean> mListAll = messageAdapter.getmMessageList();
            for (SMailResponse.PayloadBean.ChainsBean mBean : mListAll) {
                mBean.setSelectVisible(true);
                mBean.setSelected(true);
            }
            messageAdapter.setSmailList(mListAll);
        } else if (option == 3) {
            // Hides the checkboxes but posts no bottom sheet event, unlike option 4.
            List<SMailResponse.PayloadBean.ChainsBean> mListAll = messageAdapter.getmMessageList();
            for (SMailResponse.PayloadBean.ChainsBean mBean : mListAll) {
                mBean.setSelectVisible(false);
                mBean.setSelected(false);
            }
            messageAdapter.setSmailList(mListAll);
        } else if (option == 4) {
            // Also tells the bottom sheet to close, using the current label.
            List<SMailResponse.PayloadBean.ChainsBean> mListAll = messageAdapter.getmMessageList();
            for (SMailResponse.PayloadBean.ChainsBean mBean : mListAll) {
                mBean.setSelectVisible(false);
                mBean.setSelected(false);
            }
            messageAdapter.setSmailList(mListAll);
            Events.SmailBottomSheetNavigation sheetNavigation = new Events.SmailBottomSheetNavigation(false, 1, mLabelId);
            GlobalBus.getBus().post(sheetNavigation);
        }
        // Entering selection mode opens the bottom sheet for the current label.
        if (option == 1 || option == 2) {
            Events.SmailBottomSheetNavigation sheetNavigation = new Events.SmailBottomSheetNavigation(true, 1, mLabelId);
            GlobalBus.getBus().post(sheetNavigation);
        }
    }

    /**
     * Sort Item By Option
     *
     * @param smailFilter
     */
    @Subscribe
    public void SmailFilter(Events.SmailFilter smailFilter) {
        // Option 1 opens the filter menu. Any other option reloads the current label from cache
        // and shows it, which also clears the search box.
        if (smailFilter.getSelectedOption() == 1) {
            showOptionMenu();
        } else {
            // Reads the cache only and starts no request; mData is left as it was for any label
            // outside 1 to 4.
            getDeviceTypeIdWiseData();
            loadOfflineData();
        }
    }

    /**
     * get OffLine Data From Database set type wise
     */
    private void getDeviceTypeIdWiseData() {

        // Maps the label to the same request codes that callApiTypeWise uses.
        if (mLabelId == 1) {
            mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_SMAIL_INBOX), SMailResponse.class);
        } else if (mLabelId == 2) {
            mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_SMAIL_SENT), SMailResponse.class);
        } else if (mLabelId == 3) {
            mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_SMAIL_DRAFT), SMailResponse.class);
        } else if (mLabelId == 4) {
            mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_SMAIL_DELETED), SMailResponse.class);
        }

    }

    /**
     * Show the no internet view, or the cached list when there is one
     *
     * @param message
     * @param callAPIId
     */
    @Override
    public void onNoInternet(String message, int callAPIId, int errorCode) {
        // The no-internet view with retry, code 600, appears only when there is no cached
        // response. Otherwise the cached list is shown.
        try {
            mMessagesProgress.setVisibility(View.GONE);
            if (mData == null) {
                setInfoView(600, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, mContext.getString(R.string.no_internet_connection_message), mContext.getString(R.string.no_internet_connection_sub_message), true);
            } else {
                loadList(0);
            }
        } catch (Exception rr) {
            rr.printStackTrace();
        }
    }

    /**
     * The task does no background work: it passes the id to onPostExecute on the main thread. Id 1
     * means the empty view is not shown when there is no data.
     */
    private void loadList(int result) {
        new AsyncTaskLoadList().execute(result);
    }

    /**
     * Shows mData if it has at least one chain. Otherwise it clears the adapter and either keeps
     * waiting with the progress view (no cache and online) or shows the label's empty view.
     * Progress is hidden first and the search box is cleared.
     */
    private void loadOfflineData() {
        try {
            mMessagesProgress.setVisibility(View.GONE);
            Events.ClearSearchView clearSearchView = new Events.ClearSearchView(true);
            GlobalBus.getBus().post(clearSearchView);
            // mData is non-empty only when it, its payload and its chains are all present and
            // there is at least one chain.
            if (mData != null && mData.getPayload() != null && mData.getPayload().getChains() != null && mData.getPayload().getChains().size() > 0) {
                setInfoViewSuccess(mContainer, mLlError);
                loadList(0);
            } else {
                // The list is cleared before the empty states so that rows from the previous label
                // are not left on screen.
                messageAdapter.clearList();
                if (mLabelId == 1) {
                    // No cache while online means a network reply is still expected, so the
                    // progress view stays up. Cached data with no chains, or no connection, shows
                    // the empty inbox view with code 902.
                    if (mData == null && SessionManagement.checkConnection(getActivity())) {
                        if (messageAdapter != null && mMessageList != null) {
                            messageAdapter.notifyDataSetChanged();
                        }
                        mMessagesProgress.setVisibility(View.VISIBLE);
                    } else {
                        setInfoView(902, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_message_inbox), "", false);
                    }
                } else if (mLabelId == 2) {
                    if (mData == null && SessionManagement.checkConnection(getActivity())) {
                        messageAdapter.notifyDataSetChanged();
                        mMessagesProgress.setVisibility(View.VISIBLE);
                    } else {
                        setInfoView(902, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_message_sent), "", false);
                    }
                } else if (mLabelId == 3) {
                    if (mData == null && SessionManagement.checkConnection(getActivity())) {
                        mMessagesProgress.setVisibility(View.VISIBLE);
                        messageAdapter.notifyDataSetChanged();
                    } else {
                        setInfoView(902, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_message_draft), "", false);
                    }
                } else if (mLabelId == 4) {
                    if (mData == null && SessionManagement.checkConnection(getActivity())) {
                        mMessagesProgress.setVisibility(View.VISIBLE);
                        messageAdapter.notifyDataSetChanged();
                    } else {
                        setInfoView(902, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_message_deleted), "", false);
                    }
                }
            }
        } catch (Exception rr) {
            rr.printStackTrace();
        }
    }

    /**
     * Hides the progress view first, since every reply ends a load or an action.
     */
    @Override
    public void showResult(Object genericObj, int callAPIId) {
        if (mMessagesProgress != null) {
            mMessagesProgress.setVisibility(View.GONE);
        }
        try {
            // For a list code the parsed reply is not used: the cache for that code is read again
            // and shown through loadOfflineData.
            if (callAPIId == ApiRequestCode.GET_SMAIL_INBOX) {
                mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_SMAIL_INBOX), SMailResponse.class);
                loadOfflineData();
            } else if (callAPIId == ApiRequestCode.GET_SMAIL_SENT) {
                mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_SMAIL_SENT), SMailResponse.class);
                loadOfflineData();
            } else if (callAPIId == ApiRequestCode.GET_SMAIL_DRAFT) {
                mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_SMAIL_DRAFT), SMailResponse.class);
                loadOfflineData();
            } else if (callAPIId == ApiRequestCode.GET_SMAIL_DELETED) {
                mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_SMAIL_DELETED), SMailResponse.class);
                loadOfflineData();
            } else if (callAPIId == ApiRequestCode.MARK_SMAIL || callAPIId == ApiRequestCode.SMAIL_DELETE || callAPIId == ApiRequestCode.MARK_READUNREAD) {
                BaseResponse response = (BaseResponse) genericObj;
                // After any action reply the next list load leaves selection mode and closes the
                // bottom sheet.
                option = 4;
                // Only a status of exactly "SUCCESS" reloads the current label; any other reply,
                // or a null status, shows a server error toast.
                if (response != null && response.getStatus() != null && response.getStatus().equals("SUCCESS")) {
                    callApiTypeWise();
                } else {
                    SessionManagement.showToast(mContext, getString(R.string.server_error));
                }
                // Posted whatever the outcome. get() in this class receives it too, but with a
                // null object it only increments count.
                Events.ConnectAllBadgeCount connectAllBadgeCount = new Events.ConnectAllBadgeCount(null);
                GlobalBus.getBus().post(connectAllBadgeCount);
            } else {
                // Any other request code is passed to BaseFragment.
                super.showResult(genericObj, callAPIId);
            }
        } catch (Exception rr) {
            rr.printStackTrace();
        }
    }

    @Override
    public void showArrayResult(List genericObj, int callAPIId) {
    }

    /**
     * get OffLine data from database on failure
     *
     * @param message   error message
     * @param errorCode error code
     */
    @Override
    public void onDisplayMessage(String message, int callAPIId, int errorCode) {
        // The progress view is hidden whatever the request code.
        mMessagesProgress.setVisibility(View.GONE);
        // The cache is read with the id of the list call that failed, or for the current label
        // when a mark, read or delete call failed, and is shown if it has any chains. Only an
        // empty or missing cache shows the server error with retry.
        if (callAPIId == ApiRequestCode.MARK_SMAIL || callAPIId == ApiRequestCode.SMAIL_DELETE || callAPIId == ApiRequestCode.MARK_READUNREAD) {
            getDeviceTypeIdWiseData();
        } else {
            mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, callAPIId), SMailResponse.class);
        }
        if (mData == null || mData.getPayload() == null || mData.getPayload().getChains() == null || mData.getPayload().getChains().size() == 0) {

            setInfoView(errorCode, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);

        } else {
            loadList(0);
        }
    }

    /**
     * get New Message FromBroadCast receiver
     *
     * @param activityFragmentMessage
     */
    @Subscribe
    public void get(Events.ConnectAllBadgeCount activityFragmentMessage) {
        // Acts only while the "currentpage" preference is "message", ignoring case.
        if (SharedPrefsUtils.getStringPreference(mContext, "currentpage").equalsIgnoreCase("message")) {
            count++;
            JsonObject object = activityFragmentMessage.getConnectAllBadgeCount();
            if (object != null) {
                try {
                    // Only message types 91, 92 and 93 are considered; a missing field throws and
                    // is caught below.
                    if (object != null && object.get("messageTypeID").getAsString().equals("92") || object.get("messageTypeID").getAsString().equals("93") || object.get("messageTypeID").getAsString().equals("91")) {
                        // Type 91 records the sender id and sets mMessageType to 91, and nothing
                        // resets it. So 92 or 93 reload the list only after a 91 has been seen by
                        // this instance.
                        if (object.get("messageTypeID").getAsString().equals(String.valueOf(91))) {
                            mChatFromId = object.get("fromId").getAsString();
                            mMessageType = 91;
                        }
                        // Reloads the current label from cache and network.
                        if (mChatFromId != null && mMessageType != 0) {
                            setData();
                        }
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
    }

    @Subscribe
    public void getChainId(Events.ChainIDSubscriber activityFragmentMessage) {

    }

    /**
     * Used only to defer list binding to a later main-thread pass through onPostExecute.
     */
    private class AsyncTaskLoadList extends AsyncTask<Integer, String, Integer> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Integer... integers) {

            // Returns the id unchanged: 1 keeps the empty view from showing, and 0 lets it show.
            return integers[0];
        }


        /**
         * Binds mData's chains to the adapter, restores the scroll position, opens a pending chain
         * and applies the selection option again. Without chains it shows the label's empty view
         * unless the id is 1.
         */
        @Override
        protected void onPostExecute(Integer id) {
            try {
                mMessagesProgress.setVisibility(View.GONE);
                if (mData != null && mData.getPayload() != null && mData.getPayload().getChains() != null && mData.getPayload().getChains().size() > 0) {
                    setInfoViewSuccess(mContainer, mLlError);
                    // Re-created if null, though it is replaced with the adapter's list a few
                    // lines below.
                    if (mMessageList == null) {
                        mMessageList = new ArrayList<>();
                    }
                    // Fills both the shown list and the unfiltered list from the same chains, so
                    // any search or filter starts again from the full list.
                    messageAdapter.clearList();
                    messageAdapter.setSmailList(mData.getPayload().getChains());
                    messageAdapter.setOrignalSmailList(mData.getPayload().getChains());
                    messageAdapter.setMainObject(mData);
                    // Restores the row and pixel offset saved by the scroll listener or
                    // onSaveInstanceState.
                    linearLayoutManager.scrollToPositionWithOffset(firstItem, (int) topOffset);
                    // Takes the adapter's list so that getSlectedList and the delete broadcast
                    // work on the same rows the adapter shows.
                    mMessageList = messageAdapter.getmMessageList();
                    // Opens ViewEmailActivity for the chain whose id matches mChainId, passing the
                    // chain and the label.
                    if (mChainId != 0) {
                        for (int i = 0; i < mMessageList.size(); i++) {
                            if (mMessageList.get(i).getChainID() == mChainId) {
                                try {
                                    SMailResponse.PayloadBean.ChainsBean mObject = mMessageList.get(i);
                                    Intent intent = new Intent(getActivity(), ViewEmailActivity.class);
                                    intent.putExtra("message", mObject);
                                    intent.putExtra(Constants.LEBEL_ID, mLabelId);
                                    startActivity(intent);
                                    // Clears the stored chain in preferences so the next onStart
                                    // does not open it again. mChainId itself keeps its value
                                    // until a swipe refresh.
                                    SharedPrefsUtils.setIntegerPreference(getActivity(), "chainId", 0);
                                } catch (Exception rr) {
                                    rr.printStackTrace();
                                }
                            }
                        }
                    }
                    // Applies the last selection option to the new rows. After an action reply
                    // this is 4, so selection mode ends.
                    updateCheckboxVisibility_Selection(option);
                } else {
                    // Id 1 comes only from the first load in clicklistnerTab, where no data is
                    // expected yet.
                    if (id != 1) {
                        if (mLabelId == 1) {
                            setInfoView(902, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_message_inbox), "", false);
                        } else if (mLabelId == 2) {
                            setInfoView(902, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_message_sent), "", false);
                        } else if (mLabelId == 3) {
                            setInfoView(902, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_message_draft), "", false);
                        } else if (mLabelId == 4) {
                            setInfoView(902, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_message_deleted), "", false);
                        }
                    }
                }
            } catch (Exception rr) {
                rr.printStackTrace();
            }
        }

        /**
         * A cancelled load still hides the progress view.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            mMessagesProgress.setVisibility(View.GONE);
        }
    }
}
