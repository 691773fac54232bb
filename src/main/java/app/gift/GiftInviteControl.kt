package app.gift

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * The invite in a call or room asking the user to send a gift: it shows the invite's text for
 * its seconds (DEFAULT_SECONDS when none are given); a tap sends the gift and closes it.
 */
class GiftInviteControl(private val root: View?) {
    private val handler = Handler(Looper.getMainLooper())
    private val hide = Runnable { reset() }
    var giftId: Any? = null
        private set

    fun showInvite(desc: String?, giftId: Any?, showSeconds: Number?, onSend: () -> Unit) {
        val view = root ?: return
        this.giftId = giftId
        firstText(view)?.text = desc ?: ""
        view.setOnClickListener {
            reset()
            onSend()
        }
        view.visibility = View.VISIBLE
        handler.removeCallbacks(hide)
        val seconds = showSeconds?.toLong()?.takeIf { it > 0 } ?: DEFAULT_SECONDS
        handler.postDelayed(hide, seconds * 1000)
    }

    fun reset() {
        handler.removeCallbacks(hide)
        root?.visibility = View.GONE
        giftId = null
    }

    fun release() {
        reset()
        root?.setOnClickListener(null)
    }

    private fun firstText(view: View): TextView? = when (view) {
        is TextView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { firstText(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    companion object {
        const val DEFAULT_SECONDS = 10L
    }
}
