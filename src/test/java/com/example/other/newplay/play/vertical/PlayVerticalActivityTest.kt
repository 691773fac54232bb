package com.example.other.newplay.play.vertical

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.play.PlayVideoNewActivity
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
import org.robolectric.shadows.ShadowLooper
import testutil.tap
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlayVerticalActivityTest {
    @get:Rule
    val backend = TestBackend()

    /** Opens the player as RecommendBaseFragment does for the card tapped at [position] of [ids]. */
    private fun open(ids: List<String>, position: Int): PlayVerticalActivity {
        backend.signUp("+15550007005")
        val girls = ids.mapTo(ArrayList()) { Girl(it, "G$it").apply {
            udid = it; authorId = it
            resourceList = listOf(Video(id = 1, type = "video").apply { playUrlList = arrayListOf(backend.server.baseUrl + "media/video/1.mp4") })
        } }
        // The bundle RecommendBaseFragment sends for a tapped card.
        val bundle = Bundle().apply {
            putSerializable(PlayVerticalFragment.getGirlListKey(), girls)
            putSerializable(PlayVerticalFragment.getCurrentGirlKey(), girls[position])
            putInt(PlayVerticalFragment.getCurrentPosKey(), position)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayVerticalActivity::class.java).putExtras(bundle)
        val activity = Robolectric.buildActivity(PlayVerticalActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.video_list)
        backend.waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return activity
    }

    private fun PlayVerticalActivity.card(position: Int) =
        findViewById<RecyclerView>(R.id.video_list).findViewHolderForAdapterPosition(position) as PlayVerticalViewHolder

    private fun PlayVerticalActivity.page() =
        (findViewById<RecyclerView>(R.id.video_list).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

    @Test
    fun thePlayerPagesThroughTheLoadedCardsFromTheTappedOne() {
        val activity = open(listOf("p1004", "p1005"), 1)
        assertEquals(1, activity.page())
        val row = activity.card(1)
        assertEquals("Gp1005", row.author.text.toString())

        // The tapped card's video starts; once it is ready, its player takes the cover away.
        val cover = row.gsyVideoPlayer.findViewById<View>(R.id.thumb)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.INVISIBLE, cover.visibility)
    }

    @Test
    fun nextAndTheArrowTurnToTheFollowingCard() {
        val activity = open(listOf("p1004", "p1005", "p1006"), 0)
        tap(activity.findViewById(R.id.next))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, activity.page())
        tap(activity.findViewById(R.id.scale_down))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(2, activity.page())
    }

    @Test
    fun theCardOpensTheChatAndTheCall() {
        val activity = open(listOf("p1004", "p1005"), 1)
        val card = activity.card(1)
        tap(card.to_chat)
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, chat.component?.className)
        // The call button at the bottom, under the rating beside the name.
        tap(card.to_video)
        assertEquals(PlayVideoNewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theGiftButtonOpensTheGiftPanel() {
        val activity = open(listOf("p1004", "p1005"), 1)
        tap(activity.card(1).send_gift)
        val popup = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow }
        backend.waitFor { popup()?.isShowing == true }
        assertTrue(popup()!!.contentView.findViewById<View>(R.id.gift_list).isShown)
    }

    @Test
    fun backClosesThePlayer() {
        val activity = open(listOf("p1004", "p1005"), 1)
        // The screen's own back, not the one inside each card's player.
        val screen = activity.findViewById<RecyclerView>(R.id.video_list).parent as ViewGroup
        tap((0 until screen.childCount).map(screen::getChildAt).first { it.id == R.id.back })
        assertTrue(activity.isFinishing)
    }
}
