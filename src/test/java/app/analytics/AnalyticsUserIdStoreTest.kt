package app.analytics

import android.app.Application
import android.preference.PreferenceManager
import com.facebook.FacebookSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class AnalyticsUserIdStoreTest {

    @Test
    fun storedUserIdIsReadOnceAndLaterChangesAreNotSeen() {
        val app = RuntimeEnvironment.getApplication()
        FacebookSdk.setApplicationId("1234567890")
        FacebookSdk.setClientToken("test-token")
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(app)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString(KEY, "user-1").commit()

        UserIdLoader.run()
        assertEquals("user-1", AnalyticsUserIdStore.getUserId())

        prefs.edit().putString(KEY, "user-2").commit()
        assertEquals("user-1", AnalyticsUserIdStore.getUserId())
    }

    private companion object {
        const val KEY = "com.facebook.appevents.AnalyticsUserIDStore.userID"
    }
}
