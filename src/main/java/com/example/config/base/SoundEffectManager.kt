/*
 * Singleton that builds one SoundPool lazily and keeps two id maps: keys 1 to 3 for call, hang-up
 * and message hint, and keys 0 to 7 for the effect sounds. Every play method is synchronized and
 * first auto-pauses the pool, so a new sound cuts off whatever was playing. On the call that
 * creates the pool, playSound waits for the sample's load-complete event before playing.
 * pausePlayback and release hand their work to ThreadUtils.
 */
package com.example.config.base

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import com.example.config.ActivityViewManager
import com.example.config.ThreadUtils
import com.example.config.R

/**
 * Plays the call, hang-up and message hint sounds and random effect sounds through a 'SoundPool'.
 */
class SoundEffectManager private constructor() {
    private var soundPool: SoundPool? = null

    // Sound ID's
    private val systemSoundIds: HashMap<Int, Int> = HashMap()
    private val effectSoundIds: HashMap<Int, Int> = HashMap()
    fun loadSounds(context: Context) {
        if (Build.VERSION.SDK_INT > 21) {
            val w = SoundPool.Builder()
            val attrbs = AudioAttributes.Builder()
            attrbs.setUsage(AudioAttributes.USAGE_MEDIA)
            attrbs.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            soundPool = w.setMaxStreams(4).setAudioAttributes(attrbs.build()).build()
        } else {
            soundPool = SoundPool(1, AudioManager.STREAM_SYSTEM, 0)
        }
        soundPool?.let { engine ->
            systemSoundIds[1] = engine.load(context, R.raw.call, 1)
            systemSoundIds[2] = engine.load(context, R.raw.hung_up, 1)
            systemSoundIds[3] = engine.load(context, R.raw.msg_hint, 1)
            effectSoundIds[0] = engine.load(context, R.raw.sexy_2, 1)
            effectSoundIds[1] = engine.load(context, R.raw.cute_1, 1)
            effectSoundIds[2] = engine.load(context, R.raw.electronic_1, 1)
            effectSoundIds[3] = engine.load(context, R.raw.electronic_2, 1)
            effectSoundIds[4] = engine.load(context, R.raw.happy_1, 1)
            effectSoundIds[5] = engine.load(context, R.raw.relaxing_1, 1)
            effectSoundIds[6] = engine.load(context, R.raw.rock_1, 1)
            effectSoundIds[7] = engine.load(context, R.raw.romantic_1, 1)
        }
    }

    /** Play the calling sound, repeated up to 100 times.  */
    @Synchronized
    fun playCall() {
        val fresh = soundPool == null
        if (fresh) loadSounds(ActivityViewManager.getAppContext())
        soundPool?.autoPause()
        val callId = systemSoundIds[1]
        if (callId != null) playSound(callId, 100, fresh)
    }

    @Synchronized
    fun playRandomEffect() {
        val fresh = soundPool == null
        if (fresh) loadSounds(ActivityViewManager.getAppContext())
        soundPool?.autoPause()
        // Math.random is in [0, 1), so with eight effects 0.63 gives 5.04 and index 5; an empty
        // map gives 0, which the bound check rejects.
        val randomInt = (Math.random() * effectSoundIds.size).toInt()
        if (randomInt < 0 || randomInt >= effectSoundIds.size) return
        val soundId = effectSoundIds[randomInt]
        // A loop value of 100 makes the effect repeat 100 times after the first play.
        if (soundId != null) playSound(soundId, 100, fresh)
    }

    /** Play the hang-up sound once. */
    @Synchronized
    fun playHangUp() {
        // Unlike the other play methods, this never builds the pool, so nothing sounds before any
        // load or after release.
        soundPool?.autoPause()
        val hangUpId = systemSoundIds[2]
        if (hangUpId != null) soundPool?.play(hangUpId, 1f, 1f, 0, 0, 1f)
    }

    @Synchronized
    fun playMsgHint() {
        val fresh = soundPool == null
        if (fresh) loadSounds(ActivityViewManager.getAppContext())
        soundPool?.autoPause()
        val hangUpId = systemSoundIds[3]
        if (hangUpId != null) playSound(hangUpId, 0, fresh)
    }

    private fun playSound(soundId: Int, loop: Int, fresh: Boolean) {
        val pool = soundPool ?: return
        if (!fresh) {
            pool.play(soundId, 1f, 1f, 0, loop, 1f)
            return
        }
        // The listener fires for every sample the pool loads, so it plays only on the matching id
        // with status 0, which means success.
        pool.setOnLoadCompleteListener { p, sampleId, status ->
            if (sampleId == soundId && status == 0) p.play(soundId, 1f, 1f, 0, loop, 1f)
        }
    }

    /** Pause all sounds of the 'SoundPool' through the ThreadUtils.  */
    fun pausePlayback() {
        // Runs on ThreadUtils, so the pause may happen after this call returns.
        ThreadUtils.execute { pausePool(this) }
    }

    /** Clear the system sound ids and release the 'SoundPool' through the ThreadUtils.  */
    @Synchronized
    fun release() {
        systemSoundIds.clear()
        // The pool is captured now. On the worker it goes through releasePool, which also nulls
        // the field, only if the field still holds it; if a play call has built a new pool
        // meanwhile, only the captured one is released and the new pool stays.
        val pool = soundPool
        ThreadUtils.execute {
            synchronized(this) { if (soundPool === pool) releasePool(this) else pool?.release() }
        }
    }

    companion object {
        /**
         * Renames the Java getter so it does not clash with getInstance().
         */
        @get:JvmName("instanceValue")
        val instance = SoundEffectManager()

        /** Obtain this singleton instance.  */
        fun getInstance(): SoundEffectManager {
            return instance
        }

        private fun pausePool(it: SoundEffectManager) {
            if (it.soundPool != null) it.soundPool?.autoPause()
        }

        private fun releasePool(it: SoundEffectManager) {
            if (it.soundPool != null) it.soundPool?.release()
            // Clearing the field makes the next playCall, playRandomEffect or playMsgHint build a
            // new pool.
            it.soundPool = null
        }
    }
}
