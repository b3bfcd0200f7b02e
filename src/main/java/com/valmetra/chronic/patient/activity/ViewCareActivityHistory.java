/*
 * Shows a patient's care activity history in a fragment, with three tabs choosing a 7, 30 or 90
 * day window. initView builds the tabs, then clickListener attaches the selection listener before
 * selectTab runs, so selecting the starting tab can post an update event before callFragment adds
 * the fragment. The fragment is created once with the patient id and the current day count; later
 * tab changes reach it only through events posted on the global bus. Network status events show or
 * hide the toolbar's status view.
 */
package com.valmetra.chronic.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.patient.fragment.ViewCareActivityFragment;
import com.valmetra.chronic.utilities.SessionManagement;

import org.greenrobot.eventbus.Subscribe;

public class ViewCareActivityHistory extends BaseActivity implements View.OnClickListener {

    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private View toolbarview;
    private FrameLayout mFrameLayout;
    private TabLayout tabLayout;
    /**
     * Starts at 30 so the one-month tab is selected first; tab selection then overwrites it.
     */
    private int noofdays = 30;
    private int patientId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewcarehistory);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientId = bundle.getInt("patientId", 0);
        }
        initView();
    }

    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber event) {
        try {
            if (event.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mImgBack.setOnClickListener(this);
        mFrameLayout = findViewById(R.id.mFrameLayout);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tabs are rebuilt in the order week, one month, three months, and the listener depends on
        // that order for positions 0, 1 and 2.
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.week)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.month_1)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.months_3)));
        }
        Infrastructure.setFontStyle(this, tabLayout);
        clickListener();
    }

    private void clickListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A position other than 0 to 2 keeps the previous day count but still posts an
                // event.
                switch (tab.getPosition()) {
                    case 0:
                        noofdays = 7;
                        break;
                    case 1:
                        noofdays = 30;
                        break;
                    case 2:
                        noofdays = 90;
                        break;
                }

                Events.UpdateViewCareHistoryList updateViewCareHistoryList = new Events.UpdateViewCareHistoryList(true, noofdays);
                // The activity does not replace the fragment on a tab change; the new window is
                // carried only by this event.
                GlobalBus.getBus().post(updateViewCareHistoryList);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        selectTab();
        callFragment();
    }

    private void callFragment() {
        // Uses the day count settled by selectTab, 30 unless noofdays was changed earlier.
        ViewCareActivityFragment viewCareActivityFragment = ViewCareActivityFragment.newInstance(patientId, noofdays);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.mFrameLayout, viewCareActivityFragment);
        trans.commit();
    }

    private void selectTab() {
        // A day count of 0 falls back to 30 and the middle tab; any value other than 7 or 30, for
        // example 90, selects the third tab.
        if (noofdays != 0) {
            if (noofdays == 7) {
                tabLayout.selectTab(tabLayout.getTabAt(0));
            } else if (noofdays == 30) {
                tabLayout.selectTab(tabLayout.getTabAt(1));
            } else {
                tabLayout.selectTab(tabLayout.getTabAt(2));
            }
        } else {
            noofdays = 30;
            tabLayout.selectTab(tabLayout.getTabAt(1));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is set again on every start, not once in initView.
        mTvToolbarTitle.setText(getString(R.string.carehistory));
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Leaving the screen closes any open progress dialog and hides the keyboard; errors
            // here are printed and ignored.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(ViewCareActivityHistory.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgBack) {
            finish();
        }
    }
}
