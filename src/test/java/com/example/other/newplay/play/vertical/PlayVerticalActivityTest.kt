package com.example.other.newplay.play.vertical

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.other.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PlayVerticalActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun thePlayerPagesThroughTheLoadedCardsFromTheTappedOne() {
        backend.signUp("+15550007005")
        val girls = arrayListOf("p1004", "p1005").mapTo(ArrayList()) { Girl(it, "G$it").apply {
            udid = it; authorId = it
            resourceList = listOf(Video(id = 1, type = "video").apply { playUrlList = arrayListOf(backend.server.baseUrl + "media/video/1.mp4") })
        } }
        // The bundle RecommendBaseFragment sends for a tapped card.
        val bundle = Bundle().apply {
            putSerializable(PlayVerticalFragment.getGirlListKey(), girls)
            putSerializable(PlayVerticalFragment.getCurrentGirlKey(), girls[1])
            putInt(PlayVerticalFragment.getCurrentPosKey(), 1)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayVerticalActivity::class.java).putExtras(bundle)
        val activity = Robolectric.buildActivity(PlayVerticalActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.video_list)
        backend.waitFor { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(1, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        val row = list.findViewHolderForAdapterPosition(1) as PlayVerticalViewHolder
        assertEquals("Gp1005", row.author.text.toString())

        // The tapped card's video starts; once it is ready, its player takes the cover away.
        val cover = row.gsyVideoPlayer.findViewById<View>(R.id.thumb)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.INVISIBLE, cover.visibility)
    }
}
