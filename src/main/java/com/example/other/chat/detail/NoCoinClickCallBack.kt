/*
 * Click callback whose enoughClick ignores its type argument and does nothing.
 */
package com.example.other.chat.detail

import com.example.config.ViewUtils

internal class NoCoinClickCallBack : ViewUtils.ClickCallBack {
    override fun enoughClick(type: Int) {

    }
}
