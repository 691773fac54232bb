/*
 * Clickable text span that opens the gpSubscribeDetailUrl from the shared config data and draws
 * its text underlined in a fixed, opaque colour.
 */
package com.example.coin.ui.add

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.example.config.CommonConfig
import com.example.config.SystemUtil

internal class AddFragmentGpSubscribeSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        // If configData or the url is null, the click does nothing.
        val url = CommonConfig.getInstance().configData?.gpSubscribeDetailUrl
        if (url != null) {
            SystemUtil.openUrl(url)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // The super call applies the default link styling first, and the colour and underline set
        // below override it.
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#FF11D9DF")
        ds.isUnderlineText = true
    }
}
