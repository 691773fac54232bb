package com.example.PopuWindows

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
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

    /** A titled message with one button. */
    fun showTipPop(context: Context, title: String, content: String, okText: String, okAction: () -> Unit): PopupDialog =
        buildPopup(context, title, content, okText, null, okAction, {}, false)

    /** A titled message with one button; an empty button text falls back to OK. */
    fun createMessagePopup(context: Context, title: String, content: String, okText: String, okAction: () -> Unit): PopupDialog =
        buildPopup(context, title, content, okText.ifEmpty { context.text(android.R.string.ok) }, null, okAction, {}, false)

    /** A titled notice; the button runs [okAction], closing it otherwise runs [closeAction]. */
    fun showNoticePop(
        context: Context,
        title: String,
        content: String,
        okText: String,
        closeAction: () -> Unit,
        canTouchOutside: Boolean,
        okAction: () -> Unit
    ): PopupDialog = buildPopup(context, title, content, okText, null, okAction, closeAction, canTouchOutside)

    /** A message with confirm / cancel texts given by name; [showCancel] false leaves one button. */
    fun createTipsPopup(
        context: Context,
        content: String,
        cancelAction: () -> Unit,
        okAction: () -> Unit,
        canTouchOutside: Boolean = false,
        showCancel: Boolean = true,
        confirmText: String? = null,
        cancelText: String? = null
    ): PopupDialog = showConfirmDialog(context, content, cancelAction, okAction, canTouchOutside, showCancel, null, cancelText, confirmText)

    /** The live-end notice: either button runs its action and then [onEnd]. */
    fun showLiveEndDialog(
        context: Context,
        content: String,
        cancelAction: () -> Unit,
        okAction: () -> Unit,
        canTouchOutside: Boolean,
        showCancel: Boolean,
        onEnd: () -> Unit
    ): PopupDialog = showConfirmDialog(context, content, { cancelAction(); onEnd() }, { okAction(); onEnd() }, canTouchOutside, showCancel)

    /** Asks for the call permissions: allow runs [allowAction], cancel runs [declineAction]. */
    fun showPermissionHint(context: Context, allowAction: () -> Unit, declineAction: () -> Unit): PopupDialog =
        showConfirmDialog(context, context.text(R.string.permission_hint_tip), declineAction, allowAction)

    /**
     * Shows the reminder over the activity at once. Its button stays disabled for [countdown]
     * seconds, showing the time left, so the text is read before it can be closed.
     */
    fun showCivilizedReminder(activity: Activity, remindText: String, countdown: Int) {
        if (activity.isFinishing) return
        val popup = buildPopup(activity, "", remindText, activity.text(android.R.string.ok), null, {}, {}, false)
        val ok = popup.findViewById<TextView>(R.id.hint_ok_tv)
        val close = popup.findViewById<ImageView>(R.id.hint_close_iv)
        close.visibility = View.GONE
        if (countdown > 0) {
            ok.isEnabled = false
            object : CountDownTimer(countdown * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    ok.text = activity.getString(R.string.civilized_reminder_ok, (millisUntilFinished + 999) / 1000)
                }

                override fun onFinish() {
                    ok.isEnabled = true
                    ok.text = activity.text(android.R.string.ok)
                }
            }.start()
        }
        popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }

    fun ShowConfirmPopup(
        context: Context,
        content: String,
        cancelAction: () -> Unit,
        okAction: () -> Unit,
        canTouchOutside: Boolean = false,
        showCancel: Boolean = true
    ): PopupDialog = showConfirmDialog(context, content, cancelAction, okAction, canTouchOutside, showCancel)

    fun createHintPop(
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

    /** A message whose confirm button reads [confirmText]; [showCancel] false leaves only that button. */
    fun showCommonPopup(
        context: Context,
        content: String,
        cancelAction: () -> Unit,
        okAction: () -> Unit,
        canTouchOutside: Boolean = false,
        showCancel: Boolean = true,
        confirmText: String? = null
    ): PopupDialog = showConfirmDialog(context, content, cancelAction, okAction, canTouchOutside, showCancel, null, null, confirmText)

    /** A titled confirm popup; only the confirm button runs [okAction]. */
    fun createConfirmPopup(
        context: Context,
        title: String,
        content: String,
        okText: String,
        cancelText: String,
        okAction: () -> Unit,
        canTouchOutside: Boolean = false
    ): PopupDialog = buildPopup(context, title, content, okText, cancelText, okAction, {}, canTouchOutside)

    /** The VIP unlock hint: the button runs [okAction] (the purchase offer). */
    fun showUnlockPopup(context: Context, title: String, content: String, okText: String, okAction: () -> Unit): PopupDialog =
        buildPopup(context, title, content, okText, null, okAction, {}, true)

    /** Shows over the activity at once that [coins] reward coins were received. */
    fun showRewardSuccess(activity: Activity, coins: String) {
        if (activity.isFinishing) return
        buildPopup(activity, "", activity.getString(R.string.reward_success_tip, coins), activity.text(android.R.string.ok), null, {}, {}, true)
            .showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }

    fun show(activity: Activity, coins: String) = showRewardSuccess(activity, coins)
}
