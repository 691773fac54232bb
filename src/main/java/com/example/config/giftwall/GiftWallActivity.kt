/*
 * Hosts the gift wall screen. On first creation it reads the originating page from the launch
 * intent, puts a new GiftWallFragment in the container and reports a show event tagged with that
 * page. On recreation the fragment manager restores the fragment, so neither step repeats.
 */
package com.example.config.giftwall

import analytics.SensorsLogReporter
import android.os.Bundle
import com.example.config.R
import com.example.config.base.BaseActivity
import app.constants.NotifyKeys

class GiftWallActivity : BaseActivity() {

    companion object {
        const val FROM_PAGE = "FROM_PAGE"
    }

    var giftWallFragment: GiftWallFragment? = null

    var fromPage: String = NotifyKeys.messageDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        isAllowScreenCapture = true
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_wall)

        intent?.let {
            // A missing extra falls back to the same message-detail key the field starts with.
            fromPage = it.getStringExtra(FROM_PAGE) ?: NotifyKeys.messageDetail
        }

        if (savedInstanceState == null) {
            giftWallFragment = GiftWallFragment.newInstance()
            giftWallFragment?.let {
                // commitNow applies the replace at once, so the fragment is attached before the
                // show event is reported.
                supportFragmentManager.beginTransaction().replace(R.id.container, it).commitNow()
            }
            SensorsLogReporter.reportGiftWallShow(fromPage)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
