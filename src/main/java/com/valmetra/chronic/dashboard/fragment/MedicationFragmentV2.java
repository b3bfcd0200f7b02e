/*
 * Shows a patient's medication schedule in two tabs, upcoming and history, each backed by its own
 * RecyclerView, adapter, parsed model and grouped list. A fetch first redraws from locally stored
 * JSON through loadUIContent, then asks the presenter for fresh data; results and errors come back
 * through the IResultView callbacks keyed by request code. Raw prescriptions are flattened into
 * time slots that group every timing sharing the same start instant, sorted ascending for upcoming
 * and descending for history. EventBus events drive calendar bounds and markers, scrolling to a
 * picked date, retry on reconnect and showing the acknowledge view; adapter clicks build and
 * submit mark-as-taken requests.
 */
package com.valmetra.chronic.dashboard.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.SuccessMessageResponse;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseFragment;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.common.PillStatus;
import com.valmetra.chronic.dashboard.adapter.DashboardPillDetailsAdapter;
import com.valmetra.chronic.dashboard.adapter.PatientMedicationAdapterV2;
import com.valmetra.chronic.dashboard.model.MedScheduleList;
import com.valmetra.chronic.dashboard.model.MedicationTakenRequest;
import com.valmetra.chronic.dashboard.model.MedicationTakenRequest.UpdateLogs;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.model.MedicationList;
import com.valmetra.chronic.patient.model.MedicationModelV2;
import com.valmetra.chronic.patient.model.MedicationTimings;
import com.valmetra.chronic.patient.model.PrescriptionList;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the network result sink, the retry click handler and the adapters' click callback, so
 * all three paths end in getDataFromWebService or submitMedicationTaken.
 */
public class MedicationFragmentV2 extends BaseFragment implements IResultView, View.OnClickListener, PatientMedicationAdapterV2.IItemClickCallback {
    private final String TAG = "MedicationFragmentV2";
    private final String UPCOMING = "UPCOMING";
    private final String HISTORY = "HISTORY";
    /**
     * Decides which tab every method works on: fetching, loading, sorting, scrolling, calendar
     * bounds and error routing all branch on it, with any value other than HISTORY treated as
     * upcoming.
     */
    private String selectedType = UPCOMING;
    /**
     * One window in days used in three places: the fetch request, the key for the locally stored
     * response and the calendar's allowed range on either side of today.
     */
    private final int noOfDays = 90;

    private SwipeRefreshLayout mSwipeToRefreshMedication;
    private TabLayout mTabs;
    private RecyclerView mRcyMedicationUpcoming, mRcyMedicationHistory;
    private LinearLayout mLlContent, mLlError, mLlRetry;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails, mTextClock;

    /**
     * Replaced on each loadUIContent call by the JSON parsed from local storage, so
     * onDisplayMessage's null checks reflect whether that parse produced a model.
     */
    private MedicationModelV2 medicationModelUpcoming, medicationModelHistory;
    /**
     * Raw lists that hold only MedScheduleList items built by getMedicationList; they are cast
     * back to MedScheduleList when read.
     */
    private List medicationUpcomingList, medicationHistoryList;
    private PatientMedicationAdapterV2 medicationAdapterUpcoming, medicationAdapterHistory;

    /**
     * A true network status clicks the retry view programmatically, which runs onClick and a
     * non-silent fetch for the current tab.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber event) {
        try {
            if (event.getNetworkStatus()) {
                mLlRetry.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both this method and getCalendarView subscribe to the same event type, so one posted
     * calendar event reaches both handlers.
     */
    @Subscribe
    public void getSelectedDate(Events.MedicationCalendarSubscriber event) {
        try {
            Log.e(TAG, "Selected Date = " + event.getSelectedDate());
            gotoSelectedDateIndex(event.getSelectedDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The calendar range is clamped around today by noOfDays. With 90 days, history allows today
     * minus 90 through today, and upcoming allows today through today plus 90.
     */
    @Subscribe
    public void getCalendarView(Events.MedicationCalendarSubscriber event) {
        try {
            CalendarView calendarView = event.getCalendarView();
            if (selectedType.equalsIgnoreCase(HISTORY)) {
                calendarView.setMaximumDate(Calendar.getInstance());

                Calendar minimumDateCalendar = Calendar.getInstance();
                minimumDateCalendar.add(Calendar.DATE, -noOfDays);
                calendarView.setMinimumDate(minimumDateCalendar);

                // Markers come from whichever list the last loadUIContent built for that tab, so
                // they are empty until that tab has been loaded.
                setCalendarEvents(calendarView, medicationHistoryList);
            } else {
                calendarView.setMinimumDate(Calendar.getInstance());

                Calendar maximumDateCalendar = Calendar.getInstance();
                maximumDateCalendar.add(Calendar.DATE, noOfDays);
                calendarView.setMaximumDate(maximumDateCalendar);

                setCalendarEvents(calendarView, medicationUpcomingList);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getCalendarView", e);
        }
    }

    /**
     * Adds one marker per time slot at its start time. Several slots on the same day give several
     * EventDay entries for that date. A null or empty list clears the markers by passing an empty
     * list.
     */
    private void setCalendarEvents(CalendarView calendarView, List medicationList) {
        try {
            List<EventDay> events = new ArrayList<>();
            if (medicationList != null && medicationList.size() > 0) {
                for (int i = 0; i < medicationList.size(); i++) {
                    MedScheduleList item = (MedScheduleList) medicationList.get(i);
                    if (item != null) {
                        Calendar calendar = Calendar.getInstance();
                        // getStartTime holds epoch milliseconds set in getMedicationList, so the
                        // marker falls on that slot's calendar day in the device's default time
                        // zone.
                        calendar.setTime(DateUtils.millisecondsToDate(item.getStartTime()));
                        events.add(new EventDay(calendar, R.drawable.dr_circle_special_color_1));
                    }
                }
            }
            if (calendarView != null) {
                calendarView.setEvents(events);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in setCalendarEvents", e);
        }
    }

    /**
     * Scrolls the visible tab's list to the first slot matching the picked date. Item casts assume
     * the lists hold only MedScheduleList.
     */
    private void gotoSelectedDateIndex(long selectedTime) {
        try {
            if (selectedType.equalsIgnoreCase(HISTORY)) {
                // History is sorted newest first, so compare against the end of the selected day
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(selectedTime);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                long selectedTimeMilli = calendar.getTimeInMillis();

                if (medicationHistoryList != null && medicationHistoryList.size() > 0) {
                    for (int i = 0; i < medicationHistoryList.size(); i++) {
                        MedScheduleList item = (MedScheduleList) medicationHistoryList.get(i);
                        // Because the list is descending, the first slot before the end of the
                        // picked day is the latest slot on or before that day. For slots on days
                        // 12, 10 and 8 and a pick of day 11, it stops at the day-10 slot. If every
                        // slot is later, nothing scrolls.
                        if (item.getStartTime() < selectedTimeMilli) {
                            mRcyMedicationHistory.scrollToPosition(i);
                            break;
                        }
                    }
                }
            } else {
                if (medicationUpcomingList != null && medicationUpcomingList.size() > 0) {
                    for (int i = 0; i < medicationUpcomingList.size(); i++) {
                        MedScheduleList item = (MedScheduleList) medicationUpcomingList.get(i);
                        // The list is ascending, so the first slot strictly after the picked
                        // instant is chosen. A slot starting exactly at that instant is skipped,
                        // and nothing scrolls if all slots are earlier.
                        if (item.getStartTime() > selectedTime) {
                            mRcyMedicationUpcoming.scrollToPosition(i);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in gotoSelectedDateIndex", e);
        }
    }

    /**
     * Only inflates and wires views; the first fetch happens in onStart, after the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_medication_v1, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        mTabs = rootView.findViewById(R.id.tabs);
        mRcyMedicationUpcoming = rootView.findViewById(R.id.rcyMedicationUpcoming);
        // Each RecyclerView gets its own LayoutManager because one LayoutManager instance cannot
        // be attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcyMedicationUpcoming.setLayoutManager(linearLayoutManager);
        mRcyMedicationUpcoming.addItemDecoration(new VerticalSpaceItemDecoration(mContext));

        mRcyMedicationHistory = rootView.findViewById(R.id.rcyMedicationHistory);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcyMedicationHistory.setLayoutManager(linearLayoutManager2);
        mRcyMedicationHistory.addItemDecoration(new VerticalSpaceItemDecoration(mContext));
        mLlContent = rootView.findViewById(R.id.llContent);
        mImgError = rootView.findViewById(R.id.imgError);
        mTvErrorMessage = rootView.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = rootView.findViewById(R.id.tvErrorDetails);
        mLlRetry = rootView.findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = rootView.findViewById(R.id.llError);
        mSwipeToRefreshMedication = rootView.findViewById(R.id.swipeToRefreshMedication);

        // Tab positions 0 and 1 map to UPCOMING and HISTORY in updateType, so tab order here must
        // match that switch.
        if (mTabs != null) {
            mTabs.removeAllTabs();
            mTabs.addTab(mTabs.newTab().setText(R.string.active_medication));
            mTabs.addTab(mTabs.newTab().setText(R.string.inactive_medications));
        }
        Infrastructure.setFontStyle(mContext, mTabs);
        // The listener is registered after the tabs are added, so building the tabs does not start
        // a fetch. Later tab changes reset selectedType and refetch.
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateType(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Adapters start with no data and are filled through setData in loadUIContent; the
        // fragment itself receives their click callbacks.
        medicationAdapterUpcoming = new PatientMedicationAdapterV2(mContext, null, this);
        mRcyMedicationUpcoming.setAdapter(medicationAdapterUpcoming);

        medicationAdapterHistory = new PatientMedicationAdapterV2(mContext, null, this);
        mRcyMedicationHistory.setAdapter(medicationAdapterHistory);

        mTextClock = rootView.findViewById(R.id.textClock);
        // The clock view acts as a timer: every change to its displayed text triggers a silent
        // refetch, without a progress dialog, of the current tab.
        mTextClock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {
                    getDataFromWebService(true);
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in afterTextChanged", e);
                }
            }
        });

        mSwipeToRefreshMedication.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once because getDataFromWebService(false) shows
                // the shared progress dialog instead.
                mSwipeToRefreshMedication.setRefreshing(false);
                getDataFromWebService(false);
            }
        });
    }

    /**
     * Refetches every time the fragment becomes visible, so returning to it always redraws stored
     * data and then requests fresh data.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDataFromWebService(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Closes any progress dialog left open by a request whose callback has not arrived
            // before the fragment stops.
            SessionManagement.dismissProgressDialog();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Routes each response by request code. Medication fetches store the response, but
     * loadUIContent then replaces the model with the JSON read from local storage for that request
     * code. Unknown codes go to the base class.
     */
    @Override
    public void showResult(Object response, int requestCode) {
        SessionManagement.dismissProgressDialog();
        try {
            if (requestCode == Constants.ApiRequestCode.GET_MEDICATION_FOR_UPCOMING) {
                medicationModelUpcoming = (MedicationModelV2) response;
                loadUIContent(true);

            } else if (requestCode == Constants.ApiRequestCode.GET_MEDICATION_FOR_HISTORY) {
                medicationModelHistory = (MedicationModelV2) response;
                loadUIContent(true);

            } else if (requestCode == ApiRequestCode.MEDICATION_SUBMIT) {

                try {
                    SuccessMessageResponse Response = (SuccessMessageResponse) response;
                    if (Response != null) {
                        // A submit counts as successful only on status "SUCCESS" in any case; the
                        // server message is toasted if present, then the list is refetched so
                        // taken doses show their new status.
                        if (Response.getStatus() != null && Response.getStatus().equalsIgnoreCase("SUCCESS")) {
                            if (Response.getPayload().getMessage() != null) {
                                SessionManagement.showToast(mContext, Response.getPayload().getMessage());
                            }

                            getDataFromWebService(false);
                        } else {
                            // On failure, the server's exception message is preferred and the
                            // generic server error string is the fallback, both passed with code
                            // 901.
                            if (Response.getException() != null && Response.getException().getMessage() != null) {
                                new ErrorHandlerCode(mContext, 901, Response.getException().getMessage());
                            } else {
                                new ErrorHandlerCode(mContext, 901, mContext.getString(R.string.server_error));
                            }
                        }
                    } else {
                        new ErrorHandlerCode(mContext, 901, mContext.getString(R.string.server_error));
                    }

                } catch (Exception ie) {
                    ELog.e(TAG, "Exception in showResult GET_NOTIFICATION_COUNT", ie);
                }
            } else {
                super.showResult(response, requestCode);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showResult" + e);
        }
    }

    /**
     * For medication fetches, the full error panel with retry is shown only when no model exists
     * for that tab. Otherwise a message is shown only if the failing request belongs to the
     * visible tab, so the error from a background tab is dropped.
     */
    @Override
    public void onDisplayMessage(String msg, int requestCode, int code) {
        SessionManagement.dismissProgressDialog();
        try {
            if (requestCode == Constants.ApiRequestCode.GET_MEDICATION_FOR_UPCOMING) {
                if (medicationModelUpcoming == null) {
                    setInfoView(code, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, msg, "", true);
                } else {
                    if (selectedType.equals(UPCOMING)) {
                        new ErrorHandlerCode(mContext, code, msg);
                    }
                }

            } else if (requestCode == Constants.ApiRequestCode.GET_MEDICATION_FOR_HISTORY) {
                if (medicationModelHistory == null) {
                    setInfoView(code, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, msg, "", true);
                } else {
                    if (selectedType.equals(HISTORY)) {
                        new ErrorHandlerCode(mContext, code, msg);
                    }
                }
            } else if (requestCode == ApiRequestCode.MEDICATION_SUBMIT) {
                new ErrorHandlerCode(mContext, code, msg);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onDisplayMessage" + e);
        }
    }

    /**
     * The three request codes are handled the same way; any other code only dismisses the dialog.
     */
    @Override
    public void onNoInternet(String msg, int requestCode, int code) {
        SessionManagement.dismissProgressDialog();
        if (requestCode == Constants.ApiRequestCode.GET_MEDICATION_FOR_UPCOMING) {
            new ErrorHandlerCode(mContext, code, msg);
        } else if (requestCode == Constants.ApiRequestCode.GET_MEDICATION_FOR_HISTORY) {
            new ErrorHandlerCode(mContext, code, msg);
        } else if (requestCode == ApiRequestCode.MEDICATION_SUBMIT) {
            new ErrorHandlerCode(mContext, code, msg);
        }
    }

    /**
     * Medication responses arrive as single objects through showResult, so array results are
     * ignored.
     */
    @Override
    public void showArrayResult(List response, int requestCode) {

    }

    /**
     * Positions other than 0 or 1 fall back to UPCOMING; every call refetches with the progress
     * dialog.
     */
    private void updateType(int position) {
        switch (position) {
            case 0://Tab One
                selectedType = UPCOMING;
                break;
            case 1://Tab Two
                selectedType = HISTORY;
                break;
            default:
                selectedType = UPCOMING;
                break;
        }
        getDataFromWebService(false);
    }

    /**
     * The event carries a view that is shown on the upcoming tab and hidden on history, so marking
     * doses taken is only offered for upcoming slots.
     */
    @Subscribe
    public void UpdateAcknowledge(Events.UpdateAcknowledge event) {

        try {

            if (selectedType.equals(UPCOMING)) {
                event.isActive().setVisibility(LinearLayout.VISIBLE);
            } else {
                event.isActive().setVisibility(LinearLayout.GONE);
            }


        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }

    }

    /**
     * First redraws from stored data with errors suppressed, so the screen fills immediately; the
     * request then runs, and its callback calls loadUIContent again with errors enabled. isSilent
     * only controls the progress dialog.
     */
    private void getDataFromWebService(boolean isSilent) {
        try {
            loadUIContent(false);
            switch (selectedType) {
                case UPCOMING:
                    getUpcomingMedicationList(isSilent);
                    break;
                case HISTORY:
                    getHistoryMedicationList(isSilent);
                    break;
                default:
                    getUpcomingMedicationList(isSilent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUpcomingMedicationList(boolean isSilent) {
        try {
            if (!isSilent) {
                SessionManagement.showProgressDialog(mContext);
            }
            // The user id is passed twice; the two fetches differ only in request code and the
            // "YES" versus "NO" argument, with the same day window.
            mNurseGlobalPresenter.getMedicationV2(Constants.ApiRequestCode.GET_MEDICATION_FOR_UPCOMING, disposable, SessionManagement.getClientId(mContext), SessionManagement.getUserId(mContext), SessionManagement.getUserId(mContext), "YES", noOfDays);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getUpcomingMedicationList", e);
        }
    }

    private void getHistoryMedicationList(boolean isSilent) {
        try {
            if (!isSilent) {
                SessionManagement.showProgressDialog(mContext);
            }
            mNurseGlobalPresenter.getMedicationV2(Constants.ApiRequestCode.GET_MEDICATION_FOR_HISTORY, disposable, SessionManagement.getClientId(mContext), SessionManagement.getUserId(mContext), SessionManagement.getUserId(mContext), "NO", noOfDays);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getHistoryMedicationList", e);
        }
    }

    /**
     * Rebuilds the visible tab from the JSON stored under its request code, user id and day
     * window. Gson returns null for null input, which counts as a failure. With
     * isToShowErrorMessage false, a failure only hides the other tab's list and leaves the panels
     * as they were, so a missing cache shows no error before the request returns.
     */
    private void loadUIContent(boolean isToShowErrorMessage) {
        try {
            if (selectedType.equalsIgnoreCase(HISTORY)) {
                medicationModelHistory = new Gson().fromJson(databaseHelper.getTransactionDetails(mContext, Constants.ApiRequestCode.GET_MEDICATION_FOR_HISTORY, SessionManagement.getUserId(mContext), 0, 0, noOfDays), MedicationModelV2.class);
                // A null status throws inside equalsIgnoreCase; the outer catch logs it and the
                // screen is left unchanged.
                if (medicationModelHistory != null && medicationModelHistory.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (medicationModelHistory.getPayload() != null) {
                        // getMedicationList reads selectedType to decide sort direction, which
                        // matches here because this branch runs only for HISTORY.
                        medicationHistoryList = getMedicationList(medicationModelHistory.getPayload().getPrescriptionList());

                        if (medicationHistoryList != null && medicationHistoryList.size() > 0) {
                            //Show Data
                            setInfoViewSuccess(mLlContent, mLlError);
                            // Only one of the two RecyclerViews is visible at a time; each success
                            // path hides the other tab's list before showing its own.
                            mRcyMedicationUpcoming.setVisibility(View.GONE);
                            mRcyMedicationHistory.setVisibility(View.VISIBLE);
                            medicationAdapterHistory.setData(medicationHistoryList);
                            medicationAdapterHistory.notifyDataSetChanged();
                        } else {
                            //Show Error
                            setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_medication, getResources().getString(R.string.no_medications), "", false);
                        }
                    } else {
                        //Show Error
                        setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_medication, getResources().getString(R.string.no_medications), "", false);
                    }

                } else {
                    mRcyMedicationUpcoming.setVisibility(View.GONE);
                    // A failed parse or non-success status shows the server's exception code and
                    // message when present; otherwise it shows code 901 with the generic server
                    // error.
                    if (isToShowErrorMessage) {
                        if (medicationModelHistory != null && medicationModelHistory.getException() != null) {
                            //Show Error
                            setInfoView(medicationModelHistory.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, medicationModelHistory.getException().getMessage(), "", true);
                        } else {
                            //Show Error
                            setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getResources().getString(R.string.server_error), "", true);
                        }
                    }
                }
            } else {
                // Mirrors the history branch using the upcoming request code, list, adapter and
                // RecyclerView.
                medicationModelUpcoming = new Gson().fromJson(databaseHelper.getTransactionDetails(mContext, Constants.ApiRequestCode.GET_MEDICATION_FOR_UPCOMING, SessionManagement.getUserId(mContext), 0, 0, noOfDays), MedicationModelV2.class);
                if (medicationModelUpcoming != null && medicationModelUpcoming.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (medicationModelUpcoming.getPayload() != null) {
                        medicationUpcomingList = getMedicationList(medicationModelUpcoming.getPayload().getPrescriptionList());

                        if (medicationUpcomingList != null && medicationUpcomingList.size() > 0) {
                            //Show Data
                            setInfoViewSuccess(mLlContent, mLlError);
                            mRcyMedicationHistory.setVisibility(View.GONE);
                            mRcyMedicationUpcoming.setVisibility(View.VISIBLE);
                            medicationAdapterUpcoming.setData(medicationUpcomingList);
                            medicationAdapterUpcoming.notifyDataSetChanged();
                        } else {
                            //Show Error
                            setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_medication, getResources().getString(R.string.no_medications), "", false);
                        }
                    } else {
                        //Show Error
                        setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_medication, getResources().getString(R.string.no_medications), "", false);
                    }

                } else {
                    mRcyMedicationHistory.setVisibility(View.GONE);
                    if (isToShowErrorMessage) {
                        if (medicationModelUpcoming != null && medicationModelUpcoming.getException() != null) {
                            //Show Error
                            setInfoView(medicationModelUpcoming.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, medicationModelUpcoming.getException().getMessage(), "", true);
                        } else {
                            //Show Error
                            setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getResources().getString(R.string.server_error), "", true);
                        }

                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    // Groups all medication timings by their slot start time
    private List getMedicationList(List<PrescriptionList> prescriptionLists) {
        // Flattens prescriptions, then medications, then timings, skipping nulls and empty lists
        // at each level. Each timing's slot start text is parsed with the pattern yyyy-MM-dd
        // HH:mm:ss. Two timings at 08:00 on the same day from different prescriptions join one
        // slot, and a 20:00 timing on that day starts a second slot. Null or empty input yields an
        // empty list.
        List<MedScheduleList> medicationList = new ArrayList<>();
        if (prescriptionLists != null && prescriptionLists.size() > 0) {
            for (int i = 0; i < prescriptionLists.size(); i++) {
                PrescriptionList item = prescriptionLists.get(i);
                if (item != null && item.getMedicationList() != null && item.getMedicationList().size() > 0) {
                    for (int j = 0; j < item.getMedicationList().size(); j++) {
                        MedicationList medItem = item.getMedicationList().get(j);
                        if (medItem != null && medItem.getMedicationTimings() != null && medItem.getMedicationTimings().size() > 0) {
                            for (int k = 0; k < medItem.getMedicationTimings().size(); k++) {
                                MedicationTimings timing = medItem.getMedicationTimings().get(k);
                                if (timing != null) {
                                    // Grouping uses the exact parsed millisecond value, so timings
                                    // differing by even one second form separate slots. A string
                                    // that fails to parse propagates out of this method to
                                    // loadUIContent's catch.
                                    long timeMilli = DateUtils.getDate(timing.getSlotStartTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                                    // Linear search over the slots built so far, so grouping cost
                                    // grows with timings times slots.
                                    int foundIndex = getTimeSlotIndex(medicationList, timeMilli);
                                    if (foundIndex >= 0) {
                                        // Copies the slot's current timings, appends the new one
                                        // and sets the copy back, so the slot's list is replaced
                                        // rather than changed in place.
                                        List<MedicationTimings> medicationTimingsList = new ArrayList<>();
                                        medicationTimingsList.addAll(medicationList.get(foundIndex).getTimeSlotDetails());
                                        medicationTimingsList.add(timing);
                                        medicationList.get(foundIndex).setTimeSlotDetails(medicationTimingsList);
                                    } else {
                                        List<MedicationTimings> medicationTimingsListTemp2 = new ArrayList<>();
                                        medicationTimingsListTemp2.add(timing);

                                        MedScheduleList scheduleListTemp = new MedScheduleList();
                                        scheduleListTemp.setStartTime(timeMilli);
                                        // The display string keeps only the 12-hour time with
                                        // AM/PM, so the date lives only in startTime.
                                        scheduleListTemp.setStartTimeStr(DateUtils.getDateString(DateUtils.millisecondsToDate(timeMilli), "hh:mm:ss a"));
                                        scheduleListTemp.setTimeSlotDetails(medicationTimingsListTemp2);
                                        medicationList.add(scheduleListTemp);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Sorting always runs ascending first; for HISTORY the reverse turns it into newest first,
        // which gotoSelectedDateIndex relies on.
        Collections.sort(medicationList, new SortByMedicationDate());

        if (selectedType.equalsIgnoreCase(HISTORY)) {
            Collections.reverse(medicationList);
        }

        return medicationList;
    }

    /**
     * Orders slots by start time in ascending order. Long.compare avoids the overflow that
     * subtracting two long millisecond values and casting to int could cause.
     */
    class SortByMedicationDate implements Comparator<MedScheduleList> {

        @Override
        public int compare(MedScheduleList o1, MedScheduleList o2) {
            return Long.compare(o1.getStartTime(), o2.getStartTime());
        }
    }

    /**
     * Returns the index of the slot whose start time equals timeMilli exactly, or -1 when none
     * matches or the list is null or empty.
     */
    private int getTimeSlotIndex(List<MedScheduleList> scheduleListTemp, long timeMilli) {
        if (scheduleListTemp != null && scheduleListTemp.size() > 0) {
            for (int i = 0; i < scheduleListTemp.size(); i++) {
                MedScheduleList item = scheduleListTemp.get(i);
                long foundTimeMilli = item.getStartTime();
                if (timeMilli == foundTimeMilli) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Only the retry view is handled; it refetches the current tab with the progress dialog.
        if (view.getId() == R.id.llRetry) {
            getDataFromWebService(false);
        }
    }

    /**
     * Marks every not-yet-taken timing in a slot as taken. Any exception while building or
     * submitting, such as an unknown status name, shows a try-again toast.
     */
    @Override
    public void onMedicationListViewItemClick(int action, MedScheduleList item) {
        switch (action) {
            case PatientMedicationAdapterV2.CLICK_MARK_ALL_AS_TAKEN:
                try {
                    submitMedicationTaken(getMedicationTakenObject(item));
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in onViewPagerItemClick CLICK_MARK_ALL_AS_TAKEN", e);
                    SessionManagement.showToast(mContext, mContext.getString(R.string.try_again));
                }
                break;
        }
    }

    /**
     * Marks a single timing as taken, using the pill-details adapter's action constant.
     */
    @Override
    public void onMedicationListViewItemClick(int action, MedicationTimings item) {
        switch (action) {
            case DashboardPillDetailsAdapter.CLICK_MARK_AS_TAKEN:
                try {
                    submitMedicationTaken(getMedicationTakenObject(item));
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in onViewPagerItemClick CLICK_MARK_AS_TAKEN", e);
                    SessionManagement.showToast(mContext, mContext.getString(R.string.try_again));
                }
                break;
        }
    }

    /**
     * Checks connectivity before showing the dialog and sending; offline, only a toast is shown
     * and nothing is queued. The result returns through showResult or onDisplayMessage under
     * MEDICATION_SUBMIT.
     */
    private void submitMedicationTaken(MedicationTakenRequest medicationTakenObject) {
        try {
            if (SessionManagement.checkConnection(getActivity())) {
                SessionManagement.showProgressDialog(getActivity());
                // Client and user ids for the call come from the stored session user, while those
                // inside the request body come from the timing data.
                mPresenter.markMedicationTaken(ApiRequestCode.MEDICATION_SUBMIT, disposable, SessionManagement.getUserData(getActivity()).getClientID(), SessionManagement.getUserData(getActivity()).getUserID(), medicationTakenObject, DateUtils.getSystemTimeZone());
            } else {
                SessionManagement.showToast(getActivity(), getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            SessionManagement.showToast(mContext, mContext.getString(R.string.try_again));
        }
    }

    /**
     * When the slot has no timings, the request is returned with nothing set and is still
     * submitted by the caller.
     */
    private MedicationTakenRequest getMedicationTakenObject(MedScheduleList item) {
        MedicationTakenRequest medicationTakenRequest = new MedicationTakenRequest();
        if (item != null && item.getTimeSlotDetails() != null && item.getTimeSlotDetails().size() > 0) {
            List<UpdateLogs> updateLogs = new ArrayList<>();
            for (int i = 0; i < item.getTimeSlotDetails().size(); i++) {
                // A null status is treated as not taken; any other status must name a PillStatus
                // constant or valueOf throws. With timings TAKEN, null and one other valid status,
                // two UpdateLogs are built.
                if (item.getTimeSlotDetails().get(i).getStatus() == null || PillStatus.valueOf(item.getTimeSlotDetails().get(i).getStatus()) != PillStatus.TAKEN) {
                    UpdateLogs updateLogsTemp = new UpdateLogs();
                    updateLogsTemp.setUserMedicationInputLogID(item.getTimeSlotDetails().get(i).getUserMedicationInputLogID());
                    updateLogsTemp.setUserPrescriptionID(item.getTimeSlotDetails().get(i).getUserPrescriptionID());
                    updateLogs.add(updateLogsTemp);
                }
            }

            medicationTakenRequest.setUpdateLogs(updateLogs);
            // Client and user ids come from the slot's first timing, even if that timing was
            // already taken and left out of the logs.
            medicationTakenRequest.setClientID(item.getTimeSlotDetails().get(0).getClientID());
            medicationTakenRequest.setUserID(item.getTimeSlotDetails().get(0).getUserID());
            medicationTakenRequest.setAckSrcSystem("MOBILEANDROID");
            medicationTakenRequest.setUpdateStatus(PillStatus.TAKEN.getValue());
            medicationTakenRequest.setModifiedByUserName(SessionManagement.getUserData(mContext).getUserName());
        }
        return medicationTakenRequest;
    }

    /**
     * Builds a one-entry request for the given timing without checking its status, so an
     * already-taken dose is resent as taken. dataObj must be non-null.
     */
    private MedicationTakenRequest getMedicationTakenObject(MedicationTimings dataObj) {
        MedicationTakenRequest medicationTakenRequest = new MedicationTakenRequest();
        medicationTakenRequest.setClientID(dataObj.getClientID());
        medicationTakenRequest.setUserID(dataObj.getUserID());
        medicationTakenRequest.setAckSrcSystem("MOBILEANDROID");
        medicationTakenRequest.setUpdateStatus(PillStatus.TAKEN.getValue());
        medicationTakenRequest.setModifiedByUserName(SessionManagement.getUserData(mContext).getUserName());

        List<UpdateLogs> updateLogs = new ArrayList<>();
        UpdateLogs updateLogsTemp = new UpdateLogs();
        updateLogsTemp.setUserMedicationInputLogID(dataObj.getUserMedicationInputLogID());
        updateLogsTemp.setUserPrescriptionID(dataObj.getUserPrescriptionID());
        updateLogs.add(updateLogsTemp);

        // Unlike the slot version, this always sets all fields, so the request carries exactly one
        // log entry.
        medicationTakenRequest.setUpdateLogs(updateLogs);

        return medicationTakenRequest;
    }
}
