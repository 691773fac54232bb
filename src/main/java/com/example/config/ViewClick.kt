package com.example.config

import android.view.View

/** The shortest time between two clicks that both count, in ms. */
const val CLICK_INTERVAL = 600L

/**
 * Sets a click listener that ignores a click coming within [time] ms of the last one counted on
 * the same view. Every click helper below is this one under the name its callers use.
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

fun <T : View> T.onClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.singleClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.setOnClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.throttleClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.setDebouncedClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.clickWithDebounce(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.click(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.setClickListener(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.onClickDebounced(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.debounceClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.setOnDebouncedClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.clickWithDelay(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.doClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.clickWithInterval(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.setThrottledClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.onSingleClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.setSafeClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.onThrottledClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.viewClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.xsetOnClickListener(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.clickNoRepeat(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.clickThrottled(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.clickDebounced(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.clicks(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.setClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.setOnViewClickListener(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.setOnSingleClickListener(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.setOnSingleClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.setOnClickViewListener(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.setDebouncedClickListener(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.setDebounceClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.setClickAction(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.ofClick(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.clickWithTrottle(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.clickLimit(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.clickDelay(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.clickDebounce(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.clickAction(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)
fun <T : View> T.bindClickNoDouble(time: Long = CLICK_INTERVAL, block: (T) -> Unit) = clickWithTrigger(time, block)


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
