/*
 * Gift selection listener whose onGiftSelected does nothing with the chosen gift.
 */
package com.example.other.author

import com.example.config.model.gift.GiftInfo

class GiftItemClickListener : AuthorGiftAdapter.GiftSelectListener {
    override fun onGiftSelected(giftInfo: GiftInfo.GiftInfoBean.GiftInfoListBean) {
    }
}
