package com.example.PopuWindows

import android.widget.TextView
import com.example.config.view.wheel.DateWheelLayout
import kotlin.jvm.internal.Ref
import popup.PopupDialog

/**
 * Confirm handler for a date wheel: it reads the selected year, month and day from the layout when
 * clicked, passes them to the callback in that order, then dismisses the popup.
 */
internal class DateConfirmClick(
    private val layout: DateWheelLayout,
    private val callback: Function3<Int, Int, Int, Unit>,
    private val popup: Ref.ObjectRef<PopupDialog?>
) : Function1<TextView, Unit> {
    override fun invoke(it: TextView): Unit {
        val year = layout.selectedYear
        val month = layout.selectedMonth
        val day = layout.selectedDay
        callback(year, month, day)
        popup.element?.dismiss()
        return Unit
    }
}
