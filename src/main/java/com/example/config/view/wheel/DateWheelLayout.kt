package com.example.config.view.wheel

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar

/**
 * Three wheels side by side picking a date (year, month 1-12, day of that month), starting at
 * today; the day wheel follows the month and year picked. Years run from 1900 to this year.
 */
class DateWheelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val today = Calendar.getInstance()
    private val yearWheel = NumberPicker(context)
    private val monthWheel = NumberPicker(context)
    private val dayWheel = NumberPicker(context)

    val selectedYear: Int get() = yearWheel.value
    val selectedMonth: Int get() = monthWheel.value
    val selectedDay: Int get() = dayWheel.value

    init {
        orientation = HORIZONTAL
        yearWheel.minValue = 1900
        yearWheel.maxValue = today.get(Calendar.YEAR)
        yearWheel.value = today.get(Calendar.YEAR)
        monthWheel.minValue = 1
        monthWheel.maxValue = 12
        monthWheel.value = today.get(Calendar.MONTH) + 1
        dayWheel.minValue = 1
        updateDays()
        dayWheel.value = today.get(Calendar.DAY_OF_MONTH)
        yearWheel.setOnValueChangedListener { _, _, _ -> updateDays() }
        monthWheel.setOnValueChangedListener { _, _, _ -> updateDays() }
        listOf(yearWheel, monthWheel, dayWheel).forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }

    private fun updateDays() {
        val month = Calendar.getInstance().apply { clear(); set(selectedYear, selectedMonth - 1, 1) }
        dayWheel.maxValue = month.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}
