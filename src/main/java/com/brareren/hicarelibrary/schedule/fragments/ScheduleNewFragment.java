/*
 * Shows the user's schedule in an upcoming tab and a history tab, mixing video consultations,
 * appointments, home visits, events and group events, with a dotted calendar, a day filter, a type
 * spinner and text search. A load runs getDataFromWebService, which clears the lists, redraws
 * cached JSON through loadUIContent and asks schedulePresenter for new data; the reply comes back
 * in showResult or onDisplayMessage and loadUIContent redraws. selectedType, selectedDate and
 * mSelectedScheduleType are shared state read by the loaders and the sort, so they are set before
 * any reload. Joining a consultation chains onItemClick, getVideoConferenceDetails, showResult,
 * checkPermission and startVideoConsultation.
 */
package com.brareren.hicarelibrary.schedule.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.chime.activity.MeetingActivity;
import com.brareren.hicarelibrary.chime.data.JoinMeetingResponse;
import com.brareren.hicarelibrary.common.BaseFragment;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.ValmetraSpinnerAdapter;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.LoginModel;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.schedule.activities.AppointmentDetailsActivity;
import com.brareren.hicarelibrary.schedule.activities.CreateAppointmentActivity;
import com.brareren.hicarelibrary.schedule.activities.CreateEventActivity;
import com.brareren.hicarelibrary.schedule.activities.CreateGroupEventActivity;
import com.brareren.hicarelibrary.schedule.activities.CreateHomeVisitActivity;
import com.brareren.hicarelibrary.schedule.activities.CreateVideoConsultationActivity;
import com.brareren.hicarelibrary.schedule.activities.EventDetailsActivity;
import com.brareren.hicarelibrary.schedule.activities.GroupEventDetailsActivity;
import com.brareren.hicarelibrary.schedule.activities.HomeVisitDetailsActivity;
import com.brareren.hicarelibrary.schedule.activities.VideoConferenceRoomActivity;
import com.brareren.hicarelibrary.schedule.activities.VideoConsultationDetailsActivity;
import com.brareren.hicarelibrary.schedule.adapter.ScheduleAdapter1;
import com.brareren.hicarelibrary.schedule.model.ChimeMeetingDetails;
import com.brareren.hicarelibrary.schedule.model.ConferenceRoom;
import com.brareren.hicarelibrary.schedule.model.ScheduleResponse;
import com.brareren.hicarelibrary.schedule.model.ZoomVideoDetails;
import com.brareren.hicarelibrary.utilities.Convert;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;
import com.brareren.hicarelibrary.zoom.activity.ZoomVideoActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Receives presenter replies through showResult, showArrayResult and onDisplayMessage as an
 * IResultView, and row taps from both ScheduleAdapter1 instances through onItemClick.
 */
public class ScheduleNewFragment extends BaseFragment implements IResultView, ScheduleAdapter1.IScheduleClickCallback {
    private final String TAG = "ScheduleNewFragment";
    private ImageView mImg_filter, mImgCalender, mImgSearch, mImgBack, mImgHome;
    private EditText mEtSearch;
    private ImageView mImgSearchCancel, mImgError;
    private TextView mToolbarview, mTvTitle, mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlError, mLlContent, mLlRetry, mLlSearch, mLlToolbar, mLlCreateDialogNurse,
            mLlNurseVideoConsultation, mLlNurseAppointment, mLlNurseHomeVisit, mLlNurseEvent, mLlNurseGroupEvent,
            mLlCreateDialogPatient, mLlPatientAppointment, mLlPatientEvent, mLlCalendar;
    private SwipeRefreshLayout mSwipeToRefreshSchedule;
    private CalendarView mCalendarView;
    private RecyclerView mRcyScheduleUpcoming, mRcyScheduleHistory;
    /**
     * Spinner labels in display order; later code compares the chosen label text, not its
     * position, so the role-dependent home visit entry can be absent without shifting what any
     * other choice means.
     */
    private ArrayList<String> mScheduleType;
    /**
     * Last parsed upcoming response. loadUIContent overwrites it from the cached JSON on each
     * draw, and a null value means no usable cache: getUpcomingScheduleList then shows the
     * progress dialog and onDisplayMessage shows the full error view instead of a message.
     */
    private ScheduleResponse scheduleResponseUpcoming;
    /**
     * Same role as scheduleResponseUpcoming for the history tab, read by getHistoryScheduleList
     * and onDisplayMessage.
     */
    private ScheduleResponse scheduleResponseHistory;
    private ScheduleAdapter1 scheduleAdapterUpcoming, scheduleAdapterHistory;
    private TabLayout mTabs;
    /**
     * Start times in milliseconds that become calendar dots. Despite the name it holds the dates
     * of whichever tab loadUIContent just drew, since it is cleared at the start of each draw and
     * refilled by manageDateList.
     */
    private ArrayList<Long> mUpcomingScheduleDate;
    private ValmetraSpinnerAdapter mScheduleTypeArrayAdapter;
    private Spinner mSpinnerScheduleType;
    private FloatingActionButton mFabAdd;
    private LoginModel loginModel;
    /**
     * The Org lists hold the full type-filtered, sorted list built by loadUIContent; the plain
     * lists hold what search last produced. Search always filters from the Org list, so deleting
     * characters can bring items back.
     */
    private List scheduleUpcomingListOrg, scheduleHistoryListOrg, scheduleUpcomingList, scheduleHistoryList;
    private View mViewDivNurseHomeVisit;
    /**
     * Tab keys stored in selectedType; updateType maps tab 0 to upcoming and tab 1 to history.
     */
    private final String SCHEDULE_UPCOMING = "UPCOMING";
    private final String SCHEDULE_HISTORY = "HISTORY";
    /**
     * Conference whose row was tapped last; startVideoConsultation reads it after the room request
     * and the permission prompt finish, so it must stay set across those asynchronous steps.
     */
    private ScheduleResponse.PayloadBean.ConferenceBean conferenceBean;
    /**
     * Room details from the GET_VIDEO_CONSULTATION_ROOM_DETAILS reply; the library name in its
     * payload decides which call screen startVideoConsultation opens.
     */
    private ConferenceRoom conferenceRoom;
    /**
     * Permission sets for joining a call, chosen by checkPermission on the device SDK level: below
     * 31, from 31, from 33 and from 34. Later sets add phone state, bluetooth connect and
     * notifications; from 33 the storage read is dropped, and at 34 selected visual media takes
     * its place.
     */
    private final String[] mPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final String[] mPermissionsFrom31 = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT};

    private final String[] mPermissionsFrom33 = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS};
    private final String[] mPermissionsFrom34 = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS};
    /**
     * Day picked on the calendar in epoch milliseconds; 0 means no day filter. Set by onDayClick
     * and reset to 0 by the clear-filter icon and by switching tabs.
     */
    private long selectedDate = 0;
    /**
     * Which tab's data is loaded, drawn and searched; it also flips the sort direction in
     * sortList.
     */
    private String selectedType = SCHEDULE_UPCOMING;
    /**
     * Label of the chosen spinner entry. It starts empty, which matches none of the labels, so
     * getScheduleList takes every schedule type until the spinner reports a choice.
     */
    private String mSelectedScheduleType = "";
    /**
     * True until the spinner's first onItemSelected, which a Spinner delivers for its initial
     * selection without any user action; that first redraw hides errors because the network
     * request has not answered yet.
     */
    private boolean isFirstTime = true;

    /**
     * EventBus handler for connectivity changes. On reconnect it hides the offline banner and
     * clicks retry, which runs getDataFromWebService for the current tab; on loss it shows the
     * banner. Exceptions are swallowed, so a delivery before the views exist has no visible
     * effect.
     */
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loginModel is read before initView because the spinner labels built there check its
        // role, and the floating button listener wired there reads it on every tap.
        View view = inflater.inflate(R.layout.fr_schedules, container, false);
        loginModel = SessionManagement.getUserData(mContext);
        initView(view);
        return view;
    }

    /**
     * Binds every view, then wires listeners. Listener bodies read the fields when they run, so
     * the adapters created near the end only need to exist before onStart triggers the first load
     * that draws into them.
     */
    private void initView(View view) {
        mImgBack = view.findViewById(R.id.imgBack);
        mEtSearch = view.findViewById(R.id.etSearch);
        mImgSearchCancel = view.findViewById(R.id.imgSearchCancel);

        mLlSearch = view.findViewById(R.id.llSearch);

        mImgHome = view.findViewById(R.id.imgHome);
        mImgHome.setImageResource(R.drawable.ic_calendar_color);
        mTvTitle = view.findViewById(R.id.tvTitle);
        mTvTitle.setText(mContext.getString(R.string.my_schedule));

        // The toolbar's two menu slots are reused: slot 2 becomes the search icon and slot 1 the
        // calendar toggle.
        mImgSearch = view.findViewById(R.id.imgMenu2);
        mImgSearch.setImageResource(R.drawable.ic_search);
        mImgSearch.setVisibility(View.VISIBLE);

        mImgCalender = view.findViewById(R.id.imgMenu1);
        mImgCalender.setImageResource(R.drawable.ic_calendar);
        mImgCalender.setVisibility(View.VISIBLE);
        mImg_filter = view.findViewById(R.id.img_filter);

        mLlToolbar = view.findViewById(R.id.llToolbar);

        mToolbarview = view.findViewById(R.id.toolbarview);
        mTabs = (TabLayout) view.findViewById(R.id.tabs);
        mSpinnerScheduleType = view.findViewById(R.id.spinnerScheduleType);
        mRcyScheduleUpcoming = view.findViewById(R.id.rcyScheduleUpcoming);
        // Each list gets its own LinearLayoutManager because RecyclerView does not allow one
        // layout manager on two lists. Only one of the two lists is visible at a time, switched by
        // loadListAsPertheDate and the search watcher.
        LinearLayoutManager managerUpcoming = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcyScheduleUpcoming.setLayoutManager(managerUpcoming);
        mRcyScheduleUpcoming.addItemDecoration(new VerticalSpaceItemDecoration(mContext));

        mRcyScheduleHistory = view.findViewById(R.id.rcyScheduleHistory);
        LinearLayoutManager managerHistory = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcyScheduleHistory.setLayoutManager(managerHistory);
        mRcyScheduleHistory.addItemDecoration(new VerticalSpaceItemDecoration(mContext));

        mLlContent = view.findViewById(R.id.llContent);
        mImgError = view.findViewById(R.id.imgError);
        mTvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = view.findViewById(R.id.tvErrorDetails);
        mLlRetry = view.findViewById(R.id.llRetry);
        mLlError = view.findViewById(R.id.llError);
        mSwipeToRefreshSchedule = view.findViewById(R.id.swipeToRefreshSchedule);

        // Nurse web
        mLlNurseVideoConsultation = view.findViewById(R.id.llNurseVideoConsultation);
        mLlNurseAppointment = view.findViewById(R.id.llNurseAppointment);
        mLlNurseHomeVisit = view.findViewById(R.id.llNurseHomeVisit);
        mViewDivNurseHomeVisit = view.findViewById(R.id.viewDivNurseHomeVisit);
        mLlNurseEvent = view.findViewById(R.id.llNurseEvent);
        mLlNurseGroupEvent = view.findViewById(R.id.llNurseGroupEvent);
        mLlCreateDialogNurse = view.findViewById(R.id.llCreateDialogNurse);

        // Patient web
        mLlPatientAppointment = view.findViewById(R.id.llPatientAppointment);
        mLlPatientEvent = view.findViewById(R.id.llPatientEvent);
        mLlCreateDialogPatient = view.findViewById(R.id.llCreateDialogPatient);
        mLlCalendar = view.findViewById(R.id.llCalendar);
        mCalendarView = view.findViewById(R.id.calendarView);

        mFabAdd = view.findViewById(R.id.fabAdd);
        mUpcomingScheduleDate = new ArrayList<>();
        mUpcomingScheduleDate = new ArrayList<>();

        // Arrow images and the day listener are set once here; the dots are set later by
        // setCalenderDot after each draw.
        setCalendarView();

        // Doctors never get the home visit create row; the floating button repeats this and also
        // hides the row's divider.
        if (SessionManagement.getUserData(getActivity()).getRoleID() == Constants.UserType.ROLE_DOCTOR) {
            mLlNurseHomeVisit.setVisibility(View.GONE);
        }

        // Starts with the offline banner shown when there is no connection; getNetworkStatus
        // updates it afterwards.
        if (!SessionManagement.checkConnection(getActivity())) {
            mToolbarview.setVisibility(View.VISIBLE);
        }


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
                    String text = s.toString().trim();
                    if (selectedType.equalsIgnoreCase(SCHEDULE_HISTORY)) {
                        // With no original items loaded, typing changes nothing, not even the
                        // cancel icon.
                        if (scheduleHistoryListOrg != null && scheduleHistoryListOrg.size() > 0) {

                            // Example: typing "week" on the upcoming tab keeps rows whose fields
                            // contain WEEK in any case and shows the cancel icon; text made only
                            // of spaces trims to empty, so the full list returns and the icon
                            // hides.
                            if (!text.equals("") && text.length() > 0) {

                                scheduleHistoryList = getFilterList(scheduleHistoryListOrg, text);
                                mImgSearchCancel.setVisibility(View.VISIBLE);
                            } else {
                                scheduleHistoryList = scheduleHistoryListOrg;
                                mImgSearchCancel.setVisibility(View.GONE);
                            }

                            if (scheduleHistoryList != null && scheduleHistoryList.size() > 0) {
                                setInfoViewSuccess(mLlContent, mLlError);
                                scheduleAdapterHistory.setData(scheduleHistoryList);
                                scheduleAdapterHistory.notifyDataSetChanged();
                                mRcyScheduleUpcoming.setVisibility(View.GONE);
                                mRcyScheduleHistory.setVisibility(View.VISIBLE);
                            } else {
                                // A search that matches nothing swaps the content for the
                                // no-results view; the next non-empty result calls
                                // setInfoViewSuccess to bring the content back.
                                setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, BaseFragment.mContext.getString(R.string.no_results_found), "", false);
                            }

                        }
                    } else {
                        // Upcoming branch, mirroring the history one but showing the upcoming
                        // RecyclerView.
                        if (scheduleUpcomingListOrg != null && scheduleUpcomingListOrg.size() > 0) {

                            if (!text.equals("") && text.length() > 0) {
                                scheduleUpcomingList = getFilterList(scheduleUpcomingListOrg, text);
                                mImgSearchCancel.setVisibility(View.VISIBLE);
                            } else {
                                scheduleUpcomingList = scheduleUpcomingListOrg;
                                mImgSearchCancel.setVisibility(View.GONE);
                            }

                            if (scheduleUpcomingList != null && scheduleUpcomingList.size() > 0) {
                                setInfoViewSuccess(mLlContent, mLlError);
                                scheduleAdapterUpcoming.setData(scheduleUpcomingList);
                                scheduleAdapterUpcoming.notifyDataSetChanged();
                                mRcyScheduleUpcoming.setVisibility(View.VISIBLE);
                                mRcyScheduleHistory.setVisibility(View.GONE);
                            } else {
                                setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, BaseFragment.mContext.getString(R.string.no_results_found), "", false);
                            }

                        }
                    }

                } catch (Exception e) {
                    ELog.e(TAG, "Exception in etSearch afterTextChanged", e);
                }
            }
        });

        mImgSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with an empty string, which restores
                // the tab's full list and hides this icon.
                mEtSearch.setText("");
            }
        });

        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the calendar is open the search icon only closes it; a second tap then
                // opens the search bar, focuses the field and asks for the soft keyboard.
                try {

                    if (mLlCalendar.getVisibility() == View.VISIBLE) {
                        mLlCalendar.setVisibility(View.GONE);
                    } else {
                        mLlToolbar.setVisibility(View.GONE);
                        mLlSearch.setVisibility(View.VISIBLE);
                        mEtSearch.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mEtSearch, InputMethodManager.SHOW_IMPLICIT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mImg_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the day filter, redraws from the cached response with errors allowed, and
                // hides itself until the next day click in setCalendarView shows it again.
                selectedDate = 0;
                loadUIContent(true);
                mImg_filter.setVisibility(View.GONE);
            }
        });

        mImgCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the calendar panel; the search icon and a tap on the panel itself also
                // close it.
                if (mLlCalendar.getVisibility() == View.VISIBLE) {
                    mLlCalendar.setVisibility(View.GONE);
                } else {
                    mLlCalendar.setVisibility(View.VISIBLE);
                }
            }
        });

        mLlCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the panel container toggles it; a view that is gone cannot be tapped, so
                // in practice this only closes it.
                if (mLlCalendar.getVisibility() == View.VISIBLE) {
                    mLlCalendar.setVisibility(View.GONE);
                } else {
                    mLlCalendar.setVisibility(View.VISIBLE);
                }
            }
        });
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves search mode: keyboard hidden, toolbar restored, and the text cleared so
                // the watcher puts back the full list. Tab changes click this too, so each tab
                // starts without a search.
                Infrastructure.hideSoftKeyboard(getActivity());
                if (mLlSearch.getVisibility() == View.VISIBLE) {
                    mLlToolbar.setVisibility(View.VISIBLE);
                    mLlSearch.setVisibility(View.GONE);
                }
                mEtSearch.setText("");
            }
        });

        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads the current tab; getNetworkStatus also clicks this after the
                // connection returns.
                getDataFromWebService();
            }
        });

        mFabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap closes whichever create menu is open. Otherwise, when online,
                // nurses and doctors get the nurse menu, doctors without the home visit row and
                // divider, and every other role gets the patient menu with appointment and event
                // only. Offline, only a toast appears.
                try {

                    if (mLlCreateDialogNurse.getVisibility() == View.VISIBLE || mLlCreateDialogPatient.getVisibility() == View.VISIBLE) {
                        mLlCreateDialogPatient.setVisibility(View.GONE);
                        mLlCreateDialogNurse.setVisibility(View.GONE);
                    } else if (SessionManagement.checkConnection(getActivity())) {
                        if (loginModel != null && (loginModel.getRoleID() == Constants.UserType.ROLE_NURSE || loginModel.getRoleID() == Constants.UserType.ROLE_DOCTOR)) {
                            mLlCreateDialogPatient.setVisibility(View.GONE);
                            mLlCreateDialogNurse.setVisibility(View.VISIBLE);
                            if (loginModel.getRoleID() == Constants.UserType.ROLE_DOCTOR) {
                                mLlNurseHomeVisit.setVisibility(View.GONE);
                                mViewDivNurseHomeVisit.setVisibility(View.GONE);
                            }
                        } else {
                            mLlCreateDialogNurse.setVisibility(View.GONE);
                            mLlCreateDialogPatient.setVisibility(View.VISIBLE);
                        }

                    } else {
                        SessionManagement.showToast(getActivity(), getActivity().getString(R.string.no_internet_perform_action));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mLlCreateDialogNurse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the menu's backdrop closes it; the item rows are clickable themselves,
                // so taps on them reach their own listeners instead.
                mLlCreateDialogNurse.setVisibility(View.GONE);
            }
        });

        mLlNurseVideoConsultation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each nurse menu row opens its create screen and closes the menu. The new item
                // shows up after returning, because onStart fetches the schedule again.
                Intent intent = new Intent(mContext, CreateVideoConsultationActivity.class);
                startActivity(intent);
                mLlCreateDialogNurse.setVisibility(View.GONE);
            }
        });

        mLlNurseAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(mContext, CreateAppointmentActivity.class);
                    startActivity(intent);
                    mLlCreateDialogNurse.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        mLlNurseHomeVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CreateHomeVisitActivity.class);
                startActivity(intent);
                mLlCreateDialogNurse.setVisibility(View.GONE);
            }
        });

        mLlNurseEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, CreateEventActivity.class);
                startActivity(intent);
                mLlCreateDialogNurse.setVisibility(View.GONE);

            }
        });

        mLlNurseGroupEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CreateGroupEventActivity.class);
                startActivity(intent);
                mLlCreateDialogNurse.setVisibility(View.GONE);
            }
        });


        // Patient
        mLlCreateDialogPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Backdrop of the patient menu; closes it the same way the nurse backdrop does.
                mLlCreateDialogPatient.setVisibility(View.GONE);
            }
        });

        mLlPatientAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Patients create appointments and events with the same screens nurses use.
                    Intent intent = new Intent(mContext, CreateAppointmentActivity.class);
                    startActivity(intent);
                    mLlCreateDialogPatient.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mLlPatientEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, CreateEventActivity.class);
                startActivity(intent);
                mLlCreateDialogPatient.setVisibility(View.GONE);

            }
        });

        // Local copy of the field; the tabs are rebuilt so position 0 is upcoming and 1 is
        // history, the order updateType relies on.
        TabLayout mTabs = this.mTabs;
        if (mTabs != null) {
            mTabs.removeAllTabs();

            mTabs.addTab(mTabs.newTab().setText(mContext.getString(R.string.upcoming)));
            mTabs.addTab(mTabs.newTab().setText(mContext.getString(R.string.history)));
        }
        Infrastructure.setFontStyle(mContext, mTabs);

        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab change resets the day filter and reloads that tab in updateType, then
                // leaves search mode through the back button's handler so old search text is not
                // applied to the new tab.
                updateType(tab.getPosition());
                mImgBack.performClick();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Labels for the type filter. Home visit is offered only to patients and nurses, in line
        // with the doctor's hidden create row.
        mScheduleType = new ArrayList();
        mScheduleType.add(getString(R.string.select_all));
        mScheduleType.add(getString(R.string.select_video_consultation));
        mScheduleType.add(getString(R.string.select_appointment));
        if (loginModel != null && (loginModel.getRoleID() == Constants.UserType.ROLE_PATIENT || loginModel.getRoleID() == Constants.UserType.ROLE_NURSE)){
            mScheduleType.add(getString(R.string.select_home_visit));
        }
        mScheduleType.add(getString(R.string.select_event));
        mScheduleType.add(getString(R.string.select_group_event));
        // create basic adapter and pass the list

        mScheduleTypeArrayAdapter = new ValmetraSpinnerAdapter(mContext, R.layout.simple_spinner_item, mScheduleType);
        mScheduleTypeArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinnerScheduleType.setAdapter(mScheduleTypeArrayAdapter);
        mSpinnerScheduleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // Stores the label text, closes search, and redraws from cache so
                    // getScheduleList applies the new type. The first call, which the Spinner
                    // makes for its initial selection, passes false so no error view appears
                    // before any data has arrived.
                    mSelectedScheduleType = adapterView.getItemAtPosition(position).toString();
                    mLlToolbar.setVisibility(View.VISIBLE);
                    mLlSearch.setVisibility(View.GONE);
                    Log.e(TAG, "onItemSelected: mSpinnerScheduleType");

                    loadUIContent(!isFirstTime);
                    isFirstTime = false;
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Both adapters start with no data and report row taps back to onItemClick;
        // loadListAsPertheDate and the search watcher fill them later.
        scheduleAdapterUpcoming = new ScheduleAdapter1(mContext, null, this);
        mRcyScheduleUpcoming.setAdapter(scheduleAdapterUpcoming);

        scheduleAdapterHistory = new ScheduleAdapter1(mContext, null, this);
        mRcyScheduleHistory.setAdapter(scheduleAdapterHistory);

        //To get latest items from web
        mSwipeToRefreshSchedule.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator stops at once; the reload shows the progress dialog instead,
                // and only when the tab has no cached response.
                mSwipeToRefreshSchedule.setRefreshing(false);
                getDataFromWebService();
            }
        });
    }


    /* Join to Chime video consultation which is viewed as external activity */
    private void joinChimeVideo(int conferenceId, ChimeMeetingDetails chimeMeetingDetail) {
        // Converts the room's Chime details into a JoinMeetingResponse via Infrastructure and
        // passes it as JSON together with the meeting id, the conference id and the attendee id
        // under NAME. When conversion yields null, only a server error toast appears and no screen
        // opens.
        try {
            JoinMeetingResponse joinMeetingInfo = Infrastructure.getJoinMeetingInfo(chimeMeetingDetail);
            if (joinMeetingInfo != null) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, MeetingActivity.class);
                bundle.putString("MEETING_RESPONSE", new Gson().toJson(joinMeetingInfo));
                bundle.putString("MEETING_ID", chimeMeetingDetail.getMeetingID());
                bundle.putInt("conferenceId", conferenceId);
                bundle.putString("NAME", chimeMeetingDetail.getAttendee().getAttendeeId());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                SessionManagement.showToast(mContext, getString(R.string.server_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Join to zoom video consultation which is viewed as external activity */
    private void joinZoomVideo(int conferenceId, ZoomVideoDetails zoomVideoDetails) {
        try {
            // The Zoom details object travels as an Intent extra, so its type has to be one an
            // Intent can carry; the Zoom screen gets the conference id alongside it.
            Intent intent = new Intent(mContext, ZoomVideoActivity.class);
            intent.putExtra("conferenceId", conferenceId);
            intent.putExtra("zoomVideoDetails", zoomVideoDetails);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sets the calendar arrow images and the day click filter
    private void setCalendarView() {
        // getResources needs the fragment attached to its host; this runs from initView inside
        // onCreateView, where that holds.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_calendar_right_arrow);
        Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_calendar_left_arrow);
        mCalendarView.setPreviousButtonImage(leftDrawable);
        mCalendarView.setForwardButtonImage(rightDrawable);

        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                try {
                    // The clicked day's calendar time becomes selectedDate; the panel closes, the
                    // clear-filter icon appears, and loadUIContent(true) redraws the cached list
                    // limited to the week window around that day.
                    selectedDate = eventDay.getCalendar().getTimeInMillis();
                    Log.e(TAG, "selected date = " + selectedDate);
                    mLlCalendar.setVisibility(View.GONE);
                    mImg_filter.setVisibility(View.VISIBLE);
                    loadUIContent(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();


        // set schedule icon as selected from bottom panel
        if (Infrastructure.bottomNavigationView != null && Infrastructure.MENU_ID_SCHEDULE > 0) {
            // Marks the schedule entry in the bottom navigation, but only when both the navigation
            // view and a positive menu id have been set on Infrastructure.
            Infrastructure.bottomNavigationView.getMenu().findItem(Infrastructure.MENU_ID_SCHEDULE).setChecked(true);
        }

        // Fetching in onStart rather than onCreateView makes the list reload each time the
        // fragment starts again, for example after a create or details screen closes.
        getDataFromWebService();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // set schedule icon as selected from bottom panel
            if (Infrastructure.bottomNavigationView != null && Infrastructure.MENU_ID_SCHEDULE > 0) {
                // Repeats the bottom navigation check on resume, here guarded by a catch.
                Infrastructure.bottomNavigationView.getMenu().findItem(Infrastructure.MENU_ID_SCHEDULE).setChecked(true);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onResume", e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any progress dialog left open by an unanswered request, so it does not outlive
        // the visible fragment.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showResult(Object object, int apiCallID) {
        // The dialog is dismissed first for every reply, including the ones handed on to the base
        // class.
        SessionManagement.dismissProgressDialog();
        try {
            if (apiCallID == ApiRequestCode.GET_UPCOMING_SCHEDULE_LIST) {
                // The response object is stored, but loadUIContent reparses the JSON that
                // databaseHelper holds for the same request code and replaces this field, so what
                // is drawn is the stored copy.
                scheduleResponseUpcoming = (ScheduleResponse) object;
                Log.e(TAG, "showResult: GET_UPCOMING_SCHEDULE_LIST");
                loadUIContent(true);
            } else if (apiCallID == ApiRequestCode.GET_HISTORY_SCHEDULE_LIST) {
                scheduleResponseHistory = (ScheduleResponse) object;
                Log.e(TAG, "showResult: GET_HISTORY_SCHEDULE_LIST");
                loadUIContent(true);
            } else if (apiCallID == ApiRequestCode.GET_VIDEO_CONSULTATION_ROOM_DETAILS) {
                conferenceRoom = (ConferenceRoom) object;
                // On success with a payload the flow moves on to permissions; on failure the
                // server's exception code and message go to ErrorHandlerCode. A success without a
                // payload does nothing.
                if (conferenceRoom.getStatus() != null && conferenceRoom.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (conferenceRoom.getPayload() != null) {
                        checkPermission();
                    }
                } else if (conferenceRoom != null && conferenceRoom.getException() != null && conferenceRoom.getException().getMessage() != null) {
                    new ErrorHandlerCode(mContext, conferenceRoom.getException().getCode(), conferenceRoom.getException().getMessage());
                }
            } else {
                // Any other request code is handled by BaseFragment.
                super.showResult(object, apiCallID);
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in showResult" + e);
        }

    }

    @Override
    public void showArrayResult(List genericObj, int apiCallID) {

    }

    @Override
    public void onDisplayMessage(String data, int apiCallID, int errorCode) {
        SessionManagement.dismissProgressDialog();
        try {
            // Failures arrive with the error text and code, and the request code picks which tab's
            // state decides how the error is shown. With cached data present, a failure for the
            // tab the user has already left is dropped without any message.
            if (apiCallID == ApiRequestCode.GET_UPCOMING_SCHEDULE_LIST) {
                // show the error view only if the upcoming list was never loaded
                if (scheduleResponseUpcoming == null) {
                    setInfoView(errorCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, data, "", true);
                } else if (selectedType.equals(SCHEDULE_UPCOMING)) {
                    new ErrorHandlerCode(mContext, errorCode, data);
                }
            } else if (apiCallID == ApiRequestCode.GET_HISTORY_SCHEDULE_LIST) {
                // show the error view only if the history list was never loaded
                if (scheduleResponseHistory == null) {
                    setInfoView(errorCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, data, "", true);
                } else if (selectedType.equals(SCHEDULE_HISTORY)) {
                    new ErrorHandlerCode(mContext, errorCode, data);
                }
            } else if (apiCallID == ApiRequestCode.GET_VIDEO_CONSULTATION_ROOM_DETAILS) {
                // A room request failure is reported every time, since there is no list to fall
                // back on.
                new ErrorHandlerCode(mContext, errorCode, data);
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in onDisplayMessage" + e);
        }
    }

    /**
     * Maps the tab position to selectedType, with any unknown position falling back to upcoming,
     * clears the day filter and reloads. Example: position 1 sets HISTORY and requests the last 90
     * days.
     */
    private void updateType(int position) {
        selectedDate = 0;
        switch (position) {
            case 0:
                selectedType = SCHEDULE_UPCOMING;
                break;

            case 1:
                selectedType = SCHEDULE_HISTORY;
                break;

            default:
                selectedType = SCHEDULE_UPCOMING;
                break;
        }
        getDataFromWebService();
    }


    private void getDataFromWebService() {
        try {
            Log.e(TAG, "getDataFromWebService: ");
            // Order matters: clearUI empties both adapters, loadUIContent(false) immediately
            // redraws the current tab from cache without error views, and only then is the network
            // request sent, whose reply redraws again through showResult.
            clearUI();
            loadUIContent(false);
            // The default label shares the upcoming branch, so an unexpected selectedType still
            // loads upcoming.
            switch (selectedType) {
                case SCHEDULE_UPCOMING:
                default:
                    getUpcomingScheduleList();
                    break;

                case SCHEDULE_HISTORY:
                    getHistoryScheduleList();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearUI() {
        try {
            // Resets the error view and gives both adapters null data, so neither tab shows stale
            // rows while a load runs.
            setInfoViewSuccess(mLlContent, mLlError);
            scheduleAdapterHistory.setData(null);
            scheduleAdapterHistory.notifyDataSetChanged();
            scheduleAdapterUpcoming.setData(null);
            scheduleAdapterUpcoming.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getSelectedEventType() {
        String mEventType = "ALL";
        if (mSelectedScheduleType.equalsIgnoreCase(getString(R.string.select_all))) {
            mEventType = "ALL";
        } else if (mSelectedScheduleType.equalsIgnoreCase(getString(R.string.select_video_consultation))) {
            mEventType = "ALL";
        } else if (mSelectedScheduleType.equalsIgnoreCase(getString(R.string.select_appointment))) {
            mEventType = "ALL";
        } else if (mSelectedScheduleType.equalsIgnoreCase(getString(R.string.select_home_visit))) {
            mEventType = "ALL";
        } else if (mSelectedScheduleType.equalsIgnoreCase(getString(R.string.select_event))) {
            mEventType = "ALL";
        } else if (mSelectedScheduleType.equalsIgnoreCase(getString(R.string.select_group_event))) {
            mEventType = "ALL";
        }
        return mEventType;
    }

    private void getUpcomingScheduleList() {
        // The blocking dialog appears only when nothing was cached; with a cached response the old
        // list stays visible while the request runs.
        if (scheduleResponseUpcoming == null) {
            SessionManagement.showProgressDialog(mContext);
        }
        String time_zone = DateUtils.getSystemTimeZone();
        Calendar calendar = Calendar.getInstance();
        // The window runs from now to the last millisecond of the day 90 days ahead. Example: a
        // call at 14:00 on day D asks for start times from now up to 23:59:59.999 on day D+90, in
        // local time.
        calendar.add(Calendar.DATE, 90);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        // Arguments are the request code, disposable, client id, user id, a flag that is false
        // here and true for history, the event type, the window start and end as millisecond
        // strings, and the device time zone. The reply comes back in showResult or
        // onDisplayMessage under GET_UPCOMING_SCHEDULE_LIST.
        schedulePresenter.getUpcomingScheduleList(ApiRequestCode.GET_UPCOMING_SCHEDULE_LIST, disposable, SessionManagement.getUserData(mContext).getClientID(),
                SessionManagement.getUserData(mContext).getUserID(), false, getSelectedEventType(), String.valueOf(System.currentTimeMillis())
                , String.valueOf(calendar.getTimeInMillis()), time_zone);
    }

    private void getHistoryScheduleList() {
        if (scheduleResponseHistory == null) {
            SessionManagement.showProgressDialog(mContext);
        }
        String time_zone = DateUtils.getSystemTimeZone();
        Calendar calendar = Calendar.getInstance();
        // History looks back 90 days to midnight. Example: a call at 14:00 on day D asks for start
        // times from 00:00:00.000 on day D-90 up to now.
        calendar.add(Calendar.DATE, -90);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        schedulePresenter.getHistoryScheduleList(ApiRequestCode.GET_HISTORY_SCHEDULE_LIST, disposable, SessionManagement.getUserData(mContext).getClientID(),
                SessionManagement.getUserData(mContext).getUserID(), true, getSelectedEventType(), String.valueOf(calendar.getTimeInMillis()),
                String.valueOf(System.currentTimeMillis()), time_zone);
    }


    /**
     * Shows the list view for the given tab and fills its adapter. Without a day filter the whole
     * list goes in; with one, getHistoryList cuts it to the week window, and an empty cut replaces
     * the content with the no-data view.
     */
    private void loadListAsPertheDate(List mList, boolean isHistory) {
        if (isHistory) {
            mRcyScheduleUpcoming.setVisibility(View.GONE);
            mRcyScheduleHistory.setVisibility(View.VISIBLE);
        } else {
            mRcyScheduleUpcoming.setVisibility(View.VISIBLE);
            mRcyScheduleHistory.setVisibility(View.GONE);
        }
        if (selectedDate == 0 && isHistory) {
            scheduleAdapterHistory.setData(mList);
            scheduleAdapterHistory.notifyDataSetChanged();
        } else if (selectedDate == 0 && !isHistory) {
            scheduleAdapterUpcoming.setData(mList);
            scheduleAdapterUpcoming.notifyDataSetChanged();
        } else if (selectedDate != 0 && isHistory) {
            List filteredList = getHistoryList(mList, true);
            if (filteredList == null || filteredList.size() == 0) {
                setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
            } else {
                scheduleAdapterHistory.setData(filteredList);
                scheduleAdapterHistory.notifyDataSetChanged();
            }
        } else if (selectedDate != 0 && !isHistory) {
            List filteredList = getHistoryList(mList, false);
            if (filteredList == null || filteredList.size() == 0) {
                setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
            } else {
                scheduleAdapterUpcoming.setData(filteredList);
                scheduleAdapterUpcoming.notifyDataSetChanged();
            }
        }
    }

    // Keeps the items within one week before (history) or after (upcoming) the selected date
    private List getHistoryList(List mList, boolean isHistory) {
        // weekStartTime is moved 7 days from selectedDate, back for history and forward for
        // upcoming, so weekEndTimeDate is the far edge of the window either way. Example: a day
        // filter on day D gives D-7 to D for history and D to D+7 for upcoming, with the edges
        // treated as DateUtils.between defines them.
        Calendar weekStartTime = Calendar.getInstance();
        weekStartTime.setTimeInMillis(selectedDate);
        if (isHistory) {
            weekStartTime.add(Calendar.DATE, -7);
        } else {
            weekStartTime.add(Calendar.DATE, 7);
        }
        Date weekEndTimeDate = weekStartTime.getTime();

        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTimeInMillis(selectedDate);
        Date selectedDateDate = selectedCalendar.getTime();
        List dataList = null;

        try {
            Calendar calendar;
            dataList = new ArrayList();
            // Each schedule type keeps its start time in a different field; appointments use their
            // first slot, and an appointment without slots is skipped.
            for (int i = 0; i < mList.size(); i++) {
                calendar = Calendar.getInstance();
                if (mList.get(i) instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                    ScheduleResponse.PayloadBean.ConferenceBean conferenceBean = (ScheduleResponse.PayloadBean.ConferenceBean) mList.get(i);

                    if (conferenceBean != null) {
                        calendar.setTimeInMillis(Long.parseLong(conferenceBean.getStartDateTime()));
                        Date appointmentDate = calendar.getTime();

                        if (isHistory) {
                            // For history the earlier date is passed first: here weekEndTimeDate
                            // is the lower bound and selectedDateDate the upper one.
                            if (DateUtils.between(mContext, appointmentDate, weekEndTimeDate, selectedDateDate)) {
                                dataList.add(conferenceBean);
                            }
                        } else {
                            if (DateUtils.between(mContext, appointmentDate, selectedDateDate, weekEndTimeDate)) {
                                dataList.add(conferenceBean);
                            }
                        }

                    }
                } else if (mList.get(i) instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                    ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = (ScheduleResponse.PayloadBean.AppointmentBean) mList.get(i);
                    if (appointmentBean != null && appointmentBean.getSlotList().size() > 0) {
                        calendar.setTimeInMillis(Long.parseLong(appointmentBean.getSlotList().get(0).getStartDateTime()));
                        Date appointmentDate = calendar.getTime();
                        if (isHistory) {
                            if (DateUtils.between(mContext, appointmentDate, weekEndTimeDate, selectedDateDate)) {
                                dataList.add(appointmentBean);
                            }
                        } else {
                            if (DateUtils.between(mContext, appointmentDate, selectedDateDate, weekEndTimeDate)) {
                                dataList.add(appointmentBean);
                            }
                        }

                    }
                } else if (mList.get(i) instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                    ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) mList.get(i);
                    if (homevisitBean != null) {
                        calendar.setTimeInMillis(Long.parseLong(homevisitBean.getScheduleStartDateTime()));
                        Date appointmentDate = calendar.getTime();
                        if (isHistory) {
                            if (DateUtils.between(mContext, appointmentDate, weekEndTimeDate, selectedDateDate)) {
                                dataList.add(homevisitBean);
                            }
                        } else {
                            if (DateUtils.between(mContext, appointmentDate, selectedDateDate, weekEndTimeDate)) {
                                dataList.add(homevisitBean);
                            }
                        }

                    }
                } else if (mList.get(i) instanceof ScheduleResponse.PayloadBean.EventsBean) {
                    ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) mList.get(i);
                    if (eventsBean != null) {
                        calendar.setTimeInMillis(Long.parseLong(eventsBean.getScheduleStartDateTime()));
                        Date appointmentDate = calendar.getTime();
                        if (isHistory) {
                            if (DateUtils.between(mContext, appointmentDate, weekEndTimeDate, selectedDateDate)) {
                                dataList.add(eventsBean);
                            }
                        } else {
                            if (DateUtils.between(mContext, appointmentDate, selectedDateDate, weekEndTimeDate)) {
                                dataList.add(eventsBean);
                            }
                        }
                    }
                } else if (mList.get(i) instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
                    ScheduleResponse.PayloadBean.GroupEventsBean groupEventsBean = (ScheduleResponse.PayloadBean.GroupEventsBean) mList.get(i);
                    if (groupEventsBean != null) {
                        calendar.setTimeInMillis(Long.parseLong(groupEventsBean.getScheduleStartDateTime()));
                        Date occurrenceDate = calendar.getTime();


                        if (isHistory) {
                            if (DateUtils.between(mContext, occurrenceDate, weekEndTimeDate, selectedDateDate)) {
                                dataList.add(groupEventsBean);
                            }
                        } else {
                            if (DateUtils.between(mContext, occurrenceDate, selectedDateDate, weekEndTimeDate)) {
                                dataList.add(groupEventsBean);
                            }
                        }

                    }
                }
            }


        } catch (Exception e) {
            // A start time that is not a number stops the scan; the items added before it are
            // still returned.
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Redraws the current tab from the JSON stored under its request code, not from any response
     * passed in. A parsed SUCCESS with a non-empty list goes through loadListAsPertheDate and
     * feeds the dots; a SUCCESS with nothing to show gets the no-data view. Any other outcome
     * shows an error view only when isShowError is true, so the cache-only pass at the start of a
     * load stays silent.
     */
    private void loadUIContent(boolean isShowError) {
        try {
            Log.e(TAG, "loadUIContent");
            // Cleared before each draw so dots from the other tab or an older draw never remain;
            // setCalenderDot runs at the end even when nothing was added, which removes all dots.
            mUpcomingScheduleDate.clear();
            if (selectedType.equalsIgnoreCase(SCHEDULE_HISTORY)) {
                String scheduleHistoryJson = databaseHelper.getMasterData(mContext, ApiRequestCode.GET_HISTORY_SCHEDULE_LIST);
                scheduleResponseHistory = new Gson().fromJson(scheduleHistoryJson, ScheduleResponse.class);
                if (scheduleResponseHistory != null && scheduleResponseHistory.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (scheduleResponseHistory.getPayload() != null) {
                        //Storing data in local list to filter it on search
                        scheduleHistoryListOrg = getScheduleList(scheduleResponseHistory);
                        // Both references point to the same list until a search replaces the
                        // filtered one.
                        scheduleHistoryList = scheduleHistoryListOrg;

                        if (scheduleHistoryList != null && scheduleHistoryList.size() > 0) {
                            setInfoViewSuccess(mLlContent, mLlError);
                            loadListAsPertheDate(scheduleHistoryList, true);
                            manageDateList(scheduleHistoryList);
                        } else {
                            setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
                        }
                    } else {
                        setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
                    }
                } else {
                    if (isShowError) {
                        // The server's own exception code and message are shown when present;
                        // otherwise a generic server error view with a retry option.
                        if (scheduleResponseHistory != null && scheduleResponseHistory.getException() != null) {
                            setInfoView(scheduleResponseHistory.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, scheduleResponseHistory.getException().getMessage(), "", true);
                        } else {
                            setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mContext.getString(R.string.server_error), "", true);
                        }
                    }
                }
            } else {
                String scheduleUpcomingJson = databaseHelper.getMasterData(mContext, ApiRequestCode.GET_UPCOMING_SCHEDULE_LIST);
                scheduleResponseUpcoming = new Gson().fromJson(scheduleUpcomingJson, ScheduleResponse.class);
                if (scheduleResponseUpcoming != null && scheduleResponseUpcoming.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (scheduleResponseUpcoming.getPayload() != null) {
                        //Storing data in local list to filter it on search
                        scheduleUpcomingListOrg = getScheduleList(scheduleResponseUpcoming);
                        scheduleUpcomingList = scheduleUpcomingListOrg;

                        if (scheduleUpcomingList != null && scheduleUpcomingList.size() > 0) {
                            setInfoViewSuccess(mLlContent, mLlError);
                            loadListAsPertheDate(scheduleUpcomingList, false);
                            manageDateList(scheduleUpcomingList);
                        } else {
                            setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
                        }
                    } else {
                        setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
                    }
                } else {
                    if (isShowError) {
                        if (scheduleResponseUpcoming != null && scheduleResponseUpcoming.getException() != null) {
                            setInfoView(scheduleResponseUpcoming.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, scheduleResponseUpcoming.getException().getMessage(), "", true);
                        } else {
                            setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mContext.getString(R.string.server_error), "", true);
                        }

                    }
                }
            }
            setCalenderDot(mUpcomingScheduleDate);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    /**
     * Collects one start time per item for the calendar dots, using the same per-type fields as
     * getHistoryList: first slot for appointments, nothing for slotless appointments. It receives
     * the full type-filtered list, so the dots ignore the day filter.
     */
    private void manageDateList(List scheduleUpcomingList) {
        //Manage date list for calender view dot
        for (int i = 0; i < scheduleUpcomingList.size(); i++) {
            if (scheduleUpcomingList.get(i) instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                ScheduleResponse.PayloadBean.ConferenceBean conferenceBean = (ScheduleResponse.PayloadBean.ConferenceBean) scheduleUpcomingList.get(i);

                if (conferenceBean != null) {
                    mUpcomingScheduleDate.add(Long.parseLong(conferenceBean.getStartDateTime()));
                }
            } else if (scheduleUpcomingList.get(i) instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = (ScheduleResponse.PayloadBean.AppointmentBean) scheduleUpcomingList.get(i);

                if (appointmentBean != null && appointmentBean.getSlotList().size() > 0) {
                    mUpcomingScheduleDate.add(Long.parseLong(appointmentBean.getSlotList().get(0).getStartDateTime()));
                }
            } else if (scheduleUpcomingList.get(i) instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) scheduleUpcomingList.get(i);

                if (homevisitBean != null) {
                    mUpcomingScheduleDate.add(Long.parseLong(homevisitBean.getScheduleStartDateTime()));
                }
            } else if (scheduleUpcomingList.get(i) instanceof ScheduleResponse.PayloadBean.EventsBean) {
                ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) scheduleUpcomingList.get(i);

                if (eventsBean != null) {
                    mUpcomingScheduleDate.add(Long.parseLong(eventsBean.getScheduleStartDateTime()));
                }
            } else if (scheduleUpcomingList.get(i) instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
                ScheduleResponse.PayloadBean.GroupEventsBean groupEventsBean = (ScheduleResponse.PayloadBean.GroupEventsBean) scheduleUpcomingList.get(i);

                if (groupEventsBean != null) {
                    mUpcomingScheduleDate.add(Long.parseLong(groupEventsBean.getScheduleStartDateTime()));
                }
            }
        }
    }

    private void setCalenderDot(ArrayList<Long> upcomingScheduleDate) {
        // Jumps the calendar back to the current month before replacing its events, so each draw
        // shows today's month with every stored start time as a dot.
        mCalendarView.showCurrentMonthPage();

        List<EventDay> appointmentDates = new ArrayList<>();
        for (int i = 0; i < upcomingScheduleDate.size(); i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(upcomingScheduleDate.get(i));
            // Each timestamp becomes one EventDay with the dot drawable; two items on the same day
            // give two entries for that day.
            EventDay eventDay = new EventDay(calendar, R.drawable.dr_calendar_dot);
            appointmentDates.add(eventDay);

        }

        mCalendarView.setEvents(appointmentDates);
        mCalendarView.setSelected(true);
        mCalendarView.invalidate();

    }

    // Collects the items of the selected schedule type and sorts them by start time
    private List getScheduleList(ScheduleResponse response) {
        // The spinner label picks one source list; an empty label, the select-all label or any
        // unmatched label adds all five. Appointments go through getAppointments first, giving one
        // row per slot. An error keeps whatever was added so far, and the result is always passed
        // to sortList.
        ArrayList appList = new ArrayList();
        try {

            if (response.getPayload() != null) {

                if (mSelectedScheduleType.equalsIgnoreCase(getString(R.string.select_video_consultation))) {
                    if (response.getPayload().getConference() != null) {
                        appList.addAll(response.getPayload().getConference());

                    }
                } else if (mSelectedScheduleType.equalsIgnoreCase(getString(R.string.select_appointment))) {
                    if (response.getPayload().getAppointment() != null) {
                        List appointmentList = getAppointments(response.getPayload().getAppointment());
                        if (appointmentList != null && appointmentList.size() > 0) {
                            appList.addAll(appointmentList);
                        }
                    }
                } else if (mSelectedScheduleType.equalsIgnoreCase(getString(R.string.select_home_visit))) {
                    if (response.getPayload().getHomevisit() != null) {
                        appList.addAll(response.getPayload().getHomevisit());

                    }
                } else if (mSelectedScheduleType.equalsIgnoreCase(getString(R.string.select_event))) {
                    if (response.getPayload().getEvents() != null) {
                        appList.addAll(response.getPayload().getEvents());

                    }
                } else if (mSelectedScheduleType.equalsIgnoreCase(getString(R.string.select_group_event))) {
                    if (response.getPayload().getGroupevents() != null) {
                        appList.addAll(response.getPayload().getGroupevents());

                    }
                } else {
                    if (response.getPayload().getConference() != null) {
                        appList.addAll(response.getPayload().getConference());

                    }
                    if (response.getPayload().getAppointment() != null) {
                        List appointmentList = getAppointments(response.getPayload().getAppointment());
                        if (appointmentList != null && appointmentList.size() > 0) {
                            appList.addAll(appointmentList);
                        }

                    }
                    if (response.getPayload().getHomevisit() != null) {
                        appList.addAll(response.getPayload().getHomevisit());

                    }
                    if (response.getPayload().getEvents() != null) {
                        appList.addAll(response.getPayload().getEvents());

                    }
                    if (response.getPayload().getGroupevents() != null) {
                        appList.addAll(response.getPayload().getGroupevents());

                    }
                }
            }


        } catch (Exception e) {
            ELog.e(TAG, "Exception in getScheduleList", e);
        }

        return sortList(appList);
    }

    // History is sorted newest first, upcoming oldest first
    private ArrayList sortList(ArrayList dataList) {
        // Each item's start time comes from its type's field, or 0 when absent or empty, so
        // timeless items sort first in upcoming and last in history. Example: times 300, 100, 200
        // sort to 100, 200, 300 for upcoming and 300, 200, 100 for history. Equal times compare as
        // 0, and Collections.sort is stable, so ties keep the order getScheduleList added them in.
        try {
            if (dataList != null) {
                Collections.sort(dataList, new Comparator<Object>() {
                    public int compare(Object p1, Object p2) {


                        long p1timeStamp = 0, p2timeStamp = 0;
                        if (p1 instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                            ScheduleResponse.PayloadBean.ConferenceBean conferenceBean = (ScheduleResponse.PayloadBean.ConferenceBean) p1;
                            if (conferenceBean != null && conferenceBean.getStartDateTime() != null && !conferenceBean.getStartDateTime().equals("")) {
                                p1timeStamp = Long.parseLong(conferenceBean.getStartDateTime());
                            }
                        } else if (p1 instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                            ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = (ScheduleResponse.PayloadBean.AppointmentBean) p1;
                            if (appointmentBean != null && appointmentBean.getSlotList() != null && appointmentBean.getSlotList().size() > 0 && appointmentBean.getSlotList().get(0).getStartDateTime() != null && !appointmentBean.getSlotList().get(0).getStartDateTime().equals("")) {
                                p1timeStamp = Long.parseLong(appointmentBean.getSlotList().get(0).getStartDateTime());
                            }
                        } else if (p1 instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                            ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) p1;
                            if (homevisitBean != null && homevisitBean.getScheduleStartDateTime() != null && !homevisitBean.getScheduleStartDateTime().equals("")) {
                                p1timeStamp = Long.parseLong(homevisitBean.getScheduleStartDateTime());
                            }
                        } else if (p1 instanceof ScheduleResponse.PayloadBean.EventsBean) {
                            ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) p1;
                            if (eventsBean != null && eventsBean.getScheduleStartDateTime() != null && !eventsBean.getScheduleStartDateTime().equals("")) {
                                p1timeStamp = Long.parseLong(eventsBean.getScheduleStartDateTime());
                            }
                        } else if (p1 instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
                            ScheduleResponse.PayloadBean.GroupEventsBean groupEventsBean = (ScheduleResponse.PayloadBean.GroupEventsBean) p1;
                            if (groupEventsBean != null && groupEventsBean.getScheduleStartDateTime() != null && !groupEventsBean.getScheduleStartDateTime().equals("")) {
                                p1timeStamp = Long.parseLong(groupEventsBean.getScheduleStartDateTime());

                            }
                        }

                        if (p2 instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                            ScheduleResponse.PayloadBean.ConferenceBean conferenceBean = (ScheduleResponse.PayloadBean.ConferenceBean) p2;
                            if (conferenceBean != null && conferenceBean.getStartDateTime() != null && !conferenceBean.getStartDateTime().equals("")) {
                                p2timeStamp = Long.parseLong(conferenceBean.getStartDateTime());
                            }
                        } else if (p2 instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                            ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = (ScheduleResponse.PayloadBean.AppointmentBean) p2;
                            if (appointmentBean != null && appointmentBean.getSlotList() != null && appointmentBean.getSlotList().size() > 0 && appointmentBean.getSlotList().get(0).getStartDateTime() != null && !appointmentBean.getSlotList().get(0).getStartDateTime().equals("")) {
                                p2timeStamp = Long.parseLong(appointmentBean.getSlotList().get(0).getStartDateTime());
                            }
                        } else if (p2 instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                            ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) p2;
                            if (homevisitBean != null && homevisitBean.getScheduleStartDateTime() != null && !homevisitBean.getScheduleStartDateTime().equals("")) {
                                p2timeStamp = Long.parseLong(homevisitBean.getScheduleStartDateTime());
                            }
                        } else if (p2 instanceof ScheduleResponse.PayloadBean.EventsBean) {
                            ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) p2;
                            if (eventsBean != null && eventsBean.getScheduleStartDateTime() != null && !eventsBean.getScheduleStartDateTime().equals("")) {
                                p2timeStamp = Long.parseLong(eventsBean.getScheduleStartDateTime());
                            }
                        } else if (p2 instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
                            ScheduleResponse.PayloadBean.GroupEventsBean groupEventsBean = (ScheduleResponse.PayloadBean.GroupEventsBean) p2;
                            if (groupEventsBean != null && groupEventsBean.getScheduleStartDateTime() != null && !groupEventsBean.getScheduleStartDateTime().equals("")) {
                                p2timeStamp = Long.parseLong(groupEventsBean.getScheduleStartDateTime());

                            }
                        }
                        if (p1timeStamp == p2timeStamp) {
                            return 0;
                        }
                        // The direction is read from selectedType at sort time; loadUIContent
                        // sorts inside the branch chosen by that same field, so the order matches
                        // the tab being drawn.
                        if (selectedType.equalsIgnoreCase(SCHEDULE_HISTORY)) {
                            return (p1timeStamp > p2timeStamp) ? -1 : 1;
                        } else {

                            return (p1timeStamp < p2timeStamp) ? -1 : 1;
                        }

                    }
                });
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in sortList", e);
        }
        return dataList;
    }

    /**
     * get distinctive appointments
     */
    private List getAppointments(List<ScheduleResponse.PayloadBean.AppointmentBean> appointmentList) {
        // Flattens appointments into one bean per slot, copying the owner fields and holding just
        // that slot. A slot is kept only when the appointment's user or the slot's patient is the
        // logged-in user, and only the first slot with a given calendar event id survives across
        // all appointments. Example: appointment A of user 5 with slots for events 11 and 12, and
        // appointment B whose slot for event 11 names patient 5, give A/11 and A/12; B/11 is
        // dropped.
        List dataList = new ArrayList();
        List seenEventIds = new ArrayList();
        if (appointmentList != null && appointmentList.size() > 0) {
            try {
                ScheduleResponse.PayloadBean.AppointmentBean appointmentBean;
                for (int i = 0; i < appointmentList.size(); i++) {
                    if (appointmentList.get(i).getSlotList() != null && appointmentList.get(i).getSlotList().size() > 0) {
                        for (int j = 0; j < appointmentList.get(i).getSlotList().size(); j++) {
                            appointmentBean = new ScheduleResponse.PayloadBean.AppointmentBean();
                            // loginModel must be set here; if it is null the exception is caught
                            // and an empty or partial list is returned.
                            if (appointmentList.get(i).getUserID() == loginModel.getUserID() || appointmentList.get(i).getSlotList().get(j).getPatientID() == loginModel.getUserID()) {
                                if (!seenEventIds.contains(appointmentList.get(i).getSlotList().get(j).getCalendarEventID())) {

                                    appointmentBean.setUserID(appointmentList.get(i).getUserID());
                                    appointmentBean.setClientID(appointmentList.get(i).getClientID());
                                    appointmentBean.setOrgNodeID(appointmentList.get(i).getOrgNodeID());
                                    appointmentBean.setFirstName(appointmentList.get(i).getFirstName());
                                    appointmentBean.setLastName(appointmentList.get(i).getLastName());
                                    appointmentBean.setSpecialization(appointmentList.get(i).getSpecialization());
                                    appointmentBean.setUserType(appointmentList.get(i).getUserType());
                                    List aptSlot = new ArrayList();
                                    aptSlot.add(appointmentList.get(i).getSlotList().get(j));
                                    appointmentBean.setSlotList(aptSlot);
                                    dataList.add(appointmentBean);
                                    seenEventIds.add(appointmentList.get(i).getSlotList().get(j).getCalendarEventID());
                                }

                            }

                        }
                    }
                }

            } catch (Exception e) {
                ELog.e(TAG, "Exception in getAppointments", e);
            }
        }
        return dataList;
    }

    /**
     * itemName and clickType come from ScheduleAdapter1, and these case labels must match the
     * strings it passes. For a video consultation, button 1 opens the details screen and button 2
     * starts the join flow. Every other type only handles button 1.
     */
    @Override
    public void onItemClick(String itemName, int clickType, int position, Object object) {
        switch (itemName) {
            case "Video Consultation":
                // Kept in the field because the join flow reads it later in
                // startVideoConsultation, after the asynchronous room request and the permission
                // prompt.
                conferenceBean = (ScheduleResponse.PayloadBean.ConferenceBean) object;
                switch (clickType) {
                    case ScheduleAdapter1.CLICK_LIST_ITEM:
                        Intent intent = new Intent(mContext, VideoConsultationDetailsActivity.class);
                        // The details screen receives the conference id as scheduleId together
                        // with the calendar event id.
                        intent.putExtra("scheduleId", conferenceBean.getConferenceID());
                        intent.putExtra("calendarEventId", conferenceBean.getCalendarEventID());
                        startActivity(intent);
                        break;

                    case ScheduleAdapter1.CLICK_JOIN_VIDEO_CONSULTATION:
                        getVideoConferenceDetails((ScheduleResponse.PayloadBean.ConferenceBean) object);
                        break;
                }
                break;

            case "Appointment":
                switch (clickType) {
                    case ScheduleAdapter1.CLICK_LIST_ITEM:
                        // Appointment rows hold exactly one slot after getAppointments, so slot 0
                        // carries the event id the details screen needs.
                        ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = (ScheduleResponse.PayloadBean.AppointmentBean) object;
                        Intent intentt = new Intent(mContext, AppointmentDetailsActivity.class);
                        intentt.putExtra("scheduleId", appointmentBean.getSlotList().get(0).getCalendarEventID());
                        startActivity(intentt);
                        break;
                }
                break;

            case "Home Visit":
                switch (clickType) {
                    case ScheduleAdapter1.CLICK_LIST_ITEM:
                        Intent intentHome;
                        ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) object;
                        intentHome = new Intent(mContext, HomeVisitDetailsActivity.class);
                        intentHome.putExtra("scheduleId", homevisitBean.getCalendarEventID());
                        startActivity(intentHome);
                        break;
                }
                break;

            case "Event":
                switch (clickType) {
                    case ScheduleAdapter1.CLICK_LIST_ITEM:
                        ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) object;
                        Intent intentl = new Intent(mContext, EventDetailsActivity.class);
                        // Events also pass their repeat id, so the details screen can tell one
                        // occurrence of a repeating event from another.
                        intentl.putExtra("scheduleId", eventsBean.getCalendarEventID());
                        intentl.putExtra("eventRepeatId", eventsBean.getEventRepeatID());
                        startActivity(intentl);
                        break;
                }
                break;

            case "PHONE CALL_SLOT":
            case "PHONE CALL_NOSLOT":
                switch (clickType) {
                    case ScheduleAdapter1.CLICK_LIST_ITEM:
                        // Both labels come from group event rows and are cast to GroupEventsBean;
                        // other click types on these rows are ignored.
                        ScheduleResponse.PayloadBean.GroupEventsBean groupEventsBean = (ScheduleResponse.PayloadBean.GroupEventsBean) object;
                        Intent intentg = new Intent(mContext, GroupEventDetailsActivity.class);
                        intentg.putExtra("scheduleId", groupEventsBean.getCalendarEventID());
                        startActivity(intentg);
                        break;
                }
                break;

        }

    }

    private void getVideoConferenceDetails(ScheduleResponse.PayloadBean.ConferenceBean conferenceBean) {
        // Needs a non-zero stored user id and a connection; otherwise ErrorHandlerCode reports the
        // no-internet message and nothing is requested. The request uses loginModel's ids and the
        // tapped conference id, and its reply arrives in showResult or onDisplayMessage.
        if (SessionManagement.getUserData(mContext).getUserID() != 0 && SessionManagement.checkConnection(getActivity())) {
            SessionManagement.showProgressDialog(mContext);
            schedulePresenter.conferenceRoom(ApiRequestCode.GET_VIDEO_CONSULTATION_ROOM_DETAILS, disposable, String.valueOf(loginModel.getUserID()),
                    String.valueOf(loginModel.getClientID()), String.valueOf(conferenceBean.getConferenceID()));
        } else {
            new ErrorHandlerCode(getActivity(), 600, getActivity().getString(R.string.no_internet_perform_action));
        }
    }

    private void checkPermission() {
        // Picks the permission set for the SDK level, newest first. The list named granted
        // collects the permissions still not granted; if there are any, the whole set is requested
        // under code 7001, which onRequestPermissionsResult checks, otherwise the call starts at
        // once.
        if (Build.VERSION.SDK_INT >= 34) {
            List<String> granted = new ArrayList<>();

            for (String permission : mPermissionsFrom34) {
                int permissionCheck = ActivityCompat.checkSelfPermission(mContext, permission);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                }
            }
            if (granted.size() > 0) {
                requestPermissions(mPermissionsFrom34, 7001);
            } else {
                startVideoConsultation();
            }
        } else if (Build.VERSION.SDK_INT >= 33) {
            List<String> granted = new ArrayList<>();

            for (String permission : mPermissionsFrom33) {
                int permissionCheck = ActivityCompat.checkSelfPermission(mContext, permission);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                }
            }
            if (granted.size() > 0) {
                requestPermissions(mPermissionsFrom33, 7001);
            } else {
                startVideoConsultation();
            }
        } else if (Build.VERSION.SDK_INT >= 31) {
            List<String> granted = new ArrayList<>();

            for (String permission : mPermissionsFrom31) {
                int permissionCheck = ActivityCompat.checkSelfPermission(mContext, permission);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                }
            }
            if (granted.size() > 0) {
                requestPermissions(mPermissionsFrom31, 7001);
            } else {
                startVideoConsultation();
            }
        } else {
            List<String> granted = new ArrayList<>();

            for (String permission : mPermissions) {
                int permissionCheck = ActivityCompat.checkSelfPermission(mContext, permission);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                }
            }
            if (granted.size() > 0) {
                requestPermissions(mPermissions, 7001);
            } else {
                startVideoConsultation();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The call starts only when the camera, microphone, phone state and bluetooth entries are
        // granted; storage, media and notification results do not block it.
        if (requestCode == 7001) {
            if (SessionManagement.callPermissionsGranted(permissions, grantResults)) {
                startVideoConsultation();
            } else {
                SessionManagement.showToast(mContext, getString(R.string.permission_denied_not_able_to_start_video_consultation));
            }
        }
    }

    private void startVideoConsultation() {
        try {
            // Relies on conferenceRoom from showResult and conferenceBean from onItemClick.
            // patientId is the first patient attendee's id, or 0. Exceptions are printed and no
            // screen opens.
            int patientId = 0;
            if (conferenceBean != null) {
                patientId = getPatientId((conferenceBean.getAttendees()));

            }
            // The library name, compared without case, picks the screen: chime and zoom go to
            // their own activities, vidyo2 opens the room screen from its meeting details, and any
            // other name opens the room screen with the payload's top-level host, display name and
            // room name.
            if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("chime")) {
                joinChimeVideo(conferenceBean.getConferenceID(), conferenceRoom.getPayload().getChimeMeetingDetails());
            } else if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("zoom")) {
                joinZoomVideo(conferenceBean.getConferenceID(), conferenceRoom.getPayload().getZoomVideoDetails());
            } else if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("vidyo2")) {

                // For vidyo2, nothing opens when the payload has no meeting details.
                if (conferenceRoom.getPayload().getVidyo2MeetingDetails() != null) {
                    startActivity(new Intent(mContext, VideoConferenceRoomActivity.class)
                            .putExtra("vidyoHost", conferenceRoom.getPayload().getVidyo2MeetingDetails().getHost())
                            .putExtra("vidyoToken", conferenceRoom.getPayload().getVidyoToken())
                            .putExtra("displayName", conferenceRoom.getPayload().getVidyo2MeetingDetails().getDisplayName())
                            .putExtra("patientId", patientId)
                            .putExtra("clientId", SessionManagement.getClientId(mContext))
                            .putExtra("conferenceId", conferenceRoom.getPayload().getVidyo2MeetingDetails().getConferenceID())
                            .putExtra("calendarEventId", conferenceBean.getCalendarEventID())
                            .putExtra("videoLibraryName", conferenceRoom.getPayload().getLibrary())
                            .putExtra("roomKey", conferenceRoom.getPayload().getVidyo2MeetingDetails().getRoomKey())
                            .putExtra("roomName", conferenceRoom.getPayload().getVidyo2MeetingDetails().getRoomName()));
                }
            } else {
                startActivity(new Intent(mContext, VideoConferenceRoomActivity.class)
                        .putExtra("vidyoHost", conferenceRoom.getPayload().getVidyoHost())
                        .putExtra("vidyoToken", conferenceRoom.getPayload().getVidyoToken())
                        .putExtra("displayName", conferenceRoom.getPayload().getDisplayName())
                        .putExtra("patientId", patientId)
                        .putExtra("clientId", SessionManagement.getClientId(mContext))
                        .putExtra("conferenceId", conferenceBean.getConferenceID())
                        .putExtra("calendarEventId", conferenceBean.getCalendarEventID())
                        .putExtra("videoLibraryName", conferenceRoom.getPayload().getLibrary())
                        .putExtra("roomName", conferenceRoom.getPayload().getRoomName()));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Every search word has to match one of the item's fields
    private ArrayList getFilterList(List list, String searchText) {
        // Search words come from Convert.storeStringAsArrayStr with a space separator. Per word
        // the test is a case-insensitive contains on the type's fields: names and title for
        // conferences, names for appointments, attendee names and event name for home visits,
        // event name for events and group events. The inner loop stops at the first miss, so
        // counter reaches the word count only when every word matched. Example: a conference
        // titled Weekly checkup is kept for "week check" but not for "week dental".
        ArrayList dataList = new ArrayList();
        try {
            String[] mSearchStrArray = Convert.storeStringAsArrayStr(searchText, " ");
            if (list != null) {

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                        ScheduleResponse.PayloadBean.ConferenceBean conferenceBean = (ScheduleResponse.PayloadBean.ConferenceBean) list.get(i);
                        int counter = 0;
                        for (int j = 0; j < mSearchStrArray.length; j++) {
                            String s = mSearchStrArray[j].trim();
                            if (conferenceBean.getFirstName().toUpperCase().contains(s.toUpperCase()) || conferenceBean.getLastName().toUpperCase().contains(s.toUpperCase()) ||
                                    conferenceBean.getTitle().toUpperCase().contains(s.toUpperCase())) {
                                counter++;
                            } else {
                                break;
                            }
                        }
                        if (counter == mSearchStrArray.length) {
                            dataList.add(conferenceBean);
                        }
                    } else if (list.get(i) instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                        ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = (ScheduleResponse.PayloadBean.AppointmentBean) list.get(i);
                        int counter = 0;
                        for (int j = 0; j < mSearchStrArray.length; j++) {
                            String s = mSearchStrArray[j].trim();
                            if (appointmentBean.getFirstName().toUpperCase().contains(s.toUpperCase()) || appointmentBean.getLastName().toUpperCase().contains(s.toUpperCase())) {
                                counter++;
                            } else {
                                break;
                            }
                        }
                        if (counter == mSearchStrArray.length) {
                            dataList.add(appointmentBean);
                        }
                    } else if (list.get(i) instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                        ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) list.get(i);
                        int counter = 0;
                        for (int j = 0; j < mSearchStrArray.length; j++) {
                            String s = mSearchStrArray[j].trim();
                            if (homevisitBean.getAttendeeFirstName().toUpperCase().contains(s.toUpperCase()) || homevisitBean.getAttendeeLastName().toUpperCase().contains(s.toUpperCase())
                                    || homevisitBean.getCalendarEventName().toUpperCase().contains(s.toUpperCase())) {
                                counter++;
                            } else {
                                break;
                            }
                        }
                        if (counter == mSearchStrArray.length) {
                            dataList.add(homevisitBean);
                        }
                    } else if (list.get(i) instanceof ScheduleResponse.PayloadBean.EventsBean) {
                        ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) list.get(i);
                        int counter = 0;
                        for (int j = 0; j < mSearchStrArray.length; j++) {
                            String s = mSearchStrArray[j].trim();
                            if (eventsBean.getCalendarEventName().toUpperCase().contains(s.toUpperCase())) {
                                counter++;
                            } else {
                                break;
                            }
                        }
                        if (counter == mSearchStrArray.length) {
                            dataList.add(eventsBean);
                        }
                    } else if (list.get(i) instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
                        ScheduleResponse.PayloadBean.GroupEventsBean groupEventsBean = (ScheduleResponse.PayloadBean.GroupEventsBean) list.get(i);
                        int counter = 0;
                        for (int j = 0; j < mSearchStrArray.length; j++) {
                            String s = mSearchStrArray[j].trim();
                            if (groupEventsBean.getCalendarEventName().toUpperCase().contains(s.toUpperCase())) {
                                counter++;
                            } else {
                                break;
                            }
                        }
                        if (counter == mSearchStrArray.length) {
                            dataList.add(groupEventsBean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A null field throws, and the items matched before it are returned.
            ELog.e(TAG, "Exception in getFilterDataList", e);
        }
        return dataList;
    }

    private ArrayList getFilterList1(List list, String searchText) {
        ArrayList dataList = new ArrayList();
        if (list != null) {
            try {
                if (searchText.isEmpty()) {
                    dataList = (ArrayList) list;
                }

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                        ScheduleResponse.PayloadBean.ConferenceBean conferenceBean = (ScheduleResponse.PayloadBean.ConferenceBean) list.get(i);
                        String name = conferenceBean.getFirstName() + " " + conferenceBean.getLastName();
                        if (conferenceBean.getFirstName().contains(searchText) || conferenceBean.getLastName().contains(searchText) ||
                                name.equalsIgnoreCase(searchText) || conferenceBean.getTitle().toLowerCase().contains(searchText.toLowerCase())) {
                            dataList.add(conferenceBean);
                        }
                    } else if (list.get(i) instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                        ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = (ScheduleResponse.PayloadBean.AppointmentBean) list.get(i);
                        String name = appointmentBean.getFirstName() + " " + appointmentBean.getLastName();
                        if (appointmentBean.getFirstName().contains(searchText) || appointmentBean.getLastName().contains(searchText) ||
                                name.contains(searchText)) {
                            dataList.add(appointmentBean);
                        }
                    } else if (list.get(i) instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                        ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) list.get(i);
                        String name = homevisitBean.getAttendeeFirstName() + " " + homevisitBean.getAttendeeLastName();
                        if (homevisitBean.getAttendeeFirstName().contains(searchText) || homevisitBean.getAttendeeLastName().contains(searchText) ||
                                name.contains(searchText) || homevisitBean.getCalendarEventName().contains(searchText)) {
                            dataList.add(homevisitBean);
                        }
                    } else if (list.get(i) instanceof ScheduleResponse.PayloadBean.EventsBean) {
                        ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) list.get(i);
                        if (eventsBean.getCalendarEventName().contains(searchText)) {
                            dataList.add(eventsBean);
                        }
                    } else if (list.get(i) instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
                        ScheduleResponse.PayloadBean.GroupEventsBean groupEventsBean = (ScheduleResponse.PayloadBean.GroupEventsBean) list.get(i);
                        if (groupEventsBean.getCalendarEventName().contains(searchText)) {
                            dataList.add(groupEventsBean);
                        }
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in getFilterDataList", e);
            }
        }

        return dataList;
    }

    /**
     * Returns the user id of the first non-null attendee whose user type is the patient role, or 0
     * when the list is null or empty or holds no patient. Example: attendees doctor 7, patient 42
     * and patient 43 give 42.
     */
    private int getPatientId(List<ScheduleResponse.PayloadBean.ConferenceBean.AttendeesBean> attendees) {
        if (attendees != null && attendees.size() > 0) {
            for (int i = 0; i < attendees.size(); i++) {
                if (attendees.get(i) != null && attendees.get(i).getUserTypeID() == Constants.UserType.ROLE_PATIENT) {
                    return attendees.get(i).getUserID();
                }
            }
        }
        return 0;
    }

    @Subscribe
    public void UpdateConfirmation(Events.UpdateScheduleCalender activityFragmentMessage) {

    }
}
