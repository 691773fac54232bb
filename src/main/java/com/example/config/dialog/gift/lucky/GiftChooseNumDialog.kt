/*
 * Lets the user pick a gift quantity for one gift slot in a full-width Compose dialog. newInstance
 * packs the slot index and optional gift model into the arguments, getIntentData reads them back
 * into fields, and onCreateView hands both to GiftCountChooseScreen. Tapping a number forwards the
 * choice to the externally set listener and closes the dialog. The rules link opens
 * LuckyGiftRuleDialog on top without closing this one.
 */
package com.example.config.dialog.gift.lucky

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.example.config.dialog.BaseDialogFragmentCompose
import com.example.config.model.gift.GiftModel

class GiftChooseNumDialog : BaseDialogFragmentCompose() {

    /**
     * Slot index read from the arguments; Bundle.getInt yields 0 when the key is missing.
     */
    private var index = 0
    private var giftModel: GiftModel? = null
    /**
     * Set by the caller after creation and not kept in the arguments; when null, a number tap only
     * dismisses the dialog.
     */
    var listener: NumSelectListener? = null

    interface NumSelectListener {
        fun onNumSelected(index: Int, num: Int)
    }

    companion object {
        const val PARAM_INDEX = "PARAM_INDEX"
        const val PARAM_GIFT_MODEL = "PARAM_GIFT_MODEL"

        @JvmStatic
        fun newInstance(index: Int, giftModel: GiftModel?): GiftChooseNumDialog {
            val dialog = GiftChooseNumDialog()
            val args = Bundle().apply {
                putInt(PARAM_INDEX, index)
                // A null model leaves the key out, so getIntentData reads the model back as null.
                giftModel?.let { putSerializable(PARAM_GIFT_MODEL, it) }
            }
            dialog.arguments = args
            return dialog
        }
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogAlpha(): Float = 0.2f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getIntentData(bundle: Bundle) {
        bundle?.let {
            index = it.getInt(PARAM_INDEX)
            giftModel = it.getSerializable(PARAM_GIFT_MODEL) as? GiftModel
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                GiftCountChooseScreen(
                    giftModel = giftModel,
                    selectIndex = index,
                    onCloseClick = {
                        dismissAllowingStateLoss()
                    },
                    onRuleClick = {
                        showLuckyGiftRules()
                    },
                    onNumClick = { index, num ->
                        listener?.onNumSelected(index, num)
                        dismissAllowingStateLoss()
                    }
                )
            }
        }
    }

    private fun showLuckyGiftRules() {
        val ruleDialog = LuckyGiftRuleDialog.newInstance()
        // Shows no rules when the host activity is gone, finishing or destroyed.
        activity?.takeIf { !it.isDestroyed && !it.isFinishing }?.let {
            val manager = it.supportFragmentManager
            ruleDialog.show(manager)
        }
    }
}
