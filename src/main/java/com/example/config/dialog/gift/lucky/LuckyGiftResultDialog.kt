/*
 * Shows the outcome of a lucky gift send in a full-width Compose dialog: the gift, the coins won
 * and the number sent. newInstance stores these in the arguments, getIntentData copies them into
 * fields, and LuckyGiftResultScreen renders them. The plain button only closes the dialog. The
 * combo button posts the gift over RxBus so it can be sent again, then closes the dialog.
 */
package com.example.config.dialog.gift.lucky

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.example.config.dialog.BaseDialogFragmentCompose
import com.example.config.model.gift.GiftModel
import com.hwangjr.rxbus.RxBus

class LuckyGiftResultDialog : BaseDialogFragmentCompose() {

    private var giftModel: GiftModel? = null
    /**
     * Coins won and quantity sent; each reads as 0 if its key is absent from the arguments.
     */
    private var wonCoins = 0
    private var betNum = 0

    override fun setEnableBus(): Boolean = true

    companion object {
        const val PARAM_GIFT_MODEL = "PARAM_GIFT_MODEL"
        const val PARAM_WON_COINS = "PARAM_WON_COINS"
        const val PARAM_BET_NUM = "PARAM_BET_NUM"

        @JvmStatic
        fun newInstance(giftModel: GiftModel?, wonCoins: Int, betNum: Int): LuckyGiftResultDialog {
            val dialog = LuckyGiftResultDialog()
            val args = Bundle().apply {
                giftModel?.let { putSerializable(PARAM_GIFT_MODEL, it) }
                putInt(PARAM_WON_COINS, wonCoins)
                putInt(PARAM_BET_NUM, betNum)
            }
            dialog.arguments = args
            return dialog
        }
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogAlpha(): Float = 0.2f

    override fun getIntentData(bundle: Bundle) {
        bundle?.let {
            // The safe cast leaves the model null when it was never stored or is not a GiftModel.
            giftModel = it.getSerializable(PARAM_GIFT_MODEL) as? GiftModel
            wonCoins = it.getInt(PARAM_WON_COINS)
            betNum = it.getInt(PARAM_BET_NUM)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                LuckyGiftResultScreen(
                    giftModel = giftModel,
                    rewardCoins = wonCoins,
                    num = betNum,
                    onButtonClickAction = {
                        dismissAllowingStateLoss()
                    },
                    onComboClickAction = { giftModel, num ->
                        if (giftModel != null) {
                            // Writes the chosen quantity into the model the screen hands back,
                            // using 1 when the screen gives none, so a null num sends one gift.
                            giftModel.giftNum = num ?: 1
                            // Subscribers to this tag receive the updated model; with a null model
                            // nothing is posted, but the dialog still closes.
                            RxBus.get().post("COMBO_LUCKY_GIFT", giftModel)
                        }
                        dismissAllowingStateLoss()
                    }
                )
            }
        }
    }
}
