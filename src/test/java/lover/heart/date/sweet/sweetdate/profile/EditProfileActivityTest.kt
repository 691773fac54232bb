package lover.heart.date.sweet.sweetdate.profile

import android.view.View
import android.widget.EditText
import backend.TestBackend
import lover.heart.date.sweet.sweetdate.R
import okhttp3.OkHttpClient
import okhttp3.Request
import android.content.Intent
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EditProfileActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun savingANewNameSendsItAndHandsItBack() {
        backend.signUp("+15550004444")
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        backend.waitFor { activity.findViewById<View>(R.id.et_nickname) != null }
        activity.findViewById<EditText>(R.id.et_nickname).setText("Mira")
        tap(activity.findViewById(R.id.save))
        backend.waitFor { activity.isFinishing }
        assertEquals(1111, shadowOf(activity).resultCode)
        assertEquals("Mira", shadowOf(activity).resultIntent.getStringExtra("nickname"))
        val me = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/chatAccount/info").build())
            .execute().use { it.body!!.string() }
        assertTrue(me, me.contains("\"Mira\""))
    }

    @Test
    fun tappingTheAvatarOpensThePhotoPicker() {
        backend.signUp("+15550004445")
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        backend.waitFor { activity.findViewById<View>(R.id.avatar_layout) != null }
        tap(activity.findViewById(R.id.avatar_layout))
        // The fragment's picker launcher starts the system's image picker for one image.
        val picker = shadowOf(activity).nextStartedActivity
        assertNotNull("no picker started", picker)
        assertTrue(picker.toString(), picker.action in setOf(MediaStore.ACTION_PICK_IMAGES, Intent.ACTION_PICK, Intent.ACTION_OPEN_DOCUMENT))
    }
}
