/*
 * Displays the fragment_tiger_rules_two layout and does nothing else. The view is inflated without
 * attaching it, because the fragment manager adds it to the container itself. newInstance passes
 * no arguments.
 */
package com.example.config.tiger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.config.R
import com.example.config.base.fragment.BaseJavisFragment

class TigerRulesTwoFragment : BaseJavisFragment() {

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View = inflater.inflate(R.layout.fragment_tiger_rules_two, group, false)

    companion object {
        fun newInstance(): TigerRulesTwoFragment = TigerRulesTwoFragment()
    }
}
