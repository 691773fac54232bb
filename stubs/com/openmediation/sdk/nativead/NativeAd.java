// Stand-in for the OpenMediation ads SDK (com.openmediation.sdk), which no registry serves: no ad network, so every ad load reports no fill.
package com.openmediation.sdk.nativead;

import android.os.Handler;
import android.os.Looper;
import com.openmediation.sdk.utils.error.Error;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Native ads by placement; with no ad network every load reports no fill to the placement's listeners. */
public final class NativeAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Set<NativeAdListener>> listeners = new HashMap<>();

    private NativeAd() {}

    public static synchronized void addAdListener(String placementId, NativeAdListener listener) {
        listeners.computeIfAbsent(placementId, k -> new LinkedHashSet<>()).add(listener);
    }

    public static synchronized void removeAdListener(String placementId, NativeAdListener listener) {
        Set<NativeAdListener> set = listeners.get(placementId);
        if (set != null) set.remove(listener);
    }

    public static void loadAd(String placementId) {
        MAIN.post(() -> {
            NativeAdListener[] targets;
            synchronized (NativeAd.class) {
                Set<NativeAdListener> set = listeners.get(placementId);
                targets = set == null ? new NativeAdListener[0] : set.toArray(new NativeAdListener[0]);
            }
            for (NativeAdListener l : targets) l.onNativeAdLoadFailed(placementId, new Error(204, "No Fill"));
        });
    }

    public static void registerNativeAdView(String placementId, NativeAdView adView, AdInfo info) {
        if (adView != null) adView.adInfo = info;
    }

    public static void destroy(String placementId, AdInfo info) {}
}
