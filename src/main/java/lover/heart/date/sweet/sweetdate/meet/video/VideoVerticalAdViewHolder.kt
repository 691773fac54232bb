/*
 * Holds the views of one vertical video item: a video player with its option builder, a cover, an
 * animated dot, author, age, description, price, rating, location and like count, plus buttons for
 * calling, chatting, gifts, similar items and reporting. Each view is looked up once when the
 * holder is built, so binding code reuses these references instead of searching the layout again.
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

class VideoVerticalAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val gsyVideoPlayer: IconCoverUrlVideoFull = itemView.findViewById(R.id.video_player)
    /**
     * Each holder starts with a fresh option builder, declared var so binding code may replace it
     * with a newly configured one.
     */
    var gsyVideoOptionBuilder: GSYVideoOptionBuilder = GSYVideoOptionBuilder()
    val dot_animation: LottieAnimationView = itemView.findViewById(R.id.dot_animation)
    val cover: ImageView = itemView.findViewById(R.id.cover)
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val author: AppCompatTextView = itemView.findViewById(R.id.author)
    val age: AppCompatTextView = itemView.findViewById(R.id.age)
    val desc: AppCompatTextView = itemView.findViewById(R.id.desc)
    val price: AppCompatTextView = itemView.findViewById(R.id.price)
    val to_call: ImageView = itemView.findViewById(R.id.to_call)
    val to_chat: ImageView = itemView.findViewById(R.id.to_chat)
    val send_gift: ImageView = itemView.findViewById(R.id.send_gift)
    val sb: ImageView = itemView.findViewById(R.id.similar)
    val location: TextView = itemView.findViewById(R.id.location)
    val rating: ScaleRatingBar = itemView.findViewById(R.id.rating)
    val likeNum: TextView = itemView.findViewById(R.id.like_txt)
    var priceLayout: LinearLayout = itemView.findViewById(R.id.price_layout)
    val report: ImageView = itemView.findViewById(R.id.report)
}
