/*
 * On a ConstraintLayout click, reads the configured extra pay info and opens its url with its
 * title only when that info is present.
 */
package com.example.coin.ui.add

import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.CommonConfig
import com.example.config.LinkClickUtils

internal val AddFragmentExtraInfoClick: (ConstraintLayout) -> Unit = {
    val info = CommonConfig.getInstance().extraPayInfo
    if (info != null) {
        LinkClickUtils.handleLink(info.title, info.url)
    }
}
