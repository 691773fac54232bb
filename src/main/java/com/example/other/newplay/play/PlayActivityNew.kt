/*
 * Hosts a PlayFragmentNew in the shared chat_detail_activity container and forwards the launching
 * intent's extras to it.
 */
package com.example.other.newplay.play

import android.os.Bundle
import com.example.config.base.BaseActivity
import com.example.other.R

class PlayActivityNew : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_detail_activity)
        val bundle = this.intent.extras
        // Skipped when state is restored, so the fragment that the system restores is not
        // replaced.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, PlayFragmentNew.newInstance(bundle))
                    .commitNow()
        }

    }



}
