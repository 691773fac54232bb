/*
 * Rewrites every outgoing request: its User-Agent is replaced, and GET and POST requests to the
 * app's backend hosts gain version, OS, device, locale, timestamp, advertising-id and referrer
 * parameters. URLs containing buggyjs also get a HashUtil checksum. That checksum is built from
 * the method, path, device id, bundle name, version, locale, timestamp and a trailing suffix. The
 * referrer is loaded from PreferenceStore on demand. The advertising id is fetched on a background
 * thread by the companion and stays empty until that fetch finishes, so early requests may carry
 * an empty gaid.
 */
package api

import android.os.Build
import android.os.LocaleList
import app.constants.PrefKeys
import com.example.config.ActivityViewManager
import com.example.config.DeviceIdentity
import com.example.config.HashUtil
import com.example.config.Logger
import com.example.config.R
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.tencent.bugly.crashreport.CrashReport
import java.util.Locale
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

class RequestHeaderInterceptor : Interceptor {

    /**
     * Sent under the referrer key. It is empty until setReferrer runs, either from a caller or
     * from intercept reading PreferenceStore.
     */
    private var referrer: String = ""

    /**
     * Sent under fb_referrer, and stays empty unless setFbReferrer is called.
     */
    private var fbReferrer: String = ""

    /**
     * Settable from outside and sent under d_referrer on every rewritten request. It is empty by
     * default.
     */
    var deferredReferrer: String = ""

    fun setReferrer(ref: String) {
        // the check runs on an empty constant, so the given referrer is always taken
        if ("".isEmpty()) {
            referrer = ref
        } else {
            referrer = ""
        }
    }

    fun setFbReferrer(ref: String) {
        fbReferrer = ref
    }

    /*
     * Adds signing and device parameters to requests for the app's own backends;
     * any other request only gets its User-Agent set.
     * */
    override fun intercept(chain: Interceptor.Chain): Response {
        // LocaleList exists from API 24, and its first entry is the top preferred locale. Language
        // and country are later lowercased and joined with a hyphen, so en-US becomes en-us.
        val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault().get(0)
        } else {
            Locale.getDefault()
        }
        val request = chain.request()
        val builder = request.newBuilder()
        // A failure while preparing the referrer, advertising id or User-Agent is reported to the
        // crash reporter and does not stop the request. The parameter rewriting below still runs.
        try {
            // The preference store is read only while the referrer is empty, so once one is set it
            // is not consulted again.
            if (referrer.isEmpty()) {
                val referrerSp = PreferenceStore.getDefault().getString(PrefKeys.ConfigKeyHolder.prefKey, PrefKeys.ConfigKeyHolder.defaultValue)
                if (!referrerSp.isNullOrBlank()) {
                    val referrerValue = PreferenceStore.getDefault().getString(PrefKeys.ConfigKeyHolder.prefKey, PrefKeys.ConfigKeyHolder.defaultValue)
                    setReferrer(referrerValue ?: PrefKeys.ConfigKeyHolder.defaultValue)
                }
            }
            // This call returns at once, and the current request is built with whatever
            // advertisingId holds at this moment.
            if (advertisingId.isEmpty()) {
                preloadAdvertisingId()
            }
            // Requests to this video-info endpoint get a fixed desktop browser User-Agent. All
            // others use the JVM http.agent property.
            if (request.url.toString().contains("www.youtube.com/get_video_info")) {
                builder.removeHeader("User-Agent")
                        .addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.169 Safari/537.36")
            } else {
                builder.removeHeader("User-Agent")
                        .addHeader("User-Agent", System.getProperty("http.agent")!!)
            }
        } catch (ignore: Exception) {
            CrashReport.postCatchedException(ignore)
        }

        when {
            "GET" == request.method -> {
                // The checksum input is a plain concatenation with no separators. The same now
                // value is sent as ts, so the hashed timestamp and the ts parameter match.
                if(request.url.toString().contains("buggyjs")) {
                    val now = System.currentTimeMillis()
                    val str = request.method.lowercase() + request.url.encodedPath + DeviceIdentity.deviceId + ActivityViewManager.appContext.getString(R.string.hel_name) + "1.3.50" + locale.language.lowercase() + "-" + locale.country.lowercase() +  now + "42"
                    Logger.d(TAG, "intercept: str" + str)
                    val checksum = HashUtil.hash(str)
                    val newBuild = request.url.newBuilder()
                            .addQueryParameter(VERSION_NAME_KEY, "1.3.50")
                            .addQueryParameter(OS_VERSION_KEY, Build.VERSION.RELEASE)
                            .addQueryParameter(DEVICE_ID_KEY, ""+ DeviceIdentity.deviceId)
                            .addQueryParameter(BUNDLE_ID_KEY, ""+ ActivityViewManager.appContext.getString(R.string.hel_name))
                            .addQueryParameter(LOCALE_KEY, "${locale.language.lowercase()}-${locale.country.lowercase()}")
                            .addQueryParameter(TIMESTAMP_KEY, now.toString())
                            .addQueryParameter(CHECKSUM_KEY, checksum)

                    // The advertising id and the three referrers are appended even when empty, so
                    // these keys are present on every rewritten request.
                    newBuild.addQueryParameter(GAID_KEY, advertisingId)
                    newBuild.addQueryParameter(REFERRER_KEY, referrer)
                    newBuild.addQueryParameter(FB_REFERRER_KEY, fbReferrer)
                    newBuild.addQueryParameter(DEFERRED_REFERRER_KEY, deferredReferrer)
                    builder.url(newBuild.build())
                    Logger.i(TAG, "intercept request: $newBuild")
                }else if(request.url.toString().contains("api.meetapp.example") ||
                    request.url.toString().contains("meetapp.example") ||
                    request.url.toString().contains("203.0.113.10") ||
                    PrefKeys.debugBaseUrl()?.let { request.url.toString().startsWith(it) } == true) {
                    // Backend hosts get the fuller device parameter set, with no checksum; this
                    // includes a debug base URL from PrefKeys when one is set. Other GET requests
                    // pass through with only the User-Agent change.
                    val newBuild = request.url.newBuilder()
                        .addQueryParameter(VERSION_CODE_KEY, "350")
                        .addQueryParameter(VERSION_NAME_KEY, "1.3.50")
                        .addQueryParameter(OS_VERSION_KEY, Build.VERSION.RELEASE)
                        .addQueryParameter("deviceType", "android")
                        .addQueryParameter("deviceModel", Build.MODEL)
                        .addQueryParameter("deviceBrand", Build.BRAND)
                        .addQueryParameter("sdk", Build.VERSION.SDK_INT.toString())
                        .addQueryParameter(CLIENT_ID_KEY, DeviceIdentity.deviceId)
                        .addQueryParameter(BUNDLE_ID_KEY, ActivityViewManager.appContext.packageName.toString())
                        .addQueryParameter(LOCALE_KEY, "${locale.language.lowercase()}-${locale.country.lowercase()}")
                        .addQueryParameter("Connection", "close")
                        .addQueryParameter(TIMESTAMP_KEY, System.currentTimeMillis().toString())

                    newBuild.addQueryParameter(GAID_KEY, advertisingId)
                    newBuild.addQueryParameter(REFERRER_KEY, referrer)
                    newBuild.addQueryParameter(FB_REFERRER_KEY, fbReferrer)
                    newBuild.addQueryParameter(DEFERRED_REFERRER_KEY, deferredReferrer)
                    builder.url(newBuild.build())
                    Logger.i(TAG, "intercept request: $newBuild")
                }
            }
            "POST" == request.method -> {
                // The POST checksum input differs from the GET one only in its suffix, which comes
                // from a string resource instead of a constant.
                if(request.url.toString().contains("buggyjs")) {
                    val now = System.currentTimeMillis()
                    val method = request.method.lowercase() + request.url.encodedPath + DeviceIdentity.deviceId + ActivityViewManager.appContext.getString(R.string.hel_name) + "1.3.50" + locale.language.lowercase() + "-" + locale.country.lowercase() + now + ActivityViewManager.appContext.getString(R.string.sfs)
                    val checksum = HashUtil.hash(method)
                    val body = request.body
                    val newBuild = request.url.newBuilder()
                            .addQueryParameter(VERSION_NAME_KEY, "1.3.50")
                            .addQueryParameter(OS_VERSION_KEY, Build.VERSION.RELEASE)
                            .addQueryParameter(DEVICE_ID_KEY, DeviceIdentity.deviceId)
                            .addQueryParameter(BUNDLE_ID_KEY, ActivityViewManager.appContext.getString(R.string.hel_name))
                            .addQueryParameter(LOCALE_KEY, "${locale.language.lowercase()}-${locale.country.lowercase()}")
                            .addQueryParameter(TIMESTAMP_KEY, now.toString())
                            .addQueryParameter(CHECKSUM_KEY, checksum)

                    newBuild.addQueryParameter(GAID_KEY, advertisingId)
                    newBuild.addQueryParameter(REFERRER_KEY, referrer)
                    newBuild.addQueryParameter(FB_REFERRER_KEY, fbReferrer)
                    newBuild.addQueryParameter(DEFERRED_REFERRER_KEY, deferredReferrer)
                    builder.url(newBuild.build())
                    // The original body is reattached unchanged while the URL gains the
                    // parameters.
                    if (body != null) {
                        builder.post(body)
                    }
                }else if(request.url.toString().contains("api.meetapp.example") ||
                    request.url.toString().contains("meetapp.example") ||
                    request.url.toString().contains("203.0.113.10") ||
                    PrefKeys.debugBaseUrl()?.let { request.url.toString().startsWith(it) } == true) {
                    val body = request.body
                    // Form bodies receive the device fields inside the body instead of the URL.
                    // The original pairs are copied first in their already-encoded form, and
                    // addEncoded treats every added value as already encoded.
                    if (body is FormBody) {
                        val formBuilder = FormBody.Builder()
                        // The range 0 until size covers every original pair, so an empty form ends
                        // up holding only the added fields.
                        for (i in 0 until body.size) {
                            formBuilder.addEncoded(body.encodedName(i), body.encodedValue(i))
                        }

                        formBuilder.addEncoded(VERSION_CODE_KEY, "350")
                            .addEncoded(VERSION_NAME_KEY, "1.3.50")
                            .addEncoded(OS_VERSION_KEY, Build.VERSION.RELEASE)
                            .addEncoded("deviceType", "android")
                            .addEncoded("deviceModel", Build.MODEL)
                            .addEncoded("deviceBrand", Build.BRAND)
                            .addEncoded("sdk", Build.VERSION.SDK_INT.toString())
                            .addEncoded(CLIENT_ID_KEY, DeviceIdentity.deviceId)
                            .addEncoded(BUNDLE_ID_KEY, ActivityViewManager.appContext.packageName.toString())
                            .addEncoded(LOCALE_KEY, "${locale.language.lowercase()}-${locale.country.lowercase()}")
                            .addEncoded("Connection", "close")
                            .addEncoded(TIMESTAMP_KEY, System.currentTimeMillis().toString())

                        formBuilder.addEncoded(GAID_KEY, advertisingId)
                        formBuilder.addEncoded(REFERRER_KEY, referrer)
                        formBuilder.addEncoded(FB_REFERRER_KEY, fbReferrer)
                        formBuilder.addEncoded(DEFERRED_REFERRER_KEY, deferredReferrer)

                        val formBody = formBuilder.build()
                        // The URL is left unchanged for form posts, so the log below shows the
                        // original URL.
                        builder.post(formBody)
                        Logger.i(TAG, "intercept request: " + request.url)
                    } else {
                        // Any other body type is left intact, and the same fields go onto the
                        // query string instead.
                        val newBuild = request.url.newBuilder()
                            .addQueryParameter(VERSION_CODE_KEY, "350")
                            .addQueryParameter(VERSION_NAME_KEY, "1.3.50")
                            .addQueryParameter(OS_VERSION_KEY, Build.VERSION.RELEASE)
                            .addQueryParameter("deviceType", "android")
                            .addQueryParameter("deviceModel", Build.MODEL)
                            .addQueryParameter("deviceBrand", Build.BRAND)
                            .addQueryParameter("sdk", Build.VERSION.SDK_INT.toString())
                            .addQueryParameter(CLIENT_ID_KEY, DeviceIdentity.deviceId)
                            .addQueryParameter(BUNDLE_ID_KEY, ActivityViewManager.appContext.packageName.toString())
                            .addQueryParameter(LOCALE_KEY, "${locale.language.lowercase()}-${locale.country.lowercase()}")
                            .addQueryParameter("Connection", "close")
                            .addQueryParameter(TIMESTAMP_KEY, System.currentTimeMillis().toString())

                        newBuild.addQueryParameter(GAID_KEY, advertisingId)
                        newBuild.addQueryParameter(REFERRER_KEY, referrer)
                        newBuild.addQueryParameter(FB_REFERRER_KEY, fbReferrer)
                        newBuild.addQueryParameter(DEFERRED_REFERRER_KEY, deferredReferrer)
                        builder.url(newBuild.build())
                    }
                }
            }
        }
        // The request proceeds whether or not a branch rewrote it. Methods other than GET and POST
        // get only the User-Agent change.
        return chain.proceed(builder.build())
    }

    companion object {
        val TAG: String = RequestHeaderInterceptor::class.java.simpleName

        /**
         * Created on the first getInstance call. lazy's default mode is synchronized, so
         * concurrent callers receive one instance.
         */
        private val shared by lazy { RequestHeaderInterceptor() }

        /** The interceptor the app's requests share; ApiManager's client starts with it. */
        @JvmStatic
        fun getInstance(): RequestHeaderInterceptor = shared

        /**
         * These names are used both as query parameters and as form fields.
         */
        private const val DEVICE_ID_KEY = "deviceId"
        private const val BUNDLE_ID_KEY = "bundleId"
        private const val LOCALE_KEY = "locale"
        private const val VERSION_NAME_KEY = "vn"
        private const val VERSION_CODE_KEY = "vc"
        val OS_VERSION_KEY = "ov"
        private const val CLIENT_ID_KEY = "clientId"
        private const val TIMESTAMP_KEY = "ts"
        private const val CHECKSUM_KEY = "checksum"
        val REFERRER_KEY = "referrer"
        const val DEFERRED_REFERRER_KEY = "d_referrer"
        private const val FB_REFERRER_KEY = "fb_referrer"
        private const val GAID_KEY = "gaid"

        /**
         * Volatile, so the value written by the background fetch is visible to interceptor calls
         * on other threads. It lives in the companion, so every interceptor instance shares it.
         */
        @Volatile
        private var advertisingId = ""
        fun getAdvertisingId(): String = advertisingId
        fun setAdvertisingId(id: String) {
            advertisingId = id
        }

        /**
         * Returns immediately, and the lookup runs on the ThreadUtils executor.
         */
        fun preloadAdvertisingId() {
            if (getAdvertisingId().isEmpty()) {
                ThreadUtils.execute {
                    fetchAdvertisingId()
                }
            }

        }

        /**
         * The advertising-id lookup blocks and must not run on the main thread. A null id is
         * stored as empty, and a failure leaves the old value, so a later request starts another
         * fetch.
         */
        private fun fetchAdvertisingId() {
            Logger.i(TAG, "id : ${getAdvertisingId()} begin")
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ActivityViewManager.appContext)
                setAdvertisingId(adInfo.id ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
