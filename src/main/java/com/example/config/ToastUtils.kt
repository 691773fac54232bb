/*
 * Shows toasts through the application context held by ActivityViewManager, so
 * ActivityViewManager.init must have run first. The public show, showCentered and showLong skip
 * empty messages and hand the toast off through ThreadUtils.post. showShort builds the toast
 * directly on the calling thread.
 */
package com.example.config

import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import app.constants.PrefKeys

object ToastUtils {
    private fun showShortToast(args: String) {
        val toast = Toast.makeText(
            ActivityViewManager.appContext, args,
            Toast.LENGTH_SHORT
        )
        toast.show()
    }

    private fun showCenteredToast(args: String) {
        val toast = Toast.makeText(
            ActivityViewManager.appContext, args,
            Toast.LENGTH_SHORT
        )
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    private fun showLongToast(args: String) {
        val toast = Toast.makeText(
            ActivityViewManager.appContext, args,
            Toast.LENGTH_LONG
        )
        toast.show()
    }

    /**
     * No empty check and no posting here, so the caller must be on a thread that can show a toast.
     */
    fun showShort(args: String) = showShortToast(args)

    /**
     * Shows only when PrefKeys.isDebugMode() is true.
     */
    fun showIfEnabled(args: String) {
        if (PrefKeys.isDebugMode()) {
            show(args)
        }
    }

    /**
     * Resolves the string resource through the application context and then goes through show, so
     * an empty string shows nothing.
     */
    fun showResource(resId: Int) {
        show(ActivityViewManager.appContext.getString(resId))
    }

    fun show(msg: String) {
        if (TextUtils.isEmpty(msg)) return
        ThreadUtils.post { showShortToast(msg) }
    }

    fun showCentered(msg: String) {
        if (TextUtils.isEmpty(msg)) return
        ThreadUtils.post { showCenteredToast(msg) }
    }

    fun showLong(msg: String) {
        if (TextUtils.isEmpty(msg)) return
        ThreadUtils.post { showLongToast(msg) }
    }

    @JvmStatic val instance: ToastUtils @JvmName("instanceValue") get() = this
    fun getInstance(): ToastUtils = this
}
