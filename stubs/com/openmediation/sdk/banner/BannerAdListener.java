// Stand-in for the OpenMediation ads SDK (com.openmediation.sdk), which no registry serves: no ad network, so every ad load reports no fill.
package com.openmediation.sdk.banner;

import android.view.View;
import com.openmediation.sdk.utils.error.Error;

public interface BannerAdListener {
    void onBannerAdLoaded(String placementId, View view);

    void onBannerAdLoadFailed(String placementId, Error error);

    void onBannerAdClicked(String placementId);
}
