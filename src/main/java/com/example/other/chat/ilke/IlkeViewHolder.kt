/*
 * Holds references to one list row's child views, looked up once by id when the holder is built so
 * that binding code can reuse them. The row falls into sections: a header with avatar, name,
 * description and a more-action icon; a media area with a DoubleUrlVideo player and a thumbnail;
 * message, like, comment and message-button areas; and an active-time label. Each lookup is cast
 * to a fixed type. The layout must therefore contain every id with a matching view class, or
 * construction throws.
 */
package com.example.other.chat.ilke

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.cache.DoubleUrlVideo
import com.example.other.R
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder

class IlkeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    //基本信息
    val headerLayout: ConstraintLayout = view.findViewById<View>(R.id.header_layout) as ConstraintLayout
    val icon: ImageView = view.findViewById<View>(R.id.icon) as ImageView
    val barrierHeader: Barrier = view.findViewById<View>(R.id.barrier_header) as Barrier
    val name: AppCompatTextView = view.findViewById<View>(R.id.name) as AppCompatTextView
    val desc: AppCompatTextView = view.findViewById<View>(R.id.desc) as AppCompatTextView
    val moreAction: ImageView = view.findViewById<View>(R.id.more_action) as ImageView

    //视频
    val mediaLayout: ConstraintLayout = view.findViewById<View>(R.id.media_layout) as ConstraintLayout
    val player: DoubleUrlVideo = view.findViewById<View>(R.id.player) as DoubleUrlVideo
    /**
     * Each holder builds its own builder, so player options for this row are not shared with other
     * rows. It is a nullable var and can be replaced or cleared.
     */
    var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = GSYVideoOptionBuilder()
    val thumb: ImageView = view.findViewById<View>(R.id.ilke_thumb) as ImageView

    //Msg视图
    val msgLayout: ConstraintLayout = view.findViewById<View>(R.id.msg_layout) as ConstraintLayout

    //喜欢视图
    val likeLayout: FrameLayout = view.findViewById<View>(R.id.like_layout) as FrameLayout
    val likeBtn: ImageView = view.findViewById<View>(R.id.like_btn) as ImageView
    val likeCloseBtn: ImageView = view.findViewById<View>(R.id.like_close_btn) as ImageView

    //评论点赞视图
    val commentLayout: ConstraintLayout = view.findViewById<View>(R.id.comment_layout) as ConstraintLayout
    val commentTxt: AppCompatTextView = view.findViewById<View>(R.id.comment_txt) as AppCompatTextView
    val commentTime: AppCompatTextView = view.findViewById<View>(R.id.comment_time) as AppCompatTextView
    val commentMore: ImageView = view.findViewById<View>(R.id.comment_more) as ImageView

    //评论点赞视图
    val msgBtn: ImageView = view.findViewById<View>(R.id.msg_btn) as ImageView

    //active time
    val activeTime: AppCompatTextView = view.findViewById<View>(R.id.active_time) as AppCompatTextView
}
