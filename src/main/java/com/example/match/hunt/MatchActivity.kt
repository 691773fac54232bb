/*
 * Hosts MatchFragmentNew in the container and sends back presses to its exit popup.
 */
package com.example.match.hunt

import android.os.Bundle

import com.example.config.base.BaseActivity
import com.example.match.R

class MatchActivity : BaseActivity() {

    var fragment: MatchFragmentNew

    init {
        fragment = MatchFragmentNew.newInstance()
    }

    override fun onBackPressed() {
        if (this.fragment != null) {
            fragment.showExitPopu()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.match_activity)
        // On a fresh start the fragment built in init is committed at once; after recreation the
        // restored fragment takes its place, so later calls reach the one on screen.
        if (bundle == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
        } else {
            (supportFragmentManager.findFragmentById(R.id.container) as? MatchFragmentNew)?.let { fragment = it }
        }
    }

    override fun isDarkStatusBarModel() = true
}
