/*
 * Tracks whether a pager fragment is shown to the user by combining setUserVisibleHint with view
 * creation and pause/resume. The hint can arrive before the view exists; setUserVisibleHint then
 * returns early, and onViewCreated replays the stored hint once rootView is set. Subclasses
 * override onFragmentFirstVisible (once between initVariable resets), onFragmentVisibleChange
 * (hint changes) and onFragmentVisibleChangeNew (hint changes plus pause/resume while visible).
 * initVariable resets this state in onCreate and onDestroy.
 */
package com.example.config.base.fragment

import android.os.Bundle
import android.view.View
import com.example.config.CommonConfig
import com.example.config.Logger
import java.util.HashMap

/**
 * 判断Fragment是否对用户可见
 * Fragment 对用户可见性的变化，通过`setUserVisibleHint(boolean)`的重写来捕获。
 */
abstract class BaseViewPagerFragment : BaseJavisFragment() {

    /**
     * 根视图
     */
    var rootView: View? = null

    /**
     * 是否对用户可见
     */
    private var isFragmentVisible = false

    /**
     * 是否第一次可见
     */
    private var isFirstVisible = false

    /**
     * 是否重用根视图
     */
    private var isReuseView: Boolean = false


    /**
     * 是否对用户可见
     */
    protected var visibleToUser = false


    //页面名称
    open var PAGE = "BaseViewPagerFragment"

    /**
     * Set in onPause and cleared at the end of onResume, so onResume can tell a return from pause
     * apart from the first resume.
     */
    var isPauseFragment = false

  var buyType="";

    /**
     * 初始化变量
     */
    private fun initVariable() {
        Logger.d(TAG, this.javaClass.simpleName + " initVariable: ")
        isFirstVisible = true
        isFragmentVisible = false
        rootView = null
        // Reuse is on by default; because this runs in onCreate, reuseView(false) must be called
        // after onCreate to take effect.
        isReuseView = true
    }


    private fun log() {
        val map = HashMap<String, String>()
        map["Screen Name"] = PAGE
        map["page_url"] = PAGE
        map["page"] = PAGE
        // Records "F-" plus PAGE in the common log; called from onFragmentFirstVisible.
        CommonConfig.instance().appendLog("F-$PAGE")
    }

    /**
     * fragment是否可见
     */
    protected fun isFragmentVisible(): Boolean {
        return isFragmentVisible
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initVariable()
    }


    override fun onDestroy() {
        super.onDestroy()
        initVariable()
    }

    abstract fun showError()


    /**
     * 当前Fragment第一次可见
     */
    protected open fun onFragmentFirstVisible() {
        log()
        Logger.d(PAGE, this.javaClass.simpleName + " onFragmentFirstVisible: ")
    }

    protected open fun onFragmentVisibleChange(isVisible: Boolean) {
        Logger.d(PAGE, this.javaClass.simpleName + " onFragmentVisibleChange: $isVisible")
        if (isVisible) {
            // Only becoming visible is logged, as "V-" plus PAGE.
            CommonConfig.instance().appendLog("V-$PAGE")
        }
    }

    protected open fun onFragmentVisibleChangeNew(isVisible: Boolean) {

    }

    override fun onPause() {
        super.onPause()
        isPauseFragment = true;
        // A fragment on a hidden pager page is not considered visible, so pausing it sends
        // nothing.
        if (isFragmentVisible) {
            onFragmentVisibleChangeNew(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Example: a visible page goes to the background and returns; onPause sends New(false) and
        // sets isPauseFragment, then onResume sees both flags and sends New(true). On the first
        // resume isPauseFragment is false, so the call already made from onViewCreated or
        // setUserVisibleHint is not repeated.
        if (isFragmentVisible && isPauseFragment) {
            onFragmentVisibleChangeNew(isFragmentVisible)
        }
        isPauseFragment = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.d(TAG, this.javaClass.simpleName + " onViewCreated: userVisibleHint:" + userVisibleHint)
        var mRootView = view
        // Only the first view after initVariable is stored; views created later leave rootView
        // unchanged.
        if (rootView == null) {
            rootView = mRootView
            /**
             * 如果setUserVisibleHint()在rootView创建前调用时，那么
             * 就等到rootView创建完后才回调onFragmentVisibleChange(true)
             */
            if (userVisibleHint) {
                if (isFirstVisible) {
                    onFragmentFirstVisible()
                    isFirstVisible = false
                }
                onFragmentVisibleChangeNew(true)
                onFragmentVisibleChange(true)
                isFragmentVisible = true
            }
        }
        if (isReuseView) {
            // With reuse on, the stored first root view is passed to super instead of the new one.
            mRootView = rootView!!
        }
        super.onViewCreated(mRootView, savedInstanceState)
    }

    /**
     * 设置是否使用 view 的复用，默认开启
     */
    protected fun reuseView(isReuse: Boolean) {
        isReuseView = isReuse
    }


    /**
     * 设置是否对用户可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists, only super stores the hint; onViewCreated reads userVisibleHint
        // later and replays it.
        if (rootView == null) {
            return
        }
        // 首次可见
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible()
            isFirstVisible = false
        }
        if (isVisibleToUser) {
            onFragmentVisibleChangeNew(true)
            onFragmentVisibleChange(true)
            isFragmentVisible = true
            return
        }
        // Hidden callbacks fire only on a visible-to-hidden transition, so repeated false hints
        // are ignored; here the flag is cleared before the callbacks, while on the visible path it
        // is set after them.
        if (isFragmentVisible) {
            isFragmentVisible = false
            onFragmentVisibleChangeNew(false)
            onFragmentVisibleChange(false)
        }
    }

    companion object {
        private const val TAG = "BaseViewPagerFragment"
    }

}
