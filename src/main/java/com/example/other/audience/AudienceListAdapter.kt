/*
 * Binds each UserInfo row of the audience list, showing nickname, country, a circle-cropped avatar
 * inside a level frame and an optional user-type badge. A tap anywhere on the row is passed on as
 * an item-child click for that row's position.
 */
package com.example.other.audience

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ImageUrl
import com.example.config.clickWithTrigger
import com.example.config.model.liveroom.UserInfo
import com.example.config.view.AvatarFrameView
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import android.view.View

class AudienceListAdapter(layoutResId: Int, data: MutableList<UserInfo>?) : BaseQuickAdapter<UserInfo, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: UserInfo) {
        holder.setText(R.id.name_tv, item.nickname)
        holder.setText(R.id.area_tv, item.country)
        val headIv = holder.getView<AvatarFrameView>(R.id.header)
        Glide.with(context)
                .load(ImageUrl(item.avatar))
                .placeholder(R.drawable.default_icon_round)
                .error(R.drawable.default_icon_round)
                .transform(CircleCropTransformation(context))
                .into(headIv.getAvatarIv())
        // A null level is shown as level 0.
        headIv.setLevel(item.level ?: 0)
        // Rows are recycled, so both branches set the badge's visibility. Otherwise a reused row
        // could keep the badge from the user it showed before.
        if (item.userLevel.isNullOrEmpty()) {
            holder.getView<View>(R.id.user_type).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.user_type).visibility = View.VISIBLE
            holder.setText(R.id.user_type, item.userLevel)
        }
        val layout = holder.itemView
        // The position is read inside the click lambda, so the click reports the row's current
        // adapter position rather than the one it had when it was bound.
        layout?.clickWithTrigger {
            setOnItemChildClick(it, holder.adapterPosition)
        }

    }
}
