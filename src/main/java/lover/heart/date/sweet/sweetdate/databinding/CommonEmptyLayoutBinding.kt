package lover.heart.date.sweet.sweetdate.databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding

/**
 * Views of layout common_empty_layout that the code uses. It has no binding variables, so there is
 * nothing to execute or invalidate.
 */
class CommonEmptyLayoutBinding private constructor(
    root: View,
    val squareEmptyBtn: TextView,
    val squareEmptyCl: ConstraintLayout,
    val squareEmptyTv: TextView
) : ViewDataBinding(null as Any?, root, 0) {

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun bind(view: View) = CommonEmptyLayoutBinding(
            view,
            view.requireViewById<TextView>(lover.heart.date.sweet.sweetdate.R.id.square_empty_btn),
            view.requireViewById<ConstraintLayout>(lover.heart.date.sweet.sweetdate.R.id.square_empty_cl),
            view.requireViewById<TextView>(lover.heart.date.sweet.sweetdate.R.id.square_empty_tv)
        )
    }
}
