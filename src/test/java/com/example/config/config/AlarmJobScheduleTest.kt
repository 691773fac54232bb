package com.example.config.config

import android.app.Application
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class AlarmJobScheduleTest {

    @Test
    fun eachRunSchedulesTheNextUnderOneJobIdBetweenFiveAndTenSeconds() {
        val service = Robolectric.setupService(AlarmJobSchedule::class.java)
        assertTrue(service.onStartJob(params()))
        assertTrue(service.onStartJob(params()))

        val scheduler = service.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val jobs = scheduler.allPendingJobs
        assertEquals(1, jobs.size)
        assertEquals(123, jobs[0].id)
        assertEquals(5000L, jobs[0].minLatencyMillis)
        assertEquals(10000L, jobs[0].maxExecutionDelayMillis)
        assertFalse(jobs[0].isPersisted)
        assertFalse(service.onStopJob(params()))
    }

    // JobParameters has no public constructor; the service reads nothing from it.
    private fun params(): JobParameters {
        val field = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        return (field.get(null) as sun.misc.Unsafe).allocateInstance(JobParameters::class.java) as JobParameters
    }
}
