package com.example.config

import android.view.View

/** The shortest time between two clicks that both count, in ms. */
const val CLICK_INTERVAL = 600L

/**
 * Sets a click listener that ignores a click coming within [time] ms of the last one counted on
 * the same view.
 */
fun <T : View> T.clickWithTrigger(time: Long = CLICK_INTERVAL, block: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        val last = getTag(R.id.click_last_time) as? Long ?: 0L
        if (now - last >= time) {
            setTag(R.id.click_last_time, now)
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}



/** The click helpers for callers that pass the view. */
object ViewClickUtils {
    @JvmStatic fun <T : View> onSingleClick(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> singleClick(view: T, time: Long = CLICK_INTERVAL, action: (T) -> Unit) = view.clickWithTrigger(time, action)
    @JvmStatic fun <T : View> setClickListener(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> setOnSingleClick(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> clickWithTrigger(view: T, time: Long = CLICK_INTERVAL, onClick: (T) -> Unit) = view.clickWithTrigger(time, onClick)
    @JvmStatic fun <T : View> setThrottledClick(view: T, time: Long = CLICK_INTERVAL, onClick: (T) -> Unit) = view.clickWithTrigger(time, onClick)
    @JvmStatic fun <T : View> clickWithDebounce(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> setOnDebouncedClick(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> click(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> setOnSingleClickListener(view: T, time: Long = CLICK_INTERVAL, clickBlock: (T) -> Unit) = view.clickWithTrigger(time, clickBlock)
    @JvmStatic fun <T : View> setOnClick(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> throttleClick(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> setDebounceClick(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> debounceClick(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> setOnDebouncedClickListener(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> clickThrottled(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> onThrottleClick(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> setDebouncedClick(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> setOnThrottledClick(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> setSafeClick(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> onClick(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> setOnIntervalClick(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> setSingleClick(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> clickWithInterval(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> setSingleClickListener(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
    @JvmStatic fun <T : View> setOnceClickListener(view: T, time: Long = CLICK_INTERVAL, block: (T) -> Unit) = view.clickWithTrigger(time, block)
}
