/*
 * Click callback whose enoughClick ignores the view id it receives.
 */
package com.example.config.tiger

import com.example.config.ViewUtils

class ShowBuyPopClickCallBack internal constructor() : ViewUtils.ClickCallBack {
    override fun enoughClick(viewId: Int) {
    }
}
