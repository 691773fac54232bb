/*
 * Applies a count chosen in the custom coins dialog to the lucky gift pop: the current tab picks
 * which of gold, silver or copper gets fixed mode, the count as multiplier and the coin total, and
 * both labels then show the result. Recharge just opens the buy view.
 */
package com.example.config.luckygift

import app.constants.LuckyGiftNames
import com.example.config.luckygift.dialog.LuckyGiftCustomDialog

class CountSelectListener(private val pop: LuckyGiftBottomPop) : LuckyGiftCustomDialog.CustomCoinsListener {

    /**
     * coins is count times the lamp's coin unit. For example, count 5 and 200 give 1000.
     */
    override fun onCoinsSelected(count: Int) {
        val coins = count * pop.coinUnit
        
        // An unmatched tab changes no tab state, yet the labels below are still set.
        when (pop.getCurrentTab()) {
            LuckyGiftNames.getGold() -> {
                pop.setGoldFixed(true)
                pop.goldMultiplier = count
                pop.goldPlayCount = coins
            }
            LuckyGiftNames.getSilver() -> {
                pop.setSilverFixedMode(true)
                pop.silverMultiplier = count
                pop.silverPlayCount = coins
            }
            LuckyGiftNames.getCopper() -> {
                pop.setCopperFixed(true)
                pop.copperMultiplier = count
                pop.copperPlayCount = coins
            }
        }

        pop.getCoinsTextView()?.text = "OPEN x$count"
        pop.getCoinsRewardTextView()?.text = coins.toString()
    }

    override fun onRecharge() {
        pop.showBuyPop()
    }
}
