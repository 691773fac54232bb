// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics), which no registry serves: events go to the device log.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;
import org.json.JSONObject;

public final class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SensorsDataAPI() {}

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        Log.i("SensorsDataAPI", "track " + eventName + " " + properties);
    }
}
