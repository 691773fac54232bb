package com.example.other.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.Logger
import com.example.config.model.ChatItem
import com.example.config.model.FeedbackNode
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.other.R
import io.reactivex.disposables.CompositeDisposable

class ChatAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Kept private so that changes go through the methods below, each of which sends the matching
     * notify call.
     */
    private val data: ArrayList<ChatItem> = ArrayList()

    var avatarList: ArrayList<Girl.AvatarBean>? = null
    var compositeDisposable: CompositeDisposable? = null
    var tv_feedback_wait_tipsLastVisibility: TextView? = null
    var authorAvator = ""
    var authorNickname = ""
    var girl: Girl? = null
    var isShowTranslated = false
    var authorType = ""
    var authorGender = ""
    var locale = ""


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg, parent, false)
                ChatViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_left, parent, false)
                ChatViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeline, parent, false)
                GapLineViewHolder(view)
            }
            4 -> {
                // profile
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_profile, parent, false)
                MsgProfileViewHolder(view)
            }
            5 -> {
                // whatsapp
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_whatsapp, parent, false)
                MsgWhatsAppViewHolder(view)
            }
            6 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_gift, parent, false)
                ChatViewHolder(view)
            }
            7 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_left_en, parent, false)
                ChatViewHolder(view)
            }
            8 -> {
                //通话布局 左边
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_phone_call_left, parent, false)
                ChatVideoCallViewHolder(view)
            }
            9 -> {
                //通话布局 右边
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_phone_call_right, parent, false)
                ChatVideoCallViewHolder(view)
            }
            10 -> {
                //语音 右边
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_voice_right, parent, false)
                ChatVoiceHolder(view)
            }
            11 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_voice_left, parent, false)
                ChatVoiceHolder(view)
            }
            // Types 12 and 17 share one layout and holder.
            12, 17 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_system_msg, parent, false)
                SystemLineViewHolder(view)
            }
            13 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_feed_back_msg, parent, false)
                FeedBackViewHolder(view)
            }
            14 -> {
                // Shares GapLineViewHolder with type 3 but inflates a different layout.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_active_time, parent, false)
                GapLineViewHolder(view)
            }
            15 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_left_moment, parent, false)
                ChatMomentViewHolder(view)
            }
            16 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_recharge, parent, false)
                ChatRechargeViewHolder(view)
            }
            18 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_assist_msg, parent, false)
                ChatAssistHolder(view)
            }
            19 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ask_assist_msg, parent, false)
                ChatAskAssistHolder(view)
            }
            20 -> {
                //升级爱心
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_love_upgrade_msg, parent, false)
                LoveUpgradeViewHolder(view)
            }
            else -> {
                // Unknown view types fall back to the same layout and holder as type 1.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg, parent, false)
                ChatViewHolder(view)
            }
        }
    }


    fun removeMsg(msg: ChatItem) {
        try {
            // Only the first equal item is removed, and any exception is swallowed, so a missing
            // or failing removal leaves the list unchanged without notice.
            val indexOf = data.indexOf(msg)
            if (indexOf != -1) {
                data.removeAt(indexOf)
                notifyItemRemoved(indexOf)
            }
        } catch (e: Throwable) {

        }
    }


    fun setTranslateSwitch(translateSwitch: Boolean) {
        // No notify call follows, so rows already bound keep their old translation state until
        // they are rebound.
        isShowTranslated = translateSwitch
    }


    fun unlockMsg(msg: ChatItem) {
        // indexOf matches by equals; findMsgPosition is the fallback when the incoming object is
        // not equal to the stored one. The stored item is then replaced by the passed object, not
        // merged.
        var findMsgPosition = data.indexOf(msg)
        if (findMsgPosition == -1) {
            findMsgPosition = findMsgPosition(msg)
        }
        if (findMsgPosition != -1) {
            data[findMsgPosition] = msg
            notifyItemChanged(findMsgPosition)
        }
    }

    /**
     * 更新取消礼物的发送状态
     */
    fun updateCancelGiftStatus(msg: ChatItem) {
        var position = 0
        if (data.isEmpty()) {
            return
        }
        for (index in data.indices) {
            val item = data[index]
            // Matched by id rather than equals, and only sendStatus is copied onto the stored
            // item, so the list keeps its own instance.
            if (item.id == msg.id) {
                item.sendStatus = msg.sendStatus
                position = index
                break
            }
        }
        notifyItemChanged(position)
    }

    fun updateHistoryMsg(historyList: ArrayList<ChatItem>) {
        Logger.log("test_chat", "updateHistoryMsg")
        if (!historyList.isNullOrEmpty()) {
            val tempList = checkRemoveWhatsapp(historyList)
            // Unlike updateMsg, an empty result after checkRemoveWhatsapp keeps the current rows
            // instead of blanking the list.
            if (tempList.isNotEmpty()) {
                // The old size must be read before clearing, because notifyItemRangeRemoved needs
                // the count of rows that were on screen; removing first and then inserting makes
                // RecyclerView drop every old row and bind the new list from position 0.
                val len = data.size
                data.clear()
                notifyItemRangeRemoved(0, len)
                data.addAll(tempList)
                notifyItemRangeInserted(0, tempList.size)
            }
        }
    }

    fun updateIcon(girlInfo: Girl) {
        this.girl = girlInfo
        Logger.log("test_chat", "updateIcon")
        // An avatar already set is kept; otherwise the first avatar URL is used, or an empty
        // string when the list is null or empty.
        if (authorAvator.isEmpty()) {
            val url = girlInfo.avatarList?.firstOrNull()?.url ?: ""
            authorAvator = url
        }
        authorNickname = girlInfo.nickname.toString()
        this.avatarList = girlInfo.avatarList
        // Every row is rebound, since author fields are not tied to any single position.
        notifyDataSetChanged()
    }

    fun updateMsg(itemList: List<ChatItem>) {
        Logger.log("test_chat", "updateMsg")
        if (!itemList.isNullOrEmpty()) {
            // Here the list is replaced even when checkRemoveWhatsapp returns nothing, so the
            // adapter can end up empty.
            val tempList = checkRemoveWhatsapp(itemList)
            val len = data.size
            data.clear()
            notifyItemRangeRemoved(0, len)
            data.addAll(tempList)
            notifyItemRangeInserted(0, tempList.size)
        }
    }

    companion object {
        /**
         * Held in the companion object, so the value is shared by every adapter instance.
         */
        private var lastSendGiftTime = 0L

        fun getLastSendGiftTime(): Long {
            return lastSendGiftTime
        }
    }

    interface ChatActionListener {
        fun canSendGift(msg: ChatItem, selectModel: GiftModel): Boolean
        fun onAvatarClick(msg: ChatItem)
        fun onAvatarClick2(msg: ChatItem)
        fun onAssistClick(msg: ChatItem)
        fun onDelete(msg: ChatItem)
        fun onItemLongClick(v: View, msg: ChatItem)
        fun onLocalImageClick(msg: ChatItem)
        fun onRetry()
        fun onReplyClick(str: String)
        fun onLockedVideoClick(msg: ChatItem)

        /**
         * 收藏
         */
        fun onCollect(msg: ChatItem)

        /**
         * 重发
         */
        fun onResend(msg: ChatItem)

        fun onTranslate(msg: ChatItem)
        fun onSendGift(msg: ChatItem, selectModel: GiftModel)

        fun onDismiss()

        fun onMsgAvatarTapped(msg: ChatItem)

        fun onAuthorTapped(url: String)

        fun onLinkClick(url: String, text: String)

        fun onFeedbackSelected(feedbackNode: FeedbackNode)
    }


}
