/*
 * Shows the user's call history as a list grouped by day, and lets a tap on an entry open the
 * dialer for that number. onCreateView builds the tap and search-result callbacks, initView wires
 * the views and DatabaseHelper, and setData first shows whatever call history is cached in the
 * database, then asks the presenter for fresh history; when that request reports back to
 * showResult, the cache is read again through loadOfflineData. loadOfflineData merges outgoing and
 * incoming calls into mCallList, groupDataIntoHashMap sorts and labels them into mOrignalCallList,
 * and loadData and the load-more listener copy that list into the adapter's mCallList twenty
 * entries at a time. Event bus subscribers retry when the network returns, filter on search text
 * and reload after a call update, while mData holds the last parsed cache and decides whether the
 * spinner or the offline view appears.
 */
package com.brareren.hicarelibrary.communication.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.brareren.hicarelibrary.common.model.UserContactsBean;
import com.brareren.hicarelibrary.communication.adapter.CallHistoryAdapter;
import com.brareren.hicarelibrary.communication.adapter.CallListAdapter;
import com.brareren.hicarelibrary.communication.interfaces.OnLoadMoreListener;
import com.brareren.hicarelibrary.communication.model.CallHistoryResponse;
import com.brareren.hicarelibrary.communication.model.CallUpdateRequest;
import com.brareren.hicarelibrary.communication.model.CallUpdateResponse;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.database.DatabaseListener;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The IResultView methods below branch on the callAPIId they receive, which matches the
 * ApiRequestCode values passed with the presenter requests made here.
 */
public class ConnectCallFragment extends BaseFragment implements IResultView {
    private final String TAG = "ConnectCallFragment";

    private View mRootView, callConnectProgress;
    private ImageView mImgError;
    private LinearLayout mLlError, mLlRetry;
    private TextView mTvErrorMessage,mTvErrorDetails;
    private RecyclerView mCallListRecyclerView;
    protected Handler handler;
    private CallHistoryAdapter callListAdapter;
    private CallHistoryAdapter.SearchResultInterface searchResultInterface;
    private CallListAdapter.CallUpdateInterface updateInterface;
    private RelativeLayout mContainer;
    /**
     * mCallList is the list the current adapter shows and grows page by page. mOrignalCallList is
     * the full sorted list with its day labels, which pages are copied from. mCallList is cleared
     * and refilled in place, so the adapter keeps the same instance.
     */
    private ArrayList<CallHistoryResponse.PayloadBean.OutgoingBean> mCallList=new ArrayList<>(),mOrignalCallList=new ArrayList<>();
    private FloatingActionButton mFabAdd;
    private DatabaseHelper databaseHelper;
    /**
     * Last CallHistoryResponse parsed from the database cache. Null means nothing usable was
     * parsed. setData uses it to decide whether to show the spinner, and onNoInternet uses it to
     * decide whether to show the offline view.
     */
    private CallHistoryResponse mData;
    private CallUpdateRequest callUpdateRequest;
    private SwipeRefreshLayout swipeToRefreshConnectCall;

    public ConnectCallFragment() {
        // Required empty public constructor
    }


    public static ConnectCallFragment newInstance(String param1, String param2) {
        return new ConnectCallFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        handler = new Handler();
        mRootView = inflater.inflate(R.layout.fragment_connect_call, container, false);
        // Runs with the adapter's filter results. Both empty cases show the same no-results view,
        // and anything else shows the list again.
        searchResultInterface = new CallHistoryAdapter.SearchResultInterface() {
            @Override
            public void searchList(ArrayList<CallHistoryResponse.PayloadBean.OutgoingBean> list, ArrayList<CallHistoryResponse.PayloadBean.OutgoingBean> mOrignalConnectList) {
                // Example: with 5 original entries and a filtered list of 0, the no-results view
                // shows. With 0 original entries, the next branch shows the same view whatever the
                // filtered list holds.
                if(mOrignalConnectList.size()>0 && list.size()==0){
                    setInfoView(902,mContainer,mLlError, mImgError, mTvErrorMessage,mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result,mContext.getString(R.string.no_results_found),"",false);

                }else if(mOrignalConnectList.size()==0){
                    setInfoView(902,mContainer,mLlError, mImgError, mTvErrorMessage,mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result,mContext.getString(R.string.no_results_found),"",false);

                }else{
                    setInfoViewSuccess(mContainer,mLlError);

                }
            }
        };
        // Runs when a call row is tapped. With no connection, only a toast appears: no request is
        // sent and the dialer does not open.
        updateInterface = new CallListAdapter.CallUpdateInterface() {
            @Override
            public void updateCall(CallHistoryResponse.PayloadBean.OutgoingBean mOutGoingBean) {
                if (SessionManagement.checkConnection(mContext)) {
                    // A null or empty callee number stops here with a toast, before any request or
                    // dialer intent.
                    if (mOutGoingBean.getToNumber() != null && !mOutGoingBean.getToNumber().equals("")) {
                        UserContactsBean mData = null;
                        // Scans the session user's contacts for the first one whose contact type
                        // is "Personal", ignoring case. Its mobile number becomes the caller
                        // number in the request. If none matches, an empty string is sent instead.
                        if (SessionManagement.getUserData(mContext).getUserContacts() != null && SessionManagement.getUserData(mContext).getUserContacts().size() > 0) {
                            for (int i = 0; i < SessionManagement.getUserData(mContext).getUserContacts().size(); i++) {
                                UserContactsBean mUserContactsBean = SessionManagement.getUserData(mContext).getUserContacts().get(i);
                                if (mUserContactsBean.getContactType() != null && mUserContactsBean.getContactType().equalsIgnoreCase("Personal")) {
                                    mData = mUserContactsBean;
                                    break;
                                }
                            }
                        }

                        // The request carries the callee ID as a string, the caller's personal
                        // number or "", and the callee number.
                        callUpdateRequest = new CallUpdateRequest(String.valueOf(mOutGoingBean.getToID()), mData != null ? mData.getMobileNumber() : "", mOutGoingBean.getToNumber());
                        // Sent before the dialer opens, and sent even when the device cannot dial.
                        // Its response reaches showResult under INITIATE_CALL.
                        mConnectPresentor.callUpdate(ApiRequestCode.INITIATE_CALL, disposable, String.valueOf(SessionManagement.getUserData(mContext).getUserID()), String.valueOf(SessionManagement.getUserData(mContext).getClientID()), callUpdateRequest);
                        if(Constants.isTelephonyEnabled(getActivity())) {
                            // ACTION_DIAL only opens the dialer with the tel: number filled in,
                            // and the user still places the call. No call permission is needed for
                            // this intent.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + mOutGoingBean.getToNumber()));
                            startActivity(callIntent);

                        }else{
                            SessionManagement.showToast(getActivity(),getString(R.string.telephony_not_supported));
                        }
                    } else {
                        SessionManagement.showToast(mContext, getString(R.string.Phone_number_does_not_exist));

                    }
                } else {
                    SessionManagement.showToast(mContext, getString(R.string.no_internet_connection_message));
                }
            }
        };
        // setData uses callConnectProgress, mContainer and databaseHelper, which initView assigns.
        // If initView did not run first, setData would fail inside its catch block and show
        // nothing.
        initView(mRootView);
        setData();

        return mRootView;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes are only logged here; no data is loaded from this callback.
        if (isVisibleToUser) {
            ELog.d(TAG, "setUserVisibleHint: ");
        }
    }
    /**
     * Sticky delivery hands this subscriber the last posted NetworkSubscriber event when it
     * registers. MAIN delivery lets the simulated retry tap touch views. When the network is
     * reported up, the retry click runs the same reload as pressing retry, and it is skipped while
     * mLlRetry is still unassigned.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                if (mLlRetry != null) {
                    mLlRetry.performClick();
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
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

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * Creates the DatabaseHelper with an empty open callback, finds the views, and installs the
     * retry and pull-to-refresh handlers plus an initial adapter.
     */
    private void initView(View mView) {
        databaseHelper = new DatabaseHelper(getActivity(), new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {

            }
        });
        callConnectProgress = mView.findViewById(R.id.progress_messages);
        mContainer = mView.findViewById(R.id.container);
        mCallListRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        mCallListRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mCallListRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(mContext));
        mImgError = mView.findViewById(R.id.imgError);
        swipeToRefreshConnectCall = mView.findViewById(R.id.swipeToRefreshConnectCall);
        mTvErrorMessage = mView.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = mView.findViewById(R.id.tvErrorDetails);
        mLlRetry = mView.findViewById(R.id.llRetry);
        mLlError = mView.findViewById(R.id.llError);
        mLlError.setVisibility(View.GONE);
        // Retry hides the error panel, shows the spinner and the list container, then runs the
        // full setData path: cache first, then a network request.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callConnectProgress.setVisibility(View.VISIBLE);
                mContainer.setVisibility(View.VISIBLE);
                mLlError.setVisibility(View.GONE);
                setData();
            }
        });
        // Pull-to-refresh posts ClearSearchView on the global bus and stops the swipe indicator at
        // once, using callConnectProgress as the spinner instead. It only sends the history
        // request; the cache is read again when showResult handles GET_CALL_HISTORY.
        swipeToRefreshConnectCall.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Events.ClearSearchView mSearchEvent = new Events.ClearSearchView(true);
                GlobalBus.getBus().post(mSearchEvent);
                swipeToRefreshConnectCall.setRefreshing(false);
                callConnectProgress.setVisibility(View.VISIBLE);
                mConnectPresentor.getHistory(ApiRequestCode.GET_CALL_HISTORY, disposable, String.valueOf(SessionManagement.getUserData(mContext).getUserID()), String.valueOf(SessionManagement.getUserData(mContext).getClientID()));

            }
        });
        // The adapter gets a new list built by generateListFromMap, not mCallList itself; the cast
        // holds because that method builds an ArrayList. On first creation mCallList is empty, so
        // this adapter starts empty. loadOfflineData replaces it with one backed by mCallList once
        // cached calls exist.
        callListAdapter = new CallHistoryAdapter(mContext, (ArrayList<CallHistoryResponse.PayloadBean.OutgoingBean>) groupDataIntoHashMap(mCallList), updateInterface, searchResultInterface, mCallListRecyclerView);
        mCallListRecyclerView.setAdapter(callListAdapter);

    }
    /**
     * Shows the list container, draws the cached history straight away, then requests fresh
     * history. Example: with no cache, mData stays null, so the spinner stays up until a callback
     * hides it. With a cache, the spinner is hidden while the request runs.
     */
    private void setData() {
        try {
            setInfoViewSuccess(mContainer,mLlError);
            loadOfflineData();
            if(mData == null) {
                callConnectProgress.setVisibility(View.VISIBLE);
            }else{
                callConnectProgress.setVisibility(View.GONE);

            }
            // Always sent, even when cached data is already on screen.
            mConnectPresentor.getHistory(ApiRequestCode.GET_CALL_HISTORY, disposable, String.valueOf(SessionManagement.getUserData(mContext).getUserID()), String.valueOf(SessionManagement.getUserData(mContext).getClientID()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Acts only while the shared preference "currentpage" equals "call", so search text meant for
     * other pages is ignored. The filtered result comes back through searchResultInterface.
     */
    @Subscribe
    public void getMessage(Events.SearchFilterMessage activityFragmentMessage) {
        if (SharedPrefsUtils.getStringPreference(mContext, "currentpage").equals("call")) {
            String message = activityFragmentMessage.getMessage();
            callListAdapter.getFilter().filter(message);
        }
    }

    /**
     * Parses the cache into mData and hides the spinner before calling setData. setData then
     * parses the cache again, redraws the list and sends a new history request.
     */
    @Subscribe
    public void getCallUpdate(Events.UpdateCall activityFragmentMessage) {
        try {
            Gson gson = new Gson();
            mData = gson.fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_CALL_HISTORY), CallHistoryResponse.class);
            callConnectProgress.setVisibility(View.GONE);
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GET_CALL_HISTORY does not read the object passed in; it reloads the list from the database
     * through loadOfflineData. INITIATE_CALL refreshes the whole list on success. Any other ID
     * goes to the base class handler.
     */
    @Override
    public void showResult(Object object, int callAPIId) {
        callConnectProgress.setVisibility(View.GONE);
        if(callAPIId == ApiRequestCode.GET_CALL_HISTORY){
            loadOfflineData();
        }else
        if (callAPIId == ApiRequestCode.INITIATE_CALL) {
            try {
                CallUpdateResponse callUpdateResponse = (CallUpdateResponse) object;
                // Success needs a "SUCCESS" status, ignoring case, together with a non-null
                // payload and payload data. Anything else falls to the exception check below.
                if (callUpdateResponse != null && callUpdateResponse.getStatus() != null && callUpdateResponse.getStatus().equalsIgnoreCase("SUCCESS") && callUpdateResponse.getPayload() != null && callUpdateResponse.getPayload().getData() != null) {
                    setData();
                } else if (callUpdateResponse.getException() != null && callUpdateResponse.getException().getMessage() != null) {
                    // A failed call update is handed to ErrorHandlerCode with the server's code
                    // and message; the list is left unchanged.
                    new ErrorHandlerCode(mContext, callUpdateResponse.getException().getCode(), callUpdateResponse.getException().getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else {
            super.showResult(object,  callAPIId);
        }
    }

    @Override
    public void showArrayResult(List genaricObj, int callAPIId) {

    }

    /**
     * On a server message, falls back to the cache if it has a payload. Otherwise it clears
     * mCallList and shows the message with the server error image.
     */
    @Override
    public void onDisplayMessage(String message, int callAPIId, int errorCode) {
        try {
            callConnectProgress.setVisibility(View.GONE);
            Gson gson = new Gson();
            mData = gson.fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_CALL_HISTORY), CallHistoryResponse.class);
            if(mData != null && mData.getPayload()!=null) {
                loadOfflineData();
            }else{
                mCallList.clear();
                setInfoView(errorCode,mContainer,mLlError, mImgError, mTvErrorMessage,mTvErrorDetails, mLlRetry, R.drawable.ic_server_error,message,"",true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * With a cache already parsed into mData, the list stays on screen and only the spinner is
     * hidden. The offline view, with code 600, appears only when nothing was cached.
     */
    @Override
    public void onNoInternet(String message, int callAPIId, int errorCode) {
        try {
            callConnectProgress.setVisibility(View.GONE);
            if(mData == null) {
                setInfoView(600,mContainer,mLlError, mImgError, mTvErrorMessage,mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet,mContext.getString(R.string.no_internet_connection_message),mContext.getString(R.string.no_internet_connection_sub_message),true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Gson parses the JSON stored under the GET_CALL_HISTORY key. A "SUCCESS" status, ignoring
     * case, builds the list. A response with an exception message shows an error view. In any
     * other case, such as a null parse, the screen is left as it is.
     */
    private void loadOfflineData() {
        try {
            Gson gson = new Gson();
             mData = gson.fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_CALL_HISTORY), CallHistoryResponse.class);
            if(mData != null && mData.getStatus()!=null && mData.getStatus().equalsIgnoreCase("SUCCESS")) {
                callConnectProgress.setVisibility(View.VISIBLE);
                if (mData.getPayload() != null) {
                    if(mCallList == null) {
                        mCallList = new ArrayList<>();
                    }
                    mCallList.clear();
                    // Outgoing beans are added as they are; only incoming entries need converting.
                    if(mData.getPayload().getOutgoing() != null && mData.getPayload().getOutgoing().size()>0){
                        mCallList.addAll(mData.getPayload().getOutgoing());
                    }
                    // Incoming calls are copied into outgoing beans so both share one list
                    if(mData.getPayload().getIncoming() != null && mData.getPayload().getIncoming().size()>0) {
                        for(int i=0;i<mData.getPayload().getIncoming().size();i++){
                            CallHistoryResponse.PayloadBean.OutgoingBean mNew=new CallHistoryResponse.PayloadBean.OutgoingBean();
                            mNew.setChainID(mData.getPayload().getIncoming().get(i).getChainID());
                            mNew.setCreatedDate(mData.getPayload().getIncoming().get(i).getCreatedDate());
                            mNew.setFirstName(mData.getPayload().getIncoming().get(i).getFirstName());
                            mNew.setName(mData.getPayload().getIncoming().get(i).getName());
                            mNew.setLastName(mData.getPayload().getIncoming().get(i).getLastName());
                            mNew.setFromID(mData.getPayload().getIncoming().get(i).getFromID());
                            mNew.setPhoneID(mData.getPayload().getIncoming().get(i).getPhoneID());
                            mNew.setFromNumber(mData.getPayload().getIncoming().get(i).getFromNumber());
                            mNew.setToID(mData.getPayload().getIncoming().get(i).getToID());
                            mNew.setToNumber(mData.getPayload().getIncoming().get(i).getToNumber());
                            mNew.setStatus(mData.getPayload().getIncoming().get(i).getStatus());
                            mNew.setSpecialization(mData.getPayload().getIncoming().get(i).getSpecialization());
                            mNew.setUserTypeID(mData.getPayload().getIncoming().get(i).getUserTypeID());
                            mCallList.add(mNew);
                        }
                    }
                    // If the merged list is empty, the no-call-history view replaces the list.
                    if (mCallList.size() > 0) {
                        setInfoViewSuccess(mContainer,mLlError);
                        // Grouping sorts mCallList in place, sets the type on the shared call
                        // beans and adds the day labels. The adapter shows mCallList, which
                        // loadData and load-more then fill page by page from mOrignalCallList.
                        mOrignalCallList = (ArrayList)groupDataIntoHashMap(mCallList);
                        // groupDataIntoHashMap returns a separate list, so clearing mCallList
                        // leaves mOrignalCallList intact. The new adapter then starts from an
                        // empty list that loadData fills.
                        mCallList.clear();
                        callListAdapter = new CallHistoryAdapter(mContext, mCallList, updateInterface, searchResultInterface, mCallListRecyclerView);
                        mCallListRecyclerView.setAdapter(callListAdapter);
                        // The first page is filled before the load-more listener is attached. The
                        // listener must be set again each time because the adapter was just
                        // replaced.
                        loadData();
                        loadMoreItem();

                    } else {
                        callConnectProgress.setVisibility(View.GONE);
                        setInfoView(902,mContainer,mLlError, mImgError, mTvErrorMessage,mTvErrorDetails, mLlRetry, R.drawable.ic_no_data,mContext.getString(R.string.no_call_history),"",false);

                    }

                }else {
                    setInfoView(902,mContainer,mLlError, mImgError, mTvErrorMessage,mTvErrorDetails, mLlRetry, R.drawable.ic_no_data,mContext.getString(R.string.no_call_history),"",false);
                }
            }else  if(mData != null && mData.getException() != null && mData.getException().getMessage()!=null) {
                setInfoView(mData.getException().getCode(),mContainer,mLlError, mImgError, mTvErrorMessage,mTvErrorDetails, mLlRetry, R.drawable.ic_server_error,mData.getException().getMessage(),"",true);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Appends up to the first 20 entries of mOrignalCallList, and day labels count toward the 20.
     * Example: with 13 entries, all 13 are copied and indexes 13 to 19 are skipped. It appends
     * rather than replaces, so the caller clears mCallList first.
     */
    private void loadData() {
        try {
            for (int i = 0; i < 20; i++) {
                if (mOrignalCallList.size() > i) {
                    mCallList.add(mOrignalCallList.get(i));
                }
            }
            callListAdapter.notifyDataSetChanged();
            callConnectProgress.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

        /**
         * Each load-more signal appends a null placeholder row, then after 2000 ms removes it and
         * appends the next 20 entries. setLoaded is called once the page has been appended.
         */
        private void loadMoreItem() {

        callListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCallList.add(null);
                callListAdapter.notifyItemInserted(mCallList.size() - 1);
                //Load more data for reyclerview
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callConnectProgress.setVisibility(View.VISIBLE);
                        //Remove loading item
                        mCallList.remove(mCallList.size() - 1);
                        // After removal, the size equals the placeholder's old position. Example:
                        // 21 entries with the placeholder at 20 leaves 20 entries, so position 20
                        // is reported removed.
                        callListAdapter.notifyItemRemoved(mCallList.size());
                        int index = mCallList.size();
                        int end = index + 20;
                        callListAdapter.notifyDataSetChanged();
                        callConnectProgress.setVisibility(View.GONE);
                        // Worked example: with 20 entries in mCallList, index is 20 and end is 40.
                        // Positions 20 through 39 of mOrignalCallList are appended where they
                        // exist.
                        for (int i = index; i < end; i++) {
                            try {
                                // The size check stops copying once mOrignalCallList runs out.
                                // Example: with 45 entries, the page starting at index 40 copies
                                // positions 40 to 44 and skips 45 to 59.
                                if (mOrignalCallList.size() > i) {
                                    mCallList.add(mOrignalCallList.get(i));
                                    callListAdapter.notifyItemInserted(mCallList.size() - 1);
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                                ex.printStackTrace();
                            }
                        }
                        callListAdapter.setLoaded();
                        callConnectProgress.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
    }
    // Sorts calls newest first and groups them under date label entries
    private List<CallHistoryResponse.PayloadBean.OutgoingBean> groupDataIntoHashMap(List<CallHistoryResponse.PayloadBean.OutgoingBean> chatModelList) {
        // Sorts the given list in place, so the caller's list (mCallList) is reordered too. Dated
        // calls compare o2 against o1, which puts later dates first.
        Collections.sort(chatModelList, new Comparator<CallHistoryResponse.PayloadBean.OutgoingBean>() {
            public int compare(CallHistoryResponse.PayloadBean.OutgoingBean o1, CallHistoryResponse.PayloadBean.OutgoingBean o2) {

                // A call with a created date of 0 sorts after every dated call.
                if (o1.getCreatedDate() == 0 || o2.getCreatedDate() == 0) {
                    // Example: o1 undated and o2 dated gives 1 - 0 = 1, so o1 goes after o2. When
                    // both are undated, 1 - 1 = 0 and they count as equal.
                    return (o1.getCreatedDate() == 0 ? 1 : 0) - (o2.getCreatedDate() == 0 ? 1 : 0);
                }
                return DateUtils.millisecondsToDate(o2.getCreatedDate()).compareTo(DateUtils.millisecondsToDate(o1.getCreatedDate()));
            }
        });
        LinkedHashMap<String, Set<CallHistoryResponse.PayloadBean.OutgoingBean>> groupedHashMap = new LinkedHashMap<>();
        for (CallHistoryResponse.PayloadBean.OutgoingBean chat : chatModelList) {
            // The key is the call's day formatted as "MMM dd, yyyy", so calls on the same calendar
            // day share a group. Because the list is already sorted, each day's calls are
            // contiguous, and LinkedHashMap keeps the days newest first.
            String hashMapKey = DateUtils.getDateString(DateUtils.millisecondsToDate(chat.getCreatedDate()), "MMM dd, yyyy");
            if (groupedHashMap.containsKey(hashMapKey)) {
                // Each day's group is a LinkedHashSet, which keeps sorted order and holds beans
                // that are equal by their equals method only once.
                groupedHashMap.get(hashMapKey).add(chat);
            } else {
                Set<CallHistoryResponse.PayloadBean.OutgoingBean> list = new LinkedHashSet<>();
                if (!list.contains(chat)) {
                    list.add(chat);
                    groupedHashMap.put(hashMapKey, list);
                }
            }
        }
        return generateListFromMap(groupedHashMap);
    }

    /**
     * For each day, adds a new bean whose name is the day's label and whose type is "label",
     * followed by that day's calls typed "data". Example: two calls on one day and one on the next
     * give five entries: label, data, data, label, data. It builds an ArrayList, which the casts
     * to ArrayList in the callers rely on.
     */
    private List<CallHistoryResponse.PayloadBean.OutgoingBean> generateListFromMap(LinkedHashMap<String, Set<CallHistoryResponse.PayloadBean.OutgoingBean>> groupedHashMap) {
        List<CallHistoryResponse.PayloadBean.OutgoingBean> itemList = new ArrayList<>();
        for (String date : groupedHashMap.keySet()) {
            CallHistoryResponse.PayloadBean.OutgoingBean chatModel = new CallHistoryResponse.PayloadBean.OutgoingBean();
            chatModel.setName(date);

            chatModel.setType("label");
            itemList.add(chatModel);

            for (CallHistoryResponse.PayloadBean.OutgoingBean model : groupedHashMap.get(date)) {
                // Sets the type on the same bean instances held in mCallList, not on copies.
                model.setType("data");
                itemList.add(model);
            }
        }
        return itemList;
    }
}
