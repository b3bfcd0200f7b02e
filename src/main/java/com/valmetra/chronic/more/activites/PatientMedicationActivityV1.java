/*
 * Medications screen whose toolbar calendar icon toggles a month-calendar panel and reports dates
 * over GlobalBus. Opening the panel posts a MedicationCalendarSubscriber carrying the CalendarView
 * itself. Tapping a day hides the panel and posts one carrying that day's time in milliseconds. A
 * connection check at setup and network events toggle the offline banner. Of the result callbacks,
 * showResult hands off to BaseActivity after closing the progress dialog, and the others only
 * close that dialog.
 */
package com.valmetra.chronic.more.activites;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.eventbus.GlobalBus;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Medication Activity
 */
public class PatientMedicationActivityV1 extends BaseActivity implements View.OnClickListener, IResultView {
    private ImageView mImgMenu1,mImgBack, mImgMenu2;
    private TextView mTvToolbarTitle, mToolbarview;
    private LinearLayout mLlToolbar, mLlCalendar;
    private CalendarView mCalendarView;
    /**
     * Built from the runtime class, so a subclass would log under its own name.
     */
    private final String TAG = PatientMedicationActivityV1.this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_patient_medication_v1);
        initView();

    }


    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber subscriber) {
        try {
            // A connection hides the offline banner, and its loss shows it; exceptions are only
            // logged.
            if (subscriber.getNetworkStatus()){
                mToolbarview.setVisibility(View.GONE);
            }else
            {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        }catch (Exception e)
        {
            ELog.e(TAG,"Exception in getNetworkStatus",e);
        }

    }

    /**
     * Initialize the UI
     */
    private void initView() {

        //init toolbar
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.medications));

        mImgMenu1 = findViewById(R.id.imgMenu1);
        mImgMenu1.setImageResource(R.drawable.ic_calendar);
        mImgMenu1.setVisibility(View.VISIBLE);
        mImgMenu1.setOnClickListener(this);
        mImgMenu2 = findViewById(R.id.imgMenu2);

        mLlToolbar = findViewById(R.id.llToolbar);
        mToolbarview = findViewById(R.id.toolbarview);

        // Only the offline case is handled here. When online, the banner keeps its layout
        // visibility until a network event arrives.
        if (!SessionManagement.checkConnection(PatientMedicationActivityV1.this)) {

            mToolbarview.setVisibility(View.VISIBLE);
        }

        mLlCalendar = findViewById(R.id.llCalendar);
        mLlCalendar.setOnClickListener(this);
        mCalendarView = findViewById(R.id.calendarView);
        setCalendarView();

    }

    private void setCalendarView(){
        Drawable midnight = getResources().getDrawable(R.drawable.ic_calendar_right_arrow);
        Drawable nextMonth = getResources().getDrawable(R.drawable.ic_calendar_left_arrow);
        // The left-arrow drawable goes to the previous button and the right-arrow drawable to the
        // forward button, whatever the local names suggest.
        mCalendarView.setPreviousButtonImage(nextMonth);
        mCalendarView.setForwardButtonImage(midnight);

        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {

                try {
                    Calendar calendar = eventDay.getCalendar();
                    // The clicked day's Calendar as epoch milliseconds; the panel is hidden before
                    // the time is posted.
                    long time = calendar.getTimeInMillis();
                    Log.e(TAG,"selected date = "+time);
                    mLlCalendar.setVisibility(View.GONE);

                    Events.MedicationCalendarSubscriber medicationCalendarSubscriber = new Events.MedicationCalendarSubscriber(time);
                    GlobalBus.getBus().post(medicationCalendarSubscriber);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        SessionManagement.dismissProgressDialog();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /////////////////////// OVERRIDDEN FUNCTIONS ///////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBack:
                onBackPressed();
                break;


            case R.id.imgMenu1:
                // Toggles the panel. Closing only hides it, while opening first posts the
                // CalendarView instance so listeners receive the view before it appears.
                if (mLlCalendar.getVisibility() == View.VISIBLE){
                    mLlCalendar.setVisibility(View.GONE);
                }else {
                    Events.MedicationCalendarSubscriber medicationCalendarSubscriber = new Events.MedicationCalendarSubscriber(mCalendarView);
                    GlobalBus.getBus().post(medicationCalendarSubscriber);
                    mLlCalendar.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.llCalendar:
                // A tap on the panel itself hides it.
                mLlCalendar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showResult(Object result, int requestCode) {
        //dismiss progress dialog
        SessionManagement.dismissProgressDialog();
        // The dialog is closed before BaseActivity handles the result.
        super.showResult(result, requestCode);

    }

    /**
     * List results, messages and no-internet notices only close the progress dialog; nothing else
     * on screen changes.
     */
    @Override
    public void showArrayResult(List result, int requestCode) {

        //dismiss progress dialog
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        //dismiss progress
        SessionManagement.dismissProgressDialog();

    }

    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {
        //dismiss progress
        SessionManagement.dismissProgressDialog();

    }


}
