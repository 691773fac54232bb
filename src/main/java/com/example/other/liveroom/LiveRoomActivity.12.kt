package com.example.other.liveroom

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.FragmentKeys
import app.constants.GiftMenuKeys
import app.constants.MessageType
import app.notify.control.NoticeBanner
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.AppContextHolder
import com.example.config.CommonConfig
import com.example.config.GiftImageLoader
import com.example.config.TextHelper
import com.example.config.setOnClick
import com.example.config.base.BasePayActivity
import com.example.config.dialog.gift.lucky.GiftChooseNumDialog
import com.example.config.dialog.textimage.TextImageDialog
import com.example.config.model.GiftWall
import com.example.config.model.GiftWallUser
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveMessage
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.CannotInputEditText
import com.example.other.R
import com.example.other.chat.ChatTipAdapter
import com.example.other.chat.detail.ChatFragment
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import com.example.other.play.BusyPopGirlAdapter
import com.hwangjr.rxbus.RxBus
import kotlin.jvm.internal.Ref
import me.jessyan.autosize.utils.AutoSizeUtils
import popup.Popup
import popup.PopupDialog as PopupBuilder
import keyboard.KeyboardHeightListener
import popup.PopupDialog

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    var girl: Girl? = null
    private var enterLive: EnterLive? = null
    lateinit var adapter: ChatTipAdapter
    private var exitDecreasePopup: PopupDialog? = null
    private var liveEndPopu: PopupDialog? = null
    var chat_list: RecyclerView? = null
    private var allStationNotifyController: NoticeBanner? = null
    private var addDetailChatFragmentRunnable: Runnable? = null
    private var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null
    var chooseLuckyGift: GiftModel? = null

    private fun showBuyVipAndCoinsPopupA() {
        buyVipAndCoinPopup?.showAtLocation(findViewById<CannotInputEditText>(R.id.edit_fake), Gravity.BOTTOM, 0, 0)
    }



    private fun showBuyVipAndCoinsPopupB() {
        buyVipAndCoinPopup?.showAtLocation(findViewById<CannotInputEditText>(R.id.edit_fake), Gravity.BOTTOM, 0, 0)
    }


    /**
     * 显示combo
     */
    private fun showCombo() {
        val comboView = findViewById<ComposeView>(R.id.combo_view)
        // The count rises on every call, even when the combo view is already visible.
        updateComboCount++
        comboView?.apply {
            if (visibility == View.VISIBLE) {
            } else {
                visibility = View.VISIBLE
            }
        }
    }

    private fun showComboChooseDialog(b: GiftModel?) {
        val coins = b?.coins ?: 0
        var defaultPendingAmount = 0
        var newLuckyGiftDefaultBetNum = CommonConfig.instance.roomStatus?.newLuckyGiftDefaultBetNum ?: 1
        var itemCount = CommonConfig.instance.roomStatus?.newLuckyGiftBetNumList?.size ?: 0
        var index = CommonConfig.instance.roomStatus?.newLuckyGiftBetNumList?.indexOf(newLuckyGiftDefaultBetNum) ?: 0

        // With no roomStatus or an empty bet list, no choose dialog is shown at all.
        if (itemCount > 0) {
            var snappedLuckyIndex = index
            // 余额不足时逐级降低默认下注档位
            while (true) {
                // The default bet index steps down the list until bet times coins fits within
                // CommonConfig.instance.pageSize. Example: list [1, 10, 99], default 10, coins 50,
                // pageSize 200: 10*50 = 500 is too much, so index 0 (bet 1, 50) is chosen. With
                // coins 0 the default always fits.
                if (newLuckyGiftDefaultBetNum * coins <= CommonConfig.instance.pageSize) {
                    defaultPendingAmount = snappedLuckyIndex
                    break
                }
                // If even index 0 does not fit, or the default bet is not in the list (indexOf
                // gives -1), defaultPendingAmount stays 0, so the dialog opens on the first entry.
                if (snappedLuckyIndex <= 0) {
                    break
                }
                snappedLuckyIndex = if(snappedLuckyIndex>itemCount) itemCount - 1 else snappedLuckyIndex - 1
                newLuckyGiftDefaultBetNum =
                    CommonConfig.instance.roomStatus?.newLuckyGiftBetNumList?.get(snappedLuckyIndex) ?: 1
            }

            GiftChooseNumDialog.create(defaultPendingAmount, b).apply {
                setListener(object : GiftChooseNumDialog.NumSelectListener {
                    override fun onNumSelected(giftNum: Int, position: Int) {
                        // A position past the end of isInForeground reuses its last entry.
                        luckyComboTime =
                            if(position<CommonConfig.instance.isInForeground.size)CommonConfig.instance.isInForeground[position]
                            else CommonConfig.instance.isInForeground[CommonConfig.instance.isInForeground.size-1]
                        luckyGiftNum = giftNum
                        b?.apply {
                            this.giftNum = giftNum
                            // The combo time just picked is copied onto the gift so it travels
                            // with chooseLuckyGift.
                            luckyComboTime = this@LiveRoomActivity.luckyComboTime!!
                        }
                        chooseLuckyGift = b
                        // Marks the gift as a new lucky gift before the balance check and send.
                        chooseLuckyGift?.giftSource= GiftMenuKeys.newLuckyGift
                        chooseLuckyGift?.let {
                            checkAvailableNumSendGift(it,true)
                        }
                    }
                })
            }.let {
                // The dialog is shown only while the activity is alive, since a finishing or
                // destroyed activity cannot host it.
                if (!isFinishing && !isDestroyed) {
                    it.show(supportFragmentManager)
                }
            }
        }
    }



    private fun showExitDecreasePopuDelayed() {
        // Only dismisses the exit popup. Nothing is shown here.
        exitDecreasePopup?.dismiss()
    }

    private fun showFlyMessageTipDialog() {

        TextImageDialog.create(
            getString(R.string.fly_message_title),
            getString(
                R.string.fly_message_intro,
                enterLive?.flyMessageLimitLevel ?: 10,
                enterLive?.flyMessageCostCoins ?: 10
            ),
            getString(R.string.button_ok),
            R.drawable.fly_msg_intro
        )
            .let {
                if (!isFinishing && !isDestroyed) {
                    it.show(supportFragmentManager)
                }
            }
    }


    private fun showGiftAnimation(message: LiveMessage) {
        if (message.messageType == MessageType.gift) {
            if (message.giftMessage != null) {
                val giftName: String? = message.giftMessage?.giftName
                var model: GiftModel? = null
                if (giftName != null) {
                    // Gifts whose name does not resolve to a local model get no animation.
                    model = GiftImageLoader.copyGiftByName(giftName)
                }
                if (model != null) {
                    model.realLuckyGiftIds = message.giftMessage?.realLuckyGiftIds
                }
                if (model != null) {
                    model.giftNum = message.giftMessage?.giftNum ?: 1
                }
                // Nothing is shown in picture-in-picture. The big MP4 animation is tried first,
                // and the small one is used only when it returns false.
                if (!isPictureInPicureing() && model != null) {
                    if (!showBigGiftMp4Animation(model)) {
                        showSmallGiftAnimation(message, model)
                    }
                }
            }
        }
    }

    /**
     * 全场广播
     */
    private fun showGlobalGiftMessage(
        integer: Int?, s4: String?, s5: String?,
        c: String?, d: String?, b: String?
    ) {
        if (integer != null) {
            val model = GiftImageLoader.findGiftById(integer)
            // Only the sender's name is masked with the live sensitive word list. The receiver
            // fields are used as given.
            val sensitiveContent = TextHelper.maskWords(
                s4 ?: "",
                CommonConfig.instance.configData?.liveSensitiveWordList
            )
            val sender =
                GiftWallUser(sensitiveContent, s5 ?: "", "", "")
            val receiver = GiftWallUser(c ?: "", d ?: "", b ?: "", "")
            val giftWall = GiftWall(sender, receiver, model, 0L)
            if (allStationNotifyController != null) {
                allStationNotifyController?.showGiftBroadcast(giftWall) {
                    // Tapping a broadcast for the girl already in this room does nothing. Any
                    // other receiver opens her room.
                    if (girl?.udid == b) {
                        return@showGiftBroadcast
                    }
                    Girl(b ?: "", c ?: "").apply {
                        udid = b ?: ""
                        nickname= c ?: ""
                        avatar = d ?: ""
                    }.let {
                        this.toLiveRoom(it, this, FragmentKeys.liveRoomActivity)
                    }
                }
            }
        }

    }

    private fun showImageDetailDelayed() {
        resetWindow()
    }

    /**
     * 直播结束popu
     */
    private fun showLiveEndPopu() {
        val message = getString(R.string.live_broadcast_end)

        liveEndPopu = PopuWindowsHint.showLiveEndDialog(
            this,
            message,
            {},
            {},
            false, false
        ) {
            // On live end the stream is stopped and the room logged out before the leave event is
            // posted and the activity finishes.
            stopPullStream()
            logOutRoom("exit")
            RxBus.get().post("LEAVE_LIVE_ROOM", "leave")
            finish()
        }
        if (liveEndPopu != null) {
            // A failure to show the end popup is only logged, and the room stays open without it.
            try {
                liveEndPopu?.show(findViewById<ConstraintLayout>(R.id.play_layout))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun showPrivateMsgDetailLambda(fragment: ChatFragment) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss lets the add go through after state is saved, at the cost of it
        // not being restored.
        transaction.add(R.id.private_msg_detail_fl, fragment).commitAllowingStateLoss()
        // Clears the pending add so the fragment is not added twice.
        addDetailChatFragmentRunnable = null
    }

    /**
     * 显示热门女郎的popu
     */
    private fun showRecommendGirl(list: List<Girl>, s4: String?) {
        if (!isFinishing && !isDestroyed) {
            // The popup is built on the UI thread. The finishing check runs before posting and is
            // not repeated inside.
            this@LiveRoomActivity.runOnUiThread {
                val pup =
                    PopupBuilder.create()
                        .setLayout(this, R.layout.try_another_pop,
                            CommonConfig.instance.cachedDimension - AutoSizeUtils.dp2px(
                                    AppContextHolder.appContext,
                                    0.0f
                                ), ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        .setCancelable(false)
                        .setOnDismiss {
                            showRecommendGirlDismissed()
                        }
                        .build()

                val close = pup?.findViewById<View>(R.id.close)

                if (close != null) {
                    close.setOnClick {
                        pup!!.dismiss()
                    }
                }
                val busyTip = pup?.findViewById<AppCompatTextView>(R.id.busy_tip)
                val icon = pup?.findViewById<ImageView>(R.id.girl_icon)
                val girlsLayout = pup?.findViewById<RecyclerView>(R.id.girls_layout)
                girlsLayout?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

                girlsLayout?.adapter = BusyPopGirlAdapter(list, object :
                    BusyPopGirlAdapter.OnGirlItemClickListener {
                    override fun onMessageClick(i: Int, girl: Girl) {
                        pup!!.dismiss()
                        toMessage(girl)
                    }

                    override fun onCallClick(i: Int, girl: Girl) {
                        pup!!.dismiss()
                        this@LiveRoomActivity.callGirl(girl)
                    }

                })
                // A null or empty tip falls back to the default text.
                if (s4 == null || s4.isEmpty()) {
                    busyTip?.text = this@LiveRoomActivity.resources.getString(R.string.try_another_pop_tv3)
                } else {
                    busyTip?.text = s4
                }
                val playLayout = findViewById<ConstraintLayout?>(R.id.play_layout)
                // The popup needs both the play layout and a built popup. A show failure is logged
                // and ignored.
                if(playLayout!=null&&pup!=null) {
                    try {
                        pup.showAtLocation(playLayout, Gravity.CENTER, 0, 0)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * 举报popu
     */
    private fun showReportPopuLambda(location: View, c: LiveMessage) {
        val pop:Popup? = PopupBuilder.create().setLayout(this, R.layout.popu_report, ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT
                ).setCancelable(false)
                .build()
        // The ref lets the change listener update the chosen reason. It starts empty.
        val reason = Ref.ObjectRef<String>()
        reason.element = ""
        pop?.findViewById<RadioGroup?>(com.example.config.R.id.group)
            ?.setOnCheckedChangeListener { group, checkedId ->
            showReportPopuCheckedChange(reason, group, checkedId)
        }

        pop?.findViewById<EditText>(com.example.config.R.id.edit_msg)
        pop?.findViewById<View?>(com.example.config.R.id.close)?.let { it.setOnClick { pop?.dismiss() } }

        pop?.findViewById<View?>(com.example.config.R.id.report)?.let {
            it.setOnClick {
                // 针对单个消息进行屏蔽，非userId进行屏蔽
                (chat_list?.adapter as? LiveRoomChatAdapter)?.removeMsg(c)
                pop?.dismiss()
            }
        }
        pop?.showAtLocation(location, Gravity.CENTER, 0, 0)
    }

}
