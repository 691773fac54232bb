/*
 * Fills a grid of square cells with videos and pictures, each showing the first cover of its item.
 * When locked is true, positions from the free count onward are drawn blurred under a mask and
 * lock icon, and any tap goes to onLockedClick. Earlier positions, or all positions when unlocked,
 * load without blur and route taps by item type to onPictureClick or onVideoClick.
 * onCreateViewHolder records the screen width that onBindViewHolder splits into three columns, and
 * all taps go through throttleClick.
 */
package lover.heart.date.sweet.sweetdate.meet.show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.CommonConfig
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.example.config.ViewClickUtils.throttleClick
import com.example.config.model.Video
import com.example.config.view.ContextBlurTransformation
import com.video.omeet.live.meet.R
import lover.heart.date.sweet.sweetdate.App
import com.example.config.SystemUtil
import me.jessyan.autosize.utils.AutoSizeUtils

class ShowItemAdapter(
    var data: List<Video>?,
    var locked: Boolean,
    var listener: ShowItemListener
) : RecyclerView.Adapter<ShowItemAdapter.ShowItemViewHolder>() {
    /**
     * Zero until the first holder is created; RecyclerView creates a holder before binding it, so
     * the size calculation sees a real width.
     */
    var screenWidth = 0
    override fun getItemCount(): Int {
        return if (data == null) 0 else data!!.size
    }

    override fun onBindViewHolder(holder: ShowItemViewHolder, position: Int) {
        if (data == null || data!!.isEmpty()) return
        val b = data!![position]
        // Side of each square cell is the screen width minus 45dp, split in three: with a 1080px
        // width and 45dp converting to 135px, each side is (1080 - 135) / 3 = 315px.
        holder.item_girl_layout.layoutParams.width = (screenWidth - AutoSizeUtils.dp2px(
            App.instance,
            45f
        )) / 3
        holder.item_girl_layout.layoutParams.height = (screenWidth - AutoSizeUtils.dp2px(
            App.instance,
            45f
        )) / 3
        // Items past the free count are shown blurred and locked
        if (locked && position > CommonConfig.instance.getPollCount() - 1) {
            // The branch test above equals position >= getPollCount(): with a count of 3,
            // positions 0 to 2 stay clear and 3 onward are blurred, and a count of 0 locks every
            // item.
            AvatarCache.instance.loadAvatar(
                b.coverList?.get(0), b.id!!, b.coverList, holder.girl_img, bitmapTransform(
                    ContextBlurTransformation(
                        App.instance
                    )
                ),
                DrawableTransitionOptions.withCrossFade()
            )
            holder.mask.visibility = View.VISIBLE
            holder.lock.visibility = View.VISIBLE
            throttleClick(holder.action) { listener.onLockedClick() }
            throttleClick(
                holder.girl_img
            ) { listener.onLockedClick() }
        } else {
            // Unlocked covers skip Glide's disk cache and fade in without blur.
            AvatarCache.instance.loadAvatar(
                b.coverList?.get(0), b.id!!, b.coverList, holder.girl_img,
                RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE),
                DrawableTransitionOptions.withCrossFade()
            )
            holder.mask.visibility = View.GONE
            holder.lock.visibility = View.GONE
            // Only the exact strings picture and video get click handlers; a picture hides the
            // play icon, so only its image responds.
            if (b.type == "picture") {
                holder.action.visibility = View.GONE
                throttleClick(holder.girl_img) {
                    listener.onPictureClick(
                        b,
                        position
                    )
                }
            } else if (b.type == "video") {
                holder.action.visibility = View.VISIBLE
                holder.action.setImageResource(R.mipmap.play)
                throttleClick(holder.action) { listener.onVideoClick(b, position) }
                throttleClick(
                    holder.girl_img
                ) { listener.onVideoClick(b, position) }
            }
        }
    }

    fun fib(position: Int) {
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShowItemViewHolder {
        // Read again for every new holder, so the width follows the current screen.
        screenWidth = SystemUtil.getScreenWidth(parent.context)
        val view = LayoutInflater.from(
            parent.context
        ).inflate(R.layout.show_item_rv_item, parent, false)
        return ShowItemViewHolder(view)
    }

    interface ShowItemListener {
        fun onVideoClick(video: Video, position: Int)
        fun onPictureClick(video: Video, position: Int)
        fun onLockedClick()
    }

    class ShowItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var item_girl_layout: CardView
        var girl_img: ImageView
        var action: ImageView
        var mask: View
        var lock: ImageView

        init {
            item_girl_layout = view.findViewById(R.id.item_girl_layout)
            girl_img = view.findViewById(R.id.girl_img)
            action = view.findViewById(R.id.action)
            mask = view.findViewById(R.id.mask)
            lock = view.findViewById(R.id.lock)
        }
    }
}
