/*
 * Builds a five-tab screen in which each tab swaps a different child fragment into one frame.
 * onCreateView reads the patient, client and calendar event ids from the host activity. initView
 * then builds the tabs, wires the selection listener and loads tab 0 through updateType.
 * updateType creates the child for a tab position, passes it the three ids plus a fixed "from"
 * value as arguments, and replaces whatever sits in the frame. The ids live in fields shared by
 * every child created later, so they must be read before initView runs.
 */
package com.brareren.hicarelibrary.schedule.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseFragment;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.schedule.activities.PatientVitalsAndMedicationActivity;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

public class PatientVitalsAndMedicationFragment extends BaseFragment {
    private final String TAG = PatientVitalsAndMedicationFragment.class.getSimpleName();

    private FrameLayout mFrameLayout;
    private TabLayout tabLayout;

    /**
     * All three start at 0 and stay 0 if reading them from the host activity fails; every child
     * fragment receives these values as arguments.
     */
    private int patientId = 0,clientId = 0,calendarEventId = 0;

    public PatientVitalsAndMedicationFragment() {
        // Required empty public constructor
    }


    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            activityFragmentMessage.getNetworkStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fr_patient_vitals_and_medication, container, false);

        // The cast throws ClassCastException when the host is a different activity, and
        // requireNonNull throws NullPointerException when mContext is null. The catch then leaves
        // any id not yet copied at 0, so a failure on the first line leaves all three at 0 and the
        // tabs still load.
        try {
            patientId = Objects.requireNonNull(((PatientVitalsAndMedicationActivity) mContext)).patientId;
            clientId = Objects.requireNonNull(((PatientVitalsAndMedicationActivity) mContext)).clientId;
            calendarEventId = Objects.requireNonNull(((PatientVitalsAndMedicationActivity) mContext)).calendarEventId;

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Must run after the ids are read, because initView loads the first tab at once and that
        // child receives the current field values.
        initView(view);


        return view;
    }

    private void initView(View view) {
        mFrameLayout = view.findViewById(R.id.mFrameLayout);

        tabLayout = view.findViewById(R.id.tab_layout);

        if (tabLayout != null) {
            tabLayout.removeAllTabs();

            // Tab order must match the case numbers in updateType, since the listener passes
            // tab.getPosition(); inserting or reordering a tab here without changing the switch
            // shows the wrong child.
            tabLayout.addTab(tabLayout.newTab().setText(mContext.getString(R.string.tab_consultation_details)));//0
            tabLayout.addTab(tabLayout.newTab().setText(mContext.getString(R.string.tab_notes)));//1
            tabLayout.addTab(tabLayout.newTab().setText(mContext.getString(R.string.tab_latest_vitals)));//2
            tabLayout.addTab(tabLayout.newTab().setText(mContext.getString(R.string.tab_medications)));//3
            tabLayout.addTab(tabLayout.newTab().setText(mContext.getString(R.string.tab_diagnosis)));//4


        }
        Infrastructure.setFontStyle(mContext, tabLayout);


        // Added only after the tabs exist, so the automatic selection of the first added tab is
        // not reported to this listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

        // Tab 0 is normally already selected after the adds, and selecting it again reaches only
        // the empty onTabReselected. That is why updateType(0) is called directly below to put the
        // first child in the frame.
        tabLayout.selectTab(tabLayout.getTabAt(0));

        updateType(0);


    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes the progress dialog before handing the result on to the base class.
     */
    @Override
    public void showResult(Object genericObj, int apiId) {
        SessionManagement.dismissProgressDialog();
        super.showResult(genericObj, apiId);

    }

    @Override
    public void showArrayResult(List genericObj, int ApiType) {

    }

    /**
     * Only the dialog is closed; the message and status code are not shown to the user here.
     */
    @Override
    public void onDisplayMessage(String message, int apiId, int statusCode) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Same as onDisplayMessage: the dialog is closed and nothing else is done with the message.
     */
    @Override
    public void onNoInternet(String message, int apiId, int statusCode) {
        SessionManagement.dismissProgressDialog();
    }


    /**
     * Maps a tab position to a new child fragment; positions outside 0 to 4 leave fragment null,
     * so nothing is replaced. Each call builds a fresh instance, so switching back to a tab
     * recreates its child instead of reusing the earlier one.
     */
    private void updateType(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();

        switch (position) {
            case 0:
                fragment = new ConsultationDetailsFragment();
                bundle.putString("from", "dashboard");
                break;

            case 1:
                fragment = new ConsultationNotesFragment();
                bundle.putString("from", "dashboard");
                break;

            case 2:
                fragment = new ConsultationLatestVitalsFragment();
                bundle.putString("from", "dashboard");
                break;


            case 3:
                fragment = new ConsultationMedicationsFragment();
                bundle.putString("from", "dashboard");
                break;

            case 4:
                fragment = new ConsultationDiagnosisFragment();
                bundle.putString("from", "dashboard");
                break;

        }
        if (fragment != null) {
            try {

                // The three ids are the same for every child, so they are added once here after
                // the switch rather than in each case.
                bundle.putInt("clientId", clientId);
                bundle.putInt("patientId", patientId);
                bundle.putInt("calendarEventId", calendarEventId);


                fragment.setArguments(bundle);
                // The child fragment manager ties the tab content to this fragment's lifecycle,
                // and the class-name tag lets findFragmentByTag locate the current child.
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.mFrameLayout, fragment, fragment.getClass().getName());
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // commit() schedules the swap rather than running it at once. If it throws, for
                // example after state has been saved, the catch only prints the trace and the
                // frame keeps its previous child.
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
