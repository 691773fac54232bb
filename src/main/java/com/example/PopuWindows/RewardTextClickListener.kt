/*
 * Handles the lucky-bag button. For the three listed reward types it posts OPEN_BACK_PACK with the
 * all-items key on RxBus, and it hides the shared popup for every type.
 */
package com.example.PopuWindows

import android.widget.TextView
import app.constants.PaywallKeys
import app.constants.RewardType
import com.example.config.model.LotteryItemList
import com.hwangjr.rxbus.RxBus
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

/**
 * 福袋按钮点击事件监听
 */
internal class RewardTextClickListener(private val lottery: LotteryItemList, private val ppw: Ref.ObjectRef<SwitchPayPopup?>) :
        (TextView) -> Unit {

    override fun invoke(v: TextView) {
        // Any other reward type opens nothing, but the popup below is still hidden.
        when (lottery.rewardType) {
            RewardType.primary, RewardType.secondary, RewardType.tertiary -> {
                RxBus.get().post("OPEN_BACK_PACK", PaywallKeys.all)
            }
            else -> {}
        }
        ppw.element?.hide()
    }

}
