package kotlinx.android.synthetic.main.fragment_chat_list_layout

import androidx.fragment.app.Fragment
import com.example.other.R
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.other.XYRecyclerView
import com.opensource.svgaplayer.SVGAImageView

// The views of layout fragment_chat_list_layout, as Kotlin's synthetic view properties gave them, by findViewById.
val Fragment.admob_banner: ViewStub get() = requireView().findViewById<ViewStub>(R.id.admob_banner)!!
val Fragment.banner_ad_container: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.banner_ad_container)!!
val Fragment.bar: View get() = requireView().findViewById<View>(R.id.bar)!!
val Fragment.bar_line: View get() = requireView().findViewById<View>(R.id.bar_line)!!
val Fragment.button_layout: View get() = requireView().findViewById<View>(R.id.button_layout)!!
val Fragment.call_history: View get() = requireView().findViewById<View>(R.id.call_history)!!
val Fragment.call_setting: View get() = requireView().findViewById<View>(R.id.call_setting)!!
val Fragment.close_girl_ll: View get() = requireView().findViewById<View>(R.id.close_girl_ll)!!
val Fragment.coin_num: TextView get() = requireView().findViewById<TextView>(R.id.coin_num)!!
val Fragment.coins: View get() = requireView().findViewById<View>(R.id.coins)!!
val Fragment.composeView: ComposeView get() = requireView().findViewById<ComposeView>(R.id.composeView)!!
val Fragment.empty_tip: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.empty_tip)!!
val Fragment.empty_tip_vs: ViewStub get() = requireView().findViewById<ViewStub>(R.id.empty_tip_vs)!!
val Fragment.follow_ll: View get() = requireView().findViewById<View>(R.id.follow_ll)!!
val Fragment.gift_wall: View get() = requireView().findViewById<View>(R.id.gift_wall)!!
val Fragment.iv_assistant: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_assistant)!!
val Fragment.iv_red_dot: View get() = requireView().findViewById<View>(R.id.iv_red_dot)!!
val Fragment.like_me_ll: View get() = requireView().findViewById<View>(R.id.like_me_ll)!!
val Fragment.like_me_iv: ImageView? get() = requireView().findViewById<ImageView>(R.id.like_me_iv)
val Fragment.line: View get() = requireView().findViewById<View>(R.id.line)!!
val Fragment.list: XYRecyclerView get() = requireView().findViewById<XYRecyclerView>(R.id.list)!!
val Fragment.live_list: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.live_list)!!
val Fragment.match_btn: View get() = requireView().findViewById<View>(R.id.match_btn)!!
val Fragment.svga_assistant: SVGAImageView get() = requireView().findViewById<SVGAImageView>(R.id.svga_assistant)!!
val Fragment.swipe: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe)!!
val Fragment.tip_setting: View get() = requireView().findViewById<View>(R.id.tip_setting)!!
val Fragment.unread_num: TextView get() = requireView().findViewById<TextView>(R.id.unread_num)!!
val Fragment.vs_all_station_notify: ViewStub get() = requireView().findViewById<ViewStub>(R.id.vs_all_station_notify)!!
