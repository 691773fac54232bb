package com.example.other.liveroom

import analytics.SensorsLogReporter
import analytics.UserSession
import api.ApiManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.GiftImageLoader
import com.example.config.Logger
import com.example.config.SystemUtil
import com.example.config.ToastUtils
import com.example.config.base.BasePayActivity
import com.example.config.follow.FollowModule
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.UserInfo
import com.example.config.net.api.Api
import com.example.other.R
import com.example.other.chat.ChatTipAdapter
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.bugly.crashreport.CrashReport
import app.constants.GiftMenuKeys
import app.constants.LiveRoomKeys
import app.constants.LuckyGiftNames
import app.constants.MessageType
import app.effect.queue.FlyMessageAnimator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardHeightListener

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

  companion object {
    fun getLiveRecommendInputChannel(): String = LIVE_RECOMMEND_INPUT_CHANNEL

    fun getLiveRecommendItem(): String = LIVE_RECOMMEND_ITEM

    fun getUnlockType2(): Int = UNLOCK_TYPE_2

    fun getUnlockType3(): Int = UNLOCK_TYPE_3
  }

  lateinit var adapter: ChatTipAdapter

  private var currentToGiftUserInfo: UserInfo? = null

  private var liveRoomChatAdapter: LiveRoomChatAdapter? = null

  private var currentUserInfo: UserInfo? = null

  private var followModule: FollowModule? = null


  private var footView: View? = null

  private var giftMp4AnimationDialog: GiftAnimDialog? = null

  private var multRoomLiveId: Int = 0

  private var pullStreamId: String? = null

  fun showBigGiftMp4Animation(model: GiftModel): Boolean {
    if (!model.name.isNullOrEmpty()) {
      // Returns true whenever an MP4 exists for the name and the activity is alive, even when
      // creating or attaching the dialog throws, since the exception is only logged and reported.
      if (GiftImageLoader.hasMp4Animation(model.name ?: "") && !isFinishing && !isDestroyed) {
        try {
          giftMp4AnimationDialog = GiftAnimDialog.create(model.name!!)
          giftMp4AnimationDialog?.setListener(object : GiftAnimDialog.AnimCompleteListener {
            override fun onComplete() {
              closeBigGiftMp4Animation()
            }
          })
          giftMp4AnimationDialog?.let {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fl_gift_animation_container, it)
            // Replace swaps out any dialog already in the container. Committing now with state
            // loss allowed runs synchronously and does not throw after the activity state is
            // saved.
            transaction.commitNowAllowingStateLoss()
          }
        } catch (e: Exception) {
          e.printStackTrace()
          CrashReport.postCatchedException(e)
        }
        return true
      }
    }
    return false
  }

  private fun showBigLuckyAnimation(msg: LiveMessage, model: GiftModel): Boolean {
    // No lucky animation plays in picture-in-picture; false is returned.
    if (isPictureInPicureing()) {
      return false
    }
    val animName = model.name ?: return false
    // Only the three big lucky gift names play here.
    if (animName.isNotEmpty() && (animName == LuckyGiftNames.getFirstBigLuckyGift()
          || animName == LuckyGiftNames.getSecondBigLuckyGift()
          || animName == LuckyGiftNames.getThirdBigLuckyGift())
    ) {
      if (isFinishing || isDestroyed) {
        return false
      }
      val dialog = GiftAnimDialog.create(animName)
      // The callback gets the gift and the message, so completion handling knows what was sent.
      dialog.setListener(LuckyGiftAnimCallback(model, this, msg))
      try {
        dialog.show(supportFragmentManager)
      } catch (e: Exception) {
        e.printStackTrace()
        CrashReport.postCatchedException(e)
      }
      return true
    }
    return false
  }

  private fun sendMsg(
    chatId: String,
    msgType: String,
    text: String,
    extraInfo: String,
    msg: LiveMessage
  ) {
    // The multi-room send uses multRoomLiveId and only inserts the message on code 0, with no
    // fly-message charge or animation.
    if (roomType==LiveRoomKeys.getMultiRoom()) {
      //多主播聊天
      ApiManager
        .getApi()
        .liveRoomSendMsgMult(multRoomLiveId, chatId, msgType, text, extraInfo)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          if (it.code == 0) {
            insertMsg(msg, true)
          }
        }, { it.printStackTrace() })
    }else {
      ApiManager
        .getApi()
        .liveRoomSendMsg(chatId, msgType, text, extraInfo)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          if (it.code == 0) {
            insertMsg(msg, true)
            val textMessage = msg.textMessage
            if (textMessage != null && textMessage.flyMessage) {
              // The local coin balance is reduced by the fly-message cost. The cost falls back to
              // 10 when enterLive or its cost is null, so 100 becomes 90.
              val preBalance = CommonConfig.getInstance().getPageSize()
              val costCent = enterLive?.flyMessageCostCoins ?: 10
              CommonConfig.getInstance().setCoinBalance(preBalance - costCent)
              FlyMessageAnimator.showFlyMessage(
                this,
                msg.senderInfo?.nickname,
                msg.textMessage?.text,
                msg.senderInfo?.userLevel,
                msg.senderInfo?.level,
                findViewById<SVGAImageView>(R.id.fly_msg_svga),
                findViewById<ConstraintLayout>(R.id.fly_message_layout),
                findViewById<ImageView>(R.id.lv_icon),
                findViewById<TextView>(R.id.lv_tv),
                findViewById<TextView>(R.id.fly_message_tv)
              )
              // A fly message costs coins: report the consumption
              getConsumeLogModel().also {
                // Reports the same amount that was just deducted.
                it.num = costCent
                it.trigger_page = UserSession.getTriggerPage()
              }.also(SensorsLogReporter::reportConsumeLog)
            }
          }
        }, {
          it.printStackTrace()
        })
    }
  }

  private fun sendTicketsGiftRequst(
    userId: String,
    giftId: String,
    messageType: String,
    price: String,
    msg: LiveMessage,
    isTralsator: Boolean = false

  ) {
    ApiManager
      .getApi()
      .liveRoombuyAdm(userId, giftId, messageType, price)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        // The gift result is handled for every response, failures included; entering a room or
        // pulling a stream happens only on code 0.
        sendGiftResult(it, messageType, msg, isTralsator)
        if (it.code == 0) {
          // When showSec is 0, the recommended streamer's room is entered. Otherwise the current
          // room's stream is pulled, and the room id falls back to the configured stream title.
          if (enterLive?.showSec == 0) {
            liveRecommendItem?.streamerInfo?.udid?.let {
              enterLiveRoom(it)
            }
          } else {
            enterLive?.roomInfo?.streamId?.let {
              // Keeps the id of the stream being pulled.
              pullStreamId = it
              pullStream(it, enterLive?.roomInfo?.streamUrl ?: "", true,enterLive?.roomInfo?.roomId?:CommonConfig.getInstance().getStreamTitle())
            }
          }
          insertTicketMessage(currentUserInfo)
        }
      }, { it.printStackTrace() })
  }
  private var chat_list: RecyclerView? = null
  private var enterLive: EnterLive? =  null
  private var liveRecommendItem:LiveRecommendItem? =  null

  private var roomType:String? = null
  private fun setChatListAdapter() {
    chat_list?.apply {
      val adapter = LiveRoomChatAdapter(null).apply {
        // Kept in a field so the translate callback can refresh the row.
        liveRoomChatAdapter = this
        setOnItemChildClickListener { adapter, view, position ->
          val msg = adapter.data[position] as LiveMessage
          when (msg.messageType) {
          MessageType.getGift() -> {
            GiftImageLoader
              .findGiftById((msg.giftMessage?.giftId ?: 0))
              ?.let {
                // A gift tapped in chat is always sent to the current streamer.
                currentToGiftUserInfo = enterLive?.streamerInfo
                checkAvailableNumSendGift(it)
              }
          }
          MessageType.getGiftPanel() -> {
            initGiftPan(enterLive?.streamerInfo)
          }
          MessageType.getFollow() -> {
            // Only the follow button triggers a follow, not a tap elsewhere on the row.
            if (view.id == R.id.iv_follow_send) {
              followModule?.follow(
                FollowModule.FollowType.FOLLOW,
                enterLive?.streamerInfo?.udid.toString(),
                enterLive?.streamerInfo?.country.toString(),
                enterLive?.streamerInfo?.nickname.toString()
              )
            }
          }
          MessageType.getTranslate() -> {
            // Empty text sends no translate request.
            val text = msg.textMessage?.text ?: ""
            if (!TextUtils.isEmpty(text)) {
              ApiManager.getApi()
                .translate(Api.CONFIG.getTranslateUrl(), listOf(text),  Api.CONFIG.getApiKey(),SystemUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ translateBean ->
                  val translations = translateBean?.data?.translations
                  if (translations != null && translations.isNotEmpty()) {
                    Logger.log("translate", "locale:${SystemUtil.getLanguage()}")


                    // Only one text is sent, but if several translations come back, each
                    // overwrites the same message and the last one stays.
                    translations.forEachIndexed { index, translation ->
                      msg.textMessage?.isTranslate = true
                      msg.textMessage?.translate = translation.translatedText
                      liveRoomChatAdapter?.notifyItemChanged(position)
                      Logger.log(
                        "translate",
                        "${translation.translatedText},${translation.detectedSourceLanguage}"
                      )
                      ToastUtils.showIfEnabled("${SystemUtil.getLanguage()}" +" :translate:"+ "${translation.translatedText},${translation.detectedSourceLanguage}")
                    }

                  }
                  // Logged whenever the request succeeds, even when no translations came back.
                  Logger.log("translate", "success")
                }, {
                  Logger.log("translate", "" + it.getLocalizedMessage())
                })
            }

          }
          MessageType.getGiftSourceMessage() -> {
            if (msg.giftMessage?.giftSource == GiftMenuKeys.getNewLuckyGift()) {
              // Only new-lucky-gift sources open the gift panel, with source 1.
              initGiftPan(source = 1)
            }
          }
          MessageType.getGame() -> {
            handleGame(msg.gameType, true)
          }
        }
        }
        setManager(supportFragmentManager)
        setRoomType(this@LiveRoomActivity.roomType)

      }

    chat_list?.adapter = adapter
        adapter.setOnLiveRoomChatItemClickListener(object : LiveRoomChatAdapter.OnLiveRoomChatItemClickListener {
          override fun onAvatarClick(info: Girl) {
           toMessage(info)
          }

          override fun onNameClick(info:Girl) {
            callGirl(info)
          }
        })
      // A View can have only one parent, so the footer is detached from any earlier list before it
      // is attached here; otherwise attaching it throws IllegalStateException.
      footView?.let {
        val parent: ViewParent? = it.getParent()
        if (parent is ViewGroup) {
          val viewGroup = parent
          viewGroup.removeView(it)
        }
        adapter.setFooterView(it)
      }
      // 创建 LinearLayoutManager 对象
      val layoutManager = LinearLayoutManager(this@LiveRoomActivity, LinearLayoutManager.VERTICAL, false)

      // 设置 LayoutManager
      setLayoutManager(layoutManager)

      // With no item animator, notifyItemChanged updates the row in place without a change
      // animation.
      itemAnimator = null
    }
  }
}
