/*
 * Handles the first option (which == 0) of the unlock-photo purchase dialog by unlocking the image
 * at once. It sets the message locale and records the spend through ApiManager with the coin
 * balance, the unread count (or -1 without a presenter) and the message id. It then marks the
 * message unlocked and opens its detail view, mirroring the accessible branch of
 * UnlockImageAction. Any other option does nothing.
 */
package com.example.other.chat.detail

import app.constants.LiveFeatureKeys
import api.ApiManager
import com.example.config.CommonConfig
import com.example.config.ViewUtils
import com.example.config.model.ChatItem
import com.example.config.model.ConsumeLogModel

internal class UnlockImageClickCallback(
    private val msg: ChatItem,
    private val fragment: ChatFragment
) : ViewUtils.ClickCallBack {
    override fun enoughClick(which: Int) {
        when (which) {
            0 -> {
                msg.locale = (fragment.girl?.locale) ?: ""
                val consumeLogModel = ConsumeLogModel()
                consumeLogModel.girlUdid = fragment.authorId
                consumeLogModel.girlCountry = (fragment.girl?.locale) ?: ""
                consumeLogModel.cgLibrary = (fragment.girl?.cgLibrary) ?: ""
                ApiManager.updateNumWithChatId(
                    CommonConfig.getInstance().coinBalance,
                    LiveFeatureKeys.unlockMsgPhoto,
                    fragment.presenter?.unreadCount ?: -1,
                    fragment.authorId,
                    msg.id.toLong(),
                    consumeLogModel
                )

                fragment.updateLockedMsg(msg)
                fragment.showImageDetail(msg)
            }
        }
    }
}
