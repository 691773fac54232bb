/*
 * Runs a bottom popup where the user picks one of three lamp tabs (gold, silver, copper), spends
 * coins to open the selected lamp one or more times, and sees the prizes won. The popup's create
 * hook loads the tab costs, sets up the lamp video and wires the click handlers, then fetches the
 * lamp list and the rule data from the API. The list response selects a default tab by simulating
 * a click on it, and the tab click sets `currentTab`, `coinUnit` and `currentItem`. Opening a lamp
 * starts the lamp video and the play request together. The flags `animDone` and `playResultReady`
 * make the prize dialog appear only after both have finished. RxBus events keep the coin balance
 * and the win feed up to date between `onPopupWindowCreated` and `onPopupWindowDismiss`.
 */
package com.example.config.luckygift

import analytics.SensorsLogReporter
import analytics.UserSession
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Environment
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.config.ActivityViewManager
import com.example.config.ToastUtils
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.GiftImageLoader
import com.example.config.ImageLoader
import com.example.config.MediaFileManager
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.clickWithTrigger
import com.example.config.luckygift.adapter.LuckyGiftRecordAdapter
import com.example.config.luckygift.adapter.LuckyGiftShowAdapter
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.luckygift.dialog.LuckyGiftCustomDialog
import com.example.config.luckygift.dialog.LuckyGiftPayDialog
import com.example.config.luckygift.dialog.LuckyGiftReceiveDialog
import com.example.config.model.LuckyGiftList
import com.example.config.model.LuckyGiftPlay
import com.example.config.model.LuckyGiftRuleModel
import com.example.config.model.gift.GiftModel
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.RoundImageView
import com.example.config.view.TextColorSizeSpan
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import constants.LuckyGiftIds
import app.constants.LuckyGiftNames
import app.constants.LuckyRankTypes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.zyyoona7.popup.BasePopup
import java.io.File
import java.util.ArrayList

/**
 * The popup is tied to one activity. Every dialog it opens goes through that activity's
 * `supportFragmentManager`, and each show is skipped once the activity is finishing or destroyed.
 * `previousPage` is passed into every analytics report.
 */
class LuckyGiftBottomPop(
    private var mContext: FragmentActivity,
    private var girlUdid: String,
    private var previousPage: String
) : BasePopup<LuckyGiftBottomPop>() {

    companion object {
        /**
         * Builds the popup. `girlUdid` and `previousPage` default to empty strings, so a caller
         * that passes neither reports an empty previous page.
         */
        fun create(mContext: FragmentActivity, girlUdid: String = "", previousPage: String = ""): LuckyGiftBottomPop {
            val instance = LuckyGiftBottomPop(mContext, girlUdid, previousPage)
            return instance
        }
    }

    private var bgImage: RoundImageView? = null
    private var topImage: ImageView? = null
    private var rankButton: ImageView? = null
    private var rulesButton: ImageView? = null
    private var tabGold: TextView? = null
    private var tabSilver: TextView? = null
    private var tabCopper: TextView? = null
    private var lampImage: ImageView? = null
    private var giftsRecycler: RecyclerView? = null
    private var moreButton: ImageView? = null
    private var personalButton: ImageView? = null
    private var recordLayout: ConstraintLayout? = null
    private var recordText: TextView? = null
    private var recordRecycler: RecyclerView? = null
    private var recordMoreBtn: ImageView? = null
    private var playCount1Layout: ConstraintLayout? = null
    private var playCountLabel1: TextView? = null
    private var playCountCoins1: TextView? = null
    private var playCount10Layout: ConstraintLayout? = null
    private var playCountLabel2: TextView? = null
    private var playCountCoins10: TextView? = null
    private var playCount66Layout: ConstraintLayout? = null
    private var playCountLabel3: TextView? = null
    private var playCountCoins66: TextView? = null
    private var playCountCustomLayout: ConstraintLayout? = null
    private var playCountCoinsCustom: TextView? = null
    private var playCountLabel4: TextView? = null
    private var coinsLayout: LinearLayout? = null
    private var myCoinsTv: TextView? = null
    private var rechargeTv: TextView? = null
    private var skipAnimLayout: LinearLayout? = null
    private var skipCheckBox: CheckBox? = null
    private var lampAnimView: AnimView? = null
    private var coinImage: ImageView? = null
    private var coinSvgaView: SVGAImageView? = null
    private var addCoinTv: TextView? = null
    /**
     * Both adapters are built over lists owned by this class (`displayedGifts` and
     * `luckyNoticeList`). Those lists are edited in place and then the adapter is notified, so
     * they must never be reassigned.
     */
    private var showAdapter: LuckyGiftShowAdapter? = null
    private var recordAdapter: LuckyGiftRecordAdapter? = null
    /**
     * These flags are kept per tab and read only by `toggleRecord`. When a flag is true the gift
     * strip shows just the tab's first gift; when it is false it shows all of them. The more
     * button flips the flag for the current tab only.
     */
    private var goldExpanded = false
    private var silverExpanded = false
    private var copperExpanded = false
    /**
     * A fixed mode turns on once the user has picked a custom count for that tab. From then on the
     * custom button replays that count directly instead of reopening the count dialog.
     */
    private var goldFixedMode = false
    private var silverFixedMode = false
    private var copperFixedMode = false
    private var ruleModel: LuckyGiftRuleModel? = null
    private var giftList: LuckyGiftList? = null
    private var goldItem: LuckyGiftList.PrayItem? = null
    private var silverItem: LuckyGiftList.PrayItem? = null
    private var copperItem: LuckyGiftList.PrayItem? = null
    private var currentItem: LuckyGiftList.PrayItem? = null
    /**
     * For each tab, the `Multiplier` field holds the custom count the user chose and the
     * `PlayCount` field holds its total coin cost (count times `coinUnit` at the moment of
     * choosing). For example, 3 opens at 200 coins each stores 3 and 600.
     */
    internal var goldMultiplier = 0
    internal var goldPlayCount = 0
    internal var silverMultiplier = 0
    internal var silverPlayCount = 0
    internal var copperMultiplier = 0
    internal var copperPlayCount = 0
    /**
     * Fallback per-open costs for each lamp. `loadGiftCoins` replaces each one with the matching
     * gift's coin value when that gift can be found.
     */
    private var goldCoinCost = 500
    private var silverCoinCost = 200
    private var copperCoinCost = 50
    /**
     * The per-open cost of the selected tab, copied from the tab's cost on each tab click. Every
     * price shown or charged is a bet count multiplied by this value.
     */
    internal var coinUnit = 500
    /**
     * Balance snapshot taken just before a play request. It is used both to compute the new
     * balance and, in `closeRecord`, the coins gained.
     */
    private var coinsBeforePlay = 0
    private var buyPopup: BuyEasyCoinsPopupNew? = null
    /**
     * The most recent play response. `showLuckyReceive` reads it once both the video and the
     * request have finished.
     */
    private var lastPlay: LuckyGiftPlay? = null
    /**
     * `playResultReady` is set when the response arrives and `animDone` is set when the lamp video
     * finishes or is skipped. Whichever of the two is set second calls `showLuckyReceive`, which
     * clears both flags.
     */
    private var playResultReady = false
    /**
     * While true, a play goes straight to the request. While false, a confirm dialog comes first,
     * and the dialog's "no longer ask" answer is stored back here.
     */
    private var directPlay = true
    /**
     * Set from the skip checkbox. When true, `playLampAnim` marks the animation as done without
     * playing the video.
     */
    private var skipAnim = false
    private var animDone = false
    private var coinAnimShown = false
    /**
     * Read and written only through `isRecordExpanded` and `setRecordExpanded` by the record-row
     * click. Starting true, the first tap shows the win list and sets it to false.
     */
    private var buyPopShown = true
    /**
     * These hold the analytics entrance and source page that were active before the buy popup
     * replaced them. Empty means nothing is saved, and the buy popup's dismiss handler restores
     * them and clears them back to empty.
     */
    private var buyCoinsSource = ""
    private var buyCoinsTarget = ""
    private var pendingTitle = ""
    private var pendingSubtitle = ""
    private var pendingFooter = ""

    /**
     * Hands the activity to the `BasePopup` base class before any popup setup runs.
     */
    init {
        setContext(mContext)
    }

    /**
     * Starts on the gold lamp. `currentTab` is compared against the `LuckyGiftNames` values and
     * also forms the lamp video's file name in `loadLampFile`.
     */
    private var currentTab = LuckyGiftNames.getGoldLampName()
    /**
     * `displayedGifts` is what the gift strip shows. It is refilled from one of the three per-lamp
     * gift lists filled by `onRuleLoaded`.
     */
    private val displayedGifts = ArrayList<GiftModel>()
    private val luckyNoticeList = ArrayList<LuckyGiftList.LuckyNotice>()
    private val goldLampGifts = ArrayList<GiftModel>()
    private val silverLampGifts = ArrayList<GiftModel>()
    private val copperLampGifts = ArrayList<GiftModel>()
    private val logTag = "LuckyGiftPop"
    private val openPrefix = "open_"
    private val customizeKey = "customize"
    /**
     * Resolved on first use. It uses the app's external files directory and falls back to the
     * shared external storage path when that directory is unavailable. The same folder is used for
     * copying and for playing the lamp videos.
     */
    private val cacheDirLazy by lazy {
        val path = getMContext()?.getExternalFilesDir(null)?.absolutePath ?: Environment.getExternalStorageDirectory().path
        path
    }

    /**
     * Syncs `currentItem` with `currentTab` and redraws the four price buttons. The custom button
     * shows the saved count and cost in fixed mode, and a generic label with no price otherwise.
     */
    private fun updateTabTexts() {
        if (currentTab == LuckyGiftNames.getGoldLampName()) {
            currentItem = goldItem
            if (goldFixedMode) {
                playCountLabel4?.text = "OPEN x$goldMultiplier"
                playCountCoinsCustom?.text = goldPlayCount.toString()
            } else {
                playCountLabel4?.text = mContext.getString(R.string.lucky_gift_play_count_custom)
                playCountCoinsCustom?.text = ""
            }
        } else if (currentTab == LuckyGiftNames.getSilverLampName()) {
            currentItem = silverItem
            if (silverFixedMode) {
                playCountLabel4?.text = "OPEN x$silverMultiplier"
                playCountCoinsCustom?.text = silverPlayCount.toString()
            } else {
                playCountLabel4?.text = mContext.getString(R.string.lucky_gift_play_count_custom)
                playCountCoinsCustom?.text = ""
            }
        } else if (currentTab == LuckyGiftNames.getCopperLampName()) {
            currentItem = copperItem
            if (copperFixedMode) {
                playCountLabel4?.text = "OPEN x$copperMultiplier"
                playCountCoinsCustom?.text = copperPlayCount.toString()
            } else {
                playCountLabel4?.text = mContext.getString(R.string.lucky_gift_play_count_custom)
                playCountCoinsCustom?.text = ""
            }
        }
        // Only the first three bet options are shown, one per preset button, and later entries are
        // ignored. For example, with `coinUnit` 500 and options [1, 10, 66], the buttons read 500,
        // 5000 and 33000, labelled OPEN x1, OPEN x10 and OPEN x66.
        val betOptions = currentItem?.betOptions
        if (betOptions != null) {
            betOptions.forEachIndexed { index, value ->
                val intValue = value.toInt()
                when (index) {
                    0 -> {
                        playCountCoins1?.text = (coinUnit * intValue).toString()
                        playCountLabel1?.text = "OPEN x$intValue"
                    }
                    1 -> {
                        playCountCoins10?.text = (coinUnit * intValue).toString()
                        playCountLabel2?.text = "OPEN x$intValue"
                    }
                    2 -> {
                        playCountCoins66?.text = (coinUnit * intValue).toString()
                        playCountLabel3?.text = "OPEN x$intValue"
                    }
                }
            }
        }
    }

    /**
     * Unselected tab look: the background is removed (resource 0), with grey 13sp text.
     */
    private fun applyTabStyleOff(textView: TextView?) {
        textView?.setBackgroundResource(0)
        textView?.setTextColor(Color.parseColor("#A47A8D"))
        textView?.setTextSize(13.0f)
    }

    /**
     * Selected tab look: the highlight background, with pink 15sp text.
     */
    private fun applyTabStyleOn(textView: TextView?) {
        textView?.setBackgroundResource(R.drawable.lucky_gift_tab_selected_bg)
        textView?.setTextColor(Color.parseColor("#DA3E8B"))
        textView?.setTextSize(15.0f)
    }

    private fun getDownloadDir(): String {
        return cacheDirLazy
    }

    /**
     * Copies the three lamp video files, each named after its lamp plus the configured suffix,
     * from the assets into the download folder. `loadLampFile` later builds the same name from
     * `currentTab` to find the file to play.
     */
    private fun downloadLampAnims() {
        val fileNames = arrayOf(
            LuckyGiftNames.getGoldLampName() + CommonConfig.getInstance().getAnimFileSuffix(),
            LuckyGiftNames.getSilverLampName() + CommonConfig.getInstance().getAnimFileSuffix(),
            LuckyGiftNames.getCopperLampName() + CommonConfig.getInstance().getAnimFileSuffix()
        )
        MediaFileManager.copyAssetFiles(mContext, getDownloadDir(), fileNames) {}
    }

    /**
     * Replaces the default per-open costs with the coin values of the matching lamp gifts. Each
     * cost is changed only if that lamp's gift is found.
     */
    private fun loadGiftCoins() {
        GiftImageLoader.findGiftByName(LuckyGiftNames.getGoldLampName())?.let { goldCoinCost = it.coins }
        GiftImageLoader.findGiftByName(LuckyGiftNames.getSilverLampName())?.let { silverCoinCost = it.coins }
        GiftImageLoader.findGiftByName(LuckyGiftNames.getCopperLampName())?.let { copperCoinCost = it.coins }
    }

    /**
     * Sets up the lamp video muted and fit-centred. The player's callbacks may arrive off the main
     * thread, so each one is posted to the UI thread before it touches views.
     */
    private fun startLuckyAnim() {
        lampAnimView?.let { animView ->
            animView.setMute(true)
            animView.setScaleType(ScaleType.FIT_CENTER)
            animView.setAnimListener(object : IAnimListener {
                // Runs on every rendered frame and keeps the tabs disabled while the video plays.
                // This stops `currentTab` from changing while the video and the play for that tab
                // are in progress.
                override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                    ThreadUtils.runOnUiThread({
                        disableTabs()
                    })
                }
                // The end of the video is one of the two signals that `showLuckyReceive` waits
                // for.
                override fun onVideoComplete() {
                    ThreadUtils.runOnUiThread({
                        onLampComplete()
                    })
                }
                override fun onVideoStart() {
                    ThreadUtils.runOnUiThread({
                        onLampStart()
                    })
                }
                override fun onVideoDestroy() {}
                override fun onFailed(errorType: Int, errorMsg: String?) {}
            })
        }
    }

    /**
     * Disables all three tabs. `onLampComplete` re-enables them.
     */
    private fun disableTabs() {
        tabGold?.isEnabled = false
        tabSilver?.isEnabled = false
        tabCopper?.isEnabled = false
    }

    /**
     * Marks the video as finished and shows the prizes if the play result is already in. It then
     * swaps the video for the still lamp image with a 700 ms fade-in and re-enables the tabs.
     */
    private fun onLampComplete() {
        animDone = true
        if (animDone && playResultReady) {
            showLuckyReceive()
        }
        lampAnimView?.visibility = View.GONE
        lampImage?.visibility = View.VISIBLE
        var animation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 700L
        }
        lampImage?.startAnimation(animation)
        tabGold?.isEnabled = true
        tabSilver?.isEnabled = true
        tabCopper?.isEnabled = true
    }

    /**
     * Shows the video over the still lamp image. The image is made `INVISIBLE` rather than `GONE`,
     * so the layout keeps its space.
     */
    private fun onLampStart() {
        lampAnimView?.visibility = View.VISIBLE
        lampImage?.visibility = View.INVISIBLE
    }

    /**
     * When skipping, the video step counts as done at once. The prize dialog then appears as soon
     * as the play response arrives, or immediately if it has already arrived.
     */
    private fun playLampAnim() {
        if (skipAnim) {
            animDone = true
            if (playResultReady) {
                showLuckyReceive()
            }
            return
        }
        lampAnimView?.visibility = View.VISIBLE
        // The animation file is read off the main thread
        Thread { loadLampFile() }.start()
    }

    /**
     * Builds the file path as the download folder plus `currentTab` plus the suffix. For the gold
     * tab this is the gold lamp file copied in `downloadLampAnims`.
     */
    private fun loadLampFile() {
        val file = File(getDownloadDir() + "/" + currentTab + CommonConfig.getInstance().getAnimFileSuffix())
        lampAnimView?.startPlay(file)
    }

    /**
     * Opens the coin purchase popup with analytics attributed to this page. The previous entrance
     * and source page are saved once, then swapped for `previousPage` and the current entrance,
     * and they are put back when the popup is dismissed.
     */
    internal fun showBuyPop() {
        // The values are saved only if nothing is already saved, so opening the popup twice before
        // a dismiss does not overwrite the original values with this page's own values.
        if (buyCoinsSource.isEmpty()) {
            buyCoinsSource = SensorsLogReporter.getEntrance()
        }
        if (buyCoinsTarget.isEmpty()) {
            buyCoinsTarget = SensorsLogReporter.getSourcePage()
        }
        SensorsLogReporter.setSourcePage(previousPage)
        SensorsLogReporter.setEntrance(UserSession.getCurrentEntrance())

        buyPopup = ViewUtils.createBuyVipAndCoinsPopup(
            mContext,
            "LuckyGiftPop",
            1,
            0,
            "",
            {},
            object : ViewUtils.PopDismissListener {
                override fun onDismiss() {
                    if (getBuyCoinsSource().isNotEmpty()) {
                        SensorsLogReporter.setEntrance(getBuyCoinsSource())
                        setBuyCoinsSource("")
                    }
                    if (getBuyCoinsTarget().isNotEmpty()) {
                        SensorsLogReporter.setSourcePage(getBuyCoinsTarget())
                        setBuyCoinsTarget("")
                    }
                }
            },
            object : BillingRepository.BuyCallBack {
                override fun buyFailed(msg: String) {}
                override fun buySuccess(orderNum: Int) {}
            },
            "",
            "",
            "",
            UserSession.getCurrentEntrance(),
            "",
            "",
            "",
            "",
            0
        )

        try {
            // The popup is built first and shown only if the activity is still alive. Any error
            // thrown while showing it is printed and swallowed.
            if (mContext.isFinishing || mContext.isDestroyed) return
            buyPopup?.showAtLocation(mContext.window.decorView, Gravity.BOTTOM, 0, 0)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Refills the gift strip for the current tab. With `expand` true it first flips that tab's
     * flag; with false it only redraws. A tab whose gift list is still empty is left untouched, so
     * the strip keeps whatever it showed before.
     */
    private fun toggleRecord(expand: Boolean) {
        if (currentTab == LuckyGiftNames.getGoldLampName()) {
            if (expand) goldExpanded = !goldExpanded
            if (goldLampGifts.isNotEmpty()) {
                displayedGifts.clear()
                // A true flag shows only the tab's first gift, and a false flag shows the whole
                // list.
                if (goldExpanded) displayedGifts.add(goldLampGifts[0])
                else displayedGifts.addAll(goldLampGifts)
                showAdapter?.notifyDataSetChanged()
            }
        } else if (currentTab == LuckyGiftNames.getSilverLampName()) {
            if (expand) silverExpanded = !silverExpanded
            if (silverLampGifts.isNotEmpty()) {
                displayedGifts.clear()
                if (silverExpanded) displayedGifts.add(silverLampGifts[0])
                else displayedGifts.addAll(silverLampGifts)
                showAdapter?.notifyDataSetChanged()
            }
        } else if (currentTab == LuckyGiftNames.getCopperLampName()) {
            if (expand) copperExpanded = !copperExpanded
            if (copperLampGifts.isNotEmpty()) {
                displayedGifts.clear()
                if (copperExpanded) displayedGifts.add(copperLampGifts[0])
                else displayedGifts.addAll(copperLampGifts)
                showAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Starts one lamp opening. The balance is snapshotted, `animDone` is cleared and the video is
     * started, then the request is sent. A null gift id or a null count does nothing.
     */
    private fun requestPlay(giftId: Int?, multiplier: Int?, tabKey: String, coins: Int) {
        if (giftId == null || multiplier == null) return
        coinsBeforePlay = CommonConfig.getInstance().getCoins()
        // `animDone` is cleared before `playLampAnim` runs, because in skip mode that call sets
        // the flag back to true at once.
        animDone = false
        playLampAnim()
        // On success the response is stored, the balance is recomputed, and the prize dialog is
        // shown if the video has already finished. On error only a failure toast appears.
        // `playResultReady` stays false, so the prize dialog does not appear for that play.
        ApiManager.getApi().playLuckyGift(giftId, multiplier, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    lastPlay = it
                    playResultReady = true
                    // The server took the lamp's coins and paid the prizes' coins; the balance shown follows it.
                    CommonConfig.getInstance().setCoinBalance(coinsBeforePlay - coins + (it.awardCoins ?: 0))
                    // This event is also delivered to `updateCoin` in this popup, which refreshes
                    // the balance label.
                    RxBus.get().post("UPDATE_TASK", CommonConfig.getInstance().getCoins().toString())
                    if (animDone) {
                        showLuckyReceive()
                    }
                    // The spend and the lamp opening are reported only after the server has
                    // accepted the play, using the tab key and order count from the response.
                    SensorsLogReporter.reportConsumeNum(coins, previousPage)
                    SensorsLogReporter.reportTurnOnLamp(tabKey, currentTab, it.luckyOrderCount ?: 0, coins, previousPage)
                },
                { ToastUtils.show(mContext.getString(R.string.lucky_gift_get_fail)) },
                {},
                {}
            )
    }

    /**
     * Checks the balance, then plays either directly or after the confirm dialog. A null cost is
     * treated as 0, so it always passes the balance check.
     */
    private fun bindPlay(giftId: Int?, multiplier: Int?, coins: Int?, tabKey: String) {
        val cost = coins ?: 0
        // If the cost is more than the balance, the user gets a not-enough-coins toast and the
        // purchase popup instead of a play. For example, a cost of 5000 with a balance of 4999 is
        // refused.
        if (cost > CommonConfig.getInstance().getCoins()) {
            mContext?.let {
                ToastUtils.show(it.getString(R.string.lucky_no_enough_coins))
                showBuyPop()
            }
            return
        }
        if (!directPlay) {
            if (mContext.isDestroyed || mContext.isFinishing) return
            // Cancelling the dialog also stores the user's "no longer ask" choice, so that choice
            // can turn on direct play without a play being made.
            val fragment = LuckyGiftPayDialog.newInstance(cost, object : LuckyGiftPayDialog.PayDialogListener {
                override fun onCancel(noLongerAsk: Boolean) {
                    directPlay = noLongerAsk
                }
                override fun onConfirm(noLongerAsk: Boolean) {
                    directPlay = noLongerAsk
                    requestPlay(giftId, multiplier, tabKey, cost)
                }
            })
            fragment.show(mContext.supportFragmentManager)
        } else {
            requestPlay(giftId, multiplier, tabKey, cost)
        }
    }

    /**
     * Reports which button was tapped, using the gift name of the given item, or an empty name
     * when no item is loaded yet.
     */
    private fun reportTab(tabKey: String, item: LuckyGiftList.PrayItem?) {
        SensorsLogReporter.reportOpenLuckyGift(tabKey, logTag, item?.giftName ?: "", previousPage)
    }

    /**
     * Builds the scrolling one-line win notice: a grey label, the winner's name in pink, a second
     * grey label, then an icon and an "x" count for each gift.
     */
    private fun updateRecordText(nickName: String?, gifts: List<GiftModel>?) {
        val spannable = SpannableStringBuilder()
        val labelColorSpan = TextColorSizeSpan(DensityUtils.sp2px(12.0f), "#A6A6A6")
        val label1 = SpannableString(mContext.getString(R.string.lucky_gift_record_label1))
        // Flag 33 is `Spanned.SPAN_EXCLUSIVE_EXCLUSIVE`, so text appended next to a span does not
        // pick up its style.
        label1.setSpan(labelColorSpan, 0, label1.length, 33)
        spannable.append(label1)
        spannable.append(" ")
        // A missing or empty nickname becomes "User". Names of 11 or more characters are cut to
        // their first 10 characters plus "...". For example, a 14-character name shows as 10
        // characters followed by "...".
        val name = if (nickName.isNullOrEmpty()) "User" else nickName
        val truncated = if (name.length >= 11) {
            name.substring(0, 10) + "..."
        } else name
        val nameSpan = SpannableString(truncated)
        nameSpan.setSpan(TextColorSizeSpan(DensityUtils.sp2px(12.0f), "#F145FF"), 0, nameSpan.length, 33)
        spannable.append(nameSpan)
        spannable.append(" ")
        val label2 = SpannableString(mContext.getString(R.string.lucky_gift_record_label2))
        label2.setSpan(TextColorSizeSpan(DensityUtils.sp2px(12.0f), "#A6A6A6"), 0, label2.length, 33)
        spannable.append(label2)
        if (gifts != null && gifts.isNotEmpty()) {
            for (i in gifts.indices) {
                val giftModel = gifts[i]
                // Each gift takes a short run of placeholder text, and an image span covering
                // exactly that run draws the icon in its place.
                val giftPlaceholder = SpannableString("[GIFT]")
                val start = spannable.length
                spannable.append(giftPlaceholder)
                val end = spannable.length
                var drawable: Drawable? = GiftImageLoader.getGiftDrawable(giftModel)
                var needUpdate = false
                if (drawable == null) {
                    drawable = ActivityViewManager.getAppContext().resources.getDrawable(R.drawable.laser_ball)
                    needUpdate = true
                }
                drawable!!.setBounds(0, 0, DensityUtils.dp2px(30.0f), DensityUtils.dp2px(30.0f))
                // Alignment 2 is `ImageSpan.ALIGN_CENTER`, which centres the 30dp icon vertically
                // on the line.
                val imageSpan = ImageSpan(drawable, 2)
                spannable.setSpan(imageSpan, start, end, 33)
                if (needUpdate) {
                    // Swap the placeholder image for the gift image once it has loaded
                    GiftImageLoader.loadGiftDrawable(giftModel) { loaded: Drawable? ->
                        if (loaded != null) {
                            loaded.setBounds(0, 0, DensityUtils.dp2px(30.0f), DensityUtils.dp2px(30.0f))
                            // The span is looked up by identity, so the swap still lands on the
                            // right range after more text has been appended. A start of -1 means
                            // the span is no longer in this builder, and the swap is skipped.
                            val spanStart = spannable.getSpanStart(imageSpan)
                            val spanEnd = spannable.getSpanEnd(imageSpan)
                            if (spanStart >= 0) {
                                spannable.removeSpan(imageSpan)
                                spannable.setSpan(ImageSpan(loaded, 2), spanStart, spanEnd, 33)
                                recordText?.text = spannable
                            }
                        }
                    }
                }
                // The count is appended after the icon's range, so it is not covered by the image
                // span.
                val countSpan = SpannableString("x" + giftModel.num)
                countSpan.setSpan(TextColorSizeSpan(DensityUtils.sp2px(13.0f), "#F145FF"), 0, countSpan.length, 33)
                spannable.append(countSpan)
            }
        }
        recordText?.text = spannable
        // A marquee scrolls only on a single-line `TextView` that is selected, so these calls go
        // together.
        recordText?.ellipsize = TextUtils.TruncateAt.MARQUEE
        recordText?.setSingleLine(true)
        recordText?.isSelected = true
        recordText?.isFocusable = true
        recordText?.isFocusableInTouchMode = true
    }

    /**
     * Shows the prize dialog for `lastPlay`, then may play a full-screen animation for the best
     * prize. Both flags are cleared first, so the next play starts a fresh handshake.
     */
    private fun showLuckyReceive() {
        animDone = false
        playResultReady = false
        // Without a stored result this returns quietly. A result with no items shows the failure
        // toast instead of a dialog.
        val luckyPlay = lastPlay ?: return
        val itemList = luckyPlay.itemList
        if (itemList == null || itemList.isEmpty()) {
            ToastUtils.show(mContext.getString(R.string.lucky_gift_get_fail))
            return
        }
        val items = ArrayList<GiftModel>()
        items.addAll(itemList)
        // Closing the prize dialog calls `closeRecord`, which shows the coins gained on the
        // balance.
        val receiveDialog = LuckyGiftReceiveDialog.newInstance(items, coins = luckyPlay.awardCoins)
        receiveDialog.setListener(object : LuckyGiftReceiveDialog.ReceiveDialogListener {
            override fun onClose() {
                closeRecord()
            }
        })
        if (!mContext.isFinishing && !mContext.isDestroyed) {
            receiveDialog.show(mContext.supportFragmentManager)
        }
        // Picks the first item with the highest coin value. Items worth 0 coins or less are never
        // picked. If every item is worth 0, `bestGift` stays null and no animation plays.
        var bestGift: GiftModel? = null
        var highestCoins = 0
        for (item in itemList) {
            if (item.coins > highestCoins) {
                highestCoins = item.coins
                bestGift = item
            }
        }
        val bestName = bestGift?.name
        // `&&` binds tighter than `||`, so a best gift matching the jackpot name passes on its
        // own. The other four names pass only when the name is non-empty.
        val shouldShowAnim = !bestName.isNullOrEmpty() && (bestName == LuckyGiftNames.getGrandPrizeName() || bestName == LuckyGiftNames.getTopPrizeName() || bestName == LuckyGiftNames.getMajorPrizeName() || bestName == LuckyGiftNames.getSuperPrizeName()) || bestName == LuckyGiftNames.getJackpotName()
        if (!shouldShowAnim) return
        if (mContext.isFinishing || mContext.isDestroyed) return
        val giftName = bestName!!
        // The animation dialog opens only for prize names that `GiftImageLoader` reports as
        // animated.
        if (GiftImageLoader.isAnimatedGift(giftName)) {
            val animDialog = GiftAnimDialog.newInstance(giftName)
            animDialog.show(mContext.supportFragmentManager)
        }
    }

    /**
     * Computes the change since the last play from the current balance and `coinsBeforePlay`. For
     * example, 1000 before, a 500 cost and an 800 award give a balance of 1300 and show "+300". A
     * change of zero or less shows nothing.
     */
    fun closeRecord() {
        val coinsGained = CommonConfig.getInstance().getCoins() - coinsBeforePlay
        if (coinsGained > 0) {
            addCoinTv?.text = "+$coinsGained"
            // The coin SVGA is decoded from the assets only until the first decode succeeds. After
            // that the loaded video item is reused, and a failed decode leaves the flag false so
            // the next call tries again.
            if (!coinAnimShown) {
                SVGAParser(mContext).decodeFromAssets("coins_add_anim.svga", object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        coinSvgaView?.setVideoItem(videoItem)
                        coinAnimShown = true
                        silverFixedOn()
                    }
                    override fun onError() {
                        coinAnimShown = false
                    }
                })
            } else {
                silverFixedOn()
            }
        }
    }

    /**
     * Replaces the coin icon with the "+N" text, which fades in over 700 ms, and shows the SVGA
     * view.
     */
    fun silverFixedOn() {
        coinImage?.visibility = View.INVISIBLE
        addCoinTv?.visibility = View.VISIBLE
        val alphaAnim = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 700L
        }
        addCoinTv?.startAnimation(alphaAnim)
        coinSvgaView?.visibility = View.VISIBLE
        // Playback is started here. The coin SVGA callback set up in initViews calls dismissCoinsAnim when
        // onFinished fires, which restores the coin icon.
        coinSvgaView?.stepToFrame(0, true)
    }

    /**
     * Reverses `silverFixedOn`: the coin icon returns, the "+N" text fades out and is set to
     * `GONE`, and the SVGA view is stopped and hidden.
     */
    fun dismissCoinsAnim() {
        coinImage?.visibility = View.VISIBLE
        val alphaAnim = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 700L
        }
        addCoinTv?.startAnimation(alphaAnim)
        addCoinTv?.visibility = View.GONE
        coinSvgaView?.stopAnimation()
        coinSvgaView?.visibility = View.GONE
    }

    /**
     * Rotates the view about its centre over 500 ms. `fillAfter` keeps the end angle after the
     * animation instead of snapping back.
     */
    private fun rotateView(view: ImageView?, startAngle: Float, endAngle: Float) {
        val rotateAnim = RotateAnimation(
            startAngle, endAngle,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500L
            fillAfter = true
        }
        view?.startAnimation(rotateAnim)
    }

    /**
     * Applies the lamp list: refreshes the win feed and its top notice, maps the items to the
     * three lamps, then selects a tab.
     */
    private fun onLuckyListLoaded(list: LuckyGiftList) {
        giftList = list
        luckyNoticeList.clear()
        // The feed is cleared even when the response has no notice list. In that case the adapter
        // is not notified and `recordText` keeps its old text.
        list.luckyNoticeList?.let {
            luckyNoticeList.addAll(it)
            recordAdapter?.notifyDataSetChanged()
        }
        if (luckyNoticeList.isNotEmpty()) {
            val notice = luckyNoticeList[0]
            updateRecordText(notice.nickName, notice.gifts)
        }
        list.itemList?.let { items ->
            for (item in items) {
                // Ids are matched as strings against the three lamp ids. Unknown ids are ignored,
                // and a later duplicate id replaces the earlier item.
                when (item.giftId?.toString()) {
                    LuckyGiftIds.getGoldLampId().toString() -> goldItem = item
                    LuckyGiftIds.getSilverLampId().toString() -> silverItem = item
                    LuckyGiftIds.getCopperLampId().toString() -> copperItem = item
                    else -> {}
                }
            }
        }
        // Silver wins over copper if both are marked as default, and gold is used when neither is.
        // `performClick` runs the tab's click handler, which sets the cost, the styles and
        // `currentItem`.
        if (silverItem?.defaultSelected == true) {
            tabSilver?.performClick()
        } else if (copperItem?.defaultSelected == true) {
            tabCopper?.performClick()
        } else {
            tabGold?.performClick()
        }
    }

    /**
     * The lamp list and the rules are requested separately, and either may arrive first. Only a
     * failed list request shows an error toast.
     */
    private fun loadGiftList() {
        ApiManager.getApi().getLuckyGiftList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onLuckyListLoaded(it) },
                { ToastUtils.show(mContext.getString(R.string.lucky_gift_get_fail)) },
                {},
                {}
            )
    }

    private fun reportPageOpen() {
        SensorsLogReporter.reportLuckyGiftPageShow(logTag, previousPage)
    }

    /**
     * A failed rule request is ignored. `ruleModel` then stays null, and that null is what the
     * rules dialog receives.
     */
    private fun loadLuckyRule() {
        ApiManager.getApi().getLuckyGiftRule()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onRuleLoaded(it) },
                {},
                {},
                {}
            )
    }

    /**
     * Stores the rule data and replaces each lamp's gift list with the one in the response. A lamp
     * missing from the response keeps its previous list.
     */
    private fun onRuleLoaded(rule: LuckyGiftRuleModel?) {
        ruleModel = rule
        rule?.goldLampList?.let {
            goldLampGifts.clear()
            goldLampGifts.addAll(it)
        }
        rule?.silverLampList?.let {
            silverLampGifts.clear()
            silverLampGifts.addAll(it)
        }
        rule?.copperLampList?.let {
            copperLampGifts.clear()
            copperLampGifts.addAll(it)
        }
        // Refreshes the gift strip for the current tab without flipping its flag. Before any tab
        // click this is the gold tab, the default value of `currentTab`.
        toggleRecord(false)
    }

    /**
     * Sets the layout with a height of 475dp converted to pixels, lets touches outside close the
     * popup without dimming the background, and starts copying the lamp videos.
     */
    override fun initAttributes() {
        setContentView(R.layout.dialog_lucky_gift, -1, DensityUtils.dp2px(475.0f))
        setFocusAndOutsideEnable(true).setBackgroundDimEnable(false)
        downloadLampAnims()
    }

    /**
     * Registers this popup with RxBus so that `updateCoin` and `updateRecord` receive their
     * events. `onPopupWindowDismiss` unregisters it.
     */
    override fun onPopupWindowCreated() {
        super.onPopupWindowCreated()
        RxBus.get().register(this)
    }

    /**
     * Looks up every view, then wires the animations, the tab, price, record and dialog buttons,
     * and finally starts the list and rule requests. The tab handlers are attached before
     * `loadGiftList` runs, so the `performClick` in `onLuckyListLoaded` reaches them.
     */
    override fun initViews(view: View?, pop: LuckyGiftBottomPop?) {
        bgImage = findViewById<View>(R.id.bg_iv) as RoundImageView?
        topImage = findViewById<View>(R.id.top_iv) as ImageView?
        rankButton = findViewById<View>(R.id.rank_btn) as ImageView?
        rulesButton = findViewById<View>(R.id.rules_btn) as ImageView?
        tabGold = findViewById<View>(R.id.tab_gold) as TextView?
        tabSilver = findViewById<View>(R.id.tab_silver) as TextView?
        tabCopper = findViewById<View>(R.id.tab_copper) as TextView?
        lampImage = findViewById<View>(R.id.lamp_iv) as ImageView?
        giftsRecycler = findViewById<View>(R.id.gifts_show_rv) as RecyclerView?
        moreButton = findViewById<View>(R.id.more_btn) as ImageView?
        personalButton = findViewById<View>(R.id.personal_btn) as ImageView?
        recordLayout = findViewById<View>(R.id.record_layout) as ConstraintLayout?
        recordText = findViewById<View>(R.id.record_tv) as TextView?
        recordRecycler = findViewById<View>(R.id.record_rv) as RecyclerView?
        recordMoreBtn = findViewById<View>(R.id.record_more_btn) as ImageView?
        playCount1Layout = findViewById<View>(R.id.play_count_1) as ConstraintLayout?
        playCountLabel1 = findViewById<View>(R.id.play_count_label1) as TextView?
        playCountCoins1 = findViewById<View>(R.id.play_count_coins_1) as TextView?
        playCount10Layout = findViewById<View>(R.id.play_count_10) as ConstraintLayout?
        playCountLabel2 = findViewById<View>(R.id.play_count_label2) as TextView?
        playCountCoins10 = findViewById<View>(R.id.play_count_coins_10) as TextView?
        playCount66Layout = findViewById<View>(R.id.play_count_66) as ConstraintLayout?
        playCountLabel3 = findViewById<View>(R.id.play_count_label3) as TextView?
        playCountCoins66 = findViewById<View>(R.id.play_count_coins_66) as TextView?
        playCountCustomLayout = findViewById<View>(R.id.play_count_custom) as ConstraintLayout?
        playCountCoinsCustom = findViewById<View>(R.id.play_count_coins_custom) as TextView?
        playCountLabel4 = findViewById<View>(R.id.play_count_label4) as TextView?
        coinsLayout = findViewById<View>(R.id.coins_layout) as LinearLayout?
        myCoinsTv = findViewById<View>(R.id.my_coins_tv) as TextView?
        rechargeTv = findViewById<View>(R.id.recharge_tv) as TextView?
        skipAnimLayout = findViewById<View>(R.id.skip_anim_layout) as LinearLayout?
        skipCheckBox = findViewById<View>(R.id.btn_is_skip) as CheckBox?
        lampAnimView = findViewById<View>(R.id.lamp_anim_view) as AnimView?
        coinImage = findViewById<View>(R.id.coin_iv) as ImageView?
        coinSvgaView = findViewById<View>(R.id.coin_svga_iv) as SVGAImageView?
        addCoinTv = findViewById<View>(R.id.add_coin_tv) as TextView?
        coinSvgaView?.setCallback(object : SVGACallback {
            override fun onRepeat() {}
            override fun onPause() {}
            override fun onStep(frame: Int, percentage: Double) {}
            // When the coin SVGA finishes, the coin icon comes back and the "+N" text is hidden.
            override fun onFinished() {
                dismissCoinsAnim()
            }
        })
        // Costs must be loaded before a tab click copies one into `coinUnit`.
        loadGiftCoins()
        // The balance label starts from the stored balance, and `updateCoin` refreshes it after
        // each play.
        myCoinsTv?.text = "${CommonConfig.getInstance().getCoins()}"
        startLuckyAnim()
        // The background is decoded as a bitmap through the image loader and applied only if the
        // view still exists when it is ready.
        ImageLoader.with(mContext)
            .asBitmap()
            .load(R.drawable.lucky_gift_bg)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    bgImage?.setImageBitmap(resource)
                }
            })
        // Both the recharge text and the whole balance area open the purchase popup.
        rechargeTv?.clickWithTrigger {
            showBuyPop()
        }
        coinsLayout?.clickWithTrigger {
            showBuyPop()
        }
        // Each tab handler sets `currentTab` and `coinUnit` before `updateTabTexts`, because that
        // method uses both to pick `currentItem` and to price the buttons.
        tabGold?.clickWithTrigger {
            currentTab = LuckyGiftNames.getGoldLampName()
            coinUnit = goldCoinCost
            applyTabStyleOn(tabGold)
            applyTabStyleOff(tabSilver)
            applyTabStyleOff(tabCopper)
            lampImage?.setImageResource(R.drawable.lamp_gold)
            toggleRecord(false)
            updateTabTexts()
        }
        tabSilver?.clickWithTrigger {
            currentTab = LuckyGiftNames.getSilverLampName()
            coinUnit = silverCoinCost
            applyTabStyleOn(tabSilver)
            applyTabStyleOff(tabGold)
            applyTabStyleOff(tabCopper)
            lampImage?.setImageResource(R.drawable.lamp_silver)
            toggleRecord(false)
            updateTabTexts()
        }
        tabCopper?.clickWithTrigger {
            currentTab = LuckyGiftNames.getCopperLampName()
            coinUnit = copperCoinCost
            applyTabStyleOn(tabCopper)
            applyTabStyleOff(tabSilver)
            applyTabStyleOff(tabGold)
            lampImage?.setImageResource(R.drawable.lamp_copper)
            toggleRecord(false)
            updateTabTexts()
        }
        // The adapter receives the list object itself, which `toggleRecord` edits in place before
        // calling `notifyDataSetChanged`.
        showAdapter = LuckyGiftShowAdapter(displayedGifts)
        giftsRecycler?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        giftsRecycler?.adapter = showAdapter
        moreButton?.setOnClickListener { onMoreClicked() }
        recordAdapter = LuckyGiftRecordAdapter(luckyNoticeList)
        recordRecycler?.layoutManager = LinearLayoutManager(mContext)
        recordRecycler?.adapter = recordAdapter
        // Each tap switches the win list between shown and hidden and rotates the arrow to match:
        // showing turns it from 0 to -90 degrees, and hiding turns it back.
        recordLayout?.clickWithTrigger {
            if (isRecordExpanded()) {
                rotateView(getRecordMoreBtn(), 0.0f, -90.0f)
                getRecordRecycler()?.visibility = View.VISIBLE
            } else {
                rotateView(getRecordMoreBtn(), -90.0f, 0.0f)
                getRecordRecycler()?.visibility = View.GONE
            }
            setRecordExpanded(!isRecordExpanded())
        }
        // The analytics key defaults to "open_1" and becomes "open_" plus the first bet option
        // when one exists. The tap is reported even when nothing is loaded and no play is started.
        playCount1Layout?.clickWithTrigger {
            var tabKey = openPrefix + "1"
            currentItem?.let { item ->
                val betOptions = item.betOptions
                if (!betOptions.isNullOrEmpty()) {
                    tabKey = openPrefix + betOptions[0]
                    bindPlay(item.giftId, betOptions[0], betOptions[0] * coinUnit, openPrefix + betOptions[0])
                }
            }
            reportTab(tabKey, currentItem)
        }
        // The same pattern for the second option, whose key defaults to "open_10". The second
        // option is used only if the list has at least two entries.
        playCount10Layout?.clickWithTrigger {
            var tabKey = openPrefix + "10"
            currentItem?.let { item ->
                val betOptions = item.betOptions
                if (!betOptions.isNullOrEmpty() && betOptions.size > 1) {
                    tabKey = openPrefix + betOptions[1]
                    bindPlay(item.giftId, betOptions[1], betOptions[1] * coinUnit, openPrefix + betOptions[1])
                }
            }
            reportTab(tabKey, currentItem)
        }
        // The same pattern for the third option, whose key defaults to "open_66". The third option
        // is used only if the list has at least three entries.
        playCount66Layout?.clickWithTrigger {
            var tabKey = openPrefix + "66"
            currentItem?.let { item ->
                val betOptions = item.betOptions
                if (!betOptions.isNullOrEmpty() && betOptions.size > 2) {
                    tabKey = openPrefix + betOptions[2]
                    bindPlay(item.giftId, betOptions[2], betOptions[2] * coinUnit, openPrefix + betOptions[2])
                }
            }
            reportTab(tabKey, currentItem)
        }
        // In the tab's fixed mode, the saved count and cost are replayed without a dialog, and no
        // tab report is sent. Otherwise the count dialog opens, starting from the tab's per-open
        // cost.
        playCountCustomLayout?.clickWithTrigger {
            val tab = currentTab
            var initialCoins = 0
            if (tab == LuckyGiftNames.getGoldLampName()) {
                initialCoins = goldCoinCost
                if (goldFixedMode) {
                    currentItem?.let { item ->
                        bindPlay(item.giftId, goldMultiplier, goldPlayCount, customizeKey)
                    }
                    return@clickWithTrigger
                }
            } else if (tab == LuckyGiftNames.getSilverLampName()) {
                initialCoins = silverCoinCost
                if (silverFixedMode) {
                    currentItem?.let { item ->
                        bindPlay(item.giftId, silverMultiplier, silverPlayCount, customizeKey)
                    }
                    return@clickWithTrigger
                }
            } else if (tab == LuckyGiftNames.getCopperLampName()) {
                initialCoins = copperCoinCost
                if (copperFixedMode) {
                    currentItem?.let { item ->
                        bindPlay(item.giftId, copperMultiplier, copperPlayCount, customizeKey)
                    }
                    return@clickWithTrigger
                }
            }
            val dialog = LuckyGiftCustomDialog.newInstance(initialCoins)
            dialog.setListener(object : LuckyGiftCustomDialog.CustomCoinsListener {
                // Saves the chosen count and its cost as the current tab's fixed mode, redraws the
                // custom button, then plays right away. For example, 3 with a `coinUnit` of 200
                // stores and charges 600.
                override fun onCoinsSelected(count: Int) {
                    val cost = count * coinUnit
                    when (currentTab) {
                        LuckyGiftNames.getGoldLampName() -> {
                            goldFixedMode = true
                            goldMultiplier = count
                            goldPlayCount = cost
                        }
                        LuckyGiftNames.getSilverLampName() -> {
                            silverFixedMode = true
                            silverMultiplier = count
                            silverPlayCount = cost
                        }
                        LuckyGiftNames.getCopperLampName() -> {
                            copperFixedMode = true
                            copperMultiplier = count
                            copperPlayCount = cost
                        }
                    }
                    updateTabTexts()
                    currentItem?.let { item ->
                        bindPlay(item.giftId, count, cost, customizeKey)
                    }
                }
                override fun onRecharge() {
                    showBuyPop()
                }
            })
            // The custom click is reported even when the dialog cannot be shown because the
            // activity is closing.
            if (!mContext.isFinishing && !mContext.isDestroyed) {
                dialog.show(mContext.supportFragmentManager)
            }
            reportTab(customizeKey, currentItem)
        }
        // The rules dialog receives whatever `ruleModel` holds at tap time, which is null until
        // the rule request succeeds.
        rulesButton?.clickWithTrigger {
            val dialog = LuckyGirlRankBottomSheetDialog.newInstance(LuckyRankTypes.getRuleType(), ruleModel)
            if (!mContext.isFinishing && !mContext.isDestroyed) {
                dialog.show(mContext.supportFragmentManager, "LuckyRuleDialog")
            }
        }
        rankButton?.clickWithTrigger {
            val dialog = LuckyGirlRankBottomSheetDialog.newInstance(LuckyRankTypes.getRankType())
            if (!mContext.isFinishing && !mContext.isDestroyed) {
                dialog.show(mContext.supportFragmentManager, "LuckyGirlRankDialog")
            }
        }
        // The skip row and the checkbox both end in `onSkipChecked` logic that copies the checkbox
        // state into `skipAnim`.
        skipAnimLayout?.setOnClickListener { onSkipClicked() }
        skipCheckBox?.setOnClickListener { onSkipChecked() }
        loadGiftList()
        personalButton?.clickWithTrigger {
            val dialog = LuckyGirlRankBottomSheetDialog.newInstance(LuckyRankTypes.getPersonalType())
            if (!mContext.isFinishing && !mContext.isDestroyed) {
                dialog.show(mContext.supportFragmentManager, "LuckyGirlRankDialog")
            }
        }
        loadLuckyRule()
    }

    /**
     * Flips the current tab's gift strip flag and redraws the strip.
     */
    private fun onMoreClicked() {
        toggleRecord(true)
    }

    /**
     * `performClick` toggles the checkbox and runs its own listener. The state is then read again
     * here, so `skipAnim` matches the checkbox either way.
     */
    private fun onSkipClicked() {
        skipCheckBox?.performClick()
        skipAnim = skipCheckBox?.isChecked ?: false
    }

    private fun onSkipChecked() {
        skipAnim = skipCheckBox?.isChecked ?: false
    }

    fun getRecordMoreBtn(): ImageView? {
        return recordMoreBtn
    }

    fun getRecordRecycler(): RecyclerView? {
        return recordRecycler
    }

    fun getRecordText(): TextView? {
        return recordText
    }

    /**
     * Returns `buyPopShown`, which starts true and is flipped by each record-row tap.
     */
    fun isRecordExpanded(): Boolean {
        return buyPopShown
    }

    /**
     * Unregisters from RxBus and releases the coin SVGA, stopping it and clearing the frame. Any
     * exception thrown here is printed and swallowed, so dismissing the popup is not interrupted.
     */
    override fun onPopupWindowDismiss() {
        super.onPopupWindowDismiss()
        try {
            RxBus.get().unregister(this)
            coinSvgaView?.stopAnimation(true)
            coinSvgaView?.clear()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Both ways of showing the popup report a page view after the base class has shown it.
     */
    override fun showAtAnchorView(anchor: View, vertGravity: Int, horizGravity: Int, xOff: Int, yOff: Int) {
        super.showAtAnchorView(anchor, vertGravity, horizGravity, xOff, yOff)
        reportPageOpen()
    }

    override fun showAtLocation(view: View?, gravity: Int, xOff: Int, yOff: Int) {
        super.showAtLocation(view, gravity, xOff, yOff)
        reportPageOpen()
    }

    fun setCoinAnimFlag(value: Boolean) {
        coinAnimShown = value
    }

    fun setCopperFixed(value: Boolean) {
        copperFixedMode = value
    }

    fun setCurrentTab(value: String) {
        currentTab = value
    }

    fun setGoldFixed(value: Boolean) {
        goldFixedMode = value
    }

    fun setBuyCoinsTarget(value: String) {
        buyCoinsTarget = value
    }

    fun setBuyCoinsSource(value: String) {
        buyCoinsSource = value
    }

    fun setRecordExpanded(value: Boolean) {
        buyPopShown = value
    }

    fun setSilverFixedMode(value: Boolean) {
        silverFixedMode = value
    }

    fun isCopperFixed(): Boolean {
        return copperFixedMode
    }

    fun getCurrentTab(): String {
        return currentTab
    }

    fun getCustomizeKey(): String {
        return customizeKey
    }

    fun getLampAnimView(): AnimView? {
        return lampAnimView
    }

    fun getLampImage(): ImageView? {
        return lampImage
    }

    fun getBgImage(): RoundImageView? {
        return bgImage
    }

    fun getCoinSvgaView(): SVGAImageView? {
        return coinSvgaView
    }

    fun getOpenPrefix(): String {
        return openPrefix
    }

    fun getMContext(): FragmentActivity {
        return mContext
    }

    fun getBuyCoinsSource(): String {
        return buyCoinsSource
    }

    fun getBuyCoinsTarget(): String {
        return buyCoinsTarget
    }

    fun getCoinsRewardTextView(): TextView? {
        return playCountCoinsCustom
    }

    fun getCoinsTextView(): TextView? {
        return playCountLabel4
    }

    fun getTabGold(): TextView? {
        return tabGold
    }

    fun getTabSilver(): TextView? {
        return tabSilver
    }

    fun getTabCopper(): TextView? {
        return tabCopper
    }

    fun isGoldFixed(): Boolean {
        return goldFixedMode
    }

    fun isSilverFixed(): Boolean {
        return silverFixedMode
    }

    /**
     * Fires on the "UPDATE_TASK" tag, including the event posted by `requestPlay`. The string
     * argument is ignored, and the label is re-read from the stored balance.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag(value = "UPDATE_TASK")])
    fun updateCoin(i: String) {
        myCoinsTv?.text = "${CommonConfig.getInstance().getCoins()}"
    }

    /**
     * Fires on the "LUCKY_NOTIFY" tag. A new win becomes the marquee text and the first row of the
     * feed, and the list scrolls to show it. A null notice is ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag(value = "LUCKY_NOTIFY")])
    fun updateRecord(notice: LuckyGiftList.LuckyNotice?) {
        notice?.let {
            updateRecordText(it.nickName, it.gifts)
            luckyNoticeList.add(0, it)
            recordAdapter?.notifyItemInserted(0)
            recordRecycler?.scrollToPosition(0)
        }
    }
}
