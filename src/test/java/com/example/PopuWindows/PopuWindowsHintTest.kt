package com.example.PopuWindows

import android.app.Activity
import android.widget.TextView
import com.example.config.R
import com.example.config.model.CallLimitInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopuWindowsHintTest {

    @Test
    fun aCallLimitHoldsTheCallBackUntilTheGiftIsSent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()

        assertFalse(PopuWindowsHint.showCallLimitHint(activity, CallLimitInfo(), "7", { calls += "gift" }, { calls += "vip" }))

        val info = CallLimitInfo().apply { callLimitGiftCoins = 99 }
        assertTrue(PopuWindowsHint.showCallLimitHint(activity, info, "7", { calls += "gift" }, { calls += "vip" }))
        val popup = shadowOf(activity.application).latestPopupWindow
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<TextView>(R.id.hint_ok_tv).performClick()

        assertEquals(listOf("gift"), calls)
        assertFalse(popup.isShowing)
    }
}
