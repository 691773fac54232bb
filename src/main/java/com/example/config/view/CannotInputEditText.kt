package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A look-alike input field that takes no text: it never gets focus or the keyboard, so a tap on it
 * only reaches its click listener (which opens the real input).
 */
class CannotInputEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        isFocusable = false
        isFocusableInTouchMode = false
        isCursorVisible = false
        isLongClickable = false
    }

    override fun onCheckIsTextEditor(): Boolean = false
}
