/*
 * Lets a user ask for their username by email address and date of birth. onCreate builds its own
 * API service, disposable set and presenter into the base class fields. initView attaches a text
 * watcher that rewrites the date field into MM/DD/YYYY as the user types, clamping month, day and
 * year. Submit runs forgotUsername, which checks connectivity and both fields, then sends emailID
 * and dob with request code 8. showResult parses the reply with Gson and, on status SUCCESS, shows
 * a full-screen dialog; its close button or a back press returns to login in a cleared task, and
 * its resend link sends the request again.
 */
package com.valmetra.chronic.auth.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.valmetra.chronic.auth.model.ReponseForgotUsername;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.networkhandler.remote.APIService;
import com.valmetra.chronic.networkhandler.remote.RetrofitClient;
import com.valmetra.chronic.presentor.GlobalPresenter;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.validations.EditTextRequired;
import com.valmetra.chronic.validations.IValidation;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ForgotUsernameActivity extends BaseActivity implements View.OnClickListener, IResultView {
    private final String TAG = "ForgotUsernameActivity";
    private EditText mEdtEmail, mEdtDateOfBirth;
    private ImageView mBackImg;
    private TextView mTvSubmit;
    private Dialog dialog;

    /**
     * Last text written by the date watcher; the equality check at the top of onTextChanged ends
     * the nested call that setText causes.
     */
    private String current = "";

    /**
     * Template letters fill the positions not yet typed, e.g. digits "031" become "031DYYYY".
     */
    private final String mmddyyyy = "MMDDYYYY";

    /**
     * Reused for every keystroke; only its day, month and year are set before it is asked for the
     * month's length.
     */
    private final Calendar cal = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_usernamev1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These inherited fields are assigned here, before any submit can use them in
        // forgotUsername.
        apiService = RetrofitClient.getClient(getApplicationContext()).create(APIService.class);
        disposable = new CompositeDisposable();
        mPresenter = new GlobalPresenter(this, apiService, getApplicationContext());
        initView();
        setWhiteActionbar(getString(R.string.need_help_signing_in));
    }

    private void initView() {
        mBackImg = findViewById(R.id.img_back);
        mBackImg.setOnClickListener(this);
        mEdtEmail = findViewById(R.id.edtEmail);
        mEdtDateOfBirth = findViewById(R.id.edtDateOfBirth);
        mTvSubmit = findViewById(R.id.tvSubmit);
        mTvSubmit.setOnClickListener(this);

        TextWatcher tw = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                try {
                    if (!s.toString().equals(current)) {
                        // The pattern removes every character that is not a digit, periods
                        // included, so only digits remain, e.g. "03/1D/YYYY" gives "031".
                        String clean = s.toString().replaceAll("[^\\d.]|\\.", "");
                        String cleanC = current.replaceAll("[^\\d.]|\\.", "");

                        int cl = clean.length();
                        // Cursor target: the digit count plus one for each slash passed, with
                        // slashes after two and four digits. For 3 digits the loop runs once and
                        // gives 4, just after "03/1"; for 5 or more digits it runs twice, so 8
                        // digits give 10.
                        int sel = cl;
                        for (int i = 2; i <= cl && i < 6; i += 2) {
                            sel++;
                        }

                        // The same digits as before mean a slash or template letter was deleted,
                        // so the cursor steps back one place.
                        if (clean.equals(cleanC)) sel--;

                        // Under eight digits, the template fills the rest, e.g. "0315" becomes
                        // "0315YYYY".
                        if (clean.length() < 8) {
                            clean = clean + mmddyyyy.substring(clean.length());
                        } else {
                            // With eight or more digits only the first eight are read, so any
                            // extra typed digits are dropped.
                            int mon = Integer.parseInt(clean.substring(0, 2));
                            int day = Integer.parseInt(clean.substring(2, 4));
                            int year = Integer.parseInt(clean.substring(4, 8));

                            // Month is held to 1 through 12, e.g. 13 becomes 12 and 00 becomes 1.
                            if (mon < 1) {
                                mon = 1;
                            } else if (mon > 12) {
                                mon = 12;
                            }
                            // Day 1 is set first so the calendar holds a valid date for any month
                            // set next; a stored day 31 with February would otherwise roll into
                            // March and report 31 days.
                            cal.set(Calendar.DAY_OF_MONTH, 1);
                            cal.set(Calendar.MONTH, mon - 1);
                            // Year is held to 1900 through 2100, so it always formats as four
                            // digits below.
                            if (year < 1900) {
                                year = 1900;
                            } else if (year > 2100) {
                                year = 2100;
                            }
                            cal.set(Calendar.YEAR, year);
                            // ^ first set year for the line below to work correctly
                            // with leap years - otherwise, date e.g. 02/29/2012
                            // would be automatically corrected to 02/28/2012

                            day = (day > cal.getActualMaximum(Calendar.DATE)) ? cal.getActualMaximum(Calendar.DATE) : day;
                            // The day above is capped at the month's length, e.g. 02/30/2023
                            // becomes 02/28/2023 and 02/30/2024 becomes 02/29/2024; this format
                            // then yields exactly eight digits.
                            clean = String.format("%02d%02d%02d", mon, day, year);
                        }

                        // Slashes go after the month and the day, e.g. "0315YYYY" becomes
                        // "03/15/YYYY", so the text is always ten characters.
                        clean = String.format("%s/%s/%s", clean.substring(0, 2),
                                clean.substring(2, 4),
                                clean.substring(4, 8));

                        // The cursor is kept between 0 and the new text length.
                        sel = sel < 0 ? 0 : sel;
                        current = clean;
                        // setText fires onTextChanged again with this same text, and the check
                        // against current ends that call at once.
                        mEdtDateOfBirth.setText(current);
                        mEdtDateOfBirth.setSelection(sel < current.length() ? sel : current.length());
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in onTextChanged", e);
                }
            }
        };
        mEdtDateOfBirth.addTextChangedListener(tw);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The success dialog is closed outside the try block; exceptions from the progress dialog
        // and keyboard steps are logged.
        if (dialog != null)
            dialog.dismiss();
        try {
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
                    break;
                case R.id.tvSubmit:
                    forgotUsername();
                    break;
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onClick", e);
        }
    }

    @Override
    public void showResult(Object o, int requestType) {
        SessionManagement.dismissProgressDialog();
        // Code 8 is the one forgotUsername sends; any other code goes to the base class handler.
        if (requestType == 8) {
            try {
                Gson gson = new Gson();
                ReponseForgotUsername reponseForgotUsername = gson.fromJson(o.toString(), ReponseForgotUsername.class);
                // Status is matched ignoring case; a null response or status falls to the else
                // branch.
                if (reponseForgotUsername != null && reponseForgotUsername.getStatus() != null && reponseForgotUsername.getStatus().equalsIgnoreCase("SUCCESS")) {
                    showSuccessDialog();
                    SessionManagement.showToast(this, getString(R.string.resend_email_message_successful));
                } else {
                    // A toast appears only when the response carries an exception object, showing
                    // its message or the server error text.
                    if (reponseForgotUsername.getException() != null) {
                        SessionManagement.showToast(this, (reponseForgotUsername.getException().getMessage() == null ? getString(R.string.server_error) : reponseForgotUsername.getException().getMessage()));
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult FORGOT_USERNAME", e);
            }
        } else {
            super.showResult(o, requestType);
        }
    }

    /**
     * List results are not used by this screen.
     */
    @Override
    public void showArrayResult(List list, int requestType) {

    }

    @Override
    public void onDisplayMessage(String msg, int requestCode, int statusCode) {
        SessionManagement.dismissProgressDialog();
        // The handler is built only for what its constructor does; no reference is kept.
        new ErrorHandlerCode(this, statusCode, msg);
    }

    @Override
    public void onNoInternet(String mgs, int requestCode, int statusCode) {
        SessionManagement.dismissProgressDialog();
        // Same as onDisplayMessage, but without a try block.
        new ErrorHandlerCode(this, statusCode, mgs);
    }

    private void forgotUsername() {
        try {
            // Connectivity is checked first, then validation; nothing is sent unless both pass.
            if (SessionManagement.checkConnection(this)) {
                if (validate()) {
                    SessionManagement.showProgressDialog(this);
                    JsonObject body = new JsonObject();
                    // The email is trimmed before sending.
                    body.addProperty("emailID", mEdtEmail.getText().toString().trim());
                    // Throws (and aborts the request) if the date text is shorter than MM/DD/YYYY
                    mEdtDateOfBirth.getText().toString().substring(0, 2);
                    mEdtDateOfBirth.getText().toString().substring(3, 6);
                    mEdtDateOfBirth.getText().toString().substring(6, 10);
                    // The date goes out as the watcher formatted it, MM/DD/YYYY, e.g.
                    // "03/15/1990".
                    body.addProperty("dob", mEdtDateOfBirth.getText().toString().trim());
                    // Code 8 routes the reply to the matching branch of showResult.
                    mPresenter.forgotUsername(body, 8, disposable);
                }
            } else {
                SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in forgotUsername", e);
        }
    }

    private boolean validate() {
        boolean isValid = true;
        try {
            List<IValidation> validations = new ArrayList<>();
            validations.add(new EditTextRequired(this, mEdtEmail, getString(R.string.enter_a_valid_email_address), 1));
            validations.add(new EditTextRequired(this, mEdtDateOfBirth, getString(R.string.enter_date_of_birth), 2));

            // Email is checked before date of birth and the loop stops at the first failure, so
            // with both fields empty only the email rule runs; an exception is logged and the
            // result so far is returned.
            for (IValidation validation : validations) {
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

    private void showSuccessDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(ForgotUsernameActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            // Same layout as the password screen's dialog; only the message text differs.
            dialog.setContentView(R.layout.dialog_success_forgotpassword);
            TextView mTvMessage = dialog.findViewById(R.id.tvMessage);
            TextView mTvResendEmail = dialog.findViewById(R.id.tvResendEmail);
            ImageView mImgClose = dialog.findViewById(R.id.img_close);
            mTvMessage.setText(getString(R.string.an_email_has_been_sent_with_your_registered_username));
            mTvResendEmail.setTextColor(Constants.setTextColorFromAttribute(ForgotUsernameActivity.this, R.attr.themeSpecialColor_2));
            mImgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The login screen starts as the root of a new, cleared task, and this
                        // screen finishes.
                        ForgotUsernameActivity.this.startActivity(new Intent(ForgotUsernameActivity.this, LoginScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } catch (Exception e) {
                        ELog.e(TAG, "Exception in img_close click", e);
                    }
                }
            });
            mTvResendEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resend repeats the request with the fields' current contents.
                    forgotUsername();
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                     KeyEvent event) {
                    try {
                        // Releasing the back key dismisses the dialog, returns to login and
                        // returns true to consume the event; any other key returns false.
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getAction() == KeyEvent.ACTION_UP) {
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                            ForgotUsernameActivity.this.startActivity(new Intent(ForgotUsernameActivity.this, LoginScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            finish();
                            return true;
                        }
                    } catch (Exception e) {
                        ELog.e(TAG, "Exception in setOnKeyListener on dialog", e);
                    }
                    return false;
                }
            });
            dialog.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showSuccessDialog", e);
        }
    }
}
