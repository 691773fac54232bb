package click

import android.view.View

/** Minimum time between two handled clicks on the same view. */
const val SINGLE_CLICK_INTERVAL_MS = 800L

/** Handles a click, ignoring the clicks that follow it within [intervalMs] (double taps). */
fun <T : View> T.singleClick(intervalMs: Long = SINGLE_CLICK_INTERVAL_MS, action: (T) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= intervalMs) {
            last = now
            @Suppress("UNCHECKED_CAST")
            action(it as T)
        }
    }
}
