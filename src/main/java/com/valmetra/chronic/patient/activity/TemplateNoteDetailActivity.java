/*
 * Shows one clinical note handed over by the launching screen: the note's modified date and its
 * questions, listed through TemplateNoteDetailAdapter. onCreate reads the note once, and every
 * onStart builds an empty adapter and refills it from that stored note, so no network request is
 * made. The result callbacks that IResultView requires only close the progress dialog.
 */
package com.valmetra.chronic.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.TemplateNoteDetailAdapter;
import com.valmetra.chronic.patient.model.NoteModel;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TemplateNoteDetailActivity extends BaseActivity implements View.OnClickListener, IResultView, TemplateNoteDetailAdapter.IItemClickCallback {

    private final String TAG = "TemplateNoteDetailActivity";
    private TextView mTvModifiedDate;
    private RecyclerView mRcynoteDetails;
    private TemplateNoteDetailAdapter templateNoteDetailAdapter;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    private LinearLayout mLlError;
    /**
     * Note taken from the NoteDetails extra; it stays null when the intent lacks that extra, and
     * loadUIContent then shows the no-data view.
     */
    private NoteModel.PayloadBean notesListBean;
    private LinearLayout mLlToolbar;
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private TextView mToolbarview;
    private LinearLayout mLlData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_note_detail);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getSerializable("NoteDetails") != null) {
                ELog.d(TAG, "NoteDetails not null");
                notesListBean = (NoteModel.PayloadBean) bundle.getSerializable("NoteDetails");
                bundle.remove("NoteDetails");
            }
        }
        initView();
    }

    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mLlToolbar = (LinearLayout) findViewById(R.id.llToolbar);
        mToolbarview = (TextView) findViewById(R.id.toolbarview);
        mLlData = (LinearLayout)findViewById(R.id.llData);
        mTvModifiedDate = (TextView) findViewById(R.id.tvModifiedDate);
        mRcynoteDetails = (RecyclerView) findViewById(R.id.rcyNoteDetails);
        mRcynoteDetails.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        VerticalSpaceItemDecoration verticalDecoration = new VerticalSpaceItemDecoration(this);
        mRcynoteDetails.addItemDecoration(verticalDecoration);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = (LinearLayout) findViewById(R.id.llError);
    }

    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.note_details));
        // A new adapter starts empty on each start; loadUIContent below fills it from
        // notesListBean.
        templateNoteDetailAdapter = new TemplateNoteDetailAdapter(this, null, this);
        mRcynoteDetails.setAdapter(templateNoteDetailAdapter);
        loadUIContent();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Wrapped so that a failure while closing the dialog during stop is only printed.
            SessionManagement.dismissProgressDialog();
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
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onSurveyCompletedItemClick(int deviceId, int position) {

    }

    /**
     * Event bus callback: hides the offline banner when connected and shows it when not.
     */
    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber events) {
        try {
            if (events.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No request is sent from this screen, so each callback just closes any open progress dialog.
     */
    @Override
    public void showResult(Object result, int requestId) {
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onDisplayMessage(String message, int requestId, int errorCode) {
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void showArrayResult(List t, int requestId) {
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onNoInternet(String message, int requestId, int errorCode) {
        SessionManagement.dismissProgressDialog();
    }

    private void loadUIContent() {
        try {
            if (notesListBean != null) {
                setInfoViewSuccess(mLlData, mLlError);

                // A modified date of 0 counts as absent and leaves the date view as the layout set
                // it. Any other value is read as epoch milliseconds and formatted with the pattern
                // given.
                if (notesListBean.getModifiedDate() != 0)
                    mTvModifiedDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(notesListBean.getModifiedDate()), "MMM dd, yyyy hh:mm a"));

                // Questions are set only when the list is non-empty, so with none the adapter
                // keeps the null data it was built with.
                if (notesListBean.getClinicalNote() != null && notesListBean.getClinicalNote().getQuestions() != null && notesListBean.getClinicalNote().getQuestions().size()>0) {
                    templateNoteDetailAdapter.setData(notesListBean.getClinicalNote().getQuestions());
                }
                // Runs even when nothing was set, redrawing the list from whatever data the
                // adapter holds.
                templateNoteDetailAdapter.notifyDataSetChanged();
            } else {
                // With no note, this shows the no-data image and text under code 902. The last
                // flag is false here, while the survey score screen's server-error views pass
                // true.
                setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
