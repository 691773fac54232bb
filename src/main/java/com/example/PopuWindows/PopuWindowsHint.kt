package com.example.PopuWindows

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
 * R.layout.popu_windows_hint. Every method returns the popup unshown; the caller shows it
 * (showAt / showAtLocation over its view).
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

    /** A titled message with one button. */
    fun showConfirmPop(context: Context, title: String, content: String, okText: String, okAction: () -> Unit): PopupDialog =
        buildPopup(context, title, content, okText, null, okAction, {}, false)

    /** A titled confirm popup; only the confirm button runs [okAction]. */
    fun showConfirmCancelPop(context: Context, title: String, content: String, okText: String, cancelText: String, okAction: () -> Unit): PopupDialog =
        buildPopup(context, title, content, okText, cancelText, okAction, {}, false)

    /** The delete confirmation; only the yes button runs [deleteAction]. */
    fun showDeleteConfirm(context: Context, title: String, content: String, yes: String, no: String, deleteAction: () -> Unit): PopupDialog =
        buildPopup(context, title, content, yes, no, deleteAction, {}, false)

    /** A titled confirm popup; only the first button runs [okAction]. */
    fun showConfirm(context: Context, title: String, content: String, okText: String, cancelText: String, okAction: () -> Unit): PopupDialog =
        buildPopup(context, title, content, okText, cancelText, okAction, {}, false)

    fun showConfirmPopup(context: Context, title: String, content: String, okText: String, cancelText: String, okAction: () -> Unit): PopupDialog =
        showConfirm(context, title, content, okText, cancelText, okAction)

    /**
     * A message with a cancel and a confirm button. [showCancel] false leaves only the confirm
     * button; null texts fall back to the system's Cancel / OK.
     */
    fun showConfirmDialog(
        context: Context,
        content: String,
        cancelAction: () -> Unit,
        okAction: () -> Unit,
        canTouchOutside: Boolean = false,
        showCancel: Boolean = true,
        title: String? = null,
        cancelText: String? = null,
        confirmText: String? = null
    ): PopupDialog = buildPopup(
        context, title, content, confirmText ?: context.text(android.R.string.ok),
        if (showCancel) cancelText ?: context.text(android.R.string.cancel) else null,
        okAction, cancelAction, canTouchOutside
    )

    fun showConfirmPopup(
        context: Context,
        content: String,
        cancelAction: () -> Unit,
        okAction: () -> Unit,
        canTouchOutside: Boolean = false,
        showCancel: Boolean = true,
        title: String? = null,
        cancelText: String? = null,
        confirmText: String? = null
    ): PopupDialog = showConfirmDialog(context, content, cancelAction, okAction, canTouchOutside, showCancel, title, cancelText, confirmText)

    fun showHintPopup(
        context: Context,
        content: String,
        action: () -> Unit = {},
        action2: () -> Unit = {},
        canTouchOutside: Boolean = false,
        showCancel: Boolean = true,
        title: String? = null,
        cancelText: String? = null,
        confirmText: String? = null
    ): PopupDialog = showConfirmDialog(context, content, action, action2, canTouchOutside, showCancel, title, cancelText, confirmText)

    fun showPopup(
        context: Context,
        content: String,
        cancelAction: () -> Unit,
        okAction: () -> Unit,
        canTouchOutside: Boolean = false,
        showCancel: Boolean = true,
        title: String? = null,
        cancelText: String? = null,
        confirmText: String? = null
    ): PopupDialog = showConfirmDialog(context, content, cancelAction, okAction, canTouchOutside, showCancel, title, cancelText, confirmText)

    /** A message with cancel / confirm buttons. */
    fun showHint(
        context: Context,
        content: String,
        cancelAction: () -> Unit = {},
        confirmAction: () -> Unit = {},
        cancelText: String? = null,
        confirmText: String? = null
    ): PopupDialog = showConfirmDialog(context, content, cancelAction, confirmAction, false, true, null, cancelText, confirmText)

    /** The under-age notice: one button, not dismissible from outside. */
    fun showUnder18Popup(context: Context, buttonText: String, action: () -> Unit): PopupDialog =
        buildPopup(context, "", context.text(R.string.under_18_tip), buttonText, null, action, {}, false)
}
