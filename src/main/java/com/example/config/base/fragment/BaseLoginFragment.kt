/*
 * Login-page base that inflates the subclass's layout without attaching it to the container, then
 * calls initView after onActivityCreated; showError does nothing here.
 */
package com.example.config.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseLoginFragment : BaseViewPagerFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view from onCreateView exists by this point, so initView can look up child views.
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(getLayoutResId(),container,false)
    }

    abstract fun initView()
    abstract fun getLayoutResId(): Int

    override fun showError() {
        //忽略
    }

}
