/*
 * Plays enter-room SVGA animations one at a time. enqueue keeps the target view weakly, holds at
 * most three waiting effects and offers a runnable. runNext takes one only when not busy, sets
 * busy and posts it to the main thread. The runnable decodes the asset, lays out the nickname and
 * loads the avatar into EffectAvatarTarget. Playback end, load failure or decode error clears busy
 * and calls runNext again, which keeps the chain moving.
 */
package com.example.config.queue

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.util.Log
import com.bumptech.glide.Glide
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue

/**
 * A utility to play some animation in a queue to make sure
 * they will not crash with each other
 */
object EffectQueue {
    /**
     * The queue is unbounded; enqueue alone enforces the limit of three.
     */
    private val lazyQueue by lazy {
        LinkedBlockingQueue<Runnable>()
    }
    val queue get() = lazyQueue

    val tag = "EffectQueue"
    /**
     * Built with the app context when the object first loads, so ActivityViewManager must already
     * have that context by then.
     */
    private val svgaParser = SVGAParser(ActivityViewManager.getAppContext())
    /**
     * True from the moment runNext takes an effect until the playback callback clears it. While
     * true, runNext takes nothing.
     */
    private var busy: Boolean = false

    // hold WeakReference to avoid memory leak
    var targetView: WeakReference<SVGAImageView?>? = null
        /**
         * Each enqueue replaces the view, so an effect queued earlier plays on whichever view was
         * passed last.
         */
        private set

    /**
     * Runnables are posted to the main looper so they touch views on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Synchronized so two callers cannot both see busy as false and start two effects.
     */
    @Synchronized
    fun runNext() {
        if (busy) {
            return
        }
        // poll returns null on an empty queue, and busy then stays false.
        queue.poll()?.let {
            busy = true
            mainHandler.post(it)
        }
    }

    /**
     * Passing null removes every pending post on this handler. A Glide load or animation already
     * running still finishes and calls runNext.
     */
    fun reset() {
        busy = false
        queue.clear()
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun setBusy(busy: Boolean) {
        this.busy = busy
    }

    /**
     * Only an explicit false for pullAllPlayer skips; null or true proceeds. The prefix is placed
     * before the nickname.
     */
    fun enqueue(effectType: EffectType, nickName: String?, avatarUrl: String?, view: SVGAImageView?, pullAllPlayer: Boolean?, prefix: String = "SuperPaidUser\t") {
        if (pullAllPlayer == false) {
            return
        }

        targetView = WeakReference(view)
        // size limitation
        if (queue.size >= 3) {
            // The playing effect has already been polled out, so at most one effect plays while
            // three wait.
            return
        }
        queue.offer {
            playEnterRoom(effectType, prefix, nickName, avatarUrl)
        }
        // An idle queue starts at once; when busy, the call returns and the playback chain picks
        // the effect up later.
        runNext()
    }

    private fun playEnterRoom(effectType: EffectType, prefix: String?, nickName: String?, avatarUrl: String?) {
        // Each effect decodes the asset again.
        svgaParser.decodeFromAssets("enter_room_animation.svga", object: SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                when (effectType) {
                    EffectType.ENTER_ROOM -> {
                        val dynamicItem = SVGADynamicEntity()
                        val nickTextPaint = TextPaint().apply {
                            color = Color.WHITE
                            flags = Paint.ANTI_ALIAS_FLAG
                            typeface = Typeface.DEFAULT_BOLD
                        }
                        val ssb = SpannableStringBuilder("$prefix$nickName" + " \nEnter the room")
                        val colorSpan = ForegroundColorSpan(Color.parseColor("#FFB200"))
                        val startIndex = 0
                        // prefix must be non-null here, or !! throws inside the parse
                        // callback.
                        val nickNameLength = nickName.toString().length
                        // The span colours the prefix and the nickname. For example, a
                        // 14-character prefix with "Ann" colours characters 0 to 17. A null
                        // nickname becomes "null" in both the text and the length, so the span
                        // still matches the text.
                        ssb.setSpan(colorSpan, startIndex, startIndex + nickNameLength + (prefix?.length!!), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        nickTextPaint.textSize = DensityUtils.dp2px(12.0f).toFloat()
                        // 1. set nick name
                        val nickNameLayout = StaticLayout(ssb, 0, ssb.length, nickTextPaint, 0,
                            Layout.Alignment.ALIGN_NORMAL, 2.0f, 0f, false)

                        // The keys "nick_name" here and "avatar" in the target must match layer
                        // names in the asset.
                        dynamicItem.setDynamicText(nickNameLayout, "nick_name")
                        // 2. set avatar
                        Glide.with(ActivityViewManager.getAppContext())
                            .asBitmap()
                            .load(avatarUrl.toString())
                            .dontAnimate()
                            .into(EffectAvatarTarget(dynamicItem, videoItem))

                    }
                }
            }

            override fun onError() {
                // Decode failure logs, clears busy and moves on to the next effect.
                Log.e(tag, "onError")
                setBusy(false)
                runNext()
            }
        })
    }

    enum class EffectType {
        ENTER_ROOM
    }
}
