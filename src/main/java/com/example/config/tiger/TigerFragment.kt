/*
 * Runs a five-reel, three-row slot machine screen that is placed inside another activity's layout.
 * A spin request goes to the network, its fifteen result symbols are split into five reel lists,
 * the reels scroll to a fixed position, and then winning cells, free-spin cells and win videos are
 * animated. Shared state decides what may run next: status (1 during auto spin, 2 when idle),
 * autoTimes, freeTimes, isStart while a spin request is open, isStop while stopped, and isNextRun
 * when a queued auto spin waits for a win animation. Auto spins after the first are chained by
 * posting toRun through ThreadUtils.
 */
package com.example.config.tiger

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.FileCacheDirs
import com.example.config.MediaFileManager
import com.example.config.PreferenceStore
import com.example.config.clickWithTrigger
import com.example.config.ViewUtils
import com.example.config.base.SlotSoundManager
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.ConsumeLogModel
import com.example.config.model.tiger.TigerBody
import com.example.config.model.tiger.TigerRes
import com.example.config.view.BuyEasyCoinsPopupNew
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import com.yy.mobile.rollingtextview.RollingTextView
import com.yy.mobile.rollingtextview.strategy.Direction
import analytics.SensorsLogReporter
import analytics.UserSession
import api.ApiManager
import app.constants.GameType
import app.constants.GenderPreferenceKeys
import app.constants.LuckyGiftNames
import app.constants.PreferenceKeyNames
import app.constants.SoundEffects
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.yy.mobile.rollingtextview.strategy.Strategy
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener

/**
 * 老虎机
 */
class TigerFragment : BaseJavisFragment() {

    /**
     * Auto spins still to play: set by autoRun, counted down in numberAnimation and set to zero in
     * toRun when coins run out.
     */
    internal var autoTimes: Int = 0
    /**
     * Purchase popup from the latest showBuyPop call.
     */
    var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null
    /**
     * Host view made by show and added next to the given sibling; while it is non-null,
     * onBackPressed closes the fragment.
     */
    var container: ConstraintLayout? = null

    /**
     * Page name passed to show and copied into each consumption log that toRun sends.
     */
    var consumption_previous_page: String? = null
    /**
     * 免费次数
     */
    private var freeTimes: Int = 0
    /**
     * 下一局是否等待播放金额动画结束后播放下一局
     */
    var isNextRun = false//下一局是否等待播放金额动画结束后播放下一局
    /**
     * True from the moment toRun opens a spin request, and toRun returns early while it is set. It
     * is cleared on an empty response, on a request error or in onDestroyView.
     */
    internal var isStart = false
    /**
     * Set in onStop and onDestroyView and cleared in onStart. Delayed runnables check it, so no
     * spin, coin sound or coin text starts while the fragment is stopped.
     */
    internal var isStop: Boolean = false
    private var mediaPlayer: MediaPlayer? = null
    private val disposables = CompositeDisposable()
    /**
     * Index of numInt in slotGameBetCoinList, moved by the numL and numR buttons and by picks from
     * the bet list.
     */
    private var numPosition: Int = 0
    /**
     * Adapter position every reel scrolls to on each spin; start sets it to 62.
     */
    internal var playAdds: Int = 0
    /**
     * Pending delayed toRun call, kept so that startBtn and onDestroyView can remove it from
     * ThreadUtils.
     */
    var runRunnable: Runnable? = null
    private var tigerBetAdapter: TigerBetAdapter? = null
    private var tigerBody: TigerBody? = null
    /**
     * 中大奖总金额
     */
    var totalBigAwards: Int = 0
    /**
     * Coin balance read from CommonConfig.instance.pageSize in onViewCreated and on the
     * UPDATE_TASK event. A spin needs numInt not above it unless free spins remain.
     */
    internal var totalCoins: Int = 0

    /**
     * Page name handed to the purchase popup.
     */
    private val pageUrl: String = "slotPage"
    /**
     * 下注金额
     */
    private var numInt: Int = CommonConfig.instance.roomStatus?.slotGameDefaultBetCoins ?: 2
    /**
     * 下注金额列表
     */
    private var slotGameBetCoinList: ArrayList<Int> = arrayListOf(2, 4, 10, 20, 50, 100)
    /**
     * 线数
     */
    private var lineNumInt: Int = 10//线数
    /**
     * 1 while auto spin runs and 2 when idle. startBtn uses it to choose between stopping auto
     * spin and playing one spin.
     */
    internal var status = 2
    /**
     * Per-reel symbol lists refilled by processDatas, c1Datas for reel c1 through c5Datas for reel
     * c5.
     */
    private val c1Datas = ArrayList<String>()
    private val c2Datas = ArrayList<String>()
    private val c3Datas = ArrayList<String>()
    private val c4Datas = ArrayList<String>()
    private val c5Datas = ArrayList<String>()
    /**
     * Reel views c1 to c5 in order, filled in onViewCreated; cDatas, cAdapters and layoutManagers
     * use the same index order.
     */
    private val cViews = ArrayList<RecyclerView>()
    private val cDatas = ArrayList<MutableList<String>>()
    private val cAdapters = ArrayList<TigerAdapter?>()
    /**
     * animation reads the first visible position from these to find which on-screen child holds a
     * given row.
     */
    private val layoutManagers = ArrayList<ScrollSpeedLinearLayoutManger?>()
    /**
     * Analytics fallback values saved by showBuyPop before it overwrites them; they are restored
     * and emptied when the popup is dismissed.
     */
    var rechargeTriggerPageBackup = ""
    var rechargePreviousPageBackup = ""

    /**
     * Name of the win video now playing. The AnimView callbacks use it to pick the sound to stop
     * and the timing of the coin text.
     */
    var currentMp4Type = ""

    /**
     * Taken from the PARAM_GIRL_ID argument in onCreate and sent with each spin request.
     */
    var girlId: String = ""

    /**
     * True while the bet options list is hidden; each ll_bet click flips it.
     */
    private var betFold: Boolean = true
    /**
     * Toggled by sound_button and checked by playSound and updateSoundState.
     */
    private var isSoundOpen = true

    /**
     * Plays the scale animation on one grid cell given as a string index 0–14. The index modulo 5
     * picks reel c1 to c5. Keys 0–4 take the child at offset 2 from the first visible position,
     * 5–9 offset 1 and 10–14 offset 0, because processDatas stores each column from its highest
     * index down. Example: key "7" is reel c3 at offset 1, so with first visible position 60 it
     * animates child (60 + 1) % 3 = 1. Other keys do nothing, and the !! lookups need the layout
     * managers that onResume adds.
     */
    private fun animation(key: String) {
        val shake = AnimationUtils.loadAnimation(activity, R.anim.tiger_img_scalse)
        when (key) {
            "0" -> {
                requireView().findViewById<RecyclerView>(R.id.c1)
                    ?.getChildAt((layoutManagers[0]!!.findFirstVisibleItemPosition() + 2) % 3)
                    ?.startAnimation(shake)
            }

            "1" -> {
                requireView().findViewById<RecyclerView>(R.id.c2)
                    ?.getChildAt((layoutManagers[1]!!.findFirstVisibleItemPosition() + 2) % 3)
                    ?.startAnimation(shake)
            }

            "2" -> {
                requireView().findViewById<RecyclerView>(R.id.c3)
                    ?.getChildAt((layoutManagers[2]!!.findFirstVisibleItemPosition() + 2) % 3)
                    ?.startAnimation(shake)
            }

            "3" -> {
                requireView().findViewById<RecyclerView>(R.id.c4)
                    ?.getChildAt((layoutManagers[3]!!.findFirstVisibleItemPosition() + 2) % 3)
                    ?.startAnimation(shake)
            }

            "4" -> {
                requireView().findViewById<RecyclerView>(R.id.c5)
                    ?.getChildAt((layoutManagers[4]!!.findFirstVisibleItemPosition() + 2) % 3)
                    ?.startAnimation(shake)
            }

            "5" -> {
                requireView().findViewById<RecyclerView>(R.id.c1)
                    ?.getChildAt((layoutManagers[0]!!.findFirstVisibleItemPosition() + 1) % 3)
                    ?.startAnimation(shake)
            }

            "6" -> {
                requireView().findViewById<RecyclerView>(R.id.c2)
                    ?.getChildAt((layoutManagers[1]!!.findFirstVisibleItemPosition() + 1) % 3)
                    ?.startAnimation(shake)
            }

            "7" -> {
                requireView().findViewById<RecyclerView>(R.id.c3)
                    ?.getChildAt((layoutManagers[2]!!.findFirstVisibleItemPosition() + 1) % 3)
                    ?.startAnimation(shake)
            }

            "8" -> {
                requireView().findViewById<RecyclerView>(R.id.c4)
                    ?.getChildAt((layoutManagers[3]!!.findFirstVisibleItemPosition() + 1) % 3)
                    ?.startAnimation(shake)
            }

            "9" -> {
                requireView().findViewById<RecyclerView>(R.id.c5)
                    ?.getChildAt((layoutManagers[4]!!.findFirstVisibleItemPosition() + 1) % 3)
                    ?.startAnimation(shake)
            }

            "10" -> {
                requireView().findViewById<RecyclerView>(R.id.c1)
                    ?.getChildAt(layoutManagers[0]!!.findFirstVisibleItemPosition() % 3)
                    ?.startAnimation(shake)
            }

            "11" -> {
                requireView().findViewById<RecyclerView>(R.id.c2)
                    ?.getChildAt(layoutManagers[1]!!.findFirstVisibleItemPosition() % 3)
                    ?.startAnimation(shake)
            }

            "12" -> {
                requireView().findViewById<RecyclerView>(R.id.c3)
                    ?.getChildAt(layoutManagers[2]!!.findFirstVisibleItemPosition() % 3)
                    ?.startAnimation(shake)
            }

            "13" -> {
                requireView().findViewById<RecyclerView>(R.id.c4)
                    ?.getChildAt(layoutManagers[3]!!.findFirstVisibleItemPosition() % 3)
                    ?.startAnimation(shake)
            }

            "14" -> {
                requireView().findViewById<RecyclerView>(R.id.c5)
                    ?.getChildAt(layoutManagers[4]!!.findFirstVisibleItemPosition() % 3)
                    ?.startAnimation(shake)
            }
        }
    }

    /**
     * Starts an auto run of the given count. The coin check blocks only when no free spins remain
     * and a single bet exceeds the balance. With numInt 10, times 50 and totalCoins 30, 500 > 30
     * holds but 10 > 30 does not, so the run starts. With numInt 50, the toast and the purchase
     * popup appear instead.
     */
    private fun autoRun(times: Int) {
        if (freeTimes == 0 && numInt * times > totalCoins && numInt > totalCoins) {
            val string = resources.getString(R.string.no_enough_coin)
            ToastUtils.show(string)
            showBuyPop()
            return
        }
        // Closes the count picker, switches to auto mode and shows the stop label on the start
        // button before the first spin.
        requireView().findViewById<LinearLayout?>(R.id.autoTimesLayout)?.visibility = View.INVISIBLE
        autoTimes = times
        disable()
        status = 1
        requireView().findViewById<AppCompatButton?>(R.id.startBtn)
            ?.setBackgroundResource(R.drawable.tiger_spin_bg)
        requireView().findViewById<AppCompatButton?>(R.id.startBtn)?.text =
            getString(R.string.stop)
        toRun()
    }

    /**
     * Turns off the bet, help and auto controls during a spin or an auto run. The start button is
     * left alone so auto spin can still be stopped; enable reverses exactly these five controls.
     */
    private fun disable() {
        requireView().findViewById<Button?>(R.id.numL)?.isEnabled = false
        requireView().findViewById<Button?>(R.id.numR)?.isEnabled = false
        requireView().findViewById<ImageView?>(R.id.faq)?.isEnabled = false
        requireView().findViewById<Button?>(R.id.auto)?.isEnabled = false
        requireView().findViewById<LinearLayout?>(R.id.ll_bet)?.isEnabled = false
    }

    internal fun enable() {
        requireView().findViewById<Button?>(R.id.numL)?.isEnabled = true
        requireView().findViewById<Button?>(R.id.numR)?.isEnabled = true
        requireView().findViewById<ImageView?>(R.id.faq)?.isEnabled = true
        requireView().findViewById<Button?>(R.id.auto)?.isEnabled = true
        requireView().findViewById<LinearLayout?>(R.id.ll_bet)?.isEnabled = true
    }

    /**
     * Animates each cell listed in freeSpinIndexes of the response. A null response, null data, a
     * null list or an empty list animates nothing.
     */
    private fun freeAnimation(res: TigerRes?) {
        res?.let { body ->
            body.data?.let { data ->
                data.freeSpinIndexes?.let { ids ->
                    if (ids.isNotEmpty()) {
                        for (i in ids.indices) {
                            animation(ids[i].toString())
                        }
                    }
                }
            }
        }

    }

    /**
     * Fades the win amount text from opaque to transparent over duration ms. At the end it replays
     * the coin SVGA, plays the coin sound unless stopped and resets totalBigAwards. Then, on the
     * UI thread, it stops and hides the win video, hides the text and re-enables the start button.
     * The coin SVGA's finish callback in initView then starts any waiting auto spin.
     */
    internal fun hideBigAwardCoinAnim(bigAwardCoin: TextView?, duration: Long) {
        val alphaAnimator = ObjectAnimator.ofFloat(bigAwardCoin, "alpha", 1f, 0f)
        alphaAnimator.duration = duration

        alphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // stepToFrame(0, true) rewinds the coin SVGA and plays it again, so each win shows
                // it from the start.
                requireView().findViewById<SVGAImageView?>(R.id.normal_coin_get_anim)
                    ?.visibility = View.VISIBLE
                requireView().findViewById<SVGAImageView?>(R.id.normal_coin_get_anim)?.stepToFrame(0, true)
                if (!isStop) {
                    playSound(SoundEffects.soundCoin())
                }
                totalBigAwards = 0
                ThreadUtils.runOnUiThread {
                    requireView().findViewById<AnimView?>(R.id.av_win)?.stopPlay()
                    requireView().findViewById<AnimView?>(R.id.av_win)?.visibility = View.GONE
                    bigAwardCoin?.visibility = View.GONE
                    requireView().findViewById<AppCompatButton?>(R.id.startBtn)?.isEnabled = true
                    requireView().findViewById<AppCompatButton?>(R.id.startBtn)?.isClickable = true
                }
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        alphaAnimator.start()
    }

    /**
     * Sets up the win video view, muted and fitted to center, and ties its start and end to the
     * coin text animations and the auto spin chain.
     */
    private fun initAnimView() {
        requireView().findViewById<AnimView?>(R.id.av_win)?.let { animationView ->
            animationView.setMute(true)
            animationView.setScaleType(ScaleType.FIT_CENTER)
            animationView.setAnimListener(object : IAnimListener {
                override fun onVideoDestroy() {
                }

                override fun onFailed(index: Int, name: String?) {
                }

                override fun onVideoRender(index: Int, frameInfo: AnimConfig?) {
                    ThreadUtils.runOnUiThread {
                    }
                }

                override fun onVideoComplete() {
                    // Stops the sound that matches the video type; an unknown type gives an empty
                    // name.
                    val soundName = when (currentMp4Type) {
                        LuckyGiftNames.bigAward() -> SoundEffects.soundBig()
                        LuckyGiftNames.midAward() -> SoundEffects.soundMid()
                        LuckyGiftNames.smallAward() -> SoundEffects.soundSmall()
                        LuckyGiftNames.normalAward() -> SoundEffects.soundNormal()
                        else -> ""
                    }
                    soundPauseOne(soundName)
                    // For big, small and normal wins, the coin text chain started in onVideoStart
                    // re-enables the button and starts the next spin. So only other types, such as
                    // the mid award, finish here.
                    if (currentMp4Type != LuckyGiftNames.bigAward()
                        && currentMp4Type != LuckyGiftNames.smallAward()
                        && currentMp4Type != LuckyGiftNames.normalAward()) {
                        ThreadUtils.runOnUiThread {
                            requireView().findViewById<AnimView?>(R.id.av_win)?.visibility = View.GONE
                            requireView().findViewById<AppCompatButton?>(R.id.startBtn)?.isEnabled = true
                            requireView().findViewById<AppCompatButton?>(R.id.startBtn)?.isClickable = true
                        }
                        //等待中奖金额动画结束后再播放下一局
                        if (isNextRun) {
                            // Runs the spin that numberAnimation held back because this video was
                            // still showing. It fires 100 ms later unless the fragment is stopped.
                            runRunnable = Runnable {
                                if (!isStop) {
                                    toRun()
                                    runRunnable = null
                                }
                            }
                            ThreadUtils.postDelayed(runRunnable!!, 100)
                            isNextRun = false
                        }
                    }
                }

                override fun onVideoStart() {
                    ThreadUtils.runOnUiThread {
                        requireView().findViewById<AnimView?>(R.id.av_win)?.visibility = View.VISIBLE
                    }
                    // Each win level has its own coin text timing. For the big award, the text
                    // appears 3300 ms after the video starts and is fully shown at 4000 ms after a
                    // 700 ms fade-in. It then stays 3000 ms and fades out over 1000 ms. Small and
                    // normal awards start at once with shorter times, and the mid award shows no
                    // coin text.
                    when (currentMp4Type) {
                        LuckyGiftNames.bigAward() -> startShowCoinsAnim(
                            requireView().findViewById<TextView?>(R.id.big_award_coin_tv),
                            totalBigAwards,
                            3300,
                            700,
                            3000,
                            1000
                        )

                        LuckyGiftNames.smallAward() -> startShowCoinsAnim(
                            requireView().findViewById<TextView?>(R.id.big_award_coin_tv),
                            totalBigAwards,
                            0,
                            300,
                            2200,
                            500
                        )

                        LuckyGiftNames.normalAward() -> startShowCoinsAnim(
                            requireView().findViewById<TextView?>(R.id.normal_award_coin_tv),
                            totalBigAwards,
                            0,
                            300,
                            1700,
                            100
                        )
                    }
                }
            })
        }
    }

    /**
     * Copies the four win videos from assets into the GIFMP4 cache directory. Each file is named
     * after its award plus CommonConfig.instance.userKey, the name showAnim opens. Nothing is
     * copied while the fragment has no context.
     */
    private fun loadAnimFile() {
        val files = arrayOf(
            LuckyGiftNames.bigAward() + CommonConfig.instance.userKey,
            LuckyGiftNames.midAward() + CommonConfig.instance.userKey,
            LuckyGiftNames.smallAward() + CommonConfig.instance.userKey,
            LuckyGiftNames.normalAward() + CommonConfig.instance.userKey
        )
        context?.let { ctx ->
            MediaFileManager.copyAssetFiles(
                ctx, FileCacheDirs.dirFor("GIFMP4"), files, NoOpAction
            )
        }
    }

    /* 加载首页滚动用户的信息*/
    fun loadTopData() {
        // Sends the stored free-spin token, or an empty one if none is stored, with the request
        // for the top users strip and free-spin state.
        val gameToken = PreferenceStore.getDefault()
            .getString(PreferenceKeyNames.freeTokenKey(), "") ?: ""

        disposables.add(ApiManager.getApi()
            .getTigerTopData(gameToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value ->
                run {
                    // Any code other than 0 leaves the screen unchanged.
                    if (value.code == 0) {
                        //排行榜滚动数据
                        val noticeList = value.data?.noticeList
                        if (noticeList.isNullOrEmpty()) {
                            requireView().findViewById<ConstraintLayout?>(R.id.jackpot_top_users_layout)?.visibility = View.GONE
                        } else {
                            requireView().findViewById<ConstraintLayout?>(R.id.jackpot_top_users_layout)?.visibility = View.VISIBLE
                            // Joins every notice's content, each followed by a space, so contents
                            // "A" and "B" become "A B ".
                            var currentTopUsersData = ""
                            value.data?.noticeList?.let {
                                it.forEach { item ->
                                    currentTopUsersData += item.content
                                    currentTopUsersData += " "
                                }
                            }
                            requireView().findViewById<TextView?>(R.id.tv_jackpot_top_users)?.text = currentTopUsersData
                            requireView().findViewById<TextView?>(R.id.tv_jackpot_top_users)?.requestFocus()
                        }

                        //释放免费次数
                        value.data?.freeBetCount?.let {
                            // A free-spin count in the response replaces freeTimes; the counter
                            // label is shown only when the count is above zero.
                            freeTimes = value.data?.freeBetCount ?: 0
                            if (freeTimes > 0) {
                                requireView().findViewById<TextView?>(R.id.tv_freeTimes)?.text =
                                    "${getString(R.string.free_spin)}:  $freeTimes"
                                requireView().findViewById<TextView?>(R.id.tv_freeTimes)?.visibility = View.VISIBLE
                            }
                        }
                        value.data?.freeBetCoins?.let {
                            // When free spins remain, the bet is set to the free-spin stake and
                            // the bet list and auto button are disabled. A stake of 0, or no free
                            // spins, leaves the bet alone.
                            if (it > 0 && freeTimes > 0) {
                                numInt = value.data?.freeBetCoins ?: 0
                                requireView().findViewById<TextView?>(R.id.coinNum)?.text = numInt.toString()
                                refreshBetList()
                                requireView().findViewById<LinearLayout?>(R.id.ll_bet)?.isEnabled = false
                                requireView().findViewById<AppCompatButton?>(R.id.auto)?.isEnabled = false
                            }
                        }
                    }
                }
            }, { _ ->
                requireView().findViewById<ConstraintLayout?>(R.id.jackpot_top_users_layout)?.visibility = View.GONE
            }))
    }

    /**
     * Highlights the cells of each winning line and, in auto mode, decides the next step. Each
     * luckyElementsIndex is split on spaces and cut after its last non-empty token. "0 6 12 "
     * gives "0", "6", "12", "", so only the first three are animated; an all-blank string animates
     * nothing. The auto countdown sits inside the non-empty luckyLines check, so it runs only when
     * the response has a winning line.
     */
    internal fun numberAnimation(res: TigerRes) {
        if (res.data.luckyLines.size > 0) {
            for (i in res.data.luckyLines.indices) {
                val luckyElementsIndex = res.data.luckyLines[i].luckyElementsIndex
                val split = luckyElementsIndex.split(" ")
                val index = split.indexOfLast { it.isNotEmpty() }

                for (num in split.take(index + 1)) {
                    animation(num)
                }
            }

            // With autoTimes 10, this spin leaves 9 and queues the next toRun in 2000 ms. When the
            // count reaches 0, the screen returns to idle with the spin label.
            if (status == 1) {
                autoTimes--
                if (autoTimes > 0) {
                    if (activity?.isDestroyed == false) {
                        // If the win video is still on screen, the next spin waits. isNextRun is
                        // set, and the video or coin SVGA end callback posts toRun.
                        if (requireView().findViewById<AnimView?>(R.id.av_win)?.visibility
                            == View.VISIBLE
                        ) {
                            isNextRun = true
                            return
                        }
                        if (activity?.isDestroyed == false) {
                            runRunnable = Runnable {
                                if (!isStop) {
                                    toRun()
                                    runRunnable = null
                                }
                            }
                            ThreadUtils.postDelayed(runRunnable!!, 2000)
                        }
                        return
                    }
                }

                status = 2
                enable()
                requireView().findViewById<AppCompatButton?>(R.id.startBtn)
                    ?.setBackgroundResource(R.drawable.tiger_spin_bg)
                requireView().findViewById<AppCompatButton?>(R.id.startBtn)?.text =
                    getString(R.string.spin)
            }
        }
    }

    /**
     * Opens the rules popup over the whole window, anchored centered on the bet amount view. It is
     * focusable and closes on a tap on its content or outside it.
     */
    private fun openFAQ() {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.pop_tiger_tip, null)
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true)

        // The three free-spin labels are filled in code with fixed counts plus the localized free
        // spin text.
        view.findViewById<TextView>(R.id.free1).text = "-20 ${getString(R.string.free_spin)}"
        view.findViewById<TextView>(R.id.free2).text = "-15 ${getString(R.string.free_spin)}"
        view.findViewById<TextView>(R.id.free3).text = "-10 ${getString(R.string.free_spin)}"

        popupWindow.setOutsideTouchable(true)
        popupWindow.setClippingEnabled(false)
        popupWindow.setBackgroundDrawable(BitmapDrawable())

        view.setOnClickListener {
            popupWindow.dismiss()
        }
        if (!popupWindow.isShowing) {
            popupWindow.showAtLocation(requireView().findViewById<TextView?>(R.id.coinNum),
                Gravity.CENTER,
                0,
                0)
        }
    }

    /**
     * Plays a named effect through SlotSoundManager only while sound is on.
     */
    internal fun playSound(soundName: String) {
        if (isSoundOpen) {
            SlotSoundManager.getInstance().playByType(soundName)
        }
    }

    /**
     * Splits the flat result list, read five symbols per row, into the five reel lists and gives
     * them to the adapters. The loop runs from the last index to the first, so reel c1 gets
     * results 10, 5 and 0 in that order. Indexes above 14 are ignored, and a list shorter than 15
     * leaves some reels with fewer than three symbols.
     */
    private fun processDatas(res: TigerRes) {
        val results = res.data.results
        c1Datas.clear()
        c2Datas.clear()
        c3Datas.clear()
        c4Datas.clear()
        c5Datas.clear()
        for (i in cViews.indices) {
            // Empties the list each reel currently holds before refilling.
            cDatas[i].clear()
        }

        var size = results.size - 1
        while (size >= 0) {
            if (size == 0 || size == 5 || size == 10) {
                c1Datas.add(results[size])
            }
            if (size == 1 || size == 6 || size == 11) {
                c2Datas.add(results[size])
            }
            if (size == 2 || size == 7 || size == 12) {
                c3Datas.add(results[size])
            }
            if (size == 3 || size == 8 || size == 13) {
                c4Datas.add(results[size])
            }
            if (size == 4 || size == 9 || size == 14) {
                c5Datas.add(results[size])
            }
            size--
        }
        // cDatas is rebuilt to point at the five refilled lists, in the same order as cViews and
        // cAdapters.
        cDatas.clear()
        cDatas.add(c1Datas)
        cDatas.add(c2Datas)
        cDatas.add(c3Datas)
        cDatas.add(c4Datas)
        cDatas.add(c5Datas)

        for (j in cViews.indices) {
            cAdapters[j]?.setTigerPicIds(cDatas[j])
            // Puts each reel back at position 0 of its new list before start scrolls it.
            cViews[j]?.scrollToPosition(0)
        }
    }

    /**
     * Shows the win video view at once and starts playback of the cached file on a new thread. The
     * file is gifName plus CommonConfig.instance.userKey in the GIFMP4 cache directory, the name
     * loadAnimFile writes.
     */
    internal fun showAnim(gifName: String) {
        requireView().findViewById<AnimView?>(R.id.av_win)?.visibility = View.VISIBLE
        Thread  {
            val animFile =File(FileCacheDirs.dirFor("GIFMP4") + "/" + gifName + CommonConfig.instance.userKey)
            requireView().findViewById<AnimView?>(R.id.av_win)?.startPlay(animFile)
        }.start()
    }

    /**
     * 显示自动下注选项
     */
    private fun showAutoTimesChoose() {
        // Toggles the auto count panel. When opening, the panel takes the auto button's width. Its
        // top margin is set to the button's on-screen Y minus the panel's height from the last
        // layout pass, so the panel's bottom edge lands at that Y.
        if (requireView().findViewById<LinearLayout?>(R.id.autoTimesLayout)?.visibility == View.VISIBLE) {
            requireView().findViewById<LinearLayout?>(R.id.autoTimesLayout)?.visibility =
                View.INVISIBLE
        } else {
            requireView().findViewById<LinearLayout?>(R.id.autoTimesLayout)?.visibility =
                View.VISIBLE
            val autoTimesLayoutParams =
                requireView().findViewById<LinearLayout?>(R.id.autoTimesLayout)?.layoutParams as ConstraintLayout.LayoutParams
            autoTimesLayoutParams.width = requireView().findViewById<AppCompatButton>(R.id.auto).width

            val location = IntArray(2)
            requireView().findViewById<AppCompatButton?>(R.id.auto)?.getLocationOnScreen(location)
            val positionY = location[1]
            autoTimesLayoutParams.topMargin = positionY -
                    requireView().findViewById<LinearLayout>(R.id.autoTimesLayout).height

            requireView().findViewById<LinearLayout?>(R.id.autoTimesLayout)?.layoutParams = autoTimesLayoutParams
        }

    }

    /**
     * Shows the won amount after startDelay ms: it fades in over fadeIn ms, stays showDuration ms
     * and fades out over fadeOut ms.
     */
    private fun startShowCoinsAnim(bigAwardCoin: TextView?, coins: Int, startDelay: Long, fadeIn: Long, showDuration: Long, fadeOut: Long) {
        // isStop is checked when the delay ends, so a fragment stopped during the wait shows no
        // coin text.
        ThreadUtils.postDelayed({
            if (!isStop) showBigAwardCoinAnim(bigAwardCoin, coins, fadeIn, showDuration, fadeOut)
        }, startDelay)
    }

    /**
     * 显示大奖动画
     */
    private fun showBigAwardCoinAnim(bigAwardCoin: TextView?, coins: Int, startDelay: Long, showDuration: Long, showEndDelay: Long) {
        // startDelay is used as the fade-in length, since startShowCoinsAnim passes its fadeIn
        // here. HideCoinAnimListener receives showDuration and showEndDelay with this fragment and
        // the text view.
        bigAwardCoin?.visibility = View.VISIBLE
        bigAwardCoin?.text = "${coins}"

        val alphaAnimator = ObjectAnimator.ofFloat(bigAwardCoin, "alpha", 0f, 1f).apply {
            duration = startDelay
        }

        alphaAnimator.addListener(HideCoinAnimListener(
            showDuration,
            this,
            bigAwardCoin,
            showEndDelay
        ))

        alphaAnimator.start()
    }

    /**
     * Opens the coin purchase popup at the bottom of the window and swaps the analytics fallback
     * values while it is open. The current channel and function are saved only if no earlier save
     * is waiting. Then the function is set to the old channel and the channel to the current page.
     * Dismissing restores both and empties the backups. If the activity is finishing, the popup is
     * built but not shown, and any exception is printed and swallowed.
     */
    private fun showBuyPop() {
        if (rechargeTriggerPageBackup.isEmpty()) {
            rechargeTriggerPageBackup = SensorsLogReporter.getFallbackSourceChannel()
        }
        if (rechargePreviousPageBackup.isEmpty()) {
            rechargePreviousPageBackup = SensorsLogReporter.getFallbackFunction()
        }
        SensorsLogReporter.setFallbackFunction(SensorsLogReporter.getFallbackSourceChannel())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.currentPage())
        try {
            activity?.let { parentActivity ->
                buyVipAndCoinPopup = ViewUtils.createBuyVipAndCoinsPopupWithDefaults(
                    parentActivity,
                    pageUrl,
                    1,
                    0,
                    "",
                    ShowBuyPopClickCallBack(),
                    object : ViewUtils.PopDismissListener {
                        override fun onDismiss() {
                            if (rechargeTriggerPageBackup.isNotEmpty()) {
                                SensorsLogReporter.setFallbackSourceChannel(rechargeTriggerPageBackup)
                                rechargeTriggerPageBackup = ""
                            }
                            if (rechargePreviousPageBackup.isNotEmpty()) {
                                SensorsLogReporter.setFallbackFunction(rechargePreviousPageBackup)
                                rechargePreviousPageBackup = ""
                            }
                        }
                    },
                    ShowBuyPopBuyCallBack(),
                    "",
                    "",
                    "",
                    UserSession.currentPage(),
                    "",
                    "",
                    "",
                    "",
                    0
                )
                if (parentActivity.isFinishing || parentActivity.isDestroyed) {
                    return
                }
                buyVipAndCoinPopup?.showAtLocation(parentActivity.window.decorView,
                    Gravity.BOTTOM,
                    0,
                    0)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun soundPause() {
        SlotSoundManager.getInstance().pauseAll()
    }

    internal fun soundPauseOne(soundName: String) {
        SlotSoundManager.getInstance().stopByType(soundName)
    }

    /**
     * Starts the reel spin for a response already loaded by processDatas. It closes the bet list,
     * clears drawn lines and speeds up every layout manager. It then scrolls the reels to position
     * 62 one after another, each posted 5 ms after the previous, so c1 starts first and c5 last.
     */
    private fun start(res: TigerRes) {
        requireView().findViewById<RecyclerView?>(R.id.bet_options_rv)?.visibility = View.GONE
        betFold = true

        requireView().findViewById<TigerLineView?>(R.id.tigerLineView)?.clearLines()
        for (i in layoutManagers.indices) {
            layoutManagers[i]?.setSpeedFast()
        }
        playAdds = 62
        val rollPlayAdd = 5L
        requireView().findViewById<RecyclerView?>(R.id.c1)?.postDelayed({
            requireView().findViewById<RecyclerView?>(R.id.c1)
                ?.smoothScrollToPosition(playAdds)

            requireView().findViewById<RecyclerView?>(R.id.c2)?.postDelayed({
                requireView().findViewById<RecyclerView?>(R.id.c2)
                    ?.smoothScrollToPosition(playAdds)

                requireView().findViewById<RecyclerView?>(R.id.c3)?.postDelayed({
                    requireView().findViewById<RecyclerView?>(R.id.c3)
                        ?.smoothScrollToPosition(playAdds)

                    requireView().findViewById<RecyclerView?>(R.id.c4)?.postDelayed({
                        requireView().findViewById<RecyclerView?>(R.id.c4)
                            ?.smoothScrollToPosition(playAdds)

                        requireView().findViewById<RecyclerView?>(R.id.c5)?.postDelayed({
                            requireView().findViewById<RecyclerView?>(R.id.c5)
                                ?.smoothScrollToPosition(playAdds)

                            // Only the last reel carries the scroll listener, and old listeners
                            // are cleared first, so exactly one TigerScrollStateListener with this
                            // response watches each spin.
                            requireView().findViewById<RecyclerView?>(R.id.c5)
                                ?.clearOnScrollListeners()
                            requireView().findViewById<RecyclerView?>(R.id.c5)
                                ?.addOnScrollListener(TigerScrollStateListener(this, res))
                        }, rollPlayAdd)
                    }, rollPlayAdd)
                }, rollPlayAdd)
            }, rollPlayAdd)
        }, rollPlayAdd)

    }

    /**
     * Plays one spin. It stops early when no free spins remain and the bet exceeds the balance,
     * also ending auto mode, and it returns while a request is already open. A free spin sends the
     * stored free token; a paid spin logs the bet and its consumption and sends an empty token.
     */
    internal fun toRun() {
        disable()
        if (freeTimes == 0 && numInt > totalCoins) {
            val string = resources.getString(R.string.no_enough_coin)
            ToastUtils.show(string)
            showBuyPop()
            if (status == 1) {
                autoTimes = 0
                status = 2
                enable()
                requireView().findViewById<AppCompatButton?>(R.id.startBtn)
                    ?.setBackgroundResource(R.drawable.tiger_spin_bg)
                requireView().findViewById<AppCompatButton?>(R.id.startBtn)?.text =
                    getString(R.string.spin)
            }
            return
        }
        // disable has already run, so the controls stay off while the earlier spin finishes.
        if (isStart) {
            return
        }
        val gameToken = if (freeTimes > 0) {
            PreferenceStore.getDefault().getString(PreferenceKeyNames.freeTokenKey(), "") ?: ""
        } else {
            SensorsLogReporter.setSpinSlot(numInt.toString())
            ConsumeLogModel().apply {
                num = numInt
                source_channel = UserSession.currentPage()
                trigger_page = UserSession.currentPage()
                previous_page = consumption_previous_page
            }.also {
                SensorsLogReporter.reportConsumeLog(it)
            }
            ""
        }
        if (!isStart) {
            requireView().findViewById<ProgressBar?>(R.id.progressBar)?.visibility = View.VISIBLE
            requireView().findViewById<TextView?>(R.id.winCoinNum)?.text = "0"
            disposables.add(ApiManager.getApi()
                .slotMachineRoll(numInt, lineNumInt, gameToken, girlId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ value ->
                    run {
                        requireView().findViewById<ProgressBar?>(R.id.progressBar)?.visibility = View.GONE
                        // An empty or missing result list clears isStart so a later toRun can try
                        // again, and leaves the reels unchanged.
                        if (value == null || value.data == null || value.data.results == null || value.data.results.size <= 0) {
                            isStart = false
                            return@run
                        }
                        CommonConfig.instance.setHeartbeat(value.data.prizePool)
                        // Free spins left are stored with their new token in PreferenceStore,
                        // where loadTopData reads the token. With none left, the count becomes 0
                        // and the token is blanked.
                        if (value.data.freeTimes > 0) {
                            freeTimes = value.data.freeTimes
                            PreferenceStore.getDefault().apply {
                                putInt2(PreferenceKeyNames.freeTimesKey(),
                                    freeTimes)
                                putString(PreferenceKeyNames.freeTokenKey(),
                                    value.data.freeToken)
                            }
                            requireView().findViewById<TextView?>(R.id.tv_freeTimes)?.text =
                                "${getString(R.string.free_spin)}:  $freeTimes"
                            requireView().findViewById<TextView?>(R.id.tv_freeTimes)?.visibility = View.VISIBLE
                            freeAnimation(value)
                            requireView().findViewById<LinearLayout?>(R.id.ll_bet)?.isEnabled = false
                        } else {
                            freeTimes = 0
                            PreferenceStore.getDefault().apply {
                                putInt2(PreferenceKeyNames.freeTimesKey(),
                                    freeTimes)
                                putString(PreferenceKeyNames.freeTokenKey(),
                                    "")
                            }
                            requireView().findViewById<TextView?>(R.id.tv_freeTimes)?.visibility = View.GONE
                            // The bet list is enabled again only outside auto mode.
                            if (status != 1) {
                                requireView().findViewById<LinearLayout?>(R.id.ll_bet)?.isEnabled = true
                            }
                        }
                        processDatas(value)
                        start(value)
                    }
                }, { _ ->
                    isStart = false
                    requireView().findViewById<ProgressBar?>(R.id.progressBar)?.visibility = View.GONE
                }))

            // Set after the request is subscribed; the success branch above does not clear it.
            isStart = true
        }
    }

    /**
     * Shows the matching icon and then starts background music or pauses all slot sounds.
     */
    private fun updateSoundState() {
        if (isSoundOpen) {
            requireView().findViewById<ImageView?>(R.id.sound_button)
                ?.setImageResource(R.drawable.tiger_sound_open)
            SlotSoundManager.getInstance().playBgm(context)
        } else {
            requireView().findViewById<ImageView?>(R.id.sound_button)
                ?.setImageResource(R.drawable.tiger_sound_close)
            soundPause()
        }
    }

    /**
     * Shows the larger of CommonConfig.instance.girls and the roomStatus minimum, each 3000 when
     * null. Girls 1200 with minimum 3000 shows 3000, and girls 5000 shows 5000.
     */
    private fun updateTigerLapNum() {
        var lapCoinTotal = CommonConfig.instance.girls ?: 3000
        with(CommonConfig.instance.roomStatus?.feedShowSlotGameMinCoins ?: 3000) {
            if (lapCoinTotal < this) {
                lapCoinTotal = this
            }
        }
        requireView().findViewById<RollingTextView?>(R.id.tv_lap_coin_total)?.setText(lapCoinTotal.toString())
    }

    /**
     * Removes the fragment even after state is saved, detaches its host view and clears container.
     * A later onBackPressed then returns false, and show builds a new host.
     */
    fun close() {
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitNowAllowingStateLoss()
        container?.let {
            (it.parent as ViewGroup).removeView(it)
        }
        container = null
    }

    /**
     * Binds every control: default bet text, sound icon, pool counter style, bet list, dialogs,
     * button listeners and the coin SVGA with its asset. onViewCreated calls it after collecting
     * the reels.
     */
    fun initView() {
        //设置默认投注金额
        requireView().findViewById<TextView?>(R.id.coinNum)?.text = numInt.toString()
        updateSoundState()
        // Resources.getFont exists from API 26, so older devices get a plain sans serif.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireView().findViewById<RollingTextView?>(R.id.tv_lap_coin_total)?.setTypeface(resources.getFont(R.font.super_corn))
        } else {
            requireView().findViewById<RollingTextView?>(R.id.tv_lap_coin_total)?.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL))
        }
        val text = requireView().findViewById<RollingTextView>(R.id.tv_lap_coin_total)
        text.setAnimationDuration(1000L)
        text.setCharStrategy(Strategy.SameDirectionAnimation(Direction.SCROLL_UP))
        // RollingTextView rolls through these digits, scrolling up over 1000 ms whenever the pool
        // value changes.
        text.addCharOrder("0123456789")
        text.setAnimationInterpolator(AccelerateDecelerateInterpolator())
        text.addAnimatorListener(AnimationEndAdapter())

        tigerBetAdapter = TigerBetAdapter()
        requireView().findViewById<RecyclerView?>(R.id.bet_options_rv)?.setLayoutManager(
            LinearLayoutManager(context))
        requireView().findViewById<RecyclerView?>(R.id.bet_options_rv)?.adapter = tigerBetAdapter
        refreshBetList()
        tigerBetAdapter?.setOnItemClickListener { coinsNum ->
            requireView().findViewById<RecyclerView?>(R.id.bet_options_rv)?.visibility = View.GONE
            betFold = true
            requireView().findViewById<LinearLayout?>(R.id.autoTimesLayout)?.visibility = View.INVISIBLE
            // A value missing from slotGameBetCoinList gives indexOf -1, which is raised to 0.
            this.numInt = coinsNum
            numPosition = slotGameBetCoinList.indexOf(coinsNum).coerceAtLeast(0)
            requireView().findViewById<TextView?>(R.id.coinNum)?.text = numInt.toString()
            requireView().findViewById<TextView?>(R.id.coinNum)?.requestLayout()
            // 重新刷新列表
            refreshBetList()
            setTotal()
        }
        //排行榜扫荡榜点击
        requireView().findViewById<ConstraintLayout?>(R.id.jackpot_top_users_layout)?.let {
            it.clickWithTrigger {
                val currentActivity = activity
                if (currentActivity == null || currentActivity.isDestroyed || currentActivity.isFinishing) {
                    return@clickWithTrigger
                }

                TigerHistoryBottomSheetDialog
                    .newInstance()
                    .show(childFragmentManager, "TigerHistoryBottomSheetDialog")


            }
        }
        requireView().findViewById<ImageView?>(R.id.jackpot_history_iv)?.clickWithTrigger {
            val currentActivity = activity
            if (currentActivity == null || currentActivity.isDestroyed || currentActivity.isFinishing) {
                return@clickWithTrigger
            }

            TigerHistoryBottomSheetDialog
                .newInstance()
                .show(childFragmentManager, "TigerHistoryBottomSheetDialog")
        }
        // 点击排行榜
        requireView().findViewById<ImageView?>(R.id.reward_rank_iv)?.clickWithTrigger {
            val currentActivity = activity
            if (currentActivity == null || currentActivity.isDestroyed || currentActivity.isFinishing) {
                return@clickWithTrigger
            }
            TigerRankBottomSheetDialog
                .newInstance(GenderPreferenceKeys.boy)
                .show(childFragmentManager, "TigerRankBottomSheetDialog")
        }

        // 点击老虎机界面戳部分
        requireView().findViewById<ConstraintLayout>(R.id.cl_tiger_root)?.clickWithTrigger {
            // Tapping the outer root closes the screen through onBackPressed.
            onBackPressed()
        }
        requireView().findViewById<AppCompatButton?>(R.id.startBtn)?.setOnClickListener {
            startBtn()
        }
        requireView().findViewById<LinearLayout?>(R.id.ll_bet)?.setOnClickListener {
            onViewClicked(it)
        }
        requireView().findViewById<AppCompatButton?>(R.id.numL)?.setOnClickListener {
            onViewClicked(it)
        }
        requireView().findViewById<AppCompatButton?>(R.id.numR)?.setOnClickListener {
            onViewClicked(it)
        }
        requireView().findViewById<ImageView?>(R.id.faq)?.clickWithTrigger {
            onViewClicked(it)
        }
        requireView().findViewById<AppCompatButton?>(R.id.auto)?.clickWithTrigger {
            onViewClicked(it)
        }
        requireView().findViewById<TextView?>(R.id.auto1)?.clickWithTrigger {
            onViewClicked(it)
        }
        requireView().findViewById<TextView?>(R.id.auto2)?.clickWithTrigger {
            onViewClicked(it)
        }
        requireView().findViewById<TextView?>(R.id.auto3)?.clickWithTrigger {
            onViewClicked(it)
        }
        requireView().findViewById<TextView?>(R.id.auto4)?.clickWithTrigger {
            onViewClicked(it)
        }
        requireView().findViewById<TextView?>(R.id.auto5)?.clickWithTrigger {
            onViewClicked(it)
        }
        requireView().findViewById<ConstraintLayout?>(R.id.coin_wrapper)?.clickWithTrigger {
            onViewClicked(it)
        }

        // When the coin SVGA ends, it stops the coin sound and hides itself. If numberAnimation
        // held back an auto spin, it then posts toRun after 100 ms.
        requireView().findViewById<SVGAImageView?>(R.id.normal_coin_get_anim)?.setCallback(object : SVGACallback {
            override fun onFinished() {
                soundPauseOne(SoundEffects.soundCoin())
                requireView().findViewById<SVGAImageView?>(R.id.normal_coin_get_anim)?.stopAnimation()
                requireView().findViewById<SVGAImageView?>(R.id.normal_coin_get_anim)?.visibility = View.GONE
                //等待中奖金额动画结束后再播放下一局
                if (isNextRun) {
                    runRunnable = Runnable {
                        if (!isStop) {
                            toRun()
                            runRunnable = null
                        }
                    }
                    ThreadUtils.postDelayed(runRunnable!!, 100)
                    isNextRun = false
                }
            }

            override fun onStep(p0: Int, p1: Double) {
                
            }

            override fun onRepeat() {
            }

            override fun onPause() {
            }

        })
        // Decodes the coin SVGA from assets; on a decode error the view gets no video item.
        val loader = SVGAParser(context)
        val path = "tiger_coins_in.svga"
        loader.decodeFromAssets(path, object : SVGAParser.ParseCompletion {
            override fun onError() {

            }

            override fun onComplete(svgaVideoItem: SVGAVideoEntity) {
                requireView().findViewById<SVGAImageView?>(R.id.normal_coin_get_anim)?.setVideoItem(svgaVideoItem)
            }
        })

        requireView().findViewById<ImageView?>(R.id.sound_button)?.clickWithTrigger {
            isSoundOpen = !isSoundOpen
            updateSoundState()
        }
    }

    /**
     * Closes and returns true only while the fragment sits in a host container.
     */
    fun onBackPressed(): Boolean {
        if (container != null) {
            close()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            girlId = it.getString(PARAM_GIRL_ID) ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tiger, container, false)
    }

    /**
     * Stops pending work before the view goes. isStop blocks delayed runnables, clearing
     * disposables drops open requests, and isStart is reset so a new view can spin. The queued
     * auto spin runnable is removed last.
     */
    override fun onDestroyView() {
        SensorsLogReporter.setFallbackClickName("")
        isStop = true
        disposables.clear()
        isStart = false
        requireView().findViewById<AnimView?>(R.id.av_win)?.stopPlay()
        soundPause()
        super.onDestroyView()
        requireView().findViewById<SVGAImageView?>(R.id.normal_coin_get_anim)?.stopAnimation()
        runRunnable?.let {
            ThreadUtils.removeCallbacks(it)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Sets the five auto count labels. It builds a new adapter and scroll-speed layout manager per
     * reel, all starting on one shared list J, Q, K. It relies on onViewCreated having filled
     * cViews.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextView?>(R.id.auto1)?.text = "200 ${getString(R.string.auto_spin)}"
        requireView().findViewById<TextView?>(R.id.auto2)?.text = "100 ${getString(R.string.auto_spin)}"
        requireView().findViewById<TextView?>(R.id.auto3)?.text = "50 ${getString(R.string.auto_spin)}"
        requireView().findViewById<TextView?>(R.id.auto4)?.text = "25 ${getString(R.string.auto_spin)}"
        requireView().findViewById<TextView?>(R.id.auto5)?.text = "10 ${getString(R.string.auto_spin)}"

        val initD = ArrayList<String>()
        initD.add("J")
        initD.add("Q")
        initD.add("K")
        for (i in cViews.indices) {
            cDatas.add(initD)
            cAdapters.add(TigerAdapter(activity))
            layoutManagers.add(ScrollSpeedLinearLayoutManger(activity))
        }

        for (j in cViews.indices) {
            cAdapters[j]?.setTigerPicIds(cDatas[j])
            cViews[j]?.adapter = cAdapters[j]
            cViews[j]?.layoutManager = layoutManagers[j]
            cViews[j]?.setHasFixedSize(true)
            cViews[j]?.scrollToPosition(0)
        }
    }

    /**
     * isStop is cleared first so delayed work may run again, then background music starts.
     */
    override fun onStart() {
        isStop = false
        super.onStart()
        SlotSoundManager.getInstance().playBgm(context)
    }

    /**
     * Stopping ends auto mode and resets the start button label. A queued runnable stays posted,
     * but its isStop check keeps it from spinning while stopped.
     */
    override fun onStop() {
        isStop = true
        soundPause()
        super.onStop()
        if (status == 1) {
            enable()
            status = 2
            requireView().findViewById<AppCompatButton?>(R.id.startBtn)
                ?.setBackgroundResource(R.drawable.tiger_spin_bg)
            requireView().findViewById<AppCompatButton?>(R.id.startBtn)?.text =
                getString(R.string.spin)
        }
    }

    /**
     * Routes clicks by view id. numL and numR move one step through slotGameBetCoinList and stop
     * at either end, so numL at position 0 leaves the bet unchanged. auto1 to auto5 start runs of
     * 200, 100, 50, 25 and 10 spins.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_bet -> {
                if (betFold) {
                    requireView().findViewById<RecyclerView?>(R.id.bet_options_rv)?.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<RecyclerView?>(R.id.bet_options_rv)?.visibility = View.GONE
                }
                betFold = !betFold
            }

            R.id.coin_wrapper -> {
                showBuyPop()
            }

            R.id.numL -> {
                requireView().findViewById<TigerLineView?>(R.id.tigerLineView)?.setLineCount(lineNumInt)
                requireView().findViewById<LinearLayout?>(R.id.autoTimesLayout)?.visibility = View.INVISIBLE
                if (numPosition > 0) {
                    numInt = slotGameBetCoinList[--numPosition]
                }
                requireView().findViewById<TextView?>(R.id.coinNum)?.text = numInt.toString()
                setTotal()
            }

            R.id.numR -> {
                requireView().findViewById<TigerLineView?>(R.id.tigerLineView)?.setLineCount(lineNumInt)
                requireView().findViewById<LinearLayout?>(R.id.autoTimesLayout)?.visibility = View.INVISIBLE
                if (numPosition < slotGameBetCoinList.size - 1) {
                    numInt = slotGameBetCoinList[++numPosition]
                }
                requireView().findViewById<TextView?>(R.id.coinNum)?.text = numInt.toString()
                setTotal()
            }

            /**
             * 玩法说明
             */
            R.id.faq -> {
                requireView().findViewById<LinearLayout?>(R.id.autoTimesLayout)?.visibility = View.INVISIBLE
                TigerRulesNewBottomSheetDialog.newInstance().show(childFragmentManager, "TigerRulesNewBottomSheetDialog")
            }

            R.id.auto -> {
                showAutoTimesChoose()
            }

            R.id.auto1 -> {
                autoRun(200)
            }

            R.id.auto2 -> {
                autoRun(100)
            }

            R.id.auto3 -> {
                autoRun(50)
            }

            R.id.auto4 -> {
                autoRun(25)
            }

            R.id.auto5 -> {
                autoRun(10)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the analytics fallback click name to the current game type; onDestroyView blanks
        // it.
        SensorsLogReporter.setFallbackClickName(GameType.currentGameType())
        (CommonConfig.instance.roomStatus?.slotGameBetCoinList)?.run {
            if (isNotEmpty()) {
                slotGameBetCoinList = CommonConfig.instance.roomStatus?.slotGameBetCoinList ?: arrayListOf()
                // Snaps the default bet to the roomStatus list, in order. A value at or above
                // numInt takes its position. A value below with the next value above numInt
                // becomes the bet. Past the end, the last value is used. With 2, 4, 10, 20, 50,
                // 100: 10 stays at position 2, 3 becomes 2 at position 0, and 500 becomes 100 at
                // position 5.
                for (i in slotGameBetCoinList.indices) {
                    val value = slotGameBetCoinList[i]
                    val nextValue = if ((i + 1) < slotGameBetCoinList.size) {
                        slotGameBetCoinList[i + 1]
                    } else {
                        value
                    }
                    if (value >= numInt) {
                        numPosition = i
                        break
                    } else if (value< numInt && nextValue > numInt) {
                        numInt = value
                        numPosition = i
                        break
                    }

                    if ((i + 1) == slotGameBetCoinList.size) {
                        numInt = value
                        numPosition = i + 1 - 1
                    }
                }
            }
        }

        // Reels are added left to right; onResume and processDatas index them by this order.
        cViews.add(requireView().findViewById<RecyclerView>(R.id.c1))
        cViews.add(requireView().findViewById<RecyclerView>(R.id.c2))
        cViews.add(requireView().findViewById<RecyclerView>(R.id.c3))
        cViews.add(requireView().findViewById<RecyclerView>(R.id.c4))
        cViews.add(requireView().findViewById<RecyclerView>(R.id.c5))
        totalCoins = CommonConfig.instance.pageSize

        requireView().findViewById<NumberAnimTextView?>(R.id.userCoinNumTotal)?.setText(totalCoins.toString())
        requireView().findViewById<RollingTextView?>(R.id.tv_lap_coin_total)?.setText((CommonConfig.instance.girls ?: 0).toString())

        // The layout consumes every touch, so taps do not reach views behind the slot machine.
        requireView().findViewById<RelativeLayout>(R.id.tLayout).setOnTouchListener { _, _ -> true }

        // Setup runs in this order: controls, copying the win videos, video callbacks, then the
        // top users request. That request's free-spin stake may replace the bet chosen above.
        initView()
        loadAnimFile()
        initAnimView()

        //加载顶部滚动用户
        loadTopData()
    }

    /**
     * 刷新下注金额列表
     */
    fun refreshBetList() {
        // Gives the bet list adapter every value except the current bet. With numInt 10 it lists
        // 2, 4, 20, 50 and 100; every copy equal to numInt is left out.
        val elementsToRemove = arrayListOf<Int>()

        slotGameBetCoinList.forEach {
            if (it != numInt) {
                elementsToRemove.add(it)
            }
        }

        tigerBetAdapter?.setTigerBets(elementsToRemove)
    }

    /**
     * Attaches this fragment over the given activity. A ConstraintLayout with id
     * tiger_fragment_parent is made once and added to brotherView's parent. The fragment then
     * replaces what that id holds with commitNow, so its view exists when show returns. The
     * previous page is kept for consumption logs, and the page show is reported.
     */
    fun show(parentActivity: FragmentActivity, brotherView: View, consumption_previous_page: String, source_channel: String) {
        this.consumption_previous_page = consumption_previous_page
        if (container == null) {
            container = ConstraintLayout(parentActivity).apply {
                id = R.id.tiger_fragment_parent
            }
            (brotherView.parent as? ViewGroup)?.addView(container)
        }
        val supportFragmentManager = parentActivity.supportFragmentManager
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.tiger_fragment_parent, this@TigerFragment)
            .commitNow()
        SensorsLogReporter.reportSlotPageShow(consumption_previous_page, source_channel)
    }

    /**
     * Handles the start button: closes the count panel, blocks on low coins when no free spins
     * remain, and otherwise stops auto mode or plays one spin. Stopping is refused while free
     * spins remain. It removes the queued spin and clears isNextRun, so no end callback restarts
     * the chain.
     */
    fun startBtn() {
        requireView().findViewById<LinearLayout?>(R.id.autoTimesLayout)?.visibility = View.INVISIBLE
        if (freeTimes == 0 && numInt > totalCoins) {
            val string = resources.getString(R.string.no_enough_coin)
            ToastUtils.show(string)
            showBuyPop()
            return
        }
        if (status == 1) {
            if (freeTimes > 0) {
                return
            }
            runRunnable?.let {
                ThreadUtils.removeCallbacks(it)
            }
            runRunnable = null
            isNextRun = false
            enable()
            status = 2
            requireView().findViewById<AppCompatButton?>(R.id.startBtn)
                ?.setBackgroundResource(R.drawable.tiger_spin_bg)
            requireView().findViewById<AppCompatButton?>(R.id.startBtn)?.text =
                getString(R.string.spin)
        } else {
            toRun()
        }
    }

    /**
     * On the UPDATE_TASK bus event, rereads the balance from CommonConfig.instance.pageSize on the
     * main thread and shows it.
     */
    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoin(i: String) {
        totalCoins = CommonConfig.instance.pageSize
        requireView().findViewById<NumberAnimTextView?>(R.id.userCoinNumTotal)?.setText(totalCoins.toString())
    }

    /**
     * On the pool size bus event, refreshes the rolling pool counter.
     */
    @Subscribe(tags = [Tag("UPDATE_SLOT_GAME_POOL_SIZE")], thread = EventThread.MAIN_THREAD)
    fun updateTigerLapNumNotifation(update: String?) {
        updateTigerLapNum()
    }

    private fun setTotal() {
    }

    companion object {
        const val PARAM_GIRL_ID = "PARAM_GIRL_ID"
        
        /**
         * 创建TigerFragment实例
         */
        @JvmStatic
        fun newInstance(girlId: String?): TigerFragment {
            // Passes girlId through the arguments bundle, read back in onCreate, where a null id
            // becomes an empty string.
            return TigerFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_GIRL_ID, girlId)
                }
            }
        }
    }
}
