/*
 * Keeps a job running on a short repeating cycle. Each time the system runs this JobService, it
 * schedules job id 123 for itself again and shows a toast. The new job has no charging, idle or
 * persistence requirement. Nothing else needs to be called first: once one job with this component
 * exists, every run sets up the next.
 */
package lover.heart.date.sweet.sweetdate.hack

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import app.push.NotificationHelper
import com.example.config.Logger

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class AlarmJobSchedule: JobService() {

    companion object{
        private const val TAG = "AlarmJobSchedule"
    }


    override fun onCreate() {
        super.onCreate()
        Logger.d(TAG, "===onCreate===")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "===onDestroy===")
    }

    /**
     * START_STICKY only applies if the service is also started with startService. It asks the
     * system to recreate the service after the process is killed.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Logger.d(TAG, "===onStartCommand===")
        return START_STICKY
    }

    override fun onStartJob(params: JobParameters): Boolean {
        Logger.d(TAG, "===onStartJob===")
        val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Scheduling under a fixed id replaces any pending job with id 123, so at most one
        // follow-up is queued. For example, a run at time t queues the next run for no earlier
        // than t+5s and no later than t+10s.
        jobScheduler.schedule(
            JobInfo.Builder(123,ComponentName(this, AlarmJobSchedule::class.java))
                .setMinimumLatency(5000)
                .setOverrideDeadline(10000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setRequiresCharging(false)
                .setRequiresDeviceIdle(false)
                .setPersisted(false)
                .setBackoffCriteria(3000, JobInfo.BACKOFF_POLICY_LINEAR)
                .build()
        )
        NotificationHelper.toast("Alarm JobSchedule start")
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        Logger.d(TAG, "===onStopJob===")
        // Returning false asks the system not to reschedule a job that was stopped early. A
        // follow-up exists only if onStartJob already reached its schedule call.
        return false
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Logger.d(TAG, "onTaskRemoved: ")
    }

}
