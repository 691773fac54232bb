/*
 * Hosts the author detail screen, placing UserFragment or AuthorFragment in R.id.container
 * depending on the author type in the intent extras. It also listens on the RxBus COIN_OUT_POP tag
 * and opens the coin pop only while it is the front screen.
 */
package com.example.other.author

import android.os.Build
import android.os.Bundle
import android.view.WindowManager

import androidx.core.app.ActivityCompat

import com.example.config.CommonConfig
import com.example.config.base.BasePayActivity
import com.example.other.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class AuthorDetailActivity : BasePayActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonConfig.instance.ensureLoaded()
        CommonConfig.instance.ensureExtraLoaded()
        // On API 28 and above the window may draw into display cutouts along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        setContentView(R.layout.chat_detail_activity)
        val extras = intent.extras
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it again would discard its state.
        if (savedInstanceState == null) {
            // The value "real" opens UserFragment; any other value, a missing key or null extras
            // open AuthorFragment, and commitNow attaches it synchronously.
            if (extras?.getString(AuthorFragment.ARG_AUTHOR_TYPE) == "real") {
                supportFragmentManager.beginTransaction().replace(
                    R.id.container, UserFragment.newInstance(extras)
                ).commitNow()
            } else {
                supportFragmentManager.beginTransaction().replace(
                    R.id.container, AuthorFragment.newInstance(extras)
                ).commitNow()
            }
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling so a shared-element return transition can play
        // before finishing.
        ActivityCompat.finishAfterTransition(this)
    }

    @Subscribe(tags = [Tag("COIN_OUT_POP")], thread = EventThread.MAIN_THREAD)
    fun openCoinFinishPop(action: String) {
        // Events are ignored while another screen is in front.
        if (this.isFront) {
            openCoinFinishPop()
        }
    }
}
