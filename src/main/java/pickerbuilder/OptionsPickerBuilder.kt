package pickerbuilder

import android.content.Context
import android.view.View
import pickerview.OptionsPicker

/**
 * Builds an [OptionsPicker]: a list of options to pick one from; [listener] gets the picked
 * position (then 0, 0 and no view: the picker has one column).
 */
class OptionsPickerBuilder(
    private val context: Context?,
    private val listener: (options1: Int, options2: Int, options3: Int, v: View?) -> Unit
) {
    fun <T> build(): OptionsPicker<T> = OptionsPicker(context, listener)
}
