// Stand-in for the SHAREit pay web SDK (com.ushareit.easysdk), which no registry serves: plain WebView helpers.
package com.ushareit.easysdk.web.view;

import android.webkit.WebChromeClient;
import com.ushareit.easysdk.web.util.SPWebHelper;

public class SPBaseChromeClient extends WebChromeClient {
    protected final SPWebHelper webHelper;

    public SPBaseChromeClient(SPWebHelper webHelper) {
        this.webHelper = webHelper;
    }
}
