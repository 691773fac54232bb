package com.example.other.chat

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.UpgradeKeys
import com.example.config.AppContextHolder
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.DeviceIdentity
import com.example.config.Logger
import com.example.config.throttleClick
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.FeedbackNode
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.translate.TranslateCacheModelDao
import com.example.other.R
import com.hwangjr.rxbus.RxBus
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatAdapter(
    val dao: ChatItemDao,
    val translateDao: TranslateCacheModelDao,
    val data: ArrayList<ChatItem>,
    var girl: Girl?,
    val listener: ChatListener,
    val authorId: String?,
    var authorAvator: String?,
    var authorNickname: String?,
    val authorAge: Int,
    val authorlocale: String?,
    val authorDesc: String?,
    var authorType: String?,
    var authorGender: String?,
    var locale: String?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val TAG = "ChatAdapter"
    var avatarList: ArrayList<Girl.AvatarBean>? = null
    var compositeDisposable: CompositeDisposable? = null
    var tv_feedback_wait_tipsLastVisibility: TextView? = null
    var isShowTranslated = false

    /**
     * Callbacks for user actions on the chat items.
     */
    interface ChatListener {
        fun onGiftLongClick(item: ChatItem, gift: GiftModel): Boolean

        fun onCopyText(text: String)

        fun onRechargeClick()

        fun onAvatarClick(item: ChatItem)

        fun onResendClick(item: ChatItem)

        fun onVoiceClick(item: ChatItem)

        fun onGiftClick(item: ChatItem, gift: GiftModel)

        fun onFeedbackSelect(node: FeedbackNode)

        fun onVideoCallClick(item: ChatItem)

        fun onProfileClick(item: ChatItem)

        fun onMomentClick(item: ChatItem)

        fun onAskForAssistClick(item: ChatItem)

        fun onAssistSuccessClick(item: ChatItem)

        fun onTipsClick(item: ChatItem)

        fun onLinkClick(url: String, title: String)

        fun onItemLongClick(view: View, item: ChatItem)

        fun onWhatsappClick()

        fun onShowToast(message: String)

        fun onMessageClick(item: ChatItem)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Shows the translate prompt again after a failed translation
     * and lets the user retry it by a click.
     */
    private fun onTranslateError(
        holder: ChatViewHolder,
        adapter: ChatAdapter,
        item: ChatItem,
        tipsModel: ChatContentModel,
        it: Throwable,
    ) {
        Logger.info("translate", "${it.localizedMessage}")
        holder.translate_icon.visibility = View.VISIBLE
        holder.translate_switch.text = "click to translate"
        holder.translate_progress.visibility = View.GONE
        // The click handler is bound again so the user can retry; the spinner is shown before the
        // request starts.
        holder.translate_layout.throttleClick {
            holder.translate_progress.visibility = View.VISIBLE
            holder.translate_icon.visibility = View.GONE
            adapter.translateMsgMainLanuch(item, holder, tipsModel)
        }
    }

    /**
     * Launches translation of a message on the main coroutine scope.
     *
     * @param item The chat item to translate.
     * @param holder The view holder for UI updates.
     * @param tipsModel The chat content model with translation info.
     */
    fun translateMsgMainLanuch(item: ChatItem, holder: ChatViewHolder, tipsModel: ChatContentModel) {
        // Each call creates a new scope on the main thread that nothing here cancels.
        CoroutineScope(Dispatchers.Main).launch {
            translateMsg(item, holder, tipsModel)
        }
    }

    /**
     * Adds a highlighted prefix to the message indicating it is a moment record.
     *
     * @param msg The message string to decorate.
     */
    fun addMomentPrefixStyle(builder: SpannableStringBuilder, msg: String) {
        val momentString = AppContextHolder
            .appContext
            .resources
            .getString(R.string.chat_fragment_moment_record)
        // Offsets are taken before appending, so the span covers only the prefix. Exclusive bounds
        // keep the space and msg from taking its style.
        val start = builder.length
        val end = builder.length + momentString.length
        builder.append(momentString)
        val textAppearanceSpan = TextAppearanceSpan(null, Typeface.NORMAL, DensityUtils.sp2px(13f), ColorStateList.valueOf(Color.parseColor("#FFB200")), null)
        builder.setSpan(textAppearanceSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(" ")
        builder.append(msg)
    }

    /**
     * Checks the last messages sent to evaluate if certain user actions (like gift hints)
     * should be triggered based on message flow.
     *
     * @param msgList Current list of chat items.
     */
    fun checkLastSend(msgList: ArrayList<ChatItem>) {
        if (msgList.isEmpty()) {
            return
        }
        var count = 0
        for (i in msgList.size - 1 downTo 0) {
            val chatItem = msgList[i]
            if (chatItem.msgType.equals("systemType") || chatItem.msgType.equals("timeline")) {
                continue
            }
            // Walks back from the newest message, skipping systemType and timeline rows; text sent
            // from this device or from id "-1" is counted, and a gift or any message from the
            // other side ends the run. Example: [their text, my text, timeline, my text] gives
            // count 2 and posts the hint.
            if (chatItem.fromId == DeviceIdentity.deviceId || chatItem.fromId == "-1") {
                if (chatItem.msgType.equals("text")) {
                    count++
                    if (count >= 2) {
                        break
                    }
                } else if (chatItem.msgType.equals("gift")) {
                    break
                }
            } else {
                break
            }
        }
        // The hint fires only for two consecutive own texts with no gift or reply after them.
        if (count >= 2) {
            RxBus.get().post("SHOW_GIFT_HINT_CHAT_DETAIL", "")
        }
    }

    fun clearChatHistory() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the view type of the chat item at the specified position,
     * determining the appropriate layout to use for rendering.
     *
     * @param position Position of the item in the data list.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position].msgType) {
            "gift" -> 6
            "whatsapp" -> 5
            "profile" -> 4
            "timeline" -> 3
            "moment" -> 15
            "activeTime" -> 14
            "recharge" -> 16
            "assistSuccess" -> 18
            "askForAssist" -> 19
            "tips" -> {
                // Falls back to a default model when content is empty or fails to parse, so such
                // tips rows get type 17 unless the default tipsType equals loveUpgrade.
                var chatContentModel = ChatContentModel()
                val chatItem = data[position]
                if (chatItem.content.isNotEmpty()) {
                    try {
                        val gson = CommonConfig.instance.gson
                        chatContentModel = gson!!.fromJson(chatItem.content, ChatContentModel::class.java)
                        // Binding the view type also fills in translateStr on the item from the
                        // parsed content, but never overwrites a value the item already has.
                        if (chatItem.translateStr.isNullOrEmpty()) {
                            if (!chatContentModel.translateStr.isNullOrEmpty()) {
                                chatItem.translateStr = chatContentModel.translateStr
                            }
                        }
                    } catch (e: Exception) {
                        Logger.debugError("msg_error", chatItem.content, e)
                        CrashReport.postCatchedException(Throwable("chat msg:${chatItem.content}"))
                    }
                }
                if (chatContentModel.tipsType == UpgradeKeys.loveUpgrade) {
                    20
                } else {
                    17
                }
            }
            "systemType" -> 12
            "feedbackSelect" -> 13
            "videoCall" -> {
                // Sender side picks the layout; items whose fromId equals authorId use the
                // author-side type.
                if (data[position].fromId == authorId) 8 else 9
            }
            "voice" -> {
                if (data[position].fromId == authorId) 11 else 10
            }
            else -> if (data[position].fromId == authorId) 2 else 1
        }
    }

    /**
     * Returns the index of the given chat item in the list.
     *
     * @param msg The chat item to look up.
     */
    fun hideProgress(msg: ChatItem): Int {
        // Returns -1 when the item is not in the list.
        return data.indexOf(msg)
    }

    /**
     * Inserts the latest messages received into the data list,
     * ensuring proper order and avoiding duplicates.
     *
     * @param latestList List of new chat items to insert.
     */
    fun insertLatestMsg(latestList: List<ChatItem>) {
        val insertIndex = data.size
        // An empty list takes the whole batch as is, in the order given.
        if (insertIndex <= 0) {
            data.addAll(latestList)
            notifyItemRangeInserted(insertIndex, latestList.size)
            return
        }
        if (latestList.isEmpty()) return
        // Fast path: when the first new id is above the current last id, the batch is appended as
        // one block without checking order inside it.
        if (latestList[0].id != null && data[insertIndex - 1].id != null && (latestList[0].id?.toLong() ?: 0L) > (data[insertIndex - 1].id?.toLong() ?: 0L)) {
            data.addAll(latestList)
            notifyItemRangeInserted(insertIndex, latestList.size)
            return
        }
        // Each item goes right after the nearest earlier row with a smaller id. An id already
        // present is skipped, and an item with a null id or older than every loaded row is not
        // added.
        latestList.forEach { addItem ->
            Logger.debug(TAG, "addItem.id:${addItem.id}")
            for (i in data.size - 1 downTo 0) {
                if (data[i].id != null && addItem.id != null && data[i].id == addItem.id) {
                    Logger.debug(TAG, "data[i].id:${data[i].id} equal")
                    break
                }
                if (data[i].id != null && addItem.id != null && (data[i].id?.toLong() ?: 0L) < (addItem.id?.toLong() ?: 0L)) {
                    Logger.debug(TAG, "data[i].id:${data[i].id} less than ")
                    data.add(i + 1, addItem)
                    break
                }
            }
        }
        // Inserts can land at scattered positions, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    /**
     * Inserts a single chat message into the data list.
     *
     * @param msg The chat item to insert.
     * @param isLatestMsg Whether to append the message at the end instead of ordering it by id.
     */
    fun insertMsg(msg: ChatItem, isLatestMsg: Boolean) {
        Logger.info(TAG, "insertMsg")
        var insertIndex = data.size
        if (!isLatestMsg) {
            for (i in data.size - 1 downTo 0) {
                if (data[i].id != null && msg.id != null && data[i].id == msg.id) {
                    // A matching id above 0 means the message is already shown; matches with id 0
                    // or below keep scanning and are inserted again.
                    if ((msg.id?.toLong() ?: 0L) > 0L) return
                }
                if (data[i].id != null && msg.id != null && (data[i].id?.toLong() ?: 0L) < (msg.id?.toLong() ?: 0L)) {
                    // Example: ids [3, 5, 9] with msg id 7 gives insertIndex 2. With no smaller
                    // id, the message goes to the end.
                    insertIndex = i + 1
                    break
                }
            }
        }
        data.add(insertIndex, msg)
        Logger.debug(TAG, "insertIndex:$insertIndex data.size:${data.size}")
        notifyItemRangeInserted(insertIndex, 1)
        // Only a newly sent or received message can start the gift hint check.
        if (isLatestMsg) {
            checkLastSend(data)
        }
    }

    /**
     * Converts milliseconds to a time string formatted for display (e.g., "m:ss").
     *
     * @param millis Milliseconds duration.
     */
    fun millis2FitTimeSpanWith(millis: Int, unit: Int): String {
        if (millis <= 0) {
            return "0:00"
        }
        // Example: 65000 gives "1:05". Minutes are not capped at 60, so 3723000 gives "62:03".
        val s = millis / 1000 // Convert milliseconds to seconds
        val min = s / 60 // Convert seconds to minutes
        val sec = s % 60 // Calculate remaining seconds

        // Helper function to pad the seconds if less than 10 (adding a leading 0)
        fun padSec(value: Int): String {
            return if (value >= 10) value.toString() else "0$value"
        }
        return "$min:${padSec(sec)}"
    }

    /**
     * Updates the last chat item in the list with new content, alerts, and tips,
     * then triggers adapter update for that item.
     *
     * @param msg The chat item whose data is copied into the last item.
     */
    fun notifyLastItemChange(msg: ChatItem) {
        // Throws NoSuchElementException when the list is empty. Only content, showAlert and tips
        // are copied.
        data.last().apply {
            content = msg.content
            showAlert = msg.showAlert
            tips = msg.tips
        }
        notifyItemChanged(data.size - 1)
    }
}
