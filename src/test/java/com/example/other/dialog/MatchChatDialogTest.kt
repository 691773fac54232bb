package com.example.other.dialog

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.TestBackend
import com.example.config.model.Girl
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MatchChatDialogTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun messageOpensTheChatWithTheMatch() {
        backend.signUp("+15550007006")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // As ShowMatchDialogTask shows it.
        val dialog = MatchChatDialog.newInstance(Girl("p1004", "Daria").apply { udid = "p1004" })
        dialog.show(host.supportFragmentManager)
        ShadowLooper.idleMainLooper()

        val view = dialog.requireView()
        assertEquals("Mach chat layout tv5 Daria", view.findViewById<TextView>(R.id.desc).text.toString())
        view.findViewById<LinearLayout>(R.id.message_layout).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, started.component?.className)
        assertEquals("p1004", started.getStringExtra(ChatDetailActivity.param1Key))
    }
}
