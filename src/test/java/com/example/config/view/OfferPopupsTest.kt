package com.example.config.view

import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.config.ActivityViewManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.coin.AddActivity
import com.example.config.model.ChatProducts
import com.example.config.model.NewSpecialBean
import com.example.config.model.SkuModel
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import popupwindow.SwitchPayPopup
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OfferPopupsTest {

    private val noCallback = object : BillingRepository.BuyCallBack {
        override fun buySuccess(orderNum: Int) {}
        override fun buyFailed(msg: String) {}
    }

    private fun pack() = SkuModel().apply {
        id = 7; goodsId = "coins_100"; title = "100 coins"; price = 0.99; type = "Coins"; num = 100
        expireTime = System.currentTimeMillis() + 600_000
    }

    @Before
    fun setUp() {
        ActivityViewManager.appContext = RuntimeEnvironment.getApplication()
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        CommonConfig.getInstance().chatProducts = ChatProducts().apply { coins = listOf(pack()) }
    }

    @After
    fun forgetProducts() {
        CommonConfig.getInstance().chatProducts = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theOffersLeadToTheStoreOrTheVipOfferOrCloseFromTheirOwnButtons() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val anchor = activity.window.decorView

        // The limited offer's More offers opens the coin store.
        val limited = LimitOfferPopup.create(activity, pack(), "test", "-1", noCallback, null, "Coins", {}, "")
        limited.showAt(anchor)
        idle()
        tap(limited.findViewById<View>(R.id.more_tv)!!)
        assertFalse(limited.isShowing)
        assertEquals(AddActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The count-down offer, the low price offer and the one-time offer close from their close buttons.
        val countDown = BuyCountDownPopNewTwo.create(activity, pack(), "test", "-1", noCallback, null, "")
        countDown.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        idle()
        tap(countDown.findViewById<View>(R.id.close_img)!!)
        assertFalse(countDown.isShowing)

        val lowPrice = LowPricePopup.create(activity, pack(), "", "", "", null, null)
        lowPrice.showAt(anchor)
        idle()
        tap(lowPrice.findViewById<View>(R.id.close)!!)
        assertFalse(lowPrice.isShowing)

        // A VIP bundle's Buy opens the special VIP offer, which closes from its own close button.
        val bundle = pack().apply {
            vipType = "silver"
            newSpecialBean = NewSpecialBean(baseCoins = 100, baseVipDesc = "VIP for 7 days", baseVipType = "silver", extraCoins = 50)
        }
        val vipCountDown = BuyCountDownPopNewTwo.create(activity, bundle, "test", "-1", noCallback, null, "")
        vipCountDown.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        idle()
        tap(vipCountDown.findViewById<View>(R.id.buy_tv))
        val special = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(special is SwitchPayPopup && special.isShowing)
        tap(special.contentView.findViewById(R.id.close))
        assertFalse(special.isShowing)

        val oneTime = LimitOfferDialog().setCard(7, "card", null, "").show(activity)
        idle()
        assertTrue(oneTime.isShowing)
        tap(oneTime.findViewById<View>(R.id.close_img)!!)
        assertFalse(oneTime.isShowing)
    }

    @Test
    fun anOfferOfAPackWhoseTitleHasNoSpaceShowsTheWholeTitle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val coins = pack().apply { title = "Coins" }
        CommonConfig.getInstance().chatProducts = ChatProducts().apply { this.coins = listOf(coins) }

        val limited = LimitOfferPopup.create(activity, coins, "test", "-1", noCallback, null, "Coins", {}, "")
        limited.showAt(activity.window.decorView)
        idle()
        assertEquals("Coins", limited.findViewById<TextView>(R.id.sku_name)!!.text.toString())

        val oneTime = LimitOfferDialog().setCard(7, "card", null, "").show(activity)
        idle()
        assertEquals("Coins", oneTime.findViewById<TextView>(R.id.sku_name)!!.text.toString())
    }
}
