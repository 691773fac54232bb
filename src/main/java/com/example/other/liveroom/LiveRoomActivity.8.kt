package com.example.other.liveroom

import android.os.Build
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.ImageLoader2
import com.example.config.Logger
import com.example.config.SystemUtil
import com.example.config.ToastUtils
import com.example.config.ZegoEngineManager
import com.example.config.base.BasePayActivity
import com.example.config.follow.FollowModule
import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.UserInfo
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import com.example.other.chat.ChatTipAdapter
import com.example.other.liveroom.adapter.HeadAudienceAdapter
import com.example.other.liveroom.adapter.LiveEndRecAdapter
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import app.constants.FragmentKeys
import app.constants.GiftCategoryKeys
import app.constants.LiveRoomKeys
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardHeightListener

@StabilityInferred(parameters = 0)
class LiveRoomActivity :
        BasePayActivity(), KeyboardHeightListener
{
    private val TAG = LiveRoomActivity::class.java.simpleName
    private var roomType: String? = null
    private var isLeaveRoom = false
    private var multRoomLiveId = 0
    private var enterLive: EnterLive? = null
    private var externalGiftData: ArrayList<GiftModel> = arrayListOf()
    private var liveMessageList: ArrayList<LiveMessage> = ArrayList()
    private var followModule: FollowModule? = null
    private var upDownSwitchingLastTime = 0L
    private var currentToGiftUserInfo: UserInfo? = null
    private var randomIcon = 0
    private var pullStreamId: String? = null
    lateinit var adapter: ChatTipAdapter
    private var chat_list: RecyclerView? = null

    // Returning false lets the touch continue to other handlers after the keyboard is hidden.
    private fun onRootTouch(activity: LiveRoomActivity, view: View, event: MotionEvent): Boolean {
        activity.hideSoftInput()
        return false
    }

    // requestFocus has no effect on a view that is not focusable, so focusability is switched on
    // first. Returning false leaves the touch unconsumed.
    private fun onInputTouch(activity: LiveRoomActivity, view: View, event: MotionEvent): Boolean {
        val input = activity.findViewById<EditText>(R.id.input_msg)
        if (input != null) {
            input.isFocusable = true
            input.isFocusableInTouchMode = true
            input.requestFocus()
        }
        return false
    }

    private fun onLiveGirlItemClick(
        activity: LiveRoomActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val liveGirlItem = adapter.data[position] as Girl
        // A streamer who is live opens another live room, and one who is not opens the author
        // page.
        if (liveGirlItem.living) {
            val fragmentKeys = FragmentKeys
            activity.toLiveRoom(liveGirlItem, activity, fragmentKeys.getLiveRoomActivity())
        } else {
            activity.toAuthor(liveGirlItem)
        }
    }

    private fun onExternalGiftItemClick(
        activity: LiveRoomActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val loadView =
            activity.findViewById<ImageView>(R.id.loading_iv)
        // Gift taps are ignored while the loading indicator is showing, so a second tap cannot
        // start another send before the first finishes.
        if (loadView != null && loadView.visibility == View.VISIBLE) {
            return
        }
        val model = activity.externalGiftData[position]
        // The recipient is set to the streamer before branching, so every gift path below targets
        // the streamer.
        activity.currentToGiftUserInfo = activity.enterLive?.streamerInfo
        // A follow-type item follows the streamer instead of sending a gift, and a new-lucky item
        // opens the combo chooser first.
        if (model.giftType == GiftCategoryKeys.getFollow()) {
            activity.followModule?.follow(
                FollowModule.FollowType.FOLLOW, "${activity.enterLive?.streamerInfo?.udid}",
                "${activity.enterLive?.streamerInfo?.country}",
                "${activity.enterLive?.streamerInfo?.nickname}"
            )
        } else if (model.giftType == GiftCategoryKeys.getNewLucky()) {
            activity.showComboChooseDialog(model)
        } else {

            activity.checkAvailableNumSendGift(model, true)
        }
    }

    private fun onChatTipItemClick(
        activity: LiveRoomActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The tip text goes through the normal send button path, then both tip panels are hidden.
        activity.findViewById<EditText>(R.id.input_msg).setText(adapter.data[position].toString())
        val sendView =
            activity.findViewById<ImageView>(R.id.send)
        sendView?.performClick()
        val msgView =
            activity.findViewById<LinearLayout>(R.id.msg_tip)
        msgView?.visibility = View.GONE
        val chatTipView =
            activity.findViewById<RecyclerView>(R.id.chat_tip_recycler_view)
        chatTipView?.visibility = View.GONE

    }

    private fun insertUser(userInfo: UserInfo) {
        val liveUserList = this.enterLive?.liveUserList
        if (liveUserList != null) {
            var insert = false
            // Entries are matched by udid, so a user already in the list is not added twice.
            for (data in liveUserList) {
                if (data.udid == userInfo.udid) {
                    insert = true
                    break
                }
            }
            if (!insert) {
                liveUserList.add(userInfo)
            }
        }
        val liveBuyUserList = this.enterLive?.liveBuyUserList
        if (liveBuyUserList != null) {
            var insert = false
            for (data in liveBuyUserList) {
                if (data.udid == userInfo.udid) {
                    insert = true
                    break
                }
            }
            // A null buyUser counts as not a buyer. Buyers go to the front of this list, while the
            // audience list above appends at the end.
            if (!insert && userInfo.buyUser == true) {
                liveBuyUserList.add(0, userInfo)
            }
        }
        // The header row is updated for every buyer, whether or not the buyer list above already
        // held this udid.
        if (userInfo.buyUser == true) {
            val headAudienceRv = findViewById<RecyclerView>(R.id.head_audience_rv)
            if (headAudienceRv != null) {
                val adapter = headAudienceRv.adapter
                if (adapter != null) {
                    (adapter as HeadAudienceAdapter).insert(userInfo)
                }
            }
        }

    }

    // While in picture-in-picture mode messages are buffered instead of shown.
    private fun isCacheLiveChatData(liveMessage: LiveMessage) {
        if (isPictureInPicureing()) {
            liveMessageList.add(liveMessage)
            // The buffer is capped by dropping the oldest half once it grows past 40, so at 41
            // entries the first 20 go and 21 remain, newest last.
            if (liveMessageList.size > 40) {
                liveMessageList = ArrayList(liveMessageList.subList(20, liveMessageList.size))
            }
        } else {
            setLiveChatData(arrayListOf(liveMessage), false, false)
        }

    }

    private fun isPictureInPicureing(): Boolean {
        // isInPictureInPictureMode exists only from API 24, so older devices always report false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            isInPictureInPictureMode
        else false
    }

    private fun leaveMultRoom() {
        ApiManager.getApi().leaveMultLive(multRoomLiveId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t -> onLeaveMultRoomResult(t) },
                { e: Throwable -> onLeaveMultRoomError(e) })
    }

    private fun leaveRoom(roomId: String) {
        ApiManager.getApi().leaveLive(roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onLeaveRoomResult(response) },
                { e: Throwable -> onLeaveRoomError(e) })
        // quitLog runs as soon as the request is subscribed, without waiting for the leave
        // response.
        quitLog()

    }

    private fun loadIcon(audienceIcon: ImageView?) {
        // The drawable name is this prefix plus randomIcon + 1, e.g. "boy1" when randomIcon is 0.
        val sex = if ("boy" == "female") "girl" else "boy"
        if (enterLive?.streamerInfo?.avatar.isNullOrEmpty()) {
            // With no streamer avatar, a bundled drawable is shown, and the same drawable is used
            // as the error image.
            ImageLoader2.with(ActivityViewManager.getAppContext())
                .load(
                    resources.getIdentifier(
                        sex + (randomIcon + 1),
                        "drawable",
                        ActivityViewManager.getAppContext().packageName
                    )
                )
                .error(
                    resources.getIdentifier(
                        sex + (randomIcon + 1),
                        "drawable",
                        ActivityViewManager.getAppContext().packageName
                    )
                ).transform(
                    CircleCropTransformation(this)
                ).into(audienceIcon)
        } else {
            AvatarCache.getInstance().loadAvatarList(
                enterLive?.streamerInfo?.avatar,
                enterLive?.streamerInfo?.udid,
                null,
                audienceIcon!!,
                RequestOptions().transform(CircleCropTransformation(this))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.girl_blur_round) as RequestOptions,
                DrawableTransitionOptions.withCrossFade()
            )
        }
    }

    private fun onLiveEndRecGirlListLoaded(activity: LiveRoomActivity, o: Any?) {
        val g = if (o is GirlList) o else null
        // An empty recommendation list hides the end layout and shows the popup. A null result
        // still shows the layout, but with no items added.
        if (g?.itemList?.isEmpty() == true) {
            activity.findViewById<ConstraintLayout>(R.id.live_end_layout)?.visibility =
                View.GONE
            activity.showLiveEndPopu()
        } else {
            activity.findViewById<ConstraintLayout>(R.id.live_end_layout)?.visibility =
                View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.ll_next_live)?.visibility = View.VISIBLE
            val liveEndList = activity.findViewById<RecyclerView>(R.id.live_end_list)
            val adapter = liveEndList?.adapter as? LiveEndRecAdapter
            if (adapter != null && g != null) {
                g.itemList?.let {
                    // Clearing first makes the loaded list replace the old recommendations rather
                    // than extend them.
                    adapter.data.clear()
                    adapter.addData(it)
                }

            }
        }
    }

    private fun onLiveEndRecGirlListError(activity: LiveRoomActivity, t: Throwable) {
        t.printStackTrace()
        activity.showLiveEndPopu()
    }

    private fun onLiveEndRecGirlListSubscribed(
        activity: LiveRoomActivity,
        s: Disposable
    ) {
        // The subscription is kept in the shared container so it can be disposed with the others.
        activity.compositeDisposable?.add(s)
    }

    private fun login() {
        // A null or empty room id cannot be joined, so the screen exits.
        if (enterLive?.roomInfo?.roomId.isNullOrEmpty()) {
            ToastUtils.showIfEnabled("no room id")
            exit()
        } else {
            enterLive?.roomInfo?.roomId?.let { roomIdStr ->
                isLeaveRoom = false
                upDownSwitchingLastTime = 0L


                val userId = DeviceIdentity.getDeviceId()
                val userName = DeviceIdentity.getDeviceId()

                val user = ZegoUser(userId, userName)
                ToastUtils.showIfEnabled("room id$roomIdStr")
                val config = ZegoRoomConfig()
                // Asks the room to report users joining and leaving.
                config.isUserStatusNotify = true
                Logger.e(TAG, "loginMultiRoom roomId:$roomIdStr")
                ZegoEngineManager.loginRoom(roomIdStr, config)
            }
            if (roomType == LiveRoomKeys.getLiveRoom()) {
                enterLive?.roomInfo?.streamId?.let { streamId ->
                    pullStreamId = streamId
                    // With no stream URL, an empty string is passed as the pull URL.
                    var hlsPullUrl = ""
                    var hlsStreamUrl = enterLive?.roomInfo?.streamUrl
                    if (!hlsStreamUrl.isNullOrEmpty()) {
                        hlsPullUrl = hlsStreamUrl
                    }
                    var title = enterLive?.roomInfo?.roomId
                        ?: CommonConfig.instance.getStreamTitle()
                    pullStream(streamId, hlsPullUrl, true, title)

                }
                if (enterLive?.roomInfo?.streamId.isNullOrEmpty()) {
                    Logger.e(TAG, "no pull Steam id")
                }
            }
        }
    }

    private fun onMikeClickResult(activity: LiveRoomActivity, s: Boolean) {
        if (s) {
            activity.tryConnectMik()
        } else {
            SystemUtil.countLaunchAndPrompt(activity)
        }
    }

    private fun scrollChatListToBottom(activity: LiveRoomActivity, b: Boolean) {
        val chatList = activity.chat_list
        if (chatList != null) {
            val adapter = chatList.adapter as LiveRoomChatAdapter
            if (b) {
                // A true flag always jumps to the last item, whatever the current scroll position.
                chatList.scrollToPosition(adapter.itemCount - 1)
            } else {
                // Only follow new messages when the list is already near the bottom.
                val layoutManager = chatList.layoutManager
                // With 50 messages, the list follows only when item 47 or later is visible, so a
                // reader scrolled up to older messages is not pulled down.
                if ((layoutManager as LinearLayoutManager).findLastVisibleItemPosition() >= adapter.itemCount - 3) {
                    chatList.scrollToPosition(adapter.itemCount - 1)
                }
            }
        }
    }

    private fun restoreLiveChatData(activity: LiveRoomActivity) {
        // The whole buffer from picture-in-picture mode is restored in one call.
        activity.setLiveChatData(activity.liveMessageList, true, false)
    }

    private fun previewUserCamera() {
        (findViewById<TextureView>(R.id.live_user_camera)?.apply {
            val canvas = ZegoCanvas(this)
            // Fills the view, cropping the camera image where the aspect ratios differ.
            canvas.viewMode = ZegoViewMode.ASPECT_FILL
            ZegoEngineManager.startPreview(canvas)
        })
    }

    companion object {
        fun getLiveRecommendInputChannel(): String {
            return LIVE_RECOMMEND_INPUT_CHANNEL
        }

        fun getLiveRecommendItem2(): String {
            return LIVE_RECOMMEND_ITEM
        }

        fun getUnlockType2(): Int {
            return UNLOCK_TYPE_2
        }

        fun getUnlockType3(): Int {
            return UNLOCK_TYPE_3
        }
    }
}
