/*
 * Shows a lucky-wheel lottery overlay inside an activity: show() builds a host ConstraintLayout
 * next to a given view and commits the fragment into it, and close() removes both. Once the view
 * exists, initView() loads the wheel model, fills the wheel and a flipping notice banner, and sets
 * the draw button to a free, coin price, countdown or not-started state. A draw tap either calls
 * startGame(), which orders a spin from the server and animates the wheel to the returned item, or
 * opens the coin purchase screen. Three flags hold the shared state: isStart gates draw taps,
 * isOrder blocks overlapping order requests, and isClickStart blocks closing from a spin's start
 * until its winning hint is posted.
 */
package com.example.config.lottery

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import analytics.EventReporter
import analytics.LogKeys
import api.ApiManager
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.LotteryItemList
import com.example.config.model.NoticeList
import com.example.config.model.WheelLotteryModel
import com.example.config.view.lottery.LotteryGameView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class LotteryGameFragment : BaseJavisFragment() {

    /**
     * Host view created by show(). While it is non-null, onBackPressed() consumes the back press;
     * close() sets it back to null.
     */
    var container: ConstraintLayout? = null
    /**
     * Latest wheel state from getLuckyWheel(). startGame() overwrites its price and countDown from
     * each order reply, and Countdown.onFinish() reads the price back.
     */
    var wheelLotteryModel: WheelLotteryModel? = null
    var countDown: CountDownTimer? = null
    /**
     * Gates draw taps. countDownStart() clears it, and Countdown.onFinish() or a fresh wheel load
     * sets it again.
     */
    var isStart: Boolean = true

    /**
     * Switches the UI to the waiting state and runs a new timer for time milliseconds. Any earlier
     * timer is cancelled first so two timers never write to the same TextView.
     */
    private fun countDownStart(time: Long) {
        isStart = false
        view?.findViewById<TextView>(R.id.countdown)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.free_tv)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.coins_ll)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.draw_iv)?.setImageResource(R.drawable.lottery_game_draw_not_start)
        stopCountDown()
        countDown = Countdown(time, this)
        countDown?.start()
    }

    private fun initView() {
        // Tapping the full-screen root closes the overlay through the same path as the back key.
        view?.findViewById<ConstraintLayout>(R.id.lottery_all_cl)?.clickWithTrigger {
            onBackPressed()
        }
        ApiManager.getApi().getLuckyWheel()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                wheelLotteryModel = it
                // An empty item is inserted at position 4 before the list goes to the wheel view.
                // The list must already hold at least four items for this index to be valid.
                it.itemList?.add(4, LotteryItemList())
                view?.findViewById<LotteryGameView>(R.id.lottery_view)?.setPrizeEntities(wheelLotteryModel?.itemList)
                view?.findViewById<LotteryGameView>(R.id.lottery_view)?.drawFrame()
                // The flipper is stopped and emptied first so that a reload does not add a second
                // copy of the notices.
                view?.findViewById<ViewFlipper>(R.id.mViewFlipper)?.stopFlipping()
                view?.findViewById<ViewFlipper>(R.id.mViewFlipper)?.removeAllViews()
                wheelLotteryModel?.noticeList?.forEach { value: NoticeList ->
                    context?.let { ctx ->
                        val textView = TextView(ctx)
                        textView.setPadding(
                            DensityUtils.dp2px(15f),
                            DensityUtils.dp2px(5f),
                            DensityUtils.dp2px(15f),
                            DensityUtils.dp2px(5f)
                        )
                        textView.text = value.desc

                        // Loading a font with getFont needs API 26, so older devices fall back to
                        // the system sans-serif.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            textView.typeface = resources.getFont(R.font.metropolis_medium)
                        } else {
                            textView.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
                        }
                        view?.findViewById<ViewFlipper>(R.id.mViewFlipper)?.addView(textView)
                    }
                }
                view?.findViewById<ViewFlipper>(R.id.mViewFlipper)?.startFlipping()
                // Reset before the branch; only countDownStart() below turns it off again.
                isStart = true
                wheelLotteryModel?.let { wheelLotteryModel ->
                    val countDown = wheelLotteryModel.countDown ?: 0L
                    // countDown is used as an absolute end time in epoch milliseconds. For
                    // example, an end time 90,000 ms after now gives a 90 s timer. Null or zero
                    // means there is no wait.
                    if (countDown != 0L) {
                        countDownStart(countDown - System.currentTimeMillis())
                    } else if (wheelLotteryModel.price == 0) {
                        view?.findViewById<TextView>(R.id.countdown)?.visibility = View.GONE
                        view?.findViewById<TextView>(R.id.free_tv)?.visibility = View.VISIBLE
                        view?.findViewById<LinearLayout>(R.id.coins_ll)?.visibility = View.GONE
                        view?.findViewById<ImageView>(R.id.draw_iv)?.setImageResource(R.drawable.lottery_game_draw_start)
                    } else if (wheelLotteryModel.price ?: 0 > 0) {
                        view?.findViewById<TextView>(R.id.countdown)?.visibility = View.GONE
                        view?.findViewById<TextView>(R.id.free_tv)?.visibility = View.GONE
                        view?.findViewById<LinearLayout>(R.id.coins_ll)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.coins_tv)?.text = wheelLotteryModel.price.toString()
                        view?.findViewById<ImageView>(R.id.draw_iv)?.setImageResource(R.drawable.lottery_game_draw_start)
                    } else {
                        view?.findViewById<TextView>(R.id.countdown)?.visibility = View.GONE
                        view?.findViewById<TextView>(R.id.free_tv)?.visibility = View.GONE
                        view?.findViewById<LinearLayout>(R.id.coins_ll)?.visibility = View.GONE
                        view?.findViewById<ImageView>(R.id.draw_iv)?.setImageResource(R.drawable.lottery_game_draw_not_start)
                    }
                }
            }, {
                it.message?.let { msg ->
                    ToastUtils.show(msg)
                }
            }, {
            }, {
                // The subscription is kept in the base fragment's compositeDisposable, if one
                // exists.
                compositeDisposable?.add(it)
            })
        view?.findViewById<ImageView>(R.id.draw_iv)?.clickWithTrigger {
            if (isStart) {
                wheelLotteryModel?.let { wheelLotteryModel ->
                    if (CommonConfig.getInstance().getPageSize() >= (wheelLotteryModel.price ?: 0)) {
                        startGame()
                    } else {
                        buyCoins("", "lotter_game")
                    }
                }
            }
        }
        view?.findViewById<LotteryGameView>(R.id.lottery_view)
            ?.setOnTransferWinningListener {
                // The hint popup appears one second after the winning callback, and isClickStart
                // is cleared only then, so close() stays blocked until the hint is shown.
                ThreadUtils.postDelayed({
                activity?.let { activity ->
                    isClickStart = false
                    PopuWindowsHint.showHint(activity, it)
                }
                }, 1000)
            }
    }

    /**
     * True from a granted spin until the delayed winning hint; close() does nothing while it is
     * set.
     */
    var isClickStart = false

    private fun startGame() {
        // A second tap while an order request is still pending is ignored.
        if (isOrder) {
            return
        }
        isOrder = true
        ApiManager.getApi().getLuckyWheelOrder()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ luckyWheelOrderResponse ->
                isOrder = false
                // Code 0 is success; any other code shows the server's msg if one is present.
                if (luckyWheelOrderResponse.code == 0) {
                    // 成功
                    val responseData = luckyWheelOrderResponse.data
                    // The model is updated from the reply so later draw taps and
                    // Countdown.onFinish() use the new price and wait time.
                    responseData?.let { data ->

                        wheelLotteryModel?.price = data.price
                        wheelLotteryModel?.countDown = data.countDown

                        // Only a positive end time starts a timer; the wheel still spins for this
                        // order either way.
                        data.countDown?.let { countDown ->
                            if (countDown > 0) {
                                countDownStart(countDown - System.currentTimeMillis())
                            }
                        }

                        data.luckyWheelBean?.let { lotteryItem ->
                            isClickStart = true
                            // setLottery() receives the target item id before start(), so the spin
                            // ends on the item the server chose.
                            view?.findViewById<LotteryGameView>(R.id.lottery_view)?.setLottery(lotteryItem.id!!.toLong())
                            view?.findViewById<LotteryGameView>(R.id.lottery_view)?.start()
                            val jsonObject = JSONObject()
                            try {
                                // The analytics event carries the item id. A JSON failure is
                                // printed and does not stop the spin.
                                jsonObject.put(LogKeys.lotteryId(), lotteryItem.id)
                                EventReporter.getInstance().reportEvent(SensorsLogSender.Events.lottery, jsonObject)
                            } catch (e: Exception){
                                e.printStackTrace()
                            }

                        }
                    }
                } else {
                    // 失败
                    luckyWheelOrderResponse.msg?.let {
                        ToastUtils.show(it)
                    }
                }
            }, {
                // An error only releases the order lock; no message is shown.
                isOrder = false
            }, {
            }, {
                compositeDisposable?.add(it)
            })
    }

    /**
     * Set while getLuckyWheelOrder() is pending, and cleared on both success and error.
     */
    var isOrder = false

    fun buyCoins(btnStr: String, buyReason: String) {
        activity?.let {
            // Opens the purchase dialog with fixed defaults, passing btnStr and buyReason through.
            // It does nothing when the fragment has no activity.
            ViewUtils.showBuyVipAndCoinsWithDefaults(1, 0, btnStr, "", "", buyReason, "0", "", "", "", 0, true, null, it)
        }
    }

    fun close() {
        // Closing is refused during a spin so the winning hint is not lost.
        if (isClickStart) {
            return
        }
        // fragment的关闭方法
        view?.findViewById<LotteryGameView>(R.id.lottery_view)?.shutdown()
        CommonConfig.getInstance().setHasFreeGift(false)
        stopCountDown()
        // The fragment is removed at once, then its host container is taken out of the parent that
        // show() added it to.
        activity?.let { supportFragmentManager ->
            supportFragmentManager.supportFragmentManager.beginTransaction()?.remove(this)?.commitNowAllowingStateLoss()
        }
        container?.let {
            (it.parent as ViewGroup).removeView(it)
        }

        // Nulling container makes later onBackPressed() calls return false and lets the next
        // show() build a new host.
        container = null
    }
    
    companion object {
        @JvmStatic
        fun newInstance(): LotteryGameFragment {
            return LotteryGameFragment()
        }
    }

    /**
     * Returns whether the back press was consumed, which happens only while a host created by
     * show() exists.
     */
    fun onBackPressed(): Boolean {
        if (container != null) {
            close()
            return true // 表示事件已被处理
        } else {
            return false // 表示事件未被处理
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        /**
         * 转盘布局
         */
        return inflater.inflate(R.layout.dialog_lottery_game, container, false)
    }

    /**
     * The timer holds a reference to the fragment, so it is cancelled here to stop ticks after
     * destroy.
     */
    override fun onDestroy() {
        stopCountDown()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Sets the free-gift flag, creates the host once and adds it to brotherView's parent, then
     * replaces whatever is in that id with this fragment. The commit runs at once instead of being
     * queued.
     */
    fun show(parentActivity: FragmentActivity, brotherView: View) {

        /**
         * 添加转盘功能
         */

        CommonConfig.getInstance().setHasFreeGift(true)

        // A repeat call reuses the existing host instead of adding a second one.
        if (container == null) {
            container = ConstraintLayout(parentActivity).apply {
                id = R.id.lottery_game_fragment_parent
            }
            // 将容器添加到该布局
            (brotherView.parent as? ViewGroup)?.addView(container)
        }
        // 显示Fragment
        parentActivity.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.beginTransaction()?.replace(R.id.lottery_game_fragment_parent, this)
                ?.commitNowAllowingStateLoss()
        }
    }


    /**
     * Cancels and drops the timer; a call with no timer does nothing.
     */
    fun stopCountDown() {
        if (countDown != null) {
            countDown?.cancel()
            countDown = null
        }
    }

    /**
     * Ticks once per second for time ms. It reaches the UI only through fragment.view, so ticks
     * after the view is gone change nothing.
     */
    class Countdown(time: Long, private val fragment: LotteryGameFragment): CountDownTimer(time, 1000) {

        override fun onTick(time: Long) {
            fragment.view?.findViewById<TextView>(R.id.countdown)?.text = TimeFormatter.formatMillis(time)
        }

        /**
         * Reopens draw taps and restores the price state. Unlike the load path, the last branch
         * leaves the draw image alone, so it keeps the not-started image set by countDownStart().
         */
        override fun onFinish() {
            fragment.isStart = true
            fragment.wheelLotteryModel?.let { wheelLotteryModel ->
                if (wheelLotteryModel.price == 0) {
                    fragment.view?.findViewById<TextView>(R.id.countdown)?.visibility = View.GONE
                    fragment.view?.findViewById<TextView>(R.id.free_tv)?.visibility = View.VISIBLE
                    fragment.view?.findViewById<LinearLayout>(R.id.coins_ll)?.visibility = View.GONE
                    fragment.view?.findViewById<ImageView>(R.id.draw_iv)?.setImageResource(R.drawable.lottery_game_draw_start)
                } else if (wheelLotteryModel.price ?: 0 > 0) {
                    fragment.view?.findViewById<TextView>(R.id.countdown)?.visibility = View.GONE
                    fragment.view?.findViewById<TextView>(R.id.free_tv)?.visibility = View.GONE
                    fragment.view?.findViewById<LinearLayout>(R.id.coins_ll)?.visibility = View.VISIBLE
                    fragment.view?.findViewById<TextView>(R.id.coins_tv)?.text = wheelLotteryModel.price.toString()
                    fragment.view?.findViewById<ImageView>(R.id.draw_iv)?.setImageResource(R.drawable.lottery_game_draw_start)
                } else {
                    fragment.view?.findViewById<TextView>(R.id.countdown)?.visibility = View.GONE
                    fragment.view?.findViewById<TextView>(R.id.free_tv)?.visibility = View.GONE
                    fragment.view?.findViewById<LinearLayout>(R.id.coins_ll)?.visibility = View.GONE
                }
            }
        }
    }

}
