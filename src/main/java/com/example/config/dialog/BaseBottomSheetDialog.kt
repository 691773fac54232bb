/*
 * A base for bottom-sheet dialog fragments: subclasses give a layout id, read their arguments in
 * getIntentData and build the UI in initView, both called from onActivityCreated after the sheet's
 * BottomSheetBehavior is stored in mBehavior. onStart then applies the dim amount, peek height and
 * start state from overridable hooks, by default 0.5, half the screen height and expanded.
 * Subclasses can opt into RxBus registration between attach and detach, and get a
 * CompositeDisposable that lives from dialog creation to onDestroy.
 */
package com.example.config.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hwangjr.rxbus.RxBus
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.disposables.CompositeDisposable

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    protected var compositeDisposable: CompositeDisposable? = null
    lateinit var mBehavior: BottomSheetBehavior<View>
    var mWindowAlpha = 0.5f
    /**
     * Does nothing when the dialog does not exist yet. It replaces the dialog's show listener; on
     * show it finds the sheet, optionally fixes its height, and hides and closes the dialog as
     * soon as the sheet starts settling instead of letting it animate to a resting state.
     */
    fun notUseStateSettling(peekHeight: Int = 0) {
        dialog?.apply {
            setOnShowListener {
                val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
                // The default of 0 leaves the sheet height alone; 800 sets it to 800 px.
                if (peekHeight > 0) {
                    val parentlp = bottomSheet.layoutParams
                    parentlp?.height = peekHeight
                    parentlp?.let { bottomSheet.layoutParams = it }
                }
                val behavior = BottomSheetBehavior.from<View>(bottomSheet)
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(p0: View, p1: Int) {
                        if (p1 == BottomSheetBehavior.STATE_SETTLING) {
                            // 进入 settling 状态时直接隐藏并关闭弹窗
                            behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                            dismissAllowingStateLoss()
                        }
                    }

                    override fun onSlide(p0: View, p1: Float) {
                    }
                })
            }
        }
    }


    /**
     * 是否注册订阅eventBus
     */
    open fun setEnableBus(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (setEnableBus()) {
            RxBus.get().register(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (setEnableBus()) {
            RxBus.get().unregister(this)
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Null before the dialog is created and again after onDestroy, so subclasses reach it
        // through a null check.
        compositeDisposable = CompositeDisposable()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getResLayoutId(), container, false)
    }

    /**
     * 获取数据
     */
    abstract fun getIntentData(bundle: Bundle?)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Arguments are read first and mBehavior is set before initView, so initView may rely on
        // both.
        getIntentData(arguments)
        // mBehavior is only assigned when a view exists; onStart reads it, so onCreateView must
        // return a view or the lateinit access throws.
        view?.let {
            mBehavior = BottomSheetBehavior.from(it.parent as View)
        }
        initView()
    }

    override fun onDestroy() {
        try {
            compositeDisposable?.apply {
                this.dispose()
            }
        } catch (e: Exception) {
            // A dispose failure is reported to CrashReport instead of interrupting destruction;
            // the field is cleared either way.
            CrashReport.postCatchedException(e)
        }
        compositeDisposable = null
        super.onDestroy()
    }

    abstract fun initView()

    override fun onStart() {
        super.onStart()
        var window = dialog?.window
        var lp = window?.attributes
        if (lp != null) {
            // With the default hook the area behind the sheet is dimmed by 0.5.
            lp.dimAmount = setAlpha()
        }
        if (window != null) {
            window.attributes = lp
        }
        mBehavior.setPeekHeight(setPeekHeight())
        mBehavior.setState(setState())
    }

    /**
     * dialog的对外接口布局id
     */
    abstract fun getResLayoutId(): Int


    /**
     * 背景 alpha
     */
    open fun setAlpha():Float{
        return mWindowAlpha
    }

    open fun setPeekHeight(): Int {
        // Example: a 1920 px tall screen gives a peek height of 960 px.
        return (DensityUtils.getScreenHeight(ActivityViewManager.appContext) * 0.5).toInt()
    }

    /**
     * 初始状态
     */
    open fun setState(): Int {
        return BottomSheetBehavior.STATE_EXPANDED
    }
}
