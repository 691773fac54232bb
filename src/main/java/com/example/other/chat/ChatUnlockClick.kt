/*
 * Handles a tap on a locked chat card: hands the item to the adapter listener's onAssistClick and
 * then reports an unlock analytics event.
 */
package com.example.other.chat

import android.view.View
import analytics.EventReporter
import analytics.LogKeys
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class ChatUnlockClick(
    private var ref: Ref.ObjectRef<ChatContentModel?>,
    private var adapter: ChatAdapter,
    private var item: ChatItem
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Requires ref.element to be set at tap time; a tap on an unlocked card does nothing.
        if (ref.element!!.isLocked) {
            adapter.listener?.onAssistClick(item)
            // Errors while building or reporting the event are caught and printed, so the tap
            // still completes. onAssistClick runs before this guard and is not covered by it.
            val obj: JSONObject = JSONObject()
            try {
                obj.put(
                    LogKeys.typeKey(),
                    "CARD"
                )
                obj.put(
                    LogKeys.platformKey(),
                    "whatspp"
                )
                obj.put(
                    LogKeys.actionKey(),
                    "UNLOCK"
                )
                obj.put("page_url", "Dialogue")
                // With an authorId of 42, this value is "author_id=42".
                obj.put("page_url_parameter", "author_id=${adapter.authorId}")
                EventReporter.getInstance().reportEvent(obj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
