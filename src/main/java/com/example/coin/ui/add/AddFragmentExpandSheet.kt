/*
 * Click handler that expands its BottomSheetBehavior on any view click; AddFragmentCollapseSheet
 * sets the opposite state.
 */
package com.example.coin.ui.add

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class AddFragmentExpandSheet(private val behavior: BottomSheetBehavior<View>) : (View) -> Unit {
    override fun invoke(view: View) {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
