package com.example.config

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard. */
object KeyboardUtils {
    private fun imm(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        imm(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        activity ?: return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hideKeyboard(view)
    }

    /** Hides the keyboard of the screen in front. */
    @JvmStatic fun hideKeyboard() = hideKeyboard(ActivityViewManager.currentActivity)

    val instance: KeyboardUtils get() = this

    /** Shows the keyboard for the view that has the focus on the current screen. */
    @JvmStatic
    fun showKeyboard() {
        val activity = ActivityViewManager.currentActivity ?: return
        val view = activity.currentFocus ?: return
        imm(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** The keyboard is taken to be up when it covers more than a fifth of the screen. */
    @JvmStatic
    fun isSoftInputVisible(activity: Activity?): Boolean {
        val decor = activity?.window?.decorView ?: return false
        val visible = Rect()
        decor.getWindowVisibleDisplayFrame(visible)
        val hidden = decor.rootView.height - visible.bottom
        return hidden > decor.rootView.height / 5
    }
}
