package com.brasabex.video.live.live

import analytics.EventReporter
import analytics.LogKeys
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.StatusBarHelper
import com.example.config.ToastUtils
import com.example.config.base.BasePayActivity
import com.example.config.clickLimit
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.VideoCallBean
import com.example.config.view.RoundOutlineProvider
import com.example.config.view.RoundTextureView
import com.example.other.chat.ChatTipAdapter
import com.brasabex.video.live.R
import app.constants.VideoSourceKeys
import app.gift.GiftAnimator
import app.gift.GiftBannerView
import app.gift.GiftInviteControl
import keyboard.KeyboardHeightListener
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Live call screen for MatchX; it wires the chat, gift, follow, report and hang-up controls and
 * also listens for keyboard height changes.
 */
class LiveActivityMatchX : BasePayActivity(), LiveView<LivePresenter?>, KeyboardHeightListener {

    private var startMatchTime: Long = 0

    lateinit var adapter: ChatTipAdapter
    var currentData: VideoCallBean? = null
    private var giftAnimator = GiftAnimator()
    private var secondGift: GiftBannerView? = null
    private var firstGift: GiftBannerView? = null
    private var giftInviteControl: GiftInviteControl? = null
    var followModule: FollowModule? = null
    var videoCallType: String? = null
    var followStatus: String? = null

    companion object {
        val TAG: String = "LiveActivityMatchX"
    }


    /**
     * Both back buttons are pushed below the status bar: status bar height plus 30dp.
     */
    private fun initView() {
        (findViewById<ImageView>(R.id.loading2_back).layoutParams as ConstraintLayout.LayoutParams).topMargin =
            DensityUtils.statusBarHeight(ActivityViewManager.appContext()) + AutoSizeUtils.dp2px(ActivityViewManager.appContext(), 30f)
        (findViewById<ImageView>(R.id.loading_back).layoutParams as ConstraintLayout.LayoutParams).topMargin =
            DensityUtils.statusBarHeight(ActivityViewManager.appContext()) + AutoSizeUtils.dp2px(ActivityViewManager.appContext(), 30f)
        StatusBarHelper.fitStatusBar(this, findViewById<ConstraintLayout>(R.id.info_layout))
        // A null filter list falls back to "All" as the message key passed to removeMessage.
        val controlNotify = CommonConfig.instance().matchFilterList()

        val msg = controlNotify?.get(0) ?: "All"
        presenter?.removeMessage(msg)
        findViewById<RecyclerView>(R.id.live_chat_list)?.run {
            this.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        findViewById<RecyclerView>(R.id.live_chat_list)?.setHasFixedSize(true)
        // Returning false lets the EditText still handle the touch itself (cursor, keyboard) once
        // focus has been granted here.
        findViewById<EditText>(R.id.live_input_msg)?.setOnTouchListener { v, event ->
            findViewById<EditText>(R.id.live_input_msg)?.isFocusable = true
            findViewById<EditText>(R.id.live_input_msg)?.isFocusableInTouchMode = true
            findViewById<EditText>(R.id.live_input_msg)?.requestFocus()
            false
        }

        // Both gift buttons log the same OPEN event; a JSON error is only printed and the gift
        // panel still opens.
        findViewById<ImageView>(R.id.live_gift_box)?.clickLimit {
            val json = JSONObject()
            try {
                json.put(LogKeys.elementNameKey(), "gift")
                json.put(LogKeys.elementTypeKey(), "BUTTON")
                json.put(LogKeys.actionKey(), "OPEN")
                json.put("page_url", "live")
                EventReporter.instance().logEvent(json)
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
            initGiftPan()
        }
        findViewById<ImageView>(R.id.iv_follow)?.clickLimit {
            hasClickBlurLike = true
            // Only the exact strings "Followed" and "Follow" act; null or any other status ignores
            // the tap. Null ids and names become the string "null" through toString().
            if (followStatus == "Followed") {
                followModule?.follow(FollowModule.FollowType.UNFOLLOW, presenter?.currentData?.girlId.toString(), presenter?.currentData?.locale.toString(), presenter?.currentData?.nickname.toString())
            } else if (followStatus == "Follow") {
                followModule?.follow(FollowModule.FollowType.FOLLOW, presenter?.currentData?.girlId.toString(), presenter?.currentData?.locale.toString(), presenter?.currentData?.nickname.toString())
            }
        }
        findViewById<ImageView>(R.id.live_gift_box2)?.clickLimit {
            val json = JSONObject()
            try {
                json.put(LogKeys.elementNameKey(), "gift")
                json.put(LogKeys.elementTypeKey(), "BUTTON")
                json.put(LogKeys.actionKey(), "OPEN")
                json.put("page_url", "live")
                EventReporter.instance().logEvent(json)
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
            initGiftPan()
        }
        findViewById<ImageView>(R.id.iv_message_control)?.clickLimit {
            if (inputMessageIsShow) {
                controlHideChat()
            } else {
                controlShowChat()
            }
        }
        // While the game is running, hang-up closes the game instead of asking to end the call.
        findViewById<ImageView>(R.id.live_hung_out)?.clickLimit {
            if (sudGaming) {
                closeSudGame()
            } else {
                connectedHangOutConfirm()
            }
        }
        // This button exits at once, while loading2_back goes through the normal back handling.
        findViewById<ImageView>(R.id.loading_back)?.clickLimit {
            exitNow()
        }
        findViewById<ImageView>(R.id.loading2_back)?.clickLimit {
            onBackPressed()
        }

        findViewById<RoundTextureView>(R.id.live_user_camera).outlineProvider = RoundOutlineProvider(30f)
        findViewById<RoundTextureView>(R.id.live_user_camera).clipToOutline = true


        // send start chat event
        var json = JSONObject()
        try {
            EventReporter.instance().logTask(SensorsLogConst.Tasks.VIDEO_CHAT_START, json)
        } catch (exception: JSONException){
            exception.printStackTrace()
        }

        // Taken after the start event is logged.
        startMatchTime = System.currentTimeMillis()

        findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.apply {
            this.layoutManager = LinearLayoutManager(this@LiveActivityMatchX, LinearLayoutManager.HORIZONTAL, false)
            // Sets the activity's adapter field; inside apply, the unqualified adapter on the next
            // line is the RecyclerView's own property.
            this@LiveActivityMatchX.adapter = ChatTipAdapter(R.layout.item_chat_tip_layout, null)
            adapter = this@LiveActivityMatchX.adapter
            this@LiveActivityMatchX.adapter.addData(CommonConfig.instance().chatTipList())
            // Tapping a tip fills the input, sends it through the send button's click, then hides
            // the tip bar and the list.
            this@LiveActivityMatchX.adapter.setOnItemClickListener { adapter, view, position ->
                this@LiveActivityMatchX.findViewById<EditText>(R.id.live_input_msg)?.setText(adapter.data[position].toString())
                this@LiveActivityMatchX.findViewById<ImageView>(R.id.send)?.performClick()
                this@LiveActivityMatchX.findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE
                this@LiveActivityMatchX.findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
            }
        }
        findViewById<LinearLayout>(R.id.msg_tip)?.clickLimit {
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.VISIBLE
        }
        secondGift = GiftBannerView(
            findViewById<View>(
                com.example.other.R.id.layout_second_gift
            )
        )
        firstGift = GiftBannerView(
            findViewById<View>(
                com.example.other.R.id.layout_first_gift
            )
        )
        firstGift?.let {
            giftAnimator.addGiftView(it)
        }
        secondGift?.let {
            giftAnimator.addGiftView(it)
        }
        findViewById<ImageView>(R.id.hide_blur_iv)?.outlineProvider = RoundOutlineProvider(30f)
        findViewById<ImageView>(R.id.hide_blur_iv)?.clipToOutline = true
        giftInviteControl = GiftInviteControl(findViewById(R.id.gift_invite_root))
        findViewById<ImageView>(R.id.report)?.clickLimit {
            // Without a girlId or report types, the tap does nothing; other null fields are passed
            // as empty strings.
            if(currentData?.girlId.isNullOrEmpty()|| currentData?.reportTypeMap.isNullOrEmpty()) return@clickLimit
            PopuWindowsHint.showReportPop(
                this,
                currentData?.girlId ?: "",
                currentData?.videoCallType ?: "",
                currentData?.roomInfo?.callId ?: "",
                VideoSourceKeys.getMatchX(),
                currentData?.locale ?: "",
                VideoSourceKeys.getMatchX(),
                finish = {},
                leave = this@LiveActivityMatchX::connectedHangOutConfirm,
                matchAgain = {},
                reportTypeMap = currentData?.reportTypeMap,
                it,
                gender = currentData?.userType ?: ""
            )
        }
        // Called only after the gift banners and invite control above are set up.
        initGiftMenu()
        initNotifyView()
        findViewById<ImageView>(R.id.iv_skill_close)?.clickLimit {
            findViewById<ConstraintLayout>(R.id.cl_skill).visibility = View.GONE
        }
    }

    // Reloads the chat when it has to be arranged again, otherwise adds the new messages on the UI thread.
    private fun insertLatestMsgLambda(needArrange: Boolean, activity: LiveActivityMatchX, data: List<ReceiveChatMessage>) {
        // A rearrange reloads the whole history and skips appending, so these messages are not
        // added twice.
        if (needArrange) {
            ToastUtils.showIfEnabled("need arrange again")
            activity.presenter?.loadHistory(activity.currentData?.userType ?: "")
            return
        }
        (activity.findViewById<RecyclerView>(R.id.live_chat_list)?.adapter as LiveChatAdapter?)?.let { chatAdapter ->
            activity.runOnUiThread {
                chatAdapter.run {
                    // Only batches of two or more are appended one by one; a single or empty list
                    // goes to invalidateMsg.
                    if (data.size > 1) {
                        for (index in data!!.indices) {
                            val item: MultiItemEntity = data[index]
                            addData(item)
                            // With fewer than 7 messages the list scrolls to the batch's last
                            // index, e.g. 3 messages give position 2. Otherwise it scrolls to the
                            // adapter's last item. The scroll runs after each added item.
                            val seat = 7
                            if (data.size < seat) {
                                activity.findViewById<RecyclerView>(
                                    R.id.live_chat_list
                                )?.scrollToPosition(data.size - 1)
                            } else {
                                activity.findViewById<RecyclerView>(
                                    R.id.live_chat_list
                                )?.scrollToPosition(itemCount - 1)
                            }
                        }
                    } else {
                        invalidateMsg(data)
                    }
                }
            }
        }
    }
}
