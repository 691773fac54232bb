package kotlinx.android.synthetic.main.activity_filter

import android.app.Activity
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brasabex.video.live.R

// The views of activity_filter that FilterActivity reads by their id names.

val Activity.iv_close: ImageView get() = findViewById<ImageView>(R.id.iv_close)!!

val Activity.iv_confirm: ImageView get() = findViewById<ImageView>(R.id.iv_confirm)!!

val Activity.coin_num: TextView get() = findViewById<TextView>(R.id.coin_num)!!

val Activity.female_layout: LinearLayout get() = findViewById<LinearLayout>(R.id.female_layout)!!

val Activity.female_price: TextView get() = findViewById<TextView>(R.id.female_price)!!

val Activity.male_layout: LinearLayout get() = findViewById<LinearLayout>(R.id.male_layout)!!

val Activity.male_price: TextView get() = findViewById<TextView>(R.id.male_price)!!

val Activity.both_layout: LinearLayout get() = findViewById<LinearLayout>(R.id.both_layout)!!

val Activity.area_recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.area_recyclerView)!!

val Activity.add_banner: ViewStub? get() = findViewById<ViewStub>(R.id.add_banner)

val Activity.banner_ad_container: RelativeLayout get() = findViewById<RelativeLayout>(R.id.banner_ad_container)!!

val Activity.purchase: TextView? get() = findViewById<TextView>(R.id.purchase)
