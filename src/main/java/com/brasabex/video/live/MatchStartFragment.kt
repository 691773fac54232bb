/*
 * Shows the screen where a user starts a video match. Tapping the container checks runtime
 * permissions and then either opens MatchActivity or shows a permission popup that asks for them
 * through RxPermissions. An RxBus handler reacts to the free-times-finished event. If config data
 * is loaded it shows a sharing popup; otherwise it shows a local popup. Both paths lead to a VIP
 * purchase popup, or to showBuyVipAndCoins when there is no cheapest VIP SKU, and each event is
 * reported for analytics. The permission popup is kept in requestPermissionPopu and reused, and
 * PAGE_URL labels every analytics report.
 */
package com.brasabex.video.live

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.PayUtils
import com.example.config.ShareHelper
import com.example.config.SystemUtil
import com.example.config.ViewUtils
import com.example.config.ActivityViewManager
import com.example.config.base.fragment.BasePayFragment
import com.example.config.clickWithTrigger
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.match.hunt.MatchActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.tbruyelle.rxpermissions2.RxPermissions
import me.jessyan.autosize.utils.AutoSizeUtils
import popup.PopupDialog
import org.json.JSONObject
import app.constants.EventTags
import app.constants.VipFeatureKeys
import app.constants.ProductKeys
import analytics.EventReporter
import analytics.LogKeys

/**
 * A paying fragment (it extends BasePayFragment) that gates matchmaking behind permissions and
 * handles running out of free matches.
 */
class MatchStartFragment : BasePayFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): MatchStartFragment {
            // Arguments are set to an empty Bundle, so onCreate finds no keys and param1 and
            // param2 stay null.
            return MatchStartFragment().apply { arguments = Bundle() }
        }
    }

    private var param1: String? = null
    private var param2: String? = null

    /**
     * Evaluated once when the fragment is constructed, and reused by both the permission check and
     * the RxPermissions request.
     */
    private val REQUIRED_PERMISSIONS = SystemUtil.getRequiredPermissions()

    /**
     * Returns false at the first permission reported as PERMISSION_DENIED and true if none is,
     * including when the list is empty; context!! throws if the fragment is not attached.
     */
    private val isRequiredPermissionsGranted: Boolean
        get() {
            for (permission in REQUIRED_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(context!!, permission) == PackageManager.PERMISSION_DENIED) {
                    return false
                }
            }
            return true
        }

    override fun showError() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getString returns null for an absent key, so with the empty Bundle from newInstance
            // both values remain null.
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_match_start, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(R.id.container_match_start)?.clickWithTrigger {
            // Runtime permissions exist only from API 23 (M). On older devices the tap goes
            // straight to toMatch even if the check reports a denial; for example, SDK 22 with a
            // denied permission still opens MatchActivity.
            if (!isRequiredPermissionsGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showRequestPermission()
            } else {
                toMatch()
            }
        }
    }

    /**
     * Sent as "page_url" in both the button-click report and the run-out event report below.
     */
    val PAGE_URL = "video_match"
    /**
     * Built lazily on the first showRequestPermission call and then reused, so its click listeners
     * are attached only once.
     */
    var requestPermissionPopu: PopupDialog? = null

    /**
     * Receives the "SHOW_FREE_TIMES_FINISH" bus event on the main thread. The String payload is
     * not read; only the event's arrival matters.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_FREE_TIMES_FINISH")])
    fun showFreeTimesFinish(arg: String) {
        // Picks the sharing popup when config data is loaded and the locally inflated free-times
        // popup otherwise; both branches fall through to the same analytics report.
        if (CommonConfig.instance.isDataLoaded) {
            activity?.let { act ->
                val rootView = this@MatchStartFragment.rootView
                rootView?.let { rv ->
                    ShareHelper.showSharingPopup(
                        act,
                        "",
                        rv,
                        object : ShareHelper.PayDialogListener {
                            override fun onAction() {
                                // Finds the cheapest VIP SKU; when none is found, the combined
                                // VIP-and-coins offer is shown directly instead of the
                                // single-product popup.
                                val vipModel = PayUtils.findLowPriceVipSku()
                                if (vipModel != null) {
                                    // The popup's "more" action opens the same VIP-and-coins offer
                                    // as the null-SKU fallback, tagged with "video_match_ranout"
                                    // and the unlimited-match privilege.
                                    val popW = ViewUtils.createBuyPopup(
                                        activity!!,
                                        vipModel,
                                        PAGE,
                                        "-1",
                                        object : BillingRepository.BuyCallBack {
                                            override fun buySuccess(price: Int) {
                                            }

                                            override fun buyFailed(reason: String) {
                                            }
                                        }, popType = ProductKeys.vip, moreOk = {
                                            showBuyVipAndCoins(
                                                0, 0,
                                                resources.getString(R.string.Buy_Vip_And_Coins_tv11),
                                                resources.getString(R.string.Buy_Vip_And_Coins_tv12),
                                                "", "video_match_ranout", "0", "", "", "", 0,
                                                privilegeType = VipFeatureKeys.unlimitedMatch
                                            )
                                        }
                                    )
                                    popW?.showAtLocation(
                                        requireView().findViewById<AppCompatTextView>(R.id.match_start),
                                        Gravity.CENTER,
                                        0,
                                        0
                                    )
                                } else {
                                    showBuyVipAndCoins(
                                        0, 0,
                                        resources.getString(R.string.Buy_Vip_And_Coins_tv11),
                                        resources.getString(R.string.Buy_Vip_And_Coins_tv12),
                                        "", "video_match_ranout", "0", "", "", "", 0,
                                        privilegeType = VipFeatureKeys.unlimitedMatch
                                    )
                                }
                            }

                            override fun onClose() {
                                // Closing the sharing popup asks listeners on msgListTag to show
                                // the message list.
                                RxBus.get().post("SHOW_MSG_LIST", EventTags.msgListTag)
                            }
                        }
                    )
                }
            }
        } else {
            // Width is the cached dimension minus 30dp, and height -2 is WRAP_CONTENT. For
            // example, 1080 px minus 90 px (30dp at density 3) gives 990 px. Outside touches do
            // not dismiss the popup.
            val popupW = PopupDialog.create()
                .setContentView(
                    ActivityViewManager.appContext,
                    com.example.match.R.layout.free_times_finish_pop,
                    CommonConfig.instance.cachedDimension - (
                            AutoSizeUtils.dp2px(ActivityViewManager.appContext, 30f)
                            ), -2
                ).setFocusAndOutsideEnable(false).setOnDismissListener {

                }
                .apply()
            // The OK button only dismisses the popup and does nothing else.
            popupW?.findViewById<View>(com.example.match.R.id.ok)?.let {
                it.clickWithTrigger {
                    popupW?.dismiss()
                }
            }
            val goToChat = popupW?.findViewById<Button>(com.example.match.R.id.go_to_chat)
            val recharge = popupW?.findViewById<Button>(com.example.match.R.id.recharge)
            val tips = popupW?.findViewById<AppCompatTextView>(com.example.match.R.id.buy_number_et)
            tips?.text = resources.getString(R.string.free_times_finish_pop_tv5)
            // "Go to chat" dismisses the popup, reports a REDIRECT click named "Cancel", and then
            // posts SHOW_MSG_LIST, just as closing the sharing popup does.
            goToChat?.clickWithTrigger {
                popupW?.dismiss()
                val params = JSONObject()
                // JSONObject.put can throw JSONException; catching it here means the bus post
                // after the block still runs.
                try {
                    params.put(LogKeys.elementTypeKey, "BUTTON")
                    params.put(LogKeys.elementNameKey, "Cancel")
                    params.put(LogKeys.actionTypeKey, "REDIRECT")
                    params.put("page_url", PAGE_URL)
                    params.put("task_name", "times_run_out_pop")
                    EventReporter.instance.reportClick(params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                RxBus.get().post("SHOW_MSG_LIST", EventTags.msgListTag)
            }
            recharge?.clickWithTrigger {
                popupW?.dismiss()
                // Records "vip" in the inherited buyType before the purchase flow opens.
                buyType = "vip"
                val vipModel = PayUtils.findLowPriceVipSku()
                if (vipModel != null) {
                    val popW = ViewUtils.createBuyPopup(
                        activity!!,
                        vipModel,
                        PAGE,
                        "-1",
                        object : BillingRepository.BuyCallBack {
                            override fun buySuccess(price: Int) {
                            }

                            override fun buyFailed(reason: String) {
                            }
                        }, popType = ProductKeys.vip, moreOk = {
                            showBuyVipAndCoins(
                                0, 0,
                                resources.getString(R.string.Buy_Vip_And_Coins_tv11),
                                resources.getString(R.string.Buy_Vip_And_Coins_tv12),
                                "", "video_match_ranout", "0", "", "", "", 0,
                                privilegeType = VipFeatureKeys.unlimitedMatch
                            )
                        }
                    )
                    popW?.showAtLocation(
                        requireView().findViewById<AppCompatTextView>(R.id.match_start),
                        Gravity.CENTER,
                        0, 0
                    )
                } else {
                    showBuyVipAndCoins(
                        0, 0,
                        resources.getString(R.string.Buy_Vip_And_Coins_tv11),
                        resources.getString(R.string.Buy_Vip_And_Coins_tv12),
                        "", "video_match_ranout", "0", "", "", "", 0,
                        privilegeType = VipFeatureKeys.unlimitedMatch
                    )
                }
            }
            popupW?.setOnDismissListener {

            }
            // The popup is anchored at the top-start of rootView and shown only when rootView is
            // non-null; a failure while showing is printed, so the event report below still runs.
            try {
                rootView?.let {
                    popupW?.showAsDropDown(it, 0, 0, Gravity.TOP or Gravity.START)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Runs once per bus event, whichever popup branch was taken.
        val params = JSONObject()
        try {
            params.put("page_url", PAGE_URL)
            EventReporter.instance.reportEvent(SensorsLogConst.Tasks.TIMES_RUN_OUT_POP, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showRequestPermission() {
        // The popup and its listeners are created only on the first call; later calls skip this
        // block and only show the existing instance.
        if (requestPermissionPopu == null) {
            requestPermissionPopu = PopupDialog.create()
                .setContentView(
                    context,
                    com.example.match.R.layout.request_permission_layout,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
                .setOnDismissListener {
                }
                .setFocusAndOutsideEnable(false)
                .apply()
            requestPermissionPopu?.findViewById<View>(com.example.match.R.id.tip3)?.let {
                it.clickWithTrigger {
                    val rxPermissions = RxPermissions(activity!!)
                    // The subscriber receives true only when every requested permission is
                    // granted. Matching starts only then, and the popup is dismissed in either
                    // case.
                    rxPermissions.request(*REQUIRED_PERMISSIONS).subscribe { granted ->
                        if (granted) {
                            toMatch()
                        }
                        requestPermissionPopu?.dismiss()
                    }
                }
            }
            // The second button dismisses the popup without requesting anything.
            requestPermissionPopu?.findViewById<View>(com.example.match.R.id.tip4)?.let {
                it.clickWithTrigger {
                    requestPermissionPopu?.dismiss()
                }
            }
        }
        // Posting to the container's queue delays the showAtLocation call until after the current
        // main-thread work, so the match_start anchor is attached when the popup appears.
        requireView().findViewById<ConstraintLayout>(R.id.container_match_start)?.post {
            requestPermissionPopu?.showAtLocation(
                requireView().findViewById<AppCompatTextView>(R.id.match_start), Gravity.CENTER, 0, 0
            )
        }
    }

    fun toMatch() {
        // context!! throws if the fragment has been detached by the time this runs.
        startActivity(Intent(context!!, MatchActivity::class.java))
    }
}
