package com.example.other.chat

import androidx.recyclerview.widget.RecyclerView
import com.example.config.ViewClickUtils
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel

/**
 * Binds chat rows by view type for one conversation, whose partner is described by authorId and
 * the author fields. Each row's sender is compared with authorId to choose the side, avatar and
 * actions. Payloads that fail to parse fall back to an empty model.
 */
class ChatAdapter(
    val authorId: String,
    private var authorAvator: String?,
    private var authorNickname: String?,
    private val authorDesc: String?,
    private var girl: Girl?,
    val listener: ChatActionListener,
    private var authorType: String?,
    private var authorGender: String?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * User actions on a row are reported through these callbacks.
     */
    interface ChatActionListener {
        fun onCancelGift(item: ChatItem, gift: GiftModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Where a gift sent in time may be taken back, this version hands the tap to the listener;
        // the rest of this method stands in ChatAdapter.kt.

        holder.cancelGift?.let {
            ViewClickUtils.onSingleClick(it) {
                listener?.onCancelGift(item, msgRet)
            }
        }
    }
}
