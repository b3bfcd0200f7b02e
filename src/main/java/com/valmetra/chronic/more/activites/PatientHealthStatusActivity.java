/*
 * Hosts PatientHealthStatusFragment under a three-tab duration bar for 7, 30 and 90 days. noofdays
 * holds the chosen duration: selectTab maps it to a tab. onTabSelected maps the tab back to days,
 * replaces the fragment through callFragment and posts the tab index as a DurationTabUpdate on
 * GlobalBus. Duration changes also arrive as DurationTabUpdate events carrying a tab index, and as
 * a "duration" result extra carrying days, and both paths go through selectTab. A connection check
 * at setup and network-status events toggle the offline banner.
 */
package com.valmetra.chronic.more.activites;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.more.fragment.PatientHealthStatusFragment;
import com.valmetra.chronic.utilities.SessionManagement;

import org.greenrobot.eventbus.Subscribe;

public class PatientHealthStatusActivity extends BaseActivity {

    public int currentIndex=0;
    private ImageView imgBack;
    private TextView tvToolbarTitle;
    private FrameLayout mFrameLayout;
    private PatientHealthStatusFragment fragment;
    private final String TAG = PatientHealthStatusActivity.class.getSimpleName();
    private TabLayout tabLayout;
    private TextView toolbarview;
    private int patientId;
    /**
     * Passed to each new fragment; Bundle.getString gives null for a missing key, which replaces
     * these empty defaults.
     */
    private String patientFirstName="",patientLastName="";
    /**
     * Duration in days; the default of 30 maps to the middle tab at setup.
     */
    private int noofdays = 30;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_patient_health_status);
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null) {
                patientId = mBundle.getInt("patientId",0);
                patientFirstName = mBundle.getString("patientFirstName");
                patientLastName = mBundle.getString("patientLastName");
            }
            initViews();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void initViews()
    {
        imgBack = findViewById(R.id.imgBack);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mFrameLayout = findViewById(R.id.mFrameLayout);
        tabLayout = findViewById(R.id.tab_layout);
        toolbarview = findViewById(R.id.toolbarview);

        //click listeners

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The offline banner shows only when checkConnection reports no connection.
        if (!SessionManagement.checkConnection(PatientHealthStatusActivity.this)) {
            toolbarview.setVisibility(View.VISIBLE);
        }else
        {
            toolbarview.setVisibility(View.GONE);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Tab position to days: 0 gives 7, 1 gives 30 and 2 gives 90.
                    switch (tab.getPosition())
                    {
                        case 0:
                            noofdays = 7;
                            callFragment(7);
                            break;
                        case 1:
                            noofdays = 30;
                            callFragment(30);
                            break;
                        case 2:
                            noofdays = 90;
                            callFragment(90);
                            break;
                    }
                    // The event carries the tab position, not the number of days.
                    Events.DurationTabUpdate durationTabUpdate = new Events.DurationTabUpdate(tab.getPosition());
                    GlobalBus.getBus().post(durationTabUpdate);
                }catch (Exception e)
                {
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
        Infrastructure.setFontStyle(PatientHealthStatusActivity.this,tabLayout);
        // selectTab fires onTabSelected only when the tab actually changes; a reselect reaches the
        // empty onTabReselected. This call makes sure a fragment is shown either way.
        selectTab();
        callFragment(noofdays);
    }

    /**
     * Each call builds a new fragment for the given days and replaces whatever is in mFrameLayout.
     * commitAllowingStateLoss lets the commit go through instead of throwing when the activity's
     * state is already saved.
     */
    private void callFragment(int noofdays) {
        try {
            fragment = PatientHealthStatusFragment.newInstance(patientId,patientFirstName,patientLastName,noofdays);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.mFrameLayout, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commitAllowingStateLoss();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void DurationTabUpdate(Events.DurationTabUpdate durationTabUpdate)
    {
        try {
            Log.d(TAG, "DurationTabUpdate: PatientHealthStatus-"+durationTabUpdate.getDuration());
            // An index equal to the selected tab is dropped, which also drops the event
            // onTabSelected posts for its own change. Example: index 2 arriving while tab 1 is
            // selected sets noofdays to 90, and selectTab moves to tab 2. The resulting post of 2
            // then matches the selected tab and is ignored.
            if(durationTabUpdate.getDuration()!=tabLayout.getSelectedTabPosition())
            {
                if(durationTabUpdate.getDuration()==0)
                {
                    noofdays = 7;
                }else if(durationTabUpdate.getDuration()==1)
                {
                    noofdays = 30;
                }else
                {
                    // Any index other than 0 or 1, including one out of range, maps to 90 days.
                    noofdays = 90;
                }
                selectTab();
                callFragment(noofdays);
            }

        }catch (Exception e)
        {
            ELog.e(TAG,"Exception in DurationTabUpdate",e);
        }
    }

    private void selectTab() {
        try {
            switch (noofdays)
            {
                // 0 is treated as unset: it is reset to the 30-day default and selects the middle
                // tab.
                case 0:
                    noofdays = 30;
                    tabLayout.selectTab(tabLayout.getTabAt(1));
                    break;
                case 7:
                    tabLayout.selectTab(tabLayout.getTabAt(0));
                    break;
                case 30:
                    tabLayout.selectTab(tabLayout.getTabAt(1));
                    break;
                // Any value other than 0, 7 or 30 selects the 90-day tab, and noofdays keeps that
                // value unless the tab moves, when onTabSelected sets it to 90.
                default:
                    tabLayout.selectTab(tabLayout.getTabAt(2));
                    break;

            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber subscriber) {
        try {
            // A connection hides the offline banner, and its loss shows it.
            if (subscriber.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The toolbar title is set on each start rather than in initViews.
        tvToolbarTitle.setText(R.string.title_my_health_status);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any progress dialog still open when the screen stops.
        SessionManagement.dismissProgressDialog();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The "duration" extra is read as days, unlike the bus event's tab index; when it is
            // absent, noofdays keeps its value. Example: 7 selects tab 0, whose listener then
            // loads the 7-day fragment. A value that maps to the current tab reloads nothing.
            noofdays = data.getIntExtra("duration",noofdays);
            selectTab();
        }
    }
}
