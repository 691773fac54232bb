package com.example.other.play

import com.example.config.base.PayClickCallback

internal class NoCoinPopupCallback(private val activity: PlayVideoNewActivity) : PayClickCallback {
    /**
     * Both variants show the same popup and differ only in the third argument, which is 1 here.
     */
    override fun onNoCoinPopup() {
        super.onNoCoinPopup()
        // The girl and her authorId must be set, or !! throws.
        activity.showNoCoinPopu(
            activity.girl?.authorId!!, activity.girl?.avatarList?.get(0)?.url ?: "", 1,
            activity.girl?.locale ?: ""
        )
    }

    override fun onNoCoinPopupAlt() {
        super.onNoCoinPopupAlt()
        activity.showNoCoinPopu(
            activity.girl?.authorId!!,
            activity.girl?.avatarList?.get(0)?.url ?: "",
            0,
            activity.girl?.locale ?: ""
        )
    }
}
