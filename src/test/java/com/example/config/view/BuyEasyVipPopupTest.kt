package com.example.config.view

import com.example.config.ActivityViewManager
import android.os.Looper
import android.view.View
import java.lang.ref.SoftReference
import androidx.fragment.app.FragmentActivity
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.ViewUtils
import com.example.config.model.ChatProducts
import com.example.config.model.SkuModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.tap
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BuyEasyVipPopupTest {

    @Before
    fun setUp() {
        ActivityViewManager.appContext = RuntimeEnvironment.getApplication()
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        // The three VIP offers as the server lists them.
        CommonConfig.getInstance().chatProducts = ChatProducts().apply {
            VIP = listOf(7 to 6.99, 30 to 19.99, 90 to 49.99).map { (days, price) ->
                SkuModel().apply { goodsId = "vip_$days"; title = "VIP for $days days"; this.price = price; type = "VIP" }
            }
        }
    }

    @After
    fun forgetProducts() {
        CommonConfig.getInstance().chatProducts = null
    }

    /** Lets a page change the pager animates finish before a finger goes on. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun theVipPaywallOpensOnItsVipTabAndItsTabsSwitchPages() {
        Robolectric.buildActivity(FragmentActivity::class.java).setup().use {
            val popup = ViewUtils.createBuyEasyVipPopup("other", it.get(), "test_page", null,
                object : BillingRepository.BuyCallBack {
                    override fun buySuccess(orderNum: Int) {}
                    override fun buyFailed(msg: String) {}
                })!!
            popup.show()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(popup.isShowing)
            assertEquals(0, popup.dialog.viewPager!!.currentItem)
            assertEquals(View.VISIBLE, popup.dialog.line_left!!.visibility)
            assertEquals(View.GONE, popup.dialog.coin_num!!.visibility)
            // A finger on the Coins tab shows the coin page and the balance; Become VIP goes back.
            tap(popup.dialog.requireView().findViewById(R.id.coin_tv))
            settle()
            assertEquals(1, popup.dialog.viewPager!!.currentItem)
            assertEquals(View.VISIBLE, popup.dialog.coin_num!!.visibility)
            tap(popup.dialog.requireView().findViewById(R.id.become_vip))
            settle()
            assertEquals(0, popup.dialog.viewPager!!.currentItem)
        }
    }

    @Test
    fun aVipOfferTappedIsBoughtButTheStoreLeavesItUnpaidAndGrantsNothing() {
        Robolectric.buildActivity(FragmentActivity::class.java).setup().use {
            ActivityViewManager.setActivityRef(SoftReference(it.get()))
            var failure: String? = null
            val popup = ViewUtils.createBuyEasyVipPopup("other", it.get(), "test_page", null,
                object : BillingRepository.BuyCallBack {
                    override fun buySuccess(orderNum: Int) {}
                    override fun buyFailed(msg: String) { failure = msg }
                })!!
            popup.show()
            shadowOf(Looper.getMainLooper()).idle()
            tap(popup.dialog.requireView().findViewById(R.id.buy2))
            assertEquals("vip_30", popup.dialog.currentClickGoodId)
            assertNotNull(failure)
            assertFalse(CommonConfig.instance.isVip())
        }
    }
}
