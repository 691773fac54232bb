/*
 * Adapts BaseQuickAdapter item clicks to PopuWindowsHint.handlePayItemClick. It passes the
 * captured popup and dialog Refs, SKU, TextView and context ahead of the adapter, clicked view and
 * position. Because the Refs are read by the handler, the dialogs stored there can change after
 * this listener is built.
 */
package com.example.PopuWindows

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.config.model.SkuModel
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup
import popup.PopupDialog

/**
 * Forwards item clicks to [PopuWindowsHint.handlePayItemClick].
 */
class SkuItemClickListener(
    val popupRef: Ref.ObjectRef<PopupDialog?>,
    val dialogRef: Ref.ObjectRef<SwitchPayPopup?>,
    val sku: SkuModel,
    val textView: TextView,
    val context: Context
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        PopuWindowsHint.handlePayItemClick(popupRef, dialogRef, sku, textView, context, adapter, view, position)
    }
}
