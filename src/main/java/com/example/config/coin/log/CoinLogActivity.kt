/*
 * Hosts the coin log screen by styling the status bar, inflating the container layout and, only on
 * first creation, placing a WalletFragment in it.
 */
package com.example.config.coin.log

import android.os.Bundle
import com.example.config.R
import com.example.config.StatusBarHelper
import com.example.config.base.BaseActivity

class CoinLogActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, -0x1, 0)
        StatusBarHelper.setLightStatusBar(this)
        setContentView(R.layout.activity_coin_log)
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // needed only on first launch.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.coin_container, WalletFragment.newInstance())
                .commitNow()
        }
    }

}
