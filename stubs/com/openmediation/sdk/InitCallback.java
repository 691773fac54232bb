// Stand-in for the OpenMediation ads SDK (com.openmediation.sdk), which no registry serves: no ad network, so every ad load reports no fill.
package com.openmediation.sdk;

import com.openmediation.sdk.utils.error.Error;

public interface InitCallback {
    void onSuccess();

    void onError(Error error);
}
