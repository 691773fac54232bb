/*
 * Ignores the clicked ImageView and posts the admin chat event, with an empty payload, on the
 * default RxBus.
 */
package com.example.coin.ui.add

import android.widget.ImageView
import com.hwangjr.rxbus.RxBus

internal val AddFragmentAdminChatClick: (ImageView) -> Unit = {
    RxBus.get().post("SHOW_ADMIN_CHAT_DETILA", "")
}
