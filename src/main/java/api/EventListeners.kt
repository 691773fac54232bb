package api

import android.util.Log
import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException

/** Logs how long each server call takes, and the calls that fail. */
object EventListeners {
    private const val TAG = "ApiCall"

    val factory = EventListener.Factory { call -> CallTimer(call) }

    private class CallTimer(call: Call) : EventListener() {
        private val start = System.nanoTime()
        private val url = call.request().url.encodedPath

        override fun callEnd(call: Call) {
            Log.d(TAG, "$url ${(System.nanoTime() - start) / 1_000_000} ms")
        }

        override fun callFailed(call: Call, ioe: IOException) {
            Log.w(TAG, "$url failed after ${(System.nanoTime() - start) / 1_000_000} ms: ${ioe.message}")
        }
    }
}
