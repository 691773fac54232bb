/*
 * Shows a table of level ranges and the reward each range unlocks, either avatar frames or entry
 * effects, chosen by a type string passed in at creation. newInstance stores the type in the
 * arguments, onCreate copies it into type, and onViewCreated runs initView. initView first wires
 * the back button and header: it either dismisses a parent WealthLevelRulesBottomSheetDialog or
 * finishes the activity. It then configures the RecyclerView, builds a fixed list of RulesItem
 * rows and hands that list to WealthLevelRulesOneAdapter.
 */
package com.example.other.wealthlevel

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.ShopItemKeys
import com.example.config.DensityUtils
import com.example.config.StatusBarHelper
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.RulesItem
import com.example.config.clickWithTrigger
import com.example.config.view.DividerItemDecoration
import com.example.other.R

class WealthAvatarRulesFragment : BaseJavisFragment() {

    companion object {
        internal const val PARAM_TYPE = "PARAM_TYPE"

        /**
         * Defaults to an empty type, which initView treats as the avatar frame table.
         */
        fun newInstance(type: String? = ""): WealthAvatarRulesFragment{
            return WealthAvatarRulesFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_TYPE, type)
                }
            }
        }
    }

    /**
     * Stays null when no arguments were set, and initView then shows the avatar frame table.
     */
    private var type: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            type = it.getString(PARAM_TYPE)
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_wealth_avatar_rules, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView(){
        val parentFragment = parentFragment
        if (parentFragment != null && parentFragment is WealthLevelRulesBottomSheetDialog){
            requireView().findViewById<ImageView>(R.id.back)?.clickWithTrigger {
                parentFragment.dismiss()
            }

            requireView().findViewById<View>(R.id.top_bg)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.all_cl)?.setBackgroundColor(Color.TRANSPARENT)
        }else{
            activity?.let {
                StatusBarHelper.setTransparent(it, requireView().findViewById<ConstraintLayout>(R.id.top_cl))
            }

            requireView().findViewById<ImageView>(R.id.back)?.clickWithTrigger {
                activity?.finish()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rules_avatar_rv)?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        // With nested scrolling off, the list does not pass its own nested scroll events to a
        // scrolling parent.
        requireView().findViewById<RecyclerView>(R.id.rules_avatar_rv)?.apply {
            isNestedScrollingEnabled = false
        }

        // Any type other than the entry effects key, including null or empty, picks the avatar
        // frame table. For example, newInstance() gives the avatar frames, while
        // newInstance(ShopItemKeys.instance.entryEffects) gives the entry effects table and its
        // own title.
        if (type.isNullOrEmpty() || type != ShopItemKeys.instance.entryEffects){
            val list = arrayListOf<RulesItem>()
            // The first row is a header whose value labels the reward column; each later row gives
            // a level range and either the text none or an icon drawable.
            list.add(RulesItem(name = "Level", value = "Avatar frame"))
            list.add(RulesItem(name = "Lv1-Lv5", value = "none"))
            list.add(RulesItem(name = "Lv6-Lv10", icon = R.drawable.avatar_frame_level1))
            list.add(RulesItem(name = "Lv11-Lv15", icon = R.drawable.avatar_frame_level2))
            list.add(RulesItem(name = "Lv16-Lv20", icon = R.drawable.avatar_frame_level3))
            list.add(RulesItem(name = "Lv21-Lv25", icon = R.drawable.avatar_frame_level4))
            list.add(RulesItem(name = "Lv25+", icon = R.drawable.avatar_frame_level5))

            requireView().findViewById<RecyclerView>(R.id.rules_avatar_rv)?.apply {
                adapter = WealthLevelRulesOneAdapter(R.layout.adapter_wealth_level_rules_one, list)
            }
        }else{
            // Only the entry effects table changes the title; the avatar table keeps the title set
            // in the layout.
            requireView().findViewById<TextView>(R.id.title_tv)?.apply {
                text = getString(R.string.entry_effects_rule_title)
            }

            val list = arrayListOf<RulesItem>()

            list.add(RulesItem(name = "Level", value = "Entry effects"))
            list.add(RulesItem(name = "Lv1-Lv10", value = "none"))
            list.add(RulesItem(name = "Lv11-Lv20", value = "none"))
            list.add(RulesItem(name = "Lv21-Lv30", icon = R.drawable.entry_effect_lv1))
            list.add(RulesItem(name = "Lv31-Lv40", icon = R.drawable.entry_effect_lv2))
            list.add(RulesItem(name = "Lv41-Lv50", icon = R.drawable.entry_effect_lv3))
            list.add(RulesItem(name = "Lv50+", icon = R.drawable.entry_effect_lv4))

            requireView().findViewById<RecyclerView>(R.id.rules_avatar_rv)?.apply {
                adapter = WealthLevelRulesOneAdapter(R.layout.adapter_wealth_level_rules_one, list)
            }
        }

        // onCreateView inflates a new layout each time, so each RecyclerView gets this divider
        // once, after the adapter is set in either branch.
        requireView().findViewById<RecyclerView>(R.id.rules_avatar_rv)?.addItemDecoration(
            DividerItemDecoration(context, 0, DensityUtils.dp2px(2f), Color.parseColor("#FF2B1C2C"))
        )
    }
}
