/*
 * For a click of type 0, asks the presenter for WhatsApp using the current girlId. A null id or
 * presenter does nothing.
 */
package com.example.other.play

import com.example.config.ViewUtils

internal class PlayVideoNewActivityInitViewClickCallback(private val activity: PlayVideoNewActivity) :
    ViewUtils.ClickCallBack {
    override fun enoughClick(type: Int) {
        if (type == 0) {
            val girlId = activity.currentBean?.girlId
            if (girlId != null) {
                activity.presenter?.getWhatsapp(girlId)
            }
        }
    }
}
