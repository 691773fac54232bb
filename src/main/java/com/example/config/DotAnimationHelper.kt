package com.example.config

object DotAnimationHelper {
    /** Told when a loading-dots animation starts and ends. */
    interface DotAnimationCallback {
        fun onAnimationStart()
        fun onAnimationEnd()
    }
}
