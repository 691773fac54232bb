/*
 * Runs when the lucky gift animation completes, showing a dialog of the real gifts won and then
 * playing the big animation for the costliest one.
 */
package com.example.other.chat.detail

import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.luckygift.dialog.LuckyGiftReceiveDialog
import com.example.config.model.gift.GiftModel
import com.tencent.bugly.crashreport.CrashReport

class LuckyGiftCompleteCallback(
    private val gift: GiftModel,
    private val chatFragment: ChatFragment
) : GiftAnimDialog.AnimCompleteListener {
    override fun onComplete() {
        val dataList = GiftModel.getRealLuckyGiftList(gift.realLuckyGiftIds)
        val dialog = LuckyGiftReceiveDialog.newInstance(dataList?.let { ArrayList(it) }, chatFragment.girl?.nickname)
        val act = chatFragment.activity
        // The dialog shows only for a live activity; show errors are reported, not thrown.
        if (act != null && !act.isFinishing && !act.isDestroyed) {
            try {
                dialog.show(act.supportFragmentManager)
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
        }
        var maxValueGift: GiftModel? = null
        var mMaxValue = 0
        // Strict greater-than keeps the first top gift, and 0-coin gifts never win; coins 5, 9, 9
        // pick the first 9.
        for (model in dataList.orEmpty()) {
            if (model.coins > mMaxValue) {
                mMaxValue = model.coins
                maxValueGift = model
            }
        }
        maxValueGift?.let {
            chatFragment.showBigGiftMp4Animation(it)
        }
    }
}
