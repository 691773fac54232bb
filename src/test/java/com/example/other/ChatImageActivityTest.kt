package com.example.other

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import backend.TestBackend
import com.example.config.model.Girl
import com.github.chrisbanes.photoview.PhotoView
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.model.ChatItem
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testutil.tap

@RunWith(RobolectricTestRunner::class)
class ChatImageActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Before
    fun initApp() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun withoutAMessageTheViewerCloses() {
        val activity = Robolectric.buildActivity(ChatImageActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLockedVideoPlaysItsPreviewThenAsksForTheUnlock() {
        CommonConfig.getInstance().nextRefresh = 3000
        val msg = ChatItem().apply { msgType = "video"; content = """{"type":"video","playUrl":"clip.mp4","locked":true,"coins":40}""" }
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(ChatImageActivity::class.java, Intent(app, ChatImageActivity::class.java).putExtra("data", msg)).setup()

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertFalse(shadowOf(app).latestPopupWindow?.isShowing == true)
        // Three seconds in, the preview is over: playback pauses and the unlock is offered.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(shadowOf(app).latestPopupWindow?.isShowing == true)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aChatPictureFillsTheScreenAndDownloadAsksForVip() {
        backend.signUp("+15550007013")
        // As ChatFragment.showImageDetail opens a picture of the chat, one the server serves.
        val url = backend.server.baseUrl + "media/chat/photo1.jpg"
        val msg = ChatItem().apply { msgType = "image"; content = """{"type":"image","imageUrl":"$url"}""" }
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ChatImageActivity::class.java)
            .putExtra(ChatImageActivity.getSourceKey(), "chat")
            .putExtra("data", msg)
            .putExtra(ChatImageActivity.getGirlArg(), Girl("p1004", "", "Daria"))
        val activity = Robolectric.buildActivity(ChatImageActivity::class.java, intent).setup().get()
        val img = activity.findViewById<PhotoView>(R.id.img)
        backend.waitFor { img.drawable != null }
        assertNotNull(img.drawable)
        val decor = activity.window.decorView
        assertEquals(decor.width, img.width)
        assertTrue("${img.height} of ${decor.height}", img.height >= decor.height * 9 / 10)
        // The picture is drawn across the screen, not as a dot in its corner: the middle and both
        // sides at mid height show it, not the black page.
        val shot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(shot))
        for (x in listOf(2, decor.width / 2, decor.width - 3)) {
            assertTrue("pixel at $x", shot.getPixel(x, decor.height / 2) != Color.BLACK)
        }

        // Saving a picture is for VIP: without it, Download offers VIP.
        assertFalse(shadowOf(app).latestPopupWindow?.isShowing == true)
        tap(activity.findViewById(R.id.iv_download))
        assertTrue(shadowOf(app).latestPopupWindow?.isShowing == true)
    }
}
