// Stand-in for the SHAREit pay web SDK (com.ushareit.easysdk), which no registry serves: plain WebView helpers.
package com.ushareit.easysdk.web.view;

import android.app.Activity;
import android.webkit.WebViewClient;

public class SPBaseWebViewClient extends WebViewClient {
    protected final Activity activity;
    protected final SPWebView webView;

    public SPBaseWebViewClient(Activity activity, SPWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
