/*
 * After a guard purchase succeeds, stores the first SKU's num as the girl's guard expiry days and
 * shows the guard view again.
 */
package com.example.other.chat.detail

import com.example.config.BillingRepository
import com.example.config.model.Girl
import com.example.config.model.SkuModel
import kotlin.jvm.internal.Ref

class GuardGirlBuyCallback(
    private val girl: Girl,
    private val guardListRef: Ref.ObjectRef<ArrayList<SkuModel>?>,
    private val chatFragment: ChatFragment
) : BillingRepository.BuyCallBack {
    override fun buySuccess(id: Int) {
        // The ref's list must be set and non-empty by now; a null loveInfo skips the update but
        // still shows the girl.
        girl.loveInfo?.guardExpireDays = "${guardListRef.element!![0].num}"
        chatFragment.showGuardGirl(girl)
    }

    override fun buyFailed(reason: String) {
        // no-op
    }
}
