package com.example.config.tiger

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TigerFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theMarqueeShowsTheLatestGameWinsAndASpinAboveTheBalanceIsRefused() {
        CommonConfig.getInstance().setPageSize(0)
        backend.post("api/v1/device/chat/init", mapOf("clientId" to "spin1", "nickname" to "Sam"))
        backend.post("api/v2/chat/luckyWheel/order", mapOf("clientId" to "spin1"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val anchor = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(anchor) })

        val fragment = TigerFragment.newInstance("p1004")
        fragment.show(activity, anchor, "test", "test")
        shadowOf(Looper.getMainLooper()).idle()

        val marquee = fragment.requireView().findViewById<TextView>(R.id.tv_jackpot_top_users)
        backend.waitFor { marquee.text.startsWith("Sam won ") }
        assertTrue(marquee.text.toString(), marquee.text.startsWith("Sam won "))
        assertEquals("0", fragment.requireView().findViewById<NumberAnimTextView>(R.id.userCoinNumTotal).text.toString())
        fragment.startBtn()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.no_enough_coin), ShadowToast.getTextOfLatestToast())
    }
}
