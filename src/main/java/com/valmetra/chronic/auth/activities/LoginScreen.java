/*
 * Runs the sign-in flow. onCreate either forwards a stored session straight to a dashboard or
 * builds the form and the server picker. A tap on the login button validates both fields, checks
 * the connection and sends the request through a presenter created at that moment. The reply comes
 * back through showResult with the request code LOGIN, and failures come back through
 * onDisplayMessage or onNoInternet; each of these closes the progress dialog. The server picker
 * writes its choice as soon as it changes, before any request is made.
 */
package com.valmetra.chronic.auth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.LoginModel;
import com.brareren.hicarelibrary.networkhandler.WebConstants;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.google.gson.Gson;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.dashboard.activities.NurseDashboardActivity;
import com.valmetra.chronic.dashboard.activities.PatientDashboardActivity;
import com.valmetra.chronic.networkhandler.remote.APIService;
import com.valmetra.chronic.networkhandler.remote.RetrofitClient;
import com.valmetra.chronic.presentor.GlobalPresenter;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.validations.EditTextRequired;
import com.valmetra.chronic.validations.IValidation;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: username and password, the server to sign in to, and the way to the recovery
 * screens. A successful sign-in stores the user ("userdetails"), the token ("accesstoken") and
 * "isLogin", and opens the patient dashboard for role 4, the nurse dashboard for the other roles.
 * A stored sign-in skips the form.
 */
public class LoginScreen extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginScreen";
    /**
     * Request code passed to getLogin and matched in showResult. Replies with other codes go to
     * the base class.
     */
    private static final int LOGIN = 1;
    /**
     * Role id that selects the patient dashboard. Any other role id, including an unexpected one,
     * gets the nurse dashboard.
     */
    private static final int ROLE_PATIENT = 4;

    private EditText mEdtUsername, mEdtPassword;
    /**
     * The same array that is given to the spinner's adapter, because onItemSelected indexes into
     * it by position.
     */
    private String[] mServers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored user is loaded only when "isLogin" is true. If the flag is set but
        // getUserData returns null, the form is shown instead of a dashboard.
        LoginModel stored = SharedPrefsUtils.getBooleanPreference(this, "isLogin", false) ? SessionManagement.getUserData(this) : null;
        if (stored != null) {
            openDashboard(stored);
            // Returns before setContentView, so none of the form views exist on this path.
            // openDashboard has already called finish().
            return;
        }
        setContentView(R.layout.activity_login);
        mEdtUsername = findViewById(R.id.edtUsername);
        mEdtPassword = findViewById(R.id.edtPassword);
        mEdtUsername.setFilters(new android.text.InputFilter[]{filter});
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.tvNeedHelp).setOnClickListener(this);
        initServerPicker();
    }

    /** The servers of this build (all of them for builds with more than three version parts), the stored one selected. */
    private void initServerPicker() {
        mServers = WebConstants.serverOptionsProduction;
        try {
            if (getPackageManager().getPackageInfo(getPackageName(), 0).versionName.split("\\.").length > 3) {
                mServers = WebConstants.serverOptions;
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in initServerPicker", e);
        }
        Spinner spinner = findViewById(R.id.spinnerServer);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mServers));
        String current = WebConstants.getLocal(this);
        // A missing stored server is passed as an empty string rather than null.
        spinner.setSelection(WebConstants.getCurrentIndex(this, current == null ? "" : current));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the server string itself, not its position, under "server_base_url".
                SharedPrefsUtils.setStringPreference(LoginScreen.this, "server_base_url", mServers[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvLogin) {
            login();
        } else if (view.getId() == R.id.tvNeedHelp) {
            startActivity(new Intent(this, NeedSignInHelpActivity.class));
        }
    }

    private void login() {
        List<IValidation> validations = new ArrayList<>();
        validations.add(new EditTextRequired(this, mEdtUsername, getString(R.string.enter_a_valid_username), 0));
        validations.add(new EditTextRequired(this, mEdtPassword, getString(R.string.enter_password), 0));
        // The checks run in order and stop at the first one that fails, so the password check does
        // not run when the username is empty.
        for (IValidation validation : validations) {
            if (!validation.invoke()) {
                return;
            }
        }
        // With no connection the method shows a toast and sends no request. The progress dialog
        // has not been opened yet, so nothing needs dismissing.
        if (!SessionManagement.checkConnection(this)) {
            SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
            return;
        }
        // Opened here and closed in showResult, onDisplayMessage or onNoInternet.
        SessionManagement.showProgressDialog(this);
        // The client is built now, so the server picked on this screen is the one signed in to.
        apiService = RetrofitClient.getClient(this).create(APIService.class);
        mPresenter = new GlobalPresenter(this, apiService, getApplicationContext());
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The username is trimmed, but the password is sent as typed, so leading or trailing
        // spaces stay part of it.
        mPresenter.getLogin(mEdtUsername.getText().toString().trim(),
                SharedPrefsUtils.getStringPreference(this, "fcmtaken"),
                mEdtPassword.getText().toString(), LOGIN, disposable,
                Infrastructure.NOTIFICATION_APP_NAME, Infrastructure.API_USER_ID, Infrastructure.OAUTH_CLIENT,
                Constants.OAUTH_BASIC_KEY, deviceId);
    }

    @Override
    public void showResult(Object object, int requestFor) {
        // Replies for other request codes are handed to the base class, and this method does not
        // close the progress dialog for them.
        if (requestFor != LOGIN) {
            super.showResult(object, requestFor);
            return;
        }
        SessionManagement.dismissProgressDialog();
        LoginModel login = (LoginModel) object;
        // The status comparison ignores case, so "success" also counts. A null reply or any other
        // status goes to the error branch.
        if (login != null && "SUCCESS".equalsIgnoreCase(login.getStatus())) {
            SharedPrefsUtils.setStringPreference(this, "userdetails", new Gson().toJson(login));
            // The token is stored with the "Bearer " prefix already in front.
            SharedPrefsUtils.setStringPreference(this, "accesstoken", "Bearer " + login.getAccessToken());
            // On the next start, onCreate reads this flag and then "userdetails".
            SharedPrefsUtils.setBooleanPreference(this, "isLogin", true);
            openDashboard(login);
        } else {
            // Uses the server's message when the reply carries an exception that has one;
            // otherwise it falls back to the generic server error string.
            String message = login != null && login.getException() != null ? login.getException().getMessage() : null;
            SessionManagement.showToast(this, message == null ? getString(R.string.server_error) : message);
        }
    }

    private void openDashboard(LoginModel login) {
        Class<?> dashboard = login.getRoleID() == ROLE_PATIENT ? PatientDashboardActivity.class : NurseDashboardActivity.class;
        // The new task replaces the whole back stack, so Back from the dashboard does not return
        // to this screen.
        startActivity(new Intent(this, dashboard).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void onDisplayMessage(String message, int requestFor, int code) {
        SessionManagement.dismissProgressDialog();
        // Both failure callbacks pass the code and message to ErrorHandlerCode, which is
        // constructed and not kept.
        new ErrorHandlerCode(this, code, message);
    }

    @Override
    public void onNoInternet(String message, int requestFor, int code) {
        SessionManagement.dismissProgressDialog();
        new ErrorHandlerCode(this, code, message);
    }
}
