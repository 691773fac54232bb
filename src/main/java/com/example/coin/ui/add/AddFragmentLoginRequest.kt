/*
 * Posts the SHOW_LOGIN_ACTIVITY event, with an empty payload, on the default RxBus.
 */
package com.example.coin.ui.add

import com.hwangjr.rxbus.RxBus

internal val AddFragmentLoginRequest: () -> Unit = { RxBus.get().post("SHOW_LOGIN_ACTIVITY", "") }
