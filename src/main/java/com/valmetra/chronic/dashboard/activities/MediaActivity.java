/*
 * Shows a media screen with a toolbar and three tabs over one MediaFragment, which is created once
 * for the first category. Choosing a tab does not swap the fragment; it turns the tab position
 * into a 1-based category code and posts that code on the global event bus. Network status events
 * hide the toolbar view when the status is true and show it otherwise.
 */
package com.valmetra.chronic.dashboard.activities;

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
import com.valmetra.chronic.dashboard.fragment.MediaFragment;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.utilities.SessionManagement;

import org.greenrobot.eventbus.Subscribe;

public class MediaActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private View toolbarview;
    private FrameLayout mFrameLayout;
    private TabLayout tabLayout;

    /**
     * Holds the 1-based category code: tab positions 0, 1 and 2 map to 1, 2 and 3. It starts at 1
     * so the first fragment opens on the first tab's list.
     */
    private int mSelectedTab = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        initView();
    }

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber member) {
        try {
            // A true status hides the toolbar, and a false one brings it back.
            if (member.getNetworkStatus()) {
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
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mImgBack.setOnClickListener(this);

        mFrameLayout = findViewById(R.id.mFrameLayout);
        tabLayout = findViewById(R.id.tab_layout);

        // Existing tabs are cleared first so that running this setup again does not add duplicate
        // tabs.
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.my_media)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.media_shared_with_me)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.media_shared_by_me)));
        }

        Infrastructure.setFontStyle(this, tabLayout);

        clickListener();
    }

    private void clickListener() {
        // The listener is attached after the tabs are added, so the first tab's automatic
        // selection while tabs are added is not posted on the bus.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        mSelectedTab = 1;
                        break;
                    case 1:
                        mSelectedTab = 2;
                        break;
                    case 2:
                        mSelectedTab = 3;
                        break;
                }

                // For example, choosing the third tab (position 2) sets the code to 3 and posts
                // it. The fragment already on screen receives it and does not need to be replaced.
                Events.UpdateMediaListList member = new Events.UpdateMediaListList(mSelectedTab);
                GlobalBus.getBus().post(member);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The fragment is built here, while mSelectedTab still holds its starting value of 1.
        callFragment();
    }

    private void callFragment() {
        MediaFragment mediaFragment = MediaFragment.newInstance(mSelectedTab);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace removes any fragment already in the container, so only one list is shown.
        transaction.replace(R.id.mFrameLayout, mediaFragment);
        transaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is reset each time the screen becomes visible.
        mTvToolbarTitle.setText(getString(R.string.media));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any error from these cleanup helpers is only printed, so stopping the screen cannot
        // fail.
        try {
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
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
        // The back image is the only view handled here, and tapping it closes this screen.
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }
}
