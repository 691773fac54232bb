/*
 * Binds each ranked Girl to one row of the rank list: the row's position picks the medal badge and
 * background, then the gender icon, avatar, name, region, age, love value, edit icon and live or
 * online badge are filled from the item. The public modifyStatus flag is the only state shared
 * with callers, and it is read during each bind. Rows are recycled, so every branch resets what an
 * earlier bind may have set.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.rank

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.CountFormatter
import com.example.config.ImageUrl
import com.example.config.model.Girl
import com.example.config.clickWithTrigger
import com.example.config.view.CircleCropTransformation
import com.video.omeet.live.meet.R

/**
 * The layout passed in must contain every view id that convert looks up, or getView fails when a
 * row binds.
 */
class CloseRankListAdapter(layoutResId: Int, data: MutableList<Girl>?) :
    BaseQuickAdapter<Girl, BaseViewHolder>(layoutResId, data) {

    /**
     * Changing this flag alone does not redraw rows that are already bound; they keep their old
     * edit-icon state until the adapter rebinds them.
     */
    var modifyStatus = false

    override fun convert(holder: BaseViewHolder, item: Girl) {
        // The rank shown is this position plus one, so position 0 gets the first-place badge and
        // position 4 shows "5".
        val position = holder.adapterPosition
        // The first three places show a badge instead of the rank number
        when (position) {
            0 -> {
                val txt_rank = holder.getView<TextView>(R.id.tv_rank_order)
                txt_rank.setBackgroundResource(R.drawable.ic_rank_first)
                holder.setBackgroundResource(R.id.ll_container, R.drawable.bg_rank_item_first)
                // The text is cleared so only the badge image shows, even when a recycled row
                // still holds an earlier rank number.
                txt_rank.text = ""
            }
            1 -> {
                val txt_rank = holder.getView<TextView>(R.id.tv_rank_order)
                txt_rank.setBackgroundResource(R.drawable.ic_rank_second)
                holder.setBackgroundResource(R.id.ll_container, R.drawable.bg_rank_item_second)
                txt_rank.text = ""
            }
            2 -> {
                val txt_rank = holder.getView<TextView>(R.id.tv_rank_order)
                txt_rank.setBackgroundResource(R.drawable.ic_rank_third)
                holder.setBackgroundResource(R.id.ll_container, R.drawable.bg_rank_item_third)
                txt_rank.text = ""
            }
            else -> {
                val txt_rank = holder.getView<TextView>(R.id.tv_rank_order)
                // A recycled row may still carry a medal drawable from an earlier bind, so the
                // badge background is removed here.
                txt_rank.background = null
                txt_rank.text = (holder.adapterPosition + 1).toString()
                holder.setBackgroundResource(R.id.ll_container, R.drawable.bg_rank_item_normal)
            }
        }
        var imgSex = holder.getView<ImageView>(R.id.img_sex)
        // Any gender other than exactly "female", null included, gets the male icon.
        imgSex.setImageResource(if (item.gender == "female") R.drawable.ic_gender_female else R.drawable.ic_gender_male)
        // This writes the first avatarList URL back into the model's avatar field; when the list
        // is null or empty, the existing avatar is kept.
        if (!item.avatarList.isNullOrEmpty()){
            item.avatar = item.avatarList?.get(0)?.url
        }
        Glide.with(ActivityViewManager.getAppContext())
            .load(ImageUrl(item.avatar))
            .placeholder(R.drawable.ic_avatar_placeholder)
            .error(R.drawable.ic_avatar_placeholder)
            .transform(
                CircleCropTransformation(
                    context,
                    3,
                    Color.parseColor("#E4E4E4")
                )
            )
            .into(holder.getView<ImageView>(R.id.civ_avatar))
        holder.setText(R.id.tv_nick_name, item.nickname)
        holder.setText(R.id.tv_region, item.locale)
        holder.setText(R.id.tv_age, item.age.toString())
        // A missing loveInfo or loveValue is formatted as 0.
        holder.setText(R.id.tv_love_value, CountFormatter.format(item.loveInfo?.loveValue?: 0))
        // Visibility is set in both branches so a recycled row never keeps the previous state.
        if (modifyStatus) {
            holder.setVisible(R.id.iv_modify, true)
        } else {
            holder.setVisible(R.id.iv_modify, false)
        }
        var modify: ImageView? = holder.getView<ImageView>(R.id.iv_modify)
        // The listener is set again on each bind and reads adapterPosition at tap time, so it
        // reports where the row is now, not where it was bound.
        modify?.clickWithTrigger {
            setOnItemChildClick(modify!!, holder.adapterPosition)
        }
        var ll_living = holder.getView<LinearLayout>(R.id.ll_living)
        var iv_living = holder.getView<AppCompatImageView>(R.id.iv_living)
        var tv_living = holder.getView<AppCompatTextView>(R.id.tv_living)
        // Only the exact strings "Living" and "Online" show the status block, with the status
        // string itself as the label; any other value, null included, hides it.
        if (item.girlOnlineStatus == "Living") {
            iv_living.setImageResource(R.drawable.ic_status_living)
            ll_living.visibility = View.VISIBLE
            tv_living.text = item.girlOnlineStatus
        } else if (item.girlOnlineStatus == "Online") {
            iv_living.setImageResource(R.drawable.ic_status_online)
            ll_living.visibility = View.VISIBLE
            tv_living.text = item.girlOnlineStatus
        } else {
            ll_living.visibility = View.GONE
        }
    }
}
