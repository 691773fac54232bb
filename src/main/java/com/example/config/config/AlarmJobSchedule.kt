/*
 * A JobService that logs its lifecycle callbacks and, each time a job starts, schedules job 123
 * targeting this same class again, so the jobs follow one another in a chain. onStartJob builds
 * the JobInfo, hands it to the JobScheduler and returns true. onStopJob returns false, so the
 * system does not reschedule a job it stops. The only state carried between runs is the pending
 * job held by the JobScheduler.
 */
package com.example.config.config

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi

import com.example.config.Logger

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class AlarmJobSchedule : JobService() {

    companion object {

        private const val TAG = "AlarmJobSchedule"
    }


    override fun onCreate() {
        super.onCreate()
        Logger.d(TAG,  "===onCreate===")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG,  "===onDestroy===")
    }

    /**
     * Reached only when the class is started with startService rather than by the JobScheduler;
     * START_STICKY asks the system to re-create the service if it is killed.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Logger.d(TAG,  "===onStartCommand===")
        return START_STICKY
    }

    override fun onStartJob(params: JobParameters): Boolean {
        Logger.d(TAG,  "===onStartJob===")
        val scheduler: JobScheduler =
            getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Reusing id 123 makes each schedule call replace any pending job with that id instead of
        // adding one; the job becomes eligible after 5 seconds, needs some connected network, and
        // is forced to run by 10 seconds even if that condition is unmet.
        val info: JobInfo = JobInfo.Builder(123, ComponentName(this, AlarmJobSchedule::class.java))
            .setMinimumLatency(5000) //执行的最小延时
            .setOverrideDeadline(10000) //执行的最长延时
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY) //网络条件
            .setRequiresCharging(false) //是否充电
            .setRequiresDeviceIdle(false) //设备是否空闲
            .setPersisted(false)
            .setBackoffCriteria(3000, JobInfo.BACKOFF_POLICY_LINEAR) //线性重试方案
            .build()
        scheduler.schedule(info)

        // Returning true tells the system that work is still in progress, so the job stays active
        // until it is finished or stopped.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        Logger.d(TAG,  "===onStopJob===")
        return false
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        Logger.d(TAG,  "onTaskRemoved: ")
    }
}
