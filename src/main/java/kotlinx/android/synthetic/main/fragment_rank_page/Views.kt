// Views of layout fragment_rank_page, found by id (what kotlinx.android.synthetic gave the fragment).
package kotlinx.android.synthetic.main.fragment_rank_page

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import lover.heart.date.sweet.sweetdate.R

val Fragment.rank_list: RecyclerView get() = requireView().requireViewById<RecyclerView>(R.id.rank_list)
val Fragment.rank_refresh: SwipeRefreshLayout? get() = view?.findViewById<SwipeRefreshLayout>(R.id.rank_refresh)
val Fragment.empty_tip: View? get() = view?.findViewById<View>(R.id.empty_tip)
val Fragment.top_one: View? get() = view?.findViewById<View>(R.id.top_one)
val Fragment.one_header: ImageView get() = requireView().requireViewById<ImageView>(R.id.one_header)
val Fragment.one_name: TextView? get() = view?.findViewById<TextView>(R.id.one_name)
val Fragment.one_age: TextView? get() = view?.findViewById<TextView>(R.id.one_age)
val Fragment.one_age_layout: View? get() = view?.findViewById<View>(R.id.one_age_layout)
val Fragment.one_location: TextView? get() = view?.findViewById<TextView>(R.id.one_location)
val Fragment.one_sex: ImageView? get() = view?.findViewById<ImageView>(R.id.one_sex)
val Fragment.one_heart_num: TextView? get() = view?.findViewById<TextView>(R.id.one_heart_num)
val Fragment.one_status: TextView? get() = view?.findViewById<TextView>(R.id.one_status)
val Fragment.one_status_icon: ImageView? get() = view?.findViewById<ImageView>(R.id.one_status_icon)
val Fragment.one_status_layout: View? get() = view?.findViewById<View>(R.id.one_status_layout)
val Fragment.one_video_call: View? get() = view?.findViewById<View>(R.id.one_video_call)
val Fragment.top_two: View? get() = view?.findViewById<View>(R.id.top_two)
val Fragment.two_header: ImageView get() = requireView().requireViewById<ImageView>(R.id.two_header)
val Fragment.two_name: TextView? get() = view?.findViewById<TextView>(R.id.two_name)
val Fragment.two_age: TextView? get() = view?.findViewById<TextView>(R.id.two_age)
val Fragment.two_age_layout: View? get() = view?.findViewById<View>(R.id.two_age_layout)
val Fragment.two_location: TextView? get() = view?.findViewById<TextView>(R.id.two_location)
val Fragment.two_sex: ImageView? get() = view?.findViewById<ImageView>(R.id.two_sex)
val Fragment.two_heart_num: TextView? get() = view?.findViewById<TextView>(R.id.two_heart_num)
val Fragment.two_status: TextView? get() = view?.findViewById<TextView>(R.id.two_status)
val Fragment.two_status_icon: ImageView? get() = view?.findViewById<ImageView>(R.id.two_status_icon)
val Fragment.two_status_layout: View? get() = view?.findViewById<View>(R.id.two_status_layout)
val Fragment.two_video_call: View? get() = view?.findViewById<View>(R.id.two_video_call)
val Fragment.top_three: View? get() = view?.findViewById<View>(R.id.top_three)
val Fragment.three_header: ImageView get() = requireView().requireViewById<ImageView>(R.id.three_header)
val Fragment.three_name: TextView? get() = view?.findViewById<TextView>(R.id.three_name)
val Fragment.three_age: TextView? get() = view?.findViewById<TextView>(R.id.three_age)
val Fragment.three_age_layout: View? get() = view?.findViewById<View>(R.id.three_age_layout)
val Fragment.three_location: TextView? get() = view?.findViewById<TextView>(R.id.three_location)
val Fragment.three_sex: ImageView? get() = view?.findViewById<ImageView>(R.id.three_sex)
val Fragment.three_heart_num: TextView? get() = view?.findViewById<TextView>(R.id.three_heart_num)
val Fragment.three_status: TextView? get() = view?.findViewById<TextView>(R.id.three_status)
val Fragment.three_status_icon: ImageView? get() = view?.findViewById<ImageView>(R.id.three_status_icon)
val Fragment.three_status_layout: View? get() = view?.findViewById<View>(R.id.three_status_layout)
val Fragment.three_video_call: View? get() = view?.findViewById<View>(R.id.three_video_call)
val Fragment.charm_img: ImageView? get() = view?.findViewById<ImageView>(R.id.charm_img)
val Fragment.charm_ll: View? get() = view?.findViewById<View>(R.id.charm_ll)
val Fragment.charm_num: TextView? get() = view?.findViewById<TextView>(R.id.charm_num)
val Fragment.charm_img_two: ImageView? get() = view?.findViewById<ImageView>(R.id.charm_img_two)
val Fragment.charm_ll_two: View? get() = view?.findViewById<View>(R.id.charm_ll_two)
val Fragment.charm_num_two: TextView? get() = view?.findViewById<TextView>(R.id.charm_num_two)
val Fragment.charm_img_three: ImageView? get() = view?.findViewById<ImageView>(R.id.charm_img_three)
val Fragment.charm_ll_three: View? get() = view?.findViewById<View>(R.id.charm_ll_three)
val Fragment.charm_num_three: TextView? get() = view?.findViewById<TextView>(R.id.charm_num_three)
