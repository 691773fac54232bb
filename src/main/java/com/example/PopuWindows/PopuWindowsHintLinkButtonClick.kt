/*
 * Handles a Button click by running the callback, dismissing the SwitchPayPopup in the shared Ref,
 * and only then handing the command's uri and title to LinkClickUtils with false.
 */
package com.example.PopuWindows

import android.widget.Button
import com.example.config.LinkClickUtils
import com.example.config.model.CommandModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import popupwindow.SwitchPayPopup

/** Invokes the callback, dismisses the dialog and opens the command link. */
internal class PopuWindowsHintLinkButtonClick(
    private val callback: () -> Unit,
    private val dialogRef: Ref.ObjectRef<SwitchPayPopup?>,
    private val command: CommandModel?
) : Lambda<Unit>(1), (Button) -> Unit {

    override fun invoke(button: Button) {
        callback.invoke()
        dialogRef.element?.dismiss()
        val linkUrl = command?.data?.uri
        // If the command, its data or its uri is null, the callback and dismiss still happen and
        // only the link is skipped. The title may still be null.
        if (linkUrl != null) {
            LinkClickUtils.handleLink(command?.data?.title, linkUrl, false)
        }
    }
}
