/*
 * Unlocks a locked image message in the chat. If the coinsPerUnlockPhoto page is accessible, it
 * records the spend with ApiManager, using the coin balance, the unread count and the message id,
 * then marks the message unlocked and opens the image. Otherwise it opens the buy-VIP-and-coins
 * dialog with localized text, the coin cost and the author's avatar. That dialog's click callback
 * repeats the unlock steps, and its buy callback posts CHARGE_VIP.
 */
package com.example.other.chat.detail

import app.constants.LiveFeatureKeys
import api.ApiManager
import androidx.recyclerview.widget.RecyclerView
import com.example.cache.AvatarCache
import com.example.config.CommonConfig
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ConsumeLogModel
import com.example.other.R
import kotlin.jvm.internal.Ref

internal class UnlockImageAction(
    private val item: ChatItem,
    private val fragment: ChatFragment,
    private val recyclerView: RecyclerView,
    private val ref: Ref.ObjectRef<ChatContentModel>
) : () -> Unit {
    override fun invoke() {
        // This check chooses between unlocking now and prompting a purchase;
        // UnlockImageClickCallback repeats the first branch when the dialog's first option is
        // chosen.
        if (CommonConfig.getInstance().canAccessPage("coinsPerUnlockPhoto")){
            item.locale = (fragment.girl?.locale) ?: ""
            val consumeLogModel = ConsumeLogModel()
            consumeLogModel.girlUdid = fragment.authorId
            consumeLogModel.girlCountry = (fragment.girl?.locale) ?: ""
            consumeLogModel.cgLibrary = (fragment.girl?.cgLibrary) ?: ""
            // The unread count falls back to -1 when the fragment has no presenter.
            ApiManager.updateNumWithChatId(
                CommonConfig.getInstance().coinBalance,
                LiveFeatureKeys.unlockMsgPhoto,
                fragment.presenter?.unreadCount ?: -1,
                fragment.authorId,
                item.id.toLong(),
                consumeLogModel
            )

            fragment.updateLockedMsg(item)
            fragment.showImageDetail(item)
        } else {
            val title = recyclerView.resources.getString(R.string.Buy_Vip_And_Coins_tv48)
            val content = recyclerView.resources.getString(R.string.Buy_Vip_And_Coins_tv49)
            // The cost from the referenced content model fills the tv50 format placeholder, so a
            // cost of 30 appears as "30" in that slot.
            val coinNums =
                recyclerView.resources.getString(R.string.Buy_Vip_And_Coins_tv50).format(
                    ref.element.coins.toString()
                )
            val girlId = fragment.authorId ?: ""
            // Uses the first avatar URL, and an empty string when the avatar list is null or empty.
            val imageUrl = AvatarCache.getInstance().checkUrl(
                fragment.authorId,
                fragment.girl?.avatarList?.firstOrNull()?.url ?: ""
            )
            val buyText = recyclerView.resources.getString(R.string.Buy_Vip_And_Coins_tv51)
            // The key coinsPerUnlockPhoto passed here is the same one checked above.
            fragment.showBuyVipAndCoins(
                1,
                0,
                title,
                content,
                coinNums,
                "unlock_msg_picture",
                girlId,
                imageUrl,
                "",
                buyText,
                "coinsPerUnlockPhoto",
                UnlockImageClickCallback(item, fragment),
                UnlockImageBuyCallback(),
                fragment.girl?.locale ?: "")
        }
    }
}
