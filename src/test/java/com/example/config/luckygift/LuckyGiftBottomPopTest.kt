package com.example.config.luckygift

import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.constants.LuckyGiftNames
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testutil.assertReads
import testutil.tap
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LuckyGiftBottomPopTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLampPopShowsTheBalanceTheServersPrizesAndWinsAndSwitchesLamps() {
        CommonConfig.getInstance().setPageSize(120)
        backend.post("api/v1/device/chat/init", mapOf("clientId" to "lucky1", "nickname" to "Aladdin"))
        backend.post("api/v1/luckyGift/order", mapOf("clientId" to "lucky1", "giftId" to "103", "num" to "1", "girlUdid" to ""))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val pop = LuckyGiftBottomPop.create(activity, previousPage = "test")
        pop.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(pop.isShowing)
        assertEquals("120", pop.findViewById<TextView>(R.id.my_coins_tv).text.toString())
        val prizes = pop.findViewById<RecyclerView>(R.id.gifts_show_rv)
        val record = pop.findViewById<TextView>(R.id.record_tv)
        backend.waitFor { prizes.adapter!!.itemCount == 4 && record.text.contains("Aladdin") }
        assertEquals(4, prizes.adapter!!.itemCount)
        assertTrue(record.text.contains("Aladdin"))
        tap(pop.findViewById(R.id.tab_silver))
        assertEquals(LuckyGiftNames.getSilverLampName(), pop.getCurrentTab())
        // The chosen tab's pink reads on its selected background, and a draw's count on its button.
        assertReads(pop.findViewById(R.id.tab_silver), pop.findViewById(R.id.play_count_label1))
        assertEquals(3, prizes.adapter!!.itemCount)
    }
}
