/*
 * Listens to a chat media upload. On success it stores the returned URL as imageUrl in the item's
 * JSON content, caches the item under msgKey, sends it through the presenter, reports a chat event
 * and hides loading. Failure and progress both read a switch stored under the item's local path.
 * When that switch is true, progress cancels the video and cover uploads, and failure stops
 * quietly after hiding loading; otherwise failure shows a toast and resends the cover.
 */
package com.example.other.chat.detail

import analytics.EventReporter
import analytics.LogKeys
import app.screencapture.UploadManager
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ToastUtils
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import org.json.JSONObject

internal class ChatFragmentUploadCallback(
    private val item: ChatItem,
    private val fragment: ChatFragment,
    private val msgKey: String,
    private val coverPath: String
) : UploadManager.UploadListener {
    override fun onStart(ossUrl: String?) {

    }

    override fun onSuccess(ossUrl: String?) {
        Logger.d(fragment.TAG, "onUploadVideoSucceed$ossUrl")
        val content = CommonConfig.instance.gson!!.fromJson(
            item.content,
            ChatContentModel::class.java
        )
        content.imageUrl = ossUrl
        // The content round-trips through ChatContentModel, so only the fields that model maps
        // survive the rewrite.
        item.content = CommonConfig.instance.gson!!.toJson(content)
        val message = item
        CommonConfig.instance.allCardsCache[msgKey] = message
        fragment.presenter?.sendChatItem(message)
        try{
            val jo = JSONObject()
            jo.put("author_id_str",fragment.authorId)
            jo.put("page_url",fragment.PAGE_URL)
            jo.put(LogKeys.localeKey,fragment.girl?.locale)
            EventReporter.instance.reportEvent(SensorsLogConst.Tasks.CHAT,jo)
        }catch (e:Exception){
            e.printStackTrace()
        }
        fragment.hideLoading()
    }

    override fun onFailure(errorMsg: String?) {
        fragment.hideLoading()
        // A missing entry reads as null, which is not true, so the toast-and-resend path runs.
        if (CommonConfig.instance.switches[item.localPath] as Boolean?== true) {
            return
        }
        ToastUtils.show("Send failed")
        fragment.resendCover(msgKey, coverPath, item)
        Logger.d(fragment.TAG, "onUploadFailed:$errorMsg")
    }

    override fun onProgress(current: Long, total: Long) {
        if (CommonConfig.instance.switches[item.localPath] as Boolean?== true) {
            UploadManager.getInstance().cancelUpload(item.localPath)
            UploadManager.getInstance().cancelUpload(item.localCoverPath)
        }
        Logger.d(fragment.TAG, "progress$current")
    }
}
