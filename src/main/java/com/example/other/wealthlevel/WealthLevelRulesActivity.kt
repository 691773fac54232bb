/*
 * Hosts a single rules fragment in R.id.container, chosen by the PAGE_TYPE string extra.
 * PAGE_QUESTION goes to the assist-girl fragment and PARAM_RULE_TYPE to the avatar fragment, and
 * each may be null. Any missing or unmatched type falls back to the wealth level rules fragment.
 */
package com.example.other.wealthlevel

import android.os.Bundle
import app.constants.RulesTypeConstants
import com.example.config.base.BaseActivity
import com.example.other.R

class WealthLevelRulesActivity : BaseActivity(){

    companion object{
        const val PAGE_TYPE = "PAGE_TYPE"
        const val PAGE_QUESTION = "PAGE_QUESTION"
        const val PARAM_RULE_TYPE = "PARAM_RULE_TYPE" // avatar类型用
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wealth_level)
        // With no extras, all three values are null. A null type then matches none of the
        // constants (assuming they return non-null strings) and takes the fallback.
        val type = intent?.extras?.getString(PAGE_TYPE)
        val question = intent?.extras?.getString(PAGE_QUESTION)
        val ruleType = intent?.extras?.getString(PARAM_RULE_TYPE)
        if(type==RulesTypeConstants.wealthLevel()){
            // commitNow runs the replace right away, so the fragment is attached before onCreate
            // returns.
            supportFragmentManager.beginTransaction().replace(R.id.container, WealthLevelRulesFragment.create()).commitNow()
        }else if(type==RulesTypeConstants.extraCoins()){
            supportFragmentManager.beginTransaction().replace(R.id.container, WealthExtraCoinsRulesFragment.newInstance()).commitNow()
        }else if(type==RulesTypeConstants.threesomeCall()){
            supportFragmentManager.beginTransaction().replace(R.id.container, WealthThreesomeCallRulesFragment.newInstance()).commitNow()
        }else if(type==RulesTypeConstants.avatar()){
            supportFragmentManager.beginTransaction().replace(R.id.container, WealthAvatarRulesFragment.newInstance(ruleType)).commitNow()
        }else if(type==RulesTypeConstants.assistGirl()){
            supportFragmentManager.beginTransaction().replace(R.id.container, WealthAssistGirlRulesFragment.newInstance(question)).commitNow()
        }else{
            supportFragmentManager.beginTransaction().replace(R.id.container, WealthLevelRulesFragment.create()).commitNow()
        }
    }
}
