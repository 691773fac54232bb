package com.example.config

import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale

class TimeFormatterTest {

    /** A span (an offer's countdown, a connection's ms) reads as a clock; a time since 1970 (the free calls' return) as that time. */
    @Test
    fun aDurationIsASpanOrTheTimeItEndsAt() {
        assertEquals("01:01:05", TimeFormatter.formatTime(3_665_000))
        assertEquals("00:00:00", TimeFormatter.formatTime(-5_000))
        val back = 1_797_000_000_000L
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(back), TimeFormatter.formatTime(back))
    }
}
