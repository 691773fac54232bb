package kotlinx.android.synthetic.main.popu_report

import android.app.Activity
import androidx.fragment.app.Fragment
import com.example.config.R
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

// The views of layout popu_report, as Kotlin's synthetic view properties gave them, by findViewById.
val Activity.all_cl: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.all_cl)!!
val Fragment.all_cl: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.all_cl)!!
val Activity.edit_msg: EditText get() = findViewById<EditText>(R.id.edit_msg)!!
val Fragment.edit_msg: EditText get() = requireView().findViewById<EditText>(R.id.edit_msg)!!
val Activity.group: RadioGroup get() = findViewById<RadioGroup>(R.id.group)!!
val Fragment.group: RadioGroup get() = requireView().findViewById<RadioGroup>(R.id.group)!!
val Activity.report: TextView get() = findViewById<TextView>(R.id.report)!!
val Fragment.report: TextView get() = requireView().findViewById<TextView>(R.id.report)!!
