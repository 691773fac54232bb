package popup

import android.content.Context

/** A [Popup] built by chained calls, with no hooks of its own. */
open class PopupDialog : Popup<PopupDialog>() {
    companion object {
        fun create(): PopupDialog = PopupDialog()
        fun createPopup(): PopupDialog = PopupDialog()
        fun create(context: Context?): PopupDialog = PopupDialog().setContext(context)
        fun create(context: Context?, width: Int, height: Int): PopupDialog = Popup.create(context, width, height)
        fun createWithSize(context: Context?, width: Int, height: Int): PopupDialog = Popup.create(context, width, height)
        fun createWithWidth(context: Context?, width: Int): PopupDialog = Popup.createWithWidth(context, width)
    }
}
