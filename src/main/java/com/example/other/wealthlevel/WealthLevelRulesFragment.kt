/*
 * Shows the wealth level rules page and adapts its chrome to where it is hosted. Inside
 * WealthLevelRulesBottomSheetDialog, back dismisses the sheet and the page drops its own top
 * background. Anywhere else, back finishes the activity and the status bar is made transparent.
 * initView then fetches the rules off the main thread and fills two RecyclerViews, one from
 * itemList and one from privilegeList. rulesDisposable is shared by initView and onDestroyView, so
 * the request is cancelled once the view is gone.
 */
package com.example.other.wealthlevel

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.example.config.DensityUtils
import com.example.config.StatusBarHelper
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.RulesItem
import com.example.config.view.DividerItemDecoration
import com.example.other.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 财富等级规则
 */
class WealthLevelRulesFragment : BaseJavisFragment() {

    /**
     * The in-flight rules request. It is disposed before a new one starts and in onDestroyView, so
     * the callback's view!! calls do not run against a destroyed view.
     */
    private var rulesDisposable: Disposable? = null

    companion object {
        fun create() : WealthLevelRulesFragment{
            return WealthLevelRulesFragment()
        }
    }

    private fun initView() {
        val parentFragment = parentFragment
        // The type check smart-casts parentFragment, so the click lambda can call dismiss on the
        // sheet directly.
        if (parentFragment is WealthLevelRulesBottomSheetDialog) {
            val backImg = view!!.findViewById<ImageView?>(R.id.back)
            backImg?.clickWithTrigger(block = {
                parentFragment.dismiss()
            })
            // Hiding top_bg and clearing all_cl's background leaves the fragment with no backdrop
            // of its own inside the sheet.
            view!!.findViewById<View?>(R.id.top_bg)?.visibility = View.GONE
            view!!.findViewById<ConstraintLayout?>(R.id.all_cl)?.setBackgroundColor(Color.TRANSPARENT)
        }else {
            val backImg = view!!.findViewById<ImageView?>(R.id.back)
            backImg?.clickWithTrigger(block = {
                activity?.finish()
            })
            activity?.let {
                StatusBarHelper.setTransparent(
                    it,
                    view!!.findViewById<ConstraintLayout?>(R.id.top_cl)
                )
            }
        }

        rulesDisposable?.dispose()
        // The rules are requested on the io scheduler and delivered on the main thread, because
        // the success lambda touches views.
        rulesDisposable = ApiManager.getApi().getWealthLevelRule("")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null list leaves that RecyclerView with no adapter. Otherwise a header row is
                // inserted at index 0 of the returned list itself, so five levels show as six
                // rows. The header has a non-empty value, so WealthLevelRulesOneAdapter renders it
                // as text and not as an icon.
                it?.itemList?.let { item ->
                    item.add(0, RulesItem(name = "Level", value = "Wealth value"))
                    view!!.findViewById<RecyclerView?>(R.id.rules_two_rv)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    view!!.findViewById<RecyclerView?>(R.id.rules_two_rv)?.isNestedScrollingEnabled = false
                    view!!.findViewById<RecyclerView?>(R.id.rules_two_rv)?.adapter = WealthLevelRulesOneAdapter(R.layout.adapter_wealth_level_rules_one, item)}
                // Same header insertion for the privilege table, which WealthLevelRulesTwoAdapter
                // binds.
                it?.privilegeList?.let { item ->
                    item.add(0, RulesItem(name = "Level", value = "Wealth value"))
                    view!!.findViewById<RecyclerView?>(R.id.rules_three_rv)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    view!!.findViewById<RecyclerView?>(R.id.rules_three_rv)?.isNestedScrollingEnabled = false
                    view!!.findViewById<RecyclerView?>(R.id.rules_three_rv)?.adapter = WealthLevelRulesTwoAdapter(R.layout.adapter_wealth_level_rules_two, item)}
            }, {

            })

        // Dividers are attached right away rather than in the callback, so they are in place
        // whenever the data arrives. Each new view has fresh RecyclerViews, so they do not pile
        // up.
        view!!.findViewById<RecyclerView?>(R.id.rules_two_rv)?.addItemDecoration(
            DividerItemDecoration(
            context,
            0,
            DensityUtils.dp2px(2f),
            Color.parseColor("#FF2B1C2C")
        ))

        view!!.findViewById<RecyclerView?>(R.id.rules_three_rv)?.addItemDecoration(
            DividerItemDecoration(
                context,
                0,
                DensityUtils.dp2px(2f),
                Color.parseColor("#FF2B1C2C")
            ))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wealth_level_rules, container, false)
    }

    /**
     * initView needs the inflated view, so it runs here and not in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        // The request is cancelled before the base class tears the view down.
        rulesDisposable?.dispose()
        rulesDisposable = null
        super.onDestroyView()
    }
}
