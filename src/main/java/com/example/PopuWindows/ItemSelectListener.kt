package com.example.PopuWindows

import com.example.config.model.game.LiveMoreItemModel
import com.example.config.view.LiveGamePanAdapter
import kotlin.jvm.internal.Ref
import popup.PopupDialog

/**
 * Adapter item listener that dismisses the popup before handing the clicked item to the selection
 * callback, so the callback runs after the dismiss has been requested.
 */
class ItemSelectListener(
    private val popup: Ref.ObjectRef<PopupDialog?>,
    private val onSelect: Function1<LiveMoreItemModel, Unit>
) : LiveGamePanAdapter.ItemClickListener {
    override fun onItemClick(item: LiveMoreItemModel) {
        popup.element?.dismiss()
        onSelect(item)
    }
}
