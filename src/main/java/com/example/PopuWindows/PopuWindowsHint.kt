package com.example.PopuWindows

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.CountDownTimer
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import app.constants.LiveFeatureKeys
import com.bumptech.glide.Glide
import com.example.config.LinkClickUtils
import com.example.config.ToastUtils
import com.example.config.adapter.TagAdapter
import com.example.config.model.CommandModel
import com.example.config.model.TagList
import com.hwangjr.rxbus.RxBus
import com.example.config.ActivityViewManager
import com.example.config.Logger
import com.example.config.R
import calldialog.CallDialogListener
import calldialog.CallPriceConfig
import com.example.config.model.AllCardList
import com.example.config.model.CallLimitInfo
import com.example.config.model.GameOptionEntity
import com.example.config.model.Girl
import com.example.config.model.LotteryItemList
import com.example.config.model.PurchaseDataModel
import com.example.config.model.Reward
import com.example.config.model.SignItem
import com.example.config.model.SkuModel
import com.example.config.model.SubstepDetail
import app.constants.ActionKeys
import constant.PopupMenuTypes
import app.constants.PaymentKeys
import com.example.config.model.liveroom.LiveConnCallLimitInfo
import java.util.Calendar
import kotlin.jvm.internal.Ref
import io.reactivex.disposables.CompositeDisposable
import popup.PopupDialog
import popupwindow.SwitchPayPopup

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
        val popup = PopupDialog.create(context)
            .setContentView(R.layout.popu_windows_hint, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setFocusAndOutsideEnable(canTouchOutside)
            .setBackgroundDimEnable(true)
            .setDimAmount(0.5f)
            .setGravity(Gravity.CENTER)
            .apply()
        bindHint(popup.getContentView()!!, title, content, okText, cancelText, okAction, cancelAction) { popup.dismiss() }
        return popup
    }

    /**
     * The same hint in a [SwitchPayPopup], the window the pay screens keep (they hide and show it
     * again while a payment runs); its caller shows it.
     */
    private fun buildWindow(
        context: Context,
        title: String?,
        content: String?,
        okText: String?,
        cancelText: String?,
        okAction: () -> Unit,
        cancelAction: () -> Unit,
        canTouchOutside: Boolean
    ): SwitchPayPopup {
        val window = HintWindow(context)
        window.contentView = LayoutInflater.from(context).inflate(R.layout.popu_windows_hint, null, false)
        window.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.isFocusable = true
        window.isOutsideTouchable = canTouchOutside
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bindHint(window.contentView, title, content, okText, cancelText, okAction, cancelAction) { window.dismiss() }
        return window
    }

    /** A hint window; show() puts it in the middle of its activity's window (or shows it again once hidden). */
    private class HintWindow(private val context: Context) : SwitchPayPopup(context) {
        override fun show() {
            val activity = context as? Activity
            if (isShowing || activity == null) super.show()
            else if (!activity.isFinishing) showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    /** Fills the hint's texts; each button runs its action, then [dismiss]. */
    private fun bindHint(
        root: View,
        title: String?,
        content: String?,
        okText: String?,
        cancelText: String?,
        okAction: () -> Unit,
        cancelAction: () -> Unit,
        dismiss: () -> Unit
    ) {
        root.findViewById<TextView>(R.id.hint_title_tv).setTextOrHide(title)
        root.findViewById<TextView>(R.id.hint_content_tv).setTextOrHide(content)
        val ok = root.findViewById<TextView>(R.id.hint_ok_tv)
        ok.setTextOrHide(okText)
        ok.setOnClickListener { okAction(); dismiss() }
        val cancel = root.findViewById<TextView>(R.id.hint_cancel_tv)
        cancel.setTextOrHide(cancelText)
        cancel.setOnClickListener { cancelAction(); dismiss() }
        val close = root.findViewById<ImageView>(R.id.hint_close_iv)
        close.visibility = if (cancelText.isNullOrEmpty()) View.VISIBLE else View.GONE
        close.setOnClickListener { cancelAction(); dismiss() }
    }

    private fun TextView.setTextOrHide(value: String?) {
        text = value ?: ""
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun Context.text(id: Int): String = getString(id)

    /** A message with Cancel / OK buttons (see showConfirmDialog for the options). */
    fun createHintPopup(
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

    /**
     * A live-room notice: its button ([okString], OK unless given) runs [onEndAction]; a
     * [cancelString] adds a second button that, like closing, runs [onStartAction]. [colorCustom]
     * keeps it from closing on an outside touch. The notice has no countdown, so [hideTimer] has
     * nothing to hide.
     */
    fun createHintPopup(
        context: Context,
        content: String,
        onStartAction: () -> Unit,
        onEndAction: () -> Unit,
        colorCustom: Boolean,
        okString: String? = null,
        cancelString: String? = null,
        hideTimer: Boolean = false
    ): PopupDialog =
        buildPopup(context, "", content, okString ?: context.text(android.R.string.ok), cancelString, onEndAction, onStartAction, !colorCustom)

    /** Asks to finish a payment left open (see createContinuePayPopup). */
    fun createHintPopup(context: Context, continueAction: () -> Unit, leaveAction: () -> Unit): PopupDialog =
        createContinuePayPopup(context, continueAction, leaveAction)

    /** The love level with [girl] (see createGirlPopup). */
    fun createHintPopup(context: Context, okAction: () -> Unit, closeAction: () -> Unit, girl: Girl?): PopupDialog =
        createGirlPopup(context, okAction, closeAction, null, girl)

    /** A message with cancel / confirm; [hasBtnExit] false leaves only the confirm button ([confirmBtnText] or OK). */
    fun create(context: Context, content: String, cancelAction: () -> Unit, okAction: () -> Unit, hasBtnExit: Boolean = true, confirmBtnText: String? = null): PopupDialog =
        showConfirmDialog(context, content, cancelAction, okAction, false, hasBtnExit, null, null, confirmBtnText)

    /** A message with cancel / confirm (see showConfirmDialog). */
    fun createHint(context: Context, content: String, cancelAction: () -> Unit, okAction: () -> Unit, canTouchOutside: Boolean, showCancel: Boolean): PopupDialog =
        showConfirmDialog(context, content, cancelAction, okAction, canTouchOutside, showCancel)

    /** A titled message with one button. */
    fun createHint(context: Context, title: String, content: String, okText: String, okAction: () -> Unit, canTouchOutside: Boolean): PopupDialog =
        buildPopup(context, title, content, okText, null, okAction, {}, canTouchOutside)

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
    fun showConfirmCancelPop(context: Context, title: String?, content: String?, okText: String?, cancelText: String?, okAction: () -> Unit): PopupDialog =
        buildPopup(context, title, content, okText, cancelText, okAction, {}, false)

    /** The delete confirmation; only the yes button runs [deleteAction]. */
    fun showDeleteConfirm(context: Context, title: String?, content: String?, yes: String?, no: String?, deleteAction: () -> Unit): PopupDialog =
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
        confirmText: String? = null,
        dismissAction: (() -> Unit)? = null
    ): PopupDialog = buildPopup(
        context, title, content, confirmText ?: context.text(android.R.string.ok),
        if (showCancel) cancelText ?: context.text(android.R.string.cancel) else null,
        okAction, cancelAction, canTouchOutside
    ).apply { dismissAction?.let { setOnDismissListener(it) } }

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
        cancelable: Boolean = false,
        showCancel: Boolean = true,
        title: String? = null,
        cancelText: String? = null,
        confirmText: String? = null
    ): PopupDialog = showConfirmDialog(context, content, cancelAction, okAction, cancelable, showCancel, title, cancelText, confirmText)

    /** Shows at once why the call permissions are asked for; allow runs [allowAction]. */
    fun showPopup(activity: Activity, allowAction: () -> Unit) {
        showOver(activity, showPermissionHint(activity, allowAction) {})
    }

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
                    if (activity.isFinishing) { cancel(); return }
                    ok.text = activity.getString(R.string.civilized_reminder_ok, (millisUntilFinished + 999) / 1000)
                }

                override fun onFinish() {
                    ok.isEnabled = true
                    ok.text = activity.text(android.R.string.ok)
                }
            }.start().also { timer -> popup.setOnDismissListener { timer.cancel() } }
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

    /** Shows [popup] centred over the activity's window; other contexts have no window to show it on. */
    private fun showOver(context: Context?, popup: PopupDialog): PopupDialog {
        val activity = context as? Activity
        if (activity != null && !activity.isFinishing) {
            popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        }
        return popup
    }

    /** Shows the round picture at [url] above the title; an empty url leaves it hidden. */
    private fun PopupDialog.withImage(url: String?): PopupDialog {
        if (url.isNullOrEmpty()) return this
        val image = findViewById<ImageView>(R.id.hint_image_iv)
        image.visibility = View.VISIBLE
        Glide.with(image).load(url).circleCrop().into(image)
        return this
    }

    /** The close icon runs [action] before the popup closes. */
    private fun PopupDialog.onClose(action: () -> Unit): PopupDialog {
        val close = findViewById<ImageView>(R.id.hint_close_iv)
        close.visibility = View.VISIBLE
        close.setOnClickListener { action(); dismiss() }
        return this
    }

    /** A titled message with one button (OK when [okText] is empty); [dismissAction] runs when it is closed otherwise. */
    fun ShowUnitePopup(
        context: Context,
        title: String,
        content: String,
        okText: String,
        okAction: () -> Unit,
        canTouchOutside: Boolean,
        dismissAction: () -> Unit
    ): PopupDialog = buildPopup(context, title, content, okText.ifEmpty { context.text(android.R.string.ok) }, null, okAction, dismissAction, canTouchOutside)

    /** A titled message with OK / cancel texts; only OK runs [okAction]. */
    fun build(context: Context, title: String, content: String, okText: String, cancelText: String, okAction: () -> Unit, canTouchOutside: Boolean): PopupDialog =
        buildPopup(context, title, content, okText, cancelText, okAction, {}, canTouchOutside)

    /**
     * A failed purchase of [sku]: "contact us" runs [onContactUs], "try again" runs [onTryAgain],
     * the close icon runs [onClose] and then [onCloseSuccess]; [onDismiss] runs however it closes.
     */
    fun showPayFailPopup(
        context: Context,
        onContactUs: () -> Unit,
        onTryAgain: () -> Unit,
        onClose: () -> Unit,
        onDismiss: () -> Unit,
        sku: SkuModel?,
        onCloseSuccess: () -> Unit = {}
    ): SwitchPayPopup {
        val window = buildWindow(
            context, context.text(R.string.pwh_pay_failed_title),
            context.getString(R.string.pwh_pay_failed_content, sku?.title.orEmpty()),
            context.text(R.string.pwh_try_again), context.text(R.string.pwh_contact_us), onTryAgain, onContactUs, false
        )
        val close = window.contentView.findViewById<ImageView>(R.id.hint_close_iv)
        close.visibility = View.VISIBLE
        close.setOnClickListener { onClose(); onCloseSuccess(); window.dismiss() }
        window.setOnDismissListener { onDismiss() }
        return window
    }

    fun createPayFailedPopup(
        context: Context,
        onContactUs: () -> Unit,
        onTryAgain: () -> Unit,
        onClose: () -> Unit,
        onDismiss: () -> Unit,
        sku: SkuModel?,
        onCloseSuccess: () -> Unit = {}
    ): SwitchPayPopup = showPayFailPopup(context, onContactUs, onTryAgain, onClose, onDismiss, sku, onCloseSuccess)

    fun createBuyPopup(
        context: Context,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit,
        closeAction: () -> Unit,
        onDismissAction: () -> Unit,
        sku: SkuModel?
    ): SwitchPayPopup = showPayFailPopup(context, positiveAction, negativeAction, closeAction, onDismissAction, sku)

    fun showWithCallbacks(
        context: Context,
        onContactUs: () -> Unit,
        onTryAgain: () -> Unit,
        onClose: () -> Unit,
        onDismiss: () -> Unit,
        sku: SkuModel?
    ): SwitchPayPopup = showPayFailPopup(context, onContactUs, onTryAgain, onClose, onDismiss, sku)

    /** Asks to finish a payment left open: continue runs [continueAction], leave runs [leaveAction]. */
    fun createContinuePayPopup(context: Context, continueAction: () -> Unit, leaveAction: () -> Unit): PopupDialog =
        buildPopup(context, "", context.text(R.string.pwh_continue_pay_content), context.text(R.string.pwh_continue), context.text(R.string.pwh_leave), continueAction, leaveAction, false)

    /**
     * The free call time ([playTimeMs] left) is ending: yes goes on at [coinsPerMin] coins a
     * minute ([yesAction]), no stops ([noAction]); [onDismiss] runs however it closes.
     */
    fun createCoinsTipsPopup(context: Context, playTimeMs: Long, coinsPerMin: String, yesAction: () -> Unit, noAction: () -> Unit, onDismiss: () -> Unit): SwitchPayPopup =
        buildWindow(
            context, "", context.getString(R.string.pwh_coins_tips_content, (playTimeMs / 1000L).toInt(), coinsPerMin),
            context.text(android.R.string.ok), context.text(android.R.string.cancel), yesAction, noAction, false
        ).apply { setOnDismissListener { onDismiss() } }

    /**
     * Shows at once, over the activity, what calling [authorId] needs when [info] sets a gift
     * (send-gift button, [giftAction]) or a VIP level (get-VIP button, [vipAction]). Returns
     * whether the hint was shown, i.e. whether the call is held back.
     */
    fun showCallLimitHint(context: Context, info: CallLimitInfo?, authorId: String?, giftAction: () -> Unit, vipAction: () -> Unit): Boolean {
        if (info == null) return false
        val coins = info.callLimitGiftCoins
        val vipLevel = info.callLimitVipLevel
        val needsGift = coins > 0
        val needsVip = !vipLevel.isNullOrEmpty()
        if (!needsGift && !needsVip) return false
        if ((context as? Activity)?.isFinishing != false) return false
        Logger.e(logTag, "call limit for $authorId: gift $coins, vip $vipLevel")
        val content = when {
            needsGift && needsVip -> context.getString(R.string.pwh_call_limit_content, coins, vipLevel)
            needsGift -> context.getString(R.string.pwh_call_limit_gift_content, coins)
            else -> context.getString(R.string.pwh_call_limit_vip_content, vipLevel)
        }
        val popup = buildPopup(
            context, "", content,
            if (needsGift) context.text(R.string.pwh_send_gift) else context.text(R.string.pwh_get_vip),
            if (needsGift && needsVip) context.text(R.string.pwh_get_vip) else null,
            if (needsGift) giftAction else vipAction, if (needsGift && needsVip) vipAction else ({}), true
        )
        showOver(context, popup)
        return true
    }

    fun showCallLimitPop(context: Context, info: CallLimitInfo?, authorId: String?, giftAction: () -> Unit, vipAction: () -> Unit): Boolean =
        showCallLimitHint(context, info, authorId, giftAction, vipAction)

    /** Shows at once what a call from the live room costs; OK runs [okAction]. */
    fun showLiveRoomPkCallTipsPopup(context: Context, info: LiveConnCallLimitInfo, okAction: () -> Unit) {
        val content = info.callLimitShowDesc?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.pwh_pk_call_content, info.callLimitCoins, info.callLimitMinutes)
        showOver(context, buildPopup(context, "", content, context.text(android.R.string.ok), context.text(android.R.string.cancel), okAction, {}, true))
    }

    /** A backpack card: its name and description; OK runs [okAction]. */
    fun showCoinsCardPopup(context: Context, card: AllCardList, okAction: () -> Unit): PopupDialog =
        buildPopup(context, card.cardName, card.desc, context.text(android.R.string.ok), null, okAction, {}, true)

    /** Floats "-[coins] coins" over the activity for a moment ([free] shows nothing: no coins were spent). */
    fun showConsumeAnimation(context: Context, coins: String, free: Boolean) {
        val activity = context as? Activity ?: return
        if (free || activity.isFinishing) return
        val text = TextView(activity).apply {
            this.text = activity.getString(R.string.pwh_consume_coins, coins)
            setTextColor(android.graphics.Color.YELLOW)
            textSize = 20f
        }
        val popup = PopupDialog.create(activity).setContentView(text).setFocusAndOutsideEnable(false).setGravity(Gravity.CENTER).apply()
        popup.showAt(activity.window.decorView)
        text.animate().translationY(-120f).alpha(0f).setDuration(1500L).withEndAction { popup.dismiss() }.start()
    }

    /** Picks a birthday (at most today); [onPicked] gets the year, the month (1-12) and the day. */
    fun showDatePicker(activity: Activity, onPicked: (Int, Int, Int) -> Unit) {
        if (activity.isFinishing) return
        val now = Calendar.getInstance()
        val dialog = DatePickerDialog(activity, { _, year, month, day -> onPicked(year, month + 1, day) },
            now.get(Calendar.YEAR) - 18, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        dialog.datePicker.maxDate = now.timeInMillis
        dialog.show()
    }

    /**
     * The love level with [girl]: her love title (or [title]), the level and its progress. The
     * button runs [okAction], the close icon [closeAction]; the picture opens the privileges page.
     */
    fun createGirlPopup(context: Context, okAction: () -> Unit, closeAction: () -> Unit, title: String? = null, girl: Girl?): PopupDialog {
        val love = girl?.loveInfo
        val content = if (love != null) context.getString(R.string.pwh_love_level_content, love.loveLevel, love.loveValue, love.maxLoveValue) +
            listOfNotNull(love.lovePrivilegeExpireDesc, love.guardExpireDays).joinToString("") { "\n" + it } else ""
        val popup = buildPopup(context, title ?: love?.loveTitle ?: girl?.nickname, content, context.text(android.R.string.ok), null, okAction, closeAction, true)
            .withImage(girl?.avatarList?.firstOrNull()?.url ?: girl?.avatar)
        if (girl != null && !love?.priviledgeDetailUrl.isNullOrEmpty()) {
            val image = popup.findViewById<ImageView>(R.id.hint_image_iv)
            image.setOnClickListener { OpenPrivilegeUrlClick(context, girl).onClick(image) }
        }
        return popup
    }

    fun showGirlPop(context: Context, okAction: () -> Unit, closeAction: () -> Unit, title: String? = null, girl: Girl?): PopupDialog =
        createGirlPopup(context, okAction, closeAction, title, girl)

    fun showGuardPopup(context: Context, okAction: () -> Unit, closeAction: () -> Unit, title: String? = null, girl: Girl?): PopupDialog =
        createGirlPopup(context, okAction, closeAction, title, girl)

    fun createGuardPopup(context: Context, okAction: () -> Unit, closeAction: () -> Unit, title: String? = null, girl: Girl?): PopupDialog =
        createGirlPopup(context, okAction, closeAction, title, girl)

    fun showPopuWindows(context: Context, okAction: () -> Unit, closeAction: () -> Unit, title: String? = null, girl: Girl?): PopupDialog =
        createGirlPopup(context, okAction, closeAction, title, girl)

    fun showLoveLevelPopup(context: Context, okAction: () -> Unit, closeAction: () -> Unit, title: String? = null, girl: Girl?): PopupDialog =
        createGirlPopup(context, okAction, closeAction, title, girl)

    fun createPopup(context: Context, okAction: () -> Unit, closeAction: () -> Unit, title: String? = null, girl: Girl?): PopupDialog =
        createGirlPopup(context, okAction, closeAction, title, girl)

    fun createGuardCardPopup(context: Context, okAction: () -> Unit, closeAction: () -> Unit, tvHint: Girl?): PopupDialog =
        createGirlPopup(context, okAction, closeAction, null, tvHint)

    /** Shows at once that the like was mutual, with her picture; the button starts a video call ([callAction]). */
    fun showLikeMatchPop(activity: Activity, imgUrl: String, callAction: () -> Unit) {
        showOver(activity, buildPopup(activity, activity.text(R.string.pwh_match_title), "", activity.text(R.string.pwh_video_call), null, callAction, {}, true).withImage(imgUrl))
    }

    /**
     * Shows at once what [sku] bought (and the coins now held). A coin product offers to buy
     * again ([buyAgain]); special and subscription products only close.
     */
    fun showPurchaseSuccess(context: Context, sku: SkuModel, data: PurchaseDataModel?, buyAgain: () -> Unit) {
        val coins = data?.totalCoins
        val content = if (coins != null) context.getString(R.string.pwh_purchase_success_coins, sku.title.orEmpty(), coins)
        else context.getString(R.string.pwh_purchase_success_content, sku.title.orEmpty())
        val again = !sku.ifSpecial && !sku.ifSubScribe
        showOver(context, buildPopup(
            context, context.text(R.string.pwh_purchase_success_title), content,
            if (again) context.text(R.string.pwh_buy_again) else context.text(android.R.string.ok),
            if (again) context.text(android.R.string.ok) else null, if (again) buyAgain else ({}), {}, true
        ))
    }

    fun showPurchaseSuccessPopup(context: Context, sku: SkuModel, data: PurchaseDataModel?, buyAgain: () -> Unit) =
        showPurchaseSuccess(context, sku, data, buyAgain)

    fun showPayResult(context: Context, sku: SkuModel, data: PurchaseDataModel?, buyAgain: () -> Unit) =
        showPurchaseSuccess(context, sku, data, buyAgain)

    fun showPaySuccess(context: Context, sku: SkuModel, data: PurchaseDataModel?, buyAgain: () -> Unit) =
        showPurchaseSuccess(context, sku, data, buyAgain)

    /** Shows over the current activity what today's sign-in gave ([reward]) and what the next day gives. */
    fun showSignInSuccess(reward: Reward, next: SignItem) {
        val activity = ActivityViewManager.getCurrentActivity() ?: return
        val content = activity.getString(R.string.pwh_sign_in_content, reward.description, next.reward.description)
        showOver(activity, buildPopup(activity, activity.text(R.string.pwh_sign_in_title), content, activity.text(android.R.string.ok), null, {}, {}, true))
    }

    /**
     * What a video call with [girl] costs a minute: the call button runs [callAction], recharge
     * runs [buyAction].
     */
    fun createVideoCallPopup(context: Context, girl: Girl, buyAction: () -> Unit, callAction: () -> Unit = {}): PopupDialog =
        buildPopup(
            context, girl.nickname, context.getString(R.string.pwh_video_call_content, girl.nickname.orEmpty(), girl.coinsPerMin ?: 0),
            context.text(R.string.pwh_video_call), context.text(R.string.pwh_recharge), callAction, buyAction, true
        ).withImage(girl.avatarList?.firstOrNull()?.url ?: girl.avatar)

    fun createCallTipPopup(context: Context, girl: Girl, buyAction: () -> Unit, callAction: () -> Unit): PopupDialog =
        createVideoCallPopup(context, girl, buyAction, callAction)

    fun createVideoCallHint(context: Context, girl: Girl, buyAction: () -> Unit, callAction: () -> Unit): PopupDialog =
        createVideoCallPopup(context, girl, buyAction, callAction)

    fun createVideoCallPop(context: Context, girl: Girl, buyAction: () -> Unit, callAction: () -> Unit): PopupDialog =
        createVideoCallPopup(context, girl, buyAction, callAction)

    fun showVideoCallPopup(context: Context, girl: Girl, buyAction: () -> Unit, callAction: () -> Unit): PopupDialog =
        createVideoCallPopup(context, girl, buyAction, callAction)

    fun showVideoCallTip(context: Context, girl: Girl, buyAction: () -> Unit, callAction: () -> Unit): PopupDialog =
        createVideoCallPopup(context, girl, buyAction, callAction)

    /** Shows at once, with her picture, the offer of a video call ([callAction]). */
    fun showVideoCallHint(activity: Activity, avatarUrl: String, callAction: () -> Unit) {
        showOver(activity, buildPopup(activity, "", activity.text(R.string.pwh_video_call_hint_content), activity.text(R.string.pwh_video_call), null, callAction, {}, true).withImage(avatarUrl))
    }

    /** Shows at once, with her picture, that this needs VIP; the button runs [vipAction] (the VIP offer). */
    fun showVipHint(activity: Activity, avatarUrl: String, vipAction: () -> Unit) {
        showOver(activity, buildPopup(activity, "", activity.text(R.string.pwh_vip_hint_content), activity.text(R.string.pwh_get_vip), null, vipAction, {}, true).withImage(avatarUrl))
    }

    /** Shows at once that messaging [nickname] needs more coins; the button runs [rechargeAction]. */
    fun showNoCoinsTipPop(activity: Activity, iconUrl: String?, authorId: String?, nickname: String, locale: String, rechargeAction: () -> Unit) {
        Logger.e(logTag, "no coins to message $authorId ($locale)")
        showOver(activity, buildPopup(activity, "", activity.getString(R.string.pwh_no_coins_content, nickname), activity.text(R.string.pwh_recharge), null, rechargeAction, {}, true).withImage(iconUrl))
    }

    /** Shows at once the price in [coins] of unlocking a [type] (image, video) from [nickname]; unlock runs [unlockAction], cancel tells [onDeclined] true. */
    fun showUnlockPop(activity: Activity, avatarUrl: String?, nickname: String, coins: Int, type: String, unlockAction: () -> Unit, onDeclined: (Boolean) -> Unit = {}) {
        showOver(activity, buildPopup(
            activity, "", activity.getString(R.string.pwh_unlock_content, type, nickname, coins),
            activity.text(R.string.pwh_unlock), activity.text(android.R.string.cancel), unlockAction, { onDeclined(true) }, true
        ).withImage(avatarUrl))
    }

    /** A message before sending: [sendText] sends ([sendAction]), [buyText] buys coins ([buyAction]). */
    fun showSendMsgPop(context: Context, title: String, content: String, buyText: String, sendText: String, buyAction: () -> Unit, canTouchOutside: Boolean, sendAction: () -> Unit): PopupDialog =
        buildPopup(context, title, content, sendText, buyText, sendAction, buyAction, canTouchOutside)

    /** The welcome-back reward of [coins] coins; the button (OK text unless given) claims it ([claimAction]). */
    fun showBackRewardPopup(activity: Activity, title: String?, desc: String?, coins: String, okText: String, claimAction: () -> Unit): PopupDialog =
        buildPopup(activity, title, activity.getString(R.string.pwh_back_reward_content, desc.orEmpty(), coins), okText.ifEmpty { activity.text(R.string.pwh_claim) }, null, claimAction, {}, false)

    /** A seven-days task not done yet; go runs [goAction] (leads to where it is done). */
    fun showSevenDaysTaskPopup(context: Context, goAction: () -> Unit): PopupDialog =
        buildPopup(context, "", context.text(R.string.pwh_task_content), context.text(R.string.pwh_go), context.text(android.R.string.cancel), goAction, {}, true)

    fun showPopupDialog(context: Context, content: String, cancelAction: () -> Unit, okAction: () -> Unit, canTouchOutside: Boolean, showCancel: Boolean): PopupDialog =
        showConfirmDialog(context, content, cancelAction, okAction, canTouchOutside, showCancel)

    /**
     * Shows at once how to pay for [sku]: Google Play gives [onResult] PaymentKeys.googlePay, the
     * other ways PaymentKeys.thirdWeb; the close icon runs [onCancel]; [onDismiss] runs however it closes.
     */
    fun showPayPopup(context: Context, sku: SkuModel?, onResult: (String) -> Unit, onCancel: () -> Unit, onDismiss: () -> Unit) {
        val popup = buildPopup(
            context, "", context.getString(R.string.pwh_pay_popup_content, sku?.title.orEmpty()),
            context.text(R.string.pwh_pay_google), context.text(R.string.pwh_pay_other),
            { onResult(PaymentKeys.googlePay) }, { onResult(PaymentKeys.thirdWeb) }, true
        ).onClose(onCancel).setOnDismissListener(onDismiss)
        showOver(context, popup)
    }

    /** The coins of [detail] paid out in parts: the total, with its banner, and each day's share. */
    fun createSubstepPopup(context: Context, detail: SubstepDetail): PopupDialog {
        val days = detail.dayList.orEmpty().joinToString("\n") { day ->
            context.getString(R.string.pwh_substep_day, day.days, day.coins) + (day.desc?.let { " $it" } ?: "")
        }
        return buildPopup(context, context.getString(R.string.pwh_substep_title, detail.allCoins), days, context.text(android.R.string.ok), null, {}, {}, true)
            .withImage(detail.bannerUrl)
    }

    fun createPartitionDalog(context: Context, detail: SubstepDetail): PopupDialog = createSubstepPopup(context, detail)

    /**
     * The menu of a girl's slot in a threesome call, shown under [anchor]: remove and switch each
     * close it and give [onAction] ActionKeys.remove or ActionKeys.switch.
     */
    fun showMorePopup(activity: Activity, anchor: View, onAction: (String) -> Unit) {
        if (activity.isFinishing) return
        menuPopup(activity, listOf(
            activity.text(R.string.pwh_remove) to { onAction(ActionKeys.remove) },
            activity.text(R.string.pwh_switch) to { onAction(ActionKeys.switch) }
        )).showAsDropDown(anchor)
    }

    /** A menu of (label, action) rows; a tap closes it and runs the action. The caller shows it. */
    private fun menuPopup(context: Context, rows: List<Pair<String, () -> Unit>>): PopupDialog {
        val menu = android.widget.LinearLayout(context).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            setBackgroundColor(android.graphics.Color.WHITE)
        }
        val popup = PopupDialog.create(context).setContentView(menu).setFocusAndOutsideEnable(true)
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        rows.forEach { (label, action) ->
            menu.addView(TextView(context).apply {
                text = label
                setTextColor(android.graphics.Color.BLACK)
                setPadding(pad, pad, pad, pad)
                setOnClickListener { popup.dismiss(); action() }
            })
        }
        return popup.apply()
    }

    /** A message with cancel / confirm (see showConfirmDialog). */
    fun show(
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

    /** The instalment plan of [detail] (see createSubstepPopup). */
    fun show(context: Context, detail: SubstepDetail): PopupDialog = createSubstepPopup(context, detail)

    /** Shows at once what the purchase of [sku] gave (see showPurchaseSuccess). */
    fun showConfirmPopup(context: Context, sku: SkuModel, data: PurchaseDataModel?, buyAgain: () -> Unit) =
        showPurchaseSuccess(context, sku, data, buyAgain)

    /** Shows at once the price of unlocking a [type] (see showUnlockPop). */
    fun showUnlockPopup(activity: Activity, avatarUrl: String?, nickname: String, coins: Int, type: String, unlockAction: () -> Unit, onDeclined: (Boolean) -> Unit = {}) =
        showUnlockPop(activity, avatarUrl, nickname, coins, type, unlockAction, onDeclined)

    /** Shows at once, over [coverUrl], that watching on needs VIP; the button runs [showPage] (the VIP offer). */
    fun showHint(activity: Activity, coverUrl: String, showPage: () -> Unit) = showVipHint(activity, coverUrl, showPage)

    /** Shows at once the prize just won in the lottery. */
    fun showHint(activity: Activity, prize: LotteryItemList) {
        showOver(activity, buildPopup(activity, activity.text(R.string.pwh_prize_title), prize.desc, activity.text(android.R.string.ok), null, {}, {}, true))
    }

    /**
     * What calling [config]'s girl costs a minute (or [config]'s own message): got-it tells the
     * listener onGotIt and onConfirm, cancel onCancel, the close icon onClosed; onDismissed
     * however it closes. The caller shows it.
     */
    fun show(context: Context, config: CallPriceConfig, listener: CallDialogListener): SwitchPayPopup {
        val girl = config.girl
        val content = config.message ?: context.getString(R.string.pwh_call_price_content, girl?.nickname.orEmpty(), girl?.coinsPerMin ?: 0)
        val window = buildWindow(
            context, "", content, context.text(R.string.pwh_got_it), context.text(android.R.string.cancel),
            { listener.onGotIt(); listener.onConfirm() }, { listener.onCancel() }, false
        )
        window.contentView.findViewById<ImageView>(R.id.hint_close_iv).apply { visibility = View.VISIBLE }.setOnClickListener { listener.onClosed(); window.dismiss() }
        window.setOnDismissListener { listener.onDismissed() }
        return window
    }

    fun showCallDialog(context: Context, config: CallPriceConfig, listener: CallDialogListener): SwitchPayPopup = show(context, config, listener)

    fun showCallPriceDialog(context: Context, config: CallPriceConfig, listener: CallDialogListener): SwitchPayPopup = show(context, config, listener)

    /**
     * The notice that the free call is ending (or [config]'s message): got-it tells the listener
     * onGotIt, the close icon onClosed; onDismissed however it closes. The caller shows it.
     */
    fun showDialog(context: Context, config: CallPriceConfig, listener: CallDialogListener): SwitchPayPopup {
        val window = buildWindow(
            context, "", config.message ?: context.text(R.string.pwh_free_call_content), context.text(R.string.pwh_got_it), null,
            { listener.onGotIt() }, { listener.onClosed() }, true
        )
        window.setOnDismissListener { listener.onDismissed() }
        return window
    }

    /**
     * The paid live's ticket offer: [option]'s title and desc with [closeText] and [buyText]. Close
     * runs [onClose] and dismisses; buy only runs [onBuy], which closes the window once the ticket
     * is sent. The caller shows it.
     */
    fun createLivePayPop(context: Context, option: GameOptionEntity, onClose: () -> Unit, onBuy: () -> Unit, closeText: String, buyText: String): SwitchPayPopup {
        val window = buildWindow(context, option.title, option.desc, buyText, closeText, onBuy, onClose, false)
        window.contentView.findViewById<TextView>(R.id.hint_ok_tv).setOnClickListener { onBuy() }
        return window
    }

    /** Shows the streamer's id [udid] under [title]: OK gives [onConfirm] the id and the title, cancel runs [onCancel]. */
    fun createCallDialog(context: Context, title: String, onConfirm: (String, String) -> Unit, onCancel: () -> Unit, udid: String): PopupDialog =
        buildPopup(context, title, udid, context.text(android.R.string.ok), context.text(android.R.string.cancel), { onConfirm(udid, title) }, onCancel, true)

    /** A message with confirm / cancel (see showConfirmDialog); the confirm action comes first. */
    fun showConfirm(context: Context, content: String, okAction: () -> Unit, cancelAction: () -> Unit, canTouchOutside: Boolean, showCancel: Boolean): PopupDialog =
        showConfirmDialog(context, content, cancelAction, okAction, canTouchOutside, showCancel)

    /** Offers to apply as a host: continue runs [onContinue] (the application), cancel [onCancel]. */
    fun showGirlEnterDialog(context: Context, onCancel: () -> Unit, onContinue: () -> Unit): PopupDialog =
        buildPopup(context, context.text(R.string.pwh_girl_enter_title), context.text(R.string.pwh_girl_enter_content),
            context.text(R.string.pwh_continue), context.text(android.R.string.cancel), onContinue, onCancel, true)

    /** Says the host application was sent: OK runs [onContinue], closing [onCancel]. */
    fun showGirlEnteredDialog(context: Context, onCancel: () -> Unit, onContinue: () -> Unit): PopupDialog =
        buildPopup(context, context.text(R.string.pwh_girl_enter_title), context.text(R.string.pwh_girl_entered_content),
            context.text(android.R.string.ok), null, onContinue, onCancel, true)

    /** Asks before leaving the host application: leave runs [onLeave], closing it [onClose]. */
    fun showEndDialog(context: Context, onLeave: () -> Unit, onClose: () -> Unit): PopupDialog =
        buildPopup(context, "", context.text(R.string.pwh_end_content), context.text(R.string.pwh_leave), context.text(android.R.string.cancel), onLeave, onClose, false)

    /**
     * A comment's menu: reply, then delete for the user's own comment ([type] PopupMenuTypes
     * delete) or report for another's; each row closes it and runs its action. The caller shows it.
     */
    fun createMenuPopup(context: Context, type: String, replyAction: () -> Unit, deleteAction: () -> Unit, reportAction: () -> Unit): PopupDialog =
        menuPopup(context, listOf(
            context.text(R.string.pwh_reply) to replyAction,
            if (type == PopupMenuTypes.getDelete()) context.text(R.string.pwh_delete) to deleteAction else context.text(R.string.pwh_report) to reportAction
        ))

    /**
     * After [uid] was rated [rating], shows over the current activity the [girls] recommended
     * instead: each row's call button runs [onCall], its chat button [onChat], both closing it.
     */
    fun showRecommendDialog(uid: String, rating: Float, girls: List<Girl>?, disposables: CompositeDisposable?, onCall: (Girl) -> Unit, onChat: (Girl) -> Unit) {
        val activity = ActivityViewManager.getCurrentActivity() ?: return
        if (girls.isNullOrEmpty() || activity.isFinishing) return
        Logger.e(logTag, "recommend after $uid rated $rating (${disposables?.size() ?: 0} running)")
        val list = android.widget.LinearLayout(activity).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            setBackgroundColor(android.graphics.Color.WHITE)
        }
        val popup = PopupDialog.create(activity).setContentView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setFocusAndOutsideEnable(true).setGravity(Gravity.CENTER)
        val pad = (12 * activity.resources.displayMetrics.density).toInt()
        list.addView(TextView(activity).apply { setText(R.string.pwh_recommend_title); setTextColor(android.graphics.Color.BLACK); setPadding(pad, pad, pad, pad) })
        girls.forEach { girl ->
            val row = android.widget.LinearLayout(activity).apply { setPadding(pad, pad / 2, pad, pad / 2) }
            row.addView(TextView(activity).apply {
                text = activity.getString(R.string.pwh_girl_row, girl.nickname.orEmpty(), girl.age, girl.locale.orEmpty())
                setTextColor(android.graphics.Color.BLACK)
            }, android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            listOf(R.string.pwh_video_call to onCall, R.string.pwh_chat to onChat).forEach { (label, action) ->
                row.addView(TextView(activity).apply {
                    setText(label)
                    setTextColor(android.graphics.Color.BLUE)
                    setPadding(pad, 0, 0, 0)
                    setOnClickListener { popup.dismiss(); action(girl) }
                })
            }
            list.addView(row)
        }
        popup.apply()
        popup.showAt(activity.window.decorView)
    }

    /**
     * The report form over popu_report: a checked reason (the radio button's tag, or "other") and
     * the optional message go to ApiManager.reportAuthor for [authorId] with [source]; listeners
     * hear REPORT_AUTHOR. [onReported] runs after it is sent. A reason must be picked first.
     */
    private fun showReportForm(activity: Activity, authorId: String, source: String, onReported: () -> Unit) {
        if (activity.isFinishing) return
        val popup = PopupDialog.create(activity)
            .setContentView(R.layout.popu_report, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .setFocusAndOutsideEnable(false)
            .apply()
        val group = popup.findViewById<RadioGroup>(R.id.group)
        reasonButtons.forEach { (id, reason) -> group.findViewById<View>(id)?.tag = reason }
        popup.findViewById<View>(R.id.close)?.setOnClickListener { popup.dismiss() }
        popup.findViewById<View>(R.id.report)?.setOnClickListener {
            val checked = group.findViewById<View>(group.checkedRadioButtonId)
            if (checked == null) {
                ToastUtils.show(activity.getString(R.string.pwh_pick_reason))
                return@setOnClickListener
            }
            ApiManager.reportAuthor(authorId, checked.tag?.toString() ?: "other", popup.findViewById<EditText>(R.id.edit_msg)?.text?.toString(), source)
            RxBus.get().post("REPORT_AUTHOR", authorId)
            popup.dismiss()
            onReported()
        }
        popup.showAt(activity.window.decorView)
    }

    private val reasonButtons = listOf(
        R.id.sexy to "sexy", R.id.religion to "religion", R.id.violence to "violence",
        R.id.fake to "fake", R.id.language to "language", R.id.content_rb to "content"
    )

    /** A menu under [anchor] of (label, action) rows; a tap closes it and runs the action. */
    private fun showMenu(activity: Activity, anchor: View, rows: List<Pair<String, () -> Unit>>) {
        if (!activity.isFinishing) menuPopup(activity, rows).showAsDropDown(anchor)
    }

    /**
     * The profile's menu under [anchor]: follow or unfollow ([liked] null leaves it out) runs
     * [followAction]; block or unblock sends it and tells [blockAction] the new state; report
     * opens the report form.
     */
    fun showMorePop(
        context: Context, authorId: String, anchor: View, authorType: String, pageUrl: String, locale: String,
        source: String, blocked: Boolean, liked: Boolean?, followAction: () -> Unit, blockAction: (Boolean) -> Unit
    ) {
        val activity = context as? Activity ?: return
        Logger.e(logTag, "more for $authorId ($locale) from $source")
        val rows = ArrayList<Pair<String, () -> Unit>>()
        if (liked != null) rows += activity.text(if (liked) R.string.pwh_unfollow else R.string.pwh_follow) to followAction
        rows += if (blocked) activity.text(R.string.pwh_unblock) to ReportAndDismissAction(authorId, authorType, blockAction)
        else activity.text(R.string.pwh_block) to { ApiManager.block(authorId, authorType, LiveFeatureKeys.block); blockAction(true) }
        rows += activity.text(R.string.pwh_report) to { showReportForm(activity, authorId, pageUrl) {} }
        showMenu(activity, anchor, rows)
    }

    /** A card's menu under [anchor]: report runs [afterReport] once sent, block runs [afterBlock] once sent. */
    fun showMorePopup(
        context: Context, authorId: String?, anchor: View, authorType: String, pageUrl: String, locale: String,
        source: String, afterReport: () -> Unit, afterBlock: () -> Unit
    ) {
        val activity = context as? Activity ?: return
        val id = authorId ?: return
        Logger.e(logTag, "more for $id ($locale) from $source")
        showMenu(activity, anchor, listOf(
            activity.text(R.string.pwh_report) to { showReportForm(activity, id, pageUrl, afterReport) },
            activity.text(R.string.pwh_block) to { ApiManager.block(id, authorType, LiveFeatureKeys.block); afterBlock() }
        ))
    }

    /** A streamer's menu under [anchor] in the live room: report or block her. */
    fun showPopupWindow(activity: Activity, authorId: String, anchor: View, authorType: String, pageUrl: String, country: String, source: String) =
        showMorePopup(activity, authorId, anchor, authorType, pageUrl, country, source, {}, {})

    /**
     * The report form during a call: the checked reason (listed by [reportTypeMap], key to label)
     * goes with [callId] and [videoCallType] to the server (SubmitReportClickListener); then
     * [leave] hangs up. Closing runs [finish].
     */
    fun showReportPop(
        activity: Activity, girlId: String, videoCallType: String, callId: String, source: String, locale: String,
        pageName: String, finish: () -> Unit, leave: () -> Unit, matchAgain: () -> Unit,
        reportTypeMap: Map<String, String>?, anchor: View, gender: String
    ) {
        if (activity.isFinishing || reportTypeMap.isNullOrEmpty()) return
        Logger.e(logTag, "report $girlId ($locale, $gender) from $source/$pageName")
        val ref = Ref.ObjectRef<PopupDialog?>()
        val popup = PopupDialog.create(activity)
            .setContentView(R.layout.popu_report, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .setFocusAndOutsideEnable(false)
            .apply()
        ref.element = popup
        val group = popup.findViewById<RadioGroup>(R.id.group)
        group.removeAllViews()
        reportTypeMap.forEach { (key, label) ->
            group.addView(android.widget.RadioButton(activity).apply { id = View.generateViewId(); text = label; tag = key })
        }
        val reason = Ref.ObjectRef<String?>()
        popup.findViewById<View>(R.id.close)?.setOnClickListener { popup.dismiss(); finish() }
        val report = popup.findViewById<TextView>(R.id.report)
        report.setOnClickListener {
            SubmitReportClickListener({ }, girlId, ref, group, reason, callId, videoCallType).invoke(report)
            if (!reason.element.isNullOrEmpty()) leave()
        }
        popup.showAt(anchor.rootView)
    }

    /**
     * Asks to rate the call with the girl: stars and up to three [tags]; submit sends them
     * (SubmitRatingHandler) and closes. [forceShow] hides the close icon, so the call must be
     * rated. [onDismiss] is told, once closed, whether a rating was sent.
     */
    fun createRatingPopup(
        activity: Activity, avatarUrl: String, girlId: String, videoCallType: String, locale: String, source: String,
        callId: String, forceShow: Boolean, tags: ArrayList<TagList>?, onDismiss: (Boolean) -> Unit
    ): PopupDialog {
        Logger.e(logTag, "rate $girlId ($locale)")
        val dialog = Ref.ObjectRef<PopupDialog>()
        val rating = Ref.IntRef().apply { element = 5 }
        var rated = false
        val popup = PopupDialog.create(activity)
            .setContentView(R.layout.popu_rating, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setFocusAndOutsideEnable(false)
            .setOnDismissListener { onDismiss(rated) }
            .apply()
        dialog.element = popup
        Glide.with(activity).load(avatarUrl).circleCrop().into(popup.findViewById<ImageView>(R.id.rating_avatar_iv))
        val bar = popup.findViewById<RatingBar>(R.id.rating_bar)
        bar.rating = rating.element.toFloat()
        bar.setOnRatingBarChangeListener { _, value, _ -> rating.element = value.toInt().coerceAtLeast(1) }
        val list = popup.findViewById<RecyclerView>(R.id.rating_tags_rv)
        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = TagAdapter(R.layout.adapter_item_chat_tag, tags)
        val submit = popup.findViewById<TextView>(R.id.rating_submit_tv)
        val send = SubmitRatingHandler(list, girlId, rating, videoCallType, callId, source, source, dialog)
        submit.setOnClickListener { rated = true; send(submit) }
        val close = popup.findViewById<ImageView>(R.id.rating_close_iv)
        close.visibility = if (forceShow) View.GONE else View.VISIBLE
        close.setOnClickListener { popup.dismiss() }
        return popup
    }

    /**
     * Shows at once, over the activity, the rating of the call with [girl] (see createRatingPopup);
     * [onDone] runs once it closes.
     */
    fun showCallConfirm(
        activity: Activity, girlId: String, flag: Boolean, pageName: String, videoCallType: String, girl: Girl,
        source: String, logIfCharge: Boolean, funcName: String, tags: ArrayList<TagList>?, forceShow: Boolean, onDone: () -> Unit
    ) {
        Logger.e(logTag, "call rating $girlId $flag $pageName $funcName charged=$logIfCharge")
        showOver(activity, createRatingPopup(
            activity, girl.avatarList?.firstOrNull()?.url ?: girl.avatar.orEmpty(), girlId, videoCallType,
            girl.locale.orEmpty(), source, "", forceShow, tags
        ) { onDone() })
    }

    /**
     * A server command's notice: its title and message; OK runs [okAction] and opens the
     * command's link when it has one, closing otherwise runs [cancelAction].
     */
    fun createHintPopup(context: Context, okAction: () -> Unit, cancelAction: () -> Unit, model: CommandModel?): PopupDialog {
        val data = model?.data
        return buildPopup(context, data?.title, data?.msg ?: data?.message, context.text(android.R.string.ok), null, {
            okAction()
            data?.uri?.let { LinkClickUtils.handleLink(data.title, it, false) }
        }, cancelAction, true)
    }

    /**
     * A server command's centred notice about a girl (her picture, name and the message); the
     * button runs [okAction] and then loads her and shows her love-level popup (GirlIdTextClick).
     */
    fun createCenterPopup(context: Context, okAction: () -> Unit, cancelAction: () -> Unit, model: CommandModel?): PopupDialog {
        val data = model?.data
        val ref = Ref.ObjectRef<PopupDialog?>()
        val popup = buildPopup(context, data?.girlNickname, data?.msg ?: data?.message, context.text(android.R.string.ok), null, {}, cancelAction, true)
            .withImage(data?.girlAvatar)
        ref.element = popup
        val ok = popup.findViewById<TextView>(R.id.hint_ok_tv)
        if (model != null) ok.setOnClickListener { okAction(); GirlIdTextClick(ref, model) {}.onClick(ok) }
        return popup
    }

    /**
     * Shows at once, over the activity, the recommendation of another product ([guide]'s
     * recProductId): take it runs [switchAction], keep mine runs [keepAction].
     */
    fun showRechargeRecommendation(context: Context, guide: SkuModel.GuideData, keepAction: () -> Unit, switchAction: () -> Unit) {
        Logger.e(logTag, "recommend product ${guide.recProductId}")
        showOver(context, buildPopup(context, "", context.text(R.string.pwh_rec_content), context.text(R.string.pwh_take_it),
            context.text(R.string.pwh_keep_mine), switchAction, keepAction, false))
    }
}
