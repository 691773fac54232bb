/*
 * Recharge installment entry that counts two values as equal when productId matches and
 * MediaFileManager.getUrlPath gives the same result for both bannerUrl values.
 */
package com.example.config.model

import com.example.config.MediaFileManager
import java.io.Serializable

data class ShowRechargeInstallment(
    var bannerUrl: String?,
    var productId: Int,
): Serializable {
    override fun equals(other: Any?): Boolean {
        if (other is ShowRechargeInstallment) {
            if (other.productId == this.productId && MediaFileManager.getUrlPath(other.bannerUrl) == MediaFileManager.getUrlPath(this.bannerUrl)){
                return true
            }
        }
        // When the path comparison fails, this falls back to the generated data-class equality on
        // the raw fields.
        return super.equals(other)
    }

    /**
     * Hashes the same two values that equals compares, so entries whose URLs differ but share a
     * path hash alike.
     */
    override fun hashCode(): Int = java.util.Objects.hash(productId, MediaFileManager.getUrlPath(bannerUrl))
}
