package app.push

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread, now or after a delay, and cancels what has not run yet. */
object MainThreadRunner {
    private val handler = Handler(Looper.getMainLooper())

    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    fun post(block: () -> Unit) {
        handler.post(block)
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    fun postDelayed(block: () -> Unit, delayMillis: Long) {
        handler.postDelayed(block, delayMillis)
    }

    fun remove(runnable: Runnable?) {
        if (runnable != null) handler.removeCallbacks(runnable)
    }

    fun removeCallbacks(runnable: Runnable?) = remove(runnable)
}
