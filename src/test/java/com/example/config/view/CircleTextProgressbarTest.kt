package com.example.config.view

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class CircleTextProgressbarTest {

    @Test
    fun countdownReportsEachSecondDownToZeroThenStops() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = CircleTextProgressbar(activity)
        activity.setContentView(bar)
        val seen = mutableListOf<String>()
        bar.setProgressListener(7, object : CircleTextProgressbar.ProgressListener {
            override fun onProgress(tag: Int, progress: Long, text: String) {
                assertEquals(7, tag)
                seen.add("$progress/$text")
            }
        })
        bar.timeSecond = 3
        bar.start()
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS)

        assertEquals(listOf("2/2", "1/1", "0/0"), seen)
        assertEquals(0L, bar.progress)
        bar.progress = -4
        assertEquals(0L, bar.progress)
    }
}
