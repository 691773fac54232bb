package com.example.other.liveroom

import android.Manifest
import android.view.View
import android.widget.TextView
import backend.TestBackend
import com.example.config.model.Girl
import com.example.other.R
import helper.GirlActionHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NewVideoLiveChatActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theMikeInALiveRoomOpensAVideoChatWithItsHost() {
        backend.signUp("+15550007777")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
        GirlActionHelper.openGirlLive(Girl("p1002", "", "Bianca"), app, "test")
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        backend.waitFor { room.findViewById<TextView>(R.id.author).text.toString() == "Bianca" }
        tap(room.findViewById(R.id.mike_iv))
        val intent = shadowOf(room).nextStartedActivity
        assertEquals(NewVideoLiveChatActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(NewVideoLiveChatActivity::class.java, intent).setup()
        val chat = controller.get()
        assertEquals("Bianca", chat.findViewById<TextView>(R.id.video_chat_name).text.toString())
        chat.findViewById<View>(R.id.video_chat_close).performClick()
        assertTrue(chat.isFinishing)
        controller.destroy()
    }
}
