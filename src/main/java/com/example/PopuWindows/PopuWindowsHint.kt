package com.example.PopuWindows

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.example.config.R
import kotlin.jvm.internal.Ref
import popup.PopupDialog

/**
 * The app's small hint and confirm popups: a title, a message and up to two buttons over
 * R.layout.popu_windows_hint. The create/build methods return the popup unshown; the show
 * methods also show it centred over the activity's window.
 */
object PopuWindowsHint {

    val logTag: String = "PopuWindowsHint"

    fun getTag(): String = logTag

    /**
     * Builds the hint popup. An empty title, cancel text or ok text hides that view; the close
     * icon shows only when there is no cancel button. Each button runs its callback, then
     * dismisses the popup.
     */
    private fun buildPopup(
        context: Context,
        title: String?,
        content: String?,
        okText: String?,
        cancelText: String?,
        okAction: () -> Unit,
        cancelAction: () -> Unit,
        canTouchOutside: Boolean
    ): PopupDialog {
        val ref = Ref.ObjectRef<PopupDialog?>()
        val popup = PopupDialog.create(context)
            .setContentView(R.layout.popu_windows_hint, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setFocusAndOutsideEnable(canTouchOutside)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setGravity(Gravity.CENTER)
            .apply()
        ref.element = popup
        popup.findViewById<TextView>(R.id.hint_title_tv).setTextOrHide(title)
        popup.findViewById<TextView>(R.id.hint_content_tv).setTextOrHide(content)
        val ok = popup.findViewById<TextView>(R.id.hint_ok_tv)
        ok.setTextOrHide(okText)
        ok.setOnClickListener { CallbackDismissOnTextClick(okAction, ref).onClick(ok) }
        val cancel = popup.findViewById<TextView>(R.id.hint_cancel_tv)
        cancel.setTextOrHide(cancelText)
        cancel.setOnClickListener { CallbackDismissOnTextClick(cancelAction, ref).onClick(cancel) }
        val close = popup.findViewById<ImageView>(R.id.hint_close_iv)
        close.visibility = if (cancelText.isNullOrEmpty()) View.VISIBLE else View.GONE
        close.setOnClickListener { CallbackDismissOnTextClick(cancelAction, ref).onClick(cancel) }
        return popup
    }

    private fun TextView.setTextOrHide(value: String?) {
        text = value ?: ""
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows the popup centred over the activity's window; a finishing activity shows nothing. */
    private fun PopupDialog.showOver(context: Context): PopupDialog {
        val activity = context as? Activity
        if (activity != null && !activity.isFinishing) {
            showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        }
        return this
    }

    private fun Context.text(id: Int): String = getString(id)

    /** A message with Cancel / OK buttons. */
    fun createHintPopup(context: Context, content: String, cancelAction: () -> Unit, okAction: () -> Unit): PopupDialog =
        buildPopup(context, "", content, context.text(android.R.string.ok), context.text(android.R.string.cancel), okAction, cancelAction, false)

    /** A titled message with the given button texts. */
    fun createHintPopup(
        context: Context,
        title: String,
        content: String,
        okText: String,
        cancelText: String,
        btnOkCallback: () -> Unit = {},
        btnCancelCallback: () -> Unit = {},
        canTouchOutside: Boolean = false
    ): PopupDialog = buildPopup(context, title, content, okText, cancelText, btnOkCallback, btnCancelCallback, canTouchOutside)

    /** A titled message with one button; [dismissAction] runs when it is closed without the button. */
    fun createHintPopup(
        context: Context,
        title: String,
        content: String,
        okText: String,
        okAction: () -> Unit,
        canTouchOutside: Boolean,
        dismissAction: () -> Unit
    ): PopupDialog = buildPopup(context, title, content, okText, null, okAction, dismissAction, canTouchOutside)

    fun create(
        context: Context,
        title: String,
        content: String,
        okText: String,
        okAction: () -> Unit,
        canTouchOutside: Boolean,
        dismissAction: () -> Unit
    ): PopupDialog = createHintPopup(context, title, content, okText, okAction, canTouchOutside, dismissAction)

    /** A titled message with one button. */
    fun buildHintPopup(context: Context, title: String, content: String, okText: String, okAction: () -> Unit): PopupDialog =
        buildPopup(context, title, content, okText, null, okAction, {}, true)

    /** A titled message with OK / cancel texts; only OK runs [okAction]. */
    fun createHint(context: Context, title: String, content: String, okText: String, cancelText: String, okAction: () -> Unit): PopupDialog =
        buildPopup(context, title, content, okText, cancelText, okAction, {}, false)

    /** Shows a titled message with one button. */
    fun showConfirmPop(context: Context, title: String, content: String, okText: String, okAction: () -> Unit): PopupDialog =
        buildPopup(context, title, content, okText, null, okAction, {}, false).showOver(context)

    /** Shows a titled confirm popup; only the confirm button runs [okAction]. */
    fun showConfirmCancelPop(context: Context, title: String, content: String, okText: String, cancelText: String, okAction: () -> Unit): PopupDialog =
        buildPopup(context, title, content, okText, cancelText, okAction, {}, false).showOver(context)

    /** Shows the delete confirmation; only the yes button runs [deleteAction]. */
    fun showDeleteConfirm(context: Context, title: String, content: String, yes: String, no: String, deleteAction: () -> Unit): PopupDialog =
        buildPopup(context, title, content, yes, no, deleteAction, {}, false).showOver(context)

    /** A message with cancel / confirm buttons, built unshown. */
    fun showHint(
        context: Context,
        content: String,
        cancelAction: () -> Unit = {},
        confirmAction: () -> Unit = {},
        cancelText: String = context.text(android.R.string.cancel),
        confirmText: String = context.text(android.R.string.ok)
    ): PopupDialog = buildPopup(context, "", content, confirmText, cancelText, confirmAction, cancelAction, false)

    /**
     * Same as [showHint] with the outside-touch and show flags: when [show] is true the popup is
     * shown over the activity at once.
     */
    fun showHintPopup(
        context: Context,
        content: String,
        action: () -> Unit = {},
        action2: () -> Unit = {},
        canTouchOutside: Boolean = false,
        show: Boolean = true,
        cancelText: String = context.text(android.R.string.cancel),
        confirmText: String = context.text(android.R.string.ok)
    ): PopupDialog {
        val popup = buildPopup(context, "", content, confirmText, cancelText, action2, action, canTouchOutside)
        return if (show) popup.showOver(context) else popup
    }

    /** The under-age notice: one button, not dismissible from outside. */
    fun showUnder18Popup(context: Context, buttonText: String, action: () -> Unit): PopupDialog =
        buildPopup(context, "", context.text(R.string.under_18_tip), buttonText, null, action, {}, false)
}
