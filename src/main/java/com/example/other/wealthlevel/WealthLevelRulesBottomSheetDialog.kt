/*
 * Bottom sheet that shows one of several wealth rules pages, picked by a type string carried in
 * its arguments. create packs the type and an optional description into the arguments Bundle,
 * getIntentData copies them back into fields, and initView swaps the matching child fragment into
 * content_fra. initView reads fragmentType, so it picks the right page only after getIntentData
 * has filled it. An unknown or empty type gets the level rules page, the same page the level rules
 * type gets.
 */
package com.example.other.wealthlevel

import android.os.Bundle
import app.constants.RulesTypeConstants
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.other.R
import com.example.other.wealthlevel.leveltask.WealthLevelTaskFragment

class WealthLevelRulesBottomSheetDialog : BaseBottomSheetDialog() {

    companion object {
        const val DIALOG_TYPE = "DIALOG_TYPE"
        const val PAGE_QUESTION = "PAGE_QUESTION"

        @JvmStatic
        fun  newInstance(type:String, desc:String): WealthLevelRulesBottomSheetDialog {
            return create(type, desc)
        }

        /**
         * When desc is left out, PAGE_QUESTION is stored as an empty string rather than being
         * absent.
         */
        fun create(type: String, desc: String = ""): WealthLevelRulesBottomSheetDialog{
            val args = Bundle()
            args.putString(DIALOG_TYPE, type)
            args.putString(PAGE_QUESTION, desc)
            val dialog = WealthLevelRulesBottomSheetDialog()
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Starts empty and is filled from the arguments; an empty value matches none of the rules
     * types, so initView takes its final branch.
     */
    var fragmentType : String = ""
    var desc : String = ""
    var isData = false


    override fun getIntentData(bundle: Bundle?) {
        // A null bundle or a missing key both end as "", so later string comparisons never see
        // null.
        fragmentType = bundle?.getString(DIALOG_TYPE)?:""
        desc = bundle?.getString(PAGE_QUESTION)?:""
    }

    override fun getResLayoutId(): Int {
        return R.layout.dialog_wealth_level_rules
    }

    /**
     * The type is compared against each rules constant in turn, and the first match wins. Only the
     * assist-girl page receives desc. replace, rather than add, keeps exactly one child page in
     * content_fra.
     */
    override fun initView() {
        if (fragmentType == RulesTypeConstants.levelRulesType) {
            val wealthLevelRulesFragment = WealthLevelRulesFragment.create()
            childFragmentManager.beginTransaction().replace(R.id.content_fra, wealthLevelRulesFragment)
                .commit()
        }else if (fragmentType == RulesTypeConstants.avatarRulesType){
            val rulesFragment = WealthAvatarRulesFragment.newInstance()
            childFragmentManager
                .beginTransaction()
                .replace(R.id.content_fra, rulesFragment)
                .commit()
        }else if (fragmentType == RulesTypeConstants.extraCoinsRulesType){
            val wealthExtraCoinsRulesFragment = WealthExtraCoinsRulesFragment.newInstance()
            childFragmentManager.beginTransaction().replace(R.id.content_fra, wealthExtraCoinsRulesFragment)
                .commit()
        }else if (fragmentType == RulesTypeConstants.assistGirlRulesType){
            val wealthAssistGirlRulesFragment = WealthAssistGirlRulesFragment.newInstance(desc)
            childFragmentManager.beginTransaction().replace(R.id.content_fra, wealthAssistGirlRulesFragment)
                .commit()
        }else if (fragmentType == RulesTypeConstants.levelTaskType){
            val levelTaskFragment = WealthLevelTaskFragment.newInstance(true)
            childFragmentManager.beginTransaction().replace(R.id.content_fra, levelTaskFragment)
                .commit()
        }else{
            val wealthLevelRulesFragment = WealthLevelRulesFragment.create()
            childFragmentManager.beginTransaction().replace(R.id.content_fra, wealthLevelRulesFragment)
                .commit()
        }
    }

    override fun setEnableBus(): Boolean {
        return true
    }
}
