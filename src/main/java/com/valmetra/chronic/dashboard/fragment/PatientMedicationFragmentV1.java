/*
 * Shows the medications screen's header and a pop-up calendar panel, and passes calendar choices
 * to other listeners through the global event bus. onCreateView inflates the layout, then initView
 * wires the toolbar, the offline banner and the calendar. Tapping the calendar icon toggles
 * mLlCalendar; when the panel opens, the fragment posts a MedicationCalendarSubscriber that
 * carries the CalendarView. Picking a day posts one that carries that day's time in milliseconds,
 * and closes the panel. Network events show or hide the offline banner, and the result and message
 * callbacks close the shared progress dialog.
 */
package com.valmetra.chronic.dashboard.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseFragment;
import com.valmetra.chronic.dashboard.activities.PatientDashboardActivity;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.eventbus.GlobalBus;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PatientMedicationFragmentV1 extends BaseFragment implements IResultView, View.OnClickListener {
    private final String TAG = "PatientMedicationFragmentV1";
    private ImageView mImgMenu2, mImgMenu1, mImgToolbarHome;
    /**
     * mLlCalendar's visibility is the panel's only open or closed state: onClick and the day
     * listener read and flip it, and nothing else tracks it.
     */
    private LinearLayout mLlCalendar, mLlToolbar, mLlToolbarHome;
    private TextView mToolbarview, mTvToolbarTitle;
    private CalendarView mCalendarView;

    /**
     * Called by the event bus whenever a NetworkSubscriber event is posted, not by this class. Any
     * exception is logged and swallowed, including the NullPointerException that follows if an
     * event arrives before initView has assigned mToolbarview.
     */
    @SuppressWarnings("unused")
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            boolean networkAvailableStatus = networkSubscriber.getNetworkStatus();
            // A true status means the device is online, so the offline banner is hidden; false
            // shows it.
            if (networkAvailableStatus)
                mToolbarview.setVisibility(View.GONE);
            else
                mToolbarview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fr_patient_medication_v1,
                container, false);

        // initView must finish before the view is returned, because the click handlers and the bus
        // callback use the fields it assigns.
        initView(view);
        return view;
    }

    private void initView(View view) {
        mImgToolbarHome = (ImageView) view.findViewById(R.id.imgToolbarHome);
        mImgToolbarHome.setImageResource(R.drawable.ic_medication_header_img);
        mLlToolbarHome = (LinearLayout) view.findViewById(R.id.llToolbarHome);
        mTvToolbarTitle = (TextView) view.findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(mContext.getString(R.string.medications));
        mImgMenu1 = (ImageView) view.findViewById(R.id.imgMenu1);
        mImgMenu1.setImageResource(R.drawable.ic_calendar);
        mImgMenu1.setVisibility(View.VISIBLE);
        // If the dimension is missing, the stack trace is printed and the icon keeps the padding
        // from its layout instead of failing view creation.
        try {
            int padding = getResources().getDimensionPixelSize(R.dimen.normal_padding_half);
            mImgMenu1.setPadding(padding, 0, 0, 0);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        mImgMenu1.setOnClickListener(this);
        mImgMenu2 = (ImageView) view.findViewById(R.id.imgMenu2);
        mLlToolbar = (LinearLayout) view.findViewById(R.id.llToolbar);
        mToolbarview = (TextView) view.findViewById(R.id.toolbarview);
        // Only the offline case is set here; when online, the banner keeps whatever visibility the
        // layout gives it until a network event arrives.
        if (!SessionManagement.checkConnection(getActivity()))
            mToolbarview.setVisibility(View.VISIBLE);
        mLlCalendar = (LinearLayout) view.findViewById(R.id.llCalendar);
        mLlCalendar.setOnClickListener(this);
        mCalendarView = (CalendarView) view.findViewById(R.id.calendarView);
        // This must run after mCalendarView is looked up, because setCalendarView uses it at once.
        setCalendarView();
    }

    private void setCalendarView() {
        Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_calendar_right_arrow);
        Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_calendar_left_arrow);
        mCalendarView.setPreviousButtonImage(leftDrawable);
        mCalendarView.setForwardButtonImage(rightDrawable);
        // A day tap turns the chosen Calendar into epoch milliseconds. It hides the panel first
        // and then posts the value, so subscribers get the date after the calendar has closed.
        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                try {
                    long selectedDate = eventDay.getCalendar().getTimeInMillis();
                    Log.e(TAG, "selected date = " + selectedDate);
                    mLlCalendar.setVisibility(View.GONE);
                    Events.MedicationCalendarSubscriber medicationCalendarSubscriber = new Events.MedicationCalendarSubscriber(selectedDate);
                    GlobalBus.getBus().post(medicationCalendarSubscriber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // requireActivity throws if the fragment is detached, and the cast fails if the host
            // is not a PatientDashboardActivity. Both are caught and logged, and the bottom
            // navigation stays unchanged.
            PatientDashboardActivity activity = (PatientDashboardActivity) requireActivity();
            activity.setBottomNavigationViewItemChecked(R.id.medication);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStart", e);
        }
    }

    /**
     * This repeats the onStart step, so the medication tab is re-checked each time the fragment
     * returns to the foreground, for example after a dialog or another activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            PatientDashboardActivity activity = (PatientDashboardActivity) requireActivity();
            activity.setBottomNavigationViewItemChecked(R.id.medication);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onResume", e);
        }
    }

    @Override
    public void showArrayResult(List list, int requestCode) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any progress dialog still showing once the screen is no longer visible, so it
        // does not stay over the next screen.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showResult(Object data, int requestCode) {
        // The dialog is closed before the base class handles the data, so it is gone even if that
        // handling throws.
        SessionManagement.dismissProgressDialog();
        super.showResult(data, requestCode);
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int status) {
        // The message text and status are not shown here; this callback only ends the loading
        // state.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        int id = view.getId();
        if (id == R.id.imgBack) {
            getActivity().onBackPressed();
        } else if (id == R.id.imgMenu1) {
            // Tapping the icon while the panel is open just closes it, and nothing is posted.
            if (mLlCalendar.getVisibility() == View.VISIBLE)
                mLlCalendar.setVisibility(View.GONE);
            else {
                // The event goes out before the panel becomes visible, so subscribers can set up
                // the CalendarView before the user sees it.
                Events.MedicationCalendarSubscriber medicationCalendarSubscriber = new Events.MedicationCalendarSubscriber(mCalendarView);
                GlobalBus.getBus().post(medicationCalendarSubscriber);
                mLlCalendar.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.llCalendar) {
            // Tapping the panel's own container closes it without posting a date.
            mLlCalendar.setVisibility(View.GONE);
        }
    }
}
