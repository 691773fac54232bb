package com.example.config.queue

import android.util.Log
import com.opensource.svgaplayer.SVGACallback

/**
 * Clears the busy flag when playback finishes and starts the next queued effect
 */
class EffectPlaybackCallback: SVGACallback {
    /**
     * Clears busy and pulls the next queued effect; the other overrides only log.
     */
    override fun onFinished() {
        Log.e(EffectQueue.tag, "onFinished")
        EffectQueue.setBusy(false)
        EffectQueue.runNext()
    }

    override fun onStep(step: Int, progress: Double) {
        Log.e(EffectQueue.tag, "onStep"+step)
    }

    override fun onRepeat() {
        Log.e(EffectQueue.tag, "onPause")
    }

    override fun onPause() {
        Log.e(EffectQueue.tag, "onFinished")
    }
}
