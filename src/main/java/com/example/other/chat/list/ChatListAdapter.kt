package com.example.other.chat.list

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.constants.ChatTypeKeys
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.model.MsgList.ItemList
import com.example.other.R

/**
 * Rows of the conversation list: pinned chats (needTop) stay above the others. Unread counts are
 * redrawn by updateUnRead unless the list turns that off (the stranger list does).
 */
class ChatListAdapter(private val listener: OnItemActionListener) :
    RecyclerView.Adapter<ChatListViewHolder>() {

    interface OnItemActionListener {
        fun onItemClick(itemList: ItemList)
        fun onItemLongClick(arg: View, itemList: ItemList)
    }

    val data: ArrayList<ItemList>? = ArrayList()
    private var updateUnread = true

    fun setUpdateUnread(update: Boolean) {
        updateUnread = update
    }

    fun updateData(list: List<ItemList>) {
        data?.clear()
        data?.addAll(list.filter { it.needTop })
        data?.addAll(list.filter { !it.needTop })
        notifyDataSetChanged()
    }

    private fun indexOfChat(item: ItemList): Int =
        data?.indexOfFirst { it.chatId == item.chatId && it.type == item.type } ?: -1

    private fun pinnedCount(): Int = data?.count { it.needTop } ?: 0

    /** Replaces the row of the same chat, or puts a new chat first among the unpinned ones. */
    fun updateItem(item: ItemList) {
        val list = data ?: return
        val index = indexOfChat(item)
        if (index >= 0) {
            list[index] = item
            notifyItemChanged(index)
        } else {
            val at = if (item.needTop) 0 else pinnedCount()
            list.add(at, item)
            notifyItemInserted(at)
        }
    }

    /** Moves the chat below the pinned rows once it is pinned (true) or unpinned (false). */
    fun updateItem(item: ItemList, pinned: Boolean) {
        val list = data ?: return
        val index = indexOfChat(item)
        if (index >= 0) list.removeAt(index)
        item.needTop = pinned
        list.add(if (pinned) 0 else pinnedCount(), item)
        notifyDataSetChanged()
    }

    fun updateTop(item: ItemList) = updateItem(item, true)

    fun removeById(id: String?) {
        if (id.isNullOrEmpty()) return
        if (data?.removeAll { it.user?.id == id || it.user?.udid == id } == true) {
            notifyDataSetChanged()
        }
    }

    fun removeGameCenter() {
        if (data?.removeAll { it.type == ChatTypeKeys.gameCenter } == true) {
            notifyDataSetChanged()
        }
    }

    fun updateUnRead() {
        if (updateUnread) notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatListViewHolder =
        ChatListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_chat_list, parent, false)
        )

    override fun onBindViewHolder(holder: ChatListViewHolder, position: Int) {
        val item = data?.get(position) ?: return
        val user = item.user
        holder.name.text = user?.nickname ?: ""
        holder.msg.text = if (item.translateStr.isNullOrEmpty()) item.content ?: "" else item.translateStr
        holder.time.text = if (item.sendTime > 0) DateUtils.getRelativeTimeSpanString(item.sendTime) else ""
        holder.status.text = item.unread.toString()
        holder.status.visibility = if (item.unread > 0) View.VISIBLE else View.GONE
        holder.item_top.visibility = if (item.needTop) View.VISIBLE else View.GONE
        holder.vAccount.visibility = if (user?.isvAccount() == true) View.VISIBLE else View.GONE
        holder.vHeaderAccount.visibility = holder.vAccount.visibility
        holder.play_ll.visibility = if (user?.girlOnlineStatus == "Living") View.VISIBLE else View.GONE
        holder.pay_pal_cl.visibility = if (item.thirdPayInfoBean != null) View.VISIBLE else View.GONE
        val avatar = user?.avatar
        if (!avatar.isNullOrEmpty()) {
            ImageLoader.with(holder.icon).load(ImageUrl(avatar)).error(R.drawable.default_icon_round)
                .into(holder.icon)
        } else {
            holder.icon.setImageResource(R.drawable.default_icon_round)
        }
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
        holder.itemView.setOnLongClickListener {
            listener.onItemLongClick(it, item)
            true
        }
    }
}
