/*
 * Backs a grid of images picked for a post, with square cells one third of the screen width less
 * 36dp. An item without a local URI is the add placeholder and shows a fixed drawable. An image
 * item shows a rounded, center-cropped thumbnail, a delete button and a progress overlay while it
 * is still being processed. Clicks on a cell go out as item clicks; clicks on the delete button or
 * overlay delete the item first and then go out as child clicks.
 */
package lover.heart.date.sweet.sweetdate.square

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.constants.ScheduleStatus
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.ImageLoader
import com.example.config.model.square.SquareImage
import com.example.config.clickWithTrigger
import com.video.omeet.live.meet.R

/**
 * @desc 发布图片 adapter
 */
class SquareSendAdapter(layoutResId: Int, data: MutableList<SquareImage>?) :
    BaseQuickAdapter<SquareImage, BaseViewHolder>(layoutResId, data) {

     /**
      * After a removal, if the last item holds an image, a new placeholder is appended so the add
      * cell comes back; removing one image from a list of images only adds a placeholder at the
      * end.
      */
     fun deleteItem(position: Int) {
        data.removeAt(position)
        if (data[data.size - 1].getLocalImageUri() != null) {
            data.add(SquareImage())
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: SquareImage) {
        // On a 1080px-wide screen where 36dp is 108px, each cell is (1080 - 108) / 3 = 324px
        // square.
        holder.itemView.layoutParams.width = (CommonConfig.getGlobalConfig().screenWidth - DensityUtils.dp2px(36f)) / 3
        holder.itemView.layoutParams.height = holder.itemView.layoutParams.width
        if (item.getLocalImageUri() == null) {
            holder.setImageResource(R.id.a__, R.drawable.am4)
            holder.getView<View>(R.id.a_c).visibility= View.GONE
            holder.getView<View>(R.id.a_p).visibility= View.GONE
        } else {
            // Glide is asked to load at the image view's current size.
            val width = holder.getView<ImageView>(R.id.a__).width;
            val height = holder.getView<ImageView>(R.id.a__).height;
            ImageLoader.with(ActivityViewManager.getAppContext())
                .load(item.getLocalImageUri())
                .error(R.drawable.default_icon)
                .override(width,height)
                .transform(CenterCrop(),RoundedCorners(DensityUtils.dp2px(5f)))
                .into(holder.getView<ImageView>(R.id.a__))

            holder.getView<ImageView>(R.id.a_c).visibility= View.VISIBLE
            holder.getView<ImageView>(R.id.a_c).clickWithTrigger {
                deleteItem(holder.adapterPosition)
                setOnItemChildClick(it, holder.adapterPosition)
            }
            // The overlay shows for waiting, uploading, compressing and checking; any other status
            // hides it.
            if (item.getScheduleStatus() == ScheduleStatus.waiting || item.getScheduleStatus() == ScheduleStatus.uploading
                || item.getScheduleStatus() == ScheduleStatus.compressing || item.getScheduleStatus() == ScheduleStatus.checking
            ) {
                holder.getView<ImageView  >(R.id.a_p).visibility= View.VISIBLE
            } else {
                holder.getView<ImageView>(R.id.a_p).visibility= View.GONE
            }
        }
        // Set for every cell, so a click on the overlay also deletes the item and reports a child
        // click.
        holder.getView<ImageView>(R.id.a_p).clickWithTrigger {
            deleteItem(holder.adapterPosition)
            setOnItemChildClick(it, holder.adapterPosition)
        }
        holder.itemView.clickWithTrigger {
            setOnItemClick(it, holder.adapterPosition)
        }
    }
}
