/*
 * Holds the views of one vertical video list item, looked up by id once when the holder is
 * created, so the adapter can bind a girl's video, cover, profile text, price and action buttons
 * without searching again. Each holder also carries its own GSYVideoOptionBuilder for configuring
 * its player.
 */
package lover.heart.date.sweet.sweetdate.meet.video

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.example.cache.IconCoverUrlVideoFull
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.video.omeet.live.meet.R
import com.willy.ratingbar.ScaleRatingBar

class VideoVerticalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * A var, so the builder can be replaced as well as reconfigured on each bind.
     */
    var gsyVideoOptionBuilder: GSYVideoOptionBuilder = GSYVideoOptionBuilder()
    val gsyVideoPlayer: IconCoverUrlVideoFull = itemView.findViewById(R.id.video_item_player)
    val dot_animation: LottieAnimationView = itemView.findViewById(R.id.dot_animation)
    val cover: ImageView = itemView.findViewById(R.id.iv_thumb)
    /**
     * This id comes from androidx.media's R class, not the app's.
     */
    val icon: ImageView = itemView.findViewById(androidx.media.R.id.icon)
    val author: AppCompatTextView = itemView.findViewById(R.id.author)
    val age: AppCompatTextView = itemView.findViewById(R.id.tv_num)
    val desc: AppCompatTextView = itemView.findViewById(R.id.desc)
    val price: AppCompatTextView = itemView.findViewById(R.id.tv_coins)
    val to_call: ImageView = itemView.findViewById(R.id.to_call)
    val to_chat: ImageView = itemView.findViewById(R.id.to_chat)
    val send_gift: ImageView = itemView.findViewById(R.id.send_gift)
    val sb: ImageView = itemView.findViewById(R.id.sb_gift)
    val location: TextView = itemView.findViewById(R.id.tv_flag)
    val rating: ScaleRatingBar = itemView.findViewById(R.id.rating_bar)
    val likeNum: TextView = itemView.findViewById(R.id.tv_like)
    var priceLayout: LinearLayout = itemView.findViewById(R.id.price_layout)
    val report: ImageView = itemView.findViewById(R.id.report)

}
