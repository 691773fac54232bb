/*
 * Adapts a no-argument callback into a TextView click handler that ignores the clicked view.
 */
package com.example.PopuWindows

import android.widget.TextView

/**
 * 按钮文本点击事件监听器
 * @param doCallBack 回调方法
 */
internal class TextClickListener(private val doCallBack: () -> Unit) : (TextView) -> Unit {

    override fun invoke(tv: TextView) {
        doCallBack()
    }

}
