// Stand-in for the SHAREit pay web SDK (com.ushareit.easysdk), which no registry serves: plain WebView helpers.
package com.ushareit.easysdk.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SPWebView extends WebView {
    public SPWebView(Context context) {
        super(context);
    }

    public SPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
