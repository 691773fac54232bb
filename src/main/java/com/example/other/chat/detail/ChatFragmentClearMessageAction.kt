/*
 * Action run to clear a chat. It reports a clear_message event with the author id, the girl's
 * locale (or an empty string) and the page name. It then calls the presenter's clearUnread, even
 * when reporting throws.
 */
package com.example.other.chat.detail

import analytics.EventReporter
import analytics.LogKeys
import com.example.config.log.umeng.log.SensorsLogSender
import org.json.JSONObject

internal class ChatFragmentClearMessageAction(
    private val authorId: String,
    private val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        val jObject = JSONObject()
        try{
            jObject.put(LogKeys.authorIdKey,authorId)
            jObject.put(LogKeys.localeKey,fragment.girl?.locale?:"")
            jObject.put(LogKeys.pageNameKey,"Dialogue")
            EventReporter.instance.reportEvent(SensorsLogSender.Events.clear_message,jObject)
        }catch (e:Exception){
            e.printStackTrace()
        }
        fragment.presenter?.clearUnread()
    }

}
