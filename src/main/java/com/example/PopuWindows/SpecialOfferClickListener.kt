/*
 * Adapts BaseQuickAdapter item child clicks to PopuWindowsHint.handleGpBuyClick. It passes the
 * captured popup Ref, substep, dialog Ref, shown flag and context ahead of the adapter, view and
 * position. Sharing the BooleanRef lets the handler change a flag that other code holding the same
 * Ref reads.
 */
package com.example.PopuWindows

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.example.config.model.SubstepDetail
import kotlin.jvm.internal.Ref
import popup.PopupDialog
import popupwindow.SwitchPayPopup

/**
 * Forwards item child clicks to [PopuWindowsHint.handleGpBuyClick].
 */
class SpecialOfferClickListener(
    val popupRef: Ref.ObjectRef<PopupDialog?>,
    val substep: SubstepDetail,
    val dialogRef: Ref.ObjectRef<SwitchPayPopup?>,
    val shownFlag: Ref.BooleanRef,
    val context: Context
) : OnItemChildClickListener {
    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        PopuWindowsHint.handleGpBuyClick(popupRef, substep, dialogRef, shownFlag, context, baseQuickAdapter, view, position)
    }
}
