package com.example.config.luckygift

import app.constants.LuckyGiftNames
import com.example.config.luckygift.dialog.LuckyGiftCustomDialog

class CountSelectListener(private val pop: LuckyGiftBottomPop) : LuckyGiftCustomDialog.CustomCoinsListener {

    /**
     * coins is count times addCoinText(pop). For example, count 5 and 200 give 1000.
     */
    override fun onCoinsSelected(count: Int) {
        val coins = count * LuckyGiftBottomPop.addCoinText(pop)
        
        // Only the current tab's fixed mode is set. Any other tab updates just the two texts
        // below.
        when (pop.getCurrentTab()) {
            LuckyGiftNames.getGold() -> {
                pop.setGoldFixed(true)
                LuckyGiftBottomPop.onRightClick(pop, count)
                LuckyGiftBottomPop.copperFixedMode(pop, coins)
            }
            LuckyGiftNames.getSilver() -> {
                pop.setSilverFixedMode(true)
                LuckyGiftBottomPop.onWheel(pop, count)
                LuckyGiftBottomPop.copperLampGifts(pop, coins)
            }
            LuckyGiftNames.getCopper() -> {
                pop.setCopperFixed(true)
                LuckyGiftBottomPop.onLongClick(pop, count)
                LuckyGiftBottomPop.buyPopShown(pop, coins)
            }
        }

        // For example, count 3 shows "OPEN x3".
        pop.getCoinsTextView()?.text = "OPEN x$count"
        pop.getCoinsRewardTextView()?.text = coins.toString()
    }

    override fun onRecharge() {
        LuckyGiftBottomPop.onGestureChange(pop)
    }
}
