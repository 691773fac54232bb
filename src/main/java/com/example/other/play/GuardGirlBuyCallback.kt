/*
 * Once a guard purchase succeeds, stores the first SKU's count as the girl's guard expiry days and
 * refreshes the guard display. Failures are ignored.
 */
package com.example.other.play

import com.example.config.BillingRepository
import com.example.config.model.Girl
import com.example.config.model.SkuModel
import kotlin.jvm.internal.Ref

class GuardGirlBuyCallback(
    private val girl: Girl?,
    private val guardList: Ref.ObjectRef<ArrayList<SkuModel>?>,
    private val activity: PlayVideoNewActivity
) : BillingRepository.BuyCallBack {
    override fun buySuccess(i: Int) {
        if (girl != null) {
            // guardList.element must hold at least one SKU here, or the !! or get(0) throws.
            girl.loveInfo?.guardExpireDays = guardList.element!!.get(0).num.toString()
        }
        activity.showGuardGirl()
    }

    override fun buyFailed(reason: String) {
    }
}
