/*
 * Receives Facebook app links, either deferred ones fetched from the SDK or ones carried by a
 * launch Intent, and records the first one as the referrer. Both entry points return early unless
 * SystemUtil.isDebugEnabled() is true. Both then lead into openDeepLink, which keeps the first
 * non-empty link in preferences, passes it to the API interceptor and triggers a referrer refresh.
 */
package com.example.config

import analytics.ReferrerRefresher
import android.content.Intent
import api.ApiManager
import com.facebook.applinks.AppLinkData
import app.constants.PrefKeys

object DeepLinkUtil {
    private const val TAG = "FBDeepLinkUtil"

    /**
     * Fetch deferred deep link
     */
    fun fetchDeferredLink() {
        if(!SystemUtil.isDebugEnabled()){
            return
        }
        AppLinkData.fetchDeferredAppLinkData(ActivityViewManager.instance.getAppContext()) { appLinkData ->
            handleDeferredLink(appLinkData)
        }
    }

    /**
     * Handles the deep link carried by an intent
     */
    fun handleIntent(intent: Intent?) {
        if(!SystemUtil.isDebugEnabled()){
            return
        }
        openDeepLink(intent?.data?.toString())
    }


    /**
     * Process deferred deep link
     */
    private fun handleDeferredLink(appLinkData: AppLinkData?) {
        val link = appLinkData?.targetUri?.toString()
        if (!link.isNullOrEmpty()) {
            openDeepLink(link)
        }
    }

    /**
     * Stores the first deep link received, hands it to the API interceptor and refreshes
     */
    private fun openDeepLink(link: String?) {
        if (!link.isNullOrEmpty()) {
            // A link is acted on only while nothing non-empty is stored under the deep link key.
            // Once one is saved, later links are ignored, so the first link wins.
            val first = PreferenceStore.default.getString(PrefKeys.ConfigKeyHolder.instance.getDeepLinkKey(), "")
            if (first.isNullOrEmpty()) {
                PreferenceStore.default.putString2(PrefKeys.ConfigKeyHolder.instance.getDeepLinkKey(), link)
                ApiManager.getInterceptor()?.setFbReferrer(link)
                ReferrerRefresher.instance.refresh()
                Logger.d(TAG, "DeepLink:$link")
            }
        }
    }
}
