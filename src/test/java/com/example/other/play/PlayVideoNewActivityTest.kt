package com.example.other.play

import android.content.Intent
import android.view.View
import backend.TestBackend
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.CommonConfig
import com.example.config.model.Girl
import com.example.other.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PlayVideoNewActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theCallVideoPlaysAndItsEndClosesTheCall() {
        backend.signUp("+15550003333")
        val girl = Girl("p1004", "Daria").apply {
            udid = "p1004"
            videoCallUrl = backend.server.baseUrl + "media/video/2.mp4"
        }
        // The intent GirlActionHelper.openCall sends.
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayVideoNewActivity::class.java)
            .putExtra(PlayVideoNewActivity.ARG_DATA, girl)
            .putExtra(PlayVideoNewActivity.ARG_VIDEO, -1)
            .putExtra(PlayVideoNewActivity.ARG_AUTHOR_TYPE, "mock")
            .putExtra(PlayVideoNewActivity.ARG_AUTHOR_ID, "p1004")
            .putExtra(PlayVideoNewActivity.ARG_AUTHOR_UDID, "p1004")
            .putExtra(PlayVideoNewActivity.ARG_AUTHOR_SOURCE_CHANNEL, "test")
            .putExtra(PlayVideoNewActivity.ARG_CARD_ID, -1)
        val activity = Robolectric.buildActivity(PlayVideoNewActivity::class.java, intent).setup().get()
        val player = activity.findViewById<NoLoadWithDoubleUrlVideo>(R.id.player)

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(girl.videoCallUrl, player.playUrlList[0])
        assertEquals("p1004", CommonConfig.instance.sessionName)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.play_layout).visibility)

        // The stand-in's clip runs 10 s; its end closes the call.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
    }
}
