package kotlinx.android.synthetic.main.dialog_tiger_rules

import android.app.Activity
import androidx.fragment.app.Fragment
import com.example.config.R
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

// The views of layout dialog_tiger_rules, as Kotlin's synthetic view properties gave them, by findViewById.
val Activity.tab_one: TextView get() = findViewById<TextView>(R.id.tab_one)!!
val Fragment.tab_one: TextView get() = requireView().findViewById<TextView>(R.id.tab_one)!!
val Activity.tab_two: TextView get() = findViewById<TextView>(R.id.tab_two)!!
val Fragment.tab_two: TextView get() = requireView().findViewById<TextView>(R.id.tab_two)!!
val Activity.tiger_rules_left: ImageView get() = findViewById<ImageView>(R.id.tiger_rules_left)!!
val Fragment.tiger_rules_left: ImageView get() = requireView().findViewById<ImageView>(R.id.tiger_rules_left)!!
val Activity.tiger_rules_right: ImageView get() = findViewById<ImageView>(R.id.tiger_rules_right)!!
val Fragment.tiger_rules_right: ImageView get() = requireView().findViewById<ImageView>(R.id.tiger_rules_right)!!
val Activity.viewpager: ViewPager2 get() = findViewById<ViewPager2>(R.id.viewpager)!!
val Fragment.viewpager: ViewPager2 get() = requireView().findViewById<ViewPager2>(R.id.viewpager)!!
