package app.screencapture

import android.app.Application
import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class ScreenCaptureUtilsTest {

    @Test
    fun uploadsWithinFiveSecondsOfTheLastOrWhileOneRunsAreDroppedSilently() {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val app = RuntimeEnvironment.getApplication()
        val answers = mutableListOf<String?>()

        ScreenCaptureUtils.uploading = false
        ScreenCaptureUtils.lastUploadTime = System.currentTimeMillis() - 4_000
        ScreenCaptureUtils.upload(bitmap, app) { answers.add(it) }
        assertFalse(ScreenCaptureUtils.uploading)

        ScreenCaptureUtils.lastUploadTime = System.currentTimeMillis() - 6_000
        ScreenCaptureUtils.uploading = true
        ScreenCaptureUtils.upload(bitmap, app) { answers.add(it) }
        assertTrue(ScreenCaptureUtils.uploading)
        assertEquals(emptyList<String?>(), answers)
        ScreenCaptureUtils.uploading = false
    }
}
