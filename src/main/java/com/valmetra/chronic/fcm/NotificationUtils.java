package com.valmetra.chronic.fcm;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Notification helpers of the push service.
 */
public class NotificationUtils {

    /**
     * True when no process of this app runs in the foreground with one of the app's packages
     * active, i.e. the user is not looking at the app.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
}
