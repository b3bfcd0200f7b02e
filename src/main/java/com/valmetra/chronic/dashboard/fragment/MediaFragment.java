/*
 * Shows one of three media lists (the user's own media, media shared with the user, and media the
 * user has shared) in a single RecyclerView, chosen by mSelectedTab from the fragment arguments or
 * an event. setData first renders whatever JSON databaseHelper has cached for the tab through
 * loadData, then asks mPresenter for fresh data. Results arrive in showResult, which re-reads the
 * cache through loadData. onNoInternet and onDisplayMessage replace the list with an error screen
 * only when the tab has no parsed response yet. For own media, item actions open an editor, a
 * delete confirmation, a share dialog that collects recipients as chips, or a viewer, and a
 * recipients dialog lets the user unshare; share, delete and unshare results each end by fetching
 * own media again.
 */
package com.valmetra.chronic.dashboard.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.TooltipCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.ValmetraSpinnerAdapter;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.Convert;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseFragment;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.dashboard.activities.AddMediaActivity;
import com.valmetra.chronic.dashboard.activities.EditMediaActivity;
import com.valmetra.chronic.dashboard.adapter.MediaAdapter;
import com.valmetra.chronic.dashboard.adapter.MediaReceivedAdapter;
import com.valmetra.chronic.dashboard.adapter.MediaSharedAdapter;
import com.valmetra.chronic.dashboard.adapter.ViewRecipientsListAdapter;
import com.valmetra.chronic.dashboard.model.ConsultationContactModel;
import com.valmetra.chronic.dashboard.model.DeleteMedia;
import com.valmetra.chronic.dashboard.model.MediaReceivedResponse;
import com.valmetra.chronic.dashboard.model.MediaSharedResponse;
import com.valmetra.chronic.dashboard.model.MyMediaResponse;
import com.valmetra.chronic.dashboard.model.ShareMediaResponse;
import com.valmetra.chronic.dashboard.model.UnshareMediaRequest;
import com.valmetra.chronic.dashboard.model.VideoModel;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.media.VideoPlayerActivity;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;
import com.valmetra.chronic.view.ValmetraAnimatedGifView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * Receives presenter callbacks through IResultView and item clicks from MediaAdapter and
 * MediaReceivedAdapter. The shared-by-me list gets an anonymous callback instead. Network replies
 * and clicks both funnel into the same cached responses and recipient lists held in the fields
 * below.
 */
@SuppressLint("ValidFragment")
public class MediaFragment extends BaseFragment implements IResultView, MediaAdapter.IItemClickCallback, MediaReceivedAdapter.IItemClickCallback {
    private static final String TAG = "MediaFragment";
    private RecyclerView mRecyclerView;
    private LinearLayout mLlError;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlRetry;
    private RelativeLayout mDataView;
    /**
     * Comma-separated user IDs for the pending share request, for example "12,40". It is filled
     * either from the chips or from the whole contact list, is read by shareMedia(String), and is
     * reset to "" after a successful share or when the share-all box changes.
     */
    private String shareUserIds = "";
    /**
     * Raw JSON last read from the cache for the current tab; set to "" rather than null when
     * nothing is cached, so the equals("") checks in loadData decide the empty case.
     */
    private String mData = "";
    /**
     * 1 selects own media, 2 media shared with the user, and any other value media shared by the
     * user; loadData and setData both branch on it.
     */
    private int mSelectedTab = 1;
    /**
     * Chip container of the most recently opened share dialog; isAvailable, getShareUserIds,
     * addChip and checkIsPatientAlreadyisInList all read it, so they are only valid after
     * shareMedia has opened a dialog.
     */
    private ChipGroup chip_group;
    /**
     * Display labels of contacts, parallel to mListToUserId: the label at index i belongs to the
     * user ID at the same index, which getUserId and isAvailable depend on.
     */
    private List<String> mListToId;
    /**
     * User IDs matching mListToId index for index; both lists are rebuilt together in
     * loadContactList.
     */
    private List<Integer> mListToUserId;
    /**
     * Parsed contact list from the cache; getAllSelectedContactIds and getUserType iterate its
     * payload directly.
     */
    private ConsultationContactModel mContactList;
    /**
     * Kept as a field so the UNSHARE_MEDIA result in showResult can close the recipients dialog
     * that started the request.
     */
    private AlertDialog dialogViewRecipients;
    /**
     * Non-null once the cache for own media has been read, even if parsing produced null; the
     * error callbacks check these three fields to decide whether an error screen should cover the
     * list.
     */
    private MyMediaResponse myMediaResponse;
    private MediaReceivedResponse mediaReceivedResponse;
    private MediaSharedResponse mediaSharedResponse;
    /**
     * Adapter of the currently open recipients dialog; the unshare button reads its checked IDs.
     */
    private ViewRecipientsListAdapter viewRecipientsListAdapter = null;
    private ValmetraAnimatedGifView mProgress;

    private FloatingActionButton fab_add_media;

    /**
     * Stores the tab in the arguments under "selected_media_tab" so onCreateView can read it back,
     * including after the system recreates the fragment.
     */
    public static MediaFragment newInstance(int selectedTab) {
        Bundle args = new Bundle();
        args.putInt("selected_media_tab", selectedTab);
        MediaFragment fragment = new MediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the tab from the arguments, defaulting to 1 when the key is missing. getArguments must
     * be non-null, as it is when the fragment comes from newInstance. Views are bound before
     * setData because setData immediately uses the RecyclerView and error views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_media, container, false);
        mSelectedTab = getArguments().getInt("selected_media_tab", 1);

        initViews(view);
        setData();
        return view;
    }

    /**
     * Event handler that switches tabs and reloads: 1 and 2 are kept as given, and every other
     * value, such as 0 or 7, maps to tab 3. Any exception during the reload is printed and
     * swallowed.
     */
    @Subscribe
    public void UpdateMediaListList(Events.UpdateMediaListList UpdateMediaListList) {
        try {
            if (UpdateMediaListList.getSelectedtab() == 1) {
                mSelectedTab = 1;
            } else if (UpdateMediaListList.getSelectedtab() == 2) {
                mSelectedTab = 2;
            } else {
                mSelectedTab = 3;
            }
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sends the share request for one media item. Every field goes as a text/plain RequestBody
     * part, the message part is empty, and the recipient part is the current shareUserIds, so that
     * field must be filled before this runs. The reply is handled under SHARED_MEDIA in
     * showResult.
     */
    @Subscribe
    private void shareMedia(String userMediaID) {

        SessionManagement.showProgressDialog(getActivity());
        RequestBody modifiedByUserName = RequestBody.create(MediaType.parse("text/plain"), SessionManagement.getUserData(getActivity()).getUserName());
        RequestBody sharedWithUserIDs = RequestBody.create(MediaType.parse("text/plain"), shareUserIds);
        RequestBody mediaMessage = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody clientID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(SessionManagement.getUserData(getActivity()).getClientID()));
        RequestBody modifiedByUserId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(SessionManagement.getUserData(getActivity()).getUserID()));
        mPresenter.sharedMedia(Constants.ApiRequestCode.SHARED_MEDIA, disposable, modifiedByUserName, sharedWithUserIDs, mediaMessage, clientID, modifiedByUserId, userMediaID);
    }

    /**
     * Loads the tab in two phases: cached data is shown at once, then network requests are made
     * whose results come back through showResult. On tab 1 the cached contact list is also parsed
     * so the share dialog has recipients even before the contact request answers.
     */
    private void setData() {
        try {

            if (mSelectedTab == 1) {
                loadContactList();
                mPresenter.getConsultationContactList(Constants.ApiRequestCode.GET_CONSULTATION_CONTACT_LIST, disposable, SessionManagement.getUserData(getActivity()).getClientID(), SessionManagement.getUserData(getActivity()).getUserID());
            }

            // Passes false so that an empty cache does not yet show the no-media screen; only a
            // finished request, through showResult, may declare the list empty.
            loadData(false);

            if (mSelectedTab == 1) {
                getMyMedia();
            } else if (mSelectedTab == 2) {
                getShareWithMeMedia();
            } else {
                getMediaShared();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests media the user has shared with a blocking progress dialog; the result comes back
     * under GET_MEDIA_SHARED_BY_ME.
     */
    private void getMediaShared() {
        try {
            SessionManagement.showProgressDialog(mContext);
            mPresenter.getMediaShared(Constants.ApiRequestCode.GET_MEDIA_SHARED_BY_ME, disposable, SessionManagement.getUserData(getActivity()).getClientID(), SessionManagement.getUserData(getActivity()).getUserID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests media shared with the user; the result comes back under GET_MEDIA_SHARED_WITH_ME.
     */
    private void getShareWithMeMedia() {
        try {
            SessionManagement.showProgressDialog(mContext);
            mPresenter.getShareWithMeMedia(Constants.ApiRequestCode.GET_MEDIA_SHARED_WITH_ME, disposable, SessionManagement.getUserData(getActivity()).getClientID(), SessionManagement.getUserData(getActivity()).getUserID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests own media and the contact list together, so every refresh after delete, share or
     * unshare also refreshes the recipients offered by the share dialog.
     */
    private void getMyMedia() {
        try {
            SessionManagement.showProgressDialog(mContext);
            mPresenter.getMyMedia(Constants.ApiRequestCode.GET_MY_MEDIA, disposable, SessionManagement.getUserData(getActivity()).getClientID(), SessionManagement.getUserData(getActivity()).getUserID());
            mPresenter.getConsultationContactList(Constants.ApiRequestCode.GET_CONSULTATION_CONTACT_LIST, disposable, SessionManagement.getUserData(getActivity()).getClientID(), SessionManagement.getUserData(getActivity()).getUserID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds the error, data and list views by ID and wires the retry and add buttons. onCreateView
     * calls it before anything touches these fields.
     */
    public void initViews(View view) {
        mLlError = (LinearLayout) view.findViewById(R.id.llError);
        mImgError = (ImageView) view.findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) view.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) view.findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) view.findViewById(R.id.llRetry);

        mDataView = (RelativeLayout) view.findViewById(R.id.dataView);

        fab_add_media = (FloatingActionButton) view.findViewById(R.id.fab_add_media);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The list scrolls vertically and is not reversed; every tab's adapter is set on this same
        // RecyclerView.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration((getActivity())));
        mProgress = view.findViewById(R.id.mProgressbar);

        // Retry reruns the whole setData flow, reading the cache and making new requests for the
        // current tab.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionManagement.showProgressDialog(getActivity());
                setData();
            }
        });

        // Opens the add screen; the list is refreshed later through the event handlers, not
        // through an activity result.
        fab_add_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AddMediaActivity.class));
            }
        });
    }

    /**
     * Central success callback for every request code. It always hides both progress indicators
     * first, then dispatches on requestCode. Codes not listed fall through to
     * BaseFragment.showResult.
     */
    @Override
    public void showResult(Object result, int requestCode) {
        mProgress.setVisibility(View.GONE);
        SessionManagement.dismissProgressDialog();
        // The list results are not read from result. loadData(true) reloads from the cache for the
        // current tab, and true lets an empty cache show the no-media screen.
        if (requestCode == Constants.ApiRequestCode.GET_MY_MEDIA || requestCode == Constants.ApiRequestCode.GET_MEDIA_SHARED_WITH_ME ||
                requestCode == Constants.ApiRequestCode.GET_MEDIA_SHARED_BY_ME) {
            loadData(true);

        } else if (requestCode == Constants.ApiRequestCode.GET_CONSULTATION_CONTACT_LIST) {
            // Rebuilds the recipient lists from the cached contact JSON.
            loadContactList();
        } else if (requestCode == Constants.ApiRequestCode.DELETE_MEDIA) {
            try {
                // A false status shows a generic error toast. A failed cast or a null map throws,
                // and the exception is printed and swallowed, so no toast appears in that case.
                DeleteMedia map = (DeleteMedia) result;
                if (map.getStatus()) {
                    getMyMedia();
                } else {
                    SessionManagement.showToast(getActivity(), getString(R.string.something_went_wrong));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == Constants.ApiRequestCode.SHARED_MEDIA) {
            try {
                // Only a SUCCESS status with a payload shows the server message, refreshes own
                // media and clears shareUserIds; on other replies the IDs stay set.
                ShareMediaResponse map = (ShareMediaResponse) result;
                if (map != null && map.getStatus() != null && map.getStatus()
                        .equalsIgnoreCase("SUCCESS") && map.getPayload() != null) {
                    SessionManagement.showToast(getActivity(), map.getPayload().getMessage());
                    getMyMedia();
                    shareUserIds = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == Constants.ApiRequestCode.UNSHARE_MEDIA) {
            try {
                // The recipients dialog is closed on any reply, before the status is checked.
                if (dialogViewRecipients != null) {
                    dialogViewRecipients.dismiss();
                }
                BaseResponse map = (BaseResponse) result;
                if (map != null && map.getStatus() != null && map.getStatus()
                        .equalsIgnoreCase("SUCCESS") && map.getPayload() != null) {
                    SessionManagement.showToast(getActivity(), map.getPayload().getMessage());
                    getMyMedia();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.showResult(result, requestCode);
        }
    }

    /**
     * Parses the cached contact JSON and rebuilds both parallel lists, skipping the signed-in
     * user. Each label is formatted by "%s, %s (%s)" as "<last>, <first> (<role>)". An empty or
     * null cache leaves the previous lists untouched. A payload with no contacts also leaves them
     * untouched.
     */
    private void loadContactList() {
        try {
            String contactList = databaseHelper.getMasterData(getActivity(), Constants.ApiRequestCode.GET_CONSULTATION_CONTACT_LIST);
            if (contactList != null && !contactList.equals("")) {
                mContactList = new Gson().fromJson(contactList, ConsultationContactModel.class);
                // Requires at least one contact before clearing the old lists; a null payload
                // throws and is swallowed by the catch.
                if (mContactList != null && mContactList.getPayload().getContacts() != null && mContactList.getPayload().getContacts().size() > 0) {
                    mListToId = new ArrayList<>();
                    mListToUserId = new ArrayList<>();
                    for (int a = 0; a < mContactList.getPayload().getContacts().size(); a++) {
                        if (mContactList.getPayload().getContacts().get(a).getUserID() != SessionManagement.getUserId(getActivity())) {
                            String name = String.format("%s, %s" + " " + "(%s)", Convert.getInitialLatterCaps(mContactList.getPayload().getContacts().get(a).getLastName()),
                                    Convert.getInitialLatterCaps(mContactList.getPayload().getContacts().get(a).getFirstName()),
                                    Constants.UserType.getUserRole(mContactList.getPayload().getContacts().get(a).
                                            getUserTypeID()));
                            mListToId.add(name);
                            mListToUserId.add(mContactList.getPayload().getContacts().get(a).getUserID());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connection failure for a request. The list requests show the no-internet screen, with code
     * 600 and retry enabled, only when that tab has no parsed response, so cached content stays
     * visible. Action and contact requests are handed to ErrorHandlerCode.
     */
    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {
        try {

            mProgress.setVisibility(View.GONE);
            SessionManagement.dismissProgressDialog();

            if (requestCode == Constants.ApiRequestCode.GET_MY_MEDIA) {

                // A non-null myMediaResponse means loadData already parsed cached content, which
                // stays on screen instead of the error.
                if (myMediaResponse == null) {
                    setInfoView(600, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
                }

            } else if (requestCode == Constants.ApiRequestCode.GET_MEDIA_SHARED_WITH_ME) {

                if (mediaReceivedResponse == null) {
                    setInfoView(600, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
                }

            } else if (requestCode == Constants.ApiRequestCode.GET_MEDIA_SHARED_BY_ME) {
                if (mediaSharedResponse == null) {
                    setInfoView(600, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
                }

            } else if (requestCode == Constants.ApiRequestCode.GET_CONSULTATION_CONTACT_LIST) {

                // For non-list requests the existing screen is left alone and ErrorHandlerCode is
                // given the code and message.
                new ErrorHandlerCode(mContext, errorCode, message);

            } else if (requestCode == Constants.ApiRequestCode.DELETE_MEDIA) {

                new ErrorHandlerCode(mContext, errorCode, message);

            } else if (requestCode == Constants.ApiRequestCode.SHARED_MEDIA) {

                new ErrorHandlerCode(mContext, errorCode, message);

            } else if (requestCode == Constants.ApiRequestCode.UNSHARE_MEDIA) {

                new ErrorHandlerCode(mContext, errorCode, message);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Server-reported failure. It follows the same rules as onNoInternet, but shows the
     * server-error icon with the message as given and no sub-message.
     */
    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        try {
            mProgress.setVisibility(View.GONE);
            SessionManagement.dismissProgressDialog();

            if (requestCode == Constants.ApiRequestCode.GET_MY_MEDIA) {

                if (myMediaResponse == null) {
                    // Here errorCode is passed as the info view code and message as the message text.
                    setInfoView(errorCode, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_server_error, message, "", true);
                }

            } else if (requestCode == Constants.ApiRequestCode.GET_MEDIA_SHARED_WITH_ME) {

                if (mediaReceivedResponse == null) {
                    setInfoView(errorCode, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_server_error, message, "", true);
                }

            } else if (requestCode == Constants.ApiRequestCode.GET_MEDIA_SHARED_BY_ME) {

                if (mediaSharedResponse == null) {
                    setInfoView(errorCode, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_server_error, message, "", true);
                }

            } else if (requestCode == Constants.ApiRequestCode.GET_CONSULTATION_CONTACT_LIST) {

                new ErrorHandlerCode(mContext, errorCode, message);

            } else if (requestCode == Constants.ApiRequestCode.DELETE_MEDIA) {

                new ErrorHandlerCode(mContext, errorCode, message);

            } else if (requestCode == Constants.ApiRequestCode.SHARED_MEDIA) {

                new ErrorHandlerCode(mContext, errorCode, message);

            } else if (requestCode == Constants.ApiRequestCode.UNSHARE_MEDIA) {

                new ErrorHandlerCode(mContext, errorCode, message);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the cached JSON for the current tab and chooses among four outcomes. A SUCCESS status
     * with a non-empty media list fills the adapter. A SUCCESS status with an empty list shows
     * code 902 with the no-media texts and no retry. Any other status shows the response's
     * exception code and message, or 901 with the server-error text. A missing cache shows 902
     * only when isEmpty is true.
     */
    private void loadData(boolean isEmpty) {
        try {

            // Resets to the data view first, so a stale error screen from an earlier failure is
            // hidden before a new outcome is chosen.
            setInfoViewSuccess(mDataView, mLlError);

            if (mSelectedTab == 1) {
                // A null cache becomes "", so the equals check below selects the empty branch
                // instead of throwing.
                if ((mData = databaseHelper.getMasterData(getActivity(), Constants.ApiRequestCode.GET_MY_MEDIA)) == null)
                    mData = "";
                // Gson returns null for an empty string, so myMediaResponse is null exactly when
                // nothing was cached; it is dereferenced only inside the non-empty branch.
                myMediaResponse = new Gson().fromJson(mData, MyMediaResponse.class);
                if (mData != null && !mData.equals("")) {
                    // The payload is checked before the status, and a reply with a payload but a
                    // null status would throw here and be swallowed by the outer catch.
                    if (myMediaResponse.getPayload() != null && myMediaResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        if (myMediaResponse.getPayload().getMediaList() != null && myMediaResponse.getPayload().getMediaList().size() > 0) {
                            loadAdapter1(myMediaResponse);
                        } else {
                            setInfoView(902, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                    R.drawable.ic_no_data, getString(R.string.no_media_message), getString(R.string.no_media_sub_message), false);
                        }
                    } else {
                        // A failed reply shows its own exception code and message with retry
                        // enabled; without an exception object it falls back to 901.
                        if (myMediaResponse != null && myMediaResponse.getException() != null) {
                            setInfoView(myMediaResponse.getException().getCode(), mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                    R.drawable.ic_server_error, myMediaResponse.getException().getMessage(), "", true);
                        } else {
                            setInfoView(901, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                    R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                        }
                    }

                } else {
                    // Empty cache: from setData (isEmpty false) nothing is shown yet, while after
                    // a finished request (isEmpty true) the no-media screen appears.
                    if (isEmpty) {
                        setInfoView(902, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_no_data, getString(R.string.no_media_message), getString(R.string.no_media_sub_message), false);
                    }
                }
            } else if (mSelectedTab == 2) {
                // Tab 2 repeats the tab 1 logic against the shared-with-me cache and response
                // type.
                if ((mData = databaseHelper.getMasterData(getActivity(), Constants.ApiRequestCode.GET_MEDIA_SHARED_WITH_ME)) == null)
                    mData = "";
                mediaReceivedResponse = new Gson().fromJson(mData, MediaReceivedResponse.class);

                if (mData != null && !mData.equals("")) {
                    if (mediaReceivedResponse.getPayload() != null && mediaReceivedResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        if (mediaReceivedResponse.getPayload().getMediaList() != null && mediaReceivedResponse.getPayload().getMediaList().size() > 0) {
                            loadAdapter2(mediaReceivedResponse);
                        } else {
                            setInfoView(902, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                    R.drawable.ic_no_data, getString(R.string.no_media_message), getString(R.string.no_media_sub_message), false);
                        }
                    } else {
                        if (mediaReceivedResponse != null && mediaReceivedResponse.getException() != null) {
                            setInfoView(mediaReceivedResponse.getException().getCode(), mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                    R.drawable.ic_server_error, mediaReceivedResponse.getException().getMessage(), "", true);
                        } else {
                            setInfoView(901, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                    R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                        }
                    }

                } else {
                    if (isEmpty) {
                        setInfoView(902, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_no_data, getString(R.string.no_media_message), getString(R.string.no_media_sub_message), false);
                    }
                }
            } else {
                // Every tab other than 1 and 2 reads the shared-by-me cache.
                if ((mData = databaseHelper.getMasterData(getActivity(), Constants.ApiRequestCode.GET_MEDIA_SHARED_BY_ME)) == null)
                    mData = "";
                mediaSharedResponse = new Gson().fromJson(mData, MediaSharedResponse.class);
                if (mData != null && !mData.equals("")) {
                    if (mediaSharedResponse.getPayload() != null && mediaSharedResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        if (mediaSharedResponse.getPayload().getMediaList() != null && mediaSharedResponse.getPayload().getMediaList().size() > 0) {
                            loadAdapter3(mediaSharedResponse);
                        } else {
                            setInfoView(902, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                    R.drawable.ic_no_data, getString(R.string.no_media_message), getString(R.string.no_media_sub_message), false);
                        }
                    } else {
                        if (mediaSharedResponse != null && mediaSharedResponse.getException() != null) {
                            setInfoView(mediaSharedResponse.getException().getCode(), mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                    R.drawable.ic_server_error, mediaSharedResponse.getException().getMessage(), "", true);
                        } else {
                            setInfoView(901, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                    R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                        }
                    }

                } else {
                    if (isEmpty) {
                        setInfoView(902, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_no_data, getString(R.string.no_media_message), getString(R.string.no_media_sub_message), false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the fragment itself as the callback, so own-media clicks arrive in
     * onMediaListViewItemClick and onMediaViewRecipientsItemClick.
     */
    private void loadAdapter1(MyMediaResponse myMediaResponse) {
        MediaAdapter mAdapter = new MediaAdapter(getActivity(), myMediaResponse.getPayload().getMediaList(), this);
        mRecyclerView.setAdapter(mAdapter);
        // A new adapter is created on every load, so the notify call only covers an adapter that
        // was just attached.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Received-media clicks are handled inline by position against the response passed in, not
     * against the field. Only viewing is offered here; the action arguments are not consulted.
     */
    private void loadAdapter2(MediaReceivedResponse myMediaResponse) {
        MediaReceivedAdapter mAdapter = new MediaReceivedAdapter(getActivity(), myMediaResponse.getPayload().getMediaList(), new MediaReceivedAdapter.IItemClickCallback() {
            @Override
            public void onMediaListViewItemClick(int pos, int action, int modelObj) {
                MediaReceivedResponse.PayloadBean.MediaListBean mediaItem = myMediaResponse.getPayload().getMediaList().get(pos);
                // String.split drops trailing empty strings, so parts is empty only when the link
                // consists solely of '&' characters, for example "&&"; an empty link still gives
                // one part and passes.
                String[] parts = mediaItem.getMediaLink().split("&");
                if (parts.length > 0) {
                    // Video and Document both open VideoPlayerActivity, told apart by the extra
                    // key "video" or "document"; Image goes to viewMediaFile with a trimmed link
                    // and Audio to viewAudio. Any other type string, compared case-sensitively,
                    // does nothing.
                    if (mediaItem.getMediaType().equals("Video")) {
                        Intent mIntent = new Intent(getActivity(), VideoPlayerActivity.class);
                        mIntent.putExtra("video", new VideoModel(mediaItem.getIsExternalLink(), mediaItem.getMediaLink()));
                        // NO_HISTORY keeps the player out of the back stack once the user leaves
                        // it.
                        mIntent.setFlags(mIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                        requireActivity().startActivity(mIntent);
                    } else if (mediaItem.getMediaType().equals("Image")) {
                        viewMediaFile("", mediaItem.getMediaLink().trim());

                    } else if (mediaItem.getMediaType().equals("Document")) {

                        Intent mIntent = new Intent(getActivity(), VideoPlayerActivity.class);
                        mIntent.putExtra("document", new VideoModel(mediaItem.getIsExternalLink(), mediaItem.getMediaLink()));
                        mIntent.setFlags(mIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                        requireActivity().startActivity(mIntent);

                    } else if (mediaItem.getMediaType().equals("Audio")) {
                        viewAudio(mediaItem.getMediaLink());
                    }
                }

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Same viewing dispatch as loadAdapter2, using MediaSharedAdapter's callback and the
     * shared-by-me response.
     */
    private void loadAdapter3(MediaSharedResponse myMediaResponse) {
        MediaSharedAdapter mAdapter = new MediaSharedAdapter(getActivity(), myMediaResponse.getPayload().getMediaList(), new MediaSharedAdapter.IItemClickCallback() {
            @Override
            public void onMediaListViewItemClick(int pos, int action, int modelObj) {
                MediaSharedResponse.PayloadBean.MediaListBean mediaItem = myMediaResponse.getPayload().getMediaList().get(pos);
                String[] parts = mediaItem.getMediaLink().split("&");
                if (parts.length > 0) {
                    if (mediaItem.getMediaType().equals("Video")) {
                        Intent mIntent = new Intent(getActivity(), VideoPlayerActivity.class);
                        mIntent.putExtra("video", new VideoModel(mediaItem.getIsExternalLink(), mediaItem.getMediaLink()));
                        mIntent.setFlags(mIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                        requireActivity().startActivity(mIntent);
                    } else if (mediaItem.getMediaType().equals("Image")) {
                        viewMediaFile("", mediaItem.getMediaLink().trim());

                    } else if (mediaItem.getMediaType().equals("Document")) {

                        Intent mIntent = new Intent(getActivity(), VideoPlayerActivity.class);
                        mIntent.putExtra("document", new VideoModel(mediaItem.getIsExternalLink(), mediaItem.getMediaLink()));
                        mIntent.setFlags(mIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                        requireActivity().startActivity(mIntent);

                    } else if (mediaItem.getMediaType().equals("Audio")) {
                        viewAudio(mediaItem.getMediaLink());
                    }
                }

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void showArrayResult(List mList, int requestCode) {

    }

    /**
     * Own-media item handler; pos indexes myMediaResponse, which loadData set while tab 1 was
     * showing, so the list and the response must come from the same load.
     */
    @Override
    public void onMediaListViewItemClick(int pos, int clickType, int action) {
        MyMediaResponse.PayloadBean.MediaListBean mediaItem = myMediaResponse.getPayload().getMediaList().get(pos);
        // 1 = edit, 2 = delete, 3 = share, 4 = view
        if (action == 1) {
            Intent intent = new Intent(getActivity(), EditMediaActivity.class);
            intent.putExtra("mediaId", mediaItem.getMediaID());
            // The editor receives only the media ID; it is expected to load the rest itself.
            getActivity().startActivity(intent);
        } else if (action == 2) {
            delete(mediaItem);
        } else if (action == 3) {
            // Passes the current recipient labels; the dialog copies them into its adapter, so a
            // later contact reload does not change an open dialog.
            shareMedia(mediaItem, mListToId);
        } else if (action == 4) {
            // Viewing follows the same type dispatch as the received and shared lists.
            String[] parts = mediaItem.getMediaLink().split("&");
            if (parts.length > 0) {
                if (mediaItem.getMediaType().equals("Video")) {
                    Intent mIntent = new Intent(getActivity(), VideoPlayerActivity.class);
                    mIntent.putExtra("video", new VideoModel(mediaItem.getIsExternalLink(), mediaItem.getMediaLink()));
                    mIntent.setFlags(mIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    requireActivity().startActivity(mIntent);
                } else if (mediaItem.getMediaType().equals("Image")) {
                    viewMediaFile("", mediaItem.getMediaLink().trim());

                } else if (mediaItem.getMediaType().equals("Document")) {

                    Intent mIntent = new Intent(getActivity(), VideoPlayerActivity.class);
                    mIntent.putExtra("document", new VideoModel(mediaItem.getIsExternalLink(), mediaItem.getMediaLink()));
                    mIntent.setFlags(mIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    requireActivity().startActivity(mIntent);

                } else if (mediaItem.getMediaType().equals("Audio")) {
                    viewAudio(mediaItem.getMediaLink());
                }
            }
        }
    }


    /**
     * Opens the recipients dialog only when the item has at least one recipient; a null item or
     * empty list is ignored silently.
     */
    @Override
    public void onMediaViewRecipientsItemClick(int pos, int action, MyMediaResponse.PayloadBean.MediaListBean item) {
        try {
            if (item != null && item.getSharedWith() != null && item.getSharedWith().size() > 0) {
                dialogViewRecipients(item.getSharedWith());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation dialog before deleting. The title and text combine the type and name as
     * "<type>-<name>". Only OK sends deleteMedia, and its reply under DELETE_MEDIA in showResult
     * refreshes own media.
     */
    public void delete(MyMediaResponse.PayloadBean.MediaListBean mediaItem) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.delete_confirmation_layout_media, null);
            dialogBuilder.setView(dialogView);
            final AlertDialog mViewMediaDialog = dialogBuilder.create();
            // The transparent window background lets the inflated layout's own shape show instead
            // of the default dialog frame.
            mViewMediaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mViewMediaDialog.show();
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
            TextView tvDescription = (TextView) dialogView.findViewById(R.id.tvDescription);
            tvTitle.setText(getString(R.string.delete_media) + " " + mediaItem.getMediaType() + "-" + mediaItem.getMediaName());
            tvDescription.setText(getString(R.string.delete_confirmation_concat) + " " + mediaItem.getMediaType() + "-" + mediaItem.getMediaName() + "?");
            View ok = dialogView.findViewById(R.id.tvOk);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewMediaDialog.dismiss();
                    SessionManagement.showProgressDialog(getActivity());
                    mPresenter.deleteMedia(Constants.ApiRequestCode.DELETE_MEDIA, disposable, mediaItem.getMediaID());
                }
            });
            View cancel = dialogView.findViewById(R.id.tvCancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewMediaDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Share dialog for one own-media item. Recipients are picked from a dropdown into chips, or
     * all contacts are chosen with the checkbox, and the share button turns the choice into
     * shareUserIds before calling shareMedia(String). It overwrites the chip_group field, so
     * helper methods then work on this dialog's chips.
     */
    public void shareMedia(MyMediaResponse.PayloadBean.MediaListBean item, List<String> mListToId) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_view_media, null);
            dialogBuilder.setView(dialogView);
            final AlertDialog mViewMediaDialog = dialogBuilder.create();
            mViewMediaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mViewMediaDialog.show();
            View cancel = dialogView.findViewById(R.id.tvCancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewMediaDialog.dismiss();
                }
            });
            TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
            TextView tvShare = dialogView.findViewById(R.id.tvShare);
            CheckBox chk_shareallcontact = dialogView.findViewById(R.id.chk_shareallcontact);
            chip_group = dialogView.findViewById(R.id.chip_group);
            tvTitle.setText(String.format(getString(R.string.share_media_type_media_name),
                    item.getMediaType(), item.getMediaName()));
            AutoCompleteTextView txt_toid = dialogView.findViewById(R.id.txt_toid);
            // Under the Dark app theme the input text is forced to black.
            if (SharedPrefsUtils.getAppTheme(getActivity()).equals("Dark"))
                txt_toid.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
            LinearLayout ll_upload = dialogView.findViewById(R.id.ll_upload);
            ll_upload.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.VISIBLE);
            ValmetraSpinnerAdapter toIdAdapter;
            // The adapter gets its own copy of the labels, or an empty list when mListToId is
            // null, so the dialog still opens before contacts load.
            toIdAdapter = new ValmetraSpinnerAdapter(getActivity(), R.layout.simple_spinner_item, new ArrayList<>(mListToId != null ? mListToId : new ArrayList<String>())) {
                @Override
                public boolean isEnabled(int position) {
                    try {
                        // Contacts already present as chips are disabled in the dropdown; an
                        // exception from the lookup leaves the entry enabled.
                        if (!isAvailable(position)) {
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    try {
                        // Disabled entries are drawn in the theme's hint color and the rest in the
                        // normal text color, resolved from theme attributes each time a row is
                        // drawn.
                        if (!isAvailable(position)) {
                            tv.setTextColor(Constants.setTextColorFromAttribute(requireActivity(), R.attr.textEditTextHintColor));
                        } else {
                            tv.setTextColor(Constants.setTextColorFromAttribute(requireActivity(), R.attr.textEditTextColor));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return view;
                }
            };
            toIdAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            txt_toid.setAdapter(toIdAdapter);
            txt_toid.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch opens the full dropdown without typing. Returning false lets the
                    // field still handle the touch normally. With no contacts a toast explains why
                    // nothing appears.
                    if (mListToId != null && mListToId.size() > 0) {
                        txt_toid.showDropDown();
                    } else {
                        SessionManagement.showToast(getActivity(), getString(R.string.empty_contact_list));
                    }
                    return false;
                }
            });
            txt_toid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Object selectedItem = adapterView.getItemAtPosition(i);
                    // While share-all is checked, picks are discarded and only the text is
                    // cleared; otherwise a contact whose label is not already a chip is added, and
                    // the field is cleared either way.
                    if (!chk_shareallcontact.isChecked()) {
                        if (selectedItem instanceof String) {
                            if (!checkIsPatientAlreadyisInList(selectedItem.toString())) {
                                addChip(selectedItem.toString(), getUserType(selectedItem.toString()), getUserId(selectedItem.toString()));
                            }
                            txt_toid.setText("");
                        }
                    } else {
                        txt_toid.setText("");
                    }
                }

            });
            txt_toid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Leaving the field clears partial text so it is not mistaken for a selection.
                    if (!b) {
                        txt_toid.setText("");
                    }
                }
            });

            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With the checkbox clear, IDs are rebuilt from the chips in order. A tag
                    // "$42" splits on the escaped "$" into "" and "42", so with chips tagged "$12"
                    // and "$42" the result is "12,42". With the checkbox set, shareUserIds keeps
                    // the IDs filled by getAllSelectedContactIds.
                    if (!chk_shareallcontact.isChecked()) {
                        shareUserIds = "";
                        for (int i = 0; i < chip_group.getChildCount(); i++) {
                            Chip chip = (Chip) chip_group.getChildAt(i);
                            String[] strarray = chip.getTag().toString().split("\\$");
                            if (strarray.length > 1) {
                                if (i == 0) {
                                    shareUserIds = strarray[1];
                                } else {
                                    shareUserIds = shareUserIds + "," + strarray[1];
                                }
                            }
                        }
                    }
                    // An empty ID string means nothing was chosen; the dialog stays open and a
                    // toast asks for a contact.
                    if (!shareUserIds.equals("")) {
                        mViewMediaDialog.dismiss();
                        shareMedia(String.valueOf(item.getMediaID()));
                    } else {
                        SessionManagement.showToast(getActivity(), getString(R.string.select_contact));
                    }


                }
            });

            // Checking clears all chips and fills shareUserIds with every contact; unchecking only
            // clears the IDs.
            chk_shareallcontact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        chip_group.removeAllViews();
                        shareUserIds = "";
                        getAllSelectedContactIds();
                    } else {
                        shareUserIds = "";
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decides whether dropdown position pos may still be chosen: false when its user ID, read from
     * mListToUserId at the same index, equals any chip ID. For example, with chips "12,40" and
     * mListToUserId.get(pos) equal to 40 the result is false. With no chips the string is "" and
     * every position is available.
     */
    private boolean isAvailable(int pos) {
        String userId = getShareUserIds();
        if (!userId.equals("")) {
            String[] strarray1 = userId.split(",");
            for (String val : strarray1) {
                if (Integer.parseInt(val) == mListToUserId.get(pos).intValue()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Joins the numeric part of each chip tag with commas, in chip order, without changing
     * shareUserIds; isAvailable calls it for each row checked.
     */
    private String getShareUserIds() {
        String userId = "";
        for (int i = 0; i < chip_group.getChildCount(); i++) {
            Chip chip = (Chip) chip_group.getChildAt(i);
            String[] strarray = chip.getTag().toString().split("\\$");
            if (strarray.length > 1) {
                if (i == 0) {
                    userId = strarray[1];
                } else {
                    userId = userId + "," + strarray[1];
                }
            }
        }
        return userId;
    }

    /**
     * Builds shareUserIds from every contact in the parsed payload, in payload order, and also
     * returns it; mContactList must have been loaded first.
     */
    private String getAllSelectedContactIds() {
        for (int i = 0; i < mContactList.getPayload().getContacts().size(); i++) {
            if (i == 0) {
                shareUserIds = mContactList.getPayload().getContacts().get(i).getUserID().toString();
            } else {
                shareUserIds = shareUserIds + "," + mContactList.getPayload().getContacts().get(i).getUserID().toString();
            }
        }
        return shareUserIds;
    }

    /**
     * Returns an empty string whether or not a contact with that name exists, so the first half of
     * every chip tag is empty and the tooltip set in addChip is empty text.
     */
    private String getUserType(String name) {
        for (int i = 0; i < mContactList.getPayload().getContacts().size(); i++) {
            if (mContactList.getPayload().getContacts().get(i).getName().equals(name)) {
                return "";
            }
        }
        return "";
    }

    /**
     * Finds a label's user ID through the parallel lists. For example, if a label sits at index 3
     * of mListToId, mListToUserId.get(3) is returned. It returns 0 when the label is missing or
     * either list is null.
     */
    private int getUserId(String name) {
        try {
            if (mListToUserId != null && mListToId != null && mListToId.contains(name))
                if (mListToId.indexOf(name) < mListToUserId.size())
                    return mListToUserId.get(mListToId.indexOf(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Duplicate check by displayed chip text, so two contacts with identical labels count as one.
     */
    boolean checkIsPatientAlreadyisInList(String selectedItemtoId) {
        for (int i = 0; i < chip_group.getChildCount(); i++) {
            Chip chip = (Chip) chip_group.getChildAt(i);
            if (chip.getText().toString().equals(selectedItemtoId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds a removable chip for one recipient while the group holds 20 or fewer. A group with 20
     * chips accepts one more, reaching 21, and the next attempt shows the too-many toast. The
     * chip's tag carries the ID later read by the share button and isAvailable.
     */
    private void addChip(String name, String userType, int userid) {

        try {
            if (chip_group.getChildCount() <= 20) {
                // The chip must be built with this themed context for the Material chip style to
                // apply.
                ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(),
                        R.style.materialChipTheme);
                final Chip chip = new Chip(wrapper);
                chip.setText(name);
                chip.setCloseIconVisible(true);
                chip.setEllipsize(TextUtils.TruncateAt.END);
                // Tag holds "<userType>$<userId>"
                String finaltext = userType + "$" + userid;
                chip.setTag(finaltext);
                int paddingDp = (int) getActivity().getResources().getDimension(R.dimen.normal_padding_half);
                chip.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = getActivity().getTheme();
                // The chip background is resolved from the current theme attribute, so it follows
                // the light or dark theme.
                theme.resolveAttribute(R.attr.themeChipBg, typedValue, true);
                chip.setChipBackgroundColorResource(typedValue.resourceId);
                chip.setTextAppearanceResource(R.style.chipTextAppearance);
                chip.setOnCloseIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chip's current index is looked up at click time because earlier
                        // removals shift positions.
                        final int index = chip_group.indexOfChild(chip);
                        chip_group.removeViewAt(index);
                    }
                });

                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String tag = view.getTag().toString();
                        String[] strarray = tag.split("\\$");
                        // The tooltip uses the text before "$", which is the user type part of the
                        // tag.
                        TooltipCompat.setTooltipText(view, strarray[0]);
                    }
                });

                chip_group.addView(chip);
            } else {
                SessionManagement.showToast(getActivity(), getString(R.string.more_participants));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in addChip", e);
        }
    }

    /**
     * Refetches own media without a progress dialog when the event reports success. The reply goes
     * through showResult, which reloads whichever tab is current.
     */
    @Subscribe
    public void getStatus(Events.UpdatetMyMedia updatePatient) {
        try {
            if (updatePatient.getStatus()) {
                mPresenter.getMyMedia(Constants.ApiRequestCode.GET_MY_MEDIA, disposable,
                        SessionManagement.getUserData(getActivity()).getClientID(), SessionManagement.getUserData(getActivity()).getUserID());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same refetch as the UpdatetMyMedia handler, triggered by a different event type.
     */
    @Subscribe
    public void getStatus(Events.UpdatetAllMedia updatePatient) {
        try {
            if (updatePatient.getStatus()) {
                mPresenter.getMyMedia(Constants.ApiRequestCode.GET_MY_MEDIA, disposable,
                        SessionManagement.getUserData(getActivity()).getClientID(), SessionManagement.getUserData(getActivity()).getUserID());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the recipients dialog for one shared item and stores it in dialogViewRecipients, so
     * the unshare reply can close it. The list is hidden when empty, and the unshare button works
     * only on IDs checked in the adapter.
     */
    private void dialogViewRecipients(List<MyMediaResponse.PayloadBean.MediaListBean.SharedWithBean> list) {
        try {
            AlertDialog.Builder mDialog = new AlertDialog.Builder(mContext);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_view_recipients, null);
            mDialog.setView(view);

            dialogViewRecipients = mDialog.create();
            dialogViewRecipients.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            RecyclerView rcyRecipients = (RecyclerView) view.findViewById(R.id.rcyRecipients);

            rcyRecipients.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rcyRecipients.addItemDecoration(new VerticalSpaceItemDecoration(mContext));
            if (list != null && list.size() > 0) {
                rcyRecipients.setVisibility(View.VISIBLE);
                viewRecipientsListAdapter =
                        new ViewRecipientsListAdapter(mContext, list);
                rcyRecipients.setAdapter(viewRecipientsListAdapter);
            } else {
                rcyRecipients.setVisibility(View.GONE);
            }

            View tvClose = view.findViewById(R.id.tvClose);
            View tvUnShare = view.findViewById(R.id.tvUnShare);

            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialogViewRecipients.dismiss();
                    } catch (Exception e) {
                        ELog.e(TAG, "Exception in confirmAcknowledgeAll positive.", e);
                    }
                }
            });

            tvUnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Unshare needs at least one checked recipient; otherwise a toast asks the
                        // user to select one and the dialog stays open.
                        if (viewRecipientsListAdapter != null && viewRecipientsListAdapter.getCheckedMediaUserIds() != null &&
                                viewRecipientsListAdapter.getCheckedMediaUserIds().size() > 0) {
                            unshareMedia(viewRecipientsListAdapter.getCheckedMediaUserIds());
                        } else {
                            SessionManagement.showToast(mContext, getString(R.string.select_user_to_unshare_media));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The dialog is shown only after every listener is attached.
            dialogViewRecipients.show();

        } catch (Exception e) {
            com.valmetra.chronic.ELog.e(TAG, "Exception in confirmAcknowledgeAll", e);
        }

    }

    /**
     * Wraps each checked ID in a UserMediaIdBean and sends one unshare request for all of them,
     * with the signed-in user's name as modifier. The reply under UNSHARE_MEDIA closes the dialog
     * and, on success, refreshes own media.
     */
    private void unshareMedia(List<Integer> list) {
        try {
            SessionManagement.showProgressDialog(getActivity());
            UnshareMediaRequest mUnshareRequest = new UnshareMediaRequest();
            mUnshareRequest.setModifiedByUserName(SessionManagement.getUserData(mContext).getUserName());
            List<UnshareMediaRequest.UserMediaIdBean> userMediaIdBeans = new ArrayList<>();
            for (int a = 0; a < list.size(); a++) {
                UnshareMediaRequest.UserMediaIdBean mUnshareMediaIdsBean = new UnshareMediaRequest.UserMediaIdBean();
                mUnshareMediaIdsBean.setUserMediaID(list.get(a));
                userMediaIdBeans.add(mUnshareMediaIdsBean);
            }
            mUnshareRequest.setUserMediaIDs(userMediaIdBeans);

            mPresenter.unshareMedia(Constants.ApiRequestCode.UNSHARE_MEDIA, disposable,
                    SessionManagement.getClientId(mContext),
                    SessionManagement.getUserId(mContext),
                    mUnshareRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
