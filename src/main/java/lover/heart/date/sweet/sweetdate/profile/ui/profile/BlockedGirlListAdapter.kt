/*
 * Binds each Girl in the list to one row through BaseQuickAdapter's per-row convert callback. Each
 * row shows a gender icon, a circle-cropped avatar loaded with Glide, the nickname, the locale and
 * the age. A cancel icon forwards taps to the adapter's item child click listener.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.ImageUrl
import com.example.config.clickWithTrigger
import com.example.config.model.Girl
import com.example.config.view.CircleCropTransformation
import com.video.omeet.live.meet.R

class BlockedGirlListAdapter(layoutId: Int, items: MutableList<Girl>?) : BaseQuickAdapter<Girl, BaseViewHolder>(layoutId, items) {
    override fun convert(holder: BaseViewHolder, item: Girl) {

        //性别
        holder.getView<ImageView>(R.id.iconSex).setImageResource(if(item.gender=="female") R.drawable.ic_gender_female else R.drawable.ic_gender_male)

        //头像
        if(!item.avatarList.isNullOrEmpty()){
            // This overwrites item.avatar with the first avatarList URL, changing the model
            // itself. An empty or null list leaves the existing avatar.
            item.avatar = item.avatarList?.get(0)?.url
        }
        Glide.with(ActivityViewManager.appContext)
            .load(ImageUrl(item.avatar))
            .placeholder(R.drawable.hunt4)
            .error(R.drawable.hunt4)
            .transform(CircleCropTransformation(context, 3, Color.parseColor("#E4E4E4")))
            .into(holder.getView<ImageView>(R.id.ivHead))

         holder.setText(R.id.tvName, item.nickname)

        holder.setText(R.id.tvDesc, item.locale)

        //年龄
        holder.setText(R.id.tvAge, item.age.toString())

        val ivCancle: ImageView? = holder.getView(R.id.ivCancle)
        ivCancle?.let { cancelView ->
            cancelView.clickWithTrigger {
                // adapterPosition is read when the tap happens, not at bind time, so it follows
                // later moves of the row.
                setOnItemChildClick(
                    it,
                    holder.adapterPosition
                )
            }
        }
    }
}
