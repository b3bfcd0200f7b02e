/*
 * Shows one text-message conversation with a single contact and lets the user reply, keeping the
 * list in sync from three sources. On each start it asks the presenter for the chain and then
 * rebuilds the list from the response stored in databaseHelper for the current chainId. Sent
 * messages and matching local broadcasts are appended straight to smsBeanList. Shared state is
 * chainId, smsBeanList and textContact, all set from the launching intent or from responses.
 * smsBeanList being null decides whether errors replace the whole screen or only show a toast.
 */
package com.brareren.hicarelibrary.communication.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.communication.adapter.TextWindowAdapter;
import com.brareren.hicarelibrary.communication.model.SendTextRequest;
import com.brareren.hicarelibrary.communication.model.SendTextResponse;
import com.brareren.hicarelibrary.communication.model.SmsUserChainList;
import com.brareren.hicarelibrary.communication.model.TextContact;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TextWindowActivityV1 extends BaseActivity implements IResultView {

    private final String TAG = "TextWindowActivityV1";
    private ImageView mImgBack, mToolbarImage, mImgError;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private View toolbarview;
    private RecyclerView mRcyTextList;
    private TextView chatText, txt_patientHint;

    // Rejects input containing emoji (surrogate pairs and other symbols)
    private final InputFilter filter = new InputFilter() {
        // Returning an empty string drops the whole inserted range, not just the bad character, so
        // pasting two letters followed by one symbol inserts nothing; returning null keeps the
        // input unchanged.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.OTHER_SYMBOL || type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };
    private LinearLayout layoutSendPriviledge, layout_send;
    private TextContact textContact = null;
    private LinearLayout mLlError, mLlRetry;
    private TextWindowAdapter textWindowAdapter;
    /**
     * Zero means no conversation exists yet; it becomes positive from the intent in onCreate or
     * from a successful send.
     */
    private int chainId = 0;
    private SmsUserChainList smsUserChainList = null;
    /**
     * Stays null until messages are loaded, sent or received; the error handlers check for null to
     * decide between a full-screen error view and a toast.
     */
    private List<SmsUserChainList.PayloadBean.ChainBean.SmsBean> smsBeanList = null;

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);

                if (mLlRetry != null)
                    mLlRetry.performClick();
            } else
                toolbarview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_window);
        initView();

        try {
            // If the extra is missing, textContact is null and the next line throws; the catch
            // logs it, leaving chainId at 0 and the toolbar unset.
            textContact = (TextContact) getIntent().getSerializableExtra("messagedata");
            AvatarColorArray.AvatarDetails mAvatarDetails = AvatarColorArray.GetAvatarInfo(textContact.getFirstName(), textContact.getLastName());
            mToolbarImage.setImageDrawable(ValmetraTextDrawable.builder(this)
                    .round().build(mAvatarDetails.mTextInitial, Color.parseColor(mAvatarDetails.mBackgroundColor)));
            mTvToolbarTitle.setText(Infrastructure.getUINameWithSurnameLast(textContact.getUserTypeID(), textContact.getFirstName(), textContact.getLastName()));

            // A value such as "42" sets chainId to 42, while a non-numeric value throws inside
            // this try and leaves chainId at 0.
            if (textContact.getChainID() != null && !textContact.getChainID().equals(""))
                chainId = Integer.parseInt(textContact.getChainID());

        } catch (Exception e) {
            ELog.e(TAG, "Exception in handleIntent", e);
        }

        // Registered outside the try so incoming messages are still received even if reading the
        // intent failed; it is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("smsdata");
        LocalBroadcastManager.getInstance(this).registerReceiver(listener, filter);
    }

    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mToolbarImage = findViewById(R.id.toolbarImage);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        toolbarview = findViewById(R.id.toolbarview);

        mRcyTextList = findViewById(R.id.smsList);
        chatText = findViewById(R.id.chatText);
        chatText.setFilters(new InputFilter[]{filter});

        layoutSendPriviledge = findViewById(R.id.layout_sendpriviledge);
        txt_patientHint = findViewById(R.id.txt_patientHint);

        layout_send = findViewById(R.id.layout_send);
        layout_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSMS();
            }
        });

        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);

        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromWebService();
            }
        });
        mLlError = findViewById(R.id.llError);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end anchors the list to the bottom, so the newest messages are visible
        // when the chain loads.
        linearLayoutManager.setStackFromEnd(true);
        mRcyTextList.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; setData supplies the list later, and the current user's
        // ID is passed in.
        textWindowAdapter = new TextWindowAdapter(this, null, SessionManagement.getUserData(this).getUserID());
        mRcyTextList.setAdapter(textWindowAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only in onCreate, so the conversation is refreshed each time
        // the screen becomes visible again.
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(listener);
        super.onDestroy();
    }

    @Override
    public void showResult(Object result, int callAPIId) {
        SessionManagement.dismissProgressDialog();
        if (callAPIId == ApiRequestCode.GET_SMS_CHAIN_DETAILS) {
            // The result object is not read; loadUIContent(true) reloads the chain from
            // databaseHelper for chainId and may show an error view this time.
            loadUIContent(true);
        } else if (callAPIId == ApiRequestCode.SEND_SMS) {
            try {
                SendTextResponse sendTextResponse = (SendTextResponse) result;
                if (sendTextResponse != null && sendTextResponse.getStatus() != null && sendTextResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (sendTextResponse.getPayload() != null) {
                        SmsUserChainList.PayloadBean.ChainBean.SmsBean chat = new SmsUserChainList.PayloadBean.ChainBean.SmsBean();
                        chat.setAuthorID(sendTextResponse.getPayload().getUserID());
                        chat.setMessage(sendTextResponse.getPayload().getMessage());
                        chat.setCreatedDate(sendTextResponse.getPayload().getCreatedDate());
                        // The second call replaces the server date with the device clock, so the
                        // new bubble gets the local send time.
                        chat.setCreatedDate(System.currentTimeMillis());

                        if (smsBeanList == null)
                            smsBeanList = new ArrayList<>();
                        smsBeanList.add(chat);
                        setInfoViewSuccess(mRcyTextList, mLlError);
                        textWindowAdapter.setData(smsBeanList);
                        textWindowAdapter.notifyDataSetChanged();
                        // Scrolls to the last index; with three messages after adding, that is
                        // position 2.
                        mRcyTextList.scrollToPosition(textWindowAdapter.getItemCount() - 1);
                        // Taking the chain ID from the response means that after the first message
                        // of a new conversation, later sends and refreshes use that chain instead
                        // of 0.
                        chainId = sendTextResponse.getPayload().getChainID();
                    }
                    // Cleared only when the status is SUCCESS, even if there is no payload; on any
                    // other status the typed text stays so the user can resend.
                    chatText.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            super.showResult(result, callAPIId);
    }

    @Override
    public void onDisplayMessage(String message, int callAPIId, int errorcode) {
        ELog.d(TAG, "onDisplayMessage: ");
        try {
            SessionManagement.dismissProgressDialog();
            if (callAPIId == ApiRequestCode.GET_SMS_CHAIN_DETAILS) {
                // With nothing loaded, the error takes over the screen with a retry and the send
                // controls are hidden; with messages already shown, only a toast appears so the
                // list stays.
                if (smsBeanList == null) {
                    setInfoView(errorcode, mRcyTextList, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                    layoutSendPriviledge.setVisibility(View.GONE);
                } else
                    SessionManagement.showToast(this, message);
            } else if (callAPIId == ApiRequestCode.SEND_SMS) {
                SessionManagement.showToast(this, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showArrayResult(List result, int callAPIId) {
        SessionManagement.dismissProgressDialog();
    }

    private void getDataFromWebService() {

        try {
            // A positive chainId means an existing conversation; the cached copy is shown first
            // with canDisplayMessage false, so a missing cache shows no error before the network
            // reply.
            if (chainId > 0) {
                loadUIContent(false);
                if (SessionManagement.checkConnection(this)) {
                    SessionManagement.showProgressDialog(this);
                    mConnectPresentor.getTextChainDetails(ApiRequestCode.GET_SMS_CHAIN_DETAILS, disposable, SessionManagement.getUserData(this).getClientID(),
                            SessionManagement.getUserData(this).getUserID(), chainId);
                } else {
                    if (smsBeanList == null) {
                        setInfoView(600, mRcyTextList, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
                        layoutSendPriviledge.setVisibility(View.GONE);
                    } else {
                        SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
                    }
                }
            } else {
                // With no chain yet there is nothing to fetch; a no-data view without retry is
                // shown, and setSendingControl still decides whether the user may start the
                // conversation.
                setInfoView(902, mRcyTextList, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                setSendingControl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches between the compose area and the hint text based on the contact's isCanSendSMS; a
     * null textContact counts as not allowed.
     */
    private void setSendingControl() {
        try {
            if (textContact != null && textContact.isCanSendSMS()) {
                txt_patientHint.setVisibility(View.GONE);
                layoutSendPriviledge.setVisibility(View.VISIBLE);
            } else {
                layoutSendPriviledge.setVisibility(View.GONE);
                txt_patientHint.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUIContent(boolean canDisplayMessage) {

        try {
            // The stored transaction for this chainId is read here; if none exists, Gson returns
            // null and the status check below fails.
            String responseStr = databaseHelper.getTransactionDetails(this, ApiRequestCode.GET_SMS_CHAIN_DETAILS, chainId, 0, 0, 0);
            smsUserChainList = new Gson().fromJson(responseStr, SmsUserChainList.class);
            if (smsUserChainList != null && smsUserChainList.getStatus() != null && smsUserChainList.getStatus().equalsIgnoreCase("SUCCESS")) {

                // Runs whenever a successful chain is parsed, which can be once for the cached
                // pass and once after the network reply.
                updateUnreadTextCount();

                // A SUCCESS response with a null or empty sms list shows the no-data view instead
                // of an empty list.
                if (smsUserChainList.getPayload() != null && smsUserChainList.getPayload().getChain() != null &&
                        smsUserChainList.getPayload().getChain().getSms() != null && smsUserChainList.getPayload().getChain().getSms().size() > 0) {
                    setInfoViewSuccess(mRcyTextList, mLlError);
                    smsBeanList = smsUserChainList.getPayload().getChain().getSms();
                    textWindowAdapter.setData(smsBeanList);
                    textWindowAdapter.notifyDataSetChanged();
                } else {
                    setInfoView(902, mRcyTextList, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                }
                setSendingControl();
            } else if (canDisplayMessage) {
                layoutSendPriviledge.setVisibility(View.GONE);
                if (smsUserChainList != null && smsUserChainList.getException() != null && smsUserChainList.getException().getMessage() != null)
                    setInfoView(smsUserChainList.getException().getCode(), mRcyTextList, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, smsUserChainList.getException().getMessage(), "", true);
                else
                    setInfoView(901, mRcyTextList, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void sendSMS() {
        try {
            // Trimming means a message of only spaces is treated as empty and triggers the
            // please-enter-message toast.
            String comments = chatText.getText().toString().trim();
            if (comments != null && !comments.equals("")) {
                SendTextRequest sendTextRequest = new SendTextRequest();
                // The chain ID is set only for an existing chain; for a new conversation it is
                // left unset.
                if (chainId > 0)
                    sendTextRequest.setChainID(String.valueOf(chainId));
                sendTextRequest.setMessage(comments);
                // A null textContact throws here and is logged by the catch, so nothing is sent.
                sendTextRequest.setToIDs(textContact.getUserID());
                sendTextRequest.setUserID(SessionManagement.getUserData(this).getUserID());
                sendTextRequest.setMobileNumber(textContact.getMobileNumber());
                sendTextRequest.setUserName(SessionManagement.getUserData(this).getUserName());

                if (SessionManagement.checkConnection(this)) {
                    // No progress dialog is shown for sending; the reply comes back through
                    // showResult or onDisplayMessage with SEND_SMS.
                    mConnectPresentor.sendTextMessage(ApiRequestCode.SEND_SMS, disposable, SessionManagement.getUserData(this).getClientID(),
                            SessionManagement.getUserData(this).getUserID(), sendTextRequest);
                } else {
                    SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
                }

            } else {
                SessionManagement.showToast(this, getString(R.string.Please_enter_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in sendSMS", e);
        }

    }

    private void updateUnreadTextCount() {
        // Sent under REQUEST_UPDATE_UNREAD_COUNT, which showResult does not handle itself and
        // passes to BaseActivity.
        mConnectPresentor.updateUnreadTextCount(ApiRequestCode.REQUEST_UPDATE_UNREAD_COUNT, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), chainId);
    }

    private final BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The extra holds a JSON string; fromId, notificationMessage and notificationDate
                // are read from it as strings.
                String notificationType = intent.getStringExtra("notificationData");
                JsonObject notificationJsonObject = new Gson().fromJson(notificationType, JsonObject.class);

                // Only notifications whose fromId text equals the open contact's user ID are
                // added; messages from anyone else are ignored. A missing key makes get return
                // null and the exception is logged.
                if (textContact != null && notificationJsonObject.get("fromId").getAsString().equals(String.valueOf(textContact.getUserID()))) {
                    SmsUserChainList.PayloadBean.ChainBean.SmsBean smsData = new SmsUserChainList.PayloadBean.ChainBean.SmsBean();
                    smsData.setAuthorID(Integer.parseInt(notificationJsonObject.get("fromId").getAsString()));
                    smsData.setMessage(notificationJsonObject.get("notificationMessage").getAsString());
                    // The date arrives as a numeric string and is parsed to a long before it is
                    // stored on the bubble.
                    smsData.setCreatedDate(Long.valueOf(notificationJsonObject.get("notificationDate").getAsString()));

                    if (smsBeanList == null)
                        smsBeanList = new ArrayList<>();
                    smsBeanList.add(smsData);
                    textWindowAdapter.setData(smsBeanList);
                    textWindowAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                ELog.e(TAG, "Exception in BroadcastReceiver onReceive", e);
            }
        }
    };
}
