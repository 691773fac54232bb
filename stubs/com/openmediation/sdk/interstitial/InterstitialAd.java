// Stand-in for the OpenMediation ads SDK (com.openmediation.sdk), which no registry serves: no ad network, so every ad load reports no fill.
package com.openmediation.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;
import com.openmediation.sdk.utils.error.Error;
import com.openmediation.sdk.utils.model.Scene;

/** No ad is ever loaded, so none is ready and showing one fails. */
public final class InterstitialAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static InterstitialAdListener listener;

    private InterstitialAd() {}

    public static void setAdListener(InterstitialAdListener adListener) { listener = adListener; }

    public static boolean isReady() { return false; }

    public static void showAd() {
        InterstitialAdListener l = listener;
        MAIN.post(() -> {
            if (l != null) l.onInterstitialAdShowFailed(new Scene("default"), new Error(204, "No Fill"));
        });
    }
}
