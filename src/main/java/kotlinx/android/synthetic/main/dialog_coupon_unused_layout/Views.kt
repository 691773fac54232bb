package kotlinx.android.synthetic.main.dialog_coupon_unused_layout

import android.app.Activity
import androidx.fragment.app.Fragment
import com.example.config.R
import android.view.View
import android.widget.TextView

// The views of layout dialog_coupon_unused_layout, as Kotlin's synthetic view properties gave them, by findViewById.
val Activity.close: View get() = findViewById<View>(R.id.close)!!
val Fragment.close: View get() = requireView().findViewById<View>(R.id.close)!!
val Activity.ok: TextView get() = findViewById<TextView>(R.id.ok)!!
val Fragment.ok: TextView get() = requireView().findViewById<TextView>(R.id.ok)!!
val Activity.tv_content: TextView get() = findViewById<TextView>(R.id.tv_content)!!
val Fragment.tv_content: TextView get() = requireView().findViewById<TextView>(R.id.tv_content)!!
