/*
 * Fetches the patient's schedule items through the library's SchedulePresenter with request 945,
 * over a window from midnight 90 days back until now, and shows them through EncounterAdapter.
 * getEncounterList merges the reply's four kinds of item into one list, and startOf lets it sort
 * them newest first by each kind's own start time. A tap builds an Intent by class name to the
 * library's matching details activity and passes the IDs that this kind of item carries. Results
 * arrive through the library's IResultView methods on this activity, each of which closes the
 * progress dialog first. A failed or offline load replaces the list with an info view, and its
 * retry view calls getDataFromWebService again.
 */
package com.valmetra.chronic.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.networkhandler.remote.APIService;
import com.brareren.hicarelibrary.networkhandler.remote.RetrofitClient;
import com.brareren.hicarelibrary.presentor.SchedulePresenter;
import com.brareren.hicarelibrary.schedule.model.ScheduleResponse;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.patient.adapter.EncounterAdapter;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The patient's encounters (video consultations, appointments, home visits and events) of the
 * last 90 days, newest first, through EncounterAdapter; tapping one opens its details.
 */
public class EncounterActivity extends BaseActivity implements View.OnClickListener, EncounterAdapter.IScheduleClickCallback,
        com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView {

    private final String TAG = "EncounterActivity";
    /** The schedule screens (library) that show one encounter's details. */
    private static final String SCHEDULE = "com.brareren.hicarelibrary.schedule.activities.";

    private ImageView mImgBack, mImgError;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlError, mLlRetry;
    private RecyclerView mRcyEncounter;

    /**
     * Built in initView with the library's own Retrofit client and with this activity as its
     * result view.
     */
    private SchedulePresenter schedulePresenter;
    private EncounterAdapter encounterAdapter;
    /**
     * Stays 0 when the intent carries no extras; it is sent as the patient of request 945.
     */
    private int patientId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encounter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientId = bundle.getInt("patientId", 0);
        }
        // initView must come before the request, because it creates schedulePresenter and the
        // views that the result handlers use.
        initView();
        getDataFromWebService();
    }

    private void initView() {
        // The encounter list is a schedule call of the library, answered through this activity.
        schedulePresenter = new SchedulePresenter(this, RetrofitClient.getClient(this).create(APIService.class), this);
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.title_encounter));
        mRcyEncounter = findViewById(R.id.rcyEncounter);
        mRcyEncounter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mLlError = findViewById(R.id.llError);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        // Created with null data; setData fills it on the first non-empty reply.
        encounterAdapter = new EncounterAdapter(this, null, this);
        mRcyEncounter.setAdapter(encounterAdapter);
    }

    private void getDataFromWebService() {
        try {
            // When offline, nothing is sent and the no-internet info view with code 600 takes the
            // list's place.
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                // The window runs from midnight 90 days ago to now, as the schedule history does.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -90);
                // Run at 14:30, the start becomes 00:00:00.000 of the day 90 days back, so the
                // window covers those 90 full days plus today up to now.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // Both ends of the window are sent as strings of epoch milliseconds, together with
                // the device time zone; the reply comes back to showResult under 945.
                schedulePresenter.getEncounterList(945, disposable, SessionManagement.getUserData(this).getClientID(), patientId,
                        true, "ALL", String.valueOf(calendar.getTimeInMillis()), String.valueOf(System.currentTimeMillis()),
                        DateUtils.getSystemTimeZone());
            } else {
                setInfoView(600, mRcyEncounter, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDataFromWebService", e);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imgBack) {
            onBackPressed();
        } else if (id == R.id.llRetry) {
            getDataFromWebService();
        }
    }

    @Override
    public void showResult(Object object, int requestCode) {
        SessionManagement.dismissProgressDialog();
        if (requestCode == 945) {
            // The items are merged and sorted before display; a null reply or payload gives an
            // empty list.
            List list = getEncounterList((ScheduleResponse) object);
            if (list.size() > 0) {
                setInfoViewSuccess(mRcyEncounter, mLlError);
                // The list view is made visible first, and then the adapter is refilled with the
                // new items.
                encounterAdapter.setData(list);
                encounterAdapter.notifyDataSetChanged();
            } else {
                // An empty result shows the no-data view in the list's place; the adapter is not
                // refilled in this case.
                setInfoView(902, mRcyEncounter, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
            }
        } else {
            // Other request codes are passed to BaseActivity's handling.
            super.showResult(object, requestCode);
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // Only a failed 945 load changes the screen, showing the server's code and message with
        // the server-error image.
        if (requestCode == 945) {
            setInfoView(errorCode, mRcyEncounter, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        }
    }

    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // Unlike a server error, this case uses code 600 and the no-internet texts whatever the
        // request code is.
        setInfoView(600, mRcyEncounter, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
    }

    @Override
    public void showArrayResult(List list, int requestCode) {
        // This screen does not use array replies; only the dialog is closed.
        SessionManagement.dismissProgressDialog();
    }

    /** All encounter kinds in one list, newest first. */
    private List getEncounterList(ScheduleResponse response) {
        // A raw list holding beans of four unrelated types, which is why both the sorting and the
        // click handling test each item with instanceof.
        List list = new ArrayList();
        if (response != null && response.getPayload() != null) {
            ScheduleResponse.PayloadBean payload = response.getPayload();
            if (payload.getConference() != null) list.addAll(payload.getConference());
            if (payload.getAppointment() != null) {
                for (ScheduleResponse.PayloadBean.AppointmentBean appointment : payload.getAppointment()) {
                    // Appointments without slots are left out, since both startOf and onItemClick
                    // read the first slot.
                    if (appointment.getSlotList() != null && appointment.getSlotList().size() > 0) list.add(appointment);
                }
            }
            if (payload.getHomevisit() != null) list.addAll(payload.getHomevisit());
            if (payload.getEvents() != null) list.addAll(payload.getEvents());
        }
        // Comparing b before a sorts in descending order. With starts of 2000 and 5000,
        // Long.compare(5000, 2000) returns 1, so the 2000 item goes after the 5000 item.
        // Collections.sort is stable, so items with equal starts keep the merge order:
        // conferences, appointments, home visits, then events.
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return Long.compare(startOf(b), startOf(a));
            }
        });
        return list;
    }

    /**
     * Start times are strings of epoch milliseconds parsed with Long.parseLong. A missing or
     * unparsable start, or an item of an unknown type, gives 0, so it sorts after every item that
     * has a positive start.
     */
    private static long startOf(Object item) {
        try {
            String start = null;
            if (item instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                start = ((ScheduleResponse.PayloadBean.ConferenceBean) item).getStartDateTime();
            } else if (item instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                // The first slot's start stands for the whole appointment.
                start = ((ScheduleResponse.PayloadBean.AppointmentBean) item).getSlotList().get(0).getStartDateTime();
            } else if (item instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                start = ((ScheduleResponse.PayloadBean.HomevisitBean) item).getScheduleStartDateTime();
            } else if (item instanceof ScheduleResponse.PayloadBean.EventsBean) {
                start = ((ScheduleResponse.PayloadBean.EventsBean) item).getScheduleStartDateTime();
            }
            return start != null ? Long.parseLong(start) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onItemClick(String item, int clickEvent, int position, Object payloadBean) {
        // Other click events from the adapter are ignored here.
        if (clickEvent != EncounterAdapter.CLICK_LIST_ITEM) return;
        try {
            Intent intent = null;
            if (payloadBean instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                ScheduleResponse.PayloadBean.ConferenceBean conferenceBean = (ScheduleResponse.PayloadBean.ConferenceBean) payloadBean;
                // Conference details receive both the conference ID and its calendar event ID.
                intent = new Intent().setClassName(this, SCHEDULE + "VideoConsultationDetailsActivity");
                intent.putExtra("scheduleId", conferenceBean.getConferenceID());
                intent.putExtra("calendarEventId", conferenceBean.getCalendarEventID());
            } else if (payloadBean instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                intent = new Intent().setClassName(this, SCHEDULE + "AppointmentDetailsActivity");
                // An appointment is opened by its first slot's calendar event ID, the same slot
                // that was used for sorting.
                intent.putExtra("scheduleId", ((ScheduleResponse.PayloadBean.AppointmentBean) payloadBean).getSlotList().get(0).getCalendarEventID());
            } else if (payloadBean instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                intent = new Intent().setClassName(this, SCHEDULE + "HomeVisitDetailsActivity");
                intent.putExtra("scheduleId", ((ScheduleResponse.PayloadBean.HomevisitBean) payloadBean).getCalendarEventID());
            } else if (payloadBean instanceof ScheduleResponse.PayloadBean.EventsBean) {
                ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) payloadBean;
                intent = new Intent().setClassName(this, SCHEDULE + "EventDetailsActivity");
                intent.putExtra("scheduleId", eventsBean.getCalendarEventID());
                // Events also pass their repeat ID alongside the calendar event ID.
                intent.putExtra("eventRepeatId", eventsBean.getEventRepeatID());
            }
            // An item of any other type leaves intent null, and nothing opens.
            if (intent != null) startActivity(intent);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onItemClick", e);
        }
    }
}
