/*
 * Click handler bound to one BottomSheetBehavior; each invocation collapses that sheet, whichever
 * ImageView was clicked.
 */
package com.example.coin.ui.add

import android.view.View
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class AddFragmentCollapseSheet(
    private val behavior: BottomSheetBehavior<View>
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
