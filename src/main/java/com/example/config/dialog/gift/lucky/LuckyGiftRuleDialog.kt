/*
 * Shows the lucky gift rules in a full-width Compose dialog that is anchored to the bottom of the
 * screen and 300 dp tall; luckyGiftRules supplies the content.
 */
package com.example.config.dialog.gift.lucky

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.example.config.DensityUtils
import com.example.config.dialog.BaseDialogFragmentCompose

class LuckyGiftRuleDialog : BaseDialogFragmentCompose() {

    companion object {
        @JvmStatic
        fun newInstance(): LuckyGiftRuleDialog = LuckyGiftRuleDialog().apply {
            // An empty Bundle is attached because this dialog takes no parameters, which is also
            // why getIntentData does nothing.
            arguments = Bundle()
        }
    }

    override fun getGravity(): Int = Gravity.BOTTOM

    /**
     * Converts 300 dp to pixels for the current screen density.
     */
    override fun getDialogHeight(): Int = DensityUtils.dp2px(300f)

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogAlpha(): Float = 0.2f

    override fun getIntentData(bundle: Bundle) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                luckyGiftRules()
            }
        }
    }
}
