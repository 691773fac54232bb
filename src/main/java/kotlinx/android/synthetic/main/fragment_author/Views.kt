package kotlinx.android.synthetic.main.fragment_author

import androidx.fragment.app.Fragment
import com.example.other.R
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.example.config.view.DragLayout

// The views of layout fragment_author, as Kotlin's synthetic view properties gave them, by findViewById.
val Fragment.age: TextView get() = requireView().findViewById<TextView>(R.id.age)!!
val Fragment.blocked_btn: View get() = requireView().findViewById<View>(R.id.blocked_btn)!!
val Fragment.click_control_layout: View get() = requireView().findViewById<View>(R.id.click_control_layout)!!
val Fragment.click_left: View get() = requireView().findViewById<View>(R.id.click_left)!!
val Fragment.click_right: View get() = requireView().findViewById<View>(R.id.click_right)!!
val Fragment.coins_link: ImageView get() = requireView().findViewById<ImageView>(R.id.coins_link)!!
val Fragment.discount_cl: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.discount_cl)!!
val Fragment.discount_image: View get() = requireView().findViewById<View>(R.id.discount_image)!!
val Fragment.discount_tv: TextView get() = requireView().findViewById<TextView>(R.id.discount_tv)!!
val Fragment.duration_tv: TextView get() = requireView().findViewById<TextView>(R.id.duration_tv)!!
val Fragment.follow_cl: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.follow_cl)!!
val Fragment.girl_coin_peer_minute: TextView get() = requireView().findViewById<TextView>(R.id.girl_coin_peer_minute)!!
val Fragment.girl_desc: TextView get() = requireView().findViewById<TextView>(R.id.girl_desc)!!
val Fragment.girl_name: TextView get() = requireView().findViewById<TextView>(R.id.girl_name)!!
val Fragment.indicator_container: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.indicator_container)!!
val Fragment.info3: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.info3)!!
val Fragment.iv_msg: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_msg)!!
val Fragment.like_num: TextView get() = requireView().findViewById<TextView>(R.id.like_num)!!
val Fragment.list: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.list)!!
val Fragment.live_draglayout: DragLayout get() = requireView().findViewById<DragLayout>(R.id.live_draglayout)!!
val Fragment.live_textureview: TextureView get() = requireView().findViewById<TextureView>(R.id.live_textureview)!!
val Fragment.ll_coin: View get() = requireView().findViewById<View>(R.id.ll_coin)!!
val Fragment.location: TextView get() = requireView().findViewById<TextView>(R.id.location)!!
val Fragment.message: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.message)!!
val Fragment.personal_vp: ViewPager2 get() = requireView().findViewById<ViewPager2>(R.id.personal_vp)!!
val Fragment.place_view: View get() = requireView().findViewById<View>(R.id.place_view)!!
val Fragment.place_view_bottom: View get() = requireView().findViewById<View>(R.id.place_view_bottom)!!
val Fragment.play_control: View get() = requireView().findViewById<View>(R.id.play_control)!!
val Fragment.reply: TextView get() = requireView().findViewById<TextView>(R.id.reply)!!
val Fragment.report: View get() = requireView().findViewById<View>(R.id.report)!!
val Fragment.swipe_control_layout: View get() = requireView().findViewById<View>(R.id.swipe_control_layout)!!
val Fragment.thumb: ImageView get() = requireView().findViewById<ImageView>(R.id.thumb)!!
val Fragment.tv_active_time: TextView get() = requireView().findViewById<TextView>(R.id.tv_active_time)!!
val Fragment.tv_label: TextView get() = requireView().findViewById<TextView>(R.id.tv_label)!!
val Fragment.tv_msg: TextView get() = requireView().findViewById<TextView>(R.id.tv_msg)!!
val Fragment.tv_video_call_price: TextView get() = requireView().findViewById<TextView>(R.id.tv_video_call_price)!!
val Fragment.user_tag_rv: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.user_tag_rv)!!
val Fragment.video_call_cl: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)!!
val Fragment.vip_grade_tv: TextView get() = requireView().findViewById<TextView>(R.id.vip_grade_tv)!!
val Fragment.voice_animation: LottieAnimationView get() = requireView().findViewById<LottieAnimationView>(R.id.voice_animation)!!
