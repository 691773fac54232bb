/*
 * Hosts one of three list fragments chosen by the pageType extra and sets the matching title, with
 * a back button and a bar padded below the status bar. When AdManager.isAdBlocked() is true it
 * also shows a banner. The banner appears at once if banners are cached, otherwise when AdManager
 * calls onBannerAdListener. onDestroy unregisters that listener under the same condition.
 */
package com.example.other

import android.os.Bundle
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.constants.LikePageKeys
import com.example.config.AdManager
import com.example.config.Logger
import com.example.config.StatusBarHelper
import com.example.config.ViewClickUtils
import com.example.config.base.BasePayActivity
import com.example.other.chat.callHistory.CallHistoryFragment
import com.example.other.chat.ilke.IlkeFragment
import com.example.other.chat.lkme.LkmeFragment

class LikeActivity : BasePayActivity() {

    companion object {
        /**
         * Exposes the extra key that onCreate reads to select the page.
         */
        fun getPageType(): String = Companion.PAGE_TYPE
        private const val PAGE_TYPE = "pageType"
    }

    val TAG = LikeActivity::class.java.simpleName
    var callHistoryFragment: CallHistoryFragment? = null
    var lkmeFragment: LkmeFragment? = null
    var ilkeFragment: IlkeFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.e(TAG, "onCreate")

        setContentView(R.layout.like_activity)
        if (AdManager.isAdBlocked()) {
            // The ViewStub is inflated only while it still has a parent. After inflation it leaves
            // the hierarchy and inflating it again would throw, so the banner is then looked up as
            // a RelativeLayout under the same id.
            if(AdManager.hasCachedBanners()){
                findViewById<ViewStub>(R.id.banner_ad_container)?.let {
                    if (it.parent != null) {
                        findViewById<ViewStub>(R.id.banner_ad_container)?.inflate()
                    }
                }
                findViewById<RelativeLayout>(R.id.banner_ad_container)?.let { container ->
                    AdManager.showBannerAd(container)
                }
            }else{
                // With no cached banner, the listener does the same inflate-and-show later. This
                // registration is paired with removeOnAdListener in onDestroy, which checks the
                // same isAdBlocked condition.
                AdManager.setOnAdListener(onBannerAdListener)
            }

        }

        // Fragments are placed only on first creation; after recreation the fragment manager
        // restores the existing one and the fragment fields stay null. A missing extras bundle or
        // an unmatched pageType leaves the container empty.
        if (savedInstanceState == null) {
            intent.extras?.let { bundle ->
                val pageType = bundle.getString(PAGE_TYPE)
                
                when {
                    pageType == LikePageKeys.likeMePage -> {
                        // The whole extras bundle becomes the fragment's arguments, and commitNow
                        // attaches it before onCreate continues.
                        lkmeFragment = LkmeFragment.newInstance(bundle)
                        lkmeFragment?.let { fragment ->
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.container, fragment)
                                .commitNow()
                        }
                        findViewById<TextView>(R.id.title_tv)?.text = 
                            resources.getString(R.string.likeacitivty_title1)
                    }
                    
                    pageType == LikePageKeys.iLikePage -> {
                        ilkeFragment = IlkeFragment.newInstance(bundle)
                        ilkeFragment?.let { fragment ->
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.container, fragment)
                                .commitNow()
                        }
                        findViewById<TextView>(R.id.title_tv)?.text = 
                            resources.getString(R.string.likeacitivty_title2)
                    }
                    
                    pageType == LikePageKeys.callHistory -> {
                        findViewById<TextView>(R.id.title_tv)?.text = 
                            resources.getString(R.string.likeacitivty_title3)
                        callHistoryFragment = CallHistoryFragment.newInstance(bundle)
                        callHistoryFragment?.let { fragment ->
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.container, fragment)
                                .commitNow()
                        }
                    }
                }
            }
        }
        
        findViewById<ImageView>(R.id.back)?.let {
            ViewClickUtils.setClickListener(it) {
                onBackPressed()
            }
        }
        
        findViewById<ConstraintLayout>(R.id.bar)?.setPadding(0, StatusBarHelper.getStatusBarHeight(this), 0, 0)
        StatusBarHelper.setTransparent(this)
    }

    override fun onDestroy() {
        if (AdManager.isAdBlocked()) {
            AdManager.removeOnAdListener(onBannerAdListener)
        }
        super.onDestroy()
    }

    override fun isDarkStatusBarModel(): Boolean = true

    /**
     * Initialized when the activity is constructed, so it already exists when onCreate registers
     * it.
     */
    var onBannerAdListener = object : AdManager.OnAdReadyListener {
        override fun onReady() {
            val viewStub = findViewById<ViewStub>(R.id.banner_ad_container)
            if (viewStub?.parent != null) {
                findViewById<ViewStub>(R.id.banner_ad_container)?.inflate()
            }
            findViewById<RelativeLayout>(R.id.banner_ad_container)?.let { container ->
                AdManager.showBannerAd(container)
            }
        }
    }

}
