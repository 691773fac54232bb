/*
 * Binds gift models into cells of the given layout through BaseQuickAdapter, showing the gift
 * image, its price and a fire badge.
 */
package com.example.other.liveroom.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.GiftImageLoader
import com.example.config.R
import com.example.config.model.gift.GiftModel
import app.constants.GiftCategoryKeys

class ExternalGiftAdapter(layoutResId: Int, data: MutableList<GiftModel>?) :
    BaseQuickAdapter<GiftModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: GiftModel) {
        //礼物图片加载
        GiftImageLoader.loadGiftImage(item, helper.getView(R.id.gift_iv))

        // Follow-category gifts cost nothing, so the coin icon is hidden and the price reads Free;
        // any other gift shows its coins value, for example 50 as "50". Both branches set
        // visibility because cells are reused.
        if (item.giftType == GiftCategoryKeys.follow) {
            helper.getView<ImageView>(R.id.coins_iv).visibility = View.GONE
            helper.setText(R.id.coins_tv, "Free")
        } else {
            helper.getView<ImageView>(R.id.coins_iv).visibility = View.VISIBLE
            helper.setText(R.id.coins_tv, item.coins.toString())
        }

        helper.setVisible(R.id.iv_fire, item.showFire)
    }
}
