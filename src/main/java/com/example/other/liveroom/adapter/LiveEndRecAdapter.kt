/*
 * Fills recommendation cards with a Girl's nickname, description, like count and first avatar, and
 * marks the cards of hosts who are live. The isShowUserCount flag shows or hides the like count
 * for the whole adapter. The living badge runs a frame animation while it is shown.
 */
package com.example.other.liveroom.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.cache.AvatarCache
import com.example.config.model.Girl
import com.example.other.R

class LiveEndRecAdapter(
    var resId: Int,
    data: ArrayList<Girl>?,
    var isShowUserCount : Boolean = true
) :
    BaseQuickAdapter<Girl, BaseViewHolder>(resId, data) {
    override fun convert(helper: BaseViewHolder, item: Girl) {
        helper.setText(R.id.name, item.nickname)
        helper.setText(R.id.desc, item.description)
        helper.setText(R.id.user_count, "${item.likeCount}")
        helper.setVisible(R.id.user_count,isShowUserCount)

        // Options are built on each bind: a blurred drawable shows while loading and on error, the
        // image is center-cropped, and it cross-fades in.
        val requestOptions = RequestOptions()
            .placeholder(R.drawable.show_blur).error(R.drawable.show_blur)
            .centerCrop()
        val factory = DrawableTransitionOptions.withCrossFade()
        // The first avatar URL, or null when avatarList is null or empty, goes to AvatarCache
        // together with the author id and the full list.
        AvatarCache.getInstance().loadAvatarList(item.avatarList?.firstOrNull()
            ?.url, item.authorId, item.avatarList, helper.getView(R.id.iv_bg),requestOptions, factory)

        // The animation is started or stopped only when the drawable is an AnimationDrawable;
        // stopping it on non-live rows keeps a recycled cell from animating.
        if (item.living) {
            helper.getView<LinearLayout>(R.id.ll_status_layout).visibility = View.VISIBLE
            val drawable = helper.getView<ImageView>(R.id.living_animation).drawable
            val frameAnimation = if (drawable is AnimationDrawable) drawable else null
            frameAnimation?.start()
        } else {
            helper.getView<LinearLayout>(R.id.ll_status_layout).visibility = View.GONE
            val drawable = helper.getView<ImageView>(R.id.living_animation).drawable
            val frameAnimation = if (drawable is AnimationDrawable) drawable else null
            frameAnimation?.stop()
        }
    }

}
