// Stand-in for the OpenMediation ads SDK (com.openmediation.sdk), which no registry serves: no ad network, so every ad load reports no fill.
package com.openmediation.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.openmediation.sdk.utils.error.Error;

/** Initialises with an app key; without one it reports an error, as the SDK does. */
public final class OmAds {
    public enum AD_TYPE { NONE, BANNER, NATIVE, INTERSTITIAL, REWARDED_VIDEO, SPLASH }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;

    private OmAds() {}

    public static void init(InitConfiguration configuration, InitCallback callback) {
        String key = configuration == null ? null : configuration.getAppKey();
        MAIN.post(() -> {
            if (key == null || key.isEmpty()) {
                if (callback != null) callback.onError(new Error(111, "Init failed: empty app key"));
                return;
            }
            initialized = true;
            if (callback != null) callback.onSuccess();
        });
    }

    public static boolean isInit() { return initialized; }

    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}
}
