/*
 * Singleton sound player for the slot game: six effects load into one SoundPool under keys 1 to 6,
 * and a looping MediaPlayer plays the background music. playByType builds the pool on first use
 * and maps a SoundEffects type string to its key. streamIds keeps the last stream id per sample so
 * that stopByType can pause it. release drops all state at once, so the next playByType or playBgm
 * starts from scratch.
 */
package com.example.config.base

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Build
import com.example.config.ActivityViewManager
import com.example.config.ThreadUtils
import com.example.config.R
import app.constants.SoundEffects

class SlotSoundManager private constructor() {
    private var soundPool: SoundPool? = null
    private var bgmPlayer: MediaPlayer? = null
    private val soundIds: HashMap<Int, Int> = HashMap()
    private val streamIds: HashMap<Int, Int> = HashMap()

    fun loadSounds(context: Context) {
        // API 22 and up gets a four-stream media pool; older devices get a single-stream pool on
        // the system stream.
        soundPool = if (Build.VERSION.SDK_INT > 21) {
            val w = SoundPool.Builder()
            val attrs = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            w.setMaxStreams(4).setAudioAttributes(attrs).build()
        } else {
            SoundPool(1, AudioManager.STREAM_SYSTEM, 0)
        }

        // load returns sample ids at once but decodes in the background, so a sample played right
        // away may not sound yet.
        soundPool?.let { pool ->
            soundIds[1] = pool.load(context, R.raw.tiger_roll, 1)
            soundIds[2] = pool.load(context, R.raw.tiger_free_spin, 1)
            soundIds[3] = pool.load(context, R.raw.tiger_get_coins, 1)
            soundIds[4] = pool.load(context, R.raw.tiger_normal_win, 1)
            soundIds[5] = pool.load(context, R.raw.tiger_big_win, 1)
            soundIds[6] = pool.load(context, R.raw.tiger_jackpot, 1)

        }
    }

    fun playBgm(context: Context?) {
        if (context == null) return
        // The player is created once and reused, so start after pauseBgm resumes the loop; if
        // MediaPlayer.create returns null, the next call tries again.
        if (bgmPlayer == null) {
            bgmPlayer = MediaPlayer.create(context, R.raw.tiger_bgm)
            bgmPlayer?.isLooping = true
        }
        bgmPlayer?.start()
    }

    fun playByType(type: String) {
        // Only the call that built the pool has fresh set to true; its sound is deferred to the
        // load listener, while later calls play at once.
        val fresh = soundPool == null
        if (fresh) loadSounds(ActivityViewManager.getAppContext())
        val ids = soundIds

        when (type) {
            SoundEffects.roll() -> playAndTrack(ids[1], 0, fresh)
            SoundEffects.freeSpin() -> playAndTrack(ids[2], 0, fresh)
            SoundEffects.getCoins() -> playAndTrack(ids[3], 0, fresh)
            SoundEffects.normalWin() -> playAndTrack(ids[4], 0, fresh)
            SoundEffects.bigWin() -> playAndTrack(ids[5], 0, fresh)
            SoundEffects.jackpot() -> playAndTrack(ids[6], 0, fresh)
        }
    }

    private fun playAndTrack(soundIdNullable: Int?, loop: Int, fresh: Boolean = false) {
        soundIdNullable?.let { soundId ->
            if (fresh) {
                // A pool just loaded plays nothing yet: the sound starts once its sample is loaded.
                soundPool?.setOnLoadCompleteListener { _, sampleId, status ->
                    if (sampleId == soundId && status == 0) playAndTrack(soundId, loop)
                }
                return
            }
            // play returns 0 when the sample can't play, for example while it is still loading;
            // that result is not recorded, so streamIds keeps whatever stream id it held before.
            val playId = soundPool?.play(soundId, 1f, 1f, 0, loop, 1f)
            if (playId != null && playId != 0) {
                streamIds[soundId] = playId
            }
        }
    }

    fun pauseBgm() {
        bgmPlayer?.pause()
    }

    fun pauseAll() {
        pauseBgm()
        soundPool?.autoPause()
    }

    // Pause the stream last started for a sound id
    fun pauseStream(soundIdNullable: Int?) {
        soundIdNullable?.let { id ->
            streamIds[id]?.let { stream ->
                soundPool?.pause(stream)
            }
        }
    }

    // Pause by sound effect type string (same keys as playByType)
    fun stopByType(type: String) {
        // Unknown type strings match no branch and do nothing. Pausing keeps the stream resumable,
        // and pauseStream finds nothing for a sound never played.
        val ids = soundIds
        when (type) {
            SoundEffects.roll() -> pauseStream(ids[1])
            SoundEffects.freeSpin() -> pauseStream(ids[2])
            SoundEffects.getCoins() -> pauseStream(ids[3])
            SoundEffects.normalWin() -> pauseStream(ids[4])
            SoundEffects.bigWin() -> pauseStream(ids[5])
            SoundEffects.jackpot() -> pauseStream(ids[6])
        }
    }

    fun release() {
        val oldPool = soundPool
        val oldPlayer = bgmPlayer
        soundPool = null
        bgmPlayer = null
        soundIds.clear()
        streamIds.clear()
        // Maps and fields are cleared at once; the old pool and player are released later on
        // ThreadUtils, while playByType reloads the pool and playBgm creates a new player.
        ThreadUtils.execute {
            oldPool?.release()
            oldPlayer?.release()
        }
    }

    companion object {
        /**
         * Created eagerly with the class, so every caller shares one pool and one player.
         */
        private val instance = SlotSoundManager()

        /** Obtain this singleton instance.  */
        fun getInstance(): SlotSoundManager {
            return instance
        }
    }
}
