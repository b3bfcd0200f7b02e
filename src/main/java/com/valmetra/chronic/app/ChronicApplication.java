/*
 * Sets up process-wide state when the app process starts. onCreate stores this object in static
 * fields, fills the shared library's configuration fields with this app's resources and login
 * screen, and reads one stored setting into wasPaused. It then replaces the default fonts and
 * starts the token fetch, crash handler, image loader, connectivity receivers and a log upload
 * job. The token fetch, image loader set-up and log job each catch their own exceptions, so
 * start-up carries on past them. Other code reaches the application through getInstance and
 * getAppContext.
 */
package com.valmetra.chronic.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.brareren.hicarelibrary.zoom.CrashHandler;
import com.squareup.picasso.Picasso;
import com.valmetra.chronic.R;
import com.valmetra.chronic.auth.activities.LoginScreen;
import com.valmetra.chronic.fcm.FCMHandler;
import com.valmetra.chronic.utilities.FontsOverride;
import com.valmetra.chronic.utilities.LoggingWorker;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * Holds the process-wide application instance and context in static fields. Both are null until
 * onCreate has run. WorkManager starts on demand with this application's configuration.
 */
public class ChronicApplication extends Application implements Configuration.Provider {
    private final String TAG = "ChronicApplication";
    private static ChronicApplication mInstance;
    private static Context mContext;
    public static boolean wasPaused=false;
    public static TextView txTextViewcBadge;
    public static synchronized ChronicApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        // mContext is set before super.onCreate and mInstance after it; both end up referring to
        // this same object.
        mContext = this;
        super.onCreate();
        mInstance = this;

        // The shared library reads these static fields; they hold this app's values only from here
        // on, so anything that reads them earlier in start-up sees their previous contents.
        Infrastructure.LOADER_GIF_RAW_RES_ID = R.raw.loader;
        Infrastructure.NOTIFICATION_ICON_ID = R.drawable.ic_notification_icon;
        Infrastructure.APP_STORAGE_DIR = getString( R.string.app_dir );
        Infrastructure.LOGIN_ACTIVITY = LoginScreen.class;
        Infrastructure.OAUTH_CLIENT = getString( R.string.oauth_client );
        Infrastructure.API_USER_ID = getString( R.string.api_user_id );
        Infrastructure.NOTIFICATION_APP_NAME = getString( R.string.notification_app_name );
        Infrastructure.TRACKING_APP_NAME = getString( R.string.tracking_app_name );

        String fpSetting = SharedPrefsUtils.getFingerPrint( mContext );
        // Only the stored text "Yes", in any letter case such as "yes" or "YES", sets wasPaused to
        // true; any other value leaves it false.
        wasPaused = fpSetting.equalsIgnoreCase("Yes");

        // All four default family names point at the same font asset, so text in any of them
        // renders alike.
        FontsOverride.setDefaultFont(this, "DEFAULT", "avenir_medium.otf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "avenir_medium.otf");
        FontsOverride.setDefaultFont(this, "SERIF", "avenir_medium.otf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "avenir_medium.otf");

        getFCMToken();
        CrashHandler.getInstance().init(this);
        // Picasso's start-up provider is not declared here, so Picasso gets its context from here.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Connectivity changes reach only receivers registered at run time, for the offline drafts.
        IntentFilter connectivity = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        ContextCompat.registerReceiver(this, new com.valmetra.chronic.common.ConnectivityChangeReceiver(), connectivity, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, new com.brareren.hicarelibrary.common.ConnectivityChangeReceiver(), connectivity, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Uploads the earlier days' log files that the crash handler keeps.
        try {
            // Enqueue failures are printed and ignored, so a scheduling problem cannot stop
            // start-up.
            WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(LoggingWorker.class).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any exception from creating the handler or asking for the token is printed, so onCreate
     * continues.
     */
    private void getFCMToken() {
        try {
            FCMHandler fcmHandler = new FCMHandler();
            fcmHandler.getToken(getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default builder settings, with no custom worker factory or executor.
        return new Configuration.Builder().build();
    }

    public static Context getAppContext() {
        return mContext;
    }
}
