package kotlinx.android.synthetic.main.activity_pay_web

import android.app.Activity
import androidx.fragment.app.Fragment
import com.example.config.R
import android.widget.ImageView
import android.widget.TextView
import com.example.config.view.loading.AVLoadingIndicatorView
import com.ushareit.easysdk.web.view.SPWebView

// The views of layout activity_pay_web, as Kotlin's synthetic view properties gave them, by findViewById.
val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)!!
val Fragment.iv_back: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_back)!!
val Activity.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)!!
val Fragment.tv_title: TextView get() = requireView().findViewById<TextView>(R.id.tv_title)!!
val Activity.webView: SPWebView get() = findViewById<SPWebView>(R.id.webView)!!
val Fragment.webView: SPWebView get() = requireView().findViewById<SPWebView>(R.id.webView)!!
val Activity.loading: AVLoadingIndicatorView get() = findViewById<AVLoadingIndicatorView>(R.id.loading)!!
val Fragment.loading: AVLoadingIndicatorView get() = requireView().findViewById<AVLoadingIndicatorView>(R.id.loading)!!
val Activity.security: ImageView get() = findViewById<ImageView>(R.id.security)!!
