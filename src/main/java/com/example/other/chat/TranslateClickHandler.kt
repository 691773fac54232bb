/*
 * Click handler for a message's translate control. With no cached translateStr, it shows
 * translate_progress, hides translate_icon and asks the adapter to translate the item. With a
 * cached one, it hides both views, puts the text into translate_switch and marks the item's switch
 * status true.
 */
package com.example.other.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem

class TranslateClickHandler(
    private val item: ChatItem,
    private val holder: RecyclerView.ViewHolder,
    private val adapter: ChatAdapter,
    private val content: ChatContentModel,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The holder is cast to ChatViewHolder in both branches, so any other holder type throws
        // ClassCastException on click.
        if (item.translateStr.isNullOrEmpty()) {
            (holder as ChatViewHolder).translate_progress?.visibility = View.VISIBLE
            holder.translate_icon?.visibility = View.GONE
            adapter.translateMsgMainLanuch(item, holder, content)
        } else {
            (holder as ChatViewHolder).translate_icon?.visibility = View.GONE
            holder.translate_progress?.visibility = View.GONE
            holder.translate_switch?.text = item.translateStr
            item.setSwitchStatus(true)
        }
    }
}
