/*
 * Loads the extra coins rules from the server and shows them as a list of level ranges with their
 * ratio and coin amounts. initView sets up the back button and header depending on whether a
 * WealthLevelRulesBottomSheetDialog hosts the fragment. It then requests getWealthLevelRule with
 * the order extra coins key on an IO thread and builds the RecyclerView on the main thread once a
 * response arrives. The request's Disposable is kept in rulesDisposable and disposed in
 * onDestroyView.
 */
package com.example.other.wealthlevel

import android.annotation.SuppressLint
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
import app.constants.ShopItemKeys
import com.example.config.DensityUtils
import com.example.config.StatusBarHelper
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.clickWithTrigger
import com.example.config.view.DividerItemDecoration
import com.example.other.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class WealthExtraCoinsRulesFragment : BaseJavisFragment() {

    /**
     * Holds the pending rule request; null before initView and after the view is destroyed.
     */
    private var rulesDisposable: Disposable? = null

    companion object{
        fun newInstance(): WealthExtraCoinsRulesFragment {
            return WealthExtraCoinsRulesFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_wealth_extra_coins_rules, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        // Disposing on the main thread before super.onDestroyView keeps a later response, whose
        // callback calls requireView, from being delivered to a view that is gone.
        rulesDisposable?.dispose()
        rulesDisposable = null
        super.onDestroyView()
    }

    /**
     * This silences lint about the Disposable returned by subscribe below, which is kept in rulesDisposable.
     */
    @SuppressLint("CheckResult")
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

        // An earlier request is cancelled first, so only one subscription stays live for this
        // fragment.
        rulesDisposable?.dispose()
        rulesDisposable = ApiManager.getApi().getWealthLevelRule(ShopItemKeys.instance.orderExtraCoins)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A response without extraCoinsList leaves the RecyclerView with no layout manager
                // or adapter.
                it.extraCoinsList?.let { list ->
                    requireView().findViewById<RecyclerView>(R.id.rules_rv)?.apply {
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    }

                    requireView().findViewById<RecyclerView>(R.id.rules_rv)?.apply {
                        isNestedScrollingEnabled = false
                    }

                    requireView().findViewById<RecyclerView>(R.id.rules_rv)?.apply {
                        adapter = WealthExtraCoinsRulesAdapter(R.layout.adapter_wealth_extra_coins_rules, list)
                    }
                }
            }, {})

        // The divider is added right away, before any response, so it is already in place when the
        // adapter arrives.
        requireView().findViewById<RecyclerView>(R.id.rules_rv)?.addItemDecoration(
            DividerItemDecoration(context, 0, DensityUtils.dp2px(2f), Color.parseColor("#FF2B1C2C"))
        )
    }
}
