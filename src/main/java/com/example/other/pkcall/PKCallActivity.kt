/*
 * Hosts one PKCallFragment built from the launch intent's extras. Back presses ask for
 * confirmation before the call is closed, and window focus changes are passed on to the fragment.
 */
package com.example.other.pkcall

import android.os.Bundle
import app.constants.BackReasonKeys
import analytics.CallEndReasonCode
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.base.BaseActivity
import com.example.other.R

class PKCallActivity : BaseActivity() {
    var pkCallFragment: PKCallFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pkcall)

        pkCallFragment = PKCallFragment.newInstance(intent.extras)
        // The synchronous commit makes the fragment exist as soon as onCreate returns, and
        // allowing state loss keeps the commit from throwing after the state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.container, pkCallFragment!!).commitNowAllowingStateLoss()
    }

    override fun onBackPressed() {
        // The default back handling runs only while no fragment has been created.
        if (pkCallFragment != null) {
            // Ask for confirmation before closing the call
            val desc = resources.getString(R.string.threesome_verify_close__desc)
            val btn1 = resources.getString(R.string.ok)
            val btn2 = resources.getString(R.string.cancel)
            // The popup has an empty title. Confirming ends the call through the fragment with the
            // manual back reason and end code.
            PopuWindowsHint.showConfirm(this, "", desc, btn1, btn2, { pkCallFragment?.finish(BackReasonKeys.manually, CallEndReasonCode.getManually()) }).showAt(window.decorView)
        } else {
            super.onBackPressed()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        pkCallFragment?.onWindowFocusChanged(hasFocus)
    }
}
