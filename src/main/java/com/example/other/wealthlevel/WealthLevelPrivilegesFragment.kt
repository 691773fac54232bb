/*
 * Shows one wealth level's badge, progress toward the next level and its list of privileges, using
 * a UserWealthLevelList passed in through the fragment arguments. onCreate reads that data back
 * from the arguments, and onViewCreated calls initView. initView fills in the header, sets up the
 * RecyclerView adapter and wires up child clicks. A tap on a privilege button acts on the item's
 * status: it opens the coin purchase flow, opens a feature screen, opens the backpack route, or
 * claims the privilege through the API. Rule links open WealthLevelRulesActivity with a page type.
 */
package com.example.other.wealthlevel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventReporter
import analytics.LogKeys
import analytics.PopAction
import api.ApiManager
import app.constants.ActivationStates
import app.constants.RouteKeys
import app.constants.RulesTypeConstants
import app.constants.ShopItemKeys
import com.example.config.LevelResourceHelper
import com.example.config.LinkClickUtils
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.UserWealthLevelList
import com.example.config.model.WealthLevelPrivilege
import com.example.other.R
import com.example.other.assistGirl.AssistGirlActivity
import com.example.other.pkcall.PkTaskSelectGirlActivity
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class WealthLevelPrivilegesFragment : BaseJavisFragment() {
    /**
     * initView sets this to true only when the level lies between minLevel and maxLevel inclusive,
     * and then passes it to the adapter.
     */
    var defaultBtn = false
    companion object {
        const val ARG_DATA = "ARG_DATA"
        /**
         * The data is stored as a Serializable under ARG_DATA and read back in onCreate. A
         * fragment built any other way keeps wealthLevelPrivileges null, so initView returns
         * without doing anything.
         */
        fun newInstance(data: UserWealthLevelList): WealthLevelPrivilegesFragment {
            val f = WealthLevelPrivilegesFragment()
            f.arguments = Bundle().apply { putSerializable(ARG_DATA, data) }
            return f
        }
    }

    var wealthLevelPrivileges: UserWealthLevelList? = null
    /**
     * Maps each privilegeType to the time in milliseconds of its last claim attempt. Entries are
     * never removed, so they last as long as this fragment instance.
     */
    var claimWealth:MutableMap<String,Long> = mutableMapOf()

    private fun initView() {
        // With no data, the inflated layout stays as it is and no adapter or click handlers are
        // attached.
        if (wealthLevelPrivileges==null)return
        requireView().findViewById<ImageView>(R.id.wealth_level_iv)?.run {
            setImageResource(LevelResourceHelper.getLevelBadgeRes(wealthLevelPrivileges!!.minLevel ?: 0))
        }
        requireView().findViewById<TextView>(R.id.wealth_level_tv)?.run {
            text = wealthLevelPrivileges!!.levelStr
        }
        // Stays 0 unless the in-range branch below sets it, and it is passed to the adapter either
        // way.
        var progress =0
        // Null levels count as 0. Example with minLevel 3 and maxLevel 5: level 6 takes this
        // branch ("unlocked", bar hidden), level 3 to 5 takes the progress branch, and level 2
        // takes the last branch ("not unlocked"). Level equal to maxLevel still shows progress.
        if((wealthLevelPrivileges!!.level?:0)>(wealthLevelPrivileges!!.maxLevel?:0)){
            requireView().findViewById<TextView>(R.id.wealth_level_value)?.run {
                text = resources.getString(R.string.wealth_level_unlocked)
            }
            requireView().findViewById<ContentLoadingProgressBar>(R.id.wealth_level_progress)?.run {
                visibility = View.GONE
            }
            defaultBtn = false
        }else if((wealthLevelPrivileges!!.level?:0)>=(wealthLevelPrivileges!!.minLevel?:0)){
            requireView().findViewById<ContentLoadingProgressBar>(R.id.wealth_level_progress)?.run {
                visibility = View.VISIBLE
            }
            // Turns the fraction into a whole percent from 0 to 100, truncating. For example,
            // 0.456 gives 45, 1.3 gives 100, -0.2 gives 0 and null gives 0.
            progress = when {
                wealthLevelPrivileges!!.progress == null -> 0
                wealthLevelPrivileges!!.progress!! >= 1.0 -> 100
                wealthLevelPrivileges!!.progress!! <= 0.0 -> 0
                else -> (wealthLevelPrivileges!!.progress!! * 100).toInt()
            }
            requireView().findViewById<ContentLoadingProgressBar>(R.id.wealth_level_progress)?.run {
                setProgress(progress)
            }
            requireView().findViewById<TextView>(R.id.wealth_level_value)?.run {
                // Builds text such as "<label> 1200/3000 >>" from the current value and maxValue.
                text = resources.getString(R.string.Profile_Fragment_tv24)+" "+wealthLevelPrivileges!!.value+"/"+ wealthLevelPrivileges!!.maxValue+" >>"
            }
            defaultBtn = true
        }else{
            requireView().findViewById<TextView>(R.id.wealth_level_value)?.run {
                text = resources.getString(R.string.wealth_level_not_unlocked)
            }
            requireView().findViewById<ContentLoadingProgressBar>(R.id.wealth_level_progress)?.run {
                visibility = View.GONE
            }
            defaultBtn = false
        }
        // The value text opens the wealth level rules page in all three branches.
        requireView().findViewById<TextView>(R.id.wealth_level_value)?.run {
            ViewClickUtils.setOnceClickListener(this) {
                val intent = Intent(this@WealthLevelPrivilegesFragment.context, WealthLevelRulesActivity::class.java)
                intent.putExtra(WealthLevelRulesActivity.PAGE_TYPE, RulesTypeConstants.wealthLevel())
                startActivity(intent)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.privileges_rv)?.run {
            layoutManager = LinearLayoutManager(this@WealthLevelPrivilegesFragment.context, LinearLayoutManager.VERTICAL, false)
        }

        val data = wealthLevelPrivileges!!.privilegeList ?: arrayListOf()
        // The adapter gets the list together with the in-range flag, the clamped percent and
        // maxLevel (null as 0).
        val adapter = WealthLevelPrivilegesAdapter(R.layout.adapter_wealth_level_privileges,data,defaultBtn,progress,wealthLevelPrivileges!!.maxLevel?:0)
        requireView().findViewById<RecyclerView>(R.id.privileges_rv)?.run {
            setAdapter(adapter)
        }
        // Clicks are handled by child view id, and for privileges_btn by the item's status.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as WealthLevelPrivilege
            when(view.id){
                R.id.privileges_btn->{
                    // A privilege that is not activated sends the user to the purchase flow with
                    // the reason "wealth_level_privileges".
                    if(item.status==ActivationStates.nonActivated){
                        buyCoins("","wealth_level_privileges")
                    }else if(item.status==ActivationStates.activated){
                        if(item.privilegeType==ShopItemKeys.orderExtraCoins){
                            val params = JSONObject()
                            try {
                                params.put(LogKeys.pageKey(), PopAction.currentPage())
                                params.put(LogKeys.sourceKey(), "recharge_bonus")
                                EventReporter.getInstance().reportEvent(SensorsLogSender.Events.CLICK, params)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            buyCoins("","recharge_bonus")
                        }else if(item.privilegeType==ShopItemKeys.upgradeAward){
                            val params = JSONObject()
                            try {
                                params.put(LogKeys.pageKey(), PopAction.currentPage())
                                params.put(LogKeys.sourceKey(), "recharge_upgradeAward")
                                EventReporter.getInstance().reportEvent(SensorsLogSender.Events.CLICK, params)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            buyCoins("","recharge_upgradeAward")
                        }else if(item.privilegeType==ShopItemKeys.CGAssist){
                            val params = JSONObject()
                            try {
                                params.put(LogKeys.pageKey(), PopAction.currentPage())
                                params.put(LogKeys.sourceKey(), "assist_god_card")
                                EventReporter.getInstance().reportEvent(SensorsLogSender.Events.CLICK, params)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            startActivity(Intent(activity,
                                AssistGirlActivity::class.java))
                        }else if(item.privilegeType==ShopItemKeys.threesomeCall){
                            startActivity(Intent(activity, PkTaskSelectGirlActivity::class.java))
                        }

                    }else if(item.status==ActivationStates.claimed){
                        if(item.privilegeType==ShopItemKeys.extraCoinCard||
                            item.privilegeType==ShopItemKeys.freeCallCards||
                            item.privilegeType==ShopItemKeys.callDiscountCard){
                            LinkClickUtils.handleLink("", RouteKeys.backpackRoute,true)
                        }
                    }else{
                        // Any status not matched above is treated as claimable. A null type ends
                        // the click here.
                        val type = item.privilegeType?:return@setOnItemChildClickListener
                        // ignore repeated claims of the same privilege within 5 seconds
                        if(claimWealth[type]!=null && System.currentTimeMillis()-claimWealth[type]!!<5000){
                            return@setOnItemChildClickListener
                        }
                        // The time is stored before the request is sent, so a failed or rejected
                        // claim also blocks that type for 5000 ms. For example, a tap at 10000 ms
                        // blocks taps until 15000 ms.
                        claimWealth[type] = System.currentTimeMillis()
                        val params = JSONObject()
                        try {
                            params.put(LogKeys.pageKey(), PopAction.currentPage())
                            if (type==ShopItemKeys.upgradeAward) {
                                params.put(LogKeys.sourceKey(), "level_upgrade_reward")
                            } else if (type==ShopItemKeys.weekFreeCoins) {
                                params.put(LogKeys.sourceKey(), "weekly_free_coins")
                            } else if (type==ShopItemKeys.freeCallCards) {
                                params.put(LogKeys.sourceKey(), "freecall_card")
                            } else if (type==ShopItemKeys.extraCoinCard) {
                                params.put(LogKeys.sourceKey(), "extracoin_card")
                            }else if (type==ShopItemKeys.callDiscountCard) {
                                params.put(LogKeys.sourceKey(), "calldiscount_card")
                            }
                            EventReporter.getInstance().reportEvent(SensorsLogSender.Events.CLICK, params)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The request runs on the IO scheduler and its result is handled on the
                        // main thread, where touching the adapter and showing a toast is allowed.
                        ApiManager.getApi().getClaimWealthPrivilege(type)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Only code 0 counts as success. Any other code, a null response
                                // or an error leaves the row and status unchanged and shows no
                                // toast.
                                if (it!=null&& it.code==0) {
                                    RxBus.get().post("UPDATE_PROFILE_WEALTH_LEVE", "")
                                    // upgradeAward posts a data-refresh event instead of changing
                                    // the row. Every other type is marked claimed in place at the
                                    // position captured when the item was clicked.
                                    if(item.privilegeType==ShopItemKeys.upgradeAward){
                                        RxBus.get().post("UPDATE_WEALTH_LEVE_DATA", "")
                                    }else{
                                        item.status = ActivationStates.claimed
                                        adapter.notifyItemChanged(position)
                                    }
                                    ToastUtils.show("claim success")
                                }
                            }, {
                                // errors are ignored
                            })
                    }
                }
                // Tapping the lock area always opens the purchase flow, whatever the item's
                // status.
                R.id.lock_cl->{
                    buyCoins("","wealth_level_privileges")
                }
                // Picks a rules page by type. entryEffects reuses the avatar page and adds
                // PARAM_RULE_TYPE. Any other type with a non-empty questionDescription opens the
                // assistGirl page with that text, and otherwise nothing opens.
                R.id.privileges_rules->{
                    if(item.privilegeType== ShopItemKeys.orderExtraCoins){
                        val intent = Intent(context, WealthLevelRulesActivity::class.java)
                        intent.putExtra(WealthLevelRulesActivity.PAGE_TYPE, RulesTypeConstants.extraCoins())
                        startActivity(intent)
                    }else if(item.privilegeType== ShopItemKeys.avatarFrame){
                        val intent = Intent(context, WealthLevelRulesActivity::class.java)
                        intent.putExtra(WealthLevelRulesActivity.PAGE_TYPE, RulesTypeConstants.avatar())
                        startActivity(intent)
                    }else if(item.privilegeType== ShopItemKeys.threesomeCall){
                        val intent = Intent(context, WealthLevelRulesActivity::class.java)
                        intent.putExtra(WealthLevelRulesActivity.PAGE_TYPE, RulesTypeConstants.threesomeCall())
                        startActivity(intent)
                    }else if(item.privilegeType== ShopItemKeys.entryEffects){
                        val intent = Intent(context, WealthLevelRulesActivity::class.java)
                        intent.putExtra(WealthLevelRulesActivity.PAGE_TYPE, RulesTypeConstants.avatar())
                        intent.putExtra(WealthLevelRulesActivity.PARAM_RULE_TYPE, ShopItemKeys.entryEffects)
                        startActivity(intent)
                    } else  if(!item.questionDescription.isNullOrEmpty()){
                        val intent = Intent(context, WealthLevelRulesActivity::class.java)
                        intent.putExtra(WealthLevelRulesActivity.PAGE_TYPE, RulesTypeConstants.assistGirl())
                        intent.putExtra(WealthLevelRulesActivity.PAGE_QUESTION, item.questionDescription)
                        startActivity(intent)
                    }
                }
            }
        }

    }
    /**
     * Does nothing while the fragment is detached from an activity. Only btnStr and buyReason
     * vary, and every other argument is a fixed literal.
     */
    fun buyCoins(btnStr:String,buyReason:String){
        activity?.let { ViewUtils.showBuyVipAndCoins(1, 0, btnStr, "", "", buyReason, "0", "", "", "", 0, true, activity=it ) }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast yields null when the key is missing or holds a different type.
        wealthLevelPrivileges = arguments?.getSerializable(ARG_DATA) as? UserWealthLevelList
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_wealth_level_privileges, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView calls requireView, so it must run only after the view exists, which is why it
        // is called here.
        initView()
    }

}
