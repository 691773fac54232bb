/*
 * Binds each audience row in a list shown to the host: name, country, age, avatar, an optional
 * user-type badge and a VIP icon. BaseQuickAdapter calls convert for every row it shows. Both
 * visibility branches are set on each call because reused holders keep the state of the previous
 * row.
 */
package com.brasabex.video.live.audience

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ImageUrl
import app.constants.UserTypeKeys
import com.example.config.model.liveroom.UserInfo
import com.example.other.R

//主播看观众列表
class AudienceListAdapter(layoutResId: Int, data: MutableList<UserInfo>?) :
    BaseQuickAdapter<UserInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: UserInfo) {
        holder.setText(R.id.name_tv, item?.nickname)
        holder.setText(R.id.area_tv, item?.country)
        // The string template turns age into text so setText receives a CharSequence instead of an
        // Int.
        holder.setText(R.id.sex_tv, "${item?.age}")
        // The avatar is wrapped in ImageUrl, and boy1 is shown while loading and again if the load
        // fails.
        Glide.with(context).load(ImageUrl(item?.avatar))
            .placeholder(R.drawable.boy1).error(R.drawable.boy1)
            .into(holder.getView<ImageView>(R.id.header))
        // The badge is hidden for a null or empty showType, so no empty badge is drawn.
        if (item.showType == null || item.showType?.length == 0) {
            holder.getView<View>(R.id.user_type).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.user_type).visibility = View.VISIBLE
            // Only an exact match with UserTypeKeys.host gets the host background. Any other
            // non-empty value gets the user background.
            if (item.showType == UserTypeKeys.host) {
                holder.setBackgroundResource(
                    R.id.user_type,
                    R.drawable.live_room_host_type_bg
                )
            } else {
                holder.setBackgroundResource(
                    R.id.user_type,
                    R.drawable.live_room_user_type_bg
                )
            }
            holder.setText(R.id.user_type, "${item?.showType}")
        }
        // Only an explicit true shows the VIP icon. False or null hides it.
        holder.getView<ImageView>(R.id.icon_vip).visibility =
            if (item?.vip == true) View.VISIBLE else View.GONE
    }
}
