/*
 * Shows a one-to-one chat with a single other user and keeps it in sync with the local database,
 * the presenter and the event bus. onCreate runs initView, which reads the intent extras and
 * builds the views and the input filter, and then setData. setData attaches the adapter, shows
 * cached history through loadChatList and requests fresh chain details. showResult handles the
 * presenter's replies: it reloads the cache and marks the chain read, or appends a sent message.
 * Incoming pushes arrive through get. The public static chainId and toUserID can be read outside
 * this class, and only the instance held in activeInstance resets chainId on destroy.
 */
package com.brareren.hicarelibrary.communication.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.communication.adapter.ChatListAdapter;
import com.brareren.hicarelibrary.communication.model.ChatConversation;
import com.brareren.hicarelibrary.communication.model.ChatUserChainDetails;
import com.brareren.hicarelibrary.communication.model.SendChatRequest;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.database.DatabaseListener;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ChatWindowActivity extends BaseActivity implements IResultView {
    private ImageView mImgBack;
    private ImageView mToolbarImage;
    private TextView mTvToolbarTitle;
    private RecyclerView mChatList;
    private ImageView mSend;
    private EditText mChatText;
    private ImageView mAttachment;
    private int userTypeId;
    private List<ChatConversation> chatConversationList;
    private ChatListAdapter chatListAdapter;
    private static final String TAG = ChatWindowActivity.class.getSimpleName();
    private LinearLayout mLlContent, mLlError, mLlRetry, mSendLayout,mSendpriviledgeChatLayout;
    private ImageView mImgError;
    private TextView mTvErrorDetails, mTvErrorMessage;
    public static String chainId;
    private String firstName;
    private String lastName;
    public static int toUserID;
    private InputFilter filter;
    private ChatUserChainDetails list;
    private int userId;
    private DatabaseHelper databaseHelper;
    private View toolbarview;
    /**
     * Set to 1 on the first send attempt, even before the server answers. onDestroy then posts
     * UpdateChatList once.
     */
    private int mHasMessageSend = 0;
    private OkHttpClient client;
    private static final int NORMAL_CLOSURE_STATUS = 1000;
    /**
     * Parsed from the "chatUnreadCount" extra. When it is above zero, every successful cache load
     * posts ChainIDSubscriber.
     */
    private int unReadCount = 0;
    private boolean onDistroy = false;
    /**
     * The instance that last ran initView. onDestroy compares against it so that an older window
     * being destroyed does not clear the chainId of a newer one.
     */
    private static ChatWindowActivity activeInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.right_enter, R.anim.left_out);
        setContentView(R.layout.activity_chat_window);
        // Cached here because showResult tags the user's own sent messages with this id.
        userId = SessionManagement.getUserData(ChatWindowActivity.this).getUserID();
        // initView must run first: it creates the filter, the views and databaseHelper, and
        // setData and loadChatList use all of them.
        initView();
        setData();
    }


    @Subscribe
    public void get(Events.ChatMesssage chatMessage) {
        try {
            JSONObject chatObject = chatMessage.getChatMessage();
            if (chatObject != null) {
                if (chatObject.getString("fromId").equals(String.valueOf(toUserID)) &&
                        chatObject.getString("toIDs").equals(String.valueOf(SessionManagement.getUserData(ChatWindowActivity.this).getUserID()))) {
                    ChatConversation chatData = new ChatConversation();
                    chatData.setChainUserId(toUserID);
                    chatData.setChat(chatObject.getString("notificationMessage"));
                    chatData.setChatDate(Long.parseLong(chatObject.getString("notificationDate")));
                    chatConversationList.add(chatData);
                    chatListAdapter.setData(chatConversationList);
                    chatListAdapter.notifyDataSetChanged();
                    mChatList.scrollToPosition(chatListAdapter.getItemCount() - 1);
                    // The message is already shown, so the open chainId is marked read straight
                    // away.
                    mConnectPresentor.updateReadChat(ApiRequestCode.REQUEST_UPDATE_UNREAD_COUNT, disposable, String.valueOf(SessionManagement.getUserData(ChatWindowActivity.this).getClientID()), String.valueOf(SessionManagement.getUserData(ChatWindowActivity.this).getUserID()), chainId);
                }
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in get ConnectAllBadgeCount", ex);
        }
    }

    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        chatConversationList = new ArrayList<>();
        // getExtras() is dereferenced without a check, so the caller must always pass extras.
        chainId = getIntent().getExtras().getString("chatChainId");
        activeInstance = this;
        firstName = getIntent().getExtras().getString("chatFirstName");
        // The count arrives as a String extra and must parse as an integer. A null or non-numeric
        // value throws here, inside onCreate.
        unReadCount = Integer.parseInt(getIntent().getExtras().getString("chatUnreadCount"));
        if (firstName != null) {
            firstName = firstName.trim();
        }
        lastName = getIntent().getExtras().getString("chatLastName");
        if (lastName != null) {
            lastName = lastName.trim();
        }
        // An absent id defaults to 0, and then no push from a real sender matches in get.
        toUserID = getIntent().getExtras().getInt("chatUserId", 0);
        userTypeId = getIntent().getExtras().getInt("userTypeId", 0);
        mImgBack = findViewById(R.id.imgBack);
        mToolbarImage = findViewById(R.id.toolbarImage);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mChatList = findViewById(R.id.chatList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps short conversations anchored at the bottom, next to the
        // input field.
        linearLayoutManager.setStackFromEnd(true);
        mChatList.setLayoutManager(linearLayoutManager);
        mLlContent = findViewById(R.id.llContent);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);
        mAttachment = findViewById(R.id.attachment);
        mChatText = findViewById(R.id.chatText);
        mSend = findViewById(R.id.send);
        mSendLayout = findViewById(R.id.layout_send);
        mSendpriviledgeChatLayout = findViewById(R.id.layout_sendpriviledge_chat);
        // Non-empty initials get a trailing space. For example "AB" with "Ann" and no last name
        // gives the title "AB Ann", and no initials give "Ann".
        String roleInitials = Constants.UserType.getUserRoleInitials(userTypeId);
        if (roleInitials != null && !roleInitials.equals("")) {
            roleInitials = roleInitials + " ";
        } else {
            roleInitials = "";
        }
        mTvToolbarTitle.setText(roleInitials + firstName + (lastName != null ? " " + lastName : ""));
        AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(firstName, lastName);
        // The avatar is a round drawable of the initials, with a background parsed from the colour
        // string that AvatarColorArray returns.
        mToolbarImage.setImageDrawable(ValmetraTextDrawable.builder(ChatWindowActivity.this).round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
        clickListener();
        // The listener is empty because loadChatList queries this helper directly, later on, from
        // setData.
        databaseHelper = new DatabaseHelper(ChatWindowActivity.this, new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {

            }
        });


    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any dialog still open from a pending request is dismissed when the window leaves the
        // screen, and the keyboard is hidden. Failures are only logged.
        try {
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(ChatWindowActivity.this);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop", e);
        }

    }

    @Override
    public void onBackPressed() {
        // Returns the chain id to the caller under "MESSAGE" with result code 101, the same result
        // the toolbar back button produces.
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", chainId);
        setResult(101, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDistroy = true;
        if (activeInstance == this) {
            chainId = null;
            activeInstance = null;
        }
        // The event carries null and is posted even if the send request failed, because the flag
        // is set before the reply arrives.
        if (mHasMessageSend == 1) {
            Events.UpdateChatList event = new Events.UpdateChatList(null);
            GlobalBus.getBus().post(event);
        }
    }

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber event) {
        try {
            // When the connection comes back, the indicator view is hidden and a Retry click is
            // simulated, which reruns setData.
            if (event.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);
                if (mLlRetry != null) {
                    mLlRetry.performClick();
                }

            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            ELog.e(TAG, "Exception in getNetworkStatus", ex);
        }
    }

    private void setData() {
        try {
            // The adapter is given the current user id along with the shared list instance, which
            // loadChatList later clears and refills.
            chatListAdapter = new ChatListAdapter(ChatWindowActivity.this, chatConversationList, SessionManagement.getUserData(ChatWindowActivity.this).getUserID());
            mChatList.setAdapter(chatListAdapter);
            // The filter is assigned in clickListener during initView. Calling setData before that
            // would install a null filter.
            mChatText.setFilters(new InputFilter[]{filter});
            // Cached history is shown first, so something is visible before the network reply.
            loadChatList();
            // Because loadChatList has already turned a null chainId into "0", only a real chain
            // id reaches the server. "null", "" and "0" fall to the no-data view.
            if (chainId != null && !chainId.equals("null") && !chainId.equals("") && !chainId.equals("0")) {
                SessionManagement.showProgressDialog(this);
                mConnectPresentor.getChatChainDetails(ApiRequestCode.GET_CHAT_CHAIN_DETAILS, disposable, String.valueOf(SessionManagement.getUserData(ChatWindowActivity.this).getClientID()), String.valueOf(SessionManagement.getUserData(ChatWindowActivity.this).getUserID()), chainId);
            } else {
                setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in setData", ex);
        }
    }

    private void clickListener() {
        // Rejects input containing surrogate pairs or other symbols (e.g. emoji)
        filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted range start..end is checked. If any char is a surrogate or
                // OTHER_SYMBOL, returning "" drops the whole insertion, so pasting "hi🙂" inserts
                // nothing. Returning null keeps the input unchanged.
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                return null;
            }
        };
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(R.anim.left_enter, R.anim.right_out);
                Intent intent = new Intent();
                intent.putExtra("MESSAGE", chainId);
                setResult(101, intent);
                finish();
            }
        });
        // The click is bound to the surrounding send layout, and connectivity is checked before
        // anything is sent.
        mSendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionManagement.checkConnection(ChatWindowActivity.this)) {
                    sendMessage();
                } else {
                    SessionManagement.showToast(ChatWindowActivity.this, getString(R.string.no_internet_connection_message));
                }
            }
        });


        // Retry reruns the full load: cache reset, cache reload and the chain-details request.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setData();
            }
        });
    }

    public void sendMessage() {
        try {
            // The first check catches an empty field and the second catches whitespace only. Both
            // show the same prompt.
            if (TextUtils.isEmpty(mChatText.getText())) {
                SessionManagement.showToast(this, getString(R.string.Please_enter_message));
            } else if (mChatText.getText().toString().trim().equals("")) {
                SessionManagement.showToast(this, getString(R.string.Please_enter_message));
            } else {
                SessionManagement.showProgressDialog(this);
                mHasMessageSend = 1;
                // No chain yet (null, "null" or "0") is sent as an empty chain id. An empty
                // chainId string is passed on as it is.
                String chainID = "";

                if (chainId != null && !chainId.equals("null") && !chainId.equals("0")) {
                    chainID = chainId;
                }

                SendChatRequest sendChatRequest = new SendChatRequest();
                sendChatRequest.setChainID(chainID);
                // The text is sent untrimmed. The field is not cleared here, because the
                // REQUEST_SEND_CHAT branch of showResult reads it back.
                sendChatRequest.setMessage(mChatText.getText().toString());
                sendChatRequest.setToIDs(toUserID);
                sendChatRequest.setUserID(SessionManagement.getUserData(this).getUserID());
                sendChatRequest.setUserName(SessionManagement.getUserData(this).getUserName());
                mConnectPresentor.sendChat(ApiRequestCode.REQUEST_SEND_CHAT, disposable, SessionManagement.getUserData(this).getUserID(), SessionManagement.getUserData(this).getClientID(), sendChatRequest);
                Gson gson = new GsonBuilder().create();
                ELog.e(TAG, "sendMessage: " + gson.toJson(sendChatRequest));
                try {
                    // Swaps the error view for the content view, so the first message in an empty
                    // conversation becomes visible.
                    setInfoViewSuccess(mLlContent, mLlError);
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in sendMessage", e);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void showArrayResult(List genericObj, int callAPIId) {
    }

    @Override
    public void showResult(Object genericObj, int callAPIId) {
        // Dismissed for every reply id, which balances the dialogs shown in setData and
        // sendMessage.
        SessionManagement.dismissProgressDialog();
        if (callAPIId == ApiRequestCode.GET_CHAT_CHAIN_DETAILS) {
            try {

                // The list is rebuilt from the local database, not from genericObj. Only the
                // status and chain id are read from the reply.
                loadChatList();

                ChatUserChainDetails chatUserChainDetails = (ChatUserChainDetails) genericObj;
                if (chatUserChainDetails != null && chatUserChainDetails.getStatus() != null && chatUserChainDetails.getStatus().equalsIgnoreCase("SUCCESS")) {
                    // Marks read using the chain id from the server reply, not the static chainId.
                    if (chatUserChainDetails.getPayload().getChain().getChainID() > 0) {
                        mConnectPresentor.updateReadChat(ApiRequestCode.REQUEST_UPDATE_UNREAD_COUNT, disposable, String.valueOf(SessionManagement.getUserData(ChatWindowActivity.this).getClientID()), String.valueOf(SessionManagement.getUserData(ChatWindowActivity.this).getUserID()), String.valueOf(chatUserChainDetails.getPayload().getChain().getChainID()));
                    }

                }
            } catch (Exception ex) {
                ELog.e(TAG, "Exception in showResult REQUEST_CHATHISTORY", ex);
            }

        } else if (callAPIId == ApiRequestCode.REQUEST_UPDATE_UNREAD_COUNT) {
            ELog.d(TAG, "Update unread count ");
        } else if (callAPIId == ApiRequestCode.REQUEST_SEND_CHAT) {
            // The bubble is built from whatever the field holds when the reply arrives, tagged
            // with userId and the device clock. The field is cleared afterwards.
            ELog.d(TAG, "Update unread count ");
            ChatConversation chatData = new ChatConversation();
            chatData.setChainUserId(userId);
            chatData.setChat(mChatText.getText().toString());
            chatData.setChatDate(System.currentTimeMillis());
            chatConversationList.add(chatData);
            chatListAdapter.setData(chatConversationList);
            chatListAdapter.notifyDataSetChanged();
            mChatList.scrollToPosition(chatListAdapter.getItemCount() - 1);
            mChatText.setText("");
        } else {
            // Reply ids not handled here go to BaseActivity.
            super.showResult(genericObj, callAPIId);
        }

    }


    @Override
    public void onDisplayMessage(String message, int callAPIId, int ID) {
        // Only the progress dialog is dismissed. The message itself is not displayed.
        SessionManagement.dismissProgressDialog();

    }


    private void loadChatList() {
        try {
            if (chatConversationList == null) {
                chatConversationList = new ArrayList<>();
            }
            // Clearing first lets setData, Retry and showResult call this repeatedly without
            // duplicating messages.
            chatConversationList.clear();
            // Normalising null to "0" lets parseInt run and tells setData that no chain exists.
            if (chainId == null) {
                chainId = "0";
            }
            if (chainId != null && !chainId.equals("null")) {
                String jsonData;
                // parseInt throws on "" or other non-numeric text. The catch below then logs it
                // and leaves the views as they were.
                jsonData = databaseHelper.getTransactionDetails(this, ApiRequestCode.GET_CHAT_CHAIN_DETAILS, Integer.parseInt(chainId), 0, 0, 0);
                list = new Gson().fromJson(jsonData, ChatUserChainDetails.class);
            } else {
                list = new Gson().fromJson(databaseHelper.getTransactionDetails(this, ApiRequestCode.GET_CHAT_CHAIN_DETAILS, 0, 0, 0, 0),
                        ChatUserChainDetails.class);
            }

            // The payload and chain are assumed non-null whenever the cached JSON parses. An empty
            // chat list shows the no-data view.
            if (list != null && list.getPayload().getChain().getChat().size() > 0) {
                for (ChatUserChainDetails.PayloadBean.ChainBean.ChatBean item : list.getPayload().getChain().getChat()) {
                    ChatConversation chatData = new ChatConversation();
                    chatData.setChainUserId(item.getUserID());
                    chatData.setChat(item.getMessage());
                    chatData.setChatDate(item.getCreatedDate());
                    chatConversationList.add(chatData);
                }
                chatListAdapter.setData(chatConversationList);
                chatListAdapter.notifyDataSetChanged();
                mChatList.scrollToPosition(chatListAdapter.getItemCount() - 1);
                setInfoViewSuccess(mLlContent, mLlError);
                // A positive unread count posts the chain id after every successful load,
                // including the reload in showResult.
                if (unReadCount > 0) {
                    Events.ChainIDSubscriber event = new Events.ChainIDSubscriber(chainId);
                    GlobalBus.getBus().post(event);
                }
            } else {
                setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in loadChatList", ex);
        }
    }


}
