/*
 * Loads the Instagram home page in a JavaScript-enabled WebView, and after each page finishes
 * sends the page's html innerHTML to JsBridge through the "java_obj" interface. JsBridge parses
 * that HTML with Jsoup on a background thread and finds the script holding window._sharedData. It
 * reads that JSON into InsModel, and once a viewer id is present puts id, avatar and name in an
 * Intent result and finishes. The fetching and enabled flags allow one parse at a time and none
 * after a result. getInsProfile repeats the parse on a separate Jsoup download of the page.
 */
package lover.heart.date.sweet.sweetdate.login

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

class WebViewActivity : BaseActivity() {



	/**
	 * Serves as a setup marker: once set, onResume returns early, so the WebView is configured and
	 * loaded once per activity instance.
	 */
	var commonWebClient: CommonWebClient? = null
	val TAG = WebViewActivity::class.java.simpleName


    companion object{
        const val REQUEST_CODE =  1121
    }

    /**
     * The result code passed is REQUEST_CODE, so the caller must compare against 1121; src is not
     * read.
     */
    private fun setResult(data:Intent?,src:String?){

        setResult(REQUEST_CODE, data)

        WebViewActivity@this.finish()

    }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(com.video.omeet.live.meet.R.layout.bb)
	}

	@SuppressLint("SetJavaScriptEnabled")
	override fun onResume() {
		super.onResume()
		if (commonWebClient != null) return


		commonWebClient = CommonWebClient()
		findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
		findViewById<WebView>(R.id.webview).settings.javaScriptCanOpenWindowsAutomatically = false
		// 添加自定义的WebViewClient
		findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {

			private fun readPageHtml(webview: WebView?) {
				// The javascript: URL calls java_obj.showSource with the innerHTML of the first
				// html element, which feeds JsBridge's parse.
				webview?.loadUrl("javascript:window.java_obj.showSource(" + "document.getElementsByTagName('html')[0].innerHTML)")

			}

			override fun onPageFinished(view: WebView?, url: String?) {
				// Posting runs the script after this callback returns, on the WebView's thread.
				view?.post(Runnable {
					readPageHtml(view)
				})
				super.onPageFinished(view, url)
			}

			override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
				super.onPageStarted(view, url, favicon)

			}

			override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
				Logger.d(TAG, "shouldInterceptRequest${request?.url}")
				return super.shouldInterceptRequest(view, request)
			}
		}
		//打开本地缓存提供JS调用
		findViewById<WebView>(R.id.webview).settings.domStorageEnabled = true
		findViewById<WebView>(R.id.webview).loadUrl("https://www.instagram.com/")
		findViewById<WebView>(R.id.webview).addJavascriptInterface(JsBridge(), "java_obj")


	}

	/**
	 * Set while getInsProfile's background parse runs, so repeated calls return at once until it
	 * ends or fails.
	 */
	var hasProfile: Boolean = false

	fun getInsProfile() {
		if (hasProfile) return
		hasProfile = true
		ThreadUtils.execute( {
			try {
				Logger.d("insProfile", "profile")

				// Jsoup opens its own connection here, separate from the WebView page load.
				val document: Document = Jsoup.connect("https://www.instagram.com/").get()
				val elements: Elements = document.select("script[type=text/javascript]")
				for (i in 0 until elements.size) {
					if (elements[i].childNodeSize() > 0) {
						val js: String = elements[i].childNode(0).toString()
						if (js.contains("window._sharedData")) {
							// Takes text from the first "{" through the last "}", e.g.
							// "window._sharedData = {...};" yields "{...}". With no brace, indexOf
							// returns -1, substring throws, and the catch resets the flag.
							val subJson = js.substring(js.indexOf("{"), js.lastIndexOf("}") + 1)
							Logger.d("ins_profile", subJson)
							val model: InsModel? = CommonConfig.instance.getGson()?.fromJson(subJson, InsModel::class.java)
						}
					}
				}


				hasProfile = false
			}catch (e: Exception){
				e.printStackTrace()
				hasProfile = false
			}
		})

	}


	inner class JsBridge() {
		private val tag = "InJavaScriptLocalObj"


		@JavascriptInterface
		fun log(type:String){
			Logger.d(tag,type)
		}

		@JavascriptInterface
		fun showSource(html: String) {
			Logger.d("html","$html")
			startProfileFetch(html)

		}


		@JavascriptInterface
		fun getMp4(html:String){
			Logger.d(tag,html)


			if (html.length>0){
			}
		}

		@JavascriptInterface
		fun getSource(html:String){
			Logger.d(tag,html)
			// Expects a JSON object with a "src" string; anything else throws JSONException back
			// to the calling script.
			val jsonObject = JSONObject(html)
			val mp4 = jsonObject.getString("src")
			Logger.d(tag,mp4)

		}

		private fun startProfileFetch(content: String) {
			// fetching blocks overlapping parses; enabled turns false once a result is sent, so
			// later page loads cannot send a second result.
			if (fetching || !enabled) {
				return
			}
			fetching = true
			ThreadUtils.execute({extractProfile(content,this@WebViewActivity)})
		}

		// Reads the viewer's id, avatar and name from the page's window._sharedData script
		private fun extractProfile(str: String, activity: WebViewActivity) {
			try {
				Logger.d("insProfile", "profile")

				val document = Jsoup.parse(str)
				val elements: Elements = document.select("script[type=text/javascript]")
				for (i in 0 until elements.size) {
					if (elements[i].childNodeSize() > 0) {
						val js: String = elements[i].childNode(0).toString()
						if (js.contains("window._sharedData")) {
							val subJson = js.substring(js.indexOf("{"), js.lastIndexOf("}") + 1)
							Logger.d("ins_profile", subJson)
							val model: InsModel? = CommonConfig.instance.getGson()?.fromJson(subJson, InsModel::class.java)
							if (model != null) {
								val userName: String? = model.config?.viewer?.username
								val profileUrl: String? = model.config?.viewer?.profile_pic_url_hd
								val userId = model.config?.viewer?.id
								// A null or empty id, as when no viewer data is present, sends
								// nothing and leaves enabled true, so the next finished page
								// retries.
								if (!(userId == null || userId.isEmpty())) {
									enabled = false
									val intent = Intent()
									intent.putExtra("id",userId.toString())
									intent.putExtra("avatar",profileUrl)
									intent.putExtra("name",userName)
									activity.setResult(intent,profileUrl)
								}
							}
							// Stops after the first script containing window._sharedData, whether
							// or not a result was sent.
							break
						}
					}
				}


				// Cleared on both success and exception, so the next showSource call can start a
				// new parse.
				fetching = false
			}catch (e: Exception){
				e.printStackTrace()
				fetching = false
			}

		}
		private var fetching = false
		private var enabled = true
	}
}
