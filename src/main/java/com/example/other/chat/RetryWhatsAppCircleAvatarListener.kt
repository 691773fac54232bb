/*
 * Retry listener for the circular WhatsApp avatar in a MsgWhatsAppViewHolder, moving to the next
 * address in avatars on each failure through adapter.loadWhatsAppCircleAvatar. The walk stops with
 * false when avatars is null or empty, or when retryCount reaches its size.
 */
package com.example.other.chat

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.example.config.BaseRequestListener
import com.example.config.ThreadUtils
import com.example.config.model.Girl

class RetryWhatsAppCircleAvatarListener(
    url: String,
    private val avatars: ArrayList<Girl.AvatarBean>?,
    private val adapter: ChatAdapter,
    private val holder: MsgWhatsAppViewHolder,
    lastModifyTime: Long?,
) : BaseRequestListener(lastModifyTime, url, null) {

    private var retryCount = 0

    companion object {
        private fun retryWhatsAppCircleAvatar(
            adapter: ChatAdapter,
            avatars: ArrayList<Girl.AvatarBean>,
            listener: RetryWhatsAppCircleAvatarListener,
            holder: MsgWhatsAppViewHolder
        ) {
            adapter.loadWhatsAppCircleAvatar(avatars[listener.retryCount].url, holder, avatars)
        }
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable?>,
        isFirstResource: Boolean
    ): Boolean {
        // Every failure counts, even when no retry follows; after the list size is reached, each
        // later failure also returns false.
        retryCount++
        if (avatars.isNullOrEmpty()) {
            return false
        }
        if (avatars.size <= retryCount) {
            return false // 全失败了 使用默认得了
        }
        // 重新使用其它地址来加载
        ThreadUtils.postDelayed({ retryWhatsAppCircleAvatar(adapter, avatars, this@RetryWhatsAppCircleAvatarListener, holder) }, 100)
        // This path is reached only after a retry has been posted, and BaseRequestListener's
        // result, built from lastModifyTime and url, is returned to Glide.
        return super.onLoadFailed(e, model, target, isFirstResource)
    }
}
