package com.example.other.liveroom

import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import app.constants.ConnectStates
import app.constants.DiscountKeys
import app.constants.LiveRoomKeys
import app.constants.VipFeatureKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.Logger
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.model.CommonResponseT
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.TryConnResult
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.LimitOfferPopup
import com.example.other.R
import com.example.other.chat.ChatTipAdapter
import com.example.other.liveroom.adapter.CoinSpanHelper
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import com.opensource.svgaplayer.SVGAImageView
import svga.SvgaLoader
import svga.SvgaVideoItem
import io.reactivex.disposables.Disposable
import kotlin.collections.t
import keyboard.KeyboardHeightListener

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    var coinsPerConnMin: Int = 0//每分钟视频通话币数

    private val bannerList = mutableStateListOf<String>()
    var enterLive: EnterLive? = null
    private var liveMessageList: ArrayList<LiveMessage>? = null
    private var connectMikeStatus: String = ConnectStates.none
    private var connectPushStreamId: String? = null
    private var connectScreenShotIntSec: Int? = null
    private var roomType: String? = null
    private var chat_list: RecyclerView? = null
    private var buyCountDownPopPop: LimitOfferPopup? = null
    private var buyCountDownPopPopTwo: BuyCountDownPopNewTwo? = null
    lateinit var adapter: ChatTipAdapter

    /**
     * Rebuilds the banner types from scratch, keeping only those marked show. With no enterLive
     * the list ends up empty and the compose view is hidden.
     */
    private fun updateBanner() {
        bannerList.clear()
        enterLive?.liveInActionBannerList?.forEach { banner ->
            if (banner.show) {
                bannerList.add(banner.type)
            }
        }

        findViewById<ComposeView>(R.id.composeView)?.let { bannerView ->
            if (bannerList.isEmpty()) {
                bannerView.visibility = View.GONE
            } else {
                bannerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Refreshes the whole room UI from enterLive. It can be called again, and views and click
     * handlers are reset on each call.
     */
    private fun updateData() {
        updateRankButton()
        updateGameList()
        login()
        initGirlInfo()
        initTitleAudience()
        enterLive?.coinsPerConnMin?.let {
            val coinsPerMin = it
            coinsPerConnMin = coinsPerMin
            // The price is stored for every room type, but only non-multi rooms show it. For
            // example, 0 shows "(Free)", and 30 shows "(30 <coin>/min)" with the coin span
            // inserted between.
            if (roomType != LiveRoomKeys.multiRoom) {
                findViewById<TextView>(R.id.mult_join_desc_tv)?.visibility = View.GONE

                if (coinsPerMin == 0) {
                    findViewById<TextView>(R.id.mike_desc_tv).text = "Join the live\n(Free)"
                } else {
                    val builder = SpannableStringBuilder()
                    builder.append("Join the live\n($coinsPerMin ")
                    CoinSpanHelper.appendCoinSpan(builder)
                    builder.append("/min)")
                    findViewById<TextView>(R.id.mike_desc_tv)?.text = builder
                }
            }
        }


        enterLive?.liveMessageList?.let {
            val historyMessages = ArrayList(t.A0(it))

            (chat_list?.adapter as LiveRoomChatAdapter).also { adapter ->
                adapter.updateHistoryMsg(historyMessages)
                // The refresh is posted to the list 100 ms later instead of running inline after
                // the history update.
                chat_list?.postDelayed({
                    refreshChatAdapter(this, adapter)
                }, 100)
            }
        }

        // 多人房
        if (roomType == LiveRoomKeys.multiRoom) {
            // Multi-room pages show the live title in mult_join_desc_tv instead of the per-minute
            // price.
            initMultJoin()
            enterLive?.liveTitle?.let {
                findViewById<TextView>(R.id.mult_join_desc_tv)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.mult_join_desc_tv)?.text = it
            }
        }

        // An offer with an expireTime above zero takes precedence over an installment offer.
        // expireTime is compared against System.currentTimeMillis(), so it is an epoch time in
        // milliseconds.
        if (CommonConfig.getInstance().skuModel != null && CommonConfig.getInstance().skuModel?.expireTime != null && CommonConfig.getInstance().skuModel?.expireTime!! > 0) {
            if (CommonConfig.getInstance().skuModel!!.newSpecialBean != null) {
                // 展示新特惠
                findViewById<ConstraintLayout>(R.id.special_offer_new)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.special_offer)?.visibility = View.GONE
                findViewById<ImageView>(R.id.special_offer_close)?.visibility = View.GONE
                // Shows the total coin count. For example, 100 base coins plus 20 extra coins
                // display as "120".
                findViewById<TextView>(R.id.special_extra_coins)?.text =
                    (CommonConfig.getInstance().skuModel?.newSpecialBean?.baseCoins!! + CommonConfig.getInstance().skuModel?.newSpecialBean?.extraCoins!!).toString()
                // Remaining milliseconds. For example, an expireTime 60,000 ms ahead gives 60000
                // to both the formatter and the countdown.
                findViewById<TextView>(R.id.special_time)?.text =
                    TimeFormatter.formatDuration(CommonConfig.getInstance().skuModel?.expireTime!! - System.currentTimeMillis())
                setCountDown(CommonConfig.getInstance().skuModel?.expireTime!! - System.currentTimeMillis())
            } else {
                // 展示特惠
                findViewById<ConstraintLayout>(R.id.special_offer_new)?.visibility = View.GONE
                findViewById<ImageView>(R.id.special_offer)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.special_offer_close)?.visibility = View.VISIBLE
            }
        } else if (CommonConfig.getInstance().installment != null) {
            // 展示特惠
            findViewById<ConstraintLayout>(R.id.special_offer_new)?.visibility = View.GONE
            findViewById<ImageView>(R.id.special_offer)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.special_offer_close)?.visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.special_offer_new)?.visibility = View.GONE
            findViewById<ImageView>(R.id.special_offer)?.visibility = View.GONE
            findViewById<ImageView>(R.id.special_offer_close)?.visibility = View.GONE
        }

        findViewById<ImageView>(R.id.special_offer_close)?.let {view ->
            ViewClickUtils.setSafeClick(view) {
                // Closing hides only the old offer image and this button; special_offer_new is
                // left as it is.
                findViewById<ImageView>(R.id.special_offer)?.visibility = View.GONE
                view.visibility = View.GONE
            }
        }

        findViewById<ConstraintLayout>(R.id.special_offer_new)?.let { view ->
            ViewClickUtils.setSafeClick(view) {
                if (CommonConfig.getInstance().skuModel != null && CommonConfig.getInstance().skuModel?.newSpecialBean != null) {
                    buyCountDownPopPopTwo = ViewUtils.createCountDownPopup(
                        this,
                        CommonConfig.getInstance().skuModel!!,
                        "live",
                        "-1",
                        LiveRoomActivityCallbacks.countDownBuy()
                    )
                    buyCountDownPopPopTwo?.showAtLocation(
                        findViewById<ImageView>(R.id.special_offer),
                        Gravity.CENTER,
                        0,
                        0
                    )
                }
            }
        }

        findViewById<ImageView>(R.id.special_offer)?.let {view ->
            ViewClickUtils.setSafeClick(view) {
                // The offer is chosen from CommonConfig at click time, not from the state this
                // method saw. It tries the SKU popup, then installment details, then the
                // coins-run-out popup.
                if (CommonConfig.getInstance().skuModel != null) {
                    buyCountDownPopPop = ViewUtils.createBuyPopup(
                        this,
                        CommonConfig.getInstance().skuModel!!,
                        "match_chat_tab",
                        "-1",
                        LiveRoomActivityCallbacks.buyPopup()
                    ) { }
                    buyCountDownPopPop?.onShowAtLocation(
                        findViewById<ImageView>(R.id.special_offer),
                        Gravity.CENTER,
                        0,
                        0
                    )
                } else if (CommonConfig.getInstance().installment != null) {
                    // 分期
                    CommonConfig.getInstance().installment?.let { view ->
                        ApiManager.getInstallmentDetail(
                            view.productId, SpecialOfferClickAction(this)
                        )
                    }
                } else {
                    showCoinsRunOutPopup()
                }
            }
        }

        enterLive?.callIconShowType?.let {
            val imgUrl: String
            var params: ViewGroup.LayoutParams? = findViewById<SVGAImageView>(R.id.svga_call)?.layoutParams
            // The normal style uses a 70dp icon. The free and discount styles use 90dp.
            when (it) {
                DiscountKeys.normal -> {
                    params?.height = DensityUtils.dp2px(70f)
                    imgUrl = "room_call_style_normal.svga"
                }

                DiscountKeys.free -> {
                    params?.height = DensityUtils.dp2px(90f)
                    imgUrl = "room_call_style_free.svga"
                }

                DiscountKeys.discount -> {
                    params?.height = DensityUtils.dp2px(90f)
                    imgUrl = "room_call_style_discount.svga"
                }

                else -> {
                    imgUrl = ""
                    findViewById<SVGAImageView>(R.id.svga_call)?.visibility = View.GONE
                    findViewById<TextView>(R.id.tv_call_discount)?.visibility = View.GONE
                }
            }

            // Assigning layoutParams back requests a new layout; changing the height on the
            // existing object alone would not.
            findViewById<SVGAImageView>(R.id.svga_call)?.layoutParams = params

            // Without an animation the rest of the setup is skipped
            if (imgUrl.isEmpty())
                return
            SvgaLoader(this).load(
                imgUrl,
                object : SvgaLoader.SvgaLoadCallback {
                    override fun onComplete(videoItem: SvgaVideoItem) {
                        Logger.e(TAG, "room_call_style_normal:onComplete")
                        findViewById<SVGAImageView>(R.id.svga_call)?.visibility = View.VISIBLE
                        findViewById<SVGAImageView>(R.id.svga_call)?.setVideoItem(videoItem)
                        // A very large loop count keeps the icon animating for the whole visit,
                        // and stepToFrame(0, true) starts playback from the first frame.
                        findViewById<SVGAImageView>(R.id.svga_call)?.loops = 10000
                        findViewById<SVGAImageView>(R.id.svga_call)?.stepToFrame(0, true)
                        // enterLive is read again when loading finishes, so the discount label
                        // follows the type current at that moment.
                        if (enterLive?.callIconShowType == DiscountKeys.discount) {
                            findViewById<TextView>(R.id.tv_call_discount)?.visibility =
                                View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.tv_call_discount)?.visibility =
                                View.GONE
                        }

                    }

                    // On failure the icon keeps its previous visibility and the discount label is
                    // not shown.
                    override fun onError() {
                        Logger.e(TAG, "room_call_style_normal:onError")
                    }
                })
        }

        // Only reached when callIconShowType is null or maps to an animation; an unknown type
        // returns from updateData earlier, so this click handler is never bound in that case.
        findViewById<ImageView>(R.id.lottery_game_iv)?.let {
            ViewClickUtils.setSafeClick(it) {
                showLotteryGame()
            }
        }
    }


    companion object {

        private fun handleTryConnectResult(activity: LiveRoomActivity, response: CommonResponseT<TryConnResult>) {
            // A non-zero response code is ignored entirely, so connectMikeStatus is not reset
            // here, unlike the refused branch below.
            if (response.code != 0)
                return
            (response.data)?.let { data ->
                if (data?.code!! > 0) {
                    activity.coinsPerConnMin = data?.coinsPerConnMin!!
                    activity.connectScreenShotIntSec = data?.screenShotIntSec
                    activity.connectPushStreamId = data?.streamId

                    // 用户侧发流
                    activity.previewUserCamera()
                    activity.pushStream(data?.streamId)

                    activity.findViewById<TextureView>(R.id.live_user_camera)?.visibility = View.GONE
                    activity.findViewById<FrameLayout>(R.id.live_user_camera_fl)?.visibility = View.VISIBLE
                    activity.findViewById<AppCompatTextView>(R.id.connect_status_tv)?.visibility = View.VISIBLE

                } else {
                    activity.connectMikeStatus = ConnectStates.none
                    val popup = PopuWindowsHint.showCommonPopup(activity,
                        response.data?.desc?:"",
                        NoOpResetAction,
                        {
                            // Only a data code of exactly 0 leads to the VIP purchase popup on
                            // confirm; negative codes just close the hint.
                            if (data?.code == 0)
                                activity.showVipBuyPop(VipFeatureKeys.liveConnect)
                        },
                        true,
                        false,
                        activity.resources.getString(R.string.pop_tips11))
                    try {
                        // The hint is anchored to mike_iv. Any exception while showing it is
                        // caught and printed, so the activity keeps running.
                        activity.findViewById<ImageView>(R.id.mike_iv)?.let { popup.showAtView(it) }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        }

        /**
         * The subscription is tied to the activity's composite so it is disposed with it; if
         * compositeDisposable is null it is not tracked.
         */
        private fun addTryConnectDisposable(activity: LiveRoomActivity,disposable: Disposable) {
            activity.compositeDisposable?.add(disposable)
        }
    }

}
