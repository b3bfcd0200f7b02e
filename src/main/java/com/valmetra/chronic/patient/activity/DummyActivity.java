/*
 * A minimal screen that wires the back button and, each time it becomes visible, shows a toast
 * when there is no network connection. No request is sent from here. Its result callbacks only
 * dismiss the progress dialog, except that showResult sends request code 903 to loadUIContent,
 * which has an empty body, and passes other codes to the base class.
 */
package com.valmetra.chronic.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.List;

public class DummyActivity extends BaseActivity implements View.OnClickListener, IResultView {

    private final String TAG = "DummyActivity";

    private ImageView mImgBack;
    private TextView mTvToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy);
        Bundle bundle = getIntent().getExtras();

        /*This method initialize view components*/
        initView();
    }

    /**
     * initView - This method initialize view components
     */
    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running in onStart repeats the connection check each time the screen returns to the
        // foreground.
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }


    @Override
    public void showResult(Object response, int typeFlag) {
        SessionManagement.dismissProgressDialog();
        switch (typeFlag) {
            case 903:
                loadUIContent();
                break;
            default:
                // Request codes other than 903 are handled by BaseActivity.
                super.showResult(response, typeFlag);
                break;
        }
    }

    @Override
    public void onDisplayMessage(String s, int typeFlag, int errorCode) {
        ELog.d(TAG, "onDisplayMessage: ");
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void showArrayResult(List response, int typeFlag) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * getDataFromWebService - This method shows a message when there is no internet connection
     */
    private void getDataFromWebService() {
        try {
            // Only the offline case does anything; when connected, this method returns without
            // side effects.
            if (!SessionManagement.checkConnection(this)) {
                SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUIContent() {

    }

}
