package com.example.other.liveroom

import analytics.SensorsLogReporter
import analytics.UserSession
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.ImageLoader2
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.base.BasePayActivity
import com.example.config.dialog.gift.GiftLiveAdapter
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.UserInfo
import com.example.config.setClick
import com.example.config.view.BlurTransformationView
import com.example.config.view.CircleCropTransformation
import com.example.config.view.RoundImageView
import com.example.other.R
import com.opensource.svgaplayer.SVGAImageView
import app.constants.LiveRoomKeys
import app.constants.LiveStatusKeys
import app.constants.VideoSourceKeys
import game.GameController
import keyboard.KeyboardHeightListener
import svga.SvgaLoader
import svga.SvgaVideoItem

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    private var enterLive: EnterLive? = null
    private var liveRecommendItem: LiveRecommendItem? = null
    var currentBean: VideoCallBean? = null
    var gameController: GameController? = null
    var roomType: String? = null
    private var inputChannel: String? = null
    private var followModule: FollowModule? = null
    private var multRoomLiveId = 0
    private var currentToGiftUserInfo: UserInfo? = null
    var giftPanDialog: GiftPanDialog2? = null

    private fun initData() {
        liveRecommendItem = intent?.extras?.getSerializable(LIVE_RECOMMEND_ITEM) as? LiveRecommendItem
        liveRecommendItem?.let { item ->
            roomType = item.roomInfo?.roomType ?: LiveRoomKeys.liveRoom
            // In a multi room the entry call gets an empty id and the room is tracked by liveId
            // instead, which falls back to 0 when roomInfo or liveId is null.
            if (roomType == LiveRoomKeys.multiRoom) {
                multRoomLiveId = item.roomInfo?.liveId ?: 0
                enterLiveRoom("")
            } else {
                // If the streamer has no udid, no room is entered here, but the loading views
                // below are still set up.
                item.streamerInfo?.udid?.let { enterLiveRoom(it) }
            }
            findViewById<ImageView>(R.id.iv_next_loading)?.translationY = 0f
            findViewById<ImageView>(R.id.iv_next_loading)?.visibility = View.GONE
            // The same avatar is loaded three times: blurred into the away background, blurred
            // into the loading cover, and circle-cropped into the loading ring. Memory cache is
            // skipped for each load.
            ImageLoader2.with(ActivityViewManager.appContext)
                .load(ImageUrl(item.streamerInfo?.avatar))
                .placeholder(R.drawable.show_blur)
                .error(R.drawable.show_blur)
                .skipMemoryCache(true)
                .transform(CenterCrop(), BlurTransformationView(25, 5))
                .into(findViewById<ImageView>(R.id.iv_away_bg))
            findViewById<ImageView>(R.id.loading_iv)?.visibility = View.VISIBLE
            ImageLoader2.with(ActivityViewManager.appContext)
                .load(ImageUrl(item.streamerInfo?.avatar))
                .placeholder(R.drawable.show_blur)
                .error(R.drawable.show_blur)
                .skipMemoryCache(true)
                .transform(CenterCrop(), BlurTransformationView(25, 5))
                .into(findViewById<ImageView>(R.id.loading_iv))
            findViewById<ImageView>(R.id.iv_loading_circle)?.visibility = View.VISIBLE
            ImageLoader2.with(ActivityViewManager.appContext)
                .load(ImageUrl(item.streamerInfo?.avatar))
                .error(R.drawable.show_blur)
                .skipMemoryCache(true)
                .transform(CircleCropTransformation(this, 4, Color.parseColor("#ffffff")))
                .into(findViewById<ImageView>(R.id.iv_loading_circle))
        }
        // This runs even when no recommend item was passed, so the loading animation shows without
        // any avatar behind it.
        SvgaLoader(this).load("room_loading.svga", object : SvgaLoader.SvgaLoadCallback {
            override fun onError() {
                Logger.e(TAG, "room_loading:onError")
            }

            override fun onComplete(videoItem: SvgaVideoItem) {
                Logger.e(TAG, "room_loading:onComplete")
                val svga = findViewById<SVGAImageView>(R.id.svga_loading_circle)
                svga?.visibility = View.VISIBLE
                svga?.setVideoItem(videoItem)
                // With 100 loops the animation keeps playing for as long as loading is likely to
                // take. Starting again from frame 0 restarts it if it is already running.
                svga?.loops = 100
                svga?.stepToFrame(0, true)
            }
        })
        // The channel falls back to an empty string when the extra or the whole bundle is absent.
        inputChannel = intent?.extras?.getString(LIVE_RECOMMEND_INPUT_CHANNEL, "") ?: ""
        followModule = FollowModule("liveRoom", VideoSourceKeys.other)
    }

    private fun initGameView() {
        // The controller is created only once. Its subscriptions join the activity's
        // compositeDisposable so that they are released together.
        if (gameController == null) {
            gameController = GameController(this)
            gameController?.bindDisposable(compositeDisposable)
        }
        // 把所有本地数量<=0的礼物giftId置为-1
        if (!currentBean?.spinOptionList.isNullOrEmpty()) {
            // Options are changed in place, so the spin view bound later receives the altered
            // list. Running this again has no further effect.
            currentBean?.spinOptionList?.forEach { option ->
                if (option.num <= 0) {
                    option.giftId = -1
                }
            }
        }
        findViewById<ImageView>(R.id.game_box_iv)?.setClick {
            findViewById<ConstraintLayout>(R.id.lottery_game_root_cl)?.visibility = View.VISIBLE
            // The spin view is bound again on every tap, using whatever bean is current at that
            // moment. After a spin, coins are refreshed, and the second callback does nothing.
            gameController?.bindSpinView(
                findViewById<CardView>(R.id.lottery_game_fl),
                currentBean?.spinOptionList,
                currentBean?.girlId,
                currentBean?.roomInfo?.callId,
                { updateCoins("") },
                {}
            )
        }
        findViewById<ImageView>(R.id.game_close_iv)?.setClick {
            findViewById<ConstraintLayout>(R.id.lottery_game_root_cl)?.visibility = View.GONE
        }
    }

    private fun initGiftPan(userInfo: UserInfo? = null, index: Int = 0) {
        // A null user means the gift has no named recipient, and the generic prompt is shown.
        currentToGiftUserInfo = userInfo
        hideSoftInput()
        // The dialog and its listeners are created once and then reused, so later calls only
        // update its text, coins and index.
        if (giftPanDialog == null) {
            giftPanDialog = GiftPanDialog2.newInstance(LiveStatusKeys.roomLive)
            giftPanDialog?.setGiftClickListener(object : GiftLiveAdapter.OnGiftClickListener {
                override fun onGiftClick(gift: GiftModel) {
                    // The panel is closed when the available count does not allow this gift to be
                    // sent.
                    if (!checkAvailableNumSendGift(gift)) {
                        giftPanDialog?.dismiss()
                    }
                }
            })
            giftPanDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
                // Every dismissal clears the car race state before the report values are reset.
                setCarRace(false)
                // Reset the report values to their defaults and the current page
                SensorsLogReporter.setSource(SensorsLogReporter.getDefaultSource())
                SensorsLogReporter.setPage(UserSession.getCurrentPage())
                SensorsLogReporter.setModule(SensorsLogReporter.getDefaultModule())
                SensorsLogReporter.setPosition(SensorsLogReporter.getDefaultPosition())
                SensorsLogReporter.setReferPage(UserSession.getCurrentPage())
            })
        }
        if (userInfo != null) {
            giftPanDialog?.sendToGirlText = String.format(resources.getString(R.string.popu_gift_pan_tv3), userInfo.nickname)
        } else {
            giftPanDialog?.sendToGirlText = resources.getString(R.string.popu_gift_pan_tv1)
        }
        giftPanDialog?.updateCoins("")
        // The tab index must be set before show so that the panel opens on it.
        giftPanDialog?.index = index
        giftPanDialog?.show(supportFragmentManager)
    }

    private fun initGirlInfo() {
        // The same avatar, with disk caching, fills both the live header icon and the end-of-live
        // header.
        AvatarCache.getInstance().loadAvatarList(
            enterLive?.streamerInfo?.avatar,
            enterLive?.streamerInfo?.udid,
            null,
            findViewById<ImageView>(R.id.play_icon),
            RequestOptions().transform(CircleCropTransformation(this)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.girl_blur_round),
            DrawableTransitionOptions.withCrossFade()
        )

        AvatarCache.getInstance().loadAvatarList(
            enterLive?.streamerInfo?.avatar,
            enterLive?.streamerInfo?.udid,
            null,
            findViewById<RoundImageView>(R.id.live_end_header),
            RequestOptions().transform(CircleCropTransformation(this)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.girl_blur_round),
            DrawableTransitionOptions.withCrossFade()
        )

        findViewById<TextView>(R.id.live_end_name)?.text = enterLive?.streamerInfo?.nickname
        findViewById<AppCompatTextView>(R.id.author)?.text = enterLive?.streamerInfo?.nickname
        findViewById<AppCompatTextView>(R.id.live_like)?.text = enterLive?.streamerInfo?.giftValues.toString()
        findViewById<AppCompatTextView>(R.id.live_location)?.text = enterLive?.streamerInfo?.country
        // A missing viewer count is shown as 0.
        updateLiveUserNum(enterLive?.liveUserNum ?: 0)

        // When the followed state is unknown, neither button state is applied. A followed streamer
        // gets the unfollow view.
        enterLive?.streamerInfo?.followed?.let {
            if (it) {
                showUnLike()
            } else {
                showLike()
            }
        }
    }

    companion object {
        val LIVE_RECOMMEND_INPUT_CHANNEL: String
        val LIVE_RECOMMEND_ITEM: String
        val UNLOCK_TYPE_2: Int
        val UNLOCK_TYPE_3: Int
    }
}
