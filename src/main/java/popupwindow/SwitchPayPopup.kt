package popupwindow

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.PopupWindow

/**
 * The window of the pay popups: it can be hidden while a payment runs and shown again, and a back
 * press on it goes to the [BackListener] first (dismissing only when that does not consume it).
 */
open class SwitchPayPopup(context: Context?) : PopupWindow(context) {

    interface BackListener {
        /** True when the back press was handled and the popup must stay. */
        fun onBack(): Boolean
    }

    interface PopupListener

    /** Told of the pay popup's events by whoever shows it. */
    var listener: PopupListener? = null

    private var backListener: BackListener? = null

    fun setBackListener(listener: BackListener?) {
        backListener = listener
    }

    override fun setContentView(contentView: View?) {
        super.setContentView(contentView)
        contentView?.isFocusableInTouchMode = true
        contentView?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (backListener?.onBack() != true) dismiss()
                true
            } else {
                false
            }
        }
    }

    /** Makes a hidden popup visible again. */
    open fun show() {
        contentView?.visibility = View.VISIBLE
    }

    /** Hides the popup without dismissing it. */
    fun hide() {
        contentView?.visibility = View.INVISIBLE
    }

    fun close() = dismiss()
}
