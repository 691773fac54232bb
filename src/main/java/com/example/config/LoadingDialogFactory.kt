package com.example.config

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/** The loading dialog: a spinner with an optional message. show/dismiss keep one per screen. */
object LoadingDialogFactory {
    private val shown = WeakHashMap<Context, WeakReference<Dialog>>()

    @JvmStatic
    fun create(context: Context, msg: String?, cancelable: Boolean): Dialog {
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = DensityUtils.dp2px(context, 20)
            setPadding(pad, pad, pad, pad)
            addView(ProgressBar(context))
            if (!msg.isNullOrEmpty()) {
                addView(TextView(context).apply {
                    text = msg
                    setTextColor(Color.WHITE)
                    gravity = Gravity.CENTER
                })
            }
        }
        return Dialog(context).apply {
            setContentView(content)
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /** Shows the screen's loading dialog, unless it is finishing or already shows one. */
    @JvmStatic
    fun show(context: Context?) {
        context ?: return
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        val dialog = shown[context]?.get() ?: create(context, null, false).also { shown[context] = WeakReference(it) }
        if (!dialog.isShowing) dialog.show()
    }

    @JvmStatic
    fun dismiss(context: Context?) {
        context ?: return
        val dialog = shown.remove(context)?.get() ?: return
        if (dialog.isShowing) dialog.dismiss()
    }
}
