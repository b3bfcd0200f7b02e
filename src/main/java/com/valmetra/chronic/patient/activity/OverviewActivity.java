/*
 * Shows a patient's overview for a chosen period, switched by three tabs. Patient details arrive
 * as a serialized model in the intent. Each tab selection builds a new PatientOverviewFragment
 * from that model's time zone and user details, together with patientId and a day count, and swaps
 * it into the frame. The toolbar view acts as an offline banner, set from a connection check at
 * start and then from network events.
 */
package com.valmetra.chronic.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.patient.fragment.PatientOverviewFragment;
import com.valmetra.chronic.patient.model.PatientDetailModel;
import com.valmetra.chronic.utilities.SessionManagement;

import org.greenrobot.eventbus.Subscribe;

public class OverviewActivity extends BaseActivity {
    private int patientId;
    private ImageView imgBack;
    private TextView tvToolbarTitle, toolbarview;
    private FrameLayout mFrameLayout;
    private TabLayout tabLayout;
    public int currentIndex = 0;
    private PatientOverviewFragment fragment;
    private PatientDetailModel model;
    private ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overview);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientId = bundle.getInt("patientId", 0);
            // The tab listener reads this model and its payload with no null checks, so callers
            // must pass patientDetails with time zone and user details filled in.
            model = (PatientDetailModel) bundle.getSerializable("patientDetails");
        }

        initViews();
    }

    public void initViews() {
        imgBack = findViewById(R.id.imgBack);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mFrameLayout = findViewById(R.id.mFrameLayout);
        tabLayout = findViewById(R.id.tab_layout);
        Infrastructure.setFontStyle(mContext, tabLayout);
        toolbarview = findViewById(R.id.toolbarview);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OverviewActivity.this.onBackPressed();
            }
        });
        // Sets the banner's first state; getNetworkStatus keeps it current afterwards.
        if (!SessionManagement.checkConnection(OverviewActivity.this)) {

            toolbarview.setVisibility(View.VISIBLE);
        } else {
            toolbarview.setVisibility(View.GONE);

        }
        if (tabLayout != null) {
            // Clearing first guarantees exactly three tabs, in the order the listener's positions
            // expect.
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.week)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.month_1)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.months_3)));

        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab position selects the overview period in days
                switch (tab.getPosition()) {
                    case 0:
                        // Positions 0, 1 and 2 map to 7, 30 and 90 days, matching the week,
                        // one-month and three-month tab labels.
                        fragment = PatientOverviewFragment.newInstance(model.getPayload().getTimezoneDetails().getTimeZone(), patientId, model.getPayload().getUserDetails().getFirstName().trim(), model.getPayload().getUserDetails().getLastName().trim(), model.getPayload().getUserDetails().getProfileImageURL(), 7);
                        break;
                    case 1:
                        fragment = PatientOverviewFragment.newInstance(model.getPayload().getTimezoneDetails().getTimeZone(), patientId, model.getPayload().getUserDetails().getFirstName().trim(), model.getPayload().getUserDetails().getLastName().trim(), model.getPayload().getUserDetails().getProfileImageURL(), 30);
                        break;
                    case 2:
                        fragment = PatientOverviewFragment.newInstance(model.getPayload().getTimezoneDetails().getTimeZone(), patientId, model.getPayload().getUserDetails().getFirstName().trim(), model.getPayload().getUserDetails().getLastName().trim(), model.getPayload().getUserDetails().getProfileImageURL(), 90);
                        break;
                }

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Replacing rather than adding keeps only one overview fragment in the frame; the
                // commit runs asynchronously.
                fragmentTransaction.replace(R.id.mFrameLayout, fragment);
                fragmentTransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The first tab added is selected before the listener exists, so selecting tab 1 here is
        // what fires onTabSelected, and the 30-day overview is shown on open.
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        tabLayout.selectTab(tab);
    }

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            if (networkSubscriber.getNetworkStatus()) {
                // Online hides the offline banner and offline shows it; unlike the vaccination
                // screen, this one does not refetch.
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

        tvToolbarTitle.setText(R.string.overview);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Closes any progress dialog left open, for example by the overview fragment, when the
        // screen leaves view.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
