/*
 * Lets a user ask for a password reset by username. A tap on submit runs forgotPassword, which
 * checks connectivity, runs validate on the username field and sends {"userName": text} through
 * the base class presenter with request code 7. The reply arrives in showResult, which parses it
 * with Gson and, on status SUCCESS, shows a full-screen dialog; error and offline replies arrive
 * in onDisplayMessage and onNoInternet. The dialog's close button or a back press returns to the
 * login screen in a cleared task, and its resend link calls forgotPassword again. onStop closes
 * that dialog and the shared progress dialog.
 */
package com.valmetra.chronic.auth.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.auth.model.ReponseForgotPassword;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.validations.EditTextRequired;
import com.valmetra.chronic.validations.IValidation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener, IResultView {

    private final String TAG = "ForgotPasswordActivity";

    private EditText mEmailEdt;
    private ImageView mBackImg;
    private TextView mTvSubmit;
    /**
     * Holds the last success dialog built, so onStop and the next showSuccessDialog call can
     * dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_passwordv1);
        // The full-screen window flag hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        Infrastructure.hideSoftKeyboard(this);
        setWhiteActionbar(getString(R.string.need_help_signing_in));
    }

    private void initView() {
        mBackImg = findViewById(R.id.img_back);
        mEmailEdt = findViewById(R.id.editTextUsername);
        mTvSubmit = findViewById(R.id.tvSubmit);

        mTvSubmit.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A request may still be running when the screen stops, so the shared progress dialog and
        // any success dialog are closed here; errors are logged, not thrown.
        try {
            if (dialog != null)
                dialog.dismiss();
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.img_back:
                    finish();
                    // Runs after finish, which only schedules the close, so the keyboard is still
                    // hidden for this window.
                    Infrastructure.hideSoftKeyboard(this);
                    break;
                case R.id.tvSubmit:
                    forgotPassword();
                    break;
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onClick", e);
        }
    }

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkStatus) {
    }

    @Override
    public void showResult(Object o, int requestType) {
        // The progress dialog is closed for every result, before the request code is checked.
        SessionManagement.dismissProgressDialog();
        // Code 7 is the one forgotPassword sends with its request; any other code goes to the base
        // class handler.
        if (requestType == 7) {
            try {
                Gson gson = new Gson();
                ReponseForgotPassword reponseForgotPassword = gson.fromJson(o.toString(), ReponseForgotPassword.class);
                // Status is matched ignoring case, so "success" also counts; a null response or
                // status falls to the else branch.
                if (reponseForgotPassword != null && reponseForgotPassword.getStatus() != null && reponseForgotPassword.getStatus().equalsIgnoreCase("SUCCESS")) {
                    showSuccessDialog();
                    SessionManagement.showToast(this, getString(R.string.resend_email_message_successful));
                } else {
                    // A toast appears only when the response carries an exception object, showing
                    // its message, or the generic server error text when that message is null.
                    if (reponseForgotPassword.getException() != null) {
                        SessionManagement.showToast(this, (reponseForgotPassword.getException().getMessage() == null ? getString(R.string.server_error) : reponseForgotPassword.getException().getMessage()));
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult of FORGOT_PASSWORD", e);
            }
        } else {
            super.showResult(o, requestType);
        }
    }

    /**
     * Only single-object results are handled on this screen; list results are ignored.
     */
    @Override
    public void showArrayResult(List list, int requestType) {

    }

    @Override
    public void onDisplayMessage(String msg, int requestCode, int statusCode) {
        SessionManagement.dismissProgressDialog();
        // The handler is built only for what its constructor does with this activity, status and
        // message; no reference is kept.
        new ErrorHandlerCode(this, statusCode, msg);
    }

    @Override
    public void onNoInternet(String mgs, int requestCode, int statusCode) {
        // Same handling as onDisplayMessage, with any exception logged.
        try {
            SessionManagement.dismissProgressDialog();
            new ErrorHandlerCode(this, statusCode, mgs);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onNoInternet", e);
        }
    }

    private void forgotPassword() {
        try {
            // Connectivity is checked before validation, so an offline user gets the no-connection
            // toast even with an empty field.
            if (SessionManagement.checkConnection(this)) {
                if (validate()) {
                    SessionManagement.showProgressDialog(this);
                    JsonObject body = new JsonObject();
                    // The username is sent as typed, without trimming.
                    body.addProperty("userName", mEmailEdt.getText().toString());
                    // mPresenter and disposable come from the base class; code 7 routes the reply
                    // to the matching branch of showResult.
                    mPresenter.forgotPassword(body, 7, disposable);
                }
            } else {
                SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in forgotPassword", e);
        }
    }

    private void showSuccessDialog() {
        try {
            // A new dialog replaces the field each time, after the previous one is dismissed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(ForgotPasswordActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.dialog_success_forgotpassword);
            TextView mTvMessage = dialog.findViewById(R.id.tvMessage);
            TextView mTvResendEmail = dialog.findViewById(R.id.tvResendEmail);
            ImageView mImgClose = dialog.findViewById(R.id.img_close);
            mTvMessage.setText(getString(R.string.message_success_reset_password));
            mTvResendEmail.setTextColor(Constants.setTextColorFromAttribute(ForgotPasswordActivity.this, R.attr.themeSpecialColor_2));
            mImgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // NEW_TASK with CLEAR_TASK starts the login screen as the root of a fresh
                        // task, dropping this screen and everything below it; finish then ends
                        // this one too.
                        ForgotPasswordActivity.this.startActivity(new Intent(ForgotPasswordActivity.this, LoginScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } catch (Exception e) {
                        ELog.e(TAG, "Exception in showSuccessDialog close button click", e);
                    }
                }
            });
            // Resend repeats the request with the field's current text; a second success builds a
            // new dialog after dismissing this one.
            mTvResendEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    forgotPassword();
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                     KeyEvent event) {
                    // Only the release of the back key acts here; any other key, or the back key
                    // going down, returns false so the dialog's default handling runs.
                    if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                        return false;
                    }
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        ForgotPasswordActivity.this.startActivity(new Intent(ForgotPasswordActivity.this, LoginScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                    finish();
                    return false;
                }
            });
            dialog.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showSuccessDialog", e);
        }
    }

    /**
     * Rules run in order and stop at the first that fails; an exception is logged and the result
     * so far is returned, which is true unless a rule had already failed.
     */
    private boolean validate() {
        boolean isValid = true;
        try {
            List<IValidation> allValidations = new ArrayList<>();
            allValidations.add(new EditTextRequired(ForgotPasswordActivity.this, mEmailEdt, getString(R.string.enter_a_valid_username), 0));

            for (IValidation validation : allValidations) {
                if (!validation.invoke()) {
                    isValid = false;
                    break;
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in validate", e);
        }
        return isValid;
    }
}
