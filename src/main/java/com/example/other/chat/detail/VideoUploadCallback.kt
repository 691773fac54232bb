/*
 * Tracks the upload of a chat video and its cover. A flag in CommonConfig.switches, keyed by the
 * item's local video path, marks the upload as cancelled; progress events then cancel both
 * uploads, and failures are ignored. Each success parses the item's JSON content, sets either the
 * play URL or the cover URL and writes the JSON back. It then stores the item in allCardsCache
 * under key and sends it through the presenter.
 */
package com.example.other.chat.detail

import app.screencapture.UploadManager
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ToastUtils
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem

internal class VideoUploadCallback(
    private val item: ChatItem,
    private val key: String,
    private val fragment: ChatFragment
) : UploadManager.UploadListener {
    override fun onProgress(current: Long, total: Long) {
        Logger.d("upload", "progress$current")
        // upload cancelled
        val isCanceled = CommonConfig.getInstance().switches[item.localPath]
        // Only an explicit true counts as cancelled; a missing entry lets the upload go on.
        if (isCanceled != null && isCanceled == true) {
            UploadManager.getInstance().cancelUpload(item.localPath)
            UploadManager.getInstance().cancelUpload(item.localCoverPath)
        }
    }

    override fun onFailure(message: String?) {
        // upload cancelled
        val isCanceled = CommonConfig.getInstance().switches[item.localPath]
        // A cancelled upload returns here, so there is no hiding of the loading view, no toast and
        // no resend.
        if (isCanceled != null && isCanceled == true) {
            return
        }
        fragment.hideLoading()
        ToastUtils.show("Send failed")
        // After a real failure, resendCover is called with the same key, the item's local path and
        // the item.
        fragment.resendCover(key, item.localPath, item)
        Logger.d("upload", "onUploadFailed:$message")
    }

    /** The video's own address, once it is uploaded: written into the item, which is then sent. */
    override fun onSuccess(url: String?) {
        Logger.d("upload", "onUploadVideoSucceed$url")
        // The !! throws if the shared Gson instance has not been set.
        val contentModel = CommonConfig.getInstance().gson!!.fromJson(item.content, ChatContentModel::class.java)
        contentModel.playUrl = url
        item.content = CommonConfig.getInstance().gson!!.toJson(contentModel)
        val allCardsCache = CommonConfig.getInstance().allCardsCache
        allCardsCache.put(key, item)
        fragment.presenter?.sendChatItem(item)
    }

    /** The cover's address, once it is uploaded: written into the item, which is then sent. */
    override fun onCoverSuccess(url: String?) {
        Logger.d("upload", "onUploadVideoSucceed$url")
        val contentModel = CommonConfig.getInstance().gson!!.fromJson(item.content, ChatContentModel::class.java)
        contentModel.cover = url
        item.content = CommonConfig.getInstance().gson!!.toJson(contentModel)
        val allCardsCache = CommonConfig.getInstance().allCardsCache
        allCardsCache.put(key, item)
        fragment.presenter?.sendChatItem(item)
    }

}
