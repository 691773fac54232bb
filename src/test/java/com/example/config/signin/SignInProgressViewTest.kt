package com.example.config.signin

import android.app.Application
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.config.R
import com.example.config.model.SignItem
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class SignInProgressViewTest {

    // Days as the server sends them (the reward is not read by the strip).
    private fun day(index: Int, status: String) =
        Gson().fromJson("""{"index":$index,"status":"$status"}""", SignItem::class.java)

    @Test
    fun stripShowsOneItemPerDayByStatusAndOnlyTheLastHidesItsLine() {
        val strip = SignInProgressView(RuntimeEnvironment.getApplication())
        strip.setData(listOf(day(1, "CHECKED"), day(2, "CHECKED")))
        strip.setData(listOf(day(1, "CHECKED"), day(2, "CHECKING"), day(3, "UNCHECK")))

        assertEquals(3, strip.childCount)
        val icons = (0 until 3).map { shadowOf((strip.getChildAt(it).findViewById<ImageView>(R.id.iv_sign_in_progress_check)).drawable).createdFromResId }
        assertEquals(listOf(R.drawable.sign_in_progress_checked, R.drawable.sign_in_progress_checking, R.drawable.sign_in_progress_uncheck), icons)
        assertEquals("3Day", strip.getChildAt(2).findViewById<TextView>(R.id.tv_sign_in_progress_day).text.toString())
        val lines = (0 until 3).map { strip.getChildAt(it).findViewById<View>(R.id.view_sign_in_progress_line).visibility }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), lines)
    }
}
