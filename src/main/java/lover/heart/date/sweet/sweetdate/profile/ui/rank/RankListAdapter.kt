/*
 * Binds RankItem entries into ranking list rows, with gender choosing which parts of the same item
 * layout are shown. Rows are numbered from 4 upward. Female rows show a live-status block and a
 * call button, and all other rows show a charm level badge. Clicks on the call icon go through the
 * adapter's child-click mechanism so the host can respond.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.rank

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.ImageUrl
import com.example.config.LevelResourceHelper
import com.example.config.clickWithTrigger
import com.example.config.model.RankItem
import com.example.config.view.CircleCropTransformation
import com.video.omeet.live.meet.R

class RankListAdapter(
    id: Int,
    data: MutableList<RankItem>?,
) : BaseQuickAdapter<RankItem, BaseViewHolder>(id, data) {

    override fun convert(holder: BaseViewHolder, item: RankItem) {
        // Both branches show adapterPosition + 4, so row 0 reads "4", row 5 reads "9" and row 6
        // reads "10".
        if (holder.adapterPosition >= 0 && holder.adapterPosition < 6) {
            holder.setText(R.id.tv_position, "${holder.adapterPosition + 4}")
        } else {
            holder.setText(R.id.tv_position, "${holder.adapterPosition + 4}")
        }
        // Any gender other than exactly "female", including null, gets the male icon.
        holder.getView<ImageView>(R.id.iv_gender).setImageResource(
             if(item.gender=="female") R.drawable.ic_gender_female else R.drawable.ic_gender_male
        )
        // Loads through the application context, uses hunt4 as both placeholder and error image,
        // and passes a semi-transparent white colour to the circle crop.
        Glide.with(ActivityViewManager.getAppContext()).load(ImageUrl(item.avatar)).placeholder(R.drawable.hunt4).error(R.drawable.hunt4)
            .transform(CircleCropTransformation(context, 2, Color.parseColor("#26FFFFFF")))
            .into(holder.getView<ImageView>(R.id.iv_head_portrait))
        holder.setText(R.id.tv_nickname, item.nickname)
        holder.setText(R.id.tv_location, item.country)
        holder.setText(R.id.tv_age, item.age.toString())
        holder.setText(R.id.tv_charm_value, item.charmValue.toString())
        if (item.gender == "female") {
            holder.getView<LinearLayout>(R.id.ll_live_status).visibility = View.VISIBLE
            holder.getView<RelativeLayout>(R.id.rl_charm).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_call).visibility = View.VISIBLE
            // The status row is hidden first and shown again only for "Living" or "Online", so a
            // recycled view never keeps an earlier row's status, and a null status leaves it
            // hidden.
            holder.getView<LinearLayout>(R.id.ll_status_bg_2).visibility = View.GONE
            item.girlOnlineStatus?.let {
                if (it == "Living") {
                    holder.getView<LinearLayout>(R.id.ll_status_bg_2).visibility = View.VISIBLE
                    holder.setImageResource(R.id.iv_status, R.drawable.ic_status_living)
                    holder.setText(R.id.tv_status, item.girlOnlineStatus)
                } else if (it == "Online") {
                    holder.getView<LinearLayout>(R.id.ll_status_bg_2).visibility = View.VISIBLE
                    holder.setText(R.id.tv_status, item.girlOnlineStatus)
                    holder.setImageResource(R.id.iv_status, R.drawable.ic_status_online)
                } else {
                    holder.getView<LinearLayout>(R.id.ll_status_bg_2).visibility = View.GONE
                }
            }
        } else {
            holder.getView<ImageView>(R.id.iv_call).visibility = View.GONE
            holder.getView<LinearLayout>(R.id.ll_live_status).visibility = View.GONE
            holder.getView<RelativeLayout>(R.id.rl_charm).visibility = View.VISIBLE
            // A null level counts as 0 for both the badge background and the level icon.
            holder.setText(R.id.tv_level, item.userLevel)
            holder.setBackgroundResource(R.id.tv_level,
                LevelResourceHelper.getCharmCornerRes(item.level?:0))
            holder.setImageResource(R.id.iv_icon,
                LevelResourceHelper.getLevelIconRes(item.level?:0))
        }
        // The listener is set on every row, though the icon is visible only on female rows; it
        // passes the current adapterPosition so the host's child-click listener gets the right
        // row.
        holder.getView<ImageView>(R.id.iv_call)?.clickWithTrigger {
            setOnItemChildClick(it, holder.adapterPosition)
        }
    }

}
