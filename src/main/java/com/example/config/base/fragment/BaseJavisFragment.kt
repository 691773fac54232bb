/*
 * Base fragment that ties an RxJava disposable container and RxBus event registration to the
 * fragment lifecycle, and logs each lifecycle callback with the runtime class name. onCreate
 * creates the CompositeDisposable and registers with RxBus, and onDestroy disposes it, clears the
 * field and unregisters, so subclasses should add subscriptions only between those two calls. It
 * also offers window helpers: darkWindow and resetWindow set the host activity's window alpha to
 * 0.5 and back to 1, and getNotchParams pads the decor view's top by the display cutout's safe
 * inset on API 28 and above.
 */
package com.example.config.base.fragment

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import com.example.config.CommonConfig
import com.example.config.Logger
import com.hwangjr.rxbus.RxBus
import com.tencent.bugly.crashreport.CrashReport
import com.trello.rxlifecycle4.components.support.RxFragment
import io.reactivex.disposables.CompositeDisposable

open class BaseJavisFragment : RxFragment() {


    /**
     * Null before onCreate and after onDestroy, so callers reach it through ?.; the protected
     * setter lets subclasses replace it.
     */
    var compositeDisposable: CompositeDisposable? = null
        protected set

    //黑色蒙层
    fun darkWindow() {
        // The LayoutParams are read, edited and assigned back because assigning them again is what
        // applies the new alpha; when the fragment is detached, activity is null and nothing
        // changes.
        val lp = activity?.window?.attributes
        lp?.alpha = 0.5f
        activity?.window?.attributes = lp
    }

    //刘海屏：顶部留出安全区域
    @TargetApi(Build.VERSION_CODES.P)
    open fun getNotchParams(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView: View = activity.window.decorView
            // Posting runs the read after the decor view is attached, when rootWindowInsets can be
            // non-null.
            decorView.post {
                val windowInsets: WindowInsets? = decorView.rootWindowInsets
                if (windowInsets != null) {
                    val displayCutout = windowInsets.displayCutout
                    if (displayCutout != null) {
                        // Only the top inset is applied; left, right and bottom padding are set to
                        // 0, replacing any existing padding.
                        decorView.setPadding(0, displayCutout.safeInsetTop, 0, 0)
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.d("BaseJavisFragment", this.javaClass.simpleName + "onActivityCreated")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate, so a subclass's onCreate body, which runs after its own
        // super call, can add disposables right away.
        compositeDisposable = CompositeDisposable()
        super.onCreate(savedInstanceState)
        // Matched by unregister in onDestroy.
        RxBus.get().register(this)
        Logger.d("BaseJavisFragment", this.javaClass.simpleName + "onCreate")
    }


    override fun onDestroy() {
        try {
            // A failure during disposal is reported to Bugly as a caught exception instead of
            // interrupting destruction.
            compositeDisposable?.dispose()
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
        // Cleared so any later call through ?. does nothing.
        compositeDisposable = null
        super.onDestroy()
        Logger.d("BaseJavisFragment", this.javaClass.simpleName + "onDestroy")
        RxBus.get().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d("BaseJavisFragment", this.javaClass.simpleName + "onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        Logger.d("BaseJavisFragment", this.javaClass.simpleName + "onDetach")
    }

    override fun onPause() {
        super.onPause()
        Logger.d("BaseJavisFragment", this.javaClass.simpleName + "onPause")
    }

    override fun onResume() {
        super.onResume()
        // Each resume appends "C" plus the class name to the common log.
        CommonConfig.instance().appendLog("C" + this.javaClass.simpleName)
        Logger.d("BaseJavisFragment", this.javaClass.simpleName + "onResume")
    }

    override fun onStart() {
        super.onStart()
        Logger.d("BaseJavisFragment", this.javaClass.simpleName + "onStart")
    }

    override fun onStop() {
        super.onStop()
        Logger.d("BaseJavisFragment", this.javaClass.simpleName + "onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d("BaseJavisFragment", this.javaClass.simpleName + "onViewCreated")
    }

    //取消黑色蒙层
    fun resetWindow() {
        val lp = activity?.window?.attributes
        // Restores the full opacity that darkWindow lowered.
        lp?.alpha = 1f
        activity?.window?.attributes = lp
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.d("BaseJavisFragment", this.javaClass.simpleName + " setUserVisibleHint isVisibleToUser:" + isVisibleToUser)
    }

}
