/*
 * Hosts a PlayFragment in the shared chat_detail_activity layout and passes the intent extras to
 * it unchanged.
 */
package com.example.other.newplay.play

import android.os.Bundle
import com.example.config.base.BaseActivity
import com.example.other.R

class PlayActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_detail_activity)
        val bundle = this.intent.extras
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores its own copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, PlayFragment.newInstance(bundle))
                    .commitNow()
        }

    }

}
