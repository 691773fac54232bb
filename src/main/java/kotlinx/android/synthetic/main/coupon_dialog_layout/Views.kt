package kotlinx.android.synthetic.main.coupon_dialog_layout

import android.app.Activity
import androidx.fragment.app.Fragment
import com.example.config.R
import android.widget.ImageView
import android.widget.TextView

// The views of layout coupon_dialog_layout, as Kotlin's synthetic view properties gave them, by findViewById.
val Activity.close_iv: ImageView get() = findViewById<ImageView>(R.id.close_iv)!!
val Fragment.close_iv: ImageView get() = requireView().findViewById<ImageView>(R.id.close_iv)!!
val Activity.content_iv: ImageView get() = findViewById<ImageView>(R.id.content_iv)!!
val Fragment.content_iv: ImageView get() = requireView().findViewById<ImageView>(R.id.content_iv)!!
val Activity.tv_coupon_dialog_coupon_value: TextView get() = findViewById<TextView>(R.id.tv_coupon_dialog_coupon_value)!!
val Fragment.tv_coupon_dialog_coupon_value: TextView get() = requireView().findViewById<TextView>(R.id.tv_coupon_dialog_coupon_value)!!
val Activity.tv_coupon_dialog_desc: TextView get() = findViewById<TextView>(R.id.tv_coupon_dialog_desc)!!
val Fragment.tv_coupon_dialog_desc: TextView get() = requireView().findViewById<TextView>(R.id.tv_coupon_dialog_desc)!!
val Activity.tv_coupon_dialog_receive: TextView get() = findViewById<TextView>(R.id.tv_coupon_dialog_receive)!!
val Fragment.tv_coupon_dialog_receive: TextView get() = requireView().findViewById<TextView>(R.id.tv_coupon_dialog_receive)!!
val Activity.tv_reduce: TextView get() = findViewById<TextView>(R.id.tv_reduce)!!
val Fragment.tv_reduce: TextView get() = requireView().findViewById<TextView>(R.id.tv_reduce)!!
