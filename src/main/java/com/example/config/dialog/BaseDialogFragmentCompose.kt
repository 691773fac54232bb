/*
 * Gives dialog fragments without a layout resource the same window, cancel, RxBus and disposable
 * handling as BaseDialogFragment, plus a gravity hook. There is no onCreateView or initView here,
 * so subclasses provide their content themselves. onActivityCreated parses arguments before
 * styling the window, so the size, dim, animation and gravity getters may depend on argument
 * values.
 */
package com.example.config.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.example.config.R
import com.hwangjr.rxbus.RxBus
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.disposables.CompositeDisposable

abstract class BaseDialogFragmentCompose : DialogFragment() {
    val mWindowAlpha = 0.5f
    val mWindowWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    val mWindowHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * Protected in full, so only subclasses can read it; it is non-null only from onCreateDialog
     * until onDestroy.
     */
    protected var compositeDisposable: CompositeDisposable? = null

    abstract fun getIntentData(bundle: Bundle)

    open fun setOnKeyEnable(): Boolean {
        return true
    }

    open fun setEnableBus(): Boolean {
        return false
    }

    /**
     * Applied by initWindow after the attributes are written back; CENTER unless overridden.
     */
    open fun getGravity(): Int {
        return Gravity.CENTER
    }

    open fun getDialogAlpha(): Float {
        return mWindowAlpha
    }

    open fun getDialogWidth(): Int {
        return mWindowWidth
    }

    open fun getDialogHeight(): Int {
        return mWindowHeight
    }

    open fun getWindowAnim(): Int {
        return R.style.dialogWindowAnim
    }

    /**
     * Same copy, modify and assign of window attributes as BaseDialogFragment, then setGravity;
     * with no dialog or window every step is skipped. This class has no refresh hook, so
     * subclasses call this directly to reapply changed getters.
     */
    fun initWindow() {
        val params = dialog?.window?.attributes
        params?.windowAnimations = getWindowAnim()
        params?.dimAmount = getDialogAlpha()
        params?.width = getDialogWidth()
        params?.height = getDialogHeight()
        dialog?.window?.attributes = params
        dialog?.window?.setGravity(this.getGravity())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initWindow runs whether or not arguments exist; only getIntentData is skipped when they
        // are null.
        arguments?.let {
            getIntentData(it)
        }
        initWindow()
    }

    override fun getTheme(): Int {
        return R.style.dialog_fragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (setEnableBus()) {
            RxBus.get()
                .register(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (setEnableBus()) {
            RxBus.get()
                .unregister(this)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        compositeDisposable = CompositeDisposable()
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back key events are consumed while all other keys return false and pass on.
        if (!setOnKeyEnable()) {
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // Swallow the back key so the dialog cannot be dismissed with it
            dialog.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
        return dialog
    }


    open fun show(manager: FragmentManager) {
        // Tagged with the subclass's simple name, shared by every instance of that subclass.
        super.show(manager, this.javaClass.simpleName)
    }

    override fun onDestroy() {
        // Errors from dispose go to CrashReport so that the field is still cleared and
        // super.onDestroy runs.
        try {
            compositeDisposable?.dispose()
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
        compositeDisposable = null
        super.onDestroy()
    }
}
