/*
 * Fills the About screen once in onCreate with the toolbar title, the app name and a version line,
 * formatting the about_version string with BuildConfig's version name and then its version code as
 * the two arguments.
 */
package com.valmetra.chronic.more.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmetra.chronic.BuildConfig;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;

/**
 * The About page of the More tab: the app's name and version.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ImageView imgBack = findViewById(R.id.imgBack);
        // The back image is the only view given this listener, and onClick sends it to
        // onBackPressed as if the system back key were pressed.
        imgBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(getString(R.string.title_about));
        ((TextView) findViewById(R.id.tvAppName)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.tvAppVersion)).setText(getString(R.string.about_version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }
}
