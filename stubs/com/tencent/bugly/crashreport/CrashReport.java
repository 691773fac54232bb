// Stand-in for Tencent Bugly crash reporting (com.tencent.bugly.crashreport). Served as an AAR, but it
// sends reports to Tencent's servers, which this build must not reach: reports go to the device log.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {
    private static final String TAG = "CrashReport";
    private static volatile boolean initialized;
    private static volatile String userId = "";

    private CrashReport() {}

    /** What the app tells about itself along with its reports. */
    public static class UserStrategy {
        private String deviceID = "";

        public UserStrategy(Context context) {}

        public String getDeviceID() { return deviceID; }

        public void setDeviceID(String deviceID) { this.deviceID = deviceID; }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        initialized = true;
        Log.i(TAG, "crash reports for " + appId + " go to the log (device " + (strategy == null ? "" : strategy.getDeviceID()) + ")");
    }

    public static void setUserId(String id) {
        userId = id == null ? "" : id;
    }

    /** Logs an exception the app caught, with the user it happened to. */
    public static void postCatchedException(Throwable thr) {
        if (thr == null) return;
        Log.w(TAG, "caught exception (user " + userId + (initialized ? "" : ", before init") + ")", thr);
    }
}
