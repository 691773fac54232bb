/*
 * On invoke, posts SHOW_MSG_LIST on RxBus with the default message-list tab as the payload.
 */
package com.example.other.chat.list

import android.widget.TextView
import constants.MsgListTabs
import com.hwangjr.rxbus.RxBus

internal object ShowMsgListAction : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        RxBus.get().post("SHOW_MSG_LIST", MsgListTabs.defaultTab())
    }
}
