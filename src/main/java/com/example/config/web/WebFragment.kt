/*
 * Hosts a single WebView page whose URL, title and display flags come from the arguments bundle
 * that newInstance builds and onCreate reads back. Once the view exists, initView sets the loading
 * overlays and installs a chrome client and a page client. It then applies shared settings,
 * registers a JsBridge under the name "jsInterface" and loads the URL. Events posted on RxBus are
 * routed here to start coin or VIP purchases through a CoinPurchaseManager, show a buy popup, open
 * links, or pass network and coin updates to the bridge. When needCallScreen is set, the bridge
 * also hears when the fragment starts and stops, and some main-frame load failures are posted back
 * on the bus as WEB_NOT_NET.
 */
package com.example.config.web

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.constants.PrefKeys
import com.airbnb.lottie.LottieAnimationView
import com.example.coin.ui.add.CoinPurchaseManager
import com.example.config.BillingRepository
import com.example.config.LinkClickUtils
import com.example.config.Logger
import com.example.config.R
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.ConsumeLogModel
import com.example.config.model.LinkClickBean
import com.example.config.clickWithTrigger
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.loading.AVLoadingIndicatorView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class WebFragment : BaseJavisFragment() {

    /**
     * Holds the latest popup built by showBuyVipAndCoins; showBuyPop checks its isShowing so it
     * does not open a second one over it.
     */
    var buyVipAndCoinPopup: BuyEasyCoinsPopupNew ?= null
    /**
     * Read from the CONSUME_MODEL argument and handed to the bridge in initView; it stays null
     * when the argument is absent or is not a ConsumeLogModel.
     */
    private var consumeLogModel: ConsumeLogModel?=null
    /**
     * Kept as fields rather than locals so onCreateWindow can give each child WebView the same
     * chrome and page clients as the main one.
     */
    private var webChromeClient : WebChromeClient?=null
    private var webViewClient : WebViewClient?=null
    /**
     * Created in onCreate, attached to the host activity there and detached in onDestroy; the coin
     * and VIP bus handlers both go through it.
     */
    private var gpBuyController: CoinPurchaseManager?=null
    /**
     * Set in initView and null until then, so every use goes through ?. and does nothing before
     * the bridge exists.
     */
    private var customJavaScriptInterface: JsBridge ?= null
    private var url:String?=null
    private var titleName:String?=null
    /**
     * Each of these flags falls back to false when its argument is missing, because getBoolean is
     * called with false as the default.
     */
    private var isBgTransparent = false
    private var needClearCache = false
    private var needCallScreen = false
    private var hideSecurity = false
    private var changeSecurity = false
    /**
     * Runs before any view exists, so it only reads arguments and sets up purchasing; all view
     * work waits for initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?. let{
            url = it.getString(URL)
            titleName = it.getString(TITLE)
            isBgTransparent = it.getBoolean(BG_TRANSPARENT, false)
            needClearCache = it.getBoolean(NEED_CLEAR_CACHE, false)
            needCallScreen = it.getBoolean(NEED_CALL_SCREEN, false)
            consumeLogModel = it.getSerializable(CONSUME_MODEL) as? ConsumeLogModel
            hideSecurity = it.getBoolean(HIDE_SECURITY, false)
            changeSecurity = it.getBoolean(CHANGE_SECURITY, false)
            Logger.e("WebFragment","url $url title:$titleName isBgTransparent:$isBgTransparent" )
        }
        gpBuyController = CoinPurchaseManager()
        // With no activity yet, the manager stays unattached, though onDestroy still calls detach
        // on it.
        activity?.let {
            gpBuyController?.attach(it, "webView")
        }
    }

    /**
     * initView runs here because it relies on requireView(), which only works once onCreateView
     * has returned the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_web, container, false)
    }


    /**
     * Clients, settings and the JS interface are all installed before loadUrl, so the very first
     * page load already uses them.
     */
    private fun initView(){

        // changeSecurity is tested first, so when both it and hideSecurity are true the Lottie
        // animation replaces the security badge. With neither flag, the badge and a ball-scale
        // indicator stay up until progress or page-finished callbacks hide them.
        if (changeSecurity) {
            requireView().findViewById<AppCompatImageView>(R.id.security)?.visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(R.id.game_loading)?.visibility = View.VISIBLE
            requireView().findViewById<LottieAnimationView>(R.id.game_loading)?.playAnimation()
        } else if (hideSecurity) {
            requireView().findViewById<AppCompatImageView>(R.id.security)?.visibility = View.GONE
            requireView().findViewById<AVLoadingIndicatorView>(R.id.loading)?.visibility = View.GONE
            requireView().findViewById<AVLoadingIndicatorView>(R.id.loading)?.hide()
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.security)?.visibility = View.VISIBLE
            requireView().findViewById<AVLoadingIndicatorView>(R.id.loading)?.setIndicator("BallScaleIndicator")
            requireView().findViewById<AVLoadingIndicatorView>(R.id.loading)?.show()
        }
        // Removes the title bar and both backgrounds so the page draws over whatever lies behind
        // the fragment; setBackgroundColor(0) is a fully transparent colour.
        if (isBgTransparent) {
            requireView().findViewById<RelativeLayout>(R.id.bar_layout)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.root_cl)?.background = null
            requireView().findViewById<WebView>(R.id.webView)?.setBackgroundColor(0)
            requireView().findViewById<WebView>(R.id.webView)?.background?.alpha = 0
        }

        titleName?.let { tn->
            requireView().findViewById<TextView>(R.id.tv_title)?.text = tn
        }

        // The back arrow closes the whole host activity instead of stepping back in web history,
        // which onBackPressed handles.
        requireView().findViewById<ImageView>(R.id.iv_back)?.clickWithTrigger {
            activity?.finish()
        }

        webChromeClient = object : WebChromeClient() {
            // Overlays drop once progress passes 10, not at completion: a report of 10 keeps them,
            // while 11 hides the badge, the indicator and the animation. onPageFinished hides the
            // same set again in case progress never crosses the threshold.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Logger.e("WebFragment", "onProgressChanged newProgress $newProgress" )
                if(newProgress>10){
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.loading)?.visibility = View.GONE
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.loading)?.hide()
                    requireView().findViewById<AppCompatImageView>(R.id.security)?.visibility = View.GONE
                    requireView().findViewById<LottieAnimationView>(R.id.game_loading)?.pauseAnimation()
                    requireView().findViewById<LottieAnimationView>(R.id.game_loading)?.visibility = View.GONE
                }

            }
            // Confirms every alert at once and returns true, so no dialog appears and the page
            // script continues as if OK were pressed.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                Logger.e("WebFragment", "onJsAlert")
                result?.confirm()
                return true

            }
            override fun onJsPrompt(view: WebView?, url: String?,  message: String?, defaultValue: String?,result: JsPromptResult?): Boolean {
                Logger.e("WebFragment", "onJsPrompt")
                return super.onJsPrompt(view, url, message, defaultValue, result)

            }
            // Called when a page opens a new window, which setWebSetting allows through
            // multiple-window support. A fresh WebView gets the same clients and settings and is
            // handed back through the WebViewTransport in resultMsg. Sending the message lets the
            // engine load the new window into it, and returning true reports that the window was
            // created.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                val newWebView = WebView(view.context)
                webViewClient?.let {
                    newWebView.webViewClient = it
                }

                webChromeClient?.let {
                    newWebView.webChromeClient = it
                }

                setWebSetting(newWebView.settings)

                val transport = resultMsg.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()
                return true
            }
        }

        webViewClient = object : WebViewClient() {
            // Besides hiding the overlays, switches the main WebView to a hardware layer once a
            // page has finished.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Logger.e("WebFragment", "onPageFinished ")
                requireView().findViewById<AVLoadingIndicatorView>(R.id.loading)?.visibility = View.GONE
                requireView().findViewById<AVLoadingIndicatorView>(R.id.loading)?.hide()
                requireView().findViewById<AppCompatImageView>(R.id.security)?.visibility = View.GONE
                requireView().findViewById<LottieAnimationView>(R.id.game_loading)?.pauseAnimation()
                requireView().findViewById<LottieAnimationView>(R.id.game_loading)?.visibility = View.GONE
                requireView().findViewById<WebView>(R.id.webView)?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }


            override fun onPageStarted(view: WebView?, url: String?, favorite: Bitmap?) {
                super.onPageStarted(view, url, favorite)
            }

            // On newer API levels the default implementation forwards main-frame failures to the
            // older onReceivedError overload below, which is why super is called here.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Logger.e("WebFragment", "onReceivedError WebResourceError")
            }

            override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
                // Answers the HTTP auth challenge with fixed credentials when enabled, only for the
                // host of the page this fragment opened
                if (PrefKeys.isHttpAuthEnabled() && handler != null && host != null && host == Uri.parse(url ?: "").host) {
                    handler.proceed("HTTP_AUTH_USERNAME", "HTTP_AUTH_PASSWORD")
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                }
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                Logger.e("WebFragment", "onReceivedHttpError WebResourceResponse")
            }

            // Reached for main-frame failures, directly on older platforms and via the forwarding
            // above. The WEB_NOT_NET post happens only when needCallScreen is set; other error
            // codes are only logged.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {

                // Connect, host lookup or timeout failure
                if ((errorCode == -6 || errorCode == -2 || errorCode == -8) && needCallScreen) {
                    RxBus.get().post("WEB_NOT_NET","")
                }
                super.onReceivedError(view, errorCode, description, failingUrl)
                Logger.e("WebFragment", "onReceivedError failingUrl")
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {

                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {

                return super.shouldInterceptRequest(view, url)
            }

            // Any URL starting with "http", https included, is loaded into the main WebView and
            // the original navigation is cancelled by returning true. This holds even for requests
            // from a child window made in onCreateWindow, because the target is looked up from the
            // fragment's view rather than taken from view. Other schemes go to super, which lets
            // WebView handle them.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                Logger.e("WebFragment", "request?.url ${request?.url}")
                request?.url?.let {
                    if (it.toString().startsWith("http")) {
                        requireView().findViewById<WebView>(R.id.webView)?.loadUrl(it.toString())
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

        }

        requireView().findViewById<WebView>(R.id.webView)?.webChromeClient = webChromeClient
        webViewClient?.let {
            requireView().findViewById<WebView>(R.id.webView)?.webViewClient = it
        }

        requireView().findViewById<WebView>(R.id.webView)?.let { webView ->
            setWebSetting(webView.settings)
            // clearCache(true) also removes disk cache files, and it runs before loadUrl so the
            // first request cannot be served from old cache.
            if (needClearCache) {
                webView.clearCache(true)
            }
        }
        // WebView injects such objects on the next page load, so adding the bridge before loadUrl
        // makes window.jsInterface visible to the first page.
        customJavaScriptInterface = JsBridge(requireView().findViewById<WebView>(R.id.webView))
        requireView().findViewById<WebView>(R.id.webView)?.addJavascriptInterface(customJavaScriptInterface, "jsInterface")
        customJavaScriptInterface?.setConsumeLog(consumeLogModel)
        // Without a URL argument nothing is loaded, so no progress callbacks arrive and the
        // overlays stay as the branches above left them.
        url?. let {
            requireView().findViewById<WebView>(R.id.webView)?.loadUrl(it)
        }

    }

    /**
     * Public so onCreateWindow can apply identical settings to child windows. JavaScript, DOM
     * storage and automatic window opening are on, zoom is off, and media may play without a user
     * gesture; wide viewport is off while overview mode is on.
     */
    fun setWebSetting(webSettings: WebSettings) {
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.javaScriptEnabled = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.useWideViewPort = false
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.mediaPlaybackRequiresUserGesture = false
        val appCachePath = context?.cacheDir?.absolutePath
    }

    /**
     * Returns true only when s equals the decimal string of the bridge's hashCode, so a hashCode
     * of 12345 matches "12345". With no bridge yet, the right side is null and the result is
     * false.
     */
    fun isEqualCustomJsObject(s: String):Boolean{
        if (s.equals(customJavaScriptInterface?.hashCode()?.toString())) {
            return true
        }
        return false
    }

    /**
     * The product id from the event goes straight to the purchase manager: startCoinsPurchase
     * here, startSkuPurchase for the VIP tag below. Nothing happens while the manager is null.
     */
    @Subscribe(tags = [Tag("JS_GP_BUY_COINS")], thread = EventThread.MAIN_THREAD)
    fun buyCoins(id: String) {

        gpBuyController?.startCoinsPurchase(id)
    }

    @Subscribe(tags = [Tag("JS_GP_BUY_VIP")], thread = EventThread.MAIN_THREAD)
    fun  buyVip(id: String) {

        gpBuyController?.startSkuPurchase(id)
    }

    /**
     * Network state text reaches the bridge only for fragments created with needCallScreen,
     * matching the screen callbacks in onStart and onStop.
     */
    @Subscribe(tags = [Tag("NETWORK_CHANGE")], thread = EventThread.MAIN_THREAD)
    fun  networkChange(state: String) {
        if (needCallScreen) {
            customJavaScriptInterface?.onNetworkChange(state)
        }
    }

    /**
     * The payload is ignored; the event only tells the bridge to refresh its coin figures.
     */
    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun  updateCoins(s: String) {
        customJavaScriptInterface?.updateCoins()

    }

    /**
     * A null bean is ignored; otherwise its title and uri are passed to LinkClickUtils.
     */
    @Subscribe(tags = [Tag("JS_LINK_CLICK")], thread = EventThread.MAIN_THREAD)
    fun linkClick(link: LinkClickBean?){
        link?.let {
            LinkClickUtils.handleLink(it.title, it.uri)
        }
    }

    /**
     * onStart follows onActivityCreated, so the bridge already exists the first time this runs.
     */
    override fun onStart() {
        super.onStart()
        if (needCallScreen) {
            customJavaScriptInterface?.onScreenOn()
        }
    }

    override fun onStop() {
        super.onStop()
        if (needCallScreen) {
            customJavaScriptInterface?.onScreenOff()
        }
    }

    /**
     * Returns true when the WebView had history and stepped back, and false to let the caller
     * handle back itself. requireView() throws when there is no view, so this must only be called
     * while the view exists.
     */
    fun onBackPressed(): Boolean{
        if (requireView()?.findViewById<WebView>(R.id.webView)?.canGoBack() == true) {
            requireView().findViewById<WebView>(R.id.webView)?.goBack()
            return true
        }
        return false
    }

    /**
     * Pairs with the attach made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        gpBuyController?.detach()


    }

    /**
     * Builds the buy popup, keeps it in buyVipAndCoinPopup and shows it at the bottom of the
     * WebView with zero offsets. The activity is checked both before building and before showing,
     * and any error thrown while showing is caught and dropped, leaving the popup unshown.
     */
    fun showBuyVipAndCoins(
        type:Int,
        withVipDiscount:Int,
        btnStr:String,
        notEnoughStr:String,
        notEnoughBtStr:String,
        buyReason:String,
        author_id:String,
        girlIconUrl:String,
        checkBoxStr:String,
        buyLabelStr:String,
        buyType:String,
        clickCallBack:ViewUtils.ClickCallBack,
        buyCallBack: BillingRepository.BuyCallBack
    ) {
        if (activity?.isFinishing == true || activity?.isDestroyed == true) {
            return
        }

        // With no activity, run is never called and the field becomes null, so the show step below
        // does nothing.
        buyVipAndCoinPopup = activity?.run {
            ViewUtils.createBuyVipAndCoinsPopup(
                this,
                "view_play",
                type = type,
                withVipDiscount = withVipDiscount,
                buyType = buyType,
                clickCallBack = clickCallBack,
                popDismissListener = object : ViewUtils.PopDismissListener {
                    // Every dismissal of the popup calls resetWindow.
                    override fun onDismiss() {
                        resetWindow()
                    }
                },
                buyCallBack,
                btnStr = btnStr,
                notEnoughStr = notEnoughStr,
                notEnoughBtStr = notEnoughBtStr,
                buyReason = buyReason,
                author_id = author_id,
                girlIconUrl = girlIconUrl,
                checkBoxStr = checkBoxStr,
                buyLabelStr = buyLabelStr,
                linkclickPosition = -1
            )
        }

       try {
           if (activity?.isFinishing == true || activity?.isDestroyed == true || activity?.supportFragmentManager == null) {
               return
           }
           buyVipAndCoinPopup?.showAtLocation(requireView().findViewById<WebView>(R.id.webView),
               Gravity.BOTTOM, 0, 0)
       }catch (e: Throwable){

       }
    }

    /**
     * Returns early while a popup is already showing, so repeated events do not stack popups. It
     * passes type 1 and a discount of 0, reuses one string resource for the button, not-enough and
     * label texts, and supplies purchase callbacks that do nothing. The payload itself is unused.
     */
    @Subscribe(tags = [Tag("JS_BUY_POP")], thread = EventThread.MAIN_THREAD)
    fun  showBuyPop(buyPopObj:String?) {

        if (buyVipAndCoinPopup?.isShowing == true) {
            return
        }
        showBuyVipAndCoins(1, 0,
            resources.getString(R.string.Buy_Vip_And_Coins_tv29),
            resources.getString(R.string.Buy_Vip_And_Coins_tv29),
            resources.getString(R.string.Buy_Vip_And_Coins_tv29), "Buy Coins Now", "", "", "",
            resources.getString(R.string.Buy_Vip_And_Coins_tv29),
            "",
            BuyPopClickCallBack(),
            object: BillingRepository.BuyCallBack {
                override fun buySuccess(type:Int) {
                }

                override fun buyFailed(reason: String) {
                }
            }

        )

    }

    /**
     * Argument keys that newInstance writes and onCreate reads back; the two must stay in step.
     */
    companion object{
        const val URL = "URL"
        const val TITLE = "TITLE"
        const val BG_TRANSPARENT = "BG_TRANSPARENT"
        const val NEED_CLEAR_CACHE = "NEED_CLEAR_CACHE"
        const val NEED_CALL_SCREEN = "NEED_CALL_SCREEN"
        const val CONSUME_MODEL = "CONSUME_MODEL"
        const val HIDE_SECURITY = "HIDE_SECURITY"
        const val CHANGE_SECURITY = "CHANGE_SECURITY"
         /**
          * Every flag defaults to false and consumeModel to null. A null model is still stored
          * under CONSUME_MODEL, and onCreate reads it back as null.
          */
         fun newInstance(url: String,
                         title: String,
                         isBgTransparent: Boolean = false,
                         needClearCache: Boolean = false,
                         needCallScreen: Boolean = false,
                         consumeModel: ConsumeLogModel? = null,
                         hideSecurity: Boolean = false,
                         changeSecurity: Boolean = false
        ) =
            WebFragment().apply {
                arguments = Bundle().apply {
                    putString(URL, url)
                    putString(TITLE, title)
                    putBoolean(BG_TRANSPARENT, isBgTransparent)
                    putBoolean(NEED_CLEAR_CACHE, needClearCache)
                    putBoolean(NEED_CALL_SCREEN, needCallScreen)
                    putSerializable(CONSUME_MODEL, consumeModel)
                    putBoolean(HIDE_SECURITY, hideSecurity)
                    putBoolean(CHANGE_SECURITY, changeSecurity)
                }
            }
    }

}

/** The buy popup a web page opens (JS_BUY_POP) needs no action on its buttons beyond the popup's own. */
class BuyPopClickCallBack : ViewUtils.ClickCallBack {
    override fun enoughClick(type: Int) {
    }
}
