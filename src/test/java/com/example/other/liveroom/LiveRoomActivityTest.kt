package com.example.other.liveroom

import android.app.Application
import android.widget.TextView
import app.constants.RewardKeys
import backend.TestBackend
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.other.R
import helper.GirlActionHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveRoomActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theRoomShowsItsHostAndRefusesAGiftTheUserCannotPay() {
        backend.signUp("+15550006666")
        val app = RuntimeEnvironment.getApplication()
        GirlActionHelper.openGirlLive(Girl("p1002", "", "Bianca"), app, "test")
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(LiveRoomActivity::class.java, intent).setup().get()
        val host = activity.findViewById<TextView>(R.id.author)
        backend.waitFor { host.text.toString() == "Bianca" }
        assertEquals("Bianca", host.text.toString())

        com.example.config.CommonConfig.getInstance().pageSize = 0 // the coin balance; another test may have left one
        val castle = GiftModel(6, "Castle", 1000).apply { costType = RewardKeys.coins }
        assertFalse(activity.checkAvailableNumSendGift(castle))
    }
}
