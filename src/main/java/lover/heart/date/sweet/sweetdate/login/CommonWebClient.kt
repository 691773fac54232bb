/*
 * Watches WebView navigation, logs its callbacks and reports to an optional PageListener. Each
 * page start first passes the raw URL to onUrlChanged. It then sorts the host into one of the host
 * constants by substring and stores the result in currentSite; any match fires onSiteMatched(1).
 * The commit and finish callbacks keep the last WebView they were given, and commit also flags
 * signup pages. Both shouldOverrideUrlLoading overloads consume links whose scheme is not http or
 * https, so the WebView does not load them.
 */
package lover.heart.date.sweet.sweetdate.login

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.webkit.HttpAuthHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.example.config.Logger
import java.net.URL

class CommonWebClient : WebViewClient() {
    /**
     * Holds the WebView most recently passed to onPageCommitVisible or onPageFinished; it is null
     * until either has run.
     */
    private var webView: WebView? = null

    /**
     * Set to true once a committed URL contains the signup path; nothing in this class sets it
     * back to false.
     */
    private var isSignupPage = false

    private var listener: PageListener? = null

    private val facebookHost = "m.facebook.com"
    private val instagramHost = "www.instagram.com"
    private val vimeoHost = "vimeo.com"
    private val xvideosHost = "www.xvideos.com"
    private val xnxxHost = "www.xnxx.com"
    private val vuclipHost = "m.vuclip.com"
    private val mthaiHost = "video.mthai.com"
    private val liveleakHost = "www.liveleak.com"
    private val tiktokHost = "m.tiktok.com"

    /**
     * Host constant for the last valid URL that started loading, or empty when its host matched no
     * known site.
     */
    private var currentSite = ""
    private var lastSite = ""

    override fun onLoadResource(view: WebView, url: String) {
        super.onLoadResource(view, url)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        webView = view

        Logger.d(TAG, "onPageCommitVisible:" + url)

        // A null URL is skipped, so contains is only called on a real string.
        if (url != null && url.contains(".instagram.com/accounts/signup/")) isSignupPage = true

        super.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        webView = view

        Logger.d(TAG, "onPageFinished11: " + currentSite)

        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

        // Runs before any checks, so the listener also sees about:blank and invalid URLs; a null
        // url reaches it as the text "null" through toString.
        listener?.onUrlChanged(url.toString())

        if (url == "about:blank" || !URLUtil.isValidUrl(url)) {
            // Nothing to track for a blank page
        } else {
            // If URL parsing throws, the error is logged and currentSite keeps its previous value.
            try {
                val urli = URL(url)
                val host = urli.host
                // Branches are tested in order and the first hit wins; contains accepts any host
                // holding the keyword, so a subdomain such as login.<keyword>.com still maps to
                // facebookHost.
                if (host.contains("facebook")) {
                    currentSite = facebookHost
                } else if (host.contains(vimeoHost)) {
                    currentSite = vimeoHost
                } else if (host.contains("xvideos")) {
                    currentSite = xvideosHost
                } else if (host.contains("xnxx")) {
                    currentSite = xnxxHost
                } else if (host.contains("vuclip")) {
                    currentSite = vuclipHost
                } else if (host.contains("mthai")) {
                    currentSite = mthaiHost
                } else if (host.contains("liveleak")) {
                    currentSite = liveleakHost
                } else if (host.contains("tiktok")) {
                    currentSite = tiktokHost
                } else if (host.contains("instagram")) {
                    currentSite = instagramHost
                } else {
                    currentSite = ""
                }
                // siteType is 1 for every matched host, so the listener learns only that a known
                // site began loading, not which one.
                if (currentSite.isNotEmpty()) {
                    listener?.onSiteMatched(1)
                }
            } catch (e: Exception) {
                Logger.e("error", "", e)
            }
        }
        super.onPageStarted(view, url, favicon)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
    ) {
        Logger.d(TAG, "onReceivedError: " + error.description)
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpAuthRequest(
            view: WebView,
            handler: HttpAuthHandler,
            host: String,
            realm: String
    ) {
        Logger.d(TAG, "onReceivedHttpAuthRequest: ")
        super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
    ) {
        Logger.d(TAG, "onReceivedHttpError: " + errorResponse.data)
        // Request headers are only logged on API levels that have WebResourceRequest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Logger.d(TAG, "onReceivedHttpError: " + request.requestHeaders)
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedLoginRequest(
            view: WebView,
            realm: String,
            account: String?,
            args: String
    ) {
        Logger.d(TAG, "onReceivedLoginRequest: ")
        super.onReceivedLoginRequest(view, realm, account, args)
    }

    @SuppressLint("NewApi")
    override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
    ): WebResourceResponse? {
        Logger.d(TAG, "shouldInterceptRequesturl: " + request?.url)
        request?.url
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Other schemes, such as mailto: or intent:, are consumed by returning true, so the
        // WebView neither loads them nor hands them to another app.
        if (!request.url.toString().startsWith("http:") && !request.url.toString()
                        .startsWith("https:")
        ) {
            return true
        }
        // Web URLs are loaded explicitly in the same view and true is returned, so navigation
        // stays inside this WebView.
        view.loadUrl(request.url.toString())
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        Logger.d(TAG, url.toString())
        // In this older overload a null url throws at the assertion; http and https go to the
        // default handling, while other schemes are consumed.
        if (!url!!.startsWith("http:") && !url.startsWith("https:")) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * Callbacks raised from onPageStarted: onUrlChanged for every start, and onSiteMatched only
     * when the host matched a known site.
     */
    interface PageListener {
        fun onUrlChanged(url: String)

        fun onSiteMatched(siteType: Int)
    }

    companion object {
        private const val TAG = "CommonWebClient"

        private val ALLOWED_HOSTS = ArrayList(
                listOf(
                        "www.xnxx.com",
                        "vimeo.com",
                        "www.xvideos.com",
                        "m.tiktok.com",
                        "m.vuclip.com"
                )
        )
    }
}
