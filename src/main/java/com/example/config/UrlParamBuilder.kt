/*
 * Builds URL query strings: buildQuery merges the caller's parameters with fixed device, app and
 * locale fields and an optional timestamp, and appendProductParams adds SkuModel fields to an
 * existing URL. Both URL-encode values, skip blank ones and cut the final character, which is
 * either the trailing "&" or, when nothing was added, the lone separator. Three fixed preference
 * key names are also exposed.
 */
package com.example.config

import android.os.Build
import android.os.LocaleList
import api.RequestHeaderInterceptor
import app.constants.PrefKeys
import com.example.config.model.SkuModel
import java.net.URLEncoder
import java.util.Locale

object UrlParamBuilder {
    private val KEY_NEED_SEND_GIFT_BUTTON = "needSendGiftButton"

    private val KEY_AUDIO_STATUS = "audioStatus"

    private val KEY_SHOW_VCONSOLE = "isShowVconsole"

    /**
     * Computed once on first use, so the locale and the referrer read from the default
     * PreferenceStore keep the values they had at that moment for the rest of the process.
     */
    private val commonParams: Map<String, String> by lazy {
        val locale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.getDefault()[0]
            } else {
                Locale.getDefault()
            }
        val lang = locale.language.lowercase(Locale.getDefault())
        val country = locale.country.lowercase(Locale.getDefault())
        // For example, language "en" and country "US" give "en-us".
        val localeStr = String.format("%s-%s", lang, country)

        val config = CommonConfig.getInstance()

        val store = PreferenceStore.default
        val referrerKey = PrefKeys.ConfigKeyHolder.REF_KEY
        val referrerDefault = PrefKeys.ConfigKeyHolder.REF_DEFAULT
        val referrer = store.getString(referrerKey, referrerDefault)

        mapOf(
            "countryCode" to config.officialUdid,
            "vn" to "1.3.50",
            "vc" to "350",
            "deviceId" to DeviceIdentity.deviceId,
            RequestHeaderInterceptor.OS_VERSION_KEY to Build.VERSION.RELEASE.toString(),
            "clientId" to DeviceIdentity.deviceId,
            "locale" to localeStr,
            "referrer" to referrer.toString(),
            "deviceType" to "Android",
            "deviceModel" to Build.MODEL,
            "deviceBrand" to Build.BRAND,
            "sdk" to Build.VERSION.SDK_INT.toString(),
            "connection" to "close",
        )
    }

    fun buildQuery(
        params: MutableMap<String, String>,
        defaultParams: Map<String, String> = commonParams,
        withQuestionMark: Boolean = true,
        withTimestamp: Boolean = true,
    ): String {
        // Mutates the caller's map, and default entries overwrite caller entries that have the
        // same key.
        params.putAll(defaultParams)

        if (withTimestamp) {
            params["ts"] = System.currentTimeMillis().toString()
        }

        val urlParams = StringBuilder()

        if (withQuestionMark) {
            urlParams.append("?")
        } else if (params.isNotEmpty()) {
            urlParams.append("&")
        }

        for ((key, value) in params) {
            // Blank values are dropped entirely; keys are not encoded, and URLEncoder turns spaces
            // in values into "+".
            if (!value.isBlank()) {
                urlParams.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&")
            }
        }
        val str = urlParams.toString()
        // For example, params {a=1} with no defaults and no timestamp give "?a=1&", which becomes
        // "?a=1"; if every value is blank, "?" becomes the empty string.
        return str.substring(0, str.length - 1)
    }

    fun getNeedSendGiftButtonKey(): String = KEY_NEED_SEND_GIFT_BUTTON

    fun getAudioStatusKey(): String = KEY_AUDIO_STATUS

    fun getShowVconsoleKey(): String = KEY_SHOW_VCONSOLE

    fun appendProductParams(
        url: String,
        skuModel: SkuModel,
        authorId: String = "",
    ): String {
        val urlParams = StringBuilder()
        urlParams.append(url)
        // Any "?" anywhere in the URL counts as an existing query.
        if (!url.contains("?")) {
            urlParams.append("?")
        } else {
            urlParams.append("&")
        }

        val skuParams = mapOf(
            "productName" to skuModel.title.toString(),
            "productId" to skuModel.id.toString(),
            "oldPrice" to skuModel.oriPrice.toString(),
            "price" to skuModel.price.toString(),
            "authorId" to authorId,
        )

        for ((key, value) in skuParams) {
            if (!value.isBlank()) {
                urlParams.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&")
            }
        }

        val result = urlParams.toString()
        // The default empty authorId is skipped, so "page" with title "A B" and id 7 gives
        // "page?productName=A+B&productId=7&oldPrice=…&price=…".
        return result.substring(0, result.length - 1)
    }
}
