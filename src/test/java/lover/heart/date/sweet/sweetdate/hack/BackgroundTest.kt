package lover.heart.date.sweet.sweetdate.hack

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import backend.TestBackend
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's background entries, run under the App as Android delivers to them. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    @get:Rule
    val backend = TestBackend()

    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun aPushToASignedOutUserBecomesANotification() {
        val push = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra("uri", "sweetdate://chat?authorId=p1004").putExtra("title", "Daria").putExtra("desc", "Hi there")
        Robolectric.buildService(MyFirebaseMessagingService::class.java, push).create().startCommand(0, 1)
        val posted = notifications.allNotifications.single()
        assertEquals("Daria", posted.extras.getString("android.title"))
        assertEquals("Hi there", posted.extras.getString("android.text"))
    }

    @Test
    fun aPushWhosePictureIsGoneStillBecomesANotification() {
        val push = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra("uri", "sweetdate://chat?authorId=p1004").putExtra("title", "Daria").putExtra("desc", "Hi there")
            .putExtra("image", backend.server.baseUrl + "gone.png")
        Robolectric.buildService(MyFirebaseMessagingService::class.java, push).create().startCommand(0, 1)
        backend.waitFor { notifications.size() > 0 }
        assertEquals("Daria", notifications.allNotifications.single().extras.getString("android.title"))
    }

    @Test
    fun bootSchedulesTheDailyAlarmThatPostsTheReminder() {
        BootBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm
        assertNotNull(alarm)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm!!.interval)
        // The alarm, when it fires, reaches AlarmReceiver, which posts the reminder.
        AlarmReceiver().onReceive(app, shadowOf(alarm!!.operation).savedIntent)
        assertEquals(1, notifications.size())
    }

    @Test
    fun theAlarmTheAlarmServiceSetsPostsTheReminderWhenItFires() {
        Robolectric.buildService(AlarmService::class.java).create().startCommand(0, 1)
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm
        assertNotNull(alarm)
        val shown = notifications.size()
        AlarmReceiver().onReceive(app, shadowOf(alarm!!.operation).savedIntent)
        assertEquals(shown + 1, notifications.size())
    }

    @Test
    fun theAlarmServicesGoForegroundWithAnIconAndTakeARestartWithNoIntent() {
        fun check(service: Service) {
            assertNotNull(shadowOf(service).lastForegroundNotification?.smallIcon)
            // Android restarts a sticky service that its process lost with a null intent.
            service.onStartCommand(null, 0, 2)
        }
        check(Robolectric.buildService(com.example.config.config.AlarmService::class.java).create().get())
        check(Robolectric.buildService(AlarmService::class.java).create().get())
    }

    @Test
    fun theConfigAlarmStartsTheAlarmService() {
        com.example.config.config.AlarmReceiver().onReceive(app, Intent())
        assertEquals(com.example.config.config.AlarmService::class.java.name,
            shadowOf(app).nextStartedService.component!!.className)
    }
}
