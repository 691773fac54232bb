package com.example.config

fun logD(tag: String?, msg: String?) = Logger.d(tag, msg)

fun logE(tag: String?, msg: String?) = Logger.e(tag, msg)

/** Runs the block on the main thread: at once when called there, else posted to it. */
fun runTask(block: () -> Unit) = ThreadUtils.runOnUiThread(Runnable(block))
