// Stand-in for the OpenMediation ads SDK (com.openmediation.sdk), which no registry serves: no ad network, so every ad load reports no fill.
package com.openmediation.sdk.banner;

import android.os.Handler;
import android.os.Looper;
import com.openmediation.sdk.utils.error.Error;

public class BannerAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private BannerAdListener listener;
    private AdSize adSize = AdSize.BANNER;

    public BannerAd(String placementId, BannerAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    /** No ad network: the load reports no fill. */
    public void loadAd() {
        main.post(() -> {
            if (listener != null) listener.onBannerAdLoadFailed(placementId, new Error(204, "No Fill"));
        });
    }

    public void destroy() {
        listener = null;
        main.removeCallbacksAndMessages(null);
    }
}
