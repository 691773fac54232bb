package com.example.other.dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.TestBackend
import com.example.config.model.Girl
import com.example.other.R
import com.example.other.play.PlayVideoNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MatchCallDialogTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theCallNamesTheMatchAndAcceptOpensTheCall() {
        backend.signUp("+15550007004")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val girl = Girl("p1004", "Daria").apply { udid = "p1004" }
        // As ShowMatchDialogTask shows it.
        val dialog = MatchCallDialog.newInstance(girl)
        dialog.show(host.supportFragmentManager)
        ShadowLooper.idleMainLooper()

        val view = dialog.requireView()
        assertTrue(view.findViewById<TextView>(R.id.desc).text.contains("Daria"))
        view.findViewById<ImageView>(R.id.accept).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(PlayVideoNewActivity::class.java.name, started.component?.className)
        assertEquals("p1004", (started.getSerializableExtra(PlayVideoNewActivity.argData) as Girl).udid)
    }
}
