/*
 * Gift selection listener whose handler does nothing, so picking a gift has no effect.
 */
package com.example.other.author

import com.example.config.model.gift.GiftInfo

class GiftClickListener : AuthorGiftAdapter.GiftSelectListener {
    override fun onGiftSelected(selectGiftBean: GiftInfo.GiftInfoBean.GiftInfoListBean) {}
}
