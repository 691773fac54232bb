package com.example.match.swipecard

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.constants.SwipeActionKeys
import backend.TestBackend
import com.example.match.R
import com.yuyakaido.android.cardstackview.CardStackView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// The manifest's App class is not in the build yet.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SwipeCardFragment2Test {
    @get:Rule
    val backend = TestBackend()

    private fun likedCount(): Int {
        val body = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl + "api/v1/match/like/list").build())
            .execute().use { it.body!!.string() }
        return Regex("\"count\":(\\d+)").find(body)!!.groupValues[1].toInt()
    }

    @Test
    fun aLeftSwipeSkipsAndARightSwipeLikes() {
        backend.signUp("+15550003333")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SwipeCardFragment2.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val stack = fragment.requireView().findViewById<CardStackView>(R.id.card_stack_view)
        // The cards load on a background thread and land on the main looper.
        backend.waitFor { stack.childCount > 0 }

        fragment.onSwipe(SwipeActionKeys.getSkip())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0, likedCount())

        fragment.onSwipe(SwipeActionKeys.getLike())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        backend.waitFor { likedCount() == 1 }
        assertEquals(1, likedCount())
    }
}
