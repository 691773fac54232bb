package com.example.other.newplay.play

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.config.model.Girl
import com.example.config.model.PlayVideos
import com.example.config.model.Video
import com.example.other.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayActivityNewTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun thePlayerHoldsTheAuthorsVideos() {
        backend.signUp("+15550007003")
        val videos = (1..2).map { Video(id = it, playUrl = backend.server.baseUrl + "media/video/$it.mp4") }
        // The bundle AuthorFragment.navigatePlayVideo sends.
        val bundle = Bundle().apply {
            putSerializable(PlayFragmentNew.argList(), PlayVideos(videos))
            putSerializable(PlayFragmentNew.argData(), Girl("p1004", "Daria").apply { udid = "p1004"; authorId = "p1004" })
            putBoolean(PlayFragmentNew.argLocked(), false)
            putInt(PlayFragmentNew.argPosition(), 1)
            putString(PlayFragmentNew.argAuthorId(), "p1004")
            putString(PlayFragmentNew.argAuthorType(), "chatGirl")
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayActivityNew::class.java).putExtras(bundle)
        val activity = Robolectric.buildActivity(PlayActivityNew::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        assertEquals(2, list.adapter?.itemCount)
    }
}
