package kotlinx.android.synthetic.main.collection_result_layout

import android.app.Activity
import androidx.fragment.app.Fragment
import com.example.config.R
import android.widget.ImageView
import android.widget.TextView

// The views of layout collection_result_layout, as Kotlin's synthetic view properties gave them, by findViewById.
val Activity.bnt_result: TextView get() = findViewById<TextView>(R.id.bnt_result)!!
val Fragment.bnt_result: TextView get() = requireView().findViewById<TextView>(R.id.bnt_result)!!
val Activity.coin_collect: TextView get() = findViewById<TextView>(R.id.coin_collect)!!
val Fragment.coin_collect: TextView get() = requireView().findViewById<TextView>(R.id.coin_collect)!!
val Activity.iocn_result: ImageView get() = findViewById<ImageView>(R.id.iocn_result)!!
val Fragment.iocn_result: ImageView get() = requireView().findViewById<ImageView>(R.id.iocn_result)!!
val Activity.result_tips: TextView get() = findViewById<TextView>(R.id.result_tips)!!
val Fragment.result_tips: TextView get() = requireView().findViewById<TextView>(R.id.result_tips)!!
