/*
 * Declares a RecyclerView adapter for chat entries, built from item and translation-cache DAOs,
 * the item list, a nullable Girl, the author's profile fields and a locale. User actions on
 * entries reach the host through ChatListener callbacks.
 */
package com.example.other.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.FeedbackNode
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.translate.TranslateCacheModelDao

/**
 * The data list is passed by reference, so caller and adapter share one ArrayList and changes by
 * either are visible to both. Properties declared var, such as girl, locale and several author
 * fields, can be reassigned after construction; authorAge is a non-null Int.
 */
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

        /**
         * Receives a URL and title rather than the ChatItem itself.
         */
        fun onLinkClick(url: String, title: String)

        fun onItemLongClick(view: View, item: ChatItem)

        fun onWhatsappClick()

        fun onShowToast(message: String)

        fun onMessageClick(item: ChatItem)
    }
}
