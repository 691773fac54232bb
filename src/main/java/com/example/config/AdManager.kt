/*
 * Manages OpenMediation ads from one object: SDK startup, a splash native ad, queues of banner
 * views, an interstitial and a cache of native ad infos. initSdk starts the SDK, and on success
 * AdInitCallback sets initialized and registers the interstitial listener. Load methods hand
 * listeners to the SDK; their callbacks fill the shared lists or splashAdView, and show methods
 * later take views from the front of those lists. Results reach the rest of the app as RxBus
 * string events such as SPLASH_AD_LOADED, NATIVE_AD_SUCCESS, AD_JUMP and CLOSE_INTERSTITIAL_AD.
 */
package com.example.config

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import app.constants.BannerAdKeys
import com.hwangjr.rxbus.RxBus
import com.openmediation.sdk.InitCallback
import com.openmediation.sdk.InitConfiguration
import com.openmediation.sdk.OmAds
import com.openmediation.sdk.banner.AdSize
import com.openmediation.sdk.banner.BannerAd
import com.openmediation.sdk.banner.BannerAdListener
import com.openmediation.sdk.interstitial.InterstitialAd
import com.openmediation.sdk.interstitial.InterstitialAdListener
import com.openmediation.sdk.nativead.AdIconView
import com.openmediation.sdk.nativead.AdInfo
import com.openmediation.sdk.nativead.MediaView
import com.openmediation.sdk.nativead.NativeAd
import com.openmediation.sdk.nativead.NativeAdListener
import com.openmediation.sdk.nativead.NativeAdView
import com.openmediation.sdk.utils.error.Error
import com.openmediation.sdk.utils.model.Scene

/**
 * The object holds views such as splashAdView, containerLayout and queued banners for as long as
 * it lives, which this lint suppression covers; destroyAll and removeOnAdListener drop some of
 * those references.
 */
@SuppressLint("StaticFieldLeak")
object AdManager {

    /**
     * Gate read by the splash methods: when false, loadSplashAd and destroySplashAd do nothing and
     * showSplashAd posts AD_JUMP instead of showing.
     */
    public var adVisible: Boolean = true

    /**
     * Master switch checked first by most load and destroy methods and by isNativeEnabled; only
     * this object can assign it.
     */
    var adsEnabled: Boolean = false
        private set

    /*** omsdk native*/
    private var nativeRequested = false
    /**
     * Set by splashAdListener once the splash ad has been rendered; showSplashAd treats null as no
     * ad and posts AD_JUMP.
     */
    public var splashAdView: NativeAdView? = null
    /**
     * AdInfo of the last loaded splash ad, kept so destroySplashAd can pass it to
     * NativeAd.destroy.
     */
    public var currentAdInfo: AdInfo? = null
    /**
     * Placement id shared by the splash listener registration, the load, registerNativeAdView and
     * destroy, so all four must use the same value.
     */
    public var splashAdId = "YOUR_SPLASH_PLACEMENT_ID"
    /**
     * Placement id for the native ad cache; loadNativeAds does nothing until it holds a non-empty
     * id.
     */
    public var nativeAdId = ""

    /**
     * Receives results for splashAdId; only a successful load builds and announces a view, while
     * failure, click and impression are just logged, so a failed load leaves splashAdView null.
     */
    private val splashAdListener: NativeAdListener = object : NativeAdListener {
        override fun onNativeAdLoaded(p0: String?, adInfo: AdInfo?) {
            Logger.e("TAG", "TAG--->Invoked when Native Ad are available." + adInfo)
            currentAdInfo = adInfo
            val context = ActivityViewManager.appContext

            val view = LayoutInflater.from(context)
                .inflate(R.layout.splash_ad_om, null)
            // Each text falls back to an empty string when adInfo or its field is null, and the
            // safe calls skip a view whose id the layout lacks.
            val title = view.findViewById<TextView>(R.id.ad_title)
            title?.text = adInfo?.title ?: ""
            val desc = view.findViewById<TextView>(R.id.ad_desc)
            desc?.text = adInfo?.desc ?: ""
            val ctaButton = view.findViewById<Button>(R.id.ad_btn)
            ctaButton?.text = adInfo?.callToActionText ?: ""
            val mediaView = view.findViewById<MediaView>(R.id.ad_media)
            val adIconView = view.findViewById<AdIconView>(R.id.ad_icon_media)
            /*创建原生广告视图，用于承载广告渲染*/
            val nativeAdView = NativeAdView(context)
            // The inflated layout is wrapped in a NativeAdView and each child is registered with
            // its role, so the SDK knows where to put title, description, media, icon and button
            // when the view is registered.
            nativeAdView.addView(view)
            nativeAdView.setTitleView(title)
            nativeAdView.setDescView(desc)
            nativeAdView.setMediaView(mediaView)
            nativeAdView.setCallToActionView(ctaButton)
            nativeAdView.setAdIconView(adIconView)

            /*注册原生广告视图，用于渲染广告*/
            NativeAd.registerNativeAdView(splashAdId, nativeAdView, adInfo)
            // splashAdView is assigned before SPLASH_AD_LOADED is posted, so a subscriber that
            // calls showSplashAd on that event finds the view.
            splashAdView = nativeAdView
            RxBus.get().post("SPLASH_AD_LOADED","")
        }

        override fun onNativeAdLoadFailed(p0: String?, error: Error?) {
            Logger.e(
                "TAG",
                "TAG--->Invoked when the call to load a Native Ad has failed " + error?.errorCode + " " + error?.errorMessage
            )
        }

        override fun onNativeAdClicked(p0: String?, adInfo: AdInfo?) {
            Logger.e(
                "TAG",
                "TAG--->Invoked when the end user clicked on the Native Ad" + adInfo
            )
        }

        override fun onNativeAdImpression(p0: String?, adInfo: AdInfo?) {
            Logger.e(
                "TAG",
                "TAG--->Invoked when an impression is recorded for NativeAd." + adInfo
            )
        }
    }

    /**
     * Requests the splash ad at most once: nativeRequested is set by the first call that passes
     * the adsEnabled and adVisible checks, nothing here resets it, and later calls return even if
     * that load failed.
     */
    fun loadSplashAd() {
        if (!adsEnabled) return
        if (!adVisible) return
        if (!nativeRequested) {
            nativeRequested = true
        } else {
            return
        }
        /************添加监听*********/
        NativeAd.addAdListener(splashAdId, splashAdListener)
        NativeAd.loadAd(splashAdId)
    }

    /**
     * Either shows the splash view full-size in container or, when there is no view or adVisible
     * is false, posts AD_JUMP so the caller can move on.
     */
    fun showSplashAd(container: ViewGroup) {
        if (splashAdView == null || !adVisible) {
            RxBus.get().post("AD_JUMP", "")
            return
        }

        // A view can have only one parent, so if splashAdView is still attached from an earlier
        // show the old parent is emptied first; that parent is cast to RelativeLayout, so it must
        // be one.
        if (splashAdView!!.parent != null) {
            (splashAdView!!.parent as RelativeLayout).removeAllViews()
        }
        container.addView(
            splashAdView, RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * Frees the splash ad only when ads are enabled, isAdBlocked() is true, a splash ad has loaded
     * and adVisible holds; splashAdView and currentAdInfo keep their values.
     */
    fun destroySplashAd() {
        if (!adsEnabled) return
        if (!isAdBlocked()) return
        if (currentAdInfo == null) return
        if (!adVisible) return
        NativeAd.destroy(splashAdId, currentAdInfo)
    }
    /*** omsdk native*/



    /*** omsdk native banner*/
    public var bannerReady = false
    /**
     * initSdk returns without starting the SDK while this is empty.
     */
    public var appKey = ""
    /**
     * Placement id given to every BannerAd that loadBanner creates.
     */
    public var bannerAdId = ""
    /**
     * Queues of loaded banner views, appended by BannerListener and consumed from index 0 by
     * showBanner: this one for BannerAdKeys.addBannerAd, leaderboardBannerViews for highBannerAd
     * and bannerViews for any other type.
     */
    private val defaultBannerViews: MutableList<View?> = mutableListOf()
    private val bannerViews: MutableList<View?> = mutableListOf()
    private val leaderboardBannerViews: MutableList<View?> = mutableListOf()
    /**
     * Latest BannerAd per type, kept so destroyBanner and destroyAll can destroy it.
     */
    private val bannerAds: HashMap<String, BannerAd> = hashMapOf()
    /**
     * The JvmName on the setter avoids a JVM signature clash with setOnAdListener below, which has
     * the same name and parameter type.
     */
    public var onAdListener: OnAdReadyListener? = null
        @JvmName("onAdListenerValue") set
    /**
     * Container where a default banner is shown as soon as it loads; BannerListener notifies
     * onAdListener instead only while this is null. The JvmName avoids a clash with
     * setContainerLayout.
     */
    var containerLayout: RelativeLayout? = null
        @JvmName("containerLayoutValue") set
    /**
     * 50dp converted to pixels once, when the object is first initialised; the getter's JvmName
     * avoids a clash with getBannerHeight().
     */
    public var bannerHeight: Int = DensityUtils.dp2px(50f)
        @JvmName("bannerHeightValue") get

    fun setOnAdListener(listener: OnAdReadyListener?) { onAdListener = listener }
    fun setContainerLayout(layout: RelativeLayout?) { containerLayout = layout }
    fun getBannerHeight(): Int = bannerHeight

    /** Shows a loaded banner in the container; the ad stand-in never fills, so none shows. */
    fun showBannerAd(container: RelativeLayout) = showBanner(container)
    /**
     * Must be true for registerInterstitialListener and showInterstitial to act.
     */
    public var interstitialEnabled = false
    /**
     * Set by AdInitCallback from the SDK's init result; the interstitial methods check it.
     */
    var initialized = false

    /**
     * Called from AdInitCallback.onSuccess; it returns unless the SDK is initialized,
     * isAdBlocked() is true and interstitialEnabled holds, so turning interstitialEnabled on
     * afterwards needs another call.
     */
    fun registerInterstitialListener() {
        if (!initialized) return
        if (!isAdBlocked()) return
        if (!interstitialEnabled) return
        InterstitialAd.setAdListener(InterstitialListener())
    }

    /**
     * When any condition fails, CLOSE_INTERSTITIAL_AD is posted at once, the same event
     * InterstitialListener posts on close, so a caller waiting for it continues either way.
     */
    fun showInterstitial() {
        if (InterstitialAd.isReady() && initialized && isAdBlocked() && interstitialEnabled) {
            InterstitialAd.showAd()
        } else {
            RxBus.get().post("CLOSE_INTERSTITIAL_AD", "")
        }
    }

    /**
     * Tears down banners and the native cache: drops the listener and container references,
     * destroys each BannerAd and each cached native AdInfo, and removes nativeAdListener;
     * nativeLoading is reset so a later loadNativeAds can start a new chain.
     */
    fun destroyAll() {
        if (!isAdBlocked()) return
        nativeLoading = false
        defaultBannerViews.clear()
        onAdListener = null
        containerLayout = null
        bannerViews.clear()
        bannerAds.forEach {
            it.value.destroy()
        }
        nativeAdInfos.forEach {
            NativeAd.destroy(
                nativeAdId,
                it
            )
        }
        NativeAd.removeAdListener(nativeAdId, nativeAdListener)
        nativeAdInfos.clear()
    }

    /**
     * Starts the SDK asynchronously with interstitial preloading and logging off; the outcome
     * arrives in AdInitCallback.
     */
    fun initSdk() {
        if (appKey.isEmpty()) return
        OmAds.init(
            InitConfiguration.Builder()
                .appKey(appKey)
                .preloadAdTypes(OmAds.AD_TYPE.INTERSTITIAL)
                .logEnable(false)
                .build(),
            AdInitCallback()
        )
    }

    /**
     * Destroys the BannerAd stored for type and also clears the leaderboard queue, whichever type
     * is passed.
     */
    fun destroyBanner(type: String) {
        if (!adsEnabled) return
        if (!isAdBlocked()) return
        leaderboardBannerViews.clear()
        bannerAds[type]?.destroy()
    }

    /**
     * Being nested in the object, it writes initialized directly; after an error interstitials
     * stay off until a later init succeeds.
     */
    class AdInitCallback : InitCallback {


        override fun onError(error: Error?) {
            Logger.e(
                "TAG",
                "TAG--->initialization " + error?.errorCode + "  " + error?.errorMessage
            )
            initialized = false
        }

        override fun onSuccess() {
            initialized = true
            Logger.e("TAG", "TAG--->initialization onSuccess")
            // Runs after initialized is set, since registerInterstitialListener returns early
            // otherwise.
            registerInterstitialListener()
        }
    }

    /**
     * Mostly logs SDK events; only a close posts CLOSE_INTERSTITIAL_AD, so a failed show sends no
     * event.
     */
    class InterstitialListener : InterstitialAdListener {
        override fun onInterstitialAdAvailabilityChanged(available: Boolean) {
            Logger.e(
                "TAG",
                "TAG--->Change the interstitial ad state in app according to param available." + available
            )
        }

        override fun onInterstitialAdClicked(p0: Scene?) {
            Logger.e(
                "TAG",
                "TAG--->Invoked when the user clicked on the Interstitial ad."
            )
        }

        override fun onInterstitialAdClosed(p0: Scene?) {
            Logger.e(
                "TAG",
                "TAG--->Invoked when the Interstitial ad is closed."
            )
            RxBus.get().post("CLOSE_INTERSTITIAL_AD", "")
        }

        override fun onInterstitialAdShowFailed(p0: Scene?, p1: Error?) {
            Logger.e(
                "TAG",
                "TAG--->Interstitial ad show failed"
            )
        }

        override fun onInterstitialAdShowed(p0: Scene?) {
            Logger.e(
                "TAG",
                "TAG--->Do not perform heavy tasks till the ad is going to be closed."
            )
        }
    }

    /**
     * Routes each loaded banner view into the queue for its type and, for default and leaderboard
     * banners, shows it at once when a container is set.
     */
    class BannerListener(private val bannerAdType: String) : BannerAdListener {

        override fun onBannerAdLoaded(p0: String?, view: View?) {
            Logger.e(
                "TAG",
                "TAG--->Invoked when Banner Ad are available. $bannerAdType"
            )

            if (bannerAdType == BannerAdKeys.addBannerAd) {
                // The default queue is capped: at 20 entries the 10 oldest are dropped before
                // adding, so 20 queued becomes 10, then 11 with the new view.
                if (defaultBannerViews.size >= 20) {
                    repeat(10) {
                        defaultBannerViews.removeAt(0)
                    }
                }
                Logger.e("TAG","TAG--->"+view)
                defaultBannerViews.add(view)
                val containerLayout = containerLayout
                // With no container, the registered OnAdReadyListener is told a banner is ready so
                // it can supply one through showBanner; with neither set, the view just waits in
                // the queue.
                if (containerLayout == null && onAdListener != null) {
                    onAdListener?.onReady()
                } else {
                    containerLayout?.let {
                        showBanner(it)
                    }
                }
                return
            }

            if (bannerAdType == BannerAdKeys.highBannerAd) {
                // Unlike the other two queues, this one has no size cap.
                leaderboardBannerViews.add(view)
                val containerLayout = containerLayout
                if (containerLayout != null) {
                    showBanner(containerLayout, bannerAdType)
                }
                return
            }

            // Other types get the same cap of 20 and are never shown on load; only showBanner's
            // fallback takes them.
            if (bannerViews.size >= 20) {
                repeat(10) {
                    bannerViews.removeAt(0)
                }
            }
            bannerViews.add(view)
        }

        override fun onBannerAdLoadFailed(p0: String?, error: Error?) {
            Logger.e(
                "TAG",
                "TAG--->$bannerAdType bannerAd fail" + error?.errorCode + " " + error?.errorMessage
            )
        }

        override fun onBannerAdClicked(p0: String?) {
            Logger.e(
                "TAG",
                "TAG--->bannerAd clicked"
            )
        }
    }

    /**
     * Leaderboard views are not counted.
     */
    public fun hasCachedBanners(): Boolean {
        return defaultBannerViews.size > 0 || bannerViews.size > 0
    }

    fun isAdBlocked(): Boolean = false
    /**
     * Property form of isAdBlocked(); the JvmName avoids a clash with the function's JVM name.
     */
    val isAdBlocked: Boolean @JvmName("adBlocked") get() = isAdBlocked()

    /**
     * Moves the oldest queued banner into viewGroup, centred, and stores viewGroup as
     * containerLayout even when no banner is queued, so later loads show there. For highBannerAd
     * only the leaderboard queue is used; otherwise defaultBannerViews is tried first, then
     * bannerViews. The shown view is removed from its queue, and an empty queue leaves viewGroup
     * unchanged.
     */
    fun showBanner(viewGroup: RelativeLayout, type: String = BannerAdKeys.addBannerAd) {
        if (!bannerReady) return
        this.containerLayout = viewGroup
        if (type == BannerAdKeys.highBannerAd) {
            if (leaderboardBannerViews.size > 0) {
                val qrcodeBanner = leaderboardBannerViews[0]!!
                // The banner is detached from any previous parent because addView throws for a
                // view that already has one; the container is then emptied so it holds only this
                // banner.
                if (qrcodeBanner.parent != null) {
                    (qrcodeBanner.parent as ViewGroup).removeView(qrcodeBanner)
                }
                viewGroup.removeAllViews()
                val layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                viewGroup.addView(qrcodeBanner, layoutParams)
                leaderboardBannerViews.removeAt(0)
            }
            return
        }

        if (defaultBannerViews.size > 0) {
            val signBanner = defaultBannerViews[0]!!
            if (signBanner.parent != null) {
                (signBanner.parent as ViewGroup).removeView(signBanner)
            }
            viewGroup.removeAllViews()
            val signBannerLP = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            signBannerLP.addRule(RelativeLayout.CENTER_IN_PARENT)
            viewGroup.addView(signBanner, signBannerLP)
            defaultBannerViews.removeAt(0)
            return
        }

        if (bannerViews.size > 0) {
            val banner = bannerViews[0]!!
            if (banner.parent != null) {
                (banner.parent as ViewGroup).removeView(banner)
            }
            viewGroup.removeAllViews()
            val bannerLP = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            bannerLP.addRule(RelativeLayout.CENTER_IN_PARENT)
            viewGroup.addView(banner, bannerLP)
            bannerViews.removeAt(0)
        }
    }

    /**
     * Creates a fresh BannerAd on every call once all four guards pass, sized LEADERBOARD for
     * highBannerAd and BANNER otherwise; the BannerListener carries type so the loaded view lands
     * in the matching queue.
     */
    fun loadBanner(type: String) {
        if (!adsEnabled) return
        if (!isAdBlocked()) return
        if (bannerAdId.isEmpty()) return
        if (!bannerReady) return
        val bannerAd = BannerAd(bannerAdId, BannerListener(type))
        if (type == BannerAdKeys.highBannerAd) {
            bannerAd.setAdSize(AdSize.LEADERBOARD)
        } else {
            bannerAd.setAdSize(AdSize.BANNER)
        }
        bannerAd.loadAd()
        bannerAds[type] = bannerAd
    }

    /**
     * Clears the listener and container only when the caller passes the listener currently
     * registered, so an old owner can't unregister a newer one.
     */
    fun removeOnAdListener(onAdListener: OnAdReadyListener) {
        if (this.onAdListener == onAdListener) {
            containerLayout = null
            this.onAdListener = null
        }
    }

    /**
     * Called by BannerListener when a default banner loads while no container is set.
     */
    interface OnAdReadyListener {
        fun onReady()
    }
    /*** omsdk native banner*/



    /** omsdk native*/
    val nativeAdInfos: MutableList<AdInfo?> = mutableListOf()
    /**
     * Trimmed from the front by releaseNativeViews.
     */
    val nativeAdViews = ArrayList<NativeAdView>()
    public var nativeEnabled: Boolean = false
    /**
     * True while a load chain runs; loadNativeAds returns while it is set, and nativeAdListener
     * clears it when the chain stops.
     */
    public var nativeLoading: Boolean = false
    fun isNativeEnabled(): Boolean = adsEnabled && nativeEnabled

    /**
     * Once at least screenAdInterval + 1 infos are cached, destroys and removes that many from the
     * front, then asks for more. Example: interval 2 with 5 cached destroys indexes 0 to 2 before
     * removing them, leaves 2 and calls loadNativeAds. -1 turns it off.
     */
    fun releaseNativeAds(screenAdInterval: Int) {
        if (!adsEnabled) return
        if (!isAdBlocked()) return
        if (screenAdInterval == -1) return
        if (this.nativeAdInfos.size >= screenAdInterval + 1) {
            repeat(screenAdInterval + 1) { index ->
                NativeAd.destroy(nativeAdId, nativeAdInfos[index])
            }
            repeat(screenAdInterval + 1) {
                this.nativeAdInfos.removeAt(0)
            }
            loadNativeAds()
        }
    }

    /**
     * Drops the same count of views from the front as releaseNativeAds does with infos, without
     * destroying anything or reloading.
     */
    fun releaseNativeViews(screenAdInterval: Int) {
        if (!adsEnabled) return
        if (!isAdBlocked()) return
        if (screenAdInterval == -1) return
        if (this.nativeAdViews.size >= screenAdInterval + 1) {
            repeat(screenAdInterval + 1) {
                this.nativeAdViews.removeAt(0)
            }
        }
    }

    /**
     * Starts a chain of native loads: after the guards it returns when 10 or more infos are cached
     * or a chain is already running, otherwise sets nativeLoading and requests the first ad.
     */
    fun loadNativeAds() {
        if (!adsEnabled) return
        if (!isAdBlocked()) return
        if (nativeAdId.isEmpty()) return
        if (!nativeEnabled) return

        /********nativeAd cache maximum of 10*************/
        if (nativeAdInfos.size >= 10) return
        /********nativeAd cache maximum of 10*************/

        if (nativeLoading) return
        nativeLoading = true
        NativeAd.addAdListener(nativeAdId, nativeAdListener)
        NativeAd.loadAd(nativeAdId)
    }

    /**
     * Drives the chain: each success appends and schedules the next load one second later, and
     * each failure schedules a retry after 30 seconds. The chain ends, clearing nativeLoading, at
     * 20 cached infos or when the app isn't in the foreground; so starting at 9 cached, loads
     * continue until 20.
     */
    private val nativeAdListener: NativeAdListener = object : NativeAdListener {
        override fun onNativeAdLoaded(p0: String?, adInfo: AdInfo?) {
            Logger.e(
                "TAG",
                "TAG--->Invoked when Native Ad are available." + adInfo
            )
            // A null adInfo is appended too and counts toward the limits.
            nativeAdInfos.add(adInfo)
            RxBus.get().post("NATIVE_AD_SUCCESS", "")
            if (nativeAdInfos.size >= 20 || !ActivityViewManager.isAppInForeground) {
                nativeLoading = false
                return
            }

            ThreadUtils.postDelayed({
                loadNextNativeAd()
            }, 1000)
        }

        override fun onNativeAdLoadFailed(p0: String?, error: Error?) {
            Logger.e(
                "TAG",
                "TAG--->Invoked when the call to load a Native Ad has failed " + error?.errorCode + " " + error?.errorMessage
            )
            // Under 20 cached a retry is scheduled and nativeLoading stays true, so loadNativeAds
            // can't start a second chain meanwhile.
            if (nativeAdInfos.size >= 20) {
                nativeLoading = false
                return
            }
            ThreadUtils.postDelayed({
                retryNativeLoad()
            }, 30 * 1000)
        }

        private fun retryNativeLoad() {
            NativeAd.loadAd(nativeAdId)
        }

        override fun onNativeAdClicked(p0: String?, adInfo: AdInfo?) {
            Logger.e(
                "TAG",
                "TAG--->Invoked when the end user clicked on the Native Ad" + adInfo
            )
        }

        override fun onNativeAdImpression(p0: String?, adInfo: AdInfo?) {
            Logger.e(
                "TAG",
                "TAG--->Invoked when an impression is recorded for NativeAd." + adInfo
            )
        }

        // Like retryNativeLoad it skips loadNativeAds' guards, so a running chain keeps going even
        // if adsEnabled or nativeEnabled changes.
        private fun loadNextNativeAd() {
            NativeAd.loadAd(nativeAdId)
        }
    }
    /** omsdk native*/
}
