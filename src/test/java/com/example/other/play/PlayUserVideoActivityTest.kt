package com.example.other.play

import android.content.Intent
import android.view.View
import com.example.config.ActivityViewManager
import com.example.config.model.Video
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.example.other.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import backend.TestBackend
import com.github.chrisbanes.photoview.PhotoView
import org.junit.Assert.assertTrue
import org.junit.Rule
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlayUserVideoActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.appContext = RuntimeEnvironment.getApplication()
    }

    private fun open(video: Video) = Robolectric.buildActivity(
        PlayUserVideoActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PlayUserVideoActivity::class.java)
            .putExtra(PlayUserVideoActivity.DATA_ARG, video)
    ).setup().get()

    @Test
    fun aGirlsPictureIsShownWithItsDownloadButtonAndNoPlayer() {
        val activity = open(Video(type = "picture").apply { userType = "chatGirl" })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.img).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.player).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.close_iv).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_download).visibility)
    }

    @Test
    fun withoutAVideoTheScreenCloses() {
        val activity = Robolectric.buildActivity(PlayUserVideoActivity::class.java).setup().get()
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun aSquarePicturePostFillsTheScreenAndCloseFinishes() {
        backend.signUp("+15550007011")
        // What SquareDetailsFragment's banner hands on for a picture of a post.
        val activity = open(Video(cover = backend.server.baseUrl + "media/cover/1.png", type = "picture", userType = "chatGirl"))
        val img = activity.findViewById<PhotoView>(R.id.img)
        backend.waitFor { img.drawable != null }
        val screen = activity.findViewById<View>(android.R.id.content)
        assertTrue("the picture loads", img.drawable != null)
        assertEquals(screen.width, img.width)
        assertEquals(screen.height, img.height)
        // Download, without VIP, offers VIP first.
        tap(activity.findViewById(R.id.iv_download))
        val offer = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(offer?.isShowing == true)
        offer.dismiss()
        tap(activity.findViewById(R.id.close_iv))
        assertTrue(activity.isFinishing)
    }
}
