/*
 * Binds each avatar URL string into a circle-cropped image, falling back to a round default icon
 * when loading fails; AuthorOtherAdapter uses it for the girl-rank card's horizontal strip.
 */
package com.example.other.author

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.view.CircleCropTransformation
import com.example.other.R

class AuthorRankAdapter(layoutResId: Int, data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    /**
     * No placeholder is set, only an error drawable, and the item layout must contain
     * R.id.rank_icon.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        ImageLoader.with(ActivityViewManager.instance.getAppContext())
            .load(ImageUrl(item))
            .error(R.drawable.default_icon_round)
            .transform(CircleCropTransformation(ActivityViewManager.instance.getAppContext()))
            .into(helper.getView<ImageView>(R.id.rank_icon))
    }
}
