/*
 * Shows the wealth-level task list as a Compose screen placed inside the inflated scroll layout,
 * and turns taps on it into reward claims, link handling or a coin purchase. The live flag is read
 * from the arguments in onCreate, before onViewCreated uses it both for the first load and for
 * deciding how links behave. Whether the header is shown depends instead on the parent fragment.
 * The view model is loaded once when the view is created, and again whenever its showDialogFlow
 * emits or a BUY_PRODUCT_SUCCESS bus event arrives. Each tap path reports an analytics event
 * before it acts.
 */
package com.example.other.wealthlevel.leveltask

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics.EventReporter
import analytics.LogKeys
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.constants.ActivationStates
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import com.example.config.BillingRepository
import com.example.config.LinkClickUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.other.R
import com.example.other.wealthlevel.WealthLevelRulesBottomSheetDialog
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import org.json.JSONObject

class WealthLevelTaskFragment : BaseJavisFragment() {

    private val viewModel: WealthLevelTaskViewModel by viewModels()

    /**
     * Set from ARG_TYPE in onCreate. When true, link taps keep the activity open, and the parent
     * rules sheet is dismissed instead.
     */
    var fromLive = false

    companion object {
        const val ARG_TYPE = "ARG_TYPE"

        /**
         * The flag goes into the arguments Bundle rather than a field, so the framework restores
         * it when it recreates the fragment.
         */
        fun newInstance(fromLive: Boolean): WealthLevelTaskFragment {
            val fragment = WealthLevelTaskFragment()
            val args = Bundle()
            args.putBoolean(ARG_TYPE, fromLive)
            fragment.arguments = args
            return fragment
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fromLive=it.getBoolean(ARG_TYPE)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wealth_level_task, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = parentFragment
        // The title and divider appear only when the fragment is hosted inside the rules bottom
        // sheet. Standalone, they are hidden and the task area gets its own dark background.
        if (parent is WealthLevelRulesBottomSheetDialog) {
            requireView().findViewById<TextView>(R.id.title_cl)?.visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.line)?.visibility = View.VISIBLE
        }else{
            requireView().findViewById<TextView>(R.id.title_cl)?.visibility = View.GONE
            requireView().findViewById<View>(R.id.line)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.task_bg)?.setBackgroundColor(Color.parseColor("#FF29132A"))
        }
        val context = requireContext()
        val composeView = ComposeView(context).apply {
            setContent {
                TaskScreen(
                    modifier = Modifier,
                    viewModel = viewModel
                ) {
                    // A null task stands for the weekly-task entry. It is logged under the fixed
                    // title "WeeklyTask" and opens the coin purchase.
                    if (it != null) {
                        // Tasks waiting for a claim are logged first and then handed to initClaim.
                        // A logging failure is printed but does not stop the claim.
                        if (it.status == ActivationStates.waitClaim) {
                            val json = JSONObject()
                            try {
                                json.put(LogKeys.taskTitle, it.taskTitle)
                                EventReporter.get().reportEvent(SensorsLogSender.Events.claim_leveltask_reward, json)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            viewModel.initClaim(it)
                        } else if (it.status == ActivationStates.activated) {
                            val uri = it.uri
                            // An activated task with a null or empty uri is ignored entirely, and
                            // no click event is reported.
                            if (uri.isNullOrEmpty()) return@TaskScreen
                            val json = JSONObject()
                            try {
                                json.put(LogKeys.taskTitle, it.taskTitle)
                                EventReporter.get().reportEvent(SensorsLogSender.Events.click_leveltask, json)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // From live, only links containing "buyPopWindow" are handled, and
                            // other links are dropped. The parent sheet is dismissed in either
                            // case. Outside live, every link is handled.
                            if (fromLive) {
                                if (uri.contains("buyPopWindow")) {
                                    LinkClickUtils.handleLink("", uri, false, it.productMinPrice ?:0.0)
                                }
                                if (parent is WealthLevelRulesBottomSheetDialog) {
                                    parent.dismiss()
                                }
                            } else {
                                LinkClickUtils.handleLink("", uri, false, it.productMinPrice?:0.0)
                            }
                            // The activity closes only outside live and only for links without
                            // "buyPopWindow". For example, with fromLive false and a uri lacking
                            // that marker, the link is handled and then the activity finishes.
                            // With the marker, it stays open so the purchase popup can show.
                            if(!uri.contains("buyPopWindow") && !fromLive){
                                activity?.finish()
                            }
                        }
                    } else {
                        val json = JSONObject()
                        try {
                            json.put(LogKeys.taskTitle, "WeeklyTask")
                            EventReporter.get().reportEvent(SensorsLogSender.Events.click_leveltask, json)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        buyCoins("", "wealth_level_task")
                    }
                }
            }
        }
        // The first load runs before the Compose view is attached, so the screen may first render
        // the view model's initial state.
        viewModel.initLoad(fromLive)
        val scroll = requireView().findViewById<NestedScrollView>(R.id.nested_scroll)
        scroll?.addView(composeView)


        // The flow is collected only while the fragment is started. Each emission reloads the
        // list, but only while the fragment still has a context.
        lifecycleScope.launchWhenStarted {
            viewModel.showDialogFlow.collect {
                if(this@WealthLevelTaskFragment.context!=null){
                    viewModel.initLoad(fromLive)
                }
            }
        }
    }

    /**
     * Does nothing when the fragment is detached from its activity. buyReason is the only
     * caller-specific value besides the button text.
     */
    fun buyCoins(btnStr: String, buyReason: String) {
        activity?.let {
            ViewUtils.showBuyVipAndCoinsWithDefaults(
                1,
                0,
                btnStr,
                "",
                "",
                buyReason,
                "0",
                "",
                "",
                "",
                0,
                true,
                activity = it,
            )
        }
    }

    fun buyVip(btnStr: String, buyReason: String) {
        activity?.let {
            val popup = ViewUtils.createBuyEasyVipPopupWithDefaults(
                page = VideoTypeKeys.other,
                activity = it,
                from = "wealth_level_task",
                listener = null,
                callBack = object : BillingRepository.BuyCallBack {
                    override fun buyFailed(reason: String) {
                    }
                    override fun buySuccess(autoRenewalCount: Int) {
                    }
                },
                from_action = buyReason,
                author_id = "",
                index = 0,
                functionType = VideoSourceKeys.videoCall,
                authorUrl = "",
                author_country = "",
                privilegeType = VipFeatureKeys.empty
            )
            // The factory may return null, in which case no popup is shown.
            popup?.showAtLocation(it.window.decorView,17,0,0)
        }
    }

    /**
     * Runs on the main thread when a BUY_PRODUCT_SUCCESS event is posted. The string payload is
     * ignored, and the list is simply reloaded so task progress reflects the purchase.
     */
    @Subscribe(tags = [Tag("BUY_PRODUCT_SUCCESS")], thread = EventThread.MAIN_THREAD)
    fun updateCoin(i:String){
        viewModel.initLoad(fromLive)
    }

}
