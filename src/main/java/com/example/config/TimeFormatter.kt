package com.example.config

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Time texts: countdowns and durations as HH:mm:ss (mm:ss under an hour for the short forms),
 * times of day as yyyy-MM-dd HH:mm, dates as yyyy-MM-dd, and the app's fixed intervals.
 */
object TimeFormatter {
    @JvmStatic val instance: TimeFormatter @JvmName("instanceValue") get() = this

    /** Values from this many ms on are times since 1970, below it spans of time. */
    private const val EPOCH_FLOOR = 100_000_000_000L
    private const val HOUR = 3_600_000L

    /** A span of ms as HH:mm:ss; negative spans count as 0. */
    @JvmStatic
    fun formatCountdown(millis: Long): String {
        val total = (millis.coerceAtLeast(0L) / 1000)
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, total / 60 % 60, total % 60)
    }
    @JvmStatic fun formatCountDown(millis: Long): String = formatCountdown(millis)
    @JvmStatic fun formatDuration(millis: Long): String = formatCountdown(millis)
    @JvmStatic fun formatRemaining(millis: Long): String = formatCountdown(millis)
    @JvmStatic fun formatRemainingTime(millis: Long): String = formatCountdown(millis)
    @JvmStatic fun formatEndsIn(millis: Long): String = formatCountdown(millis)

    /** A span of ms as mm:ss, or HH:mm:ss from an hour on. */
    @JvmStatic
    fun formatMillis(millis: Long): String {
        if (millis >= HOUR) return formatCountdown(millis)
        val total = millis.coerceAtLeast(0L) / 1000
        return String.format(Locale.US, "%02d:%02d", total / 60, total % 60)
    }
    @JvmStatic fun formatSeconds(seconds: Long): String = formatMillis(seconds * 1000)

    /** A time since 1970 as yyyy-MM-dd HH:mm, or a span of time as a countdown. */
    @JvmStatic
    fun formatTime(millis: Long): String =
        if (millis >= EPOCH_FLOOR) formatDateTime(millis) else formatCountdown(millis)
    @JvmStatic fun format(millis: Long): String = formatTime(millis)

    @JvmStatic fun formatDateTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
    @JvmStatic fun formatDate(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))
    @JvmStatic fun formatExpiredTime(millis: Long): String = formatDate(millis)

    /** The date pattern to use: the app uses the given one as it is. */
    @JvmStatic fun resolvePattern(pattern: String): String = pattern
    @JvmStatic fun toPattern(pattern: String): String = pattern

    @JvmStatic fun hourMillis(): Long = HOUR

    /** True when [millis] (a time since 1970) falls on another calendar day than now, local time. */
    @JvmStatic
    fun isNewDay(millis: Long): Boolean = formatDate(millis) != formatDate(System.currentTimeMillis())
    /** The shortest time between two "goods not found" reports. */
    @JvmStatic fun getGoodsCooldown(): Long = 60_000L
    /** The shortest time between two prompts to turn notifications on. */
    @JvmStatic fun notificationPromptInterval(): Long = 24 * HOUR
    /** How long after a purchase starts it still counts as in progress. */
    @JvmStatic fun buyingTimeout(): Long = 60_000L

    @JvmStatic val timeUnits: TimeUnits @JvmName("timeUnitsValue") get() = TimeUnits

    object TimeUnits {
        @JvmStatic fun formatTime(millis: Long): String = TimeFormatter.formatCountdown(millis)
        @JvmStatic fun formatDate(millis: Long): String = TimeFormatter.formatDate(millis)
    }
}
