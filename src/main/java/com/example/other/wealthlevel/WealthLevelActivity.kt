/*
 * Hosts WealthLevelsAndTasksFragment, opening the tab named by the TAB_TYPE extra or, when that
 * extra is absent, the wealth level tab.
 */
package com.example.other.wealthlevel

import android.os.Bundle
import app.constants.TaskTabKeys
import com.example.config.base.BaseActivity
import com.example.other.R

class WealthLevelActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_wealth_level)

        val type = intent?.getStringExtra("TAB_TYPE")?: TaskTabKeys.instance.wealthLevel
        val fragment = WealthLevelsAndTasksFragment.newInstance(type)

        // commitNow attaches the fragment before onCreate returns.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
    }
}
