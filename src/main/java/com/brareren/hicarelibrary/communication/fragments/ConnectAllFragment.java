/*
 * Shows one list of the logged-in user's contacts, ordered by their most recent chat, text or mail
 * activity, and lets the user call, chat with, text or read mail from any of them.
 * getDataFromWebService first renders whatever contacts JSON is already in the local master-data
 * store, then asks the presenter to fetch contacts. The presenter answers through the IResultView
 * callbacks, and on success the store is read again rather than the returned object being used.
 * Event-bus subscribers trigger reloads, retries and search filtering. Tapping a row opens an
 * action dialog whose choice leads to another activity or to makeCall.
 */
package com.brareren.hicarelibrary.communication.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseFragment;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.model.UserContactsBean;
import com.brareren.hicarelibrary.communication.activities.ChatWindowActivity;
import com.brareren.hicarelibrary.communication.activities.EmailListActivity;
import com.brareren.hicarelibrary.communication.activities.TextWindowActivityV1;
import com.brareren.hicarelibrary.communication.adapter.ConnectAllAdapter;
import com.brareren.hicarelibrary.communication.adapter.UserActionAdapter;
import com.brareren.hicarelibrary.communication.model.CallUpdateRequest;
import com.brareren.hicarelibrary.communication.model.CallUpdateResponse;
import com.brareren.hicarelibrary.communication.model.ConnectAllContact;
import com.brareren.hicarelibrary.communication.model.ListOptionModel;
import com.brareren.hicarelibrary.communication.model.TextContact;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.DividerItemDecoration;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's result view and as the click callback for two adapters. The contact list
 * adapter reports row taps to onItemClick, and the dialog's action adapter reports action taps to
 * onOptionItemClick.
 */
public class ConnectAllFragment extends BaseFragment implements IResultView, ConnectAllAdapter.IItemClickCallback, UserActionAdapter.IItemClickCallback {

    /**
     * Log tag passed to ELog when building the action list fails.
     */
    private final String TAG = "ConnectAllFragment";
    private SwipeRefreshLayout swipeToRefreshConnectAll;
    private LinearLayout mLlProgress, mLlRetry, mLlError, mllData;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private ImageView mImgError;
    /**
     * Holds the same list object parsed into connectAllContact, sorted in place, and handed to the
     * adapter.
     */
    private List<ConnectAllContact.PayloadBean.DataBean> textContactList;
    private ConnectAllAdapter connectAllAdapter;
    private RecyclerView mRcyContacts;
    /**
     * Last parsed copy of the stored contacts response. While it is null, nothing has been shown
     * yet, so the progress and error panels are allowed to replace the list.
     */
    private ConnectAllContact connectAllContact;
    /**
     * The adapter calls this after each filter run so the fragment can swap between the list and a
     * no-results panel.
     */
    private ConnectAllAdapter.SearchResultInterface searchResultInterface;

    private UserActionAdapter listOptionAdapter;
    /**
     * The action dialog that is open now. It is kept in a field so an action tap and onDestroyView
     * can dismiss it.
     */
    private Dialog dialog;

    /**
     * Any ConnectAllBadgeCount event reloads the contacts. The event's contents are never read.
     */
    @Subscribe
    public void get(Events.ConnectAllBadgeCount activityFragmentMessage) {
        try {
            getDataFromWebService();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        // When the network comes back, this reuses the retry button's click handler to fetch
        // again. The null check covers events that arrive before onCreateView has bound the views.
        if (activityFragmentMessage.getNetworkStatus() && mLlRetry != null) {
            mLlRetry.performClick();
        }
    }

    @Subscribe
    public void getChainId(Events.ChainIDSubscriber activityFragmentMessage) {
        try {
            // Reloads only when the event carries a chain id.
            if (activityFragmentMessage.getChainId() != null) {
                getDataFromWebService();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe
    public void getMessage(Events.SearchFilterMessage activityFragmentMessage) {
        // Search text is posted to every page, so it is applied only while the shared preference
        // marks the "all" page as current.
        String currentPage = SharedPrefsUtils.getStringPreference(mContext, "currentpage");
        if (currentPage.equals("all")) {
            String searchFilterMessage = activityFragmentMessage.getMessage();
            if (connectAllAdapter != null) {
                // Filtering runs through the adapter's Filter, and its outcome comes back through
                // searchResultInterface.
                connectAllAdapter.getFilter().filter(searchFilterMessage);
            }
        }
    }

    public ConnectAllFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fr_connect_all, container, false);
        // Views are bound here, before onStart, so the fetch started in onStart finds the adapter
        // and panels in place.
        initView(rootView);
        return rootView;
    }

    /**
     * Binds the views, sets up the list, the retry button, pull-to-refresh and the search-result
     * callback. An exception is printed and swallowed, so any field after the failing lookup stays
     * null.
     */
    private void initView(final View itemView) {
        try {
            swipeToRefreshConnectAll = itemView.findViewById(R.id.swipeToRefreshConnectAll);
            mLlProgress = itemView.findViewById(R.id.llProgress);
            mRcyContacts = itemView.findViewById(R.id.rcyContacts);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRcyContacts.setLayoutManager(linearLayoutManager);
            // Adds vertical spacing between contact rows.
            mRcyContacts.addItemDecoration(new VerticalSpaceItemDecoration(mContext));

            mllData = itemView.findViewById(R.id.llData);
            mImgError = itemView.findViewById(R.id.imgError);
            mTvErrorMessage = itemView.findViewById(R.id.tvErrorMessage);
            mTvErrorDetails = itemView.findViewById(R.id.tvErrorDetails);
            mLlRetry = itemView.findViewById(R.id.llRetry);
            mLlError = itemView.findViewById(R.id.llError);

            mLlRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry simply starts the same fetch again, which shows cached data first.
                    getDataFromWebService();
                }
            });

            swipeToRefreshConnectAll.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is stopped at once. Visible progress comes only from
                    // mLlProgress, and only when nothing is cached.
                    swipeToRefreshConnectAll.setRefreshing(false);
                    // Posts ClearSearchView so the search box is cleared before the list reloads.
                    // This keeps an old query from hiding rows of the refreshed data.
                    Events.ClearSearchView clearSearchView = new Events.ClearSearchView(true);
                    GlobalBus.getBus().post(clearSearchView);
                    getDataFromWebService();
                }
            });

            searchResultInterface = new ConnectAllAdapter.SearchResultInterface() {
                @Override
                public void searchList(List<ConnectAllContact.PayloadBean.DataBean> mList) {
                    // A non-empty filter result shows the list. An empty one shows the no-results
                    // panel with code 902 and no retry button.
                    if (mList != null && mList.size() > 0) {
                        setInfoViewSuccess(mllData, mLlError);
                    } else {
                        setInfoView(902, mllData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, mContext.getString(R.string.no_results_found), "", false);
                    }
                }
            };
            // The adapter starts with no data. loadUIContent fills it through setData.
            connectAllAdapter = new ConnectAllAdapter(mContext, null, searchResultInterface, this);
            mRcyContacts.setAdapter(connectAllAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches on every onStart, so coming back to this screen refreshes the list.
        getDataFromWebService();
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
    public void onDestroyView() {
        // The dialog belongs to the activity window, so it is dismissed here to keep it from
        // outliving the fragment's view.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    private void getDataFromWebService() {
        try {
            // Shows the stored contacts before the network call so the screen is not empty while
            // waiting.
            loadUIContent();
            // Gson yields null when the store has no JSON. Only then are the data panel and the
            // full progress overlay shown, so a cached list is never covered.
            if (connectAllContact == null) {
                setInfoViewSuccess(mllData, mLlError);
                mLlProgress.setVisibility(View.VISIBLE);
            }
            // The answer arrives in showResult, onDisplayMessage or onNoInternet tagged with
            // GET_ALL_CONTACTS. The client and user ids come from the saved session.
            mConnectPresentor.getAllContacts(ApiRequestCode.GET_ALL_CONTACTS, disposable, SessionManagement.getUserData(mContext).getClientID(), SessionManagement.getUserData(mContext).getUserID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showResult(Object genericObj, int callApiId) {
        try {
            SessionManagement.dismissProgressDialog();
            if (mLlProgress != null)
                mLlProgress.setVisibility(View.GONE);
            if (callApiId == ApiRequestCode.GET_ALL_CONTACTS) {
                // The returned object is not used for contacts. The list is rebuilt by reading the
                // store again.
                loadUIContent();
            } else if (callApiId == ApiRequestCode.INITIATE_CALL) {
                CallUpdateResponse call = (CallUpdateResponse) genericObj;
                // A call counts as logged only when the status is "SUCCESS" (any case) and the
                // payload data is present. Other screens are then told through an UpdateCall
                // "callupdate" event.
                if (call != null && call.getStatus() != null && call.getStatus().equalsIgnoreCase("SUCCESS") && call.getPayload() != null && call.getPayload().getData() != null) {
                    Events.UpdateCall updateCall = new Events.UpdateCall("callupdate");
                    GlobalBus.getBus().post(updateCall);
                } else {
                    // Shows the server's own exception code and message when one is given,
                    // otherwise code 901 with the generic server-error text.
                    if (call.getException() != null && call.getException().getMessage() != null) {
                        new ErrorHandlerCode(mContext, call.getException().getCode(), call.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(mContext, 901, getResources().getString(R.string.server_error));
                    }
                }
            } else {
                // Any other request code is handled by BaseFragment.
                super.showResult(genericObj, callApiId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showArrayResult(List genericObj, int callApiId) {
        SessionManagement.dismissProgressDialog();
        if (mLlProgress != null)
            mLlProgress.setVisibility(View.GONE);
    }

    @Override
    public void onDisplayMessage(String message, int serviceCode, int errorCode) {
        try {
            SessionManagement.dismissProgressDialog();
            if (mLlProgress != null)
                mLlProgress.setVisibility(View.GONE);
            // A failed contacts fetch shows the error panel, with retry, only when nothing cached
            // is on screen. Otherwise the failure is silent and the old list stays.
            if (serviceCode == ApiRequestCode.GET_ALL_CONTACTS) {
                if (connectAllContact == null) {
                    setInfoView(errorCode, mllData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                }
            } else if (serviceCode == ApiRequestCode.INITIATE_CALL) {
                // Errors from the call-logging request go to ErrorHandlerCode instead of the
                // panel.
                new ErrorHandlerCode(mContext, errorCode, message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNoInternet(String message, int serviceCode, int errorCode) {
        try {
            SessionManagement.dismissProgressDialog();
            if (mLlProgress != null)
                mLlProgress.setVisibility(View.GONE);
            if (serviceCode == ApiRequestCode.GET_ALL_CONTACTS) {
                // With no internet and nothing cached, the no-internet panel is shown with code
                // 600 and a retry button.
                if (connectAllContact == null) {
                    setInfoView(600, mllData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getResources().getString(R.string.no_internet_connection_message), getResources().getString(R.string.no_internet_connection_sub_message), true);
                } else {
                    // With no internet but a cached list, the list is kept and ErrorHandlerCode
                    // shows the error instead. This differs from onDisplayMessage, which stays
                    // silent in that case.
                    new ErrorHandlerCode(mContext, errorCode, message);
                }
            } else if (serviceCode == ApiRequestCode.INITIATE_CALL) {
                new ErrorHandlerCode(mContext, errorCode, message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void loadUIContent() {
        try {
            // Re-parses the stored JSON on every call and replaces connectAllContact, so the field
            // always mirrors the store.
            connectAllContact = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_ALL_CONTACTS), ConnectAllContact.class);
            // A missing or non-SUCCESS status changes nothing on screen, and the previous list
            // stays visible.
            if (connectAllContact != null && connectAllContact.getStatus() != null && connectAllContact.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (connectAllContact.getPayload() != null && connectAllContact.getPayload().getData() != null && connectAllContact.getPayload().getData().size() > 0) {
                    textContactList = connectAllContact.getPayload().getData();
                    // Sorts newest activity first before the adapter sees the list, because
                    // filtering works on what setData received.
                    Collections.sort(textContactList, new SortContactsLastMessage());
                    connectAllAdapter.setData(textContactList);
                    connectAllAdapter.notifyDataSetChanged();
                    setInfoViewSuccess(mllData, mLlError);
                } else {
                    // A successful response with no contacts shows the no-text-history panel with
                    // code 902 and no retry button.
                    setInfoView(902, mllData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_text_history), "", false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the four dialog actions in a fixed order: call, chat, text, mail. Chat, text and mail
     * get their unread counts when the matching details exist, and call stays at 0. A null item or
     * any exception gives an empty list.
     */
    private List<ListOptionModel> getOptionList(ConnectAllContact.PayloadBean.DataBean mItem) {
        List<ListOptionModel> list = new ArrayList<>();
        if (mItem != null) {
            try {
                String uiName = Infrastructure.getUINameWithSurnameLast(mItem.getUserTypeID(), mItem.getFirstName(), mItem.getLastName());

                // String.format inserts the contact's display name, surname last, into each label
                // template.
                ListOptionModel callItem = new ListOptionModel(Constants.UserActionType.CALL, R.drawable.ic_call_with_border, String.format(getString(R.string.call_user), uiName), 0, false);
                ListOptionModel chatItem = new ListOptionModel(Constants.UserActionType.CHAT, R.drawable.ic_chat_with_border, String.format(getString(R.string.chat_with_user), uiName), 0, false);
                ListOptionModel textingItem = new ListOptionModel(Constants.UserActionType.TEXT, R.drawable.ic_text_with_border, String.format(getString(R.string.text_user), uiName), 0, false);
                ListOptionModel emailItem = new ListOptionModel(Constants.UserActionType.S_MAIL, R.drawable.ic_message_with_border, String.format(getString(R.string.look_at_s_mails_from_user), uiName), 0, false);
                if (mItem.getChatDetails() != null)
                    chatItem.setCountValue(mItem.getChatDetails().getUnreadChatCount());
                if (mItem.getSmsDetails() != null)
                    textingItem.setCountValue(mItem.getSmsDetails().getUnreadSMSCount());
                if (mItem.getMessageDetails() != null)
                    emailItem.setCountValue(mItem.getMessageDetails().getUnreadMessageCount());

                // Arrays.asList returns a fixed-size list, so callers must not add or remove
                // actions.
                list = Arrays.asList(callItem, chatItem, textingItem, emailItem);

            } catch (Exception ex) {
                ELog.e(TAG, "Exception in getOptionList", ex);
            }
        }
        return list;
    }


    @Override
    public void onItemClick(int position, int type, ConnectAllContact.PayloadBean.DataBean mItem) {
        // Only CLICK_LIST_ITEM is handled. Other click types and a null item do nothing.
        if (mItem != null) {
            switch (type) {
                case ConnectAllAdapter.CLICK_LIST_ITEM:
                    try {
                        // The translucent no-title theme and the MATCH_PARENT size let the dialog
                        // fill the screen with its layout's own backdrop.
                        dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.content_contact_options);
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();
                        wlp.gravity = Gravity.CENTER;
                        // Clears the blur-behind flag so the screen under the dialog is not
                        // blurred.
                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                        window.setAttributes(wlp);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        dialog.show();

                        ImageView imgProfile = dialog.findViewById(R.id.imgProfile);
                        TextView tvUserName = dialog.findViewById(R.id.tvUserName);
                        TextView tvUserType = dialog.findViewById(R.id.tvUserType);
                        LinearLayout llClose = dialog.findViewById(R.id.llClose);

                        llClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        RecyclerView rcyUserAction = dialog.findViewById(R.id.rcyUserAction);

                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

                        rcyUserAction.setLayoutManager(linearLayoutManager);
                        rcyUserAction.addItemDecoration(new DividerItemDecoration(mContext, 1));


                        // Hides the keyboard, which the search box may have left open, so it does
                        // not cover the action list.
                        Infrastructure.hideSoftKeyboard(getActivity());

                        // The avatar's initials and background colour are derived from the first
                        // and last name. The colour string is parsed with Color.parseColor.
                        AvatarColorArray.AvatarDetails avatarDetail = AvatarColorArray.GetAvatarInfo(mItem.getFirstName(), mItem.getLastName());
                        imgProfile.setImageDrawable(ValmetraTextDrawable.builder(mContext)
                                .round()
                                .build(avatarDetail.mTextInitial, Color.parseColor(avatarDetail.mBackgroundColor)));
                        tvUserName.setText(Infrastructure.getUIName(mItem.getUserTypeID(), mItem.getFirstName(), mItem.getLastName()));
                        tvUserType.setText(Constants.UserType.getUserRole(mItem.getUserTypeID()));

                        List<ListOptionModel> optionModelList = getOptionList(mItem);
                        // The action adapter is attached only when actions were built. If
                        // getOptionList failed, the dialog opens with a header and no actions.
                        if (optionModelList != null && optionModelList.size() > 0) {
                            // Passing this routes action taps to onOptionItemClick along with the
                            // same contact item.
                            listOptionAdapter = new UserActionAdapter(mContext, mItem, optionModelList, this);
                            rcyUserAction.setAdapter(listOptionAdapter);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onOptionItemClick(int position, int type, int actionType, ConnectAllContact.PayloadBean.DataBean mItem) {
        // Only CLICK_LIST_ITEM is handled. The dialog is dismissed before any action so it is not
        // left over the activity that opens.
        switch (type) {
            case UserActionAdapter.CLICK_LIST_ITEM:
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    switch (actionType) {
                        case Constants.UserActionType.CALL:
                            makeCall(mItem);
                            break;
                        case Constants.UserActionType.TEXT:
                            Intent textWindowIntent = new Intent(mContext, TextWindowActivityV1.class);
                            // The text screen receives a TextContact copied from the row, not the
                            // row item itself.
                            textWindowIntent.putExtra("messagedata", getTextContactObject(mItem));
                            startActivity(textWindowIntent);
                            break;

                        case Constants.UserActionType.CHAT:
                            // Chat opens with the chat chain id and unread count passed as
                            // strings, plus the contact's user id, names and user type.
                            startActivity(new Intent(mContext, ChatWindowActivity.class)
                                    .putExtra("chatChainId", String.valueOf(mItem.getChatDetails().getChainID()))
                                    .putExtra("chatUserId", mItem.getUserID())
                                    .putExtra("chatFirstName", String.valueOf(mItem.getFirstName()))
                                    .putExtra("chatLastName", String.valueOf(mItem.getLastName()))
                                    .putExtra("chatUnreadCount", String.valueOf(mItem.getChatDetails().getUnreadChatCount()))
                                    .putExtra("userTypeId", mItem.getUserTypeID()));
                            break;

                        case Constants.UserActionType.S_MAIL:
                            // The row item is passed whole as an extra, so DataBean must be
                            // Serializable or Parcelable for this call to compile.
                            startActivity(new Intent(mContext, EmailListActivity.class)
                                    .putExtra("messagedata", mItem));
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Copies the row into a TextContact for the text screen. The chain id and unread count are set
     * only when SMS details exist. A null item gives an empty TextContact, and an exception leaves
     * it partly filled.
     */
    private TextContact getTextContactObject(ConnectAllContact.PayloadBean.DataBean mItem) {
        TextContact mTempTextContact = new TextContact();

        if (mItem != null) {
            try {
                if (mItem.getSmsDetails() != null) {
                    mTempTextContact.setChainID(mItem.getSmsDetails().getChainID());
                    mTempTextContact.setUnreadCount(mItem.getSmsDetails().getUnreadSMSCount());
                }
                mTempTextContact.setFirstName(mItem.getFirstName());
                mTempTextContact.setLastName(mItem.getLastName());
                mTempTextContact.setName(mItem.getName());
                mTempTextContact.setUserTypeID(mItem.getUserTypeID());
                mTempTextContact.setUserID(mItem.getUserID());
                mTempTextContact.setUserType(mItem.getUserType());
                mTempTextContact.setCanSendSMS(mItem.isCanSendSMS());
                mTempTextContact.setCanSendChat(mItem.isCanSendChat());
                mTempTextContact.setSmsCreatedDate(mItem.getSmsCreatedDate());
                mTempTextContact.setMobileNumber(mItem.getMobileNumber());
                mTempTextContact.setMessage(mItem.getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mTempTextContact;
    }

    /**
     * Works in two steps. It first picks the caller's own number from the session, then picks the
     * contact's number by their user type, logs the call with the server and opens the dialer.
     */
    private void makeCall(ConnectAllContact.PayloadBean.DataBean mItem) {

        // The caller's own number comes from the first personal contact of the logged-in user
        UserContactsBean userContactsBean = null;
        String mOfficeNumber = "";
        // Uses the first contact whose type is "Personal" (any case). Nurses and doctors give its
        // office number, and every other role gives its mobile number. The result is an empty
        // string when there are no contacts or no personal one.
        if (SessionManagement.getUserData(mContext).getUserContacts() != null && SessionManagement.getUserData(mContext).getUserContacts().size() > 0) {
            for (int i = 0; i < SessionManagement.getUserData(mContext).getUserContacts().size(); i++) {
                UserContactsBean contact = SessionManagement.getUserData(mContext).getUserContacts().get(i);
                if (contact.getContactType() != null && contact.getContactType().equalsIgnoreCase("Personal")) {
                    userContactsBean = contact;
                    break;
                }
            }


            if (userContactsBean != null) {
                if (SessionManagement.getUserData(mContext).getRoleID() == Constants.UserType.ROLE_NURSE || SessionManagement.getUserData(mContext).getRoleID() == Constants.UserType.ROLE_DOCTOR) {
                    mOfficeNumber = userContactsBean.getOfficeNumber();
                } else {
                    mOfficeNumber = userContactsBean.getMobileNumber();
                }
            } else {
                mOfficeNumber = "";
            }

        } else {
            mOfficeNumber = "";
        }

        // Patients and caretakers are dialled on their mobile number, and everyone else on their
        // office number. Null, "" and "-" all count as no number and show a toast instead.
        if (mItem.getUserTypeID() == Constants.UserType.ROLE_PATIENT || mItem.getUserTypeID() == Constants.UserType.ROLE_CARETAKER ) {
            if (mItem.getMobileNumber()!=null && !mItem.getMobileNumber().equals("-") && !mItem.getMobileNumber().equals("")) {

                // Without telephony support on the device, nothing is logged or dialled, and a
                // toast explains why.
                if (Constants.isTelephonyEnabled(mContext)) {

                    // The call is logged only when a connection is available, but the dialer opens
                    // either way. ACTION_DIAL fills in the number without placing the call.
                    if (SessionManagement.checkConnection(mContext)) {
                        // The request carries the contact's user id, the caller's own number from
                        // above, and the number being dialled.
                        CallUpdateRequest request = new CallUpdateRequest(String.valueOf(mItem.getUserID()), mOfficeNumber, mItem.getMobileNumber());
                        mConnectPresentor.callUpdate(ApiRequestCode.INITIATE_CALL, disposable, String.valueOf(SessionManagement.getUserData(mContext).getUserID()), String.valueOf(SessionManagement.getUserData(mContext).getClientID()), request);
                    }

                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + mItem.getMobileNumber()));
                    startActivity(callIntent);
                } else {
                    SessionManagement.showToast(this.mContext, this.getResources().getString(R.string.telephony_not_supported));
                }
            } else {
                SessionManagement.showToast(mContext, getResources().getString(R.string.Phone_number_does_not_exist));
            }
        } else {
            if (mItem.getOfficeNumber()!=null && !mItem.getOfficeNumber().equals("-") && !mItem.getOfficeNumber().equals("")) {

                if (Constants.isTelephonyEnabled(mContext)) {
                    if (SessionManagement.checkConnection(mContext)) {
                        // Same logging as the mobile branch, but with the contact's office number
                        // as the dialled number.
                        CallUpdateRequest request = new CallUpdateRequest(String.valueOf(mItem.getUserID()), mOfficeNumber, mItem.getOfficeNumber());
                        mConnectPresentor.callUpdate(ApiRequestCode.INITIATE_CALL, disposable, String.valueOf(SessionManagement.getUserData(mContext).getUserID()), String.valueOf(SessionManagement.getUserData(mContext).getClientID()), request);
                    }

                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + mItem.getOfficeNumber()));
                    startActivity(callIntent);
                } else {
                    SessionManagement.showToast(this.mContext, this.getResources().getString(R.string.telephony_not_supported));
                }
            } else {
                SessionManagement.showToast(mContext, getResources().getString(R.string.office_number_does_not_exist));
            }

        }


    }


    /**
     * Orders contacts newest first by the latest of their chat, SMS and mail times. Only positive
     * times count, because each maximum starts at 0. Example: a has chat 100 and SMS 300, so its
     * time is 300; b has mail 200, so its time is 200. Long.compare(200, 300) is negative, so a
     * comes before b. Contacts with no activity get 0 and sort last.
     */
    class SortContactsLastMessage implements Comparator<ConnectAllContact.PayloadBean.DataBean> {
        @Override
        public int compare(ConnectAllContact.PayloadBean.DataBean a, ConnectAllContact.PayloadBean.DataBean b) {
            long lastMessageTime1 = 0;
            long lastMessageTime2 = 0;

            if (a.getChatDetails() != null) {
                // Chat needs a time above 0. SMS and mail need a time above the running maximum,
                // which also starts at 0.
                if (a.getChatDetails().getLastMessageTime() > 0) {
                    lastMessageTime1 = a.getChatDetails().getLastMessageTime();
                }
            }

            if (a.getSmsDetails() != null) {
                if (a.getSmsDetails().getLastMessageTime() > lastMessageTime1) {
                    lastMessageTime1 = a.getSmsDetails().getLastMessageTime();
                }
            }

            if (a.getMessageDetails() != null) {
                if (a.getMessageDetails().getLastMessageTime() > lastMessageTime1) {
                    lastMessageTime1 = a.getMessageDetails().getLastMessageTime();
                }
            }

            if (b.getChatDetails() != null) {
                if (b.getChatDetails().getLastMessageTime() > 0) {
                    lastMessageTime2 = b.getChatDetails().getLastMessageTime();
                }
            }

            if (b.getSmsDetails() != null) {
                if (b.getSmsDetails().getLastMessageTime() > lastMessageTime2) {
                    lastMessageTime2 = b.getSmsDetails().getLastMessageTime();
                }
            }

            if (b.getMessageDetails() != null) {
                if (b.getMessageDetails().getLastMessageTime() > lastMessageTime2) {
                    lastMessageTime2 = b.getMessageDetails().getLastMessageTime();
                }
            }

            // Equal times return 0, so Collections.sort, being stable, keeps those contacts in the
            // order the server sent them.
            if (lastMessageTime1 == lastMessageTime2) {
                return Long.compare(lastMessageTime1, lastMessageTime2);
            } else {
                // The arguments are swapped so larger, newer times sort first.
                return Long.compare(lastMessageTime2, lastMessageTime1);
            }
        }
    }

    /**
     * Orders contacts by display name, ignoring case. User type 0 is passed to getUIName, and
     * names are trimmed before and after formatting. A null first or last name throws from trim.
     */
    class SortContactsByName implements Comparator<ConnectAllContact.PayloadBean.DataBean> {
        @Override
        public int compare(ConnectAllContact.PayloadBean.DataBean a, ConnectAllContact.PayloadBean.DataBean b) {
            String uiName1 = Infrastructure.getUIName(0,a.getFirstName().trim(), a.getLastName().trim());
            String uiName2 = Infrastructure.getUIName(0,b.getFirstName().trim(), b.getLastName().trim());


            return uiName1.trim().compareToIgnoreCase(uiName2.trim());
        }
    }


}
