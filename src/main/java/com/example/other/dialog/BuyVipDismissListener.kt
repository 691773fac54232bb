/*
 * Dismiss listener for the VIP purchase popup: it empties the shared popup holder so the caller
 * sees no popup, then closes the loading dialog for the activity.
 */
package com.example.other.dialog

import androidx.fragment.app.FragmentActivity
import com.example.config.LoadingDialogFactory
import com.example.config.ViewUtils
import com.example.config.view.BuyEasyCoinsPopupNew
import kotlin.jvm.internal.Ref

class BuyVipDismissListener internal constructor(
    private val buyEasyVipPopup: Ref.ObjectRef<BuyEasyCoinsPopupNew>,
    private val activity: FragmentActivity?
) : ViewUtils.PopDismissListener {
    override fun onDismiss() {
        buyEasyVipPopup.element = null
        LoadingDialogFactory.dismiss(activity!!)
    }
}
