// Views of layout fragment_square_details, found by id (what kotlinx.android.synthetic gave the fragment).
package kotlinx.android.synthetic.main.fragment_square_details

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.config.view.ShowUnfoldTextView
import com.google.android.material.appbar.AppBarLayout
import com.youth.banner.Banner
import lover.heart.date.sweet.sweetdate.R

val Fragment.all_cl: View? get() = view?.findViewById<View>(R.id.all_cl)
val Fragment.appBarLayout: AppBarLayout? get() = view?.findViewById<AppBarLayout>(R.id.appBarLayout)
val Fragment.chat_layout: View get() = requireView().requireViewById<View>(R.id.chat_layout)
val Fragment.details_comment_list: RecyclerView? get() = view?.findViewById<RecyclerView>(R.id.details_comment_list)
val Fragment.details_comment_num: TextView? get() = view?.findViewById<TextView>(R.id.details_comment_num)
val Fragment.details_edit: EditText? get() = view?.findViewById<EditText>(R.id.details_edit)
val Fragment.details_send: View? get() = view?.findViewById<View>(R.id.details_send)
val Fragment.details_top: View? get() = view?.findViewById<View>(R.id.details_top)
val Fragment.item_age_image: ImageView? get() = view?.findViewById<ImageView>(R.id.item_age_image)
val Fragment.item_area: ImageView get() = requireView().requireViewById<ImageView>(R.id.item_area)
val Fragment.item_comment_ll: View? get() = view?.findViewById<View>(R.id.item_comment_ll)
val Fragment.item_comment_num: TextView? get() = view?.findViewById<TextView>(R.id.item_comment_num)
val Fragment.item_content: ShowUnfoldTextView? get() = view?.findViewById<ShowUnfoldTextView>(R.id.item_content)
val Fragment.item_country: TextView? get() = view?.findViewById<TextView>(R.id.item_country)
val Fragment.item_follow_image: ImageView? get() = view?.findViewById<ImageView>(R.id.item_follow_image)
val Fragment.item_follow_ll: LinearLayout? get() = view?.findViewById<LinearLayout>(R.id.item_follow_ll)
val Fragment.item_follow_tv: TextView? get() = view?.findViewById<TextView>(R.id.item_follow_tv)
val Fragment.item_image_banner: Banner? get() = view?.findViewById<Banner>(R.id.item_image_banner)
val Fragment.item_level: TextView? get() = view?.findViewById<TextView>(R.id.item_level)
val Fragment.item_like_image: ImageView? get() = view?.findViewById<ImageView>(R.id.item_like_image)
val Fragment.item_like_num: TextView? get() = view?.findViewById<TextView>(R.id.item_like_num)
val Fragment.item_name: TextView? get() = view?.findViewById<TextView>(R.id.item_name)
val Fragment.item_time: TextView? get() = view?.findViewById<TextView>(R.id.item_time)
val Fragment.item_title: View? get() = view?.findViewById<View>(R.id.item_title)
val Fragment.item_translate: TextView? get() = view?.findViewById<TextView>(R.id.item_translate)
val Fragment.loading_tv: TextView? get() = view?.findViewById<TextView>(R.id.loading_tv)
val Fragment.square_like_ll: View? get() = view?.findViewById<View>(R.id.square_like_ll)
val Fragment.square_report: ImageView? get() = view?.findViewById<ImageView>(R.id.square_report)
val Fragment.title_return: View? get() = view?.findViewById<View>(R.id.title_return)
