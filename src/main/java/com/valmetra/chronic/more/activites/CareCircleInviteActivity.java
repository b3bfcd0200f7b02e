/*
 * Collects an email address and sends a care circle invitation for the session user, then returns
 * to CareCircleActivity once the server accepts it. On creation, when online, it requests the
 * caregiver types as request 2 and keeps the id of the group whose element is Family; that id goes
 * into the invite body sent as request 17. The invite is sent only when the consent checkbox is
 * ticked, the device is online and the address passes Validate.isValidEmailId.
 */
package com.valmetra.chronic.more.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.dashboard.model.AddUserResponse;
import com.valmetra.chronic.dashboard.model.CareGiverType;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.Validate;

import org.greenrobot.eventbus.Subscribe;

public class CareCircleInviteActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = CareCircleInviteActivity.class.getSimpleName();
    private View toolbarview;
    private TextView mEmailTxt, mAddNewUserTxt, mTvToolbarTitle;
    private ImageView mBackImg, img_back;
    private EditText edt_email;
    private LinearLayout mContactHeaderAreaShow, mLlToolbar;
    /**
     * Stays 0 until the request 2 reply holds a Family group; an invite sent before that reply, or
     * when no group matches, carries 0 as careTakerType.
     */
    private int careGiverTypeId;
    private CareGiverType CareGiverlist;
    private CheckBox careTerm;


    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber event) {
        try {
            // Online hides toolbarview and offline shows it; no request is retried here.
            if (event.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_care_circle);
        initView();
    }


    //assign view ids from layout id and default settings
    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        mLlToolbar = findViewById(R.id.llToolbar);
        mLlToolbar.setBackgroundResource(R.color.transparent);
        mContactHeaderAreaShow = findViewById(R.id.show_contact_headerArea);
        mEmailTxt = findViewById(R.id.tvEmail);
        img_back = findViewById(R.id.imgBack);
        careTerm = findViewById(R.id.careTerm);
        edt_email = findViewById(R.id.edt_email);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.care_circle));
        mEmailTxt.setOnClickListener(this);
        img_back.setOnClickListener(this);
        // Skipped when offline, in which case careGiverTypeId keeps its default 0.
        if (SessionManagement.checkConnection(this)) {
            mPresenter.getCareGiverType(2, disposable, "PTCaregiverType");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Unticks the consent box each time the screen comes to the front, so it must be
            // ticked again before sending.
            careTerm.setChecked(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    //perform onclick functionality
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvEmail:
                // Without the consent tick only a validation toast is shown and nothing is sent.
                if (careTerm.isChecked())
                    inviteUser();
                else {
                    SessionManagement.showToast(this, getResources().getString(R.string.care_circle_validation));
                }
                break;
        }
    }


    //calls after a service request completion
    @Override
    public void showResult(Object response, int requestId) {
        SessionManagement.dismissProgressDialog();
        if (requestId == 17) {
            try {
                AddUserResponse addUserResponse = (AddUserResponse) response;
                if (addUserResponse != null) {
                    if (addUserResponse.getStatus() != null && addUserResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        // A SUCCESS reply with a null payload does nothing: no toast, and the
                        // screen stays open.
                        if (addUserResponse.getPayload() != null) {
                            SessionManagement.showToast(this, getString(R.string.email_sent));
                            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                            // CareCircleActivity in the task, or a new one is started, and its
                            // onStart then reloads the circle.
                            startActivity(new Intent(this, CareCircleActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        }
                    } else {
                        // Any other status reports the server's exception code and message when a
                        // message is present.
                        if (addUserResponse.getException() != null && addUserResponse.getException().getMessage() != null) {
                            new ErrorHandlerCode(this, addUserResponse.getException().getCode(), addUserResponse.getException().getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestId == 2) {
            try {
                CareGiverlist = (CareGiverType) response;
                if (CareGiverlist != null && CareGiverlist.getPayload() != null) {
                    if (CareGiverlist.getStatus().equalsIgnoreCase("SUCCESS")) {
                        for (CareGiverType.PayloadBean.GroupListBean valueSet : CareGiverlist.getPayload().getGroupList()) {
                            // Exact, case-sensitive match on Family; the first matching group wins
                            // and the loop stops.
                            if (valueSet.getGroupElement().equals("Family")) {
                                careGiverTypeId = valueSet.getGroupListID();
                                break;
                            }
                        }
                    }
                } else {
                    if (CareGiverlist.getException() != null && CareGiverlist.getException().getMessage() != null) {
                        new ErrorHandlerCode(this, CareGiverlist.getException().getCode(), CareGiverlist.getException().getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.showResult(response, requestId);
        }
    }


    //calls if error comes from server side
    @Override
    public void onDisplayMessage(String message, int requestId, int errorCode) {
        try {
            SessionManagement.dismissProgressDialog();
            // Both requests report the failure through ErrorHandlerCode; neither is retried.
            if (requestId == 17) {
                new ErrorHandlerCode(this, errorCode, message);
            } else if (requestId == 2) {
                new ErrorHandlerCode(this, errorCode, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //validate email and send the care circle invite
    private void inviteUser() {
        try {
            // When offline the method returns without any message.
            if (SessionManagement.checkConnection(this)) {
                String emailID = edt_email.getText().toString().trim();
                // An empty or invalid address gets a toast and no request.
                if (!emailID.equals("") && Validate.isValidEmailId(emailID)) {
                    SessionManagement.showProgressDialog(this);
                    JsonObject object = new JsonObject();
                    object.addProperty("careTakerType", careGiverTypeId);
                    // fullName and mobileNumber are sent as empty strings; only the type id and
                    // the email carry values.
                    object.addProperty("fullName", "");
                    object.addProperty("mobileNumber", "");
                    object.addProperty("email", emailID);
                    // Request id 17 routes the reply to showResult and onDisplayMessage; the
                    // session user id fills both user parameters.
                    mPresenter.addCircle(17, disposable, String.valueOf(SessionManagement.getClientId(this)), String.valueOf(SessionManagement.getUserId(this)), String.valueOf(SessionManagement.getUserId(this)), object);
                } else {
                    SessionManagement.showToast(this, getString(R.string.enter_a_valid_email_address));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
