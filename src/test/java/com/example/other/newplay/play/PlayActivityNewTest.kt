package com.example.other.newplay.play

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.constants.LevelTiers
import app.constants.VipFeatureKeys
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.dialog.ReportDialog
import com.example.config.dialog.gift.GiftPanTabDialog
import com.example.config.model.Girl
import com.example.config.model.PlayVideos
import com.example.config.model.Video
import com.example.other.R
import com.example.other.play.PlayVideoNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlayActivityNewTest {
    @get:Rule
    val backend = TestBackend()

    private fun open(fromMeetShow: Boolean = false, position: Int = 0): PlayActivityNew {
        val media = { kind: String, id: Int -> backend.server.baseUrl + "media/$kind/$id.png" }
        // A picture and a video, as the backend stand-in lists a profile's media.
        val videos = listOf(
            Video(id = 1, type = "picture", cover = media("cover", 1)).apply { coverList = arrayListOf(media("cover", 1)) },
            Video(id = 2, type = "video", cover = media("cover", 2), playUrl = backend.server.baseUrl + "media/video/2.mp4").apply {
                coverList = arrayListOf(media("cover", 2)); playUrlList = arrayListOf(backend.server.baseUrl + "media/video/2.mp4")
            })
        // The bundle AuthorFragment.navigatePlayVideo sends.
        val bundle = Bundle().apply {
            putSerializable(PlayFragmentNew.argList(), PlayVideos(videos))
            putSerializable(PlayFragmentNew.argData(), Girl("p1004", "Daria").apply { udid = "p1004"; authorId = "p1004" })
            putBoolean(PlayFragmentNew.argLocked(), false)
            putInt(PlayFragmentNew.argPosition(), position)
            // The meet show's cards (ShowAdapter) send no author id or type.
            if (!fromMeetShow) {
                putString(PlayFragmentNew.argAuthorId(), "p1004")
                putString(PlayFragmentNew.argAuthorType(), "chatGirl")
            }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayActivityNew::class.java).putExtras(bundle)
        return Robolectric.buildActivity(PlayActivityNew::class.java, intent).setup().get()
    }

    @Test
    fun theTappedPictureFillsThePageAndItsControlsAnswer() {
        backend.signUp("+15550007003")
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        assertEquals(2, list.adapter?.itemCount)
        val screen = activity.findViewById<View>(android.R.id.content)
        val page = list.findViewHolderForAdapterPosition(0) as PlayNewHolder
        backend.waitFor { page.thumb.drawable != null }
        assertEquals(screen.width, page.itemView.width)
        assertEquals(screen.height, page.itemView.height)
        assertEquals(screen.width, page.thumb.width)
        assertTrue("the picture loads", page.thumb.drawable != null)

        tap(activity.findViewById(R.id.iv_report))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("ReportDialog") is ReportDialog)
        activity.supportFragmentManager.findFragmentByTag("ReportDialog").let { (it as ReportDialog).dismissNow() }

        tap(activity.findViewById(R.id.iv_gift_box))
        assertTrue(activity.supportFragmentManager.fragments.any { it is GiftPanTabDialog && it.isAdded })
        activity.supportFragmentManager.fragments.filterIsInstance<GiftPanTabDialog>().forEach { it.dismissNow() }

        // Download, without VIP, offers VIP first.
        tap(activity.findViewById(R.id.iv_download))
        val hint = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(hint?.isShowing == true)
        hint.dismiss()

        tap(activity.findViewById(R.id.tv_video_call))
        assertEquals(PlayVideoNewActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)

        tap(activity.findViewById(R.id.iv_back))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fromTheMeetShowTheVideoCallAndReportAreForHer() {
        backend.signUp("+15550007004")
        val activity = open(fromMeetShow = true)
        tap(activity.findViewById(R.id.tv_video_call))
        assertEquals("p1004", shadowOf(activity).nextStartedActivity?.getStringExtra(PlayVideoNewActivity.argAuthorId()))
        tap(activity.findViewById(R.id.iv_report))
        val report = activity.supportFragmentManager.findFragmentByTag("ReportDialog") as ReportDialog
        assertEquals("p1004", report.udid)
    }

    @After
    fun endTheVip() {
        CommonConfig.instance.updateVipExpireTime(0)
        CommonConfig.instance.setPendingTags(arrayListOf())
        CommonConfig.instance.vipLevel = ""
    }

    @Test
    fun aVipDownloadsTheVideoToTheGallery() {
        backend.signUp("+15550007005")
        val activity = open(position = 1)
        // A bronze VIP for a day, whose privileges include downloads.
        CommonConfig.instance.vipLevel = LevelTiers.bronze
        CommonConfig.instance.updateVipExpireTime(System.currentTimeMillis() + 86_400_000)
        CommonConfig.instance.setPendingTags(arrayListOf(VipFeatureKeys.downloadMedia))
        tap(activity.findViewById(R.id.iv_download))
        val saved = { shadowOf(activity.contentResolver).insertStatements.any { it.uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI } }
        backend.waitFor(saved)
        assertTrue("the video goes into the gallery", saved())
    }
}
