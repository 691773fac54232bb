package com.example.config.view

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveClockViewTest {
    private val clock = LiveClockView(RuntimeEnvironment.getApplication())

    @Test
    fun paidTimeRunsOutOnceAndShowsZero() {
        var finished = 0
        clock.setCountDownMills(3000) { finished++ }
        assertEquals("00:00:03", clock.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(1, finished)
        assertEquals("00:00:00", clock.text.toString())
    }

    @Test
    fun releasedClockNeverFinishes() {
        var finished = 0
        clock.setCountDownMills(3000) { finished++ }
        clock.release()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(0, finished)
    }
}
