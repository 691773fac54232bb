// Stand-in for the Kochava tracker (com.kochava.tracker), which no registry serves: install attribution is not reported.
package com.kochava.tracker;

import android.content.Context;
import android.util.Log;
import com.kochava.tracker.log.LogLevel;

public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();
    private LogLevel logLevel = LogLevel.INFO;

    private Tracker() {}

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    /** Starts the tracker for the app; no attribution server can be reached, so nothing is sent. */
    public void startWithAppGuid(Context context, String appGuid) {
        if (logLevel.compareTo(LogLevel.INFO) >= 0) Log.i("Kochava", "tracker started for " + appGuid + " (nothing is sent)");
    }
}
