// Stand-in for the SHAREit pay web SDK (com.ushareit.easysdk), which no registry serves: plain WebView helpers.
package com.ushareit.easysdk.web.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Sets a pay page's WebView up with its clients and walks back through its history. */
public class SPWebHelper {
    private WebView webView;

    public void initWebView(Application application, Activity activity, WebView webView,
            WebChromeClient chromeClient, WebViewClient webViewClient) {
        this.webView = webView;
        if (chromeClient != null) webView.setWebChromeClient(chromeClient);
        if (webViewClient != null) webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /** Goes back a page if the WebView can; tells whether it did. */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
