package pickerview

import android.app.AlertDialog
import android.content.Context
import android.view.View

/** A dialog listing the items set; tapping one closes it and tells the listener its position. */
class OptionsPicker<T>(
    private val context: Context?,
    private val listener: (options1: Int, options2: Int, options3: Int, v: View?) -> Unit
) {
    private var items: List<T> = emptyList()

    fun setPicker(items: List<T>?) {
        this.items = items ?: emptyList()
    }

    fun setItems(items: List<T>?) = setPicker(items)

    fun show() {
        val context = context ?: return
        if (items.isEmpty()) return
        AlertDialog.Builder(context)
            .setItems(items.map { it.toString() }.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                listener(which, 0, 0, null)
            }
            .show()
    }
}
