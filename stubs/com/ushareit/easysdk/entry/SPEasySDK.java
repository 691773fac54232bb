// Stand-in for the SHAREit pay web SDK (com.ushareit.easysdk), which no registry serves: plain WebView helpers.
package com.ushareit.easysdk.entry;

import android.app.Application;

public final class SPEasySDK {
    private static String appKey;

    private SPEasySDK() {}

    public static void init(Application application, String key) {
        appKey = key;
    }

}
