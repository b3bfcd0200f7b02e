/*
 * Lets a user edit the four limits (lower-lower, lower, higher, higher-higher) of one threshold
 * and send the whole threshold list back to the server. onCreate reads three extras from the
 * launching intent: the entry being edited, the full list and a patient id. It then fills four
 * edit fields, and text watchers keep the numeric fields mHH, mH, mLL and mL in step with what is
 * typed. Pressing update runs validate on those numbers, copies them into the entry, swaps the
 * entry into the full list by threshold id and posts every entry through the presenter. The reply
 * arrives in showResult or onDisplayMessage, keyed by the UPDATE_THRESHOLD request code.
 */
package com.valmetra.chronic.patient.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.model.ThresholdsModel;
import com.valmetra.chronic.patient.model.UpdateThresholdRequest;
import com.valmetra.chronic.patient.model.UpdateThresholdResponse;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.view.ValmetraButton;
import com.valmetra.chronic.view.ValmetraEditText;
import com.valmetra.chronic.view.ValmetraTextView;

import java.util.ArrayList;
import java.util.List;

public class EditThresholdActivity extends BaseActivity implements View.OnClickListener, IResultView {

    private final String TAG = "EditThresholdActivity";

    private LinearLayout mLlToolbar;
    private ImageView mImgBack;
    private TextView mToolbarview;
    private TextView mTvToolbarTitle;
    private ValmetraTextView mTxtname;
    private ValmetraEditText mEthh;
    private ValmetraEditText mEth;
    private ValmetraEditText mEtll;
    private ValmetraEditText mEtl;
    private ValmetraButton btn_update;

    /**
     * Threshold entry being edited, read from the "threshold_data" extra; it receives the new
     * limits as strings before the request is built.
     */
    private ThresholdsModel.PayloadBean.UserThresholdListBean data;

    /**
     * Full threshold list from the "threshold_list" extra; the request sends every entry in it,
     * not only the edited one.
     */
    private ThresholdsModel mMainObject;
    /**
     * Patient whose thresholds are edited; 0 when the "patientId" extra is absent.
     */
    private int mPatientId;

    /**
     * Numeric copies of the four fields, rewritten by the text watchers on every change; 0 means
     * empty or unparseable text, which validate treats as missing for L, H and HH.
     */
    private double mHH = 0;
    private double mH = 0;
    private double mLL= 0;
    private double mL = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_threshold);

        // Views and text watchers must exist before loadUIContent, because its setText calls fire
        // the watchers and that is how the numeric fields get their starting values.
        initView();
        data = (ThresholdsModel.PayloadBean.UserThresholdListBean)getIntent().getSerializableExtra("threshold_data");
        mMainObject = (ThresholdsModel)getIntent().getSerializableExtra("threshold_list");
        mPatientId = getIntent().getIntExtra("patientId", 0);
        loadUIContent();
    }

    /**
     * Initialize the views from the layout
     */
    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.edit_thresholds));
        mLlToolbar = findViewById(R.id.llToolbar);
        mToolbarview = findViewById(R.id.toolbarview);
        mTxtname = findViewById(R.id.txtname);
        mEthh = findViewById(R.id.ethh);
        mEth = findViewById(R.id.eth);
        mEtll = findViewById(R.id.etll);
        mEtl = findViewById(R.id.etl);
        btn_update = findViewById(R.id.btn_update);
        btn_update.setOnClickListener(this);

        onTextChangeListener();
    }


    /**
     * Attaches one watcher per field; each parses the current text in onTextChanged into its own
     * field, so the numbers match the visible text without reading the views at click time.
     */
    private void onTextChangeListener() {
        mEthh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence != null && !charSequence.equals("") && charSequence.length() > 0) {
                    mHH = parseValue(charSequence.toString());
                }else {
                    mHH = 0;
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });
        mEth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence != null && !charSequence.equals("") && charSequence.length() > 0) {
                    mH = parseValue(charSequence.toString());
                }else {
                    mH = 0;
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });
        mEtll.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence != null && !charSequence.equals("") && charSequence.length() > 0) {
                    mLL = parseValue(charSequence.toString());
                }else {
                    mLL = 0;
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });
        mEtl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence != null && !charSequence.equals("") && charSequence.length() > 0) {
                    mL = parseValue(charSequence.toString());
                }else {
                    mL = 0;
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    /**
     * Returns 0 for text Double.parseDouble rejects, e.g. "-" or "12a", so a bad entry looks the
     * same as an empty one to validate.
     */
    private double parseValue(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void onClick(View view) {

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.btn_update:
                if(validate()) {
                    // String.valueOf on a double writes a decimal point, so an entered 120 is
                    // stored as "120.0".
                    data.setHigher(String.valueOf(mH));
                    data.setHigherHigher(String.valueOf(mHH));
                    data.setLower(String.valueOf(mL));
                    data.setLowerLower(String.valueOf(mLL));

                    // Replaces the entry with the same userThresholdID so the list sent below
                    // carries the edited limits; the loop stops at the first match.
                    if(mMainObject != null && mMainObject.getPayload() != null && mMainObject.getPayload().getUserThresholdList() != null) {
                        for (int k = 0; k < mMainObject.getPayload().getUserThresholdList().size(); k++){
                            if(mMainObject.getPayload().getUserThresholdList().get(k).getUserThresholdID() == data.getUserThresholdID()){
                                mMainObject.getPayload().getUserThresholdList().set(k, data);
                                break;
                            }
                        }
                    }

                    UpdateThresholdRequest request = new UpdateThresholdRequest();
                    request.setClientID(SessionManagement.getClientId(EditThresholdActivity.this));
                    request.setModifiedByUserName(SessionManagement.getUserData(EditThresholdActivity.this).getUserName());
                    request.setUserID(mPatientId);
                    // Converts every list entry to a request entry; an empty limit string becomes
                    // 0, and any other string is parsed with Double.parseDouble.
                    ArrayList<UpdateThresholdRequest.UserThresholdListBean> requestList = new ArrayList<>();
                    for (int i = 0;i < mMainObject.getPayload().getUserThresholdList().size(); i++) {
                        ThresholdsModel.PayloadBean.UserThresholdListBean payloadbean = mMainObject.getPayload().getUserThresholdList().get(i);
                        UpdateThresholdRequest.UserThresholdListBean listBean = new UpdateThresholdRequest.UserThresholdListBean();
                        listBean.setUserThresholdID(payloadbean.getUserThresholdID());
                        listBean.setLower(TextUtils.isEmpty(payloadbean.getLower()) ? 0 : Double.parseDouble(payloadbean.getLower()));
                        listBean.setLowerLower(TextUtils.isEmpty(payloadbean.getLowerLower()) ? 0 : Double.parseDouble(payloadbean.getLowerLower()));
                        listBean.setHigher(TextUtils.isEmpty(payloadbean.getHigher()) ? 0 : Double.parseDouble(payloadbean.getHigher()));
                        listBean.setHigherHigher(TextUtils.isEmpty(payloadbean.getHigherHigher()) ? 0 : Double.parseDouble(payloadbean.getHigherHigher()));
                        listBean.setParameterID(payloadbean.getParameterID());
                        requestList.add(listBean);
                    }
                    request.setUserThresholdList(requestList);

                    // The dialog is dismissed in showResult, onDisplayMessage or showArrayResult
                    // when the presenter answers.
                    SessionManagement.showProgressDialog(EditThresholdActivity.this);
                    mNurseGlobalPresenter.updateThresholdsValue(Constants.ApiRequestCode.UPDATE_THRESHOLD, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), mPatientId, request);
                }
                break;
        }
    }

    /**
     * Requires L, H and HH to be non-zero and the strict order LL < L < H < HH, showing a toast
     * for the first rule broken. Example: LL=60, L=70, H=140, HH=180 passes; L=70 with H=70 fails
     * the L-versus-H check.
     */
    private boolean validate() {

        if(mL == 0 || mH == 0 || mHH == 0) {
            SessionManagement.showToast(EditThresholdActivity.this, getString(R.string.filed_should_not_be_empty));
            return false;
        }

        if(mLL >= mL) {
            SessionManagement.showToast(EditThresholdActivity.this, getString(R.string.l_should_be_grater_than_ll));
            return false;
        }

        if(mL >= mH) {
            SessionManagement.showToast(EditThresholdActivity.this, getString(R.string.h_should_be_grater_than_l));
            return false;
        }

        if(mH >= mHH) {
            SessionManagement.showToast(EditThresholdActivity.this, getString(R.string.hh_should_be_higher_than_h));
            return false;
        }

        return true;
    }

    @Override
    public void showResult(Object object, int i) {

        SessionManagement.dismissProgressDialog();

        switch (i) {
            case Constants.ApiRequestCode.UPDATE_THRESHOLD:
                UpdateThresholdResponse response = (UpdateThresholdResponse) object;
                // Only a "SUCCESS" status (any case) shows the server message and closes the
                // screen; super.showResult runs either way.
                if(response != null && response.getStatus() != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(EditThresholdActivity.this, response.getPayload().getMessage());
                    finish();
                }
                super.showResult(object, i);
                break;
        }
    }

    @Override
    public void onDisplayMessage(String strMessage, int i, int i1) {

        ELog.d(TAG, "onDisplayMessage: ");
        SessionManagement.dismissProgressDialog();
        switch (i) {
            // Messages for the update request are shown as a toast; messages for other request
            // codes only dismiss the dialog.
            case Constants.ApiRequestCode.UPDATE_THRESHOLD:
                SessionManagement.showToast(EditThresholdActivity.this, strMessage);
                break;
        }
    }

    @Override
    public void showArrayResult(List list, int i) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * load UI content
     */
    private void loadUIContent(){
        // Missing values show "-", which the watchers parse to 0, so the user must replace it
        // before validate passes, except for lower-lower.
        mTxtname.setText(data.getParameterName() == null ? "-" : data.getParameterName());
        mEthh.setText(data.getHigherHigher() == null ? "-" :data.getHigherHigher());
        mEth.setText(data.getHigher() == null ? "-" :data.getHigher());
        mEtll.setText(data.getLowerLower() == null ? "-" :data.getLowerLower());
        mEtl.setText(data.getLower() == null ? "-" :data.getLower());

    }
}
