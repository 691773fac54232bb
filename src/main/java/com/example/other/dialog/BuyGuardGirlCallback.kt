/*
 * Purchase callback for the guard: on success it copies the first SKU's num into the girl's
 * guardExpireDays and hides the live_profile_guard, video_call_cl and guard_cl views; a failure
 * does nothing.
 */
package com.example.other.dialog

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.BillingRepository
import com.example.config.model.Girl
import com.example.config.model.SkuModel
import com.example.other.R
import kotlin.jvm.internal.Ref

class BuyGuardGirlCallback internal constructor(
    private val info: Girl,
    private val guardList: Ref.ObjectRef<ArrayList<SkuModel>>,
    private val dialog: LiveRoomProfileBottomSheetDialog
) : BillingRepository.BuyCallBack {
    override fun buySuccess(i: Int) {
        // The holder's list is read when the callback fires, so it must be non-empty then or index
        // 0 throws; nothing is recorded when loveInfo is null.
        info.loveInfo?.guardExpireDays = guardList.element[0].num.toString()
        dialog.view!!.findViewById<LinearLayout>(R.id.live_profile_guard)?.visibility =
            View.GONE
        dialog.view!!.findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility =
            View.GONE
        dialog.view!!.findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility =
            View.GONE
    }

    override fun buyFailed(message: String) {
    }
}
