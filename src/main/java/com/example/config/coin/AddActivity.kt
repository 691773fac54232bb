/*
 * Hosts an AddFragment, taking its type from an intent extra (default SentinelCodes.TXT_TYPE) and
 * setting CommonConfig's session key from the payMsgType extra, or VideoTypeKeys.other when that
 * extra is absent or empty. Back presses go to the fragment when one is held.
 */
package com.example.config.coin

import android.os.Bundle
import app.constants.SentinelCodes
import app.constants.VideoTypeKeys
import com.example.coin.ui.add.AddFragment
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.base.BaseActivity

class AddActivity : BaseActivity() {

    var addFragment: AddFragment? = null

    override fun onBackPressed() {
        // addFragment is set only on a fresh start; after recreation from saved state it stays
        // null, so back falls through to the default handling.
        if (addFragment != null) {
            addFragment?.onBackPressed()
        } else {
            super.onBackPressed()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isAllowScreenCapture = true
        super.onCreate(savedInstanceState)

        setContentView(R.layout.add_activity)
        val mType = intent.getIntExtra(AddFragment.argType, SentinelCodes.TXT_TYPE)
        val mPayMsgType = intent.getStringExtra(payMsgType) ?: ""
        if (mPayMsgType.isNotEmpty()) {
            CommonConfig.instance().setSessionKey(mPayMsgType)
        } else {
            CommonConfig.instance().setSessionKey(VideoTypeKeys.other)
        }

        // On recreation the fragment manager restores the existing fragment, so none is added;
        // commitNow attaches the new one before onCreate returns.
        if (savedInstanceState == null) {
            addFragment = AddFragment.newInstance(mType)
            addFragment?.let { content ->
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, content)
                    .commitNow()
            }

        }
    }

    companion object {
        private const val payMsgType = "payMsgType"
    }
}
