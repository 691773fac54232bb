/*
 * Text click handler that closes the popup and then requests info for the command's girl id,
 * handing results to GirlInfoObserver.
 */
package com.example.PopuWindows

import android.widget.TextView
import api.ApiManager
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import kotlin.jvm.internal.Ref
import popup.PopupDialog

internal class GirlIdTextClick(
    private val popup: Ref.ObjectRef<PopupDialog?>,
    private val commandModel: CommandModel,
    private val onGirlInfo: (Girl) -> Unit
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        onClick(p1)
    }

    fun onClick(view: TextView) {
        popup.element?.dismiss()
        // A null or empty id skips the request, so the click only closes the popup.
        if (!commandModel.data.girlId.isNullOrEmpty()) {
            ApiManager.chatGirlInfo(commandModel.data.girlId, 0, false, false, GirlInfoObserver(onGirlInfo))
        }
    }
}
