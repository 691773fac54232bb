package com.example.other.liveroom

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.Logger
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.base.BasePayActivity
import com.example.config.model.Girl
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.JoinPartyResult
import com.example.config.model.liveroom.JoinUserInfo
import com.example.config.model.liveroom.UserInfo
import com.example.config.view.DividerItemDecoration
import com.example.config.view.RoundOutlineProvider
import com.example.other.R
import com.example.other.chat.ChatTipAdapter
import com.example.other.liveroom.adapter.MultJoinAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardHeightListener

// This part of LiveRoomActivity builds the multi-party join panel:
// its invite button, the join list and the callbacks from the join adapter.
// Members used here and declared in other parts:
//   val TAG: String
//   var inviteWaitSec: Long
//   private fun hideSingleLive()
//   fun initGiftPan(UserInfo, Int = ...)
//   fun showBuyPop(String, Int, Boolean, Boolean, String, String? = ...)
//   fun consumeCoin(coins: Int?, timeTextView: TextView, consumeCompleteAction: () -> Unit, showConsumeView: Boolean, consumeSecond: Int, fixDelayLen: Boolean)
//   fun partyFreeText(String): String
//   fun showConfirmConsumePopup(Girl)
// The companion object with LIVE_RECOMMEND_ITEM, LIVE_RECOMMEND_INPUT_CHANNEL,
// UNLOCK_TYPE_2 and UNLOCK_TYPE_3 is declared in other parts as well.
class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    lateinit var adapter: ChatTipAdapter
    private var chat_list: RecyclerView? = null

    private var enterLive: EnterLive? = null // 直播间对象
    private var girl: Girl? = null // 直播间女孩对象
    var consumeTimer: CountDownTimer? = null // 本地扣费定时器
    var inviteTime:CountDownTimer? = null

    /*****************多人视频的变量*******************************/
    var multRoomLiveId = 0    // 多人视频的id，用作api中的roomLiveId参数
    var coinsPerConnMin:Int = 0    // 组队视频每分钟的金币消耗量

    /**
     * Switches the room to the multi-party layout. It sets the background, the invite button with
     * its cooldown, and the join grid whose callbacks start or stop the local charge timer.
     */
    private fun initMultJoin() {
        findViewById<ConstraintLayout>(R.id.container_play_new)?.setBackgroundResource(R.drawable.mult_live_bg)
        findViewById<TextView>(R.id.audience_more)?.setBackgroundResource(R.drawable.live_room_mult_more_bg)
        (chat_list?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            topToBottom = R.id.mult_join_rv
            topMargin = DensityUtils.dp(10f)
            verticalBias = 1f
        }
        findViewById<ImageView>(R.id.mult_join_title)?.visibility = View.VISIBLE

        findViewById<TextView>(R.id.invite_tv)?.apply {
            visibility = View.VISIBLE
            ViewClickUtils.onClick(this){
                Logger.e(TAG,"invite")
                // While the timer is not running, only the hint is shown and no invite request is
                // sent.
                if (!CommonConfig.getInstance().isTimerRunning()) {
                    PopuWindowsHint.createHintPopup(
                        this@LiveRoomActivity,
                        this@LiveRoomActivity.resources.getString(R.string.pop_tips6),
                        onStartAction = { },
                        onEndAction = { },
                        colorCustom = false
                    )?.let {
                        // Failures while showing the popup are caught, so the click handler does
                        // not crash the activity.
                        try {
                            this@LiveRoomActivity.findViewById<ConstraintLayout>(R.id.container_play_new)?.let { it1 -> it.showAtView(it1) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return@onClick
                }
                // The button stays disabled until the response arrives. It is enabled again either
                // by the countdown's onFinish or right away when no wait time is returned.
                this.isEnabled = false
                ApiManager.api.partyInviteLive(multRoomLiveId).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe({
                    it.desc?.let { it1 ->
                        PopuWindowsHint.createHintPopup(
                            this@LiveRoomActivity, it1, onStartAction = {

                            }, onEndAction = {
                                if (it.code == -1){
                                    showBuyPop("",1,true,false,"")
                                }
                            }, colorCustom = false,
                            okString = if (it.code == -1) "Recharge" else this@LiveRoomActivity.resources.getString(R.string.ok)
                        )?.let {pop ->
                            try {
                                this@LiveRoomActivity.findViewById<ConstraintLayout>(R.id.container_play_new)?.let {
                                    pop.showAtView(it)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    if (it.nextInviteTime > 0){
                        inviteWaitSec = it.nextInviteTime
                        // Cancel any earlier invite countdown first, so two timers never decrement
                        // inviteWaitSec or reset the label at once.
                        inviteTime?.cancel()
                        // CountDownTimer takes milliseconds, so a nextInviteTime of 30 gives a
                        // 30000 ms timer ticking each second. onTick counts inviteWaitSec down by
                        // one, so the label shows 29s, 28s and so on.
                        inviteTime = object :CountDownTimer(1000 * inviteWaitSec,1000){
                            override fun onTick(p0: Long) {
                                inviteWaitSec--
                                findViewById<TextView>(R.id.invite_tv)?.text = inviteWaitSec.toString() + "s"
                            }
                            override fun onFinish() {
                                findViewById<TextView>(R.id.invite_tv)?.isEnabled = true
                                findViewById<TextView>(R.id.invite_tv)?.text = "invite"
                            }
                        }
                        inviteTime?.start()
                    }else{
                        findViewById<TextView>(R.id.invite_tv)?.isEnabled = true
                        findViewById<TextView>(R.id.invite_tv)?.text = "invite"
                    }
                }, {

                }, {

                }, {
                    // Registering the subscription lets it be disposed together with the
                    // activity's other requests.
                    compositeDisposable?.add(it)
                })
            }
        }

        findViewById<ImageView>(R.id.coin_iv)?.visibility = View.VISIBLE

        findViewById<RecyclerView>(R.id.mult_join_rv)?.apply {
            visibility = View.VISIBLE
            outlineProvider = RoundOutlineProvider(30f)
            clipToOutline = true // 背景也会被裁切
            // Hosts are laid out three per row.
            layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            addItemDecoration(
                    DividerItemDecoration(context,2,DensityUtils.dp(1f), resources.getColor(R.color.yellowText))
            )
            val multAdapter = MultJoinAdapter()
            // The adapter receives these values once, when the panel is built. multRoomLiveId and
            // coinsPerConnMin are copied as Int, so later changes to the activity fields, such as
            // the price set in onConnected, do not reach the adapter.
            multAdapter.compositeDisposable = compositeDisposable
            multAdapter.zegoMultRoomId = enterLive?.roomInfo?.roomId
            // With no host list, the grid starts empty instead of holding null.
            multAdapter.data = enterLive?.hostList ?: ArrayList()
            multAdapter.multRoomLiveId = multRoomLiveId
            multAdapter.coinsPerConnMin = coinsPerConnMin
            multAdapter.activity = this@LiveRoomActivity
            multAdapter.clickListener = object :MultJoinAdapter.JoinActionListener{
                override fun onConnected(timeTextView: TextView,bean:JoinUserInfo, joinPartyResult: JoinPartyResult) {
                    // A price of 0 marks a free connection. The time label then shows the free
                    // joinSec, a hint is shown, and consumeCoin still runs with showConsumeView
                    // and fixDelayLen set to true.
                    coinsPerConnMin = joinPartyResult.price
                    var free = false
                    if (joinPartyResult.price == 0) {
                        timeTextView.text = partyFreeText(TimeFormatter.formatSeconds(joinPartyResult.joinSec))
                        free = true
                        PopuWindowsHint.createHintPopup(
                                this@LiveRoomActivity,
                                resources.getString(R.string.pop_tips7,joinPartyResult.joinSec.toString()),
                                onStartAction = { },
                                onEndAction = { },
                                colorCustom = false
                        )?.let { pop ->
                            try {
                                findViewById<ConstraintLayout>(R.id.container_play_new)?.let { it1 ->
                                    pop.showAtView(it1)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                    // Charging starts for both free and paid connections. consumeSecond is the
                    // joinSec granted by the join result.
                    consumeCoin(
                            coinsPerConnMin,
                            timeTextView,
                            consumeCompleteAction = {
                                consumeTimer?.cancel()
                                PopuWindowsHint.createHintPopup(
                                        this@LiveRoomActivity,
                                        resources.getString(R.string.pop_tips8),
                                        onStartAction = { },
                                        onEndAction = { },
                                        okString = resources.getString(R.string.confirm),
                                        cancelString = resources.getString(R.string.cancel),
                                        colorCustom = true
                                )?.let { pop ->
                                    try {
                                        findViewById<ConstraintLayout>(R.id.container_play_new)?.let { it1 ->
                                            pop.showAtView(it1)
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            },
                            showConsumeView = free,
                            consumeSecond = joinPartyResult.joinSec,
                            fixDelayLen = free
                    )
                }

                override fun onGiftBoxSelected(userInfo: UserInfo) {
                    initGiftPan(userInfo)
                }

                override fun onCallSelected(girl: Girl) {
                    showConfirmConsumePopup(girl)
                }

                override fun onJoinError(joinPartyResult: JoinPartyResult) {
                    PopuWindowsHint.createHintPopup(
                        this@LiveRoomActivity,
                        joinPartyResult.desc ?: "",
                        onStartAction = { },
                        onEndAction = { showBuyPop("",1,true,false,"") },
                        hideTimer = true,
                        colorCustom = false,
                        cancelString = resources.getString(R.string.pop_tips9)
                    )?.let { pop ->
                        try {
                            findViewById<ConstraintLayout>(R.id.container_play_new)?.let { it1 ->
                                pop.showAtView(it1)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onStopPush() {
                    // The local charge timer is stopped when the adapter reports that pushing has
                    // stopped.
                    consumeTimer?.cancel()
                }

            }
            adapter = multAdapter
        }
        // The single-host views are hidden only after the multi-party panel is set up.
        hideSingleLive()
    }

}
