package com.example.other.liveroom

import com.example.config.ViewUtils

/** The live room's no-coin popup: buying is done by the popup itself, so a button press needs nothing more here. */
internal class NoCoinPopupAction1 : ViewUtils.ClickCallBack {
    override fun enoughClick(type: Int) {
    }
}
