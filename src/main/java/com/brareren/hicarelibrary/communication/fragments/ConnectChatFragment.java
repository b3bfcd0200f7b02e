/*
 * Shows the user's chat contacts in a list, drawn from a locally stored JSON copy, and asks the
 * presenter for a fresh copy from the server. initView wires the views, the database helper and
 * the listeners, then calls loadlist, which parses the stored copy and either binds an adapter or
 * shows an empty view. setData does the same load and then also sends the network request. Every
 * server outcome is answered by rereading the stored copy rather than by using the delivered
 * object. Event-bus subscribers re-request the list, retry when the network returns and pass
 * search text to the adapter's filter.
 */
package com.brareren.hicarelibrary.communication.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseFragment;
import com.brareren.hicarelibrary.communication.activities.SelectTextContactActivity;
import com.brareren.hicarelibrary.communication.adapter.ChatContactListAdapter;
import com.brareren.hicarelibrary.communication.model.ChatContactList;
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

public class ConnectChatFragment extends BaseFragment implements IResultView {
    private static final String TAG = ConnectChatFragment.class.getSimpleName();
    private LinearLayout mLlRetry, mLlError;
    private RelativeLayout mContainer;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private ImageView mImgError;
    private SwipeRefreshLayout swipeToRefreshConnectchat;
    private ChatContactListAdapter.SearchResultInterface searchResultInterface;
    /**
     * Contacts bound to the adapter. This stays null until loadlist finds a non-empty stored list,
     * and it is not cleared when a later load finds nothing.
     */
    private ArrayList<ChatContactList.PayloadBean.ContactsBean> mList = null;
    private RecyclerView chatList;
    /**
     * Holds the latest parse of the stored contact JSON, overwritten by loadlist and by each
     * server callback.
     */
    private ChatContactList mData;
    private View mMessagesProgress;
    private FloatingActionButton fabAdd;
    private DatabaseHelper databaseHelper;
    private ChatContactListAdapter chatContactListAdapter;

    public static ConnectChatFragment newInstance() {
        Bundle args = new Bundle();
        ConnectChatFragment fragment = new ConnectChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(
            @Nullable
                    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull
                    LayoutInflater inflater,
            @Nullable
                    ViewGroup container,
            @Nullable
                    Bundle savedInstanceState) {
        // initView must run before the database read below, because it creates databaseHelper. It
        // already calls loadlist once, and setData loads again and then triggers the server
        // request.
        View v = inflater.inflate(R.layout.fragment_connect_chat, container, false);
        initView(v);
        mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_CONTACT_LIST_CHAT), ChatContactList.class);
        setData(mData);
        return v;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            ELog.d(TAG, "getNetworkStatus: ");
            // The subscription is sticky, so the last network status can arrive before the view
            // exists, and the null check skips it then. When the network is back, clicking retry
            // reuses the retry flow to reload and re-request.
            if (activityFragmentMessage.getNetworkStatus() && mLlRetry != null) {
                mLlRetry.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    private void initView(View view) {
        searchResultInterface = new ChatContactListAdapter.SearchResultInterface() {
            @Override
            public void searchList(ArrayList<ChatContactList.PayloadBean.ContactsBean> templateslist) {
                // The adapter calls this with the filtered result. An empty result swaps in a
                // no-results view, and any match restores the list container.
                if (templateslist.size() == 0) {
                    setInfoView(902, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, mContext.getString(R.string.no_results_found), "", false);
                } else {
                    setInfoViewSuccess(mContainer, mLlError);
                }
            }
        };

        chatList = view.findViewById(R.id.recyclerView);
        chatList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        chatList.addItemDecoration(new VerticalSpaceItemDecoration(mContext));
        mContainer = view.findViewById(R.id.container);
        mMessagesProgress = view.findViewById(R.id.progress_messages);
        fabAdd = view.findViewById(R.id.fabAdd);
        // Progress shows from the start, and loadlist at the end of initView hides it again.
        mMessagesProgress.setVisibility(View.VISIBLE);

        mImgError = view.findViewById(R.id.imgError);
        mTvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = view.findViewById(R.id.tvErrorDetails);
        mLlRetry = view.findViewById(R.id.llRetry);
        swipeToRefreshConnectchat = view.findViewById(R.id.swipeToRefreshConnectchat);
        mLlError = view.findViewById(R.id.llError);
        mLlError.setVisibility(View.GONE);

        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContainer.setVisibility(View.VISIBLE);
                mLlError.setVisibility(View.GONE);
                mMessagesProgress.setVisibility(View.VISIBLE);
                // Retry resets the error views and repeats the stored-copy load plus the server
                // request.
                setData(mData);
            }
        });
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(mContext, SelectTextContactActivity.class);
                in.putExtra("from", 1);
                startActivity(in);
            }
        });
        // This must be created before loadlist runs at the end of this method, because loadlist
        // reads through it.
        databaseHelper = new DatabaseHelper(getActivity(), new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {

            }
        });

        swipeToRefreshConnectchat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Events.ClearSearchView eventBus = new Events.ClearSearchView(true);
                // Any active search is cleared first, so the refreshed list is not shown under
                // stale filter text. The swipe spinner stops at once, and the fragment's own
                // progress view covers the request instead.
                GlobalBus.getBus().post(eventBus);
                swipeToRefreshConnectchat.setRefreshing(false);
                mMessagesProgress.setVisibility(View.VISIBLE);
                // The user and client IDs from the stored session are sent as strings.
                mConnectPresentor.getChatContactList(ApiRequestCode.GET_CONTACT_LIST_CHAT, disposable, String.valueOf(SessionManagement.getUserData(mContext).getUserID()), String.valueOf(SessionManagement.getUserData(mContext).getClientID()));
            }
        });
        loadlist();
    }


    private void setData(ChatContactList obj) {
        try {
            // The stored list is shown right away. If it is still empty, the progress view is
            // turned back on, because loadlist hid it, to cover the server request that follows.
            setInfoViewSuccess(mContainer, mLlError);
            loadlist();
            if (mList == null || mList.size() == 0) {
                setInfoViewSuccess(mContainer, mLlError);
                mMessagesProgress.setVisibility(View.VISIBLE);
            }

            mConnectPresentor.getChatContactList(ApiRequestCode.GET_CONTACT_LIST_CHAT, disposable, String.valueOf(SessionManagement.getUserData(mContext).getUserID()), String.valueOf(SessionManagement.getUserData(mContext).getClientID()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadlist() {
        try {
            // The stored JSON is read again on each call, and Gson returns null for a null input,
            // so mData may be null here.
            mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_CONTACT_LIST_CHAT), ChatContactList.class);
            mMessagesProgress.setVisibility(View.GONE);
            // Only a non-empty contact list is bound. A null payload, null contacts or zero
            // contacts shows the no-chat-history view instead.
            if (mData != null && mData.getPayload() != null && mData.getPayload().getContacts() != null && mData.getPayload().getContacts().size() > 0) {
                // The cast relies on Gson building a List field as an ArrayList, which it does by
                // default.
                mList = (ArrayList<ChatContactList.PayloadBean.ContactsBean>) mData.getPayload().getContacts();
                // A new adapter is created on each load, so earlier filter text is not carried
                // over to the new list.
                chatContactListAdapter = new ChatContactListAdapter(mContext, mList, searchResultInterface);
                chatList.setAdapter(chatContactListAdapter);
                chatContactListAdapter.notifyDataSetChanged();

                setInfoViewSuccess(mContainer, mLlError);
            } else {
                setInfoView(902, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_data, mContext.getString(R.string.no_chat_history), "", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoInternet(String message, int callAPIId, int errorCode) {
        try {
            mMessagesProgress.setVisibility(View.GONE);

            // With no stored copy, the no-internet view is shown. Otherwise the stored list is
            // displayed.
            mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_CONTACT_LIST_CHAT), ChatContactList.class);
            if (mData == null) {
                setInfoView(600, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_internet, mContext.getString(R.string.no_internet_connection_message), mContext.getString(R.string.no_internet_connection_sub_message), true);
            } else {
                loadlist();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void showResult(Object genericObj, int callAPIId) {
        mMessagesProgress.setVisibility(View.GONE);
        if (callAPIId == ApiRequestCode.GET_CONTACT_LIST_CHAT) {
            // genericObj is not read, and the list is rebuilt from storage. Other request codes go
            // to the base class.
            loadlist();
        } else
            super.showResult(genericObj, callAPIId);

    }

    @Override
    public void showArrayResult(List genericObj, int callAPIId) {

    }

    @Override
    public void onDisplayMessage(String message, int callAPIId, int errorCode) {
        try {
            mMessagesProgress.setVisibility(View.GONE);
            mData = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_CONTACT_LIST_CHAT), ChatContactList.class);
            // The server message appears only when no contact list is stored. A stored list, even
            // an empty one, goes through loadlist, which then shows its own empty view.
            if (mData != null && mData.getPayload() != null && mData.getPayload().getContacts() != null) {
                loadlist();
            } else {
                setInfoView(errorCode, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_server_error, message, "", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void get(Events.ConnectAllBadgeCount activityFragmentMessage) {
        // A badge-count event re-requests the contact list from the server.
        mConnectPresentor.getChatContactList(ApiRequestCode.GET_CONTACT_LIST_CHAT, disposable, String.valueOf(SessionManagement.getUserData(mContext).getUserID()), String.valueOf(SessionManagement.getUserData(mContext).getClientID()));
    }


    @Subscribe
    public void getMessage(Events.SearchFilterMessage activityFragmentMessage) {
        try {
            // Filtering applies only while the stored current page is "chat" and an adapter
            // exists. Any exception here is printed and ignored.
            if (SharedPrefsUtils.getStringPreference(mContext,"currentpage").equals("chat")) {
                String query = activityFragmentMessage.getMessage();
                if (chatContactListAdapter != null)
                    chatContactListAdapter.getFilter().filter(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe()
    public void getUpdateChatListCallback(Events.UpdateChatList activityFragmentMessage) {
        // An update event repeats the stored-copy load and the server request.
        setData(mData);
    }

}
