package com.example.config

import com.example.config.model.SkuModel

/** VIP state and the VIP offer, as [CommonConfig] and [PayUtils] hold them. */
object VipHelper {
    /**
     * Whether the user is VIP of the kind named (e.g. VipConfig.noTrialVip()). The app keeps no
     * trial VIP apart from the paid one, so every kind asks whether the VIP time has not run out.
     */
    @JvmStatic fun isVip(type: String): Boolean = CommonConfig.instance.isVip()

    /** The special offer on sale now, or null. */
    @JvmStatic fun getSkuModel(): SkuModel? = PayUtils.getRealSkuModel()
}
