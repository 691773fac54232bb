package kotlinx.android.synthetic.main.dialog_common_tips_layout

import android.app.Activity
import androidx.fragment.app.Fragment
import com.example.config.R
import android.widget.TextView

// The views of layout dialog_common_tips_layout, as Kotlin's synthetic view properties gave them, by findViewById.
val Activity.rules_desc: TextView get() = findViewById<TextView>(R.id.rules_desc)!!
val Fragment.rules_desc: TextView get() = requireView().findViewById<TextView>(R.id.rules_desc)!!
val Activity.rules_title: TextView get() = findViewById<TextView>(R.id.rules_title)!!
val Fragment.rules_title: TextView get() = requireView().findViewById<TextView>(R.id.rules_title)!!
