/*
 * Handles a tap on a TextView on the profile screen by closing the current popup and then offering
 * either a purchase or a video call. When PayUtils finds a low-price VIP sku, a buy popup is built
 * for it and centered on the profile layout. Otherwise, or through the buy popup's last callback,
 * the fragment's video call popup is shown with source "profile".
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import android.view.Gravity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.PayUtils
import com.example.config.ViewUtils
import com.example.config.model.SkuModel
import app.constants.ProductKeys
import kotlin.jvm.internal.Ref
import lover.heart.date.sweet.sweetdate.R
import popup.PopupDialog

class ClockingClickListener(
    private val popupRef: Ref.ObjectRef<PopupDialog?>,
    private val fragment: ProfileFragment
) :
    Function1<TextView, Unit> {
    override fun invoke(p1: TextView): Unit {
        // Closes whichever popup the shared reference holds before another one opens; a null
        // element skips this.
        popupRef.element?.dismiss()
        // 获取打折sku 不为空弹出限时打折
        val findSkuById: SkuModel?=PayUtils.findLowPriceVipSku()
        if (findSkuById != null) {
            val showBlindDatePop = ViewUtils.createBuyPopup(
                fragment.activity!!,
                findSkuById,
                "profile",
                "-1",
                BuyCountDownPopCallback(),
                null,
                ProductKeys.vipId,
                null,
                {
                    fragment.showVideoCallNewPopup("profile")
                    Unit
                }
            )
            showBlindDatePop?.showAtLocation(
                this.fragment.view!!.findViewById<ConstraintLayout>(R.id.profile),
                Gravity.CENTER,
                0,
                0
            )
        } else {
            this.fragment.showVideoCallNewPopup("profile")//弹出视频弹窗
        }

        return Unit
    }

}
