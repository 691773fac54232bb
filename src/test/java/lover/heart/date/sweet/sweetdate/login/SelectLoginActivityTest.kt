package lover.heart.date.sweet.sweetdate.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.PrefKeys
import app.constants.StartPageKeys
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.PreferenceStore
import com.example.config.model.Girl
import com.example.config.signin.SignInDialogNew
import com.example.other.liveroom.LiveRoomActivity
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import backend.TestBackend
import helper.GirlActionHelper
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.square.SquareSendActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import testutil.assertReads
import testutil.signInWithGoogle
import testutil.tap
import java.util.concurrent.TimeUnit

/** Sign-in: the guest entry, offered to a new user coming from the terms, signs the device's user in and goes home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SelectLoginActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theGuestEntryGoesHome() {
        CommonConfig.getInstance().isLoaded = false
        CommonConfig.getInstance().userId = ""
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectLoginActivity::class.java)
            .putExtra("STARTNAME", StartPageKeys.guideStart)
        val activity = Robolectric.buildActivity(SelectLoginActivity::class.java, intent).setup().get()
        val guest = activity.findViewById<View>(R.id.guest_ll)
        assertEquals(View.VISIBLE, guest.visibility)
        assertFalse(CommonConfig.getInstance().isLogin)
        guest.performClick()
        assertTrue(CommonConfig.getInstance().isLogin)
        // The user's id is the device's udid, the one the requests carry (postInit's clientId).
        assertEquals(DeviceIdentity.deviceId, CommonConfig.getInstance().userId)
        assertEquals(HomePageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(PreferenceStore.getDefault().getBoolean(PrefKeys.homeDoneKey(), false))
    }

    @Test
    fun googleLoginAsksGooglesSignInAndARefusalLeavesTheUserOut() {
        CommonConfig.getInstance().isLoaded = false
        CommonConfig.getInstance().userId = ""
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectLoginActivity::class.java)
            .putExtra("STARTNAME", StartPageKeys.guideStart)
        val activity = Robolectric.buildActivity(SelectLoginActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.google_login).performClick()
        // With no Play services the sign-in client fails and the app falls back to Google's sign-in screen.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(activity).peekNextStartedActivityForResult() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, signIn.intent.component?.className)

        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        assertFalse(CommonConfig.getInstance().isLogin)
        assertFalse(activity.isFinishing)
    }

    private val app = RuntimeEnvironment.getApplication()
    private val rooms = mutableListOf<LiveRoomActivity>()

    /** The rooms are left as the app leaves them, and the next test starts on a new install (no user kept). */
    @After
    fun leave() {
        rooms.filter { !it.isFinishing }.forEach { it.finish() }
        shadowOf(Looper.getMainLooper()).idle()
        CommonConfig.getInstance().userId = ""
        CommonConfig.getInstance().saveSettings()
    }

    /**
     * The app from the launcher, as a new process holds it (no config, no sign-in seen), screen by screen with their
     * own timers and requests running, a finger on [taps] where a screen waits for one, to home.
     */
    private fun start(vararg taps: Int): HomePageActivity {
        CommonConfig.getInstance().setConfigData(null)
        CommonConfig.getInstance().isRecording = false
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val left = taps.toMutableList()
        while (true) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
                .setup().get()
            if (activity is HomePageActivity) return activity
            var next: Intent? = null
            backend.waitFor {
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
                next = shadowOf(app).nextStartedActivity
                next != null || activity.findViewById<View>(left.firstOrNull() ?: View.NO_ID)?.isShown == true
            }
            if (next == null) tap(activity.findViewById(left.removeAt(0)))
            intent = next ?: shadowOf(app).nextStartedActivity
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The square tab's post button, tapped: the screen it opens. */
    private fun post(home: HomePageActivity): Intent {
        val bar = home.findViewById<ViewGroup>(R.id.love_bar)
        backend.waitFor { "square" in texts(bar) }
        tap((0 until bar.childCount).map { bar.getChildAt(it) }.first { "square" in texts(it) })
        backend.waitFor { home.findViewById<View>(R.id.square_edit_image)?.isShown == true }
        tap(home.findViewById(R.id.square_edit_image))
        return shadowOf(app).nextStartedActivity
    }

    /** What the server holds for the device's user. */
    private fun mine(path: String) = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + path + "?clientId=" + DeviceIdentity.deviceId).build())
        .execute().use { JSONObject(it.body!!.string()).let { body -> body.optJSONObject("data") ?: body } }

    /** Bianca's live room, opened as the app opens a host's live; [text] typed and sent. */
    private fun say(text: String): LiveRoomActivity {
        GirlActionHelper.openGirlLive(Girl("p1002", "", "Bianca"), app, "test")
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().also { rooms += it }
        backend.waitFor { room.findViewById<TextView>(R.id.author).text.isNotEmpty() }
        room.findViewById<EditText>(R.id.input_msg).setText(text)
        tap(room.findViewById(R.id.send))
        return room
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGuestIsSentToSignInAndOnceGoogleSignsThemInTheyTalkPostAndSignEvenAfterARestart() {
        CommonConfig.getInstance().userId = ""
        PreferenceStore.getDefault().putBoolean(PrefKeys.homeDoneKey(), false)
        var home = start(R.id.agree, R.id.guest_ll)
        // A guest's message in the live room and the square's post button open the sign-in screen, with no guest entry.
        say("Hello Bianca, lovely song")
        assertEquals(SelectLoginActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        val asked = post(home)
        assertEquals(SelectLoginActivity::class.java.name, asked.component?.className)
        val login = Robolectric.buildActivity(SelectLoginActivity::class.java, asked).setup().get()
        assertEquals(View.GONE, login.findViewById<View>(R.id.guest_ll).visibility)

        // Google's page answering with no account leaves the user out.
        backend.signInWithGoogle(null, login)
        assertFalse(CommonConfig.getInstance().isRecording)
        assertFalse(mine("api/v1/chatAccount/info").has("account"))

        // With an account: the server holds it, the device carries its user, and the post button opens the compose screen at once.
        backend.signInWithGoogle(login = login)
        // The restart dialog's only control reads on its box.
        assertReads((login.supportFragmentManager.findFragmentByTag("ReStartDialog") as ReStartDialog).requireView().findViewById(R.id.btn_confirm))
        val me = mine("api/v1/chatAccount/info")
        assertTrue(me.getString("account").startsWith("google:"))
        assertEquals("Alex Green", me.getString("nickname"))
        assertEquals(SquareSendActivity::class.java.name, post(home).component?.className)

        // The new start the restart dialog asks for: the message shows in Bianca's room, the post button opens the
        // compose screen, and the day's sign-in is taken from the calendar home opens.
        home = start()
        val room = say("Hello Bianca")
        val chat = room.findViewById<RecyclerView>(R.id.chat_list).adapter as LiveRoomChatAdapter
        backend.waitFor { chat.data.any { it.textMessage?.text == "Hello Bianca" } }
        assertTrue(chat.data.any { it.textMessage?.text == "Hello Bianca" })
        // Home posted the name Google gave, not a guest name: the room and the server show Alex Green.
        assertEquals("Alex Green", chat.data.first { it.textMessage?.text == "Hello Bianca" }.senderInfo?.nickname)
        assertEquals("Alex Green", mine("api/v1/chatAccount/info").getString("nickname"))
        assertEquals(SquareSendActivity::class.java.name, post(home).component?.className)
        val calendar = { home.supportFragmentManager.fragments.filterIsInstance<SignInDialogNew>().firstOrNull()?.view }
        backend.waitFor { calendar()?.isShown == true }
        tap(calendar()!!.findViewById(R.id.dialog_btn))
        backend.waitFor { mine("api/v1/sign/signList").getString("todayStatus") == "CHECKED" }
        assertEquals("CHECKED", mine("api/v1/sign/signList").getString("todayStatus"))

        // A later start: still signed in.
        home = start()
        assertEquals(SquareSendActivity::class.java.name, post(home).component?.className)
    }
}
