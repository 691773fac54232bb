/*
 * Shows call history on a single screen. On first creation it places CallHistoryMatchxFragment
 * into the container, then wires the back button and pads the top bar below the status bar.
 */
package com.example.other

import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.Logger
import com.example.config.StatusBarHelper
import com.example.config.ViewClickUtils
import com.example.config.base.BasePayActivity
import com.example.other.chat.callHistory.CallHistoryMatchxFragment

class CallHistoryActivity : BasePayActivity() {

    companion object {
        private const val PAGE_TYPE = "pageType"
    }

    val TAG = CallHistoryActivity::class.java.simpleName
    var callHistoryFragment: CallHistoryMatchxFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.e(TAG, "onCreate")

        setContentView(R.layout.activity_call_history)
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // created only the first time; callHistoryFragment stays null after recreation.
        if (savedInstanceState == null) {
            val arguments = null
            // The fragment is created with null arguments, and commitNow attaches it synchronously
            // before onCreate continues.
            callHistoryFragment = CallHistoryMatchxFragment.newInstance(arguments)
            callHistoryFragment?.let { fragment ->
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
            }
        }
        
        findViewById<ImageView>(R.id.back)?.let {
            ViewClickUtils.setClickListener(it) {
                onBackPressed()
            }
        }
        
        // Top padding equal to the status bar height keeps the bar's content out from under the
        // status bar.
        findViewById<ConstraintLayout>(R.id.bar)?.setPadding(0, StatusBarHelper.getStatusBarHeight(this), 0, 0)
        StatusBarHelper.setLightStatusBar(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun isDarkStatusBarModel(): Boolean = true

}
