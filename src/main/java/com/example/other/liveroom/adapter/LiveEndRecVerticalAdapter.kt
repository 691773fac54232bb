/*
 * Binds the same Girl card data as LiveEndRecAdapter for another layout. Here the like count is
 * always shown, and the live badge is only toggled, never animated.
 */
package com.example.other.liveroom.adapter

import android.view.View
import android.widget.LinearLayout
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.cache.AvatarCache
import com.example.config.model.Girl
import com.example.other.R

class LiveEndRecVerticalAdapter(var resId: Int, data: ArrayList<Girl>?) :
    BaseQuickAdapter<Girl, BaseViewHolder>(resId, data) {
    override fun convert(helper: BaseViewHolder, item: Girl) {
        helper.setText(R.id.name, item.nickname)
        helper.setText(R.id.desc, item.description)
        helper.setText(R.id.user_count, "${item.likeCount}")

        // Placeholder and error both show the blurred drawable, and the image is center-cropped
        // and fades in. AvatarCache receives the first avatar URL (or null when there is none),
        // the author id and the whole list.
        val requestOptions = RequestOptions()
            .placeholder(R.drawable.show_blur).error(R.drawable.show_blur)
            .centerCrop()
        val factory = DrawableTransitionOptions.withCrossFade()
        AvatarCache.getInstance().loadAvatarList(item.avatarList?.firstOrNull()
            ?.url, item.authorId, item.avatarList, helper.getView(R.id.iv_bg),requestOptions, factory)

        // Visibility is set in both branches so a cell reused from a live host does not keep the
        // badge.
        if (item.living) {
            helper.getView<LinearLayout>(R.id.ll_status_layout).visibility = View.VISIBLE
        } else {
            helper.getView<LinearLayout>(R.id.ll_status_layout).visibility = View.GONE
        }

    }

}
