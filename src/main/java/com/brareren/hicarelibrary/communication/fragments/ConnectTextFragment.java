/*
 * Shows the signed-in user's text-message contacts in a list, first from a locally stored copy of
 * the contacts response and then by asking the presenter for fresh data. onStart, the retry panel,
 * swipe-to-refresh and a sticky network-up event all lead to getDataFromWebService, which renders
 * the stored copy through loadUIContent before sending the request. When showResult reports that
 * request code, it runs loadUIContent again rather than reading the object it is passed. The field
 * textContactsResponse is the shared state here: the error callbacks show an error panel only
 * while it is null, so a list already on screen stays visible after a failed request. Search text
 * arriving on the event bus filters the adapter in place.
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
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.communication.activities.SelectTextContactActivity;
import com.brareren.hicarelibrary.communication.activities.TextWindowActivityV1;
import com.brareren.hicarelibrary.communication.adapter.TextListAdapter;
import com.brareren.hicarelibrary.communication.model.TextContact;
import com.brareren.hicarelibrary.communication.model.TextContactsResponse;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectTextFragment extends BaseFragment implements IResultView, TextListAdapter.ItemClickCallbackInterface {

    private final String TAG = "ConnectTextFragment";

    private RelativeLayout mContainer;
    private View mMessagesProgress;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    private RecyclerView mRcyTextList;
    private TextListAdapter textListAdapter;
    private LinearLayout mLlError;
    private FloatingActionButton mFabAdd;
    private SwipeRefreshLayout swipeToRefreshConnectsms;
    /**
     * Built in onCreateView before initView runs, because the adapter constructor receives it;
     * assigning it later would hand the adapter null.
     */
    private TextListAdapter.SearchResultInterface searchResultInterface;
    /**
     * Reassigned on every loadUIContent call from the stored JSON. Gson returns null for a null
     * string, so with nothing stored it becomes null again, and the error callbacks key off that.
     */
    private TextContactsResponse textContactsResponse;
    private List<TextContact> textContactList;


    public ConnectTextFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ConnectTextFragment.
     */
    public static ConnectTextFragment newInstance() {
        // Attaches an empty Bundle, so getArguments() returns a non-null bundle on the new
        // fragment.
        Bundle args = new Bundle();
        ConnectTextFragment fragment = new ConnectTextFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * With sticky = true, EventBus delivers the most recent NetworkSubscriber event as soon as
     * this subscriber registers. Only a true status acts. It clicks the retry panel so the same
     * reset-and-fetch steps run, and the null check covers events that arrive before initView has
     * assigned the view.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {

        try {
            ELog.d(TAG, "getNetworkStatus: ");


            // getting status of network
            boolean networkStatus = activityFragmentMessage.getNetworkStatus();
            if (networkStatus) {

                if (mLlRetry != null) {
                    mLlRetry.performClick();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_connect_sms, container, false);

        // The adapter invokes this after filtering. A non-empty result shows the list; an empty or
        // null one shows the no-results panel with code 902 and the retry flag false.
        searchResultInterface = new TextListAdapter.SearchResultInterface() {
            @Override
            public void searchList(List<TextContact> mList) {

                if (mList != null && mList.size() > 0) {

                    setInfoViewSuccess(mContainer, mLlError);
                } else {

                    setInfoView(902, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, mContext.getString(R.string.no_results_found), "", false);
                }

            }
        };


        initView(view);

        return view;
    }


    /*
     * Method to initialize view
     *  @param mView is view object
     * */
    private void initView(View mView) {

        // The adapter starts with null data; loadUIContent supplies the list later through
        // setData.
        mRcyTextList = mView.findViewById(R.id.recyclerView);
        mRcyTextList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRcyTextList.addItemDecoration(new VerticalSpaceItemDecoration(mContext));
        textListAdapter = new TextListAdapter(mContext, null, searchResultInterface, this);
        mRcyTextList.setAdapter(textListAdapter);
        mContainer = mView.findViewById(R.id.container);
        mMessagesProgress = mView.findViewById(R.id.progress_messages);
        mMessagesProgress.setVisibility(View.VISIBLE);
        mImgError = mView.findViewById(R.id.imgError);
        swipeToRefreshConnectsms = mView.findViewById(R.id.swipeToRefreshConnectsms);
        mTvErrorMessage = mView.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = mView.findViewById(R.id.tvErrorDetails);
        mLlRetry = mView.findViewById(R.id.llRetry);
        mLlError = mView.findViewById(R.id.llError);
        mLlError.setVisibility(View.GONE);
        mFabAdd = mView.findViewById(R.id.fabAdd);

        // Either branch leaves the add button visible, whatever the role ID.
        int roleID = SessionManagement.getUserData(mContext).getRoleID();

        if (roleID == Constants.UserType.ROLE_PATIENT) {

            mFabAdd.setVisibility(View.VISIBLE);


        } else {
            mFabAdd.setVisibility(View.VISIBLE);
        }

        mFabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, SelectTextContactActivity.class);
                intent.putExtra("from", 2);
                startActivity(intent);

            }
        });


        // Resets the screen to its loading state (progress shown, container shown, error panel
        // hidden) before fetching again. The network-status subscriber reuses this listener
        // through performClick.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMessagesProgress.setVisibility(View.VISIBLE);
                mContainer.setVisibility(View.VISIBLE);
                mLlError.setVisibility(View.GONE);
                getDataFromWebService();
            }
        });


        // The swipe spinner is stopped at once, and the central progress view marks the reload
        // instead. A ClearSearchView event is posted before the fetch.
        swipeToRefreshConnectsms.setOnRefreshListener(new SwipeRefreshLayout
                .OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefreshConnectsms.setRefreshing(false);
                mMessagesProgress.setVisibility(View.VISIBLE);
                Events.ClearSearchView view = new Events.ClearSearchView(true);
                GlobalBus.getBus().post(view);

                getDataFromWebService();

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment always re-renders the stored copy and
        // requests the contacts again.
        getDataFromWebService();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*
     * Method to get text contacts from service
     * */
    private void getDataFromWebService() {
        try {

            // show cached content first, then request fresh data
            loadUIContent();
            // loadUIContent has just hidden the progress view, so it is shown again only when
            // nothing stored could be parsed.
            if (textContactsResponse == null) {
                mMessagesProgress.setVisibility(View.VISIBLE);
            }
            // The request passes the session's client ID and user ID plus the string "yes". Its
            // result comes back through showResult, onNoInternet or onDisplayMessage with the same
            // request code.
            mConnectPresentor.getTextContacts(ApiRequestCode.GET_TEXT_CONTACTS_WITH_CHAIN_ID, disposable, SessionManagement.getUserData(mContext).getClientID(), SessionManagement.getUserData(mContext).getUserID(), "yes");

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * called when there is no internet. This method is the callback from IResultView
     *
     * @param message   is response from requesting calls
     * @param callAPIId is api call id
     * @param errorCode is the error code
     */
    @Override
    public void onNoInternet(String message, int callAPIId, int errorCode) {
        try {

            mMessagesProgress.setVisibility(View.GONE);
            // show error only when no content is loaded
            if (textContactsResponse == null) {
                // Passes code 600 and the retry flag true, so the user can retry from the panel.
                // This panel appears only when no parsed response is held.
                setInfoView(600, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, mContext.getString(R.string.no_internet_connection_message), mContext.getString(R.string.no_internet_connection_sub_message), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getMessage(Events.SearchFilterMessage activityFragmentMessage) {

        try {


            // Search events are shared with other screens, so filtering happens only while the
            // "currentpage" preference equals "sms".
            if (SharedPrefsUtils.getStringPreference(mContext, "currentpage").equals("sms")) {
                // getting text from search view
                String message = activityFragmentMessage.getMessage();

                if (textListAdapter != null) {
                    textListAdapter.getFilter().filter(message);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * called with the result of a requested service
     *
     * @param object    is response from the service after calling requested service
     * @param callAPIId is the api id
     */
    @Override
    public void showResult(Object object, int callAPIId) {
        // The progress view is hidden for every request code, before the branch and outside the
        // try.
        mMessagesProgress.setVisibility(View.GONE);

        try {


            if (callAPIId == ApiRequestCode.GET_TEXT_CONTACTS_WITH_CHAIN_ID) {

                loadUIContent();
            } else {
                // Results for other request codes are delegated to BaseFragment.
                super.showResult(object, callAPIId);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void showArrayResult(List genericObj, int callAPIId) {
        // Only hides the progress view; array results never change the list.
        mMessagesProgress.setVisibility(View.GONE);
    }

    /**
     * called when there is error in response
     *
     * @param message   from service
     * @param callAPIId is the api call id
     * @param errorCode is the error code
     */
    @Override
    public void onDisplayMessage(String message, int callAPIId, int errorCode) {

        try {
            mMessagesProgress.setVisibility(View.GONE);
            // show error only when no content is loaded
            if (callAPIId == ApiRequestCode.GET_TEXT_CONTACTS_WITH_CHAIN_ID) {
                if (textContactsResponse == null) {
                    // Shows the server's message and its error code with the retry flag true, but
                    // only for the contacts request and only when no parsed response is held.
                    setInfoView(errorCode, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * loads the stored text contacts into the list
     */
    private void loadUIContent() {

        try {
            mMessagesProgress.setVisibility(View.GONE);

            // Reads the stored JSON for this request code from the database. That string is the
            // only data source the list uses.
            String mHashDateContacts = databaseHelper.getMasterData(mContext, ApiRequestCode.GET_TEXT_CONTACTS_WITH_CHAIN_ID);
            Gson gson = new Gson();
            textContactsResponse = gson.fromJson(mHashDateContacts, TextContactsResponse.class);

            // Status is compared case-insensitively, so "success" and "SUCCESS" both pass. For any
            // other status, or a parse failure caught below, the list and panels are left as they
            // were, while textContactsResponse has still been overwritten.
            if (textContactsResponse != null && textContactsResponse.getStatus() != null && textContactsResponse.getStatus().equalsIgnoreCase("SUCCESS")) {

                if (textContactsResponse.getPayload() != null && textContactsResponse.getPayload().getTextContacts() != null && textContactsResponse.getPayload().getTextContacts().size() > 0) {

                    textContactList = textContactsResponse.getPayload().getTextContacts();
                    textListAdapter.setData(textContactList);
                    textListAdapter.notifyDataSetChanged();

                    setInfoViewSuccess(mContainer, mLlError);

                } else {

                    // A successful response whose payload or contact list is null or empty shows
                    // the no-text-history panel with code 902 and no retry.
                    setInfoView(902, mContainer, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_text_history), "", false);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // method to return only contacts which have a chain id
    private List<TextContact> getTextContactList(List<TextContact> textContacts) {

        // Keeps only contacts whose chain ID is non-null and non-empty, in their original order.
        // For chain IDs "12", "" and null, only the "12" contact survives. A null or empty input
        // yields an empty list, never null.
        List<TextContact> contactList = new ArrayList<>();
        if (textContacts != null && textContacts.size() > 0) {

            for (int i = 0; i < textContacts.size(); i++) {

                // add contacts only with valid chain id
                if (textContacts.get(i).getChainID() != null && !textContacts.get(i).getChainID().equals("")) {
                    contactList.add(textContacts.get(i));

                }

            }
        }

        return contactList;
    }


    @Override
    public void onItemClick(TextContact textContact) {
        if (textContact != null) {
            try {

                Intent intent = new Intent(mContext, TextWindowActivityV1.class);
                // The whole selected contact is passed to the message window under the
                // "messagedata" key; a null contact opens nothing.
                intent.putExtra("messagedata", textContact);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
