/*
 * Hosts a single AssistGirlFragment in the layout's container, replacing whatever is there. The
 * commit runs at once, even after state has been saved.
 */
package com.example.other.assistGirl

import android.os.Bundle
import com.example.config.base.BaseActivity
import com.example.other.R

class AssistGirlActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assist_girl)

        val fragment = AssistGirlFragment()
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
            .commitNowAllowingStateLoss()
    }
}
