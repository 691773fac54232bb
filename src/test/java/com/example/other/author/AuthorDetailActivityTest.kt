package com.example.other.author

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.dialog.gift.GiftDataFragment
import com.example.config.dialog.gift.GiftDataAdapter
import com.example.config.dialog.gift.GiftPanTabDialog
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.play.PlayVideoNewActivity
import testutil.tap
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h640dp-xhdpi")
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

        // Her Follow follows her on the server.
        tap(activity.findViewById(R.id.like))
        backend.waitFor { get("api/v1/match/like/list").contains("p1004") }
        assertTrue(get("api/v1/match/like/list").contains("p1004"))

        // Message opens the chat with her.
        tap(activity.findViewById(R.id.message))
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, chat.component?.className)
        assertEquals("p1004", chat.getStringExtra(ChatDetailActivity.param1Key))

        // Video call offers the call with her price; its call button opens the call with her.
        tap(activity.findViewById(R.id.video_call))
        val offer = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(offer.isShowing)
        tap(offer.contentView.findViewById(com.example.config.R.id.hint_ok_tv))
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(PlayVideoNewActivity::class.java.name, call?.component?.className)
    }

    @Test
    fun theProfilesMenuReportsHerAndTheServerBlocksHer() {
        backend.signUp("+15550004447")
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthorDetailActivity::class.java)
            .putExtra(AuthorFragment.ARG_AUTHOR_ID, "p1004").putExtra(AuthorFragment.ARG_AUTHOR_UDID, "p1004")
            .putExtra(AuthorFragment.ARG_AUTHOR_TYPE, "chatGirl")
        val activity = Robolectric.buildActivity(AuthorDetailActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.girl_name)
        backend.waitFor { !name.text.isNullOrEmpty() }

        tap(activity.findViewById(R.id.report))
        val menu = shadowOf(activity.application).latestPopupWindow.contentView as ViewGroup
        tap((0 until menu.childCount).map { menu.getChildAt(it) as TextView }.single { it.text == "Report" })
        val form = shadowOf(activity.application).latestPopupWindow.contentView
        tap(form.findViewById(com.example.config.R.id.fake))
        tap(form.findViewById(com.example.config.R.id.report))
        backend.waitFor { get("api/v1/chat/blocklist").contains("p1004") }
        assertTrue(get("api/v1/chat/blocklist").contains("p1004"))
    }

    @Test
    fun leavingHerSwipeProfileWhileHerVideoLoadsClosesIt() {
        backend.signUp("+15550004462")
        // As the swipe cards open a profile: her pictures and video on top.
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthorDetailActivity::class.java)
            .putExtra(AuthorFragment.ARG_AUTHOR_ID, "p1004").putExtra(AuthorFragment.ARG_AUTHOR_UDID, "p1004")
            .putExtra(AuthorFragment.ARG_AUTHOR_TYPE, "chatGirl").putExtra(AuthorFragment.IS_FROM_SWIPE, true)
        val controller = Robolectric.buildActivity(AuthorDetailActivity::class.java, intent).setup()
        val activity = controller.get()
        val pages = activity.findViewById<ViewPager2>(R.id.personal_vp)
        backend.waitFor { (pages.adapter?.itemCount ?: 0) > 1 }
        // Her video is the second page; back at once, before it has loaded.
        tap(activity.findViewById(R.id.click_right))
        assertEquals(1, pages.currentItem)
        tap(activity.findViewById(R.id.back))
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.isDestroyed)
    }

    private fun get(path: String) = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.server.baseUrl + path).build())
        .execute().use { it.body!!.string() }

    @Test
    fun aTapOnHerGiftsOpensTheGiftPanelAndTheGiftChosenThereIsPaidOnTheServer() {
        backend.signUp("+15550004446")
        CommonConfig.getInstance().pageSize = 0 // until the account comes
        CommonConfig.getInstance().refreshProfile()
        CommonConfig.getInstance().loadGiftList()
        backend.waitFor { CommonConfig.getInstance().pageSize == 20 && CommonConfig.getInstance().giftList != null }
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthorDetailActivity::class.java)
            .putExtra(AuthorFragment.ARG_AUTHOR_ID, "p1004").putExtra(AuthorFragment.ARG_AUTHOR_UDID, "p1004")
            .putExtra(AuthorFragment.ARG_AUTHOR_TYPE, "chatGirl")
        val activity = Robolectric.buildActivity(AuthorDetailActivity::class.java, intent).setup().get()
        val hers = activity.findViewById<RecyclerView>(R.id.gift_list)
        backend.waitFor { (hers.adapter?.itemCount ?: 0) > 0 }
        tap(hers, 0)
        val pan = activity.supportFragmentManager.fragments.filterIsInstance<GiftPanTabDialog>().single()
        val page = pan.childFragmentManager.fragments.filterIsInstance<GiftDataFragment>().first()
        val gifts = page.requireView().findViewById<RecyclerView>(R.id.gift_list)
        tap(gifts, (gifts.adapter as GiftDataAdapter).giftData.indexOfFirst { it.name == "Rose" })

        val account = { okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.server.baseUrl + "api/v1/chatAccount/info").build())
            .execute().use { it.body!!.string() } }
        backend.waitFor { account().contains("\"coins\":10,") && CommonConfig.getInstance().pageSize == 10 }
        assertTrue(account().contains("\"coins\":10,"))
        assertEquals(10, CommonConfig.getInstance().pageSize)
    }

    private fun tap(list: RecyclerView, i: Int) {
        val adapter = list.adapter!!
        adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aVideoPickedOnARealUsersPageIsTranscodedUploadedAndListed() {
        backend.signUp("+15550004455")
        val info = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.server.baseUrl + "api/v1/chatAccount/info").build())
            .execute().use { it.body!!.string() }
        val udid = Regex("\"udid\":\"([^\"]+)\"").find(info)!!.groupValues[1]
        // As HomePageActivity opens a real user's page.
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthorDetailActivity::class.java)
            .putExtra(AuthorFragment.argDeviceId, udid).putExtra(AuthorFragment.argAuthorType, "real")
        val activity = Robolectric.buildActivity(AuthorDetailActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as UserFragment

        // A picked clip reaches uploadVideo from the picker callback with its file path.
        val clip = File(activity.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        ShadowMediaMetadataRetriever.addFrame(clip.path, 1, frame) // Robolectric's frame for getFrameAtTime()
        ShadowMediaMetadataRetriever.addMetadata(clip.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640")
        ShadowMediaMetadataRetriever.addMetadata(clip.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480")
        ShadowMediaMetadataRetriever.addMetadata(clip.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        fragment.uploadVideo(clip.path, "content://media/external/video/media/1")

        val list = activity.findViewById<RecyclerView>(R.id.private_list)
        backend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter?.itemCount)
        val shown = fragment.userDetail!!.resourceList!!.single()
        assertEquals("video", shown.type)
        assertTrue(shown.cover!!.endsWith(".jpg") && shown.playUrl!!.endsWith("_transcode.mp4"))
    }

    @Test
    fun aRealUsersPageReloadedAfterMoreFollowsShowsEveryRankSlot() {
        backend.signUp("+15550004457")
        val info = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.server.baseUrl + "api/v1/chatAccount/info").build())
            .execute().use { it.body!!.string() }
        val udid = Regex("\"udid\":\"([^\"]+)\"").find(info)!!.groupValues[1]
        backend.post("api/v1/match/add", mapOf("anotherId" to "p1001"))
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthorDetailActivity::class.java)
            .putExtra(AuthorFragment.argDeviceId, udid).putExtra(AuthorFragment.argAuthorType, "real")
        val activity = Robolectric.buildActivity(AuthorDetailActivity::class.java, intent).setup().get()
        backend.waitFor { activity.findViewById<View>(R.id.rank2_fl).visibility == View.GONE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rank3_fl).visibility)

        // Two more follows, then the profile reloads as it does after an edit.
        backend.post("api/v1/match/add", mapOf("anotherId" to "p1002"))
        backend.post("api/v1/match/add", mapOf("anotherId" to "p1003"))
        com.hwangjr.rxbus.RxBus.get().post("UPDATE_EDIT_PROFILE", "")
        backend.waitFor { activity.findViewById<View>(R.id.rank3_fl).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rank2_fl).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rank3_fl).visibility)
    }

    /** Lucia's profile as the lists open it; her content past the first three rows is locked until paid. */
    private fun luciasLockedRow(phone: String): Pair<RecyclerView, View> {
        backend.signUp(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthorDetailActivity::class.java)
            .putExtra(AuthorFragment.ARG_AUTHOR_ID, "p1012").putExtra(AuthorFragment.ARG_AUTHOR_UDID, "p1012")
            .putExtra(AuthorFragment.ARG_AUTHOR_TYPE, "chatGirl")
        val list = Robolectric.buildActivity(AuthorDetailActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.list)
        backend.waitFor { list.findViewHolderForAdapterPosition(3) != null }
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.lock).visibility)
        // The page scrolls down to it.
        row.requestRectangleOnScreen(android.graphics.Rect(0, 0, row.width, row.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        return list to row
    }

    private fun lockShown(list: RecyclerView) = list.findViewHolderForAdapterPosition(3)?.itemView?.findViewById<View>(R.id.lock)?.visibility == View.VISIBLE

    @Test
    fun herLockedContentOpensOnceTheServerTakesItsCoins() {
        val (list, row) = luciasLockedRow("+15550004460")
        tap(row.findViewById(R.id.thumb))
        backend.waitFor { !lockShown(list) }
        assertTrue(!lockShown(list))
        assertTrue(get("api/v1/chatAccount/info").contains("\"coins\":0,"))
        assertTrue(get("api/v1/chat/coinLog").contains("Unlock Lucia"))
        assertTrue(get("api/v1/girl/info?authorId=p1012").contains("\"locked\":false"))
    }

    @Test
    fun withTooFewCoinsTheServerTakesNothingAndKeepsHerLocked() {
        backend.signUp("+15550004461")
        backend.post("api/v1/gift/send", mapOf("toId" to "p1002", "giftName" to "Heart")) // the 20 coins spent
        val (list, row) = luciasLockedRow("+15550004461")
        tap(row.findViewById(R.id.thumb))
        // The page opens the row on any answer (it reads no code); the server kept her locked.
        backend.waitFor { !lockShown(list) }
        assertTrue(!lockShown(list))
        assertTrue(get("api/v1/chatAccount/info").contains("\"coins\":0,"))
        assertTrue(!get("api/v1/chat/coinLog").contains("Unlock Lucia"))
        assertTrue(get("api/v1/girl/info?authorId=p1012").contains("\"locked\":true"))
    }
}
