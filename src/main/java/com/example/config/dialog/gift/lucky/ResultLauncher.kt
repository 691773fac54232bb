/*
 * Opens LuckyGiftResultDialog one second after a lucky gift result arrives, using 0 coins when
 * none are given and the gift's own quantity as the bet count, or 1 when that is null.
 */
package com.example.config.dialog.gift.lucky

import androidx.fragment.app.FragmentActivity
import com.example.config.ThreadUtils
import com.example.config.model.gift.GiftModel

object ResultLauncher {
    // Shows the result dialog after a one-second delay.
    fun showDelayed(activity: FragmentActivity?, giftModel: GiftModel?, wonCoins: Int?) {
        // With no gift model, nothing is scheduled.
        if (giftModel == null) return

        ThreadUtils.postDelayed(
            { showResult(activity, giftModel, wonCoins) },
            1000L
        )
    }

    private fun showResult(activity: FragmentActivity?, giftModel: GiftModel?, wonCoins: Int?) {
        if (activity == null) return

        val resultDialog = LuckyGiftResultDialog.newInstance(giftModel, wonCoins ?: 0, giftModel?.giftNum ?: 1)
        // This check runs when the delayed task fires, not when it was posted, so an activity that
        // finished during the wait gets no dialog.
        if (!activity.isFinishing && !activity.isDestroyed) {
            resultDialog.show(activity.supportFragmentManager)
        }
    }
}
