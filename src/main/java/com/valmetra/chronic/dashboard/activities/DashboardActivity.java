package com.valmetra.chronic.dashboard.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brareren.hicarelibrary.common.Infrastructure;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.dashboard.model.UnreadCount;
import com.valmetra.chronic.eventbus.Events;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * What both dashboards share: the bottom navigation (a menu resource) whose tabs each host a
 * fragment, shown in the container. A tab whose fragment is not registered in addTabs is removed
 * from the menu. Extras: "tab" (the tab number, position in the menu resource) and "data" (a push
 * payload: a message of type 91/92/93 opens Connect on S-Mail/Text/Chat). The "badgedashboard"
 * broadcast and Events.UpdateBadgeCount keep the Connect badge; Events.ThemeChangeSubscriber
 * rebuilds the screen in the new theme on the given tab.
 */
public abstract class DashboardActivity extends BaseActivity {
    private static final String TAG = "DashboardActivity";
    /** ConnectFragment's child tab, by push type: 91 S-Mail, 92 text, 93 chat. */
    private static final Map<Integer, Integer> CONNECT_TAB_BY_MESSAGE_TYPE = Map.of(91, 5, 92, 4, 93, 3);

    private final Map<Integer, Supplier<Fragment>> mTabs = new LinkedHashMap<>();
    private final List<Integer> mMenuOrder = new ArrayList<>();
    protected BottomNavigationView bottomNavigationView;
    private int mUnreadPushes;

    private final BroadcastReceiver mBadgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Integer type = messageType(intent.getStringExtra("notificationData"));
            if (type != null && CONNECT_TAB_BY_MESSAGE_TYPE.containsKey(type)) {
                setConnectBadge(++mUnreadPushes);
            }
        }
    };

    protected abstract int layoutId();

    protected abstract int containerId();

    /** One line per tab whose fragment is in the build: tabs.put(menu item id, Fragment factory). */
    protected abstract void addTabs(Map<Integer, Supplier<Fragment>> tabs);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        bottomNavigationView = findViewById(R.id.bottomNavigation);
        Infrastructure.bottomNavigationView = bottomNavigationView;
        Infrastructure.MENU_ID_SCHEDULE = R.id.schedule;
        addTabs(mTabs);
        Menu menu = bottomNavigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            mMenuOrder.add(menu.getItem(i).getItemId());
        }
        for (int id : mMenuOrder) {
            if (!mTabs.containsKey(id)) {
                menu.removeItem(id);
            }
        }
        bottomNavigationView.setOnItemSelectedListener(item -> showTab(item.getItemId(), null, true));
        LocalBroadcastManager.getInstance(this).registerReceiver(mBadgeReceiver, new IntentFilter("badgedashboard"));
        if (savedInstanceState == null) {
            openStartTab(getIntent());
        }
    }

    private void openStartTab(Intent intent) {
        Integer type = messageType(intent.getStringExtra("data"));
        Integer connectTab = type == null ? null : CONNECT_TAB_BY_MESSAGE_TYPE.get(type);
        if (connectTab != null && mTabs.containsKey(R.id.connect)) {
            Bundle args = new Bundle();
            args.putInt("dashboard", connectTab);
            showTab(R.id.connect, args, true);
            return;
        }
        int tabNo = intent.getIntExtra("tab", 0);
        int id = tabNo >= 0 && tabNo < mMenuOrder.size() ? mMenuOrder.get(tabNo) : 0;
        if (!mTabs.containsKey(id) && bottomNavigationView.getMenu().size() > 0) {
            id = bottomNavigationView.getMenu().getItem(0).getItemId();
        }
        if (mTabs.containsKey(id)) {
            showTab(id, null, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openStartTab(intent);
    }

    /** Shows the tab's fragment in the container and marks its item. */
    public boolean showTab(int menuId, Bundle args, boolean isMenuClick) {
        Supplier<Fragment> factory = mTabs.get(menuId);
        if (factory == null) {
            return false;
        }
        Fragment fragment = factory.get();
        if (args != null) {
            fragment.setArguments(args);
        }
        Infrastructure.getFragmentTransaction(isMenuClick).replace(containerId(), fragment).commit();
        setBottomNavigationViewItemChecked(menuId);
        if (menuId == R.id.connect) {
            setConnectBadge(mUnreadPushes = 0);
        }
        return true;
    }

    /** Marks the item of the tab on screen (the tabs' fragments call it when they come back). */
    public void setBottomNavigationViewItemChecked(int menuId) {
        MenuItem item = bottomNavigationView.getMenu().findItem(menuId);
        if (item != null) {
            item.setChecked(true);
        }
    }

    private void setConnectBadge(int count) {
        if (bottomNavigationView.getMenu().findItem(R.id.connect) == null) {
            return;
        }
        BadgeDrawable badge = bottomNavigationView.getOrCreateBadge(R.id.connect);
        badge.setNumber(count);
        badge.setVisible(count > 0);
    }

    private static Integer messageType(String json) {
        try {
            return json == null ? null : new JSONObject(json).getInt("messageTypeID");
        } catch (Exception e) {
            ELog.e(TAG, "Exception in messageType", e);
            return null;
        }
    }

    @Subscribe
    public void onUpdateBadgeCount(Events.UpdateBadgeCount event) {
        UnreadCount counts = event.getAlertList();
        if (counts != null && counts.getPayload() != null) {
            UnreadCount.PayloadBean p = counts.getPayload();
            mUnreadPushes = 0;
            setConnectBadge(p.getUnreadMessageCount() + p.getUnreadSmsCount() + p.getUnreadChatCount() + p.getMissedCallCount());
        }
    }

    @Subscribe
    public void onThemeChange(Events.ThemeChangeSubscriber event) {
        getIntent().removeExtra("data");
        getIntent().putExtra("tab", event.getmDefaultTabNo());
        runOnUiThread(() -> {
            finish();
            startActivity(getIntent());
        });
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBadgeReceiver);
        if (Infrastructure.bottomNavigationView == bottomNavigationView) {
            Infrastructure.bottomNavigationView = null;
        }
        super.onDestroy();
    }
}
