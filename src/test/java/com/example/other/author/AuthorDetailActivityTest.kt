package com.example.other.author

import android.app.Application
import android.content.Intent
import android.widget.TextView
import backend.TestBackend
import com.example.other.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthorDetailActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theProfileOpenedFromAListShowsTheAuthorTheServerHolds() {
        backend.signUp("+15550004444")
        // As the lists open a profile: author id, udid and type in the extras.
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthorDetailActivity::class.java)
            .putExtra(AuthorFragment.ARG_AUTHOR_ID, "p1004")
            .putExtra(AuthorFragment.ARG_AUTHOR_UDID, "p1004")
            .putExtra(AuthorFragment.ARG_AUTHOR_TYPE, "chatGirl")
        val activity = Robolectric.buildActivity(AuthorDetailActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.girl_name)
        backend.waitFor { !name.text.isNullOrEmpty() }
        assertEquals("Daria", name.text.toString())
    }
}
