/*
 * Enough-coins click callback that ignores the count and does nothing.
 */
package com.example.other.chat.detail

import com.example.config.ViewUtils

class SendGiftBuyCallback : ViewUtils.ClickCallBack {
    override fun enoughClick(count: Int) {
        // no-op
    }
}
