package com.example.config

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs work on the main thread (through one main-looper Handler, so posted runnables can be
 * removed again) or on a shared background pool.
 */
object ThreadUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var pool: ExecutorService = Executors.newCachedThreadPool()

    private val isMainThread get() = Looper.myLooper() == Looper.getMainLooper()

    /** Runs at once when already on the main thread, else posts it there. */
    @JvmStatic fun runOnUiThread(r: Runnable) { if (isMainThread) r.run() else mainHandler.post(r) }

    @JvmStatic fun post(r: Runnable) { mainHandler.post(r) }
    @JvmStatic fun postDelayed(r: Runnable, delayMillis: Long) { mainHandler.postDelayed(r, delayMillis) }

    @JvmStatic fun removeCallbacks(r: Runnable) { mainHandler.removeCallbacks(r) }

    @JvmStatic fun execute(r: Runnable) {
        if (pool.isShutdown) pool = Executors.newCachedThreadPool()
        pool.execute(r)
    }

    /** Stops the background pool; queued work is dropped and a later execute starts a new pool. */
    @JvmStatic fun shutdown() { pool.shutdownNow() }
}

/** Runs this on the main thread after the given delay. */
fun Runnable.runDelayed(delayMillis: Long) = ThreadUtils.postDelayed(this, delayMillis)
