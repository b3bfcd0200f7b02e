/*
 * Shows the signed-in user's video consultation history as a vertical list. It first renders
 * whatever history is already stored locally under the history request code, then asks the
 * presenter for a fresh copy. The first load and the retry button both go through setData, which
 * shows the stored list, turns on the progress indicator and fires the request. When the result
 * arrives, showResult hides the indicator and reads the stored entry again instead of using the
 * value it was given. Event-bus network events toggle an offline banner and retry on reconnect,
 * and failures replace the data view with the error panel through setInfoView.
 */
package com.valmetra.chronic.consult;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.view.ValmetraAnimatedGifView;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.dashboard.adapter.VideoConsultationHistoryAdapter;
import com.valmetra.chronic.dashboard.model.VideoConsultationHistory;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ConsultHistoryActivity extends BaseActivity implements IResultView, View.OnClickListener {

    private RelativeLayout mDataView;
    private LinearLayout mLlError;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlRetry;
    private ImageView mImgMenu1, mImgMenu2;
    private RecyclerView mRecyclerView;
    /**
     * Replaced with the parsed payload each time a non-empty stored history is shown.
     */
    private List<VideoConsultationHistory.PayloadBean> mHistoryList;
    /**
     * Last parsed stored history; it stays null until some stored value parses, and onNoInternet
     * uses that null to decide whether the offline panel may cover the screen.
     */
    private VideoConsultationHistory list;
    private ValmetraAnimatedGifView mProgress;
    private TextView mToolbarview;
    private LinearLayout mLlToolbar;
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_history);
        initViews();
        setData();
    }

    public void initViews() {
        mToolbarview = (TextView) findViewById(R.id.toolbarview);
        mProgress = (ValmetraAnimatedGifView) findViewById(R.id.mProgressbar);

        mLlToolbar = (LinearLayout) findViewById(R.id.llToolbar);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mImgMenu2 = (ImageView) findViewById(R.id.imgMenu2);
        mImgMenu1 = (ImageView) findViewById(R.id.imgMenu1);

        mLlError = (LinearLayout) findViewById(R.id.llError);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);

        mDataView = (RelativeLayout) findViewById(R.id.dataView);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Both listeners route to onClick, which tells them apart by view id.
        mLlRetry.setOnClickListener(this);
        mImgBack.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(this));

        mTvToolbarTitle.setText(getString(R.string.title_consult_now_history));
    }

    /**
     * When connectivity returns, this hides the offline banner and simulates a retry tap, which
     * reloads through onClick and setData. The null check covers an event that arrives while
     * mLlRetry is still unassigned, and any exception is only logged.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber subscriber) {
        try {
            if (subscriber.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
                if (mLlRetry != null)
                    mLlRetry.performClick();
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llRetry:
                setData();
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }

    /**
     * Resets the screen to the data view first so an earlier error panel is cleared; loadData may
     * then swap straight back to a no-data or error panel if nothing usable is stored. Any
     * exception is only logged.
     */
    private void setData() {
        try {

            mToolbarview.setVisibility(View.GONE);
            mDataView.setVisibility(View.VISIBLE);
            mLlError.setVisibility(View.GONE);
            // Show the cached history first, then request a fresh copy
            loadData();
            mProgress.setVisibility(View.VISIBLE);
            // The request is keyed by the same code that loadData reads from storage and
            // showResult checks, and it is scoped to the client and user ids from the saved
            // session.
            mPresenter.getVideoConsultationHistory(Constants.ApiRequestCode.GET_VIDEO_CONSULTATION_HISOTRY, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads and parses the stored history JSON and picks one of three outcomes. A SUCCESS status
     * with a non-empty payload fills the list. An empty payload, or no stored value at all, shows
     * the no-data panel with code 902 and no retry. A non-SUCCESS or null payload that carries an
     * exception shows its code and message with retry. In any other case the views are left as
     * they are.
     */
    private void loadData() {
        try {
            String value = databaseHelper.getMasterData(this, Constants.ApiRequestCode.GET_VIDEO_CONSULTATION_HISOTRY);
            if (value != null && !value.equals("")) {
                list = new Gson().fromJson(value, VideoConsultationHistory.class);
                if (list.getPayload() != null && list.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (list.getPayload().size() > 0) {
                        setInfoViewSuccess(mDataView, mLlError);
                        mHistoryList = list.getPayload();
                        // A new adapter is built on each load, so the list always reflects the
                        // latest parsed payload.
                        VideoConsultationHistoryAdapter adapter = new VideoConsultationHistoryAdapter(this, mHistoryList);
                        mRecyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        setInfoView(902, mDataView, mLlError, mImgError,
                                mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_no_data, getString(R.string.no_consultation_found),
                                getString(R.string.no_consultation_history_found), false);
                    }

                } else if (list != null && list.getException() != null)
                    setInfoView(list.getException().getCode(), mDataView, mLlError, mImgError,
                            mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, list.getException().getMessage(),
                            "", true);
            } else {
                setInfoView(902, mDataView, mLlError, mImgError,
                        mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_data, getString(R.string.no_consultation_found),
                        getString(R.string.no_consultation_history_found), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The passed value is ignored and the history is re-read from storage; other request codes
     * fall through to the base class.
     */
    @Override
    public void showResult(Object value, int requestId) {

        if (requestId == Constants.ApiRequestCode.GET_VIDEO_CONSULTATION_HISOTRY) {
            try {
                mProgress.setVisibility(View.GONE);
                loadData();
            } catch (Exception e) {
                // If hiding the indicator or reloading throws here, the screen shows a generic
                // server error with code 901 and a retry button.
                setInfoView(901, mDataView, mLlError, mImgError,
                        mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_server_error, getString(R.string.server_error),
                        "", true);
            }
        } else {
            super.showResult(value, requestId);
        }

    }

    /**
     * Shows the offline banner and stops the progress indicator. The full-screen no-internet panel
     * (code 600) appears only when no stored history has been parsed, so cached data stays visible
     * while offline.
     */
    @Override
    public void onNoInternet(String message, int requestId, int valmetraCode) {
        try {

            mToolbarview.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);

            if (list == null) {
                setInfoView(600, mDataView, mLlError, mImgError,
                        mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message),
                        getString(R.string.no_internet_connection_sub_message), true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onNoInternet, this replaces the screen with the error panel even when cached history
     * is showing, using the code and message supplied by the caller.
     */
    @Override
    public void onDisplayMessage(String message, int requestId, int valmetraCode) {
        try {

            mProgress.setVisibility(View.GONE);

            setInfoView(valmetraCode, mDataView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                    mLlRetry, R.drawable.ic_server_error, message, "", true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * List results are not used here; the history arrives only through showResult.
     */
    @Override
    public void showArrayResult(List value, int requestId) {

    }
}
