package com.example.config

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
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

    /** A span of ms as mm:ss, or HH:mm:ss from an hour on. */
    @JvmStatic
    fun formatMillis(millis: Long): String {
        if (millis >= HOUR) return formatCountdown(millis)
        val total = millis.coerceAtLeast(0L) / 1000
        return String.format(Locale.US, "%02d:%02d", total / 60, total % 60)
    }
    @JvmStatic fun formatSeconds(seconds: Long): String = formatMillis(seconds * 1000)

    /** Seconds the running match search has lasted, as the match screen's timer last set them. */
    var matchTime = 0
        private set

    @JvmStatic fun updateMatchTime(seconds: Int) { matchTime = seconds }

    /** A time since 1970 as yyyy-MM-dd HH:mm, or a span of time as a countdown. */
    @JvmStatic
    fun formatTime(millis: Long): String =
        if (millis >= EPOCH_FLOOR) formatDateTime(millis) else formatCountdown(millis)

    @JvmStatic fun formatDateTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
    @JvmStatic fun formatDate(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))

    /** The date pattern to use: the app uses the given one as it is. */
    @JvmStatic fun resolvePattern(pattern: String): String = pattern
    @JvmStatic fun toPattern(pattern: String): String = pattern

    @JvmStatic fun hourMillis(): Long = HOUR

    /** Whether both times fall on the same calendar day in the zone. */
    @JvmStatic
    fun isSameDay(first: Long, second: Long, zone: TimeZone = TimeZone.getDefault()): Boolean {
        val a = Calendar.getInstance(zone).apply { timeInMillis = first }
        val b = Calendar.getInstance(zone).apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /** Whether today is a later day than the given time's. */
    @JvmStatic fun isNewDay(lastTime: Long): Boolean = !isSameDay(lastTime, System.currentTimeMillis())

    /** Least time between two SMS sends to a user; the same as TimeConstants.smsRemindInterval. */
    @JvmStatic fun getSmsSendInterval(): Long = TimeConstants.smsRemindInterval()

    /** Whole years since a birthday given as year-month-day (e.g. 1999-3-7); 0 if unreadable. */
    @JvmStatic
    fun calculateAge(birthday: String): Int {
        val born = parseDate(birthday) ?: return 0
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR)
        val dayOfYear = { c: Calendar -> c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH) }
        if (dayOfYear(now) < dayOfYear(born)) age--
        return maxOf(age, 0)
    }

    @JvmStatic fun isAdult(birthday: String): Boolean = calculateAge(birthday) >= 18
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

        /** When the running spin wait ends (ms since 1970), or -1 when none is running. */
        @Volatile var waitEnd: Long = -1L
        @JvmStatic fun getCountdownEnd(): Long =
            waitEnd.takeIf { it > System.currentTimeMillis() } ?: -1L
    }

    /** A date as year-month-day (as the birthday picker writes it), or null when it is not one. */
    private fun parseDate(date: String): Calendar? {
        val parts = date.trim().split("-").map { it.trim().toIntOrNull() ?: return null }
        if (parts.size != 3) return null
        return Calendar.getInstance().apply {
            clear()
            set(parts[0], parts[1] - 1, parts[2])
        }
    }

    /** True once the given year-month-day has come; a text that is no date counts as expired. */
    @JvmStatic
    fun isExpired(date: String): Boolean {
        val day = parseDate(date) ?: return true
        return day.timeInMillis <= System.currentTimeMillis()
    }
}
