/*
 * Reads client, patient and calendar-event ids from the launching intent, inflates the screen and
 * sets up a toolbar with a back arrow and an offline banner. The banner starts visible when
 * SessionManagement.checkConnection reports no connection, and network events delivered to
 * getNetworkStatus then toggle it. Each result callback inherited from BaseActivity dismisses the
 * shared progress dialog, and onStop does the same, so no dialog stays up once the screen is
 * hidden.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PatientVitalsAndMedicationActivity extends BaseActivity {

    private final String TAG = PatientVitalsAndMedicationActivity.class.getSimpleName();

    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private LinearLayout mLlToolbar;
    private TextView mToolbarview;

    /**
     * Public ids from the intent extras; each stays 0 when its extra is absent or the intent
     * carries no extras at all.
     */
    public int clientId, patientId, calendarEventId;

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            // finish() is called explicitly after the default back handling; an exception from
            // either step is caught and only printed.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before setContentView; a null bundle leaves all three ids at 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            clientId = extras.getInt("clientId", 0);
            patientId = extras.getInt("patientId", 0);
            calendarEventId = extras.getInt("calendarEventId", 0);
        }
        setContentView(R.layout.activity_patient_vitals_and_medication);

        // initView must run after setContentView, because it looks up views in that layout.
        initView();
    }

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus())
                mToolbarview.setVisibility(View.GONE);
            else
                mToolbarview.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }


    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the toolbar arrow through onBackPressed, so it closes the screen the same
                // way as the system back key.
                onBackPressed();
            }
        });

        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.video_consultation_details));
        mLlToolbar = findViewById(R.id.llToolbar);

        mToolbarview = findViewById(R.id.toolbarview);
        // Only the offline case is set here; when connected, the banner keeps the layout's
        // visibility until a network event arrives.
        if (!SessionManagement.checkConnection(this)) {
            mToolbarview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showResult(Object result, int callAPIID) {
        SessionManagement.dismissProgressDialog();
        super.showResult(result, callAPIID);
    }

    @Override
    public void onDisplayMessage(String message, int callAPIID, int responseCode) {
        // The error, list and no-internet callbacks only dismiss the dialog; their message, list
        // and codes are not used.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void showArrayResult(List result, int callAPIID) {
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onNoInternet(String error, int callAPIID, int responseCode) {
        SessionManagement.dismissProgressDialog();
    }
}
