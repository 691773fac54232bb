package keyboard

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

/**
 * Measures the soft keyboard: an invisible full-height popup that resizes with the keyboard sits
 * over the activity; each layout change compares its visible height with the screen's and tells the
 * listener the difference.
 */
class KeyboardHeightProvider(private val activity: Activity?) : PopupWindow(activity) {

    interface KeyboardHeightListener : keyboard.KeyboardHeightListener

    private var listener: keyboard.KeyboardHeightListener? = null
    private var keyboardHeight = 0
    private val popupView: View? = activity?.let { FrameLayout(it) }
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { handleOnGlobalLayout() }

    init {
        if (popupView != null) {
            contentView = popupView
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            inputMethodMode = INPUT_METHOD_NEEDED
            width = 0
            height = ViewGroup.LayoutParams.MATCH_PARENT
            setBackgroundDrawable(ColorDrawable(0))
            popupView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    /** Shows the measuring popup once the activity's window can hold it. */
    fun start() {
        val parent = activity?.findViewById<View>(android.R.id.content) ?: return
        if (!isShowing && parent.windowToken != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        } else if (!isShowing) {
            parent.post { if (!isShowing && parent.windowToken != null) showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0) }
        }
    }

    fun close() {
        listener = null
        popupView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        dismiss()
    }

    fun stop() = dismiss()

    fun setKeyboardHeightListener(listener: keyboard.KeyboardHeightListener?) {
        this.listener = listener
    }

    fun setKeyboardHeightObserver(listener: keyboard.KeyboardHeightListener?) = setKeyboardHeightListener(listener)

    fun setListener(listener: keyboard.KeyboardHeightListener?) = setKeyboardHeightListener(listener)

    private fun handleOnGlobalLayout() {
        val view = popupView ?: return
        val screen = Point()
        activity?.windowManager?.defaultDisplay?.getSize(screen)
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        val height = (screen.y - rect.bottom).coerceAtLeast(0)
        if (height != keyboardHeight) {
            keyboardHeight = height
            val orientation = activity?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
            listener?.onKeyboardHeightChanged(height, orientation)
        }
    }
}
