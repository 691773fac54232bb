/*
 * Links a WebView page to the native app in both directions. Native code calls the page through
 * callJavascript, which builds a javascript: call with at most one escaped string argument and
 * runs it; updateCoins, sendServerInfo and the screen and network wrappers only choose the page
 * function. The page calls jsCallNative with a JSON message whose action field picks a branch that
 * posts an RxBus event, saves a preference, reports analytics or asks the app's own server through
 * requestWebGame. Server replies and cached game data go back to the page through respServerInfo
 * on the UI thread. The consume-log template set by setConsumeLog is shared state that the two bet
 * actions fill in and report.
 */
package com.example.config.web

import android.annotation.SuppressLint
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import analytics.SensorsLogReporter
import analytics.UserSession
import api.ApiManager
import app.constants.GameKeys
import app.constants.PrefKeys
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.LinkClickUtils
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import com.example.config.model.ConsumeLogModel
import com.example.config.model.Girl
import com.example.config.model.LinkClickBean
import com.google.gson.reflect.TypeToken
import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class JsBridge(mWebView: WebView) {

    /**
     * All calls to the page go through this reference and are skipped while it is null.
     */
    private var webView: WebView? = mWebView
    /**
     * Time in ms when the page last received updateCoins; it starts at 0, so the first call always
     * passes the 2000 ms throttle.
     */
    private var lastCoinsUpdate = 0L
    /**
     * One reused record: each bet action overwrites its num, source_channel and trigger_page
     * before reporting it, and while it is null those actions report no consume log.
     */
    private var consumeLog: ConsumeLogModel? = null

    fun setConsumeLog(mConsumeLog: ConsumeLogModel?) {
        this.consumeLog = mConsumeLog
    }


    fun onNetworkChange(networkType: String) {
        callJavascript("onNetworkChange", networkType)
    }


    /**
     * 息屏
     */
    fun onScreenOff() {
        // The empty string makes the page receive onScreenOff('') rather than onScreenOff().
        callJavascript("onScreenOff", "")
    }

    fun onScreenOn() {
        callJavascript("onScreenOn", "")
    }

    /**
     * 更新币
     */
    fun updateCoins() {
        val now = System.currentTimeMillis()
        // Drops calls within 2000 ms of the last one sent; e.g. a send at 10000 skips a call at
        // 11500 (gap 1500) and sends again at 12001.
        if (now - lastCoinsUpdate > 2000) {
            callJavascript("updateCoins", CommonConfig.instance.pageSize.toString())
            lastCoinsUpdate = now
        }
    }


    /**
     * 发送请求结果
     */
    fun sendServerInfo(resultJson: String?) {
        // A null result sends nothing, while an empty string still reaches the page as
        // respServerInfo('').
        resultJson?.let {
            callJavascript("respServerInfo", it)
        }
    }


    fun callJavascript(functionName: String?, param: String?) {
        // A null or empty function name sends nothing at all.
        if (TextUtils.isEmpty(functionName))
            return
        try {
            val sb = StringBuilder()
            sb.append("javascript:").append(functionName)


            /**
             * 加括号和""  如果param是null的时候就直接() ""则 ('')
             */
            param?.apply {
                // keep the text intact inside the single-quoted JS string literal
                val handledParam = param.replace("\\", "\\\\")
                        .replace("\n", "\\n")
                        .replace("\r", "\\r")
                        .replace("'", "\\'")
                // Backslashes are doubled before the other escapes so the backslashes they add are
                // not doubled again; e.g. param it's gives javascript:fn('it\'s').
                sb.append("('").append(handledParam).append("')")
            } ?: let {
                // Only a null param gives a call with no argument, javascript:fn().
                sb.append("()")
            }

            Logger.e("CustomJavaScriptInterface", "callJavascript sb $sb")
            // WebView methods must run on the UI thread, which is why bridge-thread callers wrap
            // these calls in ThreadUtils.runOnUiThread; the script's return value is ignored.
            webView?.evaluateJavascript(sb.toString(), null)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Page script calls this on a WebView background thread, not the UI thread. Malformed JSON
     * makes the JSONObject constructor throw JSONException, which this method does not catch.
     */
    @JavascriptInterface
    fun jsCallNative(json: String?) {

        Logger.e("CustomJavaScriptInterface", "json $json")
        val jsonObject = JSONObject(json)

        // The action value is matched against JsActions by equality, and an action that matches no
        // branch does nothing.
        when (jsonObject.opt(JsParamKeys.action)) {
            JsActions.buyPop -> RxBus.get().post("JS_BUY_POP", "")

            JsActions.refreshCoins -> {
                // Moves to the UI thread because updateCoins ends in evaluateJavascript.
                ThreadUtils.runOnUiThread {
                    updateCoins()
                }
            }

            JsActions.loadingOff -> {
                CommonConfig.instance.setLoadingState()
            }

            JsActions.clearCache -> {
                CommonConfig.instance.clearCache()
            }
            JsActions.closeWebPage -> {
                // Carries this bridge's hash code so that WebActivity.closePage finishes only the
                // activity whose fragment reports this same object, not every open web page.
                RxBus.get().post("JS_CLOSE_WEB_PAGE", this.hashCode().toString())
            }

            JsActions.gpBuyCoins -> {
                // A missing goodsId posts nothing; a present value is sent as its string form.
                jsonObject.opt(JsParamKeys.goodsId)?.let {
                    RxBus.get().post("JS_GP_BUY_COINS", it.toString())
                }
            }

            JsActions.gpBuyVip -> {
                jsonObject.opt(JsParamKeys.goodsId)?.let {
                    RxBus.get().post("JS_GP_BUY_VIP", it.toString())
                }
            }

            JsActions.jumpGirlProfile -> {
                // optString gives "" for absent fields, so the Girl may be built with an empty
                // udid, nickname or avatar.
                val udid = jsonObject.optString(JsParamKeys.udid)
                val nickname = jsonObject.optString(JsParamKeys.nickname)
                val avatar = jsonObject.optString(JsParamKeys.avatar)
                val chatGirl = Girl(udid, nickname)
                chatGirl.avatar = avatar
                chatGirl.udid = udid
                chatGirl.type = "chatGirl"
                // Sets the reporter's fallback and default page values from UserSession before the
                // navigation event is posted; jumpUserDetail repeats the same five calls.
                SensorsLogReporter.setFallbackFunction(UserSession.currentPage)
                SensorsLogReporter.setFallbackSourceChannel(UserSession.currentSource)
                SensorsLogReporter.setSpecialPreviousPage(UserSession.previousPage)
                SensorsLogReporter.setDefaultPreviousPage(UserSession.currentPage)
                SensorsLogReporter.setDefaultTriggerPage(UserSession.currentSource)
                RxBus.get().post("JS_JUMP_GIRL_PROFILE", chatGirl)
            }

            JsActions.jumpUserDetail -> {
                val udid = jsonObject.optString(JsParamKeys.udid)
                SensorsLogReporter.setFallbackFunction(UserSession.currentPage)
                SensorsLogReporter.setFallbackSourceChannel(UserSession.currentSource)
                SensorsLogReporter.setSpecialPreviousPage(UserSession.previousPage)
                SensorsLogReporter.setDefaultPreviousPage(UserSession.currentPage)
                SensorsLogReporter.setDefaultTriggerPage(UserSession.currentSource)
                RxBus.get().post("JUMP_TO_USER_DETAIL", udid)
            }
            JsActions.linkClick -> {
                val title = jsonObject.optString(JsParamKeys.title)
                val uri = jsonObject.optString(JsParamKeys.uri)
                val linkClickBean = LinkClickBean(
                        title = title,
                        uri = uri
                )
                RxBus.get().post("JS_LINK_CLICK", linkClickBean)
            }
            JsActions.giftPanel -> {
                RxBus.get().post("SHOW_GIFT_PAN", GameKeys.carRace)
            }
            JsActions.consumeNum -> {
                var betAmount = 0
                // For betOption [{betCoins:10,id:1},{betCoins:25,id:2}] this reports two bets and
                // sets num to 35; a missing betCoins or id counts as 0.
                val betOptions = jsonObject.optJSONArray(JsParamKeys.betOption)
                betOptions?.let {
                    for (index in 0 until it.length()) {
                        // An element that is not a JSON object makes getJSONObject throw.
                        it.getJSONObject(index)?.apply {
                            val betCoins = optInt(JsParamKeys.betCoins)
                            betAmount += betCoins
                            val betId = optInt(JsParamKeys.id)
                            //上報每一個下注信息
                            SensorsLogReporter.reportRaceBet(betCoins, betId)
                        }
                    }
                }
                // Bets are still reported one by one when consumeLog is null; only the summed
                // consume log is skipped.
                consumeLog?.num = betAmount
                // Both fields take UserSession.currentTriggerPage here, while consumeNumByChannel
                // uses the page's channel for both.
                consumeLog?.source_channel = UserSession.currentTriggerPage
                consumeLog?.trigger_page = UserSession.currentTriggerPage
                consumeLog?.apply {
                    SensorsLogReporter.reportConsumeLog(this)
                }
            }
            JsActions.saveString -> {
                val status = jsonObject.optString(JsParamKeys.status)
                val type = jsonObject.optString(JsParamKeys.type)
                // The key is the type value followed by PrefKeys.keySuffix(), so a missing type
                // stores under the suffix alone.
                PreferenceStore.instances.putString("$type${PrefKeys.keySuffix()}", status ?: "")
            }
            JsActions.consumeNumByChannel -> {
                val channel = jsonObject.optString(JsParamKeys.channel)
                // Sums betCoins the same way as consumeNum but reports no single bets.
                var betAmount = 0
                val betOptions = jsonObject.optJSONArray(JsParamKeys.betOption)
                betOptions?.let {
                    for (index in 0 until it.length()) {
                        it.getJSONObject(index)?.apply {
                            val betCoins = optInt(JsParamKeys.betCoins)
                            betAmount += betCoins
                        }
                    }
                }
                consumeLog?.num = betAmount
                consumeLog?.source_channel = channel
                consumeLog?.trigger_page = channel
                consumeLog?.apply {
                    SensorsLogReporter.reportConsumeLog(this)
                }
            }
            JsActions.loadComplete -> {
                RxBus.get().post("WEB_LOAD_COMPLETE", "")
            }
            JsActions.trackEvent -> {
                val eventName = jsonObject.optString(JsParamKeys.eventName)
                val eventParams = jsonObject.optString(JsParamKeys.eventParams)
                if (eventName.isNullOrEmpty() || eventParams.isNullOrEmpty()) {
                    // Missing name or params ends jsCallNative without tracking anything.
                    return
                } else {
                    try {
                        val type = object : TypeToken<Map<String, Any>>() {}.type
                        // eventParams is a JSON object string; Gson reads its numbers as Double,
                        // so {"level":3} is tracked as 3.0, and a null gson tracks nothing.
                        val map = CommonConfig.instance.gson?.fromJson<Map<String, Any>>(eventParams, type)
                        map?.let {
                            val properties = JSONObject()
                            for (entry in map.entries) {
                                // A null key becomes "".
                                properties.put(entry.key ?: "", entry.value)
                            }
                            SensorsDataAPI.sharedInstance(ActivityViewManager.appContext).track(eventName, properties)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            JsActions.cachedLink -> {
                // The type field names the cache entry, and an empty or uncached entry sends
                // nothing back.
                val channel = jsonObject.optString(JsParamKeys.type)
                if (!channel.isNullOrEmpty()) {
                    val data = LinkClickUtils.gameDataCache?.get(channel)
                    if (!data.isNullOrEmpty()) {
                        // sendServerInfo ends in evaluateJavascript, so it must run on the UI
                        // thread.
                        ThreadUtils.runOnUiThread {
                            sendServerInfo(data)
                        }
                    }
                }
            }
            JsActions.openLink -> {
                val url = jsonObject.optString(JsParamKeys.url)
                val sendData = jsonObject.optString(JsParamKeys.sendData)
                val type = jsonObject.optString(JsParamKeys.type)
                val postType = jsonObject.optString(JsParamKeys.postType)
                // type chooses GET or POST and postType chooses form or JSON body; other values
                // send no request.
                requestWebGame(url, sendData, type, postType)
            }
        }





    }


    @SuppressLint("CheckResult")
    private fun requestWebGame(url: String?, jsonData: String?, type: String?, postType: String?) {
        url?.apply {
            // Only the app's own server, the one the api client uses, is asked, as LinkClickUtils
            // asks it for game data; a path is taken from its base url.
            val baseUrl = ApiManager.apiBaseUrl.toHttpUrlOrNull()
            // A relative path resolves onto the base host and goes ahead, while an absolute url
            // naming another host, or a base url that cannot be parsed, returns without a request.
            if (baseUrl == null || baseUrl.resolve(url)?.host != baseUrl.host) return
            var dataMap: Map<String, Any?>? = null
            try {
                if (!jsonData.isNullOrEmpty()) {
                    // JSON that is not an object fails the cast and gives null, and a parse error
                    // is caught, so both fall back to an empty map.
                    dataMap = CommonConfig.instance.gson?.fromJson(jsonData ?: "", Map::class.java) as? Map<String, Any?>
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (dataMap == null) {
                dataMap = HashMap<String, Any?>()
            }
            // Any type other than "get" or "post" sends no request.
            if (type == "get") {
                // 执行 GET 请求
                ApiManager.getApi().webGameGet(url, dataMap.mapValues { it.value.toString() })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ responseBody ->
                            responseBody.string()?.also { body ->
                                ThreadUtils.runOnUiThread {
                                    sendServerInfo(body)
                                }
                            }
                        }, {
                            // 错误处理
                        }, {
                            // 完成处理
                        }, { disposable ->
                            // 订阅处理
                        })
            } else if (type == "post") {
                // A postType other than "form" sends a JSON body.
                if (postType == "form") {
                    // 执行表单 POST 请求
                    ApiManager.getApi().webGamePostForm(url, dataMap.mapValues { it.value.toString() })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ responseBody ->
                                responseBody.string()?.also { body ->
                                    ThreadUtils.runOnUiThread {
                                        sendServerInfo(body)
                                    }
                                }
                            }, {
                                // 错误处理
                            }, {
                                // 完成处理
                            }, { disposable ->
                                // 订阅处理
                            })
                } else {
                    // 执行正常的 POST 请求
                    val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonData ?: "")
                    // The body is the raw sendData text rather than the parsed map, and an absent
                    // sendData sends an empty body.
                    ApiManager.getApi().webGamePostBody(url, requestBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ responseBody ->
                                responseBody.string()?.also { body ->
                                    ThreadUtils.runOnUiThread {
                                        sendServerInfo(body)
                                    }
                                }
                            }, {
                                // 错误处理
                            }, {
                                // 完成处理
                            }, { disposable ->
                                // 订阅处理
                            })
                }
            }
        }
    }
}
