/*
 * Shows the patients in two tabs, all and needing urgent care, with a text filter, and starts
 * phone or video calls to a chosen patient. Each load first paints the list from the master data
 * that databaseHelper holds for the tab's request code. It then asks mNurseGlobalPresenter for
 * fresh data, and on success rebuilds the list from that store again. Calls run as callback chains
 * through showResult: contact details open a number picker that dials, while a video request
 * creates a consultation, fetches its conference room, checks permissions and opens the room's
 * activity. selectedType, selectedPatient, videoConsultationResponse and conferenceRoom carry
 * state between those steps.
 */
package com.valmetra.chronic.patient.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.chime.activity.MeetingActivity;
import com.brareren.hicarelibrary.chime.data.JoinMeetingResponse;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.networkhandler.remote.APIService;
import com.brareren.hicarelibrary.networkhandler.remote.RetrofitClient;
import com.brareren.hicarelibrary.presentor.SchedulePresenter;
import com.brareren.hicarelibrary.schedule.activities.VideoConferenceRoomActivity;
import com.brareren.hicarelibrary.schedule.model.ChimeMeetingDetails;
import com.brareren.hicarelibrary.schedule.model.ConferenceRoom;
import com.brareren.hicarelibrary.schedule.model.CreateVideoConsultationRequest;
import com.brareren.hicarelibrary.schedule.model.CreateVideoConsultationResponse;
import com.brareren.hicarelibrary.schedule.model.ZoomVideoDetails;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.zoom.activity.ZoomVideoActivity;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseFragment;
import com.valmetra.chronic.common.Constants.ApiRequestCode;
import com.valmetra.chronic.common.model.Patient;
import com.valmetra.chronic.dashboard.activities.NurseDashboardActivity;
import com.valmetra.chronic.patient.activity.NewPatientDetailActivity;
import com.valmetra.chronic.patient.adapter.PatientsAdapter;
import com.valmetra.chronic.patient.model.ContactDetailModel;
import com.valmetra.chronic.patient.model.ModelNeedingUrgentCare;
import com.valmetra.chronic.patient.model.PatientModel;
import com.valmetra.chronic.twilio.VoiceActivity;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Row taps arrive through PatientsAdapter.IItemClickCallback and presenter replies through
 * IResultView. Replies are told apart only by the integer webRequestId, drawn from the app's
 * ApiRequestCode and, for the no-slot video consultation, the library's own ApiRequestCode class.
 */
public class PatientFragment extends BaseFragment implements PatientsAdapter.IItemClickCallback, IResultView {

    private final String TAG = "PatientFragment";
    /**
     * Permissions needed before a video call on devices below API 31; checkPermission picks this
     * array or one of the three below by SDK level.
     */
    private final String[] mPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Used on API 31 and 32, adding phone state and Bluetooth connect to the older set.
     */
    private final String[] mPermissionsFrom31 = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT};
    /**
     * Used on API 33, where the storage permission is dropped and notification posting is added.
     */
    private final String[] mPermissionsFrom33 = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS};
    /**
     * Used on API 34 and up, where media access is asked through READ_MEDIA_VISUAL_USER_SELECTED.
     */
    private final String[] mPermissionsFrom34 = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS};
    /**
     * Made visible while there is no connection, both by the check in initView and by
     * getNetworkStatus events.
     */
    private TextView mToolbarview;
    private TabLayout mTabs;
    private RecyclerView mRcyUrgentNeedPatient, mRcyAllPatient;
    private LinearLayout mLlDataUrgentNeedPatient, mLlDataAllPatient, mLlError, mLlRetry, mLlData, mLlToolbar, mLlSearch;
    private ImageView mImgError, mImgHome, mImgMenu1, mImgMenu2, mImgBack, mImgSearchCancel;
    private EditText mEtSearch;
    private TextView mTvErrorMessage, mTvErrorDetails, mTvTitle;
    /**
     * Last parsed stored response for each tab; null means nothing has loaded yet. That decides
     * whether a progress dialog is shown and whether a failure replaces the whole list or is only
     * reported.
     */
    private ModelNeedingUrgentCare urgentNeedPatientModel;
    private PatientModel allPatientModel;
    /**
     * Rows the urgent tab's adapter currently shows: the full list, or a filtered copy while
     * search text is entered.
     */
    private List urgentNeedPatientList;
    /**
     * Working list for the all-patients tab, with the same role as urgentNeedPatientList.
     */
    private List allPatientList;
    /**
     * Full sorted urgent list that searches filter from. After loadUIContent it is the same object
     * as urgentNeedPatientList, until a search assigns a filtered copy.
     */
    private List urgentNeedPatientListOrg;
    /**
     * Full sorted list for the all-patients tab, with the same role as urgentNeedPatientListOrg.
     */
    private List allPatientListOrg;
    private PatientsAdapter urgentNeedPatientListAdapter, allPatientListAdapter;
    /**
     * Active tab, either "All" or "Needing Urgent Care". Any other string falls back to the
     * all-patients path in each switch and if here, while setTabSelection then selects no tab.
     */
    private String selectedType = "All";
    /**
     * Set on a successful consultation creation; its payload supplies the conference and calendar
     * event ids that the later steps read.
     */
    private CreateVideoConsultationResponse videoConsultationResponse;
    /**
     * Sends the consultation and conference room requests; it is created in initView with this
     * fragment as its result view.
     */
    private SchedulePresenter schedulePresenter;
    /**
     * Patient whose call button was tapped last; both call dialogs and the video request builder
     * read it.
     */
    private Patient selectedPatient;
    /**
     * Room details from the CONFERENCE_SCHEDULE reply; startVideoConsultation reads its payload,
     * possibly only after a permission prompt returns.
     */
    private ConferenceRoom conferenceRoom;

    /**
     * Receives network status events through EventBus and shows mToolbarview while the status is
     * false. An event that arrives before initView has found the view throws, and the catch
     * absorbs it.
     */
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkStatus) {
        try {
            if (networkStatus.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments may carry a "dashboard" string naming the tab to open; with no arguments or no
        // such key the all-patients tab is used.
        View view = inflater.inflate(R.layout.fr_patient, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedType = bundle.getString("dashboard", "All");
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The presenter gets a Retrofit APIService built by RetrofitClient and reports back
        // through this fragment's IResultView methods.
        schedulePresenter = new SchedulePresenter(this, RetrofitClient.getClient(mContext).create(APIService.class), mContext);

        mImgBack = view.findViewById(R.id.imgBack);
        mEtSearch = view.findViewById(R.id.etSearch);
        mImgSearchCancel = view.findViewById(R.id.imgSearchCancel);
        mLlSearch = view.findViewById(R.id.llSearch);
        mImgHome = view.findViewById(R.id.imgHome);
        mImgHome.setImageResource(R.drawable.ic_patients);

        mTvTitle = view.findViewById(R.id.tvTitle);
        mTvTitle.setText(mContext.getString(R.string.patients));

        mImgMenu1 = view.findViewById(R.id.imgMenu1);
        mImgMenu1.setImageResource(R.drawable.ic_search);

        mImgMenu1.setVisibility(View.VISIBLE);
        mLlToolbar = view.findViewById(R.id.llToolbar);

        mToolbarview = view.findViewById(R.id.toolbarview);
        // Sets the offline view at once, since getNetworkStatus only reacts to later events.
        if (!SessionManagement.checkConnection(getActivity()))
            mToolbarview.setVisibility(View.VISIBLE);

        mTabs = view.findViewById(R.id.tabs);

        mRcyAllPatient = view.findViewById(R.id.rcyAllPatient);
        // Each RecyclerView gets its own layout manager instance, because one manager cannot be
        // attached to two lists.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRcyAllPatient.setLayoutManager(layoutManager);
        mRcyAllPatient.addItemDecoration(new VerticalSpaceItemDecoration(mContext));
        mLlDataAllPatient = view.findViewById(R.id.llDataAllPatient);

        mRcyUrgentNeedPatient = view.findViewById(R.id.rcyUrgentNeedPatient);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRcyUrgentNeedPatient.setLayoutManager(layoutManager1);
        mRcyUrgentNeedPatient.addItemDecoration(new VerticalSpaceItemDecoration(mContext));
        mLlDataUrgentNeedPatient = view.findViewById(R.id.llDataUrgentNeedPatient);

        mLlData = view.findViewById(R.id.llData);
        mImgError = view.findViewById(R.id.imgError);
        mTvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = view.findViewById(R.id.tvErrorDetails);
        mLlRetry = view.findViewById(R.id.llRetry);
        // Retry repeats the load for whichever tab is active at that moment.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromWebService();
            }
        });
        mLlError = view.findViewById(R.id.llError);


        if (mTabs != null) {
            // The tabs are rebuilt each time the view is created, so position 0 is all patients
            // and position 1 the urgent list, matching updateType.
            mTabs.removeAllTabs();
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.all)));
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.urgent_care_needed)));
        }
        Infrastructure.setFontStyle(mContext, mTabs);
        // Selects the tab from selectedType before the listener is attached, so this first
        // selection triggers no updateType and no extra request; onStart does the loading.
        setTabSelection();
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // updateType switches selectedType and starts a load. Clearing the search text
                    // afterwards fires afterTextChanged, which resets the filter for the new tab
                    // and hides the cancel icon.
                    updateType(tab.getPosition());

                    mEtSearch.setText("");
                    mLlToolbar.setVisibility(View.VISIBLE);
                    mLlSearch.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Every edit refilters from the full list of the active tab; because of the
                    // trim, spaces alone count as no search.
                    String text = s.toString().trim();
                    setSearchFilterData(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mImgSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Clearing the text fires afterTextChanged, which restores the full list.
                    mEtSearch.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mImgMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Swaps the title bar for the search bar and asks for the soft keyboard on the
                    // search field.
                    mLlToolbar.setVisibility(View.GONE);
                    mLlSearch.setVisibility(View.VISIBLE);
                    mEtSearch.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEtSearch, InputMethodManager.SHOW_IMPLICIT);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves search mode; the empty text restores the full list through the text
                // watcher.
                Infrastructure.hideSoftKeyboard(getActivity());
                mEtSearch.setText("");
                mLlSearch.setVisibility(View.GONE);
                mLlToolbar.setVisibility(View.VISIBLE);
            }
        });
    }


    private void setTabSelection() {
        try {
            // An unknown value selects no tab. A tab missing from getTabAt gives null, and the
            // resulting exception is caught.
            switch (selectedType) {
                case "All":
                    mTabs.getTabAt(0).select();
                    break;

                case "Needing Urgent Care":
                    mTabs.getTabAt(1).select();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            ((NurseDashboardActivity) requireActivity()).setBottomNavigationViewItemChecked(R.id.navigation_patient);
            // Adapters are rebuilt on every start with the Org lists, which are still null before
            // the first load; loadUIContent later hands them rows through setData.
            urgentNeedPatientListAdapter = new PatientsAdapter(mContext, urgentNeedPatientListOrg, this);
            mRcyUrgentNeedPatient.setAdapter(urgentNeedPatientListAdapter);

            allPatientListAdapter = new PatientsAdapter(mContext, allPatientListOrg, this);
            mRcyAllPatient.setAdapter(allPatientListAdapter);

            // Loading here means that each return to this screen, for example from a patient's
            // details, refreshes the active tab.
            getDataFromWebService();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStart", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the patient item checked in the hosting NurseDashboardActivity. If the fragment
        // sits in another activity, the cast fails and is logged.
        try {
            ((NurseDashboardActivity) requireActivity()).setBottomNavigationViewItemChecked(R.id.navigation_patient);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onResume", e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // A request may still be running when the fragment stops, so its progress dialog is
            // closed here.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showResult(Object result, int webRequestId) {
        // For both list requests the result object is not read. loadUIContent(true) rebuilds the
        // active tab from the stored master data and, since isError is true, shows an error screen
        // if that data is missing or not a success.
        if (webRequestId == ApiRequestCode.CHRONIC_PATIENTS) {
            SessionManagement.dismissProgressDialog();
            loadUIContent(true);
        } else if (webRequestId == ApiRequestCode.GET_NEEDING_URGENT_CARE) {
            SessionManagement.dismissProgressDialog();
            loadUIContent(true);
        } else if (webRequestId == ApiRequestCode.GET_USER_CONTACT_DETAILS) {
            SessionManagement.dismissProgressDialog();
            // Contact details open the number picker; a null model leaves every row with its
            // layout visibility.
            selectNumberDialog((ContactDetailModel) result);
        } else if (webRequestId == com.brareren.hicarelibrary.networkhandler.ApiRequestCode.CREATE_NO_SLOT_VIDEO_CONSULTATION) {
            try {
                SessionManagement.dismissProgressDialog();
                CreateVideoConsultationResponse response = (CreateVideoConsultationResponse) result;
                // Only a status of SUCCESS, in any case, goes on to the conference room request.
                // Otherwise the server's exception code and message are reported, or code 901 with
                // a generic server error message when no exception is given.
                if (response != null && response.getStatus() != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {
                    // Kept in a field because getVideoConferenceDetails and startVideoConsultation
                    // both read its payload later.
                    videoConsultationResponse = response;
                    ELog.e(TAG, getString(R.string.video_consultation_scheduled_successfully));
                    getVideoConferenceDetails();
                } else {
                    if (response.getException() != null) {
                        new ErrorHandlerCode(mContext, response.getException().getCode(), response.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(mContext, 901, mContext.getString(R.string.server_error));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (webRequestId == ApiRequestCode.CONFERENCE_SCHEDULE) {
            try {
                SessionManagement.dismissProgressDialog();
                // Stored before the status check so that startVideoConsultation can still read it
                // after a permission prompt returns.
                conferenceRoom = (ConferenceRoom) result;
                if (conferenceRoom != null && conferenceRoom.getStatus() != null && conferenceRoom.getStatus().equalsIgnoreCase("SUCCESS")) {
                    // A success without a payload ends the chain without any message.
                    if (conferenceRoom.getPayload() != null) {
                        // checkPermission either starts the call now or leaves it to
                        // onRequestPermissionsResult.
                        checkPermission();
                    }
                } else {
                    if (conferenceRoom != null && conferenceRoom.getException() != null && conferenceRoom.getException().getMessage() != null) {
                        new ErrorHandlerCode(mContext, conferenceRoom.getException().getCode(), conferenceRoom.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(mContext, 901, mContext.getString(R.string.server_error));
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult CONFERENCE_SCHEDULE", e);
            }
        } else {
            // Any other request id goes to BaseFragment's handling.
            super.showResult(result, webRequestId);
        }
    }

    @Override
    public void onDisplayMessage(String message, int webRequestId, int statusCode) {
        try {
            if (webRequestId == ApiRequestCode.CHRONIC_PATIENTS) {
                SessionManagement.dismissProgressDialog();
                // Before any list has been parsed there is nothing to keep on screen, so the error
                // replaces the list and offers retry. Once data exists, the list stays and the
                // error is only reported through ErrorHandlerCode.
                if (allPatientModel == null)
                    setInfoView(statusCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                else {
                    new ErrorHandlerCode(mContext, statusCode, message);
                }
            } else if (webRequestId == ApiRequestCode.GET_NEEDING_URGENT_CARE) {
                SessionManagement.dismissProgressDialog();
                if (urgentNeedPatientModel == null)
                    setInfoView(statusCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                else {
                    new ErrorHandlerCode(mContext, statusCode, message);
                }
            } else if (webRequestId == ApiRequestCode.GET_USER_CONTACT_DETAILS) {
                SessionManagement.dismissProgressDialog();
                new ErrorHandlerCode(mContext, statusCode, message);
            } else if (webRequestId == com.brareren.hicarelibrary.networkhandler.ApiRequestCode.CREATE_NO_SLOT_VIDEO_CONSULTATION) {
                SessionManagement.dismissProgressDialog();
                new ErrorHandlerCode(mContext, statusCode, message);
            } else if (webRequestId == ApiRequestCode.CONFERENCE_SCHEDULE) {
                SessionManagement.dismissProgressDialog();
                new ErrorHandlerCode(mContext, statusCode, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showArrayResult(List result, int webRequestId) {
        // No request made here expects an array result; the progress dialog is the only thing
        // closed.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onNoInternet(String message, int webRequestId, int statusCode) {
        try {
            // Same split as onDisplayMessage, but the full-screen error uses the no-internet
            // image.
            if (webRequestId == ApiRequestCode.CHRONIC_PATIENTS) {
                SessionManagement.dismissProgressDialog();
                if (allPatientModel == null)
                    setInfoView(statusCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, message, "", true);
                else {
                    new ErrorHandlerCode(mContext, statusCode, message);
                }
            } else if (webRequestId == ApiRequestCode.GET_NEEDING_URGENT_CARE) {
                SessionManagement.dismissProgressDialog();
                if (urgentNeedPatientModel == null)
                    setInfoView(statusCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, message, "", true);
                else {
                    new ErrorHandlerCode(mContext, statusCode, message);
                }
            } else if (webRequestId == ApiRequestCode.GET_USER_CONTACT_DETAILS) {
                SessionManagement.dismissProgressDialog();
                new ErrorHandlerCode(mContext, statusCode, message);
            } else if (webRequestId == com.brareren.hicarelibrary.networkhandler.ApiRequestCode.CREATE_NO_SLOT_VIDEO_CONSULTATION) {
                SessionManagement.dismissProgressDialog();
                new ErrorHandlerCode(mContext, statusCode, message);
            } else if (webRequestId == ApiRequestCode.CONFERENCE_SCHEDULE) {
                SessionManagement.dismissProgressDialog();
                new ErrorHandlerCode(mContext, statusCode, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDataFromWebService() {
        try {
            // Shows whatever is stored for the active tab before the network answers. isError
            // false keeps a missing or failed store from showing an error while the request is
            // still pending.
            loadUIContent(false);
            switch (selectedType) {
                case "Needing Urgent Care":
                    getUrgentNeedPatientList();
                    break;

                case "All":
                default:
                    getAllPatientList();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUrgentNeedPatientList() {
        // The progress dialog appears only on a tab's first load, when no parsed model exists;
        // later refreshes run behind the list already shown.
        if (urgentNeedPatientModel == null)
            SessionManagement.showProgressDialog(mContext);

        String timeZone = DateUtils.getSystemTimeZone();
        // Sends the client id, user id, device time zone, the user's role id as a string and the
        // user id again as a string.
        mNurseGlobalPresenter.getNeedingUrgentCare(ApiRequestCode.GET_NEEDING_URGENT_CARE, disposable, SessionManagement.getClientId(getActivity()), SessionManagement.getUserId(getActivity()), timeZone, String.valueOf(SessionManagement.getUserData(getActivity()).getRoleID()), String.valueOf(SessionManagement.getUserId(getActivity())));
    }

    private void getAllPatientList() {
        if (allPatientModel == null)
            SessionManagement.showProgressDialog(mContext);

        String timeZone = DateUtils.getSystemTimeZone();
        // Asks for all patients of this client and user in the device's time zone.
        mNurseGlobalPresenter.getPatients(ApiRequestCode.CHRONIC_PATIENTS, disposable, SessionManagement.getClientId(getActivity()), SessionManagement.getUserId(getActivity()), timeZone);
    }

    /**
     * Positions other than 0 and 1 fall back to all patients. Every call also reloads, so each tab
     * change fetches fresh data.
     */
    private void updateType(int position) {
        switch (position) {
            case 0:
                selectedType = "All";
                break;

            case 1:
                selectedType = "Needing Urgent Care";
                break;

            default:
                selectedType = "All";
        }
        getDataFromWebService();
    }

    /**
     * Filtering runs only when the active tab has a non-empty full list; otherwise the cancel icon
     * is the only thing that changes.
     */
    private void setSearchFilterData(String text) {
        if (selectedType.equalsIgnoreCase("Needing Urgent Care")) {
            if (urgentNeedPatientListOrg != null && urgentNeedPatientListOrg.size() > 0) {
                // Non-empty text filters into a new list. Empty text puts the full list object
                // back as the working list.
                if (!text.equals("") && text.length() > 0) {
                    urgentNeedPatientList = getFilterDataList(urgentNeedPatientListOrg, text);
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                    urgentNeedPatientListAdapter.setData(urgentNeedPatientList);
                    urgentNeedPatientListAdapter.notifyDataSetChanged();
                } else {
                    urgentNeedPatientList = urgentNeedPatientListOrg;
                    mImgSearchCancel.setVisibility(View.GONE);
                    urgentNeedPatientListAdapter.setData(urgentNeedPatientList);
                    urgentNeedPatientListAdapter.notifyDataSetChanged();
                }
                // An empty result after filtering shows the no-results view, with false so that no
                // retry is offered; any match shows the list again.
                if (urgentNeedPatientList != null && urgentNeedPatientList.size() > 0) {
                    setInfoViewSuccess(mLlData, mLlError);
                } else {
                    setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                }
            } else {
                // With no data loaded, the cancel icon still follows whether text is present, so
                // the text can be cleared.
                if (!text.equals("")) {
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                } else {
                    mImgSearchCancel.setVisibility(View.GONE);
                }
            }
        } else {
            if (allPatientListOrg != null && allPatientListOrg.size() > 0) {
                if (!text.equals("") && text.length() > 0) {
                    allPatientList = getFilterDataList(allPatientListOrg, text);
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                    allPatientListAdapter.setData(allPatientList);
                    allPatientListAdapter.notifyDataSetChanged();
                } else {
                    allPatientList = allPatientListOrg;
                    mImgSearchCancel.setVisibility(View.GONE);
                    allPatientListAdapter.setData(allPatientList);
                    allPatientListAdapter.notifyDataSetChanged();
                }
                if (allPatientList != null && allPatientList.size() > 0) {
                    setInfoViewSuccess(mLlData, mLlError);
                } else {
                    setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                }
            } else {
                if (!text.equals("")) {
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                } else {
                    mImgSearchCancel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns a new list of the rows that match every search word. The text is split with a space
     * separator by Convert.storeStringAsArrayStr, and each word, trimmed and lowercased, must
     * occur in the first name, last name, MRN, org node name or the joined full name. Example: "jo
     * sm" against John Smith: "jo" matches the first name and "sm" the last name, so the count of
     * 2 equals the 2 words and the row is kept. With "jo x" the loop stops at "x" on a count of 1,
     * and the row is dropped.
     */
    private List getFilterDataList(List alMasterRecords, String searchKey) {
        List<Patient> alSearchRecord = new ArrayList<>();

        if (alMasterRecords != null) {
            try {
                if (alMasterRecords.size() > 0) {
                    String[] strSearchData = Convert.storeStringAsArrayStr(searchKey, " ");
                    for (int i = 0; i < alMasterRecords.size(); i++) {
                        boolean isKeyAvailable = false;
                        Patient rec = (Patient) alMasterRecords.get(i);

                        int searchDataCount = 0;
                        for (int l = 0; l < strSearchData.length; l++) {
                            // searchKey is overwritten for each word. The split array was already
                            // built from the full text, so later patients are still checked
                            // against every word.
                            searchKey = strSearchData[l];
                            searchKey = searchKey.trim();
                            searchKey = searchKey.toLowerCase();  //(lowercase)

                            String FullName = ((rec.getFirstName() == null ? "" : rec.getFirstName().toLowerCase()) + " " + (rec.getLastName() == null ? "" : rec.getLastName().toLowerCase()));

                            // Null name, MRN or org node fields count as empty strings, which only
                            // an empty word matches.
                            if ((rec.getFirstName() == null ? "" : rec.getFirstName().toLowerCase()).contains(searchKey) || (rec.getLastName() == null ? "" : rec.getLastName().toLowerCase()).contains(searchKey) || (rec.getMRN() == null ? "" : rec.getMRN().toLowerCase()).contains(searchKey) || ((rec.getOrgNodeName() != null ? rec.getOrgNodeName().toLowerCase() : "")).contains(searchKey) || FullName.contains(searchKey)) {
                                searchDataCount++;
                            } else {
                                // Stops at the first word that misses; the count then stays below
                                // the word total and the row is left out.
                                break;
                            }
                        }
                        if (searchDataCount == strSearchData.length)
                            isKeyAvailable = true;
                        if (isKeyAvailable) {
                            alSearchRecord.add(rec);
                        }
                    }
                }
            } catch (Exception ex) {
                // An exception, such as a row that is not a Patient, stops filtering, and the rows
                // matched so far are returned.
                ex.printStackTrace();
            }
        }
        return alSearchRecord;
    }

    /**
     * Rebuilds the active tab from the master data that databaseHelper keeps under that tab's
     * request code, parsed with Gson. On SUCCESS the working list is cleared, refilled with the
     * sorted payload and made the full list, the adapter is updated, and any search text is
     * applied again. An empty payload shows the no-data view. A missing or failed store shows an
     * error only when isError is true, using the stored exception's code and message, or 901 with
     * a generic message.
     */
    private void loadUIContent(boolean isError) {
        try {
            if (selectedType.equalsIgnoreCase("Needing Urgent Care")) {
                // Gson returns null for null input, and the next check handles that like a failed
                // load.
                urgentNeedPatientModel = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.GET_NEEDING_URGENT_CARE), ModelNeedingUrgentCare.class);
                if (urgentNeedPatientModel != null && urgentNeedPatientModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    // The list object is reused and cleared rather than replaced.
                    if (urgentNeedPatientList == null)
                        urgentNeedPatientList = new ArrayList();
                    urgentNeedPatientList.clear();

                    if (urgentNeedPatientModel.getPayload() != null && urgentNeedPatientModel.getPayload().getPatientsNeedUrgentCare() != null && urgentNeedPatientModel.getPayload().getPatientsNeedUrgentCare().size() > 0) {
                        List<Patient> config = getSortedList(urgentNeedPatientModel.getPayload().getPatientsNeedUrgentCare());
                        urgentNeedPatientList.addAll(config);
                    }
                    // The full and working lists become the same object here; a later search swaps
                    // the working list for a filtered copy.
                    urgentNeedPatientListOrg = urgentNeedPatientList;
                    if (urgentNeedPatientListOrg.size() > 0) {
                        setInfoViewSuccess(mLlData, mLlError);
                        // Only one of the two list containers is visible at a time, the one for
                        // the active tab.
                        mLlDataUrgentNeedPatient.setVisibility(View.VISIBLE);
                        mLlDataAllPatient.setVisibility(View.GONE);
                        urgentNeedPatientListAdapter.setData(urgentNeedPatientList);
                        urgentNeedPatientListAdapter.notifyDataSetChanged();

                        // Keeps an entered search applied after fresh data arrives.
                        if (!mEtSearch.getText().toString().trim().equals("")) {
                            setSearchFilterData(mEtSearch.getText().toString().trim());
                        }
                    } else {
                        setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
                    }
                } else {
                    if (isError) {
                        if (urgentNeedPatientModel != null && urgentNeedPatientModel.getException() != null)
                            setInfoView(urgentNeedPatientModel.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, urgentNeedPatientModel.getException().getMessage(), "", true);
                        else
                            setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }
                }
            } else {
                // Same flow as the urgent branch above, for the all-patients store, list and
                // container.
                allPatientModel = new Gson().fromJson(databaseHelper.getMasterData(mContext, ApiRequestCode.CHRONIC_PATIENTS), PatientModel.class);
                if (allPatientModel != null && allPatientModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (allPatientList == null)
                        allPatientList = new ArrayList();
                    allPatientList.clear();

                    if (allPatientModel.getPayload() != null && allPatientModel.getPayload().getPatientList() != null && allPatientModel.getPayload().getPatientList().size() > 0) {
                        List<Patient> config = getSortedList(allPatientModel.getPayload().getPatientList());
                        allPatientList.addAll(config);
                    }
                    allPatientListOrg = allPatientList;
                    if (allPatientListOrg.size() > 0) {
                        setInfoViewSuccess(mLlData, mLlError);
                        mLlDataUrgentNeedPatient.setVisibility(View.GONE);
                        mLlDataAllPatient.setVisibility(View.VISIBLE);
                        allPatientListAdapter.setData(allPatientList);
                        allPatientListAdapter.notifyDataSetChanged();

                        if (!mEtSearch.getText().toString().trim().equals("")) {
                            setSearchFilterData(mEtSearch.getText().toString().trim());
                        }
                    } else {
                        setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
                    }
                } else {
                    if (isError) {
                        if (allPatientModel != null && allPatientModel.getException() != null)
                            setInfoView(allPatientModel.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, allPatientModel.getException().getMessage(), "", true);
                        else
                            setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the list in place with Collections.sort and returns the same object, so the payload
     * list inside the parsed model is reordered too; null comes back unchanged. Example: vitals
     * counts of 3 and 1 put the 3 first. When all four counts are equal, a pills reload of "YES"
     * goes ahead of any other value. An exception from the sort is logged, and the list is
     * returned in whatever order it had reached.
     */
    private List<Patient> getSortedList(List<Patient> patientList) {
        if (patientList != null) {
            try {
                // Highest vitals, medication, compliance and survey alert counts first, then pills reload
                Collections.sort(patientList, new Comparator<Patient>() {
                    @Override
                    public int compare(Patient p1, Patient p2) {

                        if (p1.getVitalsCount() > p2.getVitalsCount()) {
                            return -1;
                        } else if (p1.getVitalsCount() == p2.getVitalsCount()) {

                            if (p1.getMedicationCount() > p2.getMedicationCount()) {
                                return -1;
                            } else if (p1.getMedicationCount() == p2.getMedicationCount()) {

                                if (p1.getComplianceAlertCount() > p2.getComplianceAlertCount()) {
                                    return -1;
                                } else if (p1.getComplianceAlertCount() == p2.getComplianceAlertCount()) {

                                    if (p1.getSurveyAlertCount() > p2.getSurveyAlertCount()) {
                                        return -1;
                                    } else if (p1.getSurveyAlertCount() == p2.getSurveyAlertCount()) {

                                        // Only the exact uppercase "YES" counts; "yes", an empty
                                        // string and null all rank as not reloaded.
                                        if (p1.getPillsReload() != null && !p1.getPillsReload().equals("") && p1.getPillsReload().equals("YES")) {
                                            return -1;
                                        } else if (p2.getPillsReload() != null && !p2.getPillsReload().equals("") && p2.getPillsReload().equals("YES")) {
                                            return 1;
                                        } else {
                                            return -1;
                                        }
                                    } else {
                                        return 1;
                                    }
                                } else {
                                    return 1;
                                }
                            } else {
                                return 1;
                            }
                        } else {
                            return 1;
                        }
                    }
                });
            } catch (Exception e) {
                ELog.e(TAG, "Exception in sortList", e);
            }
        }
        return patientList;
    }

    /**
     * Opens the call type chooser for selectedPatient: the phone option fetches contact details
     * and the video option creates a consultation. The window background is made transparent, so
     * only the inflated layout is drawn.
     */
    private void showMakeCallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialog_make_call, null);
        builder.setView(dialogLayout);
        AlertDialog myAlertDialog = builder.create();
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvName = dialogLayout.findViewById(R.id.tvName);
        TextView tvDOB = dialogLayout.findViewById(R.id.tvDOB);
        TextView tvMRN = dialogLayout.findViewById(R.id.tvMRN);
        TextView tvPhoneCall = dialogLayout.findViewById(R.id.tvPhoneCall);
        TextView tvVideoCall = dialogLayout.findViewById(R.id.tvVideoCall);
        ImageView imgClose = dialogLayout.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
        tvPhoneCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    myAlertDialog.dismiss();
                    // Without a selected patient, the phone option only closes the dialog.
                    if (selectedPatient != null)
                        getUserContactDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvVideoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
                // The video option goes ahead even without a selected patient; the request is then
                // built without the patient fields.
                createNoSlotVideoConsultation();
            }
        });

        try {
            if (selectedPatient != null) {
                tvName.setText(Infrastructure.getUINameWithSurnameLast(4, selectedPatient.getFirstName(), selectedPatient.getLastName()));
                tvMRN.setText(selectedPatient.getMRN());
                // The date of birth is a millisecond count held in a string and shown with the
                // pattern "MMM dd, yyyy". A non-numeric value throws, the catch absorbs it, and
                // the field keeps its layout text.
                if (selectedPatient.getDob() != null && !selectedPatient.getDob().equals(""))
                    tvDOB.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(selectedPatient.getDob())), "MMM dd, yyyy"));
                else
                    tvDOB.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        myAlertDialog.show();
    }

    private void getUserContactDetails() {
        try {
            // Checks the connection before sending the patient's user id. When offline, code 600
            // and a no-internet message go to ErrorHandlerCode instead.
            if (SessionManagement.checkConnection(mContext)) {
                SessionManagement.showProgressDialog(mContext);
                mNurseGlobalPresenter.getUserContactDetail(ApiRequestCode.GET_USER_CONTACT_DETAILS, disposable, SessionManagement.getClientId(mContext), SessionManagement.getUserId(mContext), selectedPatient.getUserID());
            } else
                new ErrorHandlerCode(mContext, 600, getString(R.string.no_internet_perform_action));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the patient's emergency, mobile, office and home numbers and hides each row whose
     * number is null or empty. A shown number loses its leading zeros and gets "+" and the country
     * code in front: country code 44 and "0712" show as "+44712". Tapping a row passes the raw
     * country code and number to makeAudioCall. With a null model or payload the rows keep their
     * layout visibility, and a tap only closes the dialog.
     */
    private void selectNumberDialog(ContactDetailModel contactDetailModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialog_make_audio_call, null);
        builder.setView(dialogLayout);
        AlertDialog myAlertDialog = builder.create();
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvEmergencyNo = dialogLayout.findViewById(R.id.tvEmergencyNo);
        LinearLayout llEmergencyNo = dialogLayout.findViewById(R.id.llEmergencyNo);
        LinearLayout llEmergencyNoContent = dialogLayout.findViewById(R.id.llEmergencyNoContent);

        TextView tvMobileNo = dialogLayout.findViewById(R.id.tvMobileNo);
        LinearLayout llMobileNo = dialogLayout.findViewById(R.id.llMobileNo);
        LinearLayout llMobileNoContent = dialogLayout.findViewById(R.id.llMobileNoContent);

        TextView tvOfficeNo = dialogLayout.findViewById(R.id.tvOfficeNo);
        LinearLayout llOfficeNo = dialogLayout.findViewById(R.id.llOfficeNo);
        LinearLayout llOfficeNoContent = dialogLayout.findViewById(R.id.llOfficeNoContent);

        TextView tvHomeNo = dialogLayout.findViewById(R.id.tvHomeNo);
        LinearLayout llHomeNo = dialogLayout.findViewById(R.id.llHomeNo);
        LinearLayout llHomeNoContent = dialogLayout.findViewById(R.id.llHomeNoContent);

        TextView tvCancel = dialogLayout.findViewById(R.id.tvCancel);
        if (contactDetailModel != null && contactDetailModel.getPayload() != null) {
            if (contactDetailModel.getPayload().getEmergencyContactPhone() != null && !contactDetailModel.getPayload().getEmergencyContactPhone().equals("")) {
                llEmergencyNoContent.setVisibility(View.VISIBLE);
                String emergencyContactPhone = contactDetailModel.getPayload().getEmergencyContactPhone();
                // replaceFirst removes the first zero, which here is the leading one, so "00712"
                // becomes "712" after two passes.
                while (emergencyContactPhone.startsWith("0")) {
                    emergencyContactPhone = emergencyContactPhone.replaceFirst("0", "");
                }
                tvEmergencyNo.setText("+" + contactDetailModel.getPayload().getEmergencyContactCountryCode() + emergencyContactPhone);
            } else {
                llEmergencyNoContent.setVisibility(View.GONE);
            }

            if (contactDetailModel.getPayload().getMobileNumber() != null && !contactDetailModel.getPayload().getMobileNumber().equals("")) {
                llMobileNoContent.setVisibility(View.VISIBLE);
                String mobileNumber = contactDetailModel.getPayload().getMobileNumber();
                while (mobileNumber.startsWith("0")) {
                    mobileNumber = mobileNumber.replaceFirst("0", "");
                }
                tvMobileNo.setText("+" + contactDetailModel.getPayload().getMobileNumberCountryCode() + mobileNumber);
            } else {
                llMobileNoContent.setVisibility(View.GONE);
            }

            if (contactDetailModel.getPayload().getOfficeNumber() != null && !contactDetailModel.getPayload().getOfficeNumber().equals("")) {
                llOfficeNoContent.setVisibility(View.VISIBLE);
                String officeNumber = contactDetailModel.getPayload().getOfficeNumber();
                while (officeNumber.startsWith("0")) {
                    officeNumber = officeNumber.replaceFirst("0", "");
                }
                tvOfficeNo.setText("+" + contactDetailModel.getPayload().getOfficeNumberCountryCode() + officeNumber);
            } else {
                llOfficeNoContent.setVisibility(View.GONE);
            }

            if (contactDetailModel.getPayload().getHomeNumber() != null && !contactDetailModel.getPayload().getHomeNumber().equals("")) {
                llHomeNoContent.setVisibility(View.VISIBLE);
                String homeNumber = contactDetailModel.getPayload().getHomeNumber();
                while (homeNumber.startsWith("0")) {
                    homeNumber = homeNumber.replaceFirst("0", "");
                }
                tvHomeNo.setText("+" + contactDetailModel.getPayload().getHomeNumberCountryCode() + homeNumber);
            } else {
                llHomeNoContent.setVisibility(View.GONE);
            }
        }
        // The raw, unstripped number is passed on; makeAudioCall strips the zeros itself.
        llEmergencyNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
                if (contactDetailModel != null && contactDetailModel.getPayload() != null) {
                    makeAudioCall(contactDetailModel.getPayload().getEmergencyContactCountryCode(), contactDetailModel.getPayload().getEmergencyContactPhone());
                }
            }
        });

        llMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
                if (contactDetailModel != null && contactDetailModel.getPayload() != null) {
                    makeAudioCall(contactDetailModel.getPayload().getMobileNumberCountryCode(), contactDetailModel.getPayload().getMobileNumber());
                }
            }
        });

        llOfficeNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
                if (contactDetailModel != null && contactDetailModel.getPayload() != null) {
                    makeAudioCall(contactDetailModel.getPayload().getOfficeNumberCountryCode(), contactDetailModel.getPayload().getOfficeNumber());
                }
            }
        });

        llHomeNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
                if (contactDetailModel != null && contactDetailModel.getPayload() != null) {
                    makeAudioCall(contactDetailModel.getPayload().getHomeNumberCountryCode(), contactDetailModel.getPayload().getHomeNumber());
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    /**
     * Needs both a country code and a number; without them a toast says the number does not exist.
     * Leading zeros are removed. When Constants.isTelephonyEnabled is true, the system dialer
     * opens with "tel:" plus code and number and no "+", so code 44 and "0712" give tel:44712.
     * Otherwise the code and number go as extras to VoiceActivity, started in a new task.
     */
    private void makeAudioCall(String countryCode, String contactNumber) {
        try {
            if (countryCode != null && !countryCode.equals("") && contactNumber != null && !contactNumber.equals("")) {
                while (contactNumber.startsWith("0")) {
                    contactNumber = contactNumber.replaceFirst("0", "");
                }
                if (Constants.isTelephonyEnabled(mContext)) {
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    i.setData(Uri.parse("tel:" + countryCode + contactNumber));
                    startActivity(i);
                } else {
                    Intent intent = new Intent(mContext, VoiceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ContactNumberCountryCode", countryCode);
                    bundle.putString("ContactNumber", contactNumber);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else
                SessionManagement.showToast(mContext, getString(R.string.Phone_number_does_not_exist));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request is built before the progress dialog is shown; the reply arrives in showResult
     * under the library's CREATE_NO_SLOT_VIDEO_CONSULTATION id.
     */
    private void createNoSlotVideoConsultation() {
        try {
            if (SessionManagement.checkConnection(mContext)) {
                CreateVideoConsultationRequest data = getVideoConsultationRequestData();
                SessionManagement.showProgressDialog(mContext);
                schedulePresenter.createNoSlotVideoConsultation(com.brareren.hicarelibrary.networkhandler.ApiRequestCode.CREATE_NO_SLOT_VIDEO_CONSULTATION, disposable, SessionManagement.getClientId(mContext), SessionManagement.getUserId(mContext), data);
            } else
                new ErrorHandlerCode(mContext, 600, getString(R.string.no_internet_connection_message));
        } catch (Exception e) {
            ELog.e(TAG, "Exception in create Video Consultation", e);
        }
    }

    /**
     * Builds a video consultation that starts now, with the current user as doctor, creator and
     * modifier. The patient id, attendee id and event name are filled in only when selectedPatient
     * is set. Unused calendar fields are sent as empty strings.
     */
    private CreateVideoConsultationRequest getVideoConsultationRequestData() {
        CreateVideoConsultationRequest createVideoConsultationRequest = new CreateVideoConsultationRequest();
        createVideoConsultationRequest.setVideoCall(true);
        createVideoConsultationRequest.setUserID(SessionManagement.getUserId(mContext));
        createVideoConsultationRequest.setClientID(SessionManagement.getClientId(mContext));
        createVideoConsultationRequest.setCalendarEventIcon("");
        createVideoConsultationRequest.setCalendarEventColor("");
        createVideoConsultationRequest.setCalendarEventLocation("");
        createVideoConsultationRequest.setAppointmentReson("");
        // Holds attendee ids; only the patient goes in here, and the current user is added to
        // toIDs afterwards if not already present.
        List<Integer> selectSlotList = new ArrayList();
        if (selectedPatient != null) {
            createVideoConsultationRequest.setPatientID(selectedPatient.getUserID());
            createVideoConsultationRequest.setAttendeeID(selectedPatient.getUserID());
            selectSlotList.add(selectedPatient.getUserID());
            String appointmentWithString = "Video Consultation with " + Infrastructure.getUINameWithSurnameLast(4, selectedPatient.getFirstName(), selectedPatient.getLastName());
            createVideoConsultationRequest.setCalendarEventName(appointmentWithString);
        }
        createVideoConsultationRequest.setUserName(SessionManagement.getUserData(mContext).getUserName());
        createVideoConsultationRequest.setCreatedByUserName(SessionManagement.getUserData(mContext).getUserName());
        createVideoConsultationRequest.setModifiedByUserName(SessionManagement.getUserData(mContext).getUserName());
        createVideoConsultationRequest.setDoctorID(SessionManagement.getUserId(mContext));
        StringBuilder toIDs = new StringBuilder();
        // Joins the ids with commas, with no comma before the first. Example: patient 42 and user
        // 7 give "42,7"; no patient gives "7"; a patient id equal to the user id gives just that
        // one id.
        for (int i = 0; i < selectSlotList.size(); i++) {
            toIDs.append(toIDs.toString().equals("") ? "" : ",").append(selectSlotList.get(i));
        }
        if (!(selectSlotList.contains(SessionManagement.getUserId(mContext)))) {
            toIDs.append(toIDs.toString().equals("") ? "" : ",").append(SessionManagement.getUserId(mContext));
        }
        createVideoConsultationRequest.setToIDs(toIDs.toString());
        createVideoConsultationRequest.setCalendarAlertID1("");
        createVideoConsultationRequest.setCalendarAlertID2("");
        // The start date and start time carry the same millisecond timestamp. The end is 1800 *
        // 1000 ms, which is 30 minutes, later: a start of 1,000,000 ends at 2,800,000.
        Long tsLong = System.currentTimeMillis();
        createVideoConsultationRequest.setCalendarEventStartDate(String.valueOf(tsLong));
        createVideoConsultationRequest.setCalendarEventStartTime(String.valueOf(tsLong));
        createVideoConsultationRequest.setCalendarEventEndTime(String.valueOf(tsLong + (1800 * 1000)));
        createVideoConsultationRequest.setCalendarEventNotes("");
        createVideoConsultationRequest.setCalendarEventType("Video Consultation");
        createVideoConsultationRequest.setTimeZone(DateUtils.getSystemTimeZone());
        createVideoConsultationRequest.setSlotIDArr(new ArrayList());
        return createVideoConsultationRequest;
    }

    /**
     * Runs only once a successful creation has stored a payload. A user id of 0 is handled like a
     * missing connection and reports code 600. Otherwise the conference id from the creation
     * payload is sent, and the reply returns to showResult as CONFERENCE_SCHEDULE.
     */
    private void getVideoConferenceDetails() {
        try {
            if (videoConsultationResponse != null && videoConsultationResponse.getPayload() != null) {
                if (SessionManagement.getUserId(mContext) == 0 || !SessionManagement.checkConnection(mContext)) {
                    new ErrorHandlerCode(mContext, 600, getString(R.string.no_internet_perform_action));
                } else {
                    SessionManagement.showProgressDialog(mContext);
                    schedulePresenter.conferenceRoom(ApiRequestCode.CONFERENCE_SCHEDULE, disposable, String.valueOf(SessionManagement.getUserId(mContext)), String.valueOf(SessionManagement.getClientId(mContext)), String.valueOf(videoConsultationResponse.getPayload().getConferenceID()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the permission array by SDK level: API 34 and up, 33, 31 and 32, or older. If every
     * permission in it is granted, the call starts at once. If any is missing, the whole array is
     * requested under PERMISSION_REQUEST_CODE_CAMERA, and onRequestPermissionsResult decides.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            List<String> arrayList = new ArrayList();
            for (String mPermission : mPermissionsFrom34) {
                if (ActivityCompat.checkSelfPermission(mContext, mPermission) != PackageManager.PERMISSION_GRANTED) {
                    arrayList.add(mPermission);
                }
            }
            if (arrayList.size() > 0) {
                requestPermissions(mPermissionsFrom34, Constants.UserPermissionRequest.PERMISSION_REQUEST_CODE_CAMERA);
            } else {
                startVideoConsultation();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            List<String> arrayList = new ArrayList();
            for (String mPermission : mPermissionsFrom33) {
                if (ActivityCompat.checkSelfPermission(mContext, mPermission) != PackageManager.PERMISSION_GRANTED) {
                    arrayList.add(mPermission);
                }
            }
            if (arrayList.size() > 0) {
                requestPermissions(mPermissionsFrom33, Constants.UserPermissionRequest.PERMISSION_REQUEST_CODE_CAMERA);
            } else {
                startVideoConsultation();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            List<String> arrayList = new ArrayList();
            for (String mPermission : mPermissionsFrom31) {
                if (ActivityCompat.checkSelfPermission(mContext, mPermission) != PackageManager.PERMISSION_GRANTED) {
                    arrayList.add(mPermission);
                }
            }
            if (arrayList.size() > 0) {
                requestPermissions(mPermissionsFrom31, Constants.UserPermissionRequest.PERMISSION_REQUEST_CODE_CAMERA);
            } else {
                startVideoConsultation();
            }
        } else {
            List<String> arrayList = new ArrayList();
            for (String mPermission : mPermissions) {
                if (ActivityCompat.checkSelfPermission(mContext, mPermission) != PackageManager.PERMISSION_GRANTED) {
                    arrayList.add(mPermission);
                }
            }
            if (arrayList.size() > 0) {
                requestPermissions(mPermissions, Constants.UserPermissionRequest.PERMISSION_REQUEST_CODE_CAMERA);
            } else {
                startVideoConsultation();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the superclass; this one returns after handling, so the
        // superclass never sees it.
        if (requestCode == Constants.UserPermissionRequest.PERMISSION_REQUEST_CODE_CAMERA) {
            // The camera, microphone, phone state and bluetooth results decide whether the call
            // starts; storage, media and notification results do not block it.
            if (SessionManagement.callPermissionsGranted(permissions, grantResults)) {
                startVideoConsultation();
            } else {
                SessionManagement.showToast(mContext, getString(R.string.permission_denied_not_able_to_start_video_consultation));
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the call screen for the library named in conferenceRoom's payload, compared without
     * regard to case. Two names go to joinChimeVideo and joinZoomVideo with the conference id from
     * the creation reply. A third needs its own meeting details and opens nothing when they are
     * null. Any other name opens VideoConferenceRoomActivity with the host, token, display name
     * and room name taken straight from the payload. A null conferenceRoom,
     * videoConsultationResponse or, on the room activity paths, selectedPatient ends in the catch
     * without opening anything.
     */
    private void startVideoConsultation() {
        try {
            if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("chime")) {
                joinChimeVideo(videoConsultationResponse.getPayload().getConferenceID(), conferenceRoom.getPayload().getChimeMeetingDetails());
            } else if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("zoom")) {
                joinZoomVideo(videoConsultationResponse.getPayload().getConferenceID(), conferenceRoom.getPayload().getZoomVideoDetails());
            } else if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("vidyo2")) {
                if (conferenceRoom.getPayload().getVidyo2MeetingDetails() != null) {
                    Intent intent = new Intent(mContext, VideoConferenceRoomActivity.class);
                    intent.putExtra("vidyoHost", conferenceRoom.getPayload().getVidyo2MeetingDetails().getHost());
                    intent.putExtra("vidyoToken", conferenceRoom.getPayload().getVidyoToken());
                    intent.putExtra("displayName", conferenceRoom.getPayload().getVidyo2MeetingDetails().getDisplayName());
                    intent.putExtra("patientId", selectedPatient.getUserID());
                    intent.putExtra("from", 1);
                    intent.putExtra("clientId", SessionManagement.getClientId(mContext));
                    intent.putExtra("conferenceId", conferenceRoom.getPayload().getVidyo2MeetingDetails().getConferenceID());
                    intent.putExtra("calendarEventId", videoConsultationResponse.getPayload().getCalendarEventID());
                    intent.putExtra("videoLibraryName", conferenceRoom.getPayload().getLibrary());
                    intent.putExtra("roomKey", conferenceRoom.getPayload().getVidyo2MeetingDetails().getRoomKey());
                    intent.putExtra("roomName", conferenceRoom.getPayload().getVidyo2MeetingDetails().getRoomName());
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, VideoConferenceRoomActivity.class);
                intent.putExtra("vidyoHost", conferenceRoom.getPayload().getVidyoHost());
                intent.putExtra("vidyoToken", conferenceRoom.getPayload().getVidyoToken());
                intent.putExtra("displayName", conferenceRoom.getPayload().getDisplayName());
                intent.putExtra("patientId", selectedPatient.getUserID());
                intent.putExtra("clientId", SessionManagement.getClientId(mContext));
                intent.putExtra("videoLibraryName", conferenceRoom.getPayload().getLibrary());
                intent.putExtra("calendarEventId", videoConsultationResponse.getPayload().getCalendarEventID());
                intent.putExtra("roomName", conferenceRoom.getPayload().getRoomName());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Infrastructure.getJoinMeetingInfo turns the meeting details into a join response. That
     * response travels to MeetingActivity as a Gson JSON string, along with the meeting id, the
     * conference id and the attendee id under NAME. A null join response shows a server error
     * toast instead.
     */
    private void joinChimeVideo(int conferenceId, ChimeMeetingDetails meetingDetails) {
        try {

            JoinMeetingResponse joinMeetingResponse = Infrastructure.getJoinMeetingInfo(meetingDetails);

            if (joinMeetingResponse != null) {
                String json = new Gson().toJson(joinMeetingResponse);
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, MeetingActivity.class);
                bundle.putString("MEETING_RESPONSE", json);
                bundle.putString("MEETING_ID", meetingDetails.getMeetingID());
                bundle.putInt("conferenceId", conferenceId);
                bundle.putString("NAME", meetingDetails.getAttendee().getAttendeeId());
                intent.putExtra("from", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                SessionManagement.showToast(mContext, getString(R.string.server_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the ZoomVideoDetails object as an extra alongside the conference id; Intent's
     * putExtra overloads accept such an object only if it is Parcelable or Serializable.
     */
    private void joinZoomVideo(int conferenceId, ZoomVideoDetails zoomVideoDetails) {
        try {
            Intent intent = new Intent(mContext, ZoomVideoActivity.class);
            intent.putExtra("conferenceId", conferenceId);
            intent.putExtra("from", 1);
            intent.putExtra("zoomVideoDetails", zoomVideoDetails);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row taps and view-details taps both open NewPatientDetailActivity with the patient's id and
     * the whole Patient as a Serializable extra. The call button first stores the patient in
     * selectedPatient, because each later call step reads that field. Null rows and other item
     * types do nothing.
     */
    @Override
    public void onListViewItemClick(int position, int itemType, Object selObj) {
        try {
            Bundle bundle = new Bundle();
            if (selObj != null) {
                Patient patient = (Patient) selObj;
                switch (itemType) {
                    case PatientsAdapter.CLICK_LIST_ITEM:
                        Intent patientDetailActivity = new Intent(mContext, NewPatientDetailActivity.class);
                        bundle.putInt("patientId", patient.getUserID());
                        bundle.putSerializable("patientDetails", patient);
                        patientDetailActivity.putExtras(bundle);
                        startActivity(patientDetailActivity);
                        break;
                    case PatientsAdapter.CLICK_VIEW_DETAILS:
                        patientDetailActivity = new Intent(mContext, NewPatientDetailActivity.class);
                        bundle.putInt("patientId", patient.getUserID());
                        bundle.putSerializable("patientDetails", patient);
                        patientDetailActivity.putExtras(bundle);
                        startActivity(patientDetailActivity);
                        break;
                    case PatientsAdapter.CLICK_MAKE_CALL:
                        selectedPatient = patient;
                        showMakeCallDialog();
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
