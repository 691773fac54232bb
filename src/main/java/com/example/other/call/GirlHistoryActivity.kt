/*
 * Hosts GirlHistoryFragment and hands it the launching intent's extras. When
 * AdManager.isAdBlocked() is true, it also adds a bottom banner. A cached banner is shown at once;
 * otherwise onBannerAdListener is registered and shows the banner in onReady. onDestroy removes
 * that listener under the same condition. The COIN_OUT_POP bus event opens the coin popup, but
 * only while the activity is in front.
 */
package com.example.other.call

import android.os.Bundle
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.example.config.AdManager
import com.example.config.base.BasePayActivity
import com.example.config.clickWithTrigger
import com.example.other.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class GirlHistoryActivity : BasePayActivity() {

    var onBannerAdListener: AdManager.OnAdReadyListener = object : AdManager.OnAdReadyListener {
        override fun onReady() {
            // A ViewStub leaves its parent once inflated, so this check keeps a repeated onReady
            // from inflating it twice.
            if (findViewById<ViewStub>(R.id.add_banner)?.parent != null) {
                findViewById<ViewStub>(R.id.add_banner)?.inflate()
            }

            // Sets the container's bottom edge to the banner height before the banner is shown in
            // the inflated container.
            findViewById<FrameLayout?>(R.id.container)?.setBottom(AdManager.getBannerHeight())
            AdManager.showBanner(findViewById<RelativeLayout>(R.id.banner_ad_container))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.girl_history_activity)
        val intent = intent
        val bundle = intent.extras
        // Only on a fresh start; after recreation the fragment manager restores the fragment it
        // already holds.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, GirlHistoryFragment.createWithArgs(bundle)).commitNow()
        }

        val button = findViewById<ImageView?>(R.id.iv_back)
        if (button != null) {
            button.clickWithTrigger { finish() }
        }

        if (AdManager.isAdBlocked()) {
            if (AdManager.hasCachedBanners()) {
                findViewById<ViewStub?>(R.id.add_banner)?.inflate()

                findViewById<FrameLayout?>(R.id.container)?.setBottom(AdManager.getBannerHeight())
                AdManager.showBanner(findViewById<RelativeLayout>(R.id.banner_ad_container))
            } else {
                AdManager.setOnAdListener(onBannerAdListener)
            }
        }
    }

    override fun onDestroy() {
        if (AdManager.isAdBlocked()) {
            AdManager.removeOnAdListener(onBannerAdListener)
        }
        super.onDestroy()
    }

    @Subscribe(tags = [Tag("COIN_OUT_POP")], thread = EventThread.MAIN_THREAD)
    fun openCoinFinishPop(action: String) {
        // The action string is ignored; the no-argument openCoinFinishPop is called only while
        // isFront is true.
        if (isFront) {
            openCoinFinishPop()
        }
    }
}
