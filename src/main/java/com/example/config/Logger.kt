package com.example.config

import android.util.Log

/** The app's log: every level writes to android.util.Log under the caller's tag. */
object Logger {
    private const val DEFAULT_TAG = "Logger"

    @JvmStatic @JvmOverloads fun e(tag: String?, msg: String?, t: Throwable? = null) { Log.e(tag ?: DEFAULT_TAG, msg ?: "", t) }
    @JvmStatic fun e(msg: String?) = e(DEFAULT_TAG, msg)

    @JvmStatic @JvmOverloads fun w(tag: String?, msg: String?, t: Throwable? = null) { Log.w(tag ?: DEFAULT_TAG, msg ?: "", t) }

    @JvmStatic fun i(tag: String?, msg: String?) { Log.i(tag ?: DEFAULT_TAG, msg ?: "") }

    @JvmStatic @JvmOverloads fun d(tag: String?, msg: String?, t: Throwable? = null) { Log.d(tag ?: DEFAULT_TAG, msg ?: "", t) }
    @JvmStatic fun d(msg: String?) = d(DEFAULT_TAG, msg)

    @JvmStatic fun trace(tag: String?, msg: String?) { Log.v(tag ?: DEFAULT_TAG, msg ?: "") }
}
