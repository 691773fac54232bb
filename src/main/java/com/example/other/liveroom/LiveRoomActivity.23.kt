package com.example.other.liveroom

import android.animation.Animator
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import analytics.AppConfigHolder
import analytics.UserSession
import app.constants.GameKeys
import app.constants.GiftCategoryKeys
import app.constants.LiveRoomKeys
import constants.RoomTypeKeys
import app.notify.control.NoticeBanner
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.CommonConfig
import com.example.config.ViewUtils
import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.setOnClick
import com.example.config.base.BasePayActivity
import com.example.config.dialog.GameCenterBottomSheetDialog
import com.example.config.lottery.LotteryGameFragment
import com.example.config.model.BigAwardNoticeBean
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.GameInfo
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.UserInfo
import com.example.other.R
import com.example.other.chat.detail.ChatFragment
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import keyboard.KeyboardHeightListener
import popup.PopupDialog as PopupBuilder
import popup.PopupDialog
import event.FollowEvent

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {
    val TAG: String = LiveRoomActivity::class.java.simpleName
    private var enterLive: EnterLive? = null
    private var externalGiftData = ArrayList<GiftModel>()
    private var currentToGiftUserInfo: UserInfo? = null
    private var isCarRace = false
    private var from: String? = null

    private var coinsPerConnMin: Int = 0
    private var roomType: String? = null
    lateinit var imagePopup: PopupDialog
    private var loading: Dialog? = null
    private var addDetailChatFragmentRunnable: Runnable? = null
    private var chatFragment: ChatFragment? = null


    fun showConsumeAnimation() {
        // For example, a coinsPerConnMin of 5 shows " -5 ".
        findViewById<TextView>(R.id.consume_price)?.text = " -$coinsPerConnMin" + " "
        findViewById<RelativeLayout?>(R.id.consume_animate_layout)?.visibility = View.VISIBLE

        findViewById<RelativeLayout?>(R.id.consume_animate_layout)?.animate()?.run {
            alpha(1f)
            duration = 2000
            setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                    super.onAnimationStart(animation, isReverse)
                }

                override fun onAnimationEnd(animation: Animator) {
                    findViewById<RelativeLayout?>(R.id.consume_animate_layout)?.post {
                        findViewById<RelativeLayout?>(R.id.consume_animate_layout)?.visibility = View.GONE
                        // Resets alpha to 0.01 after hiding so that the next run fades in again
                        // from near transparent.
                        findViewById<RelativeLayout?>(R.id.consume_animate_layout)?.alpha = 0.01f
                    }
                    Logger.i(TAG, "onAnimationEnd: ")
                }

                // From API 26 the default two-argument callback delegates to the one-argument
                // onAnimationEnd, so calling super keeps the hide step running.
                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    Logger.i(TAG, "onAnimationEnd2: ")
                    super.onAnimationEnd(animation, isReverse)
                }

                override fun onAnimationCancel(animation: Animator) {
                    Logger.i(TAG, "onAnimationCancel: ")
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            start()
        }
    }

    private var exitDecreasePopup: PopupDialog? = null
    private var exitDecreasePopupRootView: View? = null

    fun showExitDecreasePopu(tipText: String,
                             exitAction: () -> Unit,
                             continueAction: () -> Unit,
                             showTitle: Boolean) {
        // The popup is built once and reused. Its click handlers keep the exitAction and
        // continueAction from the first call, and later calls only update the title visibility and
        // the tip text.
        if (exitDecreasePopup == null) {
            val rootView = LayoutInflater.from(this).inflate(R.layout.exit_layout, null)
            exitDecreasePopupRootView = rootView
            val noButtonView = rootView.findViewById<TextView>(R.id.exit)
            val yesButtonView = rootView.findViewById<TextView>(R.id.ok)

            // The exit view is labelled "Yes" and runs exitAction. The ok view is labelled "No"
            // and runs continueAction.
            noButtonView.text = "Yes"
            yesButtonView.text = "No"

            noButtonView.setOnClick { exitDecreasePopup?.c(); exitAction.invoke() }
            yesButtonView.setOnClick { exitDecreasePopup?.c(); continueAction.invoke() }
            val activity = this
            exitDecreasePopup = PopupBuilder.create(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).setStyle(2).setContentView(rootView)
                    .setCancelable(true).setDimAmount(0.6f).setTouchOutside(false).setAnimStyle(3)
                    .setOnDismissListener { onExitDecreasePopupDismiss(activity) }
        }
        val titleTV = exitDecreasePopupRootView?.findViewById<TextView>(R.id.title_tv)
        if (showTitle) titleTV?.visibility = View.VISIBLE
        else titleTV?.visibility = View.GONE
        val tipTV = exitDecreasePopupRootView?.findViewById<TextView>(R.id.tip)

        tipTV?.text = tipText
        Logger.e(TAG, "tip?.text" + tipTV?.text)


        try {
            exitDecreasePopup?.show(findViewById<ConstraintLayout?>(R.id.play_layout))
        } catch (e: Throwable) {

        }
    }


    fun showExitPopu() {
        // Multi-rooms get pop_tips14 and every other room type gets pop_tips15.
        val title = if (roomType == RoomTypeKeys.multiRoom) resources.getString(R.string.pop_tips14)
        else resources.getString(R.string.pop_tips15)
        val popup = PopuWindowsHint.showConfirmPopup(this, title, {
            // The stream is stopped and the room logged out before LEAVE_LIVE_ROOM is posted and
            // the activity finishes.
            stopPullStream()
            logOutRoom("exit")
            RxBus.get().post("LEAVE_LIVE_ROOM", "leave")
            finish()
        }, {
        }, false, true, null, "Yes", "No")
        try {
            findViewById<ConstraintLayout>(R.id.play_layout)?.let { popup.show(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(tags = [Tag("FOLLOW_EVENT")], thread = EventThread.MAIN_THREAD)
    fun showFollowState(followModel: FollowEvent) {
        // Events for any other udid are ignored. A null isFollow changes nothing.
        if (followModel?.udid == enterLive?.streamerInfo?.udid) {
            if (followModel?.isFollow == true) {
                ImageLoader.with(findViewById<ImageView>(R.id.follow)).asGif().load(R.drawable.gif_room_followed).listener(object : RequestListener<GifDrawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
                        showUnLike()
                        return false
                    }

                    override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // The GIF plays once, and the unfollowed look returns when it ends.
                        resource?.setLoopCount(1)
                        // Below API M no end callback is registered, so showUnLike runs as soon as
                        // the resource is ready.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            resource?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                                override fun onAnimationEnd(drawable: Drawable?) {
                                    showUnLike()
                                }
                            })
                        } else {
                            showUnLike()
                        }
                        // Returning false lets Glide still place the resource into the follow
                        // view.
                        return false
                    }
                })
                        .into(findViewById<ImageView>(R.id.follow))

                // Only the first entry of externalGiftData is checked, and it is sent only if its
                // giftType is the follow category.
                if (enterLive?.showFollowFreeGift == true && externalGiftData.size > 0) {
                    val gift = externalGiftData[0]
                    if (gift.giftType == GiftCategoryKeys.follow) {
                        // currentToGiftUserInfo is set to the streamer before
                        // checkAvailableNumSendGift is called.
                        currentToGiftUserInfo = enterLive?.streamerInfo
                        this.checkAvailableNumSendGift(gift)
                    }
                }
                sendFollowMsg()
            } else if (followModel?.isFollow == false)
                showLike()
        }
    }

    @Subscribe(tags = [Tag("GAME_BIG_AWARD_NOTICE")], thread = EventThread.MAIN_THREAD)
    fun showGameBigAwardNotification(bean: BigAwardNoticeBean?) {
        if (bean != null) {
            allStationNotifyController2?.showBigAward(bean, EnterRoomOrGameAction(bean, this))
        }
    }

    private var allStationNotifyController2: NoticeBanner? = null

    fun showGameCenter() {
        val bottomSheetDialogFragment = GameCenterBottomSheetDialog.create()
        bottomSheetDialogFragment.setOnClickGameCenter(object : GameCenterBottomSheetDialog.GameClickListener {
            override fun onGameClick(gameInfo: GameInfo) {
                commonHandleGame(gameInfo.type, UserSession.uid, AppConfigHolder.channel)
            }
        })
        bottomSheetDialogFragment.show(
                supportFragmentManager, "GameCenterBottomSheetDialog")
    }

    @Subscribe(tags = [Tag("SHOW_GIFT_PAN")], thread = EventThread.MAIN_THREAD)
    fun showGiftPanAction(streamerName: String?) {
        // isCarRace must be set before initGiftPan, which builds the gift pan for the streamer.
        isCarRace = streamerName == GameKeys.carRace
        initGiftPan(enterLive?.streamerInfo)
    }

    fun showImageDetail(msg: ChatItem) {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.live_chat_image_detail_layout, null)
        val gson = CommonConfig.getInstance().gson
        val chatContentModel = gson!!.fromJson(msg.content, ChatContentModel::class.java)
        view.findViewById<ImageView>(R.id.close).setOnClick {
            imagePopup?.c()
        }
        Logger.d("---", chatContentModel?.imageUrl.toString())
        val img = view.findViewById<ImageView>(R.id.img)
        // URLs that contain the substring go through getGlideListener. All others get the
        // placeholder and error drawables.
        if (chatContentModel?.imageUrl?.contains("akamai")!!) {
            ImageLoader.with(ActivityViewManager.appContext).load(ImageUrl(chatContentModel?.imageUrl))
                    .listener(getGlideListener(chatContentModel?.imageUrl, img, msg)).into(img)
        } else {
            ImageLoader.with(ActivityViewManager.appContext).load(ImageUrl(chatContentModel?.imageUrl)).placeholder(R.drawable.show_blur).error(R.drawable.error).into(img)
        }
        val activity = this
        // A new popup is built on every call. The close handler reads imagePopup when clicked, so
        // it acts on the latest popup.
        imagePopup = PopupBuilder.create(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).setStyle(2).setContentView(view).setCancelable(true).setDimAmount(0.6f).setTouchOutside(false).setAnimStyle(3)
                .setOnDismissListener { onImageDetailDismiss(activity) }
        darkWindow()
        imagePopup?.show(findViewById<ConstraintLayout?>(R.id.play_layout))
    }

    private var isFollowed = false

    fun showLike() {
        isFollowed = false
        findViewById<ImageView?>(R.id.follow)?.visibility = View.VISIBLE
        findViewById<ImageView?>(R.id.follow)?.setImageResource(R.drawable.icon_room_follow)
        findViewById<ImageView?>(R.id.live_end_follow)?.setImageResource(R.drawable.icon_room_end_follow)
    }

    fun showLoading() {
        // The loading dialog is created once and reused on later calls.
        if (loading == null) {
            loading = ViewUtils.createLoadingDialog(this, "", false)
        }
        loading?.show()
    }

    private var lotteryGameFragment: LotteryGameFragment? = null

    fun showLotteryGame() {
        // Each call creates a new LotteryGameFragment, replacing the previous reference.
        lotteryGameFragment = LotteryGameFragment.newInstance()
        lotteryGameFragment?.show(this, findViewById<ConstraintLayout>(R.id.container_play_new))
    }


    fun showNoCoinPopu(authorId: String, avatar: String?, type: Int, authorCountry: String) {
        // The input loses focus and the keyboard is hidden before the buy popup shows, so the two
        // do not overlap.
        findViewById<EditText?>(R.id.input_msg)?.isFocusable = false
        hideSoftInput()
        val content = resources.getString(R.string.Buy_Vip_And_Coins_tv38)
        // A null avatar is passed to checkUrl as an empty string.
        val url = AvatarCache.getInstance().checkUrl(authorId, avatar
                ?: "")
        val botttomContent = resources.getString(R.string.Buy_Vip_And_Coins_tv39)
        showBuyVipAndCoins(type, 0, content, "", "", "", authorId, url, "", botttomContent, "coinsPerChat", NoCoinPopupAction1(), NoCoinPopupAction2(), authorCountry)
    }

    fun showPrivateMsgDetail(bundle: Bundle) {
        if (chatFragment == null) {
            chatFragment = ChatFragment.newInstance5(bundle, LiveRoomKeys.roomLive)
        } else {
            // Setting arguments on a fragment whose state is already saved throws, so a reused
            // fragment in that state is left as it is.
            if (chatFragment?.isStateSaved == true) return
            chatFragment?.arguments = bundle
        }
        if (chatFragment != null) {
            // Adds at once only when the fragment is not attached and the container is empty;
            // otherwise it is removed and added again after 500 ms.
            if (chatFragment?.isAdded == false && chatFragment != null && supportFragmentManager?.findFragmentById(R.id.private_msg_detail_fl) == null) {
                this.supportFragmentManager.beginTransaction().add(R.id.private_msg_detail_fl, chatFragment as ChatFragment).commitAllowingStateLoss()
            } else {
                chatFragment?.let { this.supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
                // Cancels any earlier pending re-add so that only one is queued, even when calls
                // come in quick succession.
                if (addDetailChatFragmentRunnable != null) {
                    ThreadUtils.removeCallbacks(addDetailChatFragmentRunnable!!)
                }
                val activity = this
                val fragment = chatFragment as ChatFragment
                val runnable = Runnable { onPrivateMsgDetailRun(activity, fragment) }
                addDetailChatFragmentRunnable = runnable
                ThreadUtils.postDelayed(runnable, 500)
            }
        }
        findViewById<FrameLayout>(R.id.private_msg_detail_root_fl)?.visibility = View.VISIBLE
    }


    @Subscribe(tags = [Tag("OPEN_LIVE_ROOM_DETAIL_CHAT")], thread = EventThread.MAIN_THREAD)
    fun showPrivateMsgDetailList(item: UserInfo) {
        val bundle = Bundle()
        bundle.putString(ChatFragment.argParam1, item.udid)
        bundle.putString(ChatFragment.argParam2, item.nickname)
        bundle.putString(ChatFragment.argParam3, item.avatar)
        bundle.putString(ChatFragment.argParam7, item.country)
        bundle.putInt(ChatFragment.argParam10, item.chatId)
        showPrivateMsgDetail(bundle)
    }

    companion object {
        val LIVE_RECOMMEND_ITEM: String = "live_recommend_item"
        val LIVE_RECOMMEND_INPUT_CHANNEL: String = "live_recommend_input"
        val UNLOCK_TYPE_2: Int = 2
        val UNLOCK_TYPE_3: Int = 3
    }

}
