package com.valmetra.chronic.auth.activities;

import android.content.Intent;
import android.os.Bundle;

import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;

/**
 * Offers the two ways back into an account: reset the password, or get the username mailed.
 */
public class NeedSignInHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_sign_in_help);
        setWhiteActionbar(getString(R.string.need_help_signing_in));
        findViewById(R.id.tvForgotPassword).setOnClickListener(v -> startActivity(new Intent(this, ForgotPasswordActivity.class)));
        findViewById(R.id.tvForgotUsername).setOnClickListener(v -> startActivity(new Intent(this, ForgotUsernameActivity.class)));
    }
}
