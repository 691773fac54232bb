/*
 * Hosts a payment web page in an SPWebView and turns its navigation and script events into in-app
 * purchase results. onCreate reads the launch extras, falling back to the URL's query string for
 * the author and product. It then wires a custom chrome client and PayWebViewClient through
 * SPWebHelper, exposes a JsBridge and loads the URL. A navigation to "recharge-result.html" with
 * status=1 marks success, starts a five-second close timer and shows a success popup. Bus events
 * sent from page scripts start coin or SKU purchases through CoinPurchaseManager, refresh coins or
 * close the page.
 */
package com.example.config.coin

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Message
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.example.coin.ui.add.CoinPurchaseManager
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.R
import com.example.config.StatusBarHelper
import com.example.config.SystemUtil
import com.example.config.base.BaseActivity
import com.example.config.clickWithTrigger
import com.example.config.model.SkuModel
import com.example.config.view.loading.AVLoadingIndicatorView
import com.example.config.web.JsBridge
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.ushareit.easysdk.web.util.SPWebHelper
import com.ushareit.easysdk.web.view.SPBaseChromeClient
import com.ushareit.easysdk.web.view.SPBaseWebViewClient
import com.ushareit.easysdk.web.view.SPWebView

import api.ApiManager

import env.AppEnvironment

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_pay_web.*

import me.jessyan.autosize.utils.AutoSizeUtils

import com.zyyoona7.popup.EasyPopup

class PayWebActivity : BaseActivity() {
    /**
     * Also used as the log tag by the nested PayWebViewClient, which reaches it through its
     * activity reference.
     */
    val TAG = "PayPalWebActivity"
    var mWebHelper: SPWebHelper? = null
    var model: SkuModel? = null
    var url: String? = null
    var title: String? = null
    /**
     * Extra keys that onCreate reads from the launching Intent.
     */
    companion object {
        const val URL         = "URL"
        const val PARAMS      = "PARAMS"
        const val ID          = "ID"
        const val PAY_TYPE    = "PAY_TYPE"
        const val TITLE       = "TITLE"
    }
    var authorId: String?=null
    var payType: String?=null
    /**
     * Set to true only by PayWebViewClient, when the result page reports status 1.
     */
    var isSuccess = false
    /**
     * Filled only from the URL's "productId" query parameter, and only when no ID extra was given.
     */
    var productId: String?=null
    var disposable: Disposable? = null
    private var  webViewClient: SPBaseWebViewClient? = null
    private var webChromeClient: SPBaseChromeClient?=null
    private var customJavaScriptInterface: JsBridge? = null
    /**
     * Close timer created by paySuccessFinishPage; it is cancelled when the user taps OK and in
     * onDestroy, so finish is not called twice.
     */
    var finishTask: android.os.CountDownTimer? = null

    /**
     * Attached in onCreate under the label "webView" and detached in onDestroy.
     */
    private var gpBuyController: CoinPurchaseManager? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_web)
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, 0)
        StatusBarHelper.setLightStatusBar(this)
        gpBuyController = CoinPurchaseManager().apply {
            attach(this@PayWebActivity,"webView")
        }
        url = intent.extras?.getString(URL)
        model= intent.extras?.getSerializable(PARAMS) as SkuModel?
        authorId = intent.extras?.getString(ID)
        payType=intent.extras?.getString(PAY_TYPE)
        title=intent.extras?.getString(TITLE)
        if (authorId.isNullOrEmpty()) {
            val uri=Uri.parse(url)
            authorId=uri.getQueryParameter("authorId")?:""
            productId=uri.getQueryParameter("productId")
        }
        authorId?.let { gpBuyController?.refreshAuthor(it)}

        // Must run after the extras are read, because initView uses title, payType, authorId,
        // model and productId.
        initView()
        webView.setWebChromeClient(webChromeClient)
        webViewClient?.let {
            webView.setWebViewClient(it)
        }
        val webSettings = webView.settings
        setWebSetting(webSettings)

        mWebHelper=SPWebHelper()
        webChromeClient=object :SPBaseChromeClient(mWebHelper){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Hides the spinner and the security image as soon as progress passes 10, which is
                // earlier than onPageFinished, where they are hidden again.
                if (newProgress>10){
                    loading.visibility= View.GONE
                    loading.hide()
                    security.visibility= View.GONE
                }
            }

            // Confirms every alert without showing a dialog, so the page script continues at once.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
              Logger.e(TAG,"onJsAlert")
                result?.confirm()
                return true
            }

            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                Logger.e(TAG,"onJsPrompt")
                return super.onJsPrompt(view, url, message, defaultValue, result)
            }

            // Handles pages that open a new window. A fresh WebView gets the same clients and
            // settings and is handed back through the WebViewTransport, and sendToTarget completes
            // the request.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                val wv = WebView(view.context)
                webViewClient?.let {
                    wv.setWebViewClient(it)
                }
                webChromeClient?.let {
                    wv.setWebChromeClient(it)
                }

                val settings = wv.settings
                setWebSetting(settings)
                (resultMsg.obj as WebView.WebViewTransport).webView = wv  // 把新WebView放到 WebViewTransport中
                resultMsg.sendToTarget()
                return true
            }
        }
        // Created after the chrome client so that both can be passed together to initWebView. The
        // constructor casts the view to SPWebView.
        webViewClient=PayWebViewClient(this,webView)
        mWebHelper?.initWebView(application,this,webView,webChromeClient,webViewClient)//初始化WebView
        // Exposed to page scripts as "jsInterface". The hashCode of this instance is the tag that
        // closePage matches.
        customJavaScriptInterface = JsBridge(webView).apply {
            webView.addJavascriptInterface(this, "jsInterface")
        }
        url?.let {
            Logger.e(TAG,"url:$it")
            webView.loadUrl(it)
        }

    }
    /**
     * Shared by the main view and the new-window views. Network images start blocked and are
     * unblocked in onPageFinished.
     */
    fun setWebSetting(webSettings: WebSettings){
        webSettings.javaScriptCanOpenWindowsAutomatically=true
        webSettings.javaScriptEnabled=true
        webSettings.setSupportMultipleWindows(true)
        webSettings.setSupportZoom(false)//设置是否支持缩放
        webSettings.builtInZoomControls=false//设置是否使用内置的缩放机制
        webSettings.useWideViewPort=false
        webSettings.loadWithOverviewMode=true
        webSettings.domStorageEnabled=true
        webSettings.loadsImagesAutomatically=true//允许自动加载图片
        webSettings.blockNetworkImage=true // 禁止加载网络图片
        webSettings.mediaPlaybackRequiresUserGesture=false //是否允许被用户手势影响
        val cacheDir=applicationContext.cacheDir.absolutePath
    }

    class PayWebViewClient(val activity: PayWebActivity, view: View) : SPBaseWebViewClient(activity, view as SPWebView) {
        override fun onPageFinished(webView: WebView?, p1: String?) {
            super.onPageFinished(webView, p1)
            Logger.e(activity.TAG,"onPageFinished")
            // Releases the image block set in onPageStarted, so images load only after the page
            // document has finished.
            webView?.settings?.blockNetworkImage=false
            activity.findViewById<AVLoadingIndicatorView>(R.id.loading)?.setVisibility(View.GONE)
            activity.findViewById<AVLoadingIndicatorView>(R.id.loading)?.hide()
            activity.findViewById<AppCompatImageView>(R.id.security)?.setVisibility(View.GONE)
            activity.findViewById<SPWebView>(R.id.webView)?.setLayerType(View.LAYER_TYPE_HARDWARE,null)//硬件加速
        }



        /**
         * Blocks images again for each new page, which pairs with the unblock in onPageFinished.
         */
        override fun onPageStarted(webview: WebView?, p1: String?, p2: Bitmap?) {
            super.onPageStarted(webview, p1, p2)
            Logger.e(activity.TAG,"onPageStarted")
            webview?.settings?.blockNetworkImage=true//禁止加载网络图片
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            Logger.e(activity.TAG,"onReceivedError WebResourceError")
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            Logger.e(activity.TAG,"onReceivedError failingUrl")
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            Logger.e(activity.TAG,"onReceivedHttpError WebResourceResponse")
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            return super.shouldInterceptRequest(view, url)
        }

        /**
         * Checks each navigation for the payment result page, then explicitly loads any http or
         * https URL into the main webView before deferring to the base class.
         */
        override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
            Logger.e(activity.TAG,"request?.url ${request?.url}")
            // Example: ".../recharge-result.html?status=1" sets isSuccess, starts the close timer
            // and shows the popup. With status "0" or no status, nothing happens here.
            if (request?.url?.toString()?.contains("recharge-result.html")!!) {
                val text= request?.url?.getQueryParameter("status")
                if (text=="1"){
                    activity.isSuccess = true
                    activity.paySuccessFinishPage()
                    activity.showBuySuccess("Congratulations for your purchase success!")
                }
            }
            request?.url?.let {
                val url=it.toString()
                if (url.startsWith("http")){
                    activity.findViewById<SPWebView>(R.id.webView)?.loadUrl(it.toString())
                }
            }

            return super.shouldOverrideUrlLoading(webView, request)
        }

        override fun onReceivedHttpAuthRequest(webView: WebView?, handler: HttpAuthHandler?, p2: String?, p3: String?) {
            // Supplies credentials only when the environment flag is on and the challenging host
            // equals the host of the launch URL. Any other challenge goes to the base class.
            if (AppEnvironment.isHttpAuthEnabled() && p2 != null && p2 == Uri.parse(activity.url ?: "").host){
                handler?.proceed("YOUR_HTTP_AUTH_USER","YOUR_HTTP_AUTH_PASSWORD")
            } else {
                super.onReceivedHttpAuthRequest(webView, handler, p2, p3)
            }
        }



    }

    /**
     * The popup width is the screen width minus 40dp, and -2 means wrap content for the height.
     * Tapping OK cancels the close timer, sets result code 2000 and finishes.
     */
    fun showBuySuccess(content:String){
        runOnUiThread {
            val popup= EasyPopup.create()
            val paySuccess = popup.setContentView(this, R.layout.paypal_popu_success, SystemUtil.getScreenWidth(applicationContext)- AutoSizeUtils.dp2px(applicationContext,40f), -2)?.apply()
            (paySuccess?.findViewById<View>(R.id.buy_number_et) as AppCompatTextView?)?.text=content
            paySuccess?.findViewById<View>(R.id.ok)?.clickWithTrigger{
                paySuccess?.dismiss()
                finishTask?.cancel()
                setResult(2000)
                finish()

            }
            // Skips showing the popup when the activity is already closing, since there is no live
            // window to attach it to.
            if (!isFinishing && !isDestroyed){
                paySuccess?.showAtLocation(window?.decorView, Gravity.CENTER, 0,0)
            }

        }
    }

    /**
     * If the user never taps OK, the activity finishes after 5000 ms. Any earlier timer is
     * cancelled first, so a repeated success report restarts the countdown rather than adding a
     * second one. A special SKU also clears the pending SKU in CommonConfig.
     */
    fun paySuccessFinishPage(){
        model?.let {
            if (it.ifSpecial){
                CommonConfig.getInstance().clearPendingSku()
            }
        }
        if (finishTask!=null){
            finishTask?.cancel()
        }
        finishTask=object :CountDownTimer(5000,1000){
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                finish()
            }
        }
        finishTask?.start()
    }

    override fun onDestroy() {
        // Destroys the web view before the base teardown, then releases the subscription, the
        // timer and the purchase controller.
        webView?.destroy()
        super.onDestroy()
        if (disposable?.isDisposed?.not() == true){
            disposable?.dispose()
        }
        finishTask?.cancel()

        gpBuyController?.detach()
    }
    /**
     * The back key walks the web history first and leaves the activity only when there is no page
     * to go back to.
     */
    override fun  onKeyDown(keyCode:Int,event: KeyEvent): Boolean{
        if (webView.canGoBack()&&keyCode == KeyEvent.KEYCODE_BACK){//表示按返回键时的操作
            webView.goBack()
            return true
        }else  return super.onKeyDown(keyCode, event)
    }

    fun initView() {
        if (title.isNullOrBlank().not()){
            tv_title.text=title
        }
        loading.setIndicator("BallScaleIndicator")
        loading.show()
        iv_back?.clickWithTrigger {
            finish()
        }
        // toString turns null values into the text "null". For example, with no PAY_TYPE extra the
        // first argument is "null". The model id takes precedence over productId.
        ApiManager.reportPay(payType.toString(),authorId.toString(),(model?.id?:productId).toString())
    }

    /**
     * Started by page scripts through the bus, and runs on the main thread.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD,tags = [Tag("JS_GP_BUY_COINS")])
    fun buyCoins(token: String) {
        gpBuyController?.startCoinsPurchase(token)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD,tags = [Tag("JS_GP_BUY_VIP")])
    fun buyVip(sku: String) {
        gpBuyController?.startSkuPurchase(sku)
    }
    /**
     * The token argument is ignored; the bridge refreshes the coin display itself.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD,tags = [Tag("UPDATE_TASK")])
    fun updateCoins(token: String) {
        customJavaScriptInterface?.updateCoins()
    }
    @Subscribe(thread = EventThread.MAIN_THREAD,tags = [Tag("JS_CLOSE_WEB_PAGE")])
    fun closePage(tag: String) {
        // Closes only when the tag matches this activity's bridge hashCode, so a close request
        // from another page's bridge is ignored.
        if (tag==customJavaScriptInterface?.hashCode()?.toString()){
            finish()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to SPWebHelper, for example file choosers opened by the page.
        mWebHelper?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mWebHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        // SPWebHelper goes back first when it can. Its true result consumes the back press.
        if (mWebHelper!=null){
            if (mWebHelper!!.goBack()) {
                return
            }
        }
        super.onBackPressed()
    }


}
