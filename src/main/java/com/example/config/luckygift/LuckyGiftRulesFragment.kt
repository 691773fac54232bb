/*
 * Shows the lucky gift rules: rule text plus one list per lamp (gold, silver and copper) and a
 * price line for each. Prices come from GiftImageLoader when it finds the gift, else from
 * defaults. Rule data comes from the arguments if given and is otherwise fetched from the API;
 * either way updateUI copies it into the lists the adapters already hold. The fetch is disposed
 * with the view.
 */
package com.example.config.luckygift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import app.constants.LuckyGiftNames
import com.example.config.GiftImageLoader
import com.example.config.R
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.luckygift.adapter.LuckyGiftRuleAdapter
import com.example.config.model.LuckyGiftRuleModel
import com.example.config.model.gift.GiftModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LuckyGiftRulesFragment : BaseJavisFragment() {

    /**
     * Filled from the arguments in onCreate or by getLuckyGiftRule; null means a fetch is still
     * needed.
     */
    private var ruleModel:LuckyGiftRuleModel?=null

    private var ruleDisposable:Disposable?=null

    private var goldAdapter:LuckyGiftRuleAdapter?=null
    private var silverAdapter:LuckyGiftRuleAdapter?=null
    private var copperAdapter:LuckyGiftRuleAdapter?=null

    /**
     * Each adapter keeps its list, so updateUI clears and refills it in place instead of replacing
     * it.
     */
    private var goldList:ArrayList<GiftModel> = ArrayList()
    private var silverList:ArrayList<GiftModel> = ArrayList()
    private var copperList:ArrayList<GiftModel> = ArrayList()

    /**
     * Prices shown when GiftImageLoader has no gift of that name.
     */
    private var goldPlayPerCoins:Int = 500
    private var silverPlayPerCoins:Int = 200
    private var copperPlayPerCoins:Int = 50

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key is missing when newInstance got null, which leaves ruleModel null.
            if (it.getSerializable(PARAM_DATA)!=null){
                this.ruleModel = it.getSerializable(
                    PARAM_DATA) as LuckyGiftRuleModel
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_lucky_gift_rules, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun onDestroyView() {
        // Cancels a pending fetch so its result cannot reach updateUI, which calls requireView,
        // after the view is gone.
        ruleDisposable?.dispose()
        ruleDisposable=null
        super.onDestroyView()
    }

    private fun initView(){

        // Called from onViewCreated because it writes into views through requireView.
        getLampPrice()

        goldAdapter=LuckyGiftRuleAdapter(goldList)
        requireView().findViewById<RecyclerView>(R.id.gold_rule_rv)?.layoutManager=LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.gold_rule_rv)?.adapter=goldAdapter

        silverAdapter=LuckyGiftRuleAdapter(silverList)
        requireView().findViewById<RecyclerView>(R.id.silver_rule_rv)?.layoutManager=LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.silver_rule_rv)?.adapter=silverAdapter

        copperAdapter=LuckyGiftRuleAdapter(copperList)
        requireView().findViewById<RecyclerView>(R.id.copper_rule_rv)?.layoutManager=LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.copper_rule_rv)?.adapter=copperAdapter

        // Without passed data the lists stay empty until the fetch returns.
        if (ruleModel==null){
            getLuckyGiftRule()
        }else{
            updateUI()
        }
    }

    private fun getLampPrice() {
        // For example, a gold gift found with 800 coins puts 800 in the gold line; if none is
        // found, 500 is shown.
        val giftModel = GiftImageLoader.findGiftByName(LuckyGiftNames.getGold())
        if (giftModel != null) {
            this.goldPlayPerCoins = giftModel.coins
        }
        requireView().findViewById<TextView>(R.id.gold_rule)
            ?.setText(getString(R.string.gold_rule, goldPlayPerCoins.toString()))

        val giftModel2 = GiftImageLoader.findGiftByName(LuckyGiftNames.getSilver())
        if (giftModel2 != null) {
            this.silverPlayPerCoins = giftModel2.coins
        }
        requireView().findViewById<TextView>(R.id.silver_rule)
            ?.setText(getString(R.string.silver_rule, silverPlayPerCoins.toString()))

        val giftModel3 = GiftImageLoader.findGiftByName(LuckyGiftNames.getCopper())
        if (giftModel3 != null) {
            this.copperPlayPerCoins = giftModel3.coins
        }
        requireView().findViewById<TextView>(R.id.copper_rule)
            ?.setText(getString(R.string.copper_rule, copperPlayPerCoins.toString()))
    }

    private fun getLuckyGiftRule() {
        // Any earlier request is cancelled first so two results never race into updateUI.
        ruleDisposable?.dispose()
        ruleDisposable=ApiManager.getApi().getLuckyGiftRule()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Only this handler does work; the other handlers are empty, so a failed fetch
                    // leaves the lists as they are.
                    this.ruleModel=it
                    updateUI()
                },
                {

                },
                {

                },
                {

                }
            )
    }

    private fun updateUI(){
        if (ruleModel!=null){
            // Blank rule text keeps whatever the layout shows.
            if (!ruleModel!!.ruleDetail.isNullOrEmpty()){
                requireView().findViewById<TextView>(R.id.rule_tv)?.text=ruleModel!!.ruleDetail
            }

            // A null lamp list keeps that list's current items; an empty one clears it.
            if (ruleModel!!.goldLampList!=null){
                goldList?.clear()
                goldList?.addAll(ruleModel!!.goldLampList!!)
                goldAdapter?.notifyDataSetChanged()
            }

            if (ruleModel!!.silverLampList!=null){
                silverList?.clear()
                silverList?.addAll(ruleModel!!.silverLampList!!)
                silverAdapter?.notifyDataSetChanged()
            }

            if (ruleModel!!.copperLampList!=null){
                copperList?.clear()
                copperList?.addAll(ruleModel!!.copperLampList!!)
                copperAdapter?.notifyDataSetChanged()
            }
        }
    }

    companion object {
        val PARAM_DATA = "PARAM_DATA"

        /**
         * A null model leaves PARAM_DATA unset, which makes the fragment fetch the rules itself.
         */
        @JvmStatic
        fun newInstance(model:LuckyGiftRuleModel?) = LuckyGiftRulesFragment().apply {
            arguments = Bundle().apply {
                if (model!=null){
                    putSerializable(PARAM_DATA,model)
                }
            }
        }
    }
}
