/*
 * Provides an abstract base for dialog fragments whose subclasses supply a layout resource,
 * argument parsing and view setup, while the base handles window styling, cancelling, RxBus
 * registration and disposable cleanup. Android calls onCreateDialog, which builds the dialog and a
 * fresh CompositeDisposable, before onCreateView inflates getLayoutResId and onActivityCreated
 * applies the window and then runs the subclass hooks.
 */
package com.example.config.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.example.config.R
import com.hwangjr.rxbus.RxBus
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.disposables.CompositeDisposable

abstract class BaseDialogFragment : DialogFragment() {
    val mWindowAlpha = 0.5f
    val mWindowWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    val mWindowHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * Set in onCreateDialog and cleared in onDestroy, so it is null before the dialog exists and
     * after destruction. initView runs after onCreateDialog, so subscriptions added there find it
     * set.
     */
    var compositeDisposable: CompositeDisposable? = null
        protected set

    abstract fun getLayoutResId(): Int
    abstract fun getIntentData(bundle: Bundle)
    abstract fun initView()
    /**
     * Returning false locks the dialog against outside taps, cancel and the back key (see
     * onCreateDialog).
     */
    open fun setOnKeyEnable(): Boolean {
        return true
    }
    open fun setEnableBus(): Boolean {
        return false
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
     * Lets subclasses reapply window attributes after their size, dim or animation getters change;
     * by default it only calls initWindow.
     */
    open fun needRefreshWindow() {
        initWindow()
    }

    /**
     * Copies the window's attributes, overwrites them from the overridable getters, then assigns
     * them back so the window applies them; with no dialog or window, params is null and nothing
     * changes.
     */
    fun initWindow() {
        val params = dialog?.window?.attributes
        params?.windowAnimations = getWindowAnim()
        params?.dimAmount = getDialogAlpha()
        params?.width = getDialogWidth()
        params?.height = getDialogHeight()
        dialog?.window?.attributes = params
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val ui:View = inflater.inflate(getLayoutResId(), container, false)
        return ui
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Window first, then arguments, then views: initView can rely on getIntentData having run,
        // but the window getters cannot use argument data.
        initWindow()
        arguments?.let {
            getIntentData(it)
        }
        initView()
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
        // The listener returns true only for the back key and false for every other key, so those
        // still reach the dialog.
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
        // The tag is the subclass's simple name, so all instances of one subclass share a tag.
        super.show(manager, this.javaClass.simpleName)
    }

    override fun onDestroy() {
        // A disposal failure is reported through CrashReport instead of thrown, so super.onDestroy
        // still runs.
        try {
            compositeDisposable?.dispose()
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
        compositeDisposable = null
        super.onDestroy()
    }
}
