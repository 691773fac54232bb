package com.example.other.chat.detail

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.clickWithInterval
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.HistoryListModel
import com.example.config.model.WhatsAppResponse
import com.example.other.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import java.util.HashMap

class ChatFragment : BaseViewPagerFragment(), ChatView,
    KeyboardHeightProvider.KeyboardHeightListener {

    companion object {

        private val ARG_PARAM1 = ""
        private val ARG_PARAM2 = ""
        private val ARG_PARAM3 = ""
        private val ARG_PARAM7 = ""
        private val ARG_PARAM8 = ""
        private val ARG_PARAM10 = ""
        private val ARG_PARAM12 = ""
        /**
         * Held in the companion, so every instance shares it. It stays null until assigned.
         */
        private var smsSendTimeMap: HashMap<String, Long>? = null

        @JvmStatic
        fun newInstance(
            bundle: Bundle?,
            entrance: String?,
        ): ChatFragment {
            val fragment = ChatFragment()
            fragment.setArguments(bundle)
            // entranceType is kept only in the field, not in the arguments Bundle, so it is not
            // restored when the system recreates the fragment.
            fragment.entranceType = entrance
            return fragment
        }

        fun getSmsSendTimeMap(): HashMap<String, Long>? {
            return smsSendTimeMap
        }

        fun getArgParam1(): String? {
            return ARG_PARAM1
        }

        fun getArgParam7(): String? {
            return ARG_PARAM7
        }

        fun getArgParam3(): String? {
            return ARG_PARAM3
        }

        fun getArgParam8(): String? {
            return ARG_PARAM8
        }

        fun getArgParam10(): String? {
            return ARG_PARAM10
        }

        fun getArgParam12(): String? {
            return ARG_PARAM12
        }

        fun getArgParam2(): String? {
            return ARG_PARAM2
        }
    }



    @Subscribe(
        tags = [Tag("REMAIN_MSG_TIME")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * Parses time with toInt(), so a non-numeric value throws. A positive count is stored in
     * freeTime; zero or less resets it to -1. The input hint is cleared unless authorId matches
     * officialUdid2 or badgeCounts.
     */
    fun updateMsgTimes(time: String) {
        // Once a limit is known, a larger remaining count is ignored
        if (time.toInt() > freeTime && freeTime != -1) {
            return
        }
        // With freeTime 5, "3" sets it to 3 and "7" is ignored. "0" then sets -1, after which any
        // count is accepted again.
        if (time.toInt() > 0) {
            if (authorId != (CommonConfig.instance.officialUdid2) && authorId != (
                        CommonConfig.instance.badgeCounts)
            ) {
                val editMsg = view!!.findViewById<AppCompatEditText>(R.id.edit_msg)
                editMsg?.hint = ""
            }
            freeTime = time.toInt()
        } else if (time.toInt() <= 0) {
            if (authorId != (CommonConfig.instance.officialUdid2) && authorId != (
                        CommonConfig.instance.badgeCounts)
            ) {
                val editMsg = view!!.findViewById<AppCompatEditText>(R.id.edit_msg)
                editMsg?.hint = ""
            }
            freeTime = -1
        }
    }

    fun updateMsgView(realUdid2: String?, type: Int, baseChatModel: HistoryListModel) {
        // Without a presenter the request is silently dropped.
        if (presenter != null) {
            presenter!!.loadHistory(realUdid2, type, baseChatModel)
        }
    }


    override fun updateSayHelloMsgShow(show: Boolean?) {
        ThreadUtils.runOnUiThread {
            try {

                // A null show throws here, and the catch below swallows it, so nothing scrolls.
                if (!show!!) {
                    chatRv?.scrollToPosition((chatAdapter?.itemCount ?: 300) - 1)
                } else {
                    // smoothScrollBy takes a pixel offset, so this moves a fixed distance rather
                    // than to a given item.
                    chatRv?.smoothScrollBy(0, 1300)
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun updateStrategyMsgShow(msg: ChatItem, show: Boolean?) {
        var msgModel = ChatContentModel()
        // Empty content or a parse failure leaves msgModel as a fresh ChatContentModel. The
        // failure is logged, not rethrown.
        if (msg.content.isNotEmpty()) {
            try {
                msgModel =
                    CommonConfig.instance.gson!!.fromJson(msg.content, ChatContentModel::class.java)

            } catch (e: Exception) {
                Logger.d(TAG, msg.content, e)
            }
        }
        ThreadUtils.runOnUiThread {
        }

    }

    override fun showError() {
    }

    private fun hideAnimation(){

    }


    @Subscribe(
        tags = [Tag("HIDE_POPUP")],
        thread = EventThread.MAIN_THREAD
    )
    fun hidePop(content: String) {
    }


    private var authorType = "mock"
    /**
     * -1 means no remaining-count limit is recorded.
     */
    private var freeTime = -1
    private var entranceType: String? = null
    private var authorId: String = "0"
    private var presenter: ChatPresenterApi? = null
    private val TAG = ChatFragment::class.java.simpleName
    override fun updateCoin() {
    }
    override fun updateWhatsapp(whatsAppResponse: WhatsAppResponse) {
        // Shown only for code 0, non-blank data and a non-"real" author. The consume record is
        // written on every successful call.
        if (whatsAppResponse.code == 0 && !whatsAppResponse.data.isNullOrBlank() && authorType != "real") {
            view!!.findViewById<FrameLayout>(R.id.whatsapp_lay)?.visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.whatapp_need_coin)?.visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.whatapp_account_layout)?.visibility =
                View.VISIBLE
            view!!.findViewById<TextView>(R.id.whatapp_account)?.text =
                whatsAppResponse.data.toString()
            view!!.findViewById<LinearLayout>(R.id.whatapp_account_layout)?.clickWithInterval {
            }
            CommonConfig.instance
                .recordConsume("coinsPerWhatsapp", authorId.toString(), consumeLogModel)
        } else {
            ToastUtils.show2("The girl hasn't update her whatsapp")
            view!!.findViewById<FrameLayout>(R.id.whatsapp_lay)?.visibility = View.GONE
        }
    }


}
