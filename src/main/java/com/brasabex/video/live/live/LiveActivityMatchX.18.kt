package com.brasabex.video.live.live

import android.app.Dialog
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.TextureView
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.EventReporter
import analytics.LogKeys
import app.constants.CallingStateKeys
import com.example.config.ChatMessageHelper
import com.example.config.CommonConfig
import com.example.config.CountryMapper
import com.example.config.DeviceIdentity
import com.example.config.LinkClickUtils
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.xsetOnClickListener
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.view.RewriteTextView
import com.example.other.chat.ChatTipAdapter
import com.brasabex.video.live.MatchConnectingView
import com.brasabex.video.live.MatchSearchingView
import com.brasabex.video.live.R
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import keyboard.KeyboardHeightListener
import java.util.Random

class LiveActivityMatchX : BasePayActivity(), LiveView<LivePresenter>,
    KeyboardHeightListener {

    companion object {
        val TAG: String = LiveActivityMatchX::class.java.simpleName
    }

    lateinit var adapter: ChatTipAdapter

    private var matchSearching: MatchSearchingView? = null

    private var matchConnecting: MatchConnectingView? = null

    private var currentData: VideoCallBean? = null

    private var randomIcon = R.drawable.boy1

    private var meassageTimer: Disposable? = null
    private var consumeTimer: CountDownTimer? = null
    private var loading: Dialog? = null

    private var videoCallType: String? = null
    private var connectingStartTime: Long = 0L
    private var stopPage: String = ""
    private var isConnecting: Boolean = false

    // 连接阶段是否允许挂断
    private var connectingAllowHangup: Boolean = false
    private var updateConnectingAllowHangupRunnble: Runnable? = null

    /**
     * 显示Live界面
     */
  fun showLiveLayout() {
      // A null currentData leaves sessionName unchanged.
      currentData?.let {
          CommonConfig.instance.sessionName = it.girlId
      }
        Logger.log(TAG, "showLiveLayout")
        hideBlur()

        // The isFree icon stays visible only for the "freeZego" and "subZego" call types. A null
        // type hides it.
        if(videoCallType != "freeZego" && videoCallType != "subZego")
          findViewById<ImageView>(R.id.isFree)?.visibility = View.INVISIBLE

        isConnecting = true

        findViewById<ConstraintLayout>(R.id.live_layout)?.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.live_loading)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.liveloading2)?.visibility = View.GONE

        matchConnecting?.cancelCountdown()

        findViewById<TextureView>(R.id.live_stream_camera)?.visibility = View.VISIBLE
      // The layout must contain live_icon, otherwise this throws.
      val imgLive = findViewById<ImageView>(R.id.live_icon)!!
        loadIcon(imgLive)




      previewUserCamera()
    }

    /**
     * 显示加载
     */
    fun showLoading() {
        // The dialog is created once and reused on later calls.
        if (loading == null) {
            loading = ViewUtils.createLoadingDialog(this, "", false)
        }
        loading?.show()
    }

    override fun showLoading2(dataBean: VideoCallBean) {
        Logger.log(TAG, "showLoading2")
        currentData = dataBean
        // 记录连接中起点时间：开始于播放 connecting 动画
        connectingStartTime = System.currentTimeMillis()
        stopPage = CallingStateKeys.connecting
        matchConnecting = MatchConnectingView(findViewById<FrameLayout>(R.id.container_anim2), this)
        matchConnecting?.show()
        matchConnecting?.bindUser(dataBean)

        findViewById<AppCompatTextView>(R.id.live_name).text = dataBean.nickname
        findViewById<RewriteTextView>(R.id.live_location)?.text = CountryMapper.getCountryLabel(dataBean.locale,"1")

        // Bind age and gender
        val age = dataBean.age
        findViewById<AppCompatTextView>(R.id.tv_age)?.text = age.toString()
        val gender = dataBean.gender
        // A null gender leaves the previous icon in place. Any value other than "female",
        // including an empty one, shows the male icon.
        if (gender != null) {
            if ("female" == gender) {
                findViewById<ImageView>(R.id.iv_gender)?.setImageResource(R.drawable.profile_icon_female)
            } else {
                findViewById<ImageView>(R.id.iv_gender)?.setImageResource(R.drawable.profile_icon_male)
            }
        }
        findViewById<ConstraintLayout>(R.id.liveloading2)?.visibility = View.VISIBLE

        // 配置连接阶段挂断按钮显示策略
        val showSec = dataBean.connectingHungupShowSec

        if (showSec > 0) {
               // 需要N秒后才允许挂断
            connectingAllowHangup = false
           // The runnable is built and posted only while this field is null. If a later call finds
           // it still set, the earlier timer stays in charge and no new delay is posted.
           if(updateConnectingAllowHangupRunnble == null) {
               updateConnectingAllowHangupRunnble = Runnable {
                   // 到期后启用挂断按钮
                   connectingAllowHangup = true
                   // This reads matchConnecting when the delay fires, not when it was posted, so
                   // it acts on whichever connecting view is current at that moment.
                   matchConnecting?.setHangUpVisible(true, object :
                       MatchConnectingView.OnHangUpListener {
                       override fun onHangUp() {
                           // 连接阶段主动挂断
                           onBackPressed()
                       }
                   })
               }
               // showSec is in seconds and the delay is in milliseconds, so a showSec of 5 gives a
               // 5000 ms delay.
               ThreadUtils.postDelayed(updateConnectingAllowHangupRunnble!!, showSec * 1000)
           }
            // 禁止点击
            matchConnecting?.setHangUpVisible(false,null)
        } else {
            // 立即允许挂断
            removeUpdateConnectingAllowHangupRunnble()
            connectingAllowHangup = true
            matchConnecting?.setHangUpVisible(true, object : MatchConnectingView.OnHangUpListener {
                override fun onHangUp() {
                    // 连接阶段主动挂断
                    onBackPressed()
                }
            })
        }

        findViewById<ConstraintLayout>(R.id.live_loading)?.visibility = View.GONE
        isConnecting = false
        // The searching phase has ended, so the consume, match and message timers are stopped
        // before the connecting progress starts.
        consumeTimer?.cancel()
        cancelMatchTimer()
        meassageTimer?.dispose()

        hideSoftInput()

        matchSearching?.stopAnimation()
        matchConnecting?.startProgress()

        // Initialize random icon
        randomIcon = Random().nextInt(222) % 4

        // Hide dot animation
        dotAnimationSetVisibility(View.GONE)

        // Load author icon
        loadAuthorIcon()

        var recyclerView = findViewById<RecyclerView>(R.id.live_chat_list)
        if (recyclerView != null) {
            // When the adapter is reused, only its data, id and gender are reset. It keeps the
            // avatar and nickname it was built with.
            if (recyclerView.adapter != null) {
                (recyclerView.adapter as LiveChatAdapter).clearAllData()
                (recyclerView.adapter as LiveChatAdapter).updateAId(dataBean.girlId?:"")
                (recyclerView.adapter as LiveChatAdapter).updateGender(dataBean.gender?:"")
            } else {
                // The casts above depend on the adapter always being a LiveChatAdapter, which is
                // the only type set here.
                recyclerView.adapter = LiveChatAdapter(
                    dataBean.gender?:"",
                    dataBean.girlId?:"",
                    dataBean.avatar?:"",
                    dataBean.nickname?:"",
                    object : LiveChatAdapter.ChatListener {
                        override fun onReportClick(msg: ChatItem) {
                        }

                        override fun onTranslateClick(msgView: TextView, msg: ChatItem) {
                            // Translation is requested only for a bubble that already shows text.
                            if (msgView.text.isNotEmpty()) {
                                ChatMessageHelper.translate(msg, SetTextIfNotEmpty(msgView))
                            }
                        }

                        override fun onItemClick(msg: ChatItem) {
                        }

                        override fun onRechargeClick(url: String?) {
                            CommonConfig.instance.payEventName = "cg_recharge_link"

                            var pageInfo = url
                            if (!pageInfo.isNullOrEmpty() && pageInfo.contains("new-pay")) {
                                pageInfo = "$pageInfo&sourceChannel=cg_recharge_link"
                            } else {
                                pageInfo = pageInfo ?: ""
                            }

                            // Report analytics logs
                            val other = JSONObject()
                            // A failure in the analytics report is caught, so the link below still
                            // opens.
                            try {
                                val logKeys = LogKeys
                                other.put(logKeys.localeKey, dataBean.locale?:"")
                                other.put(logKeys.girlIdKey, dataBean.girlId)
                                other.put(logKeys.productIdKey, CommonConfig.instance.payProductId)
                                EventReporter.instance
                                    .reportEvent(SensorsLogSender.Events.extra_coin_pay_pageshow, other)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Navigate to recharge page
                            val jumpvip = "$pageInfo&authorId=${dataBean.girlId}"
                            LinkClickUtils.handleLink("", jumpvip)

                        }

                        override fun onGiftCancel(
                            adapterFromMsg: ChatItem?,
                            giftModel: GiftModel
                        ): Boolean {
                            // The loading dialog is shown before the presenter is asked. With no
                            // presenter the method returns false.
                            showLoading()
                            return getPresenter_2()?.canCancelGift(
                                adapterFromMsg,
                                giftModel
                            )
                                ?: false
                        }
                    })
                (recyclerView.adapter as LiveChatAdapter).clearAllData()
            }
        }
        // Call sayHello after adapter initialization
        getPresenter_2()?.sayHello(dataBean.girlId?:"")

        // Initialize input-related listeners and events
        findViewById<ImageView>(R.id.send)?.let {
            it.xsetOnClickListener {
                // The check uses the raw text, so input made only of spaces still counts as
                // non-empty and is sent.
                if (findViewById<EditText>(R.id.live_input_msg).text != null
                    && findViewById<EditText>(R.id.live_input_msg).text.toString().isNotEmpty()
                ) {
                    val item = ChatItem()
                    item.msgType = "text"

                    item.fromId = DeviceIdentity.deviceId

                    val model = ChatContentModel()
                    model.type = "text"
                    model.text = (findViewById<EditText>(R.id.live_input_msg))?.text?.toString()
                    val gson = CommonConfig.instance.gson
                    item.setContentModel(model)
                    item.content = gson?.toJson(model)
                    // 可以发送消息...
                    val isMatching = getPresenter_2().isMatching
                    // A message is sent only while matching, while connecting, or while within
                    // expiry. Every other case opens a purchase prompt and returns, so the input
                    // is neither sent nor cleared.
                    if (isMatching || getPresenter_2().isConnecting) {

                    } else if (CommonConfig.instance.isWithinExpiry) {
                    } else if (!CommonConfig.instance.isWithinExpiry && !CommonConfig.instance.canAccessPage("coinsPerChat") && CommonConfig.instance.tagList != null && CommonConfig.instance.tagList?.contains("chat")!! && CommonConfig.instance.pageIndex == 0) {

                        showNotEnough(
                            BUY_TYPE_CHAT, findViewById<EditText>(R.id.live_input_msg),
                            3,
                            LoadingVipCallback(this),
                            0, false, null
                        )
                        return@xsetOnClickListener
                    } else {
                        showNoCoinPopu(
                            currentData?.girlId ?: "0",
                            currentData?.avatar,
                            1
                        )

                        return@xsetOnClickListener
                    }

                    // While matching, the built item goes to removeChatItem instead of addMessage.
                    if (isMatching) {
                        getPresenter_2().removeChatItem(item)
                    } else {
                        getPresenter_2().addMessage(item)
                    }


                    // Clear the input box
                    findViewById<EditText>(R.id.live_input_msg).setText(
                        ""
                    )

                    // Keep focus in the input box
                    findViewById<EditText>(R.id.live_input_msg)?.requestFocus()

                    findViewById<ImageView>(R.id.send)?.setImageResource(com.example.other.R.drawable.btn_send_nomsg)

                    // Auto-scroll to bottom
                    scrollList()
                } else {
                    // Empty message
                    ToastUtils.show2("empty msg")
                }
            }
        }

        // Each call of showLoading2 adds another watcher, because addTextChangedListener keeps the
        // earlier ones.
        findViewById<EditText>(R.id.live_input_msg)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if ((s?.length ?: 0) > 0) {
                    findViewById<ImageView>(R.id.send)?.setImageResource(com.example.other.R.drawable.btn_send_msg)
                } else {
                    findViewById<ImageView>(R.id.send)?.setImageResource(com.example.other.R.drawable.btn_send_nomsg)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }


}
