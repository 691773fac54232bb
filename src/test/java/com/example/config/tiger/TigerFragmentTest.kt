package com.example.config.tiger

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.R
import org.junit.Assert.assertEquals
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
    fun aSpinAboveTheBalanceIsRefused() {
        CommonConfig.getInstance().setPageSize(0)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val anchor = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(anchor) })

        val fragment = TigerFragment.newInstance("p1004")
        fragment.show(activity, anchor, "test", "test")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("0", fragment.requireView().findViewById<NumberAnimTextView>(R.id.userCoinNumTotal).text.toString())
        fragment.startBtn()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.no_enough_coin), ShadowToast.getTextOfLatestToast())
    }
}
