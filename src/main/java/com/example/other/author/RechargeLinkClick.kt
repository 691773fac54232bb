/*
 * Click handler for the recharge icon that opens the author's recharge link. When the link is
 * non-null, it sets the event name on the shared pay config and adds a source-channel parameter to
 * "new-pay" links. It then reports a page-show event with the locale, author id and pay product
 * id. Last, it passes the link with authorId to LinkClickUtils.
 */
package com.example.other.author

import analytics.EventReporter
import analytics.LogKeys
import android.widget.ImageView
import com.example.config.CommonConfig
import com.example.config.LinkClickUtils
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.Girl
import org.json.JSONObject

internal class RechargeLinkClick(
    private val girl: Girl,
    private val fragment: AuthorFragment
) : (ImageView) -> Unit {
    override fun invoke(cl: ImageView) {
        var linkUrl = girl.rechargeLink
        if (linkUrl != null) {
            val config = CommonConfig.instance
            // Stored on the shared CommonConfig instance and still set after this call returns.
            config.payEventName = "cg_recharge_link"
            // For "…/new-pay?x=1" the link becomes "…/new-pay?x=1&sourceChannel=cg_recharge_link".
            if (linkUrl.isNotEmpty() && linkUrl.contains("new-pay")) {
                linkUrl = linkUrl + "&sourceChannel=cg_recharge_link"
            }
            val param = JSONObject()
            try {
                param.put(LogKeys.getLocaleKey(), fragment.presenter.getAuthor()?.locale ?: "")
                param.put(LogKeys.getAuthorIdKey(), fragment.authorId)
                param.put(LogKeys.getCoinsKey(), config.payProductId)
                EventReporter.instance.reportEvent(SensorsLogSender.Events.extra_coin_pay_pageshow, param)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            LinkClickUtils.handleLink("", linkUrl + "&authorId=" + fragment.authorId)
        }
    }
}
