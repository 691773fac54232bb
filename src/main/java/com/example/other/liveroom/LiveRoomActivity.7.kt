package com.example.other.liveroom

import analytics.AppConfigHolder
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.LinkClickUtils
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.SpUtils
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.dialog.GameCenterBottomSheetDialog
import com.example.config.follow.FollowModule
import com.example.config.game.VerticalGamesView
import com.example.config.model.Girl
import com.example.config.model.SlotShowLogNeed
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.TextMessage
import com.example.config.model.liveroom.UserInfo
import com.example.config.throttleClick
import com.example.config.tiger.TigerRankBottomSheetDialog
import com.example.config.view.CannotInputEditText
import com.example.config.view.RoundOutlineProvider
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.clearscreen.ClearScreenLayout
import com.example.other.R
import com.example.other.audience.AudienceListBottomSheetDialog
import com.example.other.chat.ChatTipAdapter
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.chat.detail.ChatFragment
import com.example.other.dialog.LiveRoomMoreFeaturesBottomSheetDialog
import com.example.other.liveroom.adapter.CoinSpanHelper
import com.example.other.liveroom.adapter.ExternalGiftAdapter
import com.example.other.liveroom.adapter.LiveEndRecAdapter
import com.example.other.liveroom.adapter.RankTopAdapter
import com.example.other.liveroom.giftrank.LiveGiftRankBottomDialogFragment
import com.hwangjr.rxbus.RxBus
import com.opensource.svgaplayer.SVGAImageView
import app.constants.ConnectStates
import app.constants.GenderPreferenceKeys
import constants.LiveChannel
import app.constants.MessageType
import app.constants.PrefKeys
import app.constants.RankAudienceKeys
import app.constants.TabIndexes
import app.constants.VideoSourceKeys
import app.effect.queue.HighLevelEffectQueue
import app.gift.GiftAnimator
import app.gift.GiftBannerView
import app.gift.GiftInviteControl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardHeightListener
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    private var currentToGiftUserInfo: UserInfo? = null

    private var girl: Girl? = null

    private var isFollowed = false
    private var connectMikeStatus: String? = null

    lateinit var adapter: ChatTipAdapter

    private var chatFragment: ChatFragment? = null

    private var chat_list: RecyclerView? = null

    private var externalGiftAdapter: ExternalGiftAdapter? = null

    private var liveEndAdapter: LiveEndRecAdapter? = null

    private var isFlyMsg = false

    private var isKeyboardShow = false

    private var firstGift: GiftBannerView? = null
    private var secondGift: GiftBannerView? = null

    private lateinit var giftAnimator: GiftAnimator

    private var topUserAvatarList: ArrayList<String>? = null

    private var giftInviteControl: GiftInviteControl? = null

    private var pageUrl: String? = null

    private var authorType: String? = null

    //关注
    private var followModule: FollowModule? = null

    private var liveRecommendItem: LiveRecommendItem? = null

    private var enterLive: EnterLive? = null

    private fun initView() {
        chat_list = findViewById(R.id.chat_list)

        initComboView()

        val ivCarGame = findViewById<ImageView>(R.id.car_game)
        // This button only reports a consume log with "false".
        ivCarGame?.throttleClick {
            val log = getConsumeLogModel()
            log.trigger_page = UserSession.getTriggerPage()
            log.previous_page = UserSession.getPreviousPage()
            LinkClickUtils.reportConsumeLog("false", log)
        }

        initNotifyView()
        initInviteNotifyView()

        // Both compose views start hidden. The game list content is set anyway, and its link
        // callbacks do nothing.
        findViewById<ComposeView>(R.id.composeView)?.visibility = View.GONE
        findViewById<ComposeView>(R.id.game_list_composeView)?.visibility = View.GONE
        findViewById<ComposeView>(R.id.game_list_composeView)?.apply {
            setContent {
                VerticalGamesView(getGameList(), getTigerCoins(), object : LinkClickHandler {
                    override fun handleLink(link: String?) {
                    }

                    override fun codeLink(link: String?) {
                    }

                    override fun googleSubLink(sku: String?) {
                    }
                })
            }
        }

        findViewById<ConstraintLayout>(R.id.live_gift_rank_layout)?.throttleClick {
            // Dialogs are shown only while the activity is alive, which avoids fragment
            // transactions on a dying activity.
            if (!isDestroyed && !isFinishing) LiveGiftRankBottomDialogFragment.create(
                getGirl()?.udid ?: ""
            )
                .show(supportFragmentManager, "LiveGiftRankBottomDialogFragment")
        }

        findViewById<ConstraintLayout>(R.id.game_rank_layout)?.throttleClick {
            if (!isDestroyed && !isFinishing) TigerRankBottomSheetDialog.create(GenderPreferenceKeys.girl)
                .show(supportFragmentManager, "TigerRankBottomSheetDialog")
        }

        val ivLoadingLayoutParams =
            findViewById<ImageView>(R.id.iv_next_loading)?.layoutParams
        // The next-room image takes bannerHeight. The swipe code reapplies it whenever it
        // re-anchors the image.
        ivLoadingLayoutParams?.height = CommonConfig.getInstance().bannerHeight
        findViewById<ImageView>(R.id.iv_next_loading)?.layoutParams =
            ivLoadingLayoutParams

        findViewById<ImageView>(R.id.play_icon)?.throttleClick {
            // The profile dialog opens only when streamer info is present.
            startProfileDialog(enterLive?.streamerInfo ?: return@throttleClick)
        }
        findViewById<ImageView>(R.id.iv_more_tool)?.throttleClick {
            val dialog = LiveRoomMoreFeaturesBottomSheetDialog.newInstance(enterLive)
            dialog?.setMyListener(object : LiveRoomActivity.MoreFeaturesCallback {
                override fun userBeautyClick() {
                    enterLive?.streamerInfo?.udid?.let {
                        ViewUtils.showSurprisePopus(
                            this@LiveRoomActivity,
                            it,
                            authorType,
                            pageUrl,
                            "LiveRoom",
                            SurpriseGirlCallBack(::callGirl),
                            ::showBuyPop,
                            findViewById<ImageView>(R.id.play_icon)
                        )
                    }
                }

                override fun userShareTo() {
                    ViewUtils.showShareToPopus(
                        this@LiveRoomActivity,
                        findViewById<ImageView>(R.id.play_icon),
                        SurpriseGirlCallBack(::callGirl),
                        ::showBuyPop,
                        PopupHintClickListener(::callGirl)
                    )
                }
            })
            dialog?.show(supportFragmentManager, "LiveRoomMoreFeaturesBottomSheetDialog")
        }

        findViewById<ImageView>(R.id.report)?.throttleClick { view ->
            val liveRecommendItem = getLiveRecommendItem()
            liveRecommendItem?.streamerInfo?.udid?.let {
                PopuWindowsHint.showPopupWindow(
                    this,
                    it,
                    view,
                    authorType,
                    pageUrl,
                    getLiveRecommendItem()?.streamerInfo?.country ?: "",
                    VideoSourceKeys.other
                )
            }
        }
        findViewById<ImageView>(R.id.gift_box)?.throttleClick {
            val `object` = JSONObject()
            // A failed tracking event is only logged, and the gift panel still opens.
            try {
                `object`.put(LogKeys.typeKey, "gift")
                `object`.put(LogKeys.eventKey, "BUTTON")
                `object`.put(LogKeys.statusKey, "OPEN")
                `object`.put("page_url", getPAGE())
                EventReporter.instance.track(`object`)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            initGiftPan(enterLive?.streamerInfo)
        }

        findViewById<ImageView>(R.id.gift_box2)?.throttleClick {
            val `object` = JSONObject()
            try {
                `object`.put(LogKeys.typeKey, "gift")
                `object`.put(LogKeys.eventKey, "BUTTON")
                `object`.put(LogKeys.statusKey, "OPEN")
                `object`.put("page_url", getPAGE())
                EventReporter.instance.track(`object`)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            initGiftPan(enterLive?.streamerInfo)
        }
        findViewById<ImageView>(R.id.fly_msg_button)?.throttleClick {
            // A fly message alert from the room blocks switching to fly messages
            if (!enterLive?.flyMessageAlertMsg.isNullOrEmpty()) {
                showFlyMessageTipDialog()
                ToastUtils.show2(enterLive?.flyMessageAlertMsg ?: "")
                return@throttleClick
            }
            // isFlyMsg still holds the old mode here and is flipped at the end. This branch
            // therefore leaves fly mode and drops the 30-character limit.
            if (isFlyMsg) {
                findViewById<ImageView>(R.id.fly_msg_button)?.setImageResource(R.drawable.icon_barrage_unable)
                findViewById<EditText>(R.id.input_msg)?.setBackgroundResource(R.drawable.liveroom_input_bg)

                findViewById<EditText>(R.id.input_msg)?.hint = ""

                findViewById<EditText>(R.id.input_msg)?.filters = arrayOf()
            } else {
                findViewById<ImageView>(R.id.fly_msg_button)?.setImageResource(R.drawable.icon_barrage_enable)
                findViewById<EditText>(R.id.input_msg)?.setBackgroundResource(R.drawable.liveroom_fly_input_bg)

                findViewById<EditText>(R.id.input_msg)?.hint = getString(
                    R.string.fly_message_edit_hint,
                    enterLive?.flyMessageLimitLevel ?: 10,
                    enterLive?.flyMessageCostCoins ?: 10
                )

                findViewById<EditText>(R.id.input_msg)?.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(30))

                val instance = SpUtils.getInstance()
                val fircKey = instance.getBoolean(PrefKeys.flyMessageTip, false)
                // The fly message tip is shown automatically only the first time fly mode is
                // turned on, tracked by a stored flag.
                if (!fircKey) {
                    showFlyMessageTipDialog()
                    SpUtils.getInstance().putBoolean(PrefKeys.flyMessageTip, true)
                }
            }

            isFlyMsg = !isFlyMsg
        }
        findViewById<ImageView>(R.id.follow)?.throttleClick {
            if (isFollowed) {
                // When already followed, this button offers a guard purchase for the first SKU. It
                // does nothing if the list is empty, the girl is null or the streamer udid is
                // null.
                val guardList = PayUtils.getSkuListWithSubscriptionState()
                if (!guardList.isNullOrEmpty() && getGirl() != null) {
                    if (enterLive?.streamerInfo?.udid != null) {
                        val buyGuardGirlPop = ViewUtils.createBuyGuardGirlPopup(
                            this@LiveRoomActivity,
                            guardList!![0],
                            pageUrl,
                            "-1",
                            BuyGuardGirlPopBuyCallBack(::callGirl),
                            girl = getGirl()!!,
                            udid = enterLive?.streamerInfo?.udid!!,
                            from = "LiveRoom",
                            clickListener = PopupHintClickListener(::callGirl)
                        )
                        buyGuardGirlPop?.showAtLocation(
                            findViewById<ImageView>(R.id.play_icon),
                            Gravity.BOTTOM,
                            0,
                            0
                        )
                    }
                }
            } else if (!isFollowed) {
                // Null streamer fields are passed through toString() and become the text "null".
                followModule?.follow(
                    FollowModule.FollowType.FOLLOW,
                    enterLive?.streamerInfo?.udid.toString(),
                    enterLive?.streamerInfo?.country.toString(),
                    enterLive?.streamerInfo?.nickname.toString()
                )
            }
        }

        // On the live-end screen the same button toggles between follow and unfollow.
        findViewById<ImageView>(R.id.live_end_follow)?.throttleClick {
            if (isFollowed) {
                followModule?.follow(
                    FollowModule.FollowType.UNFOLLOW,
                    enterLive?.streamerInfo?.udid.toString(),
                    enterLive?.streamerInfo?.country.toString(),
                    enterLive?.streamerInfo?.nickname.toString()
                )
            } else if (!isFollowed) {
                followModule?.follow(
                    FollowModule.FollowType.FOLLOW,
                    enterLive?.streamerInfo?.udid.toString(),
                    enterLive?.streamerInfo?.country.toString(),
                    enterLive?.streamerInfo?.nickname.toString()
                )
            }
        }

        findViewById<ImageView>(R.id.private_msg_iv)?.throttleClick {
            showPrivateMsgList()
        }

        findViewById<FrameLayout>(R.id.private_msg_root_fl)?.throttleClick {
            hidePrivateMsgList()
        }
        findViewById<FrameLayout>(R.id.private_msg_detail_root_fl)?.throttleClick {
            if (chatFragment?.isKeyboardShow() == true) {
                hideSoftInput()
            } else {
                hidePrivateMsgDetailList()
                hidePrivateMsgList()
            }

        }

        // The play area consumes all touches. Its only effect is to close the keyboard when it is
        // open.
        findViewById<ConstraintLayout>(R.id.play_layout)?.setOnTouchListener { _, _ ->
            if (isKeyboardShow) {
                hideSoftInput()
            }
            return@setOnTouchListener true
        }

        // The touch is consumed, so the EditText never handles it itself. The keyboard is opened
        // on ACTION_UP only.
        findViewById<EditText>(R.id.input_msg)?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                showSoftInput()
            }
            return@setOnTouchListener true
        }

        findViewById<EditText>(R.id.input_msg)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The icon follows the raw length, so whitespace-only text shows the active icon
                // even though send rejects it.
                if ((s?.length ?: 0) > 0) {
                    findViewById<ImageView>(R.id.send)?.setImageResource(R.drawable.btn_send_msg)
                } else {
                    findViewById<ImageView>(R.id.send)?.setImageResource(R.drawable.btn_send_nomsg)

                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        findViewById<RecyclerView>(R.id.live_end_list)?.let { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
            // When the list already has an adapter, its data is cleared and reused instead of
            // creating a new one.
            if (rv.adapter != null) {
                val adapter = rv.adapter as LiveEndRecAdapter
                adapter.data.clear()
            } else {
                liveEndAdapter = LiveEndRecAdapter(R.layout.item_live_room_end_vertical_layout, null, false).apply {
                    setOnItemClickListener { adapter, view, position ->
                        liveEndItemClick(adapter, view, position)
                    }
                }
                rv.adapter = liveEndAdapter
            }
            // This adds 5 dp spacing as both decoration values.
            rv.addItemDecoration(
                SpaceItemDecoration(
                    AutoSizeUtils.dp2px(
                        ActivityViewManager.getAppContext(),
                        5f
                    ),
                    AutoSizeUtils.dp2px(
                        ActivityViewManager.getAppContext(),
                        5f
                    )
                )
            )
        }

        findViewById<RecyclerView>(R.id.external_gift)?.let { rv ->
            rv.layoutManager = GridLayoutManager(rv.context, 6, RecyclerView.VERTICAL, false)

            externalGiftAdapter =
                ExternalGiftAdapter(R.layout.adapter_live_external_gift, null)
            rv.adapter = externalGiftAdapter

        }
        // The loading dialog is shown before the gift click is handled.
        externalGiftAdapter?.setOnItemClickListener { adapter, view, position ->
            showLoadingDialog()
            externalGiftOnClick(adapter, position)
        }

        if (chat_list != null) {
            setChatListAdapter()
        }

        //直播间提示消息
        findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.let { find ->
            find.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            adapter = ChatTipAdapter(R.layout.item_chat_tip_live_room_layout, null)
            find.adapter = adapter
            // The tip list is seeded from luckyNoticeList.
            adapter.addData(CommonConfig.getInstance().luckyNoticeList)
            adapter.setOnItemClickListener { _, view, position ->
                val currentItem = adapter.getItem(position) ?: return@setOnItemClickListener
                // Only taps on the nickname navigate, and both the gift target's udid and the
                // sender info must exist.
                if (view.id == R.id.user_nickname_tv) {
                    getCurrentToGiftUserInfo()?.udid?.let { udid ->
                        currentItem.senderInfo?.let { senderInfo ->
                            ViewUtils.toLiveBySearchResult(
                                this,
                                udid, senderInfo,
                                currentItem.senderInfo?.country
                            )
                        }
                    }
                }
            }
        }

        findViewById<LinearLayout>(R.id.msg_tip)?.throttleClick {
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.send)?.throttleClick {
            //点击发送，跳转到登录
            if (!CommonConfig.getInstance().isRecording) {
                RxBus.get().post("SHOW_LOGIN_ACTIVITY", "")
                return@throttleClick
            }

            findViewById<EditText>(R.id.input_msg)?.let { editText ->
                val text = editText.text?.toString()?.trim()
                if (text.isNullOrEmpty()) {
                    ToastUtils.show2("empty msg")
                    return@throttleClick
                }

                // The 30-character limit is checked again on the trimmed text at send time.
                if (isFlyMsg && text.length > 30) {
                    ToastUtils.show2("Up to 30 characters")
                    return@throttleClick
                }

                if (isFlyMsg) {
                    // The coin check compares pageSize with the cost, which defaults to 10. A
                    // shortfall opens the buy popup and the message is dropped.
                    val millionFeel = CommonConfig.getInstance().pageSize
                    if (millionFeel < (enterLive?.flyMessageCostCoins ?: 10)) {
                        showBuyPop(
                            "coinsBuyGift",
                            1,
                            true,
                            false,
                            getCurrentToGiftUserInfo()?.udid ?: "",
                            enterLive?.streamerInfo?.country ?: ""
                        )
                        return@throttleClick
                    }
                }
                var textMessage: TextMessage? = null
                val content = editText.text?.toString()
                if (content != null) {
                    textMessage = TextMessage(0, content.trim())
                }

                textMessage?.flyMessage = isFlyMsg

                val gson = CommonConfig.getInstance().gson
                val textMessageStr = gson?.toJson(textMessage)
                val liveMessage = LiveMessage()
                liveMessage.messageType = MessageType.textMessage
                if (getCurrentUserInfo() != null) {
                    liveMessage.senderInfo = getCurrentUserInfo()
                    // The sender nickname is always set to deviceId2, whether or not current user
                    // info exists.
                    liveMessage.senderInfo?.nickname = CommonConfig.getInstance().deviceId2
                } else {
                    liveMessage.senderInfo = UserInfo()
                    liveMessage.senderInfo?.udid = DeviceIdentity.deviceId
                    liveMessage.senderInfo?.nickname = CommonConfig.getInstance().deviceId2
                    liveMessage.senderInfo?.avatar = CommonConfig.getInstance().deviceId
                }
                liveMessage.textMessage = textMessage
                if (textMessageStr != null) {
                    // Without a room id nothing is sent. The input is still cleared below.
                    enterLive?.roomInfo?.roomId?.let { it1 ->
                        sendMsg(
                            CommonConfig.getInstance().deviceId2,
                            it1,
                            MessageType.textMessage,
                            textMessageStr,
                            liveMessage
                        )
                    }
                } else {
                    ToastUtils.show2("empty msg")
                }

                // The input and send icon are reset whenever the message passes the checks,
                // whatever the send outcome.
                findViewById<EditText>(R.id.input_msg)?.setText("")
                findViewById<ImageView>(R.id.send)?.setImageResource(R.drawable.btn_send_nomsg)
            }
        }

        findViewById<ImageView>(R.id.coin_iv)?.throttleClick {
            showBuyPop(
                "coinsBuyGift",
                1,
                true,
                false,
                enterLive?.streamerInfo?.udid ?: "",
                enterLive?.streamerInfo?.country ?: "",
            )
        }
        val sb = SpannableStringBuilder()
        // This builds "Private call\n(<price> " followed by the coin span and "/min)".
        sb.append("Private call\n(" + CommonConfig.getInstance().callPrice + " ")
        CoinSpanHelper.appendCoinSpan(sb)
        sb.append("/min)")
        findViewById<TextView>(R.id.call_desc_tv)?.text = sb
        findViewById<ImageView>(R.id.call_iv)?.throttleClick {
            callClick()
        }
        findViewById<TextView>(R.id.call_desc_tv)?.throttleClick {
            callClick()
        }
        findViewById<ConstraintLayout>(R.id.cl_live_end_video_call)?.throttleClick {
            girl?.let { callGirl(it) }
        }

        findViewById<ImageView>(R.id.hang_out)?.throttleClick {
            showExitPopu()
        }

        findViewById<ImageView>(R.id.live_end_close)?.throttleClick {
            showExitPopu()
        }

        // edit_fake is kept only when authorType is in labelList, with null treated as "". Tapping
        // it just closes the keyboard.
        if (CommonConfig.getInstance().labelList?.contains(authorType ?: "") == true) {
            findViewById<CannotInputEditText>(R.id.edit_fake)?.throttleClick {
                hideSoftInput()
            }
        } else {
            findViewById<CannotInputEditText>(R.id.edit_fake)?.visibility = View.GONE
        }

        findViewById<TextView>(R.id.limit_msg)?.throttleClick {
            enterLive?.streamerInfo?.udid?.let { udid ->
                showNoCoinPopu(
                    udid,
                    enterLive?.streamerInfo?.avatar ?: "",
                    1,
                    enterLive?.streamerInfo?.country ?: ""
                )
            }
        }

        secondGift = GiftBannerView(findViewById(R.id.layout_second_gift))
        val first = GiftBannerView(findViewById(R.id.layout_first_gift))
        firstGift = first

        // giftAnimator must already be initialised before initView runs. The first banner is
        // registered before the second.
        giftAnimator.addBanner(first)
        secondGift?.let { giftAnimator.addBanner(it) }

        findViewById<RecyclerView>(R.id.rv_rank_top)?.layoutManager = LinearLayoutManager(
            this@LiveRoomActivity, LinearLayoutManager.HORIZONTAL, false
        )
        val rankTopAdapter = RankTopAdapter(object : View.OnClickListener {
            override fun onClick(v: View?) {
                enterLive?.let {
                    val newInstance =
                        AudienceListBottomSheetDialog.create(
                            it,
                            getRoomType(),
                            RankAudienceKeys.rank
                        )
                    newInstance.show(supportFragmentManager, "AudienceListBottomSheetDialog")
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_rank_top)?.adapter = rankTopAdapter
        // topUserAvatarList may still be null at this point.
        rankTopAdapter.update(topUserAvatarList)

        initTitleAudience()

        findViewById<ImageView>(R.id.msg_iv)?.throttleClick { MsgIconClickAction.handleIconClick(it.context) }

        //相机的圆角
        findViewById<FrameLayout>(R.id.live_user_camera_fl)?.outlineProvider =
            RoundOutlineProvider(30f)
        findViewById<FrameLayout>(R.id.live_user_camera_fl)?.clipToOutline = true

        //相机的圆角
        findViewById<ConstraintLayout>(R.id.live_user_camera_cl)?.outlineProvider =
            RoundOutlineProvider(30f)
        findViewById<ConstraintLayout>(R.id.live_user_camera_cl)?.clipToOutline = true

        findViewById<ImageView>(R.id.mike_iv)?.throttleClick {
            // The mike flow starts only from the none state. Marking it connecting first means
            // repeat taps do nothing until the state changes.
            if (connectMikeStatus == ConnectStates.none) {
                connectMikeStatus = ConnectStates.connecting
                mikeClick()
            }
        }

        findViewById<TextView>(R.id.mike_desc_tv)?.throttleClick {
            if (connectMikeStatus == ConnectStates.none) {
                connectMikeStatus = ConnectStates.connecting
                mikeClick()
            }
        }

        initGameCenterView("")

        findViewById<ImageView>(R.id.game_center_iv)?.throttleClick {
            val tigerBottomSheetDialog =
                GameCenterBottomSheetDialog.create()
            tigerBottomSheetDialog.setOnClickGameCenter(object : GameSelectListener {
                override fun onSelectGame(url: String?) {
                    // Picking a game drops the mike with false, while the disconnect button passes
                    // true.
                    disconnectMikeClick(false)
                }
            })

            tigerBottomSheetDialog.show(supportFragmentManager, "GameCenterBottomSheetDialog")
        }

        findViewById<ImageView>(R.id.disconnect_mike_iv)?.throttleClick {
            disconnectMikeClick(true)
        }

        findViewById<LinearLayout>(R.id.ll_live_end_message)?.throttleClick {
            // The stream is stopped and the room left before chat detail opens, so this screen
            // does not stay behind it.
            stopPullStream()
            logOutRoom("exit")
            finish()
            SensorsLogReporter.setFallbackFunction(UserSession.getPageName())
            SensorsLogReporter.setFallbackSourceChannel(UserSession.channel)
            SensorsLogReporter.setSpecialPreviousPage(UserSession.getPageName())
            SensorsLogReporter.setDefaultPreviousPage(UserSession.getPageName())
            SensorsLogReporter.setDefaultTriggerPage(UserSession.channel)
            val intent = Intent(this, ChatDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString(ChatDetailActivity.param1Key, enterLive?.streamerInfo?.udid)
            bundle.putString(ChatDetailActivity.param2Key, enterLive?.streamerInfo?.nickname)
            bundle.putString(ChatDetailActivity.param3Key, enterLive?.streamerInfo?.avatar)
            bundle.putString(ChatDetailActivity.param11Key, getAuthorType())
            bundle.putString(ChatDetailActivity.param12Key, "female")

            intent.putExtras(bundle)
            startActivity(intent)
        }

        findViewById<ConstraintLayout>(R.id.gift_history_layout)?.throttleClick {
            enterLive?.roomInfo?.roomId?.let {
                GiftHistoryBottomSheetDialogFragment.create(
                    it
                ).show(supportFragmentManager, "GiftHistoryBottomSheetDialogFragment")
            }
        }

        // The live-end overlay consumes every touch so the views beneath it stay inert.
        findViewById<ConstraintLayout>(R.id.live_end_layout)?.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }

        giftInviteControl = GiftInviteControl(findViewById(R.id.gift_invite_root))


        findViewById<ImageView>(R.id.iv_gift_lucky)?.throttleClick {
            LuckyGiftAction.showLuckyGiftPop(it.context)
        }

        findViewById<SVGAImageView>(R.id.svga_call)?.throttleClick {
            girl?.let { callGirl(it) }
        }
        findViewById<ClearScreenLayout>(R.id.clear_screen)?.setDragListener(object :
            ClearScreenLayout.DragListener {
            private var velocityTracker: VelocityTracker? = null
            var state = TabIndexes.zero
            private var isChatTouched = false
            private var isComposeTouched = false


            override fun onStateChanged(state: Int) {
            }

            override fun onVerticalDrag(
                event: MotionEvent?,
                downX: Float,
                downY: Float,
                direction: Int
            ) {
                // Room swipes are disabled while the live-end overlay is shown.
                if (findViewById<ConstraintLayout>(R.id.live_end_layout)?.visibility == View.VISIBLE) {
                    return
                }
                // Vertical swipes are ignored for 3000 ms after the last room switch. Both switch
                // paths stamp this time, which stops one gesture from skipping several rooms.
                if (System.currentTimeMillis() < getUpDownSwitchingLastTime() + 3000) {
                    return
                }

                if (event == null) return
                if (event.action == MotionEvent.ACTION_MOVE) {
                    when (direction) {
                        TabIndexes.one -> {
                            // State remembers the direction already set up. The image is
                            // re-anchored below loading_iv only on the first move of a new
                            // direction, and a fresh tracker is obtained then.
                            if (state != direction) {
                                val ivLoadingLayoutParams =
                                    findViewById<ImageView>(R.id.iv_next_loading)
                                        ?.layoutParams as ConstraintLayout.LayoutParams
                                ivLoadingLayoutParams.apply {
                                    height = CommonConfig.getInstance().bannerHeight
                                    topToBottom = R.id.loading_iv
                                    bottomToTop =
                                        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
                                }
                                findViewById<ImageView>(R.id.iv_next_loading)?.layoutParams =
                                    ivLoadingLayoutParams
                                state = direction
                                obtainTracker()
                            }
                            velocityTracker?.addMovement(event)
                            val translated = event.y - downY
                            val iv = findViewById<ImageView>(R.id.iv_next_loading)
                            iv?.visibility = View.VISIBLE
                            iv?.translationY = translated
                        }

                        TabIndexes.two -> {
                            if (state != direction) {
                                val ivLoadingLayoutParams =
                                    findViewById<ImageView>(R.id.iv_next_loading)
                                        ?.layoutParams as ConstraintLayout.LayoutParams
                                // This mirrors the upward case, but the image is anchored above
                                // loading_iv so it slides in from the top.
                                ivLoadingLayoutParams.apply {
                                    height = CommonConfig.getInstance().bannerHeight
                                    topToBottom =
                                        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
                                    bottomToTop = R.id.loading_iv
                                }
                                findViewById<ImageView>(R.id.iv_next_loading)?.layoutParams =
                                    ivLoadingLayoutParams
                                state = direction
                                obtainTracker()
                            }
                            velocityTracker?.addMovement(event)
                            val translated = event.y - downY
                            val iv = findViewById<ImageView>(R.id.iv_next_loading)
                            iv?.visibility = View.VISIBLE
                            iv?.translationY = translated
                        }
                    }
                } else if (event.action == MotionEvent.ACTION_UP) {
                    velocityTracker?.addMovement(event)
                    velocityTracker?.computeCurrentVelocity(100)
                    val yVelocity = velocityTracker?.yVelocity ?: 0f
                    val diff = abs(downY - event.y)
                    // Direction one is an upward drag and two a downward one. Velocity is in
                    // pixels per 100 ms and is negative when moving up, so subtracting it in state
                    // one and adding it in state two lets a fast flick count as extra distance.
                    // Example: 60 px up at -50 gives 60 + 50 = 110.
                    var realDiff = if (state == TabIndexes.one) {
                        diff - yVelocity
                    } else {
                        diff + yVelocity
                    }
                    val loadingIvHeight = findViewById<ImageView>(R.id.loading_iv)?.height ?: 0
                    // The threshold is a quarter of loading_iv's height, using integer division.
                    // With a 400 px view, any realDiff over 100 switches rooms. Anything less
                    // springs back.
                    if (realDiff > loadingIvHeight / 4) {
                        //向下滑动或者有一定的速率
                        findViewById<ConstraintLayout>(R.id.buy_user_cl)?.removeCallbacks(
                            getEnterEffectRunnable()
                        )
                        HighLevelEffectQueue.reset()

                        // The animation starts from the current drag offset so the image does not
                        // jump.
                        val from = findViewById<ImageView>(R.id.iv_next_loading)?.translationY ?: 0f
                        val to =
                            if (state == TabIndexes.one) -loadingIvHeight else loadingIvHeight
                        val animator = ObjectAnimator.ofFloat(
                            findViewById<ImageView>(R.id.iv_next_loading),
                            "translationY",
                            from,
                            to.toFloat()
                        )
                        animator.duration = 500
                        animator.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {
                            }

                            override fun onAnimationEnd(p0: Animator) {
                                // Only a downward switch acts on animation end. State is reset to
                                // zero in every case, so the next drag re-anchors the image.
                                if (state == TabIndexes.two) {
                                    Logger.e(getTAG(), "backToLastLiveRoom")
                                    //播放上一个
                                    setUpDownSwitchingLastTime(System.currentTimeMillis())
                                    backToLastLiveRoom()
                                }
                                state = TabIndexes.zero
                            }

                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                            }

                        })
                        animator.start()

                        //发送下一个直播间
                        if (state == TabIndexes.one) {
                            Logger.e(getTAG(), "next live")
                            // The stamp here starts the 3000 ms lockout for the next swipe.
                            setUpDownSwitchingLastTime(System.currentTimeMillis())
                            //点击下一个
                            findViewById<LinearLayout>(R.id.ll_next_live)?.performClick()
                        }
                    } else {
                        //滑动松手后取消回复原样
                        val translated =
                            findViewById<ImageView>(R.id.iv_next_loading)?.translationY ?: 0f

                        // A swipe below the threshold eases back to 0 in 300 ms.
                        val animator = ObjectAnimator.ofFloat(
                            findViewById<ImageView>(R.id.iv_next_loading),
                            "translationY",
                            translated,
                            0f
                        )
                        animator.duration = 300
                        animator.start()
                    }

                    // The touch flags are cleared at the end of every gesture so a stale hit
                    // cannot carry into the next one.
                    isChatTouched = false
                    isComposeTouched = false
                }
            }

            override fun onCleared(dragView: View) {
                findViewById<TextView>(R.id.tv_display_screen)?.visibility = View.VISIBLE
            }

            override fun onDragging(dragView: View, progress: Float) {
            }

            override fun shouldChildHandle(event: MotionEvent, dy: Float): Boolean {
                // The hit test runs only on ACTION_DOWN. Its result is kept for the whole gesture,
                // so a drag that leaves the chat list still follows the list's scroll rules.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    //touch到临界区域取消下滑手势
                    val left = getChat_list()?.left ?: 0
                    val right = getChat_list()?.right ?: 0
                    val top = getChat_list()?.top ?: 0
                    val bottom = getChat_list()?.bottom ?: 0
                    val x = event.x
                    val y = event.y
                    // Strict comparisons mean a touch exactly on the list's edge counts as outside
                    // it.
                    isChatTouched = x > left && x < right && y > top && y < bottom

                    val composeLeft = findViewById<ComposeView>(R.id.composeView)?.left ?: 0
                    val composeRight = findViewById<ComposeView>(R.id.composeView)?.right ?: 0
                    val composeTop = findViewById<ComposeView>(R.id.composeView)?.top ?: 0
                    val composeBottom = findViewById<ComposeView>(R.id.composeView)?.bottom ?: 0
                    isComposeTouched =
                        x > composeLeft && x < composeRight && y > composeTop && y < composeBottom
                }

                // While touching the chat list, the outer layout takes over only once the list
                // cannot scroll further that way. A zero dy leaves the event to the outer layout.
                if (isChatTouched) {
                    return if (dy < 0) {
                        // 列表正常向下滚动，没到底，不触发外层滚动
                        getChat_list()?.canScrollVertically(1) ?: false
                    } else if (dy > 0) {
                        // 列表正常向上滚动，没到顶部，不触发外层滚动
                        getChat_list()?.canScrollVertically(-1) ?: false
                    } else {
                        false
                    }
                } else if (isComposeTouched) {
                    return true
                }

                return false
            }

            override fun onRestored(dragView: View) {
                findViewById<TextView>(R.id.tv_display_screen)?.visibility = View.GONE
            }

            // An existing tracker is recycled before a new one is obtained. This way each
            // direction change starts with clean velocity data and no tracker is leaked.
            fun obtainTracker() {
                if (velocityTracker != null) {
                    clearCurrentUser()
                }
                velocityTracker = VelocityTracker.obtain()
            }

            fun clearCurrentUser() {
                velocityTracker?.let {
                    velocityTracker?.recycle()
                    velocityTracker = null
                }
            }

        })

        findViewById<TextView>(R.id.tv_display_screen)?.throttleClick {
            findViewById<ClearScreenLayout>(R.id.clear_screen)?.reset()
        }


        // The current room is queued in the last-room list before the next one is fetched, so a
        // downward swipe can return to it.
        findViewById<LinearLayout>(R.id.ll_next_live)?.throttleClick {
            //待看列表加入上一个直播间
            getLiveRecommendItem()?.let { getLastLiveRoomItemList().add(it) }

            ApiManager.getApi().nextLive()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    if (data.code < 0) {
                        data.msg?.let { msg ->
                            ToastUtils.show2(msg)
                        }
                    }
                    // A null result hides the next-live button for good in this room. Request
                    // errors are ignored.
                    if (data.data == null) {
                        findViewById<LinearLayout>(R.id.ll_next_live)?.visibility = View.GONE
                    }
                    data.data?.let { nextLive ->
                        toLiveRoom(nextLive, this@LiveRoomActivity, LiveChannel.nextLive)
                    }
                }, { throwable ->

                })
        }

        findViewById<FrameLayout>(R.id.cl_tiger)?.throttleClick {
            val log = SlotShowLogNeed(UserSession.getUdid(), AppConfigHolder.getAppVersion())
            showTiger(log)
        }
    }
}
