package kotlinx.android.synthetic.main.collection_coins_layout

import android.app.Activity
import androidx.fragment.app.Fragment
import com.example.config.R
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

// The views of layout collection_coins_layout, as Kotlin's synthetic view properties gave them, by findViewById.
val Activity.et_code: EditText get() = findViewById<EditText>(R.id.et_code)!!
val Fragment.et_code: EditText get() = requireView().findViewById<EditText>(R.id.et_code)!!
val Activity.et_phone: AutoCompleteTextView get() = findViewById<AutoCompleteTextView>(R.id.et_phone)!!
val Fragment.et_phone: AutoCompleteTextView get() = requireView().findViewById<AutoCompleteTextView>(R.id.et_phone)!!
val Activity.iv_close: ImageView get() = findViewById<ImageView>(R.id.iv_close)!!
val Fragment.iv_close: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_close)!!
val Activity.tv_coins: TextView get() = findViewById<TextView>(R.id.tv_coins)!!
val Fragment.tv_coins: TextView get() = requireView().findViewById<TextView>(R.id.tv_coins)!!
val Activity.tv_content: TextView get() = findViewById<TextView>(R.id.tv_content)!!
val Fragment.tv_content: TextView get() = requireView().findViewById<TextView>(R.id.tv_content)!!
val Activity.tv_get_code: TextView get() = findViewById<TextView>(R.id.tv_get_code)!!
val Fragment.tv_get_code: TextView get() = requireView().findViewById<TextView>(R.id.tv_get_code)!!
val Activity.tv_receive: TextView get() = findViewById<TextView>(R.id.tv_receive)!!
val Fragment.tv_receive: TextView get() = requireView().findViewById<TextView>(R.id.tv_receive)!!
val Activity.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)!!
val Fragment.tv_title: TextView get() = requireView().findViewById<TextView>(R.id.tv_title)!!
