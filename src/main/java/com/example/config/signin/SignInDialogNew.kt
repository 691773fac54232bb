/*
 * A full-screen daily check-in dialog that reads its data from CommonConfig.instance.emptyHint.
 * initView loads a background bitmap and sets up a four-column grid of day cells. It counts the
 * checked days and saves the reward text for the CHECKING day, then either starts a countdown to
 * the next check-in or shows the claim label. Taps lead to a help panel inflated lazily from a
 * ViewStub, a close-confirmation overlay, a VIP purchase popup, or ApiManager.doSign. A successful
 * doSign refreshes the profile, reports an event and shows a success hint before dismissing; the
 * countdown timer is cancelled in onDestroy.
 */
package com.example.config.signin

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ToastUtils
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.ImageLoader
import com.example.config.R
import com.example.config.PreferenceStore
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.config.IEnum
import com.example.config.dialog.BaseDialogFragment
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.view.SpaceItemDecoration
import com.hwangjr.rxbus.RxBus
import api.ApiManager
import analytics.EventReporter
import analytics.LogKeys
import constants.PaySceneKeys
import app.constants.PrefKeys
import app.constants.RewardTypeConstants
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import org.json.JSONObject

/**
 * 签到
 */
@StabilityInferred(parameters = 0)
class SignInDialogNew : BaseDialogFragment() {

    /**
     * Column count for the grid: getSpanSize gives position 6 two spans, so seven items fill a row
     * of four (0-3) and then 1+1+2 spans for positions 4, 5 and 6.
     */
    private val MAX_GRID_SPANS = 4

    /**
     * Created empty in initView and filled with addData only after the day items have been
     * counted.
     */
    var mSignInAdapter: DialogSignInNewAdapter? = null

    /**
     * Number of items with CHECKED status, counted in initView; it sets the title text, the claim
     * event's extra field and which item the success hint shows.
     */
    var days = 0

    /**
     * Set only when today is already checked; onDestroy cancels it so ticks stop reading resources
     * after the fragment is gone.
     */
    var timer: CountDownTimer? = null

    /**
     * Null until the help ViewStub has been inflated, which tells setDoubt whether to inflate or
     * only reshow the panel.
     */
    var doubtView: View? = null

    /**
     * A ViewStub can be inflated only once, so the first call inflates it and binds the help list
     * to the same itemList the grid uses. When that list is null or empty nothing is inflated and
     * doubtView stays null, so a later tap tries again. Later calls only make the container
     * visible, undoing the GONE set by the signin_cl tap.
     */
    private fun setDoubt() {
        if (doubtView == null) {
            if (!CommonConfig.instance.emptyHint?.itemList.isNullOrEmpty()) {
                doubtView = (requireView().findViewById<ViewStub>(R.id.doubt_vs) as ViewStub?)?.inflate()
                (requireView().findViewById<ConstraintLayout>(R.id.signin_doubt_vl) as ConstraintLayout?)?.visibility =
                    View.VISIBLE
                (requireView().findViewById<RecyclerView>(R.id.signin_doubt_rl) as RecyclerView?)?.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                (requireView().findViewById<RecyclerView>(R.id.signin_doubt_rl) as RecyclerView?)?.adapter =
                    DialogSignInDoubtAdapter(R.layout.adapter_signin_doubt_layout, CommonConfig.instance.emptyHint?.itemList?.toMutableList())
            }
        } else {
            (requireView().findViewById<ConstraintLayout>(R.id.signin_doubt_vl) as ConstraintLayout?)?.visibility =
                View.VISIBLE
        }
    }

    /**
     * 开始计时
     *
     * @param view 显示计时的view
     * @param time 计时剩余时间
     */
    private fun startCountDown(view: TextView?, time: Long) {
        // Ticks every 1000 ms for time ms; for example, nextSignSecsLeft 3600 gives 3,600,000 ms,
        // and each tick formats the remaining ms into the button label.
        timer = object : CountDownTimer(time, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(l: Long) {
                view?.text = resources.getString(R.string.signin_dialog_tv1, TimeFormatter.formatTime(l))
            }

            override fun onFinish() {
                // When the countdown ends, the button shows the same claim label used when today
                // is not yet checked.
                view?.text = resources.getString(R.string.signin_dialog_tv2)
            }
        }.apply { start() }
    }

    /**
     * Reports a close click and then dismisses; both the close button and the confirmation's "no"
     * button use it.
     */
    fun closePop() {
        val prop: JSONObject = JSONObject()
        try {
            prop.put(LogKeys.action, "close")
            prop.put(LogKeys.result, "CLOSE")
            prop.put(LogKeys.extra, "")
            // Here the source is only RFM or newuser_checkin; the dialog-shown and claim events
            // also have a vip_checkin branch.
            if (CommonConfig.instance.isOnline()) {
                prop.put(LogKeys.source, "RFM")
            } else {
                prop.put(LogKeys.source, "newuser_checkin")
            }
            EventReporter.instance.reportEvent(SensorsLogSender.Events.click_daily_engagement, prop)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismiss()
    }

    override fun getLayoutResId(): Int = R.layout.dialog_sign_in_layout_new

    override fun getIntentData(bundle: Bundle) {

    }

    override fun initView() {
        context?.let {
            // The target's callback looks up the view through the nullable view property, so a
            // bitmap that arrives after the view is destroyed is dropped.
            ImageLoader.with(it).asBitmap().load(R.drawable.dialog_daily_sigin_in_bg)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        view?.findViewById<ImageView>(R.id.sign_bg_iv)?.setImageBitmap(resource)
                    }
                })
        }
        (requireView().findViewById(R.id.rv_dialog) as RecyclerView?)?.also { rv ->
            mSignInAdapter = DialogSignInNewAdapter(R.layout.adapter_dialog_signin_new, null)
            // dp2px turns 5 dp into pixels for the spacing decoration.
            rv.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(5f), 0))
            val gridLayoutManager = GridLayoutManager(rv.context, MAX_GRID_SPANS)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Position 6, the seventh day, takes 2 of the 4 columns; every other position
                    // takes 1.
                    return if (position == 6) 2 else 1
                }
            }
            rv.layoutManager = gridLayoutManager
            rv.adapter = mSignInAdapter
        }
        (requireView().findViewById<TextView>(R.id.signin_doubt_tv))?.let {
            // The help label and the help icon open the same panel.
            ViewClickUtils.debounceClick(it) {
                setDoubt()
            }
        }
        (requireView().findViewById<ImageView>(R.id.signin_doubt))?.let {
            ViewClickUtils.debounceClick(it) {
                setDoubt()
            }
        }
        (requireView().findViewById<ConstraintLayout>(R.id.signin_cl))?.let {
            // Tapping signin_cl hides the help container; setDoubt shows it again.
            ViewClickUtils.debounceClick(it) {
                (requireView().findViewById<ConstraintLayout>(R.id.signin_doubt_vl) as ConstraintLayout?)?.visibility =
                    View.GONE
            }
        }
        (requireView().findViewById<View>(R.id.sign_lock_bg))?.let {
            ViewClickUtils.debounceClick(it) {
                // Dismisses this dialog first, then anchors the purchase popup to the activity's
                // decor view. Both purchase callbacks are empty, so this dialog does nothing when
                // a purchase succeeds or fails.
                activity?.let { activityIt ->
                    dismiss()
                    val buyEasyVipPopup = ViewUtils.createBuyEasyVipPopup(VideoTypeKeys.other, activityIt, "CheckIn", {

                    }, object : BillingRepository.BuyCallBack {
                        override fun buySuccess(vipDays: Int) {

                        }

                        override fun buyFailed(reason: String) {

                        }
                    }, "", "", 0, PaySceneKeys.checkIn, "", "", VipFeatureKeys.dailyCheckInReward)
                    buyEasyVipPopup?.showAt(activityIt.window.decorView, Gravity.CENTER, 0, 0)
                }
            }
        }
        // The click handlers below read emptyHint again when tapped instead of using this local,
        // so they see whatever CommonConfig holds at that moment.
        val bean = CommonConfig.instance.emptyHint
        if (bean != null) {
            // The lock shows when the user is offline, not within expiry and needVipToUnlock is
            // set. It is the same test the close button uses and the opposite of the test that
            // allows a claim.
            if (!CommonConfig.instance.isOnline() && !CommonConfig.instance.isWithinExpiry() && bean.needVipToUnlock) {
                (requireView().findViewById<ImageView>(R.id.sign_lock) as ImageView?)?.visibility = View.VISIBLE
                (requireView().findViewById<View>(R.id.sign_lock_bg) as View?)?.visibility = View.VISIBLE
            }

            val prop: JSONObject = JSONObject()
            try {
                // Source priority: online gives RFM; otherwise being within expiry or needing VIP
                // gives vip_checkin; anything else gives newuser_checkin. For example, offline,
                // expired and needVipToUnlock true gives vip_checkin.
                if (CommonConfig.instance.isOnline()) {
                    prop.put(LogKeys.source, "RFM")
                } else if (CommonConfig.instance.isWithinExpiry() || bean.needVipToUnlock) {
                    prop.put(LogKeys.source, "vip_checkin")
                } else {
                    prop.put(LogKeys.source, "newuser_checkin")
                }
                EventReporter.instance.reportEvent(SensorsLogSender.Events.daily_engagement_pop, prop)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // nextSignSecsLeft is in seconds and is multiplied by 1000 for the timer's
            // milliseconds.
            if (bean.todayStatus == IEnum.SignStatus.CHECKED.status) {
                startCountDown((requireView().findViewById<TextView>(R.id.dialog_btn) as TextView?), bean.nextSignSecsLeft.toLong() * 1000)
            } else {
                (requireView().findViewById<TextView>(R.id.dialog_btn))?.text = resources.getString(R.string.signin_dialog_tv2)
            }
            // A null or empty tip hides the view rather than showing blank text.
            if (bean.dailySignTips.isNullOrEmpty()) {
                (requireView().findViewById<TextView>(R.id.vip_tip) as TextView?)?.visibility = View.GONE
            } else {
                (requireView().findViewById<TextView>(R.id.vip_tip) as TextView?)?.visibility = View.VISIBLE
                (requireView().findViewById<TextView>(R.id.vip_tip) as TextView?)?.text = bean.dailySignTips
            }
            if (null !== bean.itemList) {
                // For example, statuses CHECKED, CHECKED, CHECKING give days = 2. The CHECKING
                // item's reward is saved under rewardKey as "<n>coins", "VIP+<n>" or "Surprise",
                // and SIGNIN_REFRESH is posted on RxBus each time such an item is found.
                for (item in bean.itemList!!) {
                    if (item.status == IEnum.SignStatus.CHECKED.status) {
                        days++
                    } else if (item.status == IEnum.SignStatus.CHECKING.status) {
                        val rewardType = item.reward?.rewardType
                        if (rewardType == RewardTypeConstants.coinType) {
                            PreferenceStore.instance.putString(
                                PrefKeys.rewardKey(), item.reward?.rewardCoins.toString() + "coins"
                            )
                        } else if (rewardType == RewardTypeConstants.vipType) {
                            PreferenceStore.instance.putString(
                                PrefKeys.rewardKey(), "VIP+" + item.reward?.rewardVipDays
                            )
                        } else {
                            PreferenceStore.instance.putString(PrefKeys.rewardKey(), "Surprise")
                        }
                        RxBus.get().post("SIGNIN_REFRESH", "")
                    }
                }
                (requireView().findViewById<TextView>(R.id.dialog_title) as TextView?)?.text =
                    resources.getString(R.string.signin_dialog_tv3, days.toString())
                // The adapter gets data only when the list is non-empty; a null list leaves it
                // empty and the title unchanged.
                if (bean.itemList?.isNotEmpty() == true) mSignInAdapter?.addData(bean.itemList!!)
            }
        }
        (requireView().findViewById<ImageView>(R.id.dialog_close))?.let {
            // With no data or a locked state the dialog closes at once. If today is not yet
            // checked, the confirmation overlay pop_cl appears instead of closing; if it is
            // already checked, the dialog closes.
            ViewClickUtils.debounceClick(it) {
                if (CommonConfig.instance.emptyHint == null) {
                    closePop()
                    return@debounceClick
                }
                if (!CommonConfig.instance.isOnline() && !CommonConfig.instance.isWithinExpiry() && CommonConfig.instance.emptyHint!!.needVipToUnlock) {
                    closePop()
                    return@debounceClick
                }
                if (CommonConfig.instance.emptyHint!!.todayStatus != IEnum.SignStatus.CHECKED.status) {
                    (requireView().findViewById<ConstraintLayout>(R.id.pop_cl))?.visibility = View.VISIBLE
                } else {
                    closePop()
                }
            }
        }
        (requireView().findViewById<TextView>(R.id.pop_no_btn))?.let {
            // Confirming "no" closes the whole dialog.
            ViewClickUtils.debounceClick(it) {
                closePop()
            }
        }
        (requireView().findViewById<TextView>(R.id.pop_ok_btn))?.let {
            // "OK" only hides the overlay and keeps the dialog open for a claim.
            ViewClickUtils.debounceClick(it) {
                (requireView().findViewById<ConstraintLayout>(R.id.pop_cl))?.visibility = View.GONE
            }
        }
        (requireView().findViewById<ConstraintLayout>(R.id.pop_cl))?.let {
            // Registering a click handler makes the overlay clickable, so taps on it are consumed
            // instead of reaching the views beneath.
            ViewClickUtils.debounceClick(it) {
            }
        }
        (requireView().findViewById<TextView>(R.id.dialog_btn))?.let {
            ViewClickUtils.debounceClick(it) {
                CommonConfig.instance.emptyHint?.let { it ->
                    if (CommonConfig.instance.isOnline() || CommonConfig.instance.isWithinExpiry() || !it.needVipToUnlock) {
                        // While today is already checked, for example during the countdown, a tap
                        // does nothing.
                        if (null !== it.itemList && it.itemList?.isNotEmpty() == true && it.todayStatus != IEnum.SignStatus.CHECKED.status) {
                            // Passes the online flag to the request; only a non-null response with
                            // code 0 counts as success.
                            ApiManager.doSign(CommonConfig.instance.isOnline()).subscribe({ baseModel ->
                                if (baseModel != null && baseModel.code == 0) {
                                    CommonConfig.instance.refreshProfile()
                                    val prop: JSONObject = JSONObject()
                                    try {
                                        prop.put(LogKeys.action, "claim")
                                        prop.put(LogKeys.result, "REDIRECT")
                                        // Day number being claimed plus the reward type; for
                                        // example, days 2 gives "3_" followed by the rewardType.
                                        prop.put(LogKeys.extra, "${days + 1}_${baseModel.data.rewardType}")
                                        if (CommonConfig.instance.isOnline()) {
                                            prop.put(LogKeys.source, "RFM")
                                        } else if (CommonConfig.instance.isWithinExpiry() || it.needVipToUnlock) {
                                            prop.put(LogKeys.source, "vip_checkin")
                                        } else {
                                            prop.put(LogKeys.source, "newuser_checkin")
                                        }
                                        EventReporter.instance.reportEvent(SensorsLogSender.Events.click_daily_engagement, prop)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // Takes the item at index days + 1 while that is below 7,
                                    // otherwise item 0. For example, days 2 picks index 3 and days
                                    // 6 picks index 0.
                                    PopuWindowsHint.showSignInSuccess(baseModel.data, it.itemList!![if (days + 1 < 7) days + 1 else 0])
                                    dismiss()
                                } else {
                                    // A failed response shows the server's msg; a null response or
                                    // null msg shows nothing.
                                    baseModel?.msg?.let { it1 -> ToastUtils.show(it1) }
                                }
                            }) { throwable: Throwable? ->
                                throwable?.message?.let { it1 -> ToastUtils.show(it1) }
                            }
                        }
                    } else {
                        activity?.let { activityIt ->
                            dismiss()
                            val buyEasyVipPopup = ViewUtils.createBuyEasyVipPopup(VideoTypeKeys.other, activityIt, "CheckIn", {

                            }, object : BillingRepository.BuyCallBack {
                                override fun buySuccess(vipDays: Int) {

                                }

                                override fun buyFailed(reason: String) {

                                }
                            }, "", "", 0, PaySceneKeys.checkIn, "", "", VipFeatureKeys.dailyCheckInReward)
                            buyEasyVipPopup?.showAt(activityIt.window.decorView, Gravity.CENTER, 0, 0)
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops the countdown before the fragment is torn down, because onTick and onFinish use
     * resources.
     */
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Width and height both use MATCH_PARENT, so the dialog fills the window.
     */
    override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun setEnableBus(): Boolean = true

    companion object {
        const val TAG = "SignInDialogNew"
        const val PARAM_ifRFM = "PARAM_ifRFM"
        /**
         * Takes no arguments; all content comes from CommonConfig.instance when initView runs.
         */
        @JvmStatic
        fun newInstance(): SignInDialogNew = SignInDialogNew()
    }
}
