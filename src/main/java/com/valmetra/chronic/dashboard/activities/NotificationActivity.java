package com.valmetra.chronic.dashboard.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.dashboard.adapter.NotificationAdapter;
import com.valmetra.chronic.dashboard.adapter.RecyclerItemTouchHelper;
import com.valmetra.chronic.dashboard.model.ResponseNotification;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Lists notifications and acknowledges each one when its row is swiped left. Request code 5 loads
 * the list and 19 acknowledges an item.
 */
public class NotificationActivity extends BaseActivity implements IResultView, View.OnClickListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlError;
    private LinearLayout mLlRetry;
    private TextView mTitleTxt;
    private View mProgress;
    private ImageView mBackImg;
    private View toolbarview;
    private RelativeLayout mDataView;
    private TextView txt_swipetoack;

    private NotificationAdapter notificationAdapter;
    private ResponseNotification list;
    private ArrayList<ResponseNotification.PayloadBean.NotificationsBean> mNotificationList = new ArrayList<>();

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber member) {
        try {
            if (member.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);
                if (mLlRetry != null) {
                    // Regaining the network reruns setData through the retry view's click handler.
                    mLlRetry.performClick();
                }
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initView();

        setData();
    }

    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        mBackImg = findViewById(R.id.imgBack);
        mBackImg.setOnClickListener(this);

        txt_swipetoack = findViewById(R.id.txt_swipetoack);
        mRecyclerView = findViewById(R.id.recyclerView);
        mProgress = findViewById(R.id.mProgressbar);

        mTitleTxt = findViewById(R.id.tvToolbarTitle);
        mTitleTxt.setText(getString(R.string.notifications));

        mDataView = findViewById(R.id.dataView);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);
        mLlRetry.setOnClickListener(this);

        // The swipe hint stays hidden until a non-empty list is shown.
        txt_swipetoack.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        VerticalSpaceItemDecoration verticalSpaceItemDecoration = new VerticalSpaceItemDecoration(this);

        mRecyclerView.addItemDecoration(verticalSpaceItemDecoration);

        // Drag flags are 0, so rows cannot be dragged, only swiped left.
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void showArrayResult(List list, int requestCode) {
    }

    @Override
    public void showResult(Object result, int requestCode) {
        mProgress.setVisibility(View.GONE);
        if (requestCode == 5) {
            try {
                // The list is re-read from stored master data under key 5, not from result.
                loadData();
            } catch (Exception e) {
                txt_swipetoack.setVisibility(View.GONE);
                setInfoView(901, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_server_error, getString(R.string.server_error), "", true);
            }
        } else if (requestCode == 19) {
            try {
                // The badge tag holds the unread count as a string. A null tag skips the update.
                // An empty tag counts as 0, and a non-numeric tag throws and leaves the badge
                // unchanged.
                if (SessionManagement.mNotificationBadge.getTag() != null) {
                    int temp = 0;
                    if (TextUtils.isEmpty(SessionManagement.mNotificationBadge.getTag().toString())) {
                        temp = 0;
                    } else {
                        temp = Integer.parseInt(SessionManagement.mNotificationBadge.getTag().toString());
                    }
                    if (temp == 0) {
                        SessionManagement.mNotificationBadge.setVisibility(View.GONE);
                        SessionManagement.mNotificationBadge.setTag("0");
                    } else {
                        // One swipe acknowledges one item. For example, tag "3" becomes 2, and tag
                        // "1" becomes 0 and hides the badge.
                        temp = temp - 1;
                        loadNotificationCount(SessionManagement.mNotificationBadge, temp);
                        if (temp == 0) {
                            SessionManagement.mNotificationBadge.setVisibility(View.GONE);
                        }
                        SessionManagement.mNotificationBadge.setTag(String.valueOf(temp));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.showResult(result, requestCode);
        }
    }

    @Override
    public void onNoInternet(String message, int requestCode, int responseCode) {
        try {
            mProgress.setVisibility(View.GONE);
            // The no-internet view is shown only when nothing has been loaded, so a list already
            // on screen stays visible offline.
            if (list == null) {
                setInfoView(600, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message),
                        getString(R.string.no_internet_connection_sub_message), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int responseCode) {
        try {
            mProgress.setVisibility(View.GONE);

            // Unlike onNoInternet, this replaces the list with the error view even when data is
            // loaded.
            setInfoView(responseCode, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                    R.drawable.ic_server_error, message, "", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.llRetry:
                setData();
                break;
        }
    }

    private void setData() {
        try {
            mDataView.setVisibility(View.VISIBLE);
            mLlError.setVisibility(View.GONE);

            // Stored data is shown first so the screen fills before the request for code 5
            // returns. With nothing stored, only the progress view is shown.
            loadData();
            mPresenter.getNotification(5, disposable,
                    SessionManagement.getUserData(NotificationActivity.this).getClientID(),
                    SessionManagement.getUserData(NotificationActivity.this).getUserID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData() {
        try {
            String responseString = databaseHelper.getMasterData(NotificationActivity.this, 5);
            // A null or empty stored string leaves the progress view visible until showResult or
            // an error callback hides it.
            if (responseString != null && !responseString.equals("")) {
                list = new Gson().fromJson(responseString, ResponseNotification.class);

                // The status is compared case-insensitively. A null status throws and is printed
                // by the catch below.
                if (list.getPayload() != null && list.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if ((list.getPayload().getNotifications()) != null && list.getPayload().getNotifications().size() > 0) {
                        // The cast needs the payload list to be an ArrayList; any other List
                        // throws and is printed. The adapter gets this same list object.
                        mNotificationList = (ArrayList<ResponseNotification.PayloadBean.NotificationsBean>) list.getPayload().getNotifications();

                        notificationAdapter = new NotificationAdapter(NotificationActivity.this, mNotificationList);
                        mRecyclerView.setAdapter(notificationAdapter);
                        notificationAdapter.notifyDataSetChanged();
                        txt_swipetoack.setVisibility(View.VISIBLE);
                    } else {
                        txt_swipetoack.setVisibility(View.GONE);
                        // An empty result shows an info view with retry set to false.
                        setInfoView(902, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_no_notification, getString(R.string.no_notification_message),
                                getString(R.string.no_notification_sub_message), false);
                    }
                } else if (list != null) {
                    if (list.getException() != null) {
                        setInfoView(list.getException().getCode(), mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_server_error, list.getException().getMessage(), "", true);
                        txt_swipetoack.setVisibility(View.GONE);
                    }
                }
            } else {
                mProgress.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        try {
            if (viewHolder instanceof NotificationAdapter.MyViewHolder) {
                // When offline, this method neither sends a request nor removes the row.
                if (SessionManagement.checkConnection(NotificationActivity.this)) {
                    // The adapter position is read before removeItem, because removing the row
                    // shifts later positions. The ID sent is the swiped item's.
                    mPresenter.getNotificationAcknoledge(19, disposable,
                            SessionManagement.getUserData(NotificationActivity.this).getClientID(),
                            SessionManagement.getUserData(NotificationActivity.this).getUserID(),
                            mNotificationList.get(viewHolder.getAdapterPosition()).getNotificationID());

                    notificationAdapter.removeItem(viewHolder.getAdapterPosition());
                } else if (mNotificationList == null) {
                    setInfoView(600, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message),
                            getString(R.string.no_internet_connection_sub_message), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
