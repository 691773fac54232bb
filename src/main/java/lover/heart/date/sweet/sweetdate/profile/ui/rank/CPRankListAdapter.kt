/*
 * Binds one couple entry of a CP ranking list, which pairs a user with a girl. For each row,
 * convert first styles the rank badge from the holder's position. It then fills in the CP value,
 * both avatars, names, countries and ages from the CPRankItem. Finally it passes avatar taps, with
 * the row position, to the adapter's item child click handling.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.rank

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.CountFormatter
import com.example.config.ImageUrl
import com.example.config.ViewClickUtils
import com.example.config.model.CPRankItem
import com.example.config.view.CircleCropTransformation
import com.video.omeet.live.meet.R

class CPRankListAdapter(layoutResId:Int,data:MutableList<CPRankItem>?):
    BaseQuickAdapter<CPRankItem, BaseViewHolder>(layoutResId,data) {
    override fun convert(holder: BaseViewHolder, item: CPRankItem) {
        // Holders are recycled, so every branch sets or clears the badge text and both the
        // TextView and LinearLayout backgrounds; skipping one would leave another rank's styling
        // behind.
        when (holder.adapterPosition) {
            // Positions 0 to 2 show only a drawable on the badge layout and an empty number, and
            // each gets its own row background.
            0 -> {
                val topText=holder.getView<TextView>(R.id.b1d)
                val topLayout=holder.getView<LinearLayout>(R.id.b1e)
                topText.background=null
                topLayout.setBackgroundResource(R.drawable.aif)
                holder.setBackgroundResource(R.id.b3v,R.drawable.ju)
                topText.text=""
            }
            1 -> {
                val topText=holder.getView<TextView>(R.id.b1d)

                val tom=holder.getView<LinearLayout>(R.id.b1e)
                tom.setBackgroundResource(R.drawable.aih)
                topText.background=null
                holder.setBackgroundResource(R.id.b3v,R.drawable.jw)
                topText.text=""

            }
            2 -> {
                val topText=holder.getView<TextView>(R.id.b1d)
                val top3=holder.getView<LinearLayout>(R.id.b1e)
                top3.setBackgroundResource(R.drawable.aig)
                topText.background=null
                holder.setBackgroundResource(R.id.b3v,R.drawable.jv)
                topText.text=""
            }
            else -> {
                // From the fourth row on, the badge shows the 1-based rank on the TextView's
                // drawable, e.g. position 4 displays "5".
                val topText=holder.getView<TextView>(R.id.b1d)
                val top3=holder.getView<LinearLayout>(R.id.b1e)
                topText.setBackgroundResource(R.drawable.aic)
                top3.background=null
                topText.text=(holder.adapterPosition+1).toString()
                holder.setBackgroundResource(R.id.b3v,R.drawable.jt)
            }
        }
        val cp=item.cpValue
        // The raw cpValue is shown through CountFormatter rather than as a plain number.
        holder.setText(R.id.aef,CountFormatter.format(cp))
        val heart=holder.getView<ImageView>(R.id.h9)
        heart.setImageResource(R.drawable.agv)
        val hart1=holder.getView<ImageView>(R.id.a2c)
        hart1.setImageResource(R.drawable.agt)

        val userCoverImg=holder.getView<ImageView>(R.id.h4)
        // Both avatars load through ImageUrl with the same circle crop. While loading or on error,
        // the user falls back to a round default icon and the girl to a different drawable.
        Glide.with(ActivityViewManager.getAppContext())
            .load(ImageUrl(item.userInfo.avatar))
            .placeholder(R.drawable.default_icon_round)
            .error(R.drawable.default_icon_round)
            .transform(CircleCropTransformation(context,2,Color.parseColor("#26FFFFFF")))
            .into(userCoverImg)

        val girlCoverImg=holder.getView<ImageView>(R.id.a1z)
        Glide.with(ActivityViewManager.getAppContext())
            .load(ImageUrl(item.girlInfo.avatar))
            .placeholder(R.drawable.hunt4)
            .error(R.drawable.hunt4)
            .transform(CircleCropTransformation(context,2,Color.parseColor("#26FFFFFF")))
            .into(girlCoverImg)

        holder.setText(R.id.h8,item.userInfo.nickname)
        holder.setText(R.id.a2a,item.girlInfo.nickname)
        holder.setText(R.id.h5,item.userInfo.country)
        holder.setText(R.id.a28,item.girlInfo.country)
        holder.setText(R.id.h2,item.userInfo.age.toString())
        holder.setText(R.id.a1p,item.girlInfo.age.toString())

        // adapterPosition is read when the avatar is tapped, not at bind time, so the reported
        // position follows the holder if rows move; both avatar views report through the same item
        // child click path.
        ViewClickUtils.setOnIntervalClick(holder.getView<View>(R.id.h4)){
            this.setOnItemChildClick(it,holder.adapterPosition) }
        ViewClickUtils.setOnIntervalClick(holder.getView<View>(R.id.a1z)){
             this.setOnItemChildClick(it,holder.adapterPosition) }

    }

}
