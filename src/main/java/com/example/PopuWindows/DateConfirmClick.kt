package com.example.PopuWindows

import android.widget.TextView
import com.example.config.view.wheel.DateWheelLayout
import kotlin.Function1 as l_2
import kotlin.Function3 as q_2
import kotlin.jvm.internal.Ref
import popup.PopupDialog
import kotlin.Unit as p_2

internal class DateConfirmClick(
    private val layout: DateWheelLayout,
    private val callback: q_2<Int, Int, Int, p_2>,
    private val popup: Ref.ObjectRef<PopupDialog?>
) : l_2<TextView, p_2> {
    override fun invoke(it: TextView): p_2 {
        // The wheel is read at click time. The values go to the callback in year, month, day order
        // before c().
        val year = layout.selectedYear
        val month = layout.selectedMonth
        val day = layout.selectedDay
        callback(year, month, day)
        popup.element?.dismiss()
        return p_2
    }
}
