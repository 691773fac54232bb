/*
 * Drives a slot-machine spin from the reel RecyclerView's scroll state for one TigerRes result.
 * Any non-idle state starts the spin effects and locks the start button; the idle state stops the
 * spin sound, draws winning lines, unlocks the button, stores the new coin balance and starts at
 * most one celebration animation. It then decides what follows from the fragment's shared fields:
 * numberAnimation for line wins, or, while status is 1 or 2, another toRun posted one second later
 * when spins remain. When status is not 1, the button stays locked while a celebration is shown.
 */
package com.example.config.tiger

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.model.tiger.TigerRes
import com.hwangjr.rxbus.RxBus
import com.tencent.qgame.animplayer.AnimView
import com.yy.mobile.rollingtextview.RollingTextView
import app.constants.LuckyGiftNames
import app.constants.SoundEffects

class TigerScrollStateListener internal constructor(
    private val fragment: TigerFragment,
    private val tigerRes: TigerRes
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only SCROLL_STATE_IDLE counts as a stop; dragging and settling both take the else
        // branch.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) { //滚动停止
            fragment.soundPauseOne(SoundEffects.getSpinSound())
            fragment.playAdds = 0
            val lineList = arrayListOf<Int>()
            tigerRes.data.luckyLines?.takeIf { it.size > 0 }?.let {
                for (i in 0 until it.size) {
                    val lunumber = it[i]
                    lineList.add(lunumber.lineNum + 1)
                }
                if (lineList.size > 0) {
                    fragment.requireView().findViewById<TigerLineView>(R.id.tigerLineView)?.setNewLines(lineList)
                }
            } ?: run {
                fragment.requireView().findViewById<TigerLineView>(R.id.tigerLineView)?.clearLines()
            }
            // The button is unlocked here and locked again by a celebration branch below when
            // status is not 1.
            fragment.isStart = false
            fragment.requireView().findViewById<AppCompatButton>(R.id.startBtn)?.isEnabled = true
            fragment.requireView().findViewById<AppCompatButton>(R.id.startBtn)?.isClickable = true
            // Celebration branches are exclusive: plain win needs bigAwards and bigWin false and
            // no free-spin indexes, big win needs bigWin true and no indexes, big award needs
            // bigAwards true, and free spin needs indexes present with bigAwards false, so at most
            // one starts av_win.
            if (tigerRes.data.totalAwards > 0 && tigerRes?.data?.bigAwards == false && tigerRes?.data?.bigWin == false && (tigerRes.data?.freeSpinIndexes?.size
                    ?: 0) <= 0) { //中奖飘分
                fragment.requireView().findViewById<TextView>(R.id.winCoinNum)?.text = tigerRes.data.totalAwards.toString()
                if (fragment.status != 1) {
                    fragment.requireView().findViewById<AppCompatButton>(R.id.startBtn)?.isEnabled = false
                    fragment.requireView().findViewById<AppCompatButton>(R.id.startBtn)?.isClickable = false
                }
                // A running av_win animation is left alone; the award number above is still
                // written.
                if (fragment.requireView().findViewById<AnimView>(R.id.av_win)?.isRunning() == false) {
                    fragment.totalBigAwards = tigerRes.data.totalAwards
                    fragment.currentMp4Type = LuckyGiftNames.getWinMp4()
                    fragment.showAnim(LuckyGiftNames.getWinMp4())
                    fragment.playSound(SoundEffects.getWinSound())
                }
            }
            // The value is compared through getCoinBalance and stored through setCoinBalance.
            // UPDATE_TASK fires only on change, carrying the re-read value as text.
            if (CommonConfig.getInstance().getCoinBalance() != tigerRes.data.coins) {
                CommonConfig.getInstance().setCoinBalance(tigerRes.data.coins)
                RxBus.get().post("UPDATE_TASK", CommonConfig.getInstance().getCoinBalance().toString())
            }
            // totalCoins is read back through getCoinBalance, so it matches what was stored; a
            // null lap total shows as 0.
            fragment.totalCoins = CommonConfig.getInstance().getCoinBalance()
            fragment.requireView().findViewById<NumberAnimTextView>(R.id.userCoinNumTotal)?.text = fragment.totalCoins.toString()
            fragment.requireView().findViewById<RollingTextView>(R.id.tv_lap_coin_total)?.setText((CommonConfig.getInstance().getLapCoinTotal()?:0).toString())
            if (tigerRes?.data?.bigWin == true && tigerRes?.data?.bigAwards == false && (tigerRes.data?.freeSpinIndexes?.size
                    ?: 0) <= 0) { //大赢家
                if (fragment.status != 1) {
                    fragment.requireView().findViewById<AppCompatButton>(R.id.startBtn)?.isEnabled = false
                    fragment.requireView().findViewById<AppCompatButton>(R.id.startBtn)?.isClickable = false
                }
                if (fragment.requireView().findViewById<AnimView>(R.id.av_win)?.isRunning() == false) {
                    fragment.totalBigAwards = tigerRes.data.totalAwards
                    fragment.currentMp4Type = LuckyGiftNames.getBigWinMp4()
                    fragment.showAnim(LuckyGiftNames.getBigWinMp4())
                    fragment.playSound(SoundEffects.getBigWinSound())
                }
            }
            if (tigerRes?.data?.bigAwards == true) { //超级大赢家
                if (fragment.status != 1) {
                    fragment.requireView().findViewById<AppCompatButton>(R.id.startBtn)?.isEnabled = false
                    fragment.requireView().findViewById<AppCompatButton>(R.id.startBtn)?.isClickable = false
                }
                if (fragment.requireView().findViewById<AnimView>(R.id.av_win)?.isRunning() == false) {
                    fragment.totalBigAwards = tigerRes.data.totalAwards
                    fragment.currentMp4Type = LuckyGiftNames.getBigAwardMp4()
                    fragment.showAnim(LuckyGiftNames.getBigAwardMp4())
                    fragment.playSound(SoundEffects.getBigAwardSound())
                }
            }
            // Unlike the other celebration branches, this one leaves totalBigAwards unchanged.
            if (tigerRes.data.freeTimes > 0 && (tigerRes.data?.freeSpinIndexes?.size
                    ?: 0) > 0 && tigerRes?.data?.bigAwards == false) {
                if (fragment.status != 1) {
                    fragment.requireView().findViewById<AppCompatButton>(R.id.startBtn)?.isEnabled = false
                    fragment.requireView().findViewById<AppCompatButton>(R.id.startBtn)?.isClickable = false
                }
                if (fragment.requireView().findViewById<AnimView>(R.id.av_win)?.isRunning() == false) {
                    fragment.currentMp4Type = LuckyGiftNames.getFreeSpinMp4()
                    fragment.showAnim(LuckyGiftNames.getFreeSpinMp4())
                    fragment.playSound(SoundEffects.getFreeSpinSound())
                }
            }
            // Line wins without free spins go to numberAnimation and skip the continuation branch,
            // but the status 2 block below still runs.
            if (lineList.size > 0 && tigerRes.data.freeTimes == 0) {
                fragment.numberAnimation(tigerRes)
            } else if (fragment.status == 1) {
                // autoTimes drops before the test, so autoTimes 1 ends auto spinning after this
                // spin unless freeTimes is positive, while 3 becomes 2 and continues.
                fragment.autoTimes -= 1
                if (fragment.autoTimes > 0 || tigerRes.data.freeTimes > 0) {
                    // While av_win is visible the next spin is only flagged through isNextRun
                    // instead of being posted.
                    if (fragment.requireView().findViewById<AnimView>(R.id.av_win)?.visibility == View.VISIBLE) {
                        fragment.isNextRun = true //记录需要继续转动
                    } else {
                        fragment.activity?.let {
                            if (!it.isDestroyed) {
                                // The runnable does nothing if isStop is set by the time it runs
                                // one second later; otherwise it calls toRun and clears
                                // runRunnable.
                                fragment.runRunnable = Runnable {
                                    if (fragment.isStop) {
                                        return@Runnable
                                    }
                                    fragment.toRun()
                                    fragment.runRunnable = null
                                }
                                ThreadUtils.postDelayed(fragment.runRunnable!!, 1000L)
                            }
                        }
                    }
                } else {
                    // Status becomes 2 here, so the block below also runs in this call and, with
                    // freeTimes not positive, reaches enable.
                    fragment.status = 2
                    fragment.enable()
                    fragment.requireView().findViewById<AppCompatButton>(R.id.startBtn)?.setBackgroundResource(R.drawable.tiger_spin_bg)
                    fragment.requireView().findViewById<AppCompatButton>(R.id.startBtn)?.text = fragment.getString(R.string.spin)
                }
            }
            // With status 2 and free spins left, the next spin is flagged or posted and the method
            // returns early, skipping enable; otherwise the controls are enabled.
            if (fragment.status == 2) {
                if (tigerRes.data.freeTimes > 0) {
                    fragment.activity?.let {
                        if (!it.isDestroyed) {
                            fragment.requireView().findViewById<AnimView>(R.id.av_win)?.let {
                                if (it.visibility == View.VISIBLE) {
                                    fragment.isNextRun = true //记录需要继续转动
                                    return
                                }
                            }
                            fragment.runRunnable = Runnable {
                                if (fragment.isStop) {
                                    return@Runnable
                                }
                                fragment.toRun()
                                fragment.runRunnable = null
                            }
                            ThreadUtils.postDelayed(fragment.runRunnable!!, 1000L)
                            return
                        }
                    }
                }
                fragment.enable()
            }
        } else { //开始滚动
            // Starting marks isStart and locks the button until the idle branch unlocks it.
            fragment.playSound(SoundEffects.getSpinSound())
            fragment.isStart = true
            fragment.requireView().findViewById<AppCompatButton>(R.id.startBtn)?.isEnabled = false
            fragment.requireView().findViewById<AppCompatButton>(R.id.startBtn)?.isClickable = false
        }
    }
}
