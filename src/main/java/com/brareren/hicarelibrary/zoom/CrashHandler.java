package com.brareren.hicarelibrary.zoom;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.brareren.hicarelibrary.utilities.DateUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Records a crash before the app dies: the uncaught exception, the thread, the time, the app
 * version and the device are appended to "yyyy-MM-dd_crash.log" in the app's files directory (the
 * day's log that LoggingWorker looks for); then the platform's handler ends the app as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            Date now = new Date();
            File file = new File(mContext.getFilesDir(), DateUtils.getDateString(now, "yyyy-MM-dd") + "_crash.log");
            try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
                String version = "";
                try {
                    PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                    version = info.versionName;
                } catch (Exception ignored) {
                    // no version to report
                }
                writer.println("Time: " + DateUtils.getDateString(now, "yyyy-MM-dd HH:mm:ss"));
                writer.println("Thread: " + thread.getName());
                writer.println("App version: " + version);
                writer.println("Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
                throwable.printStackTrace(writer);
                writer.println();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
