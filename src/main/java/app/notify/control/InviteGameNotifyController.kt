package app.notify.control

import android.view.View

/** The game-invite notice over the live room; reset() takes a shown notice down. */
class InviteGameNotifyController(private val rootView: View) {
    fun reset() {
        rootView.animate().cancel()
        rootView.visibility = View.GONE
    }
}
