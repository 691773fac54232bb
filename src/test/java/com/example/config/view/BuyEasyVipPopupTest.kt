package com.example.config.view

import com.example.config.ActivityViewManager
import android.os.Looper
import android.view.View
import java.lang.ref.SoftReference
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ViewUtils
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

@RunWith(RobolectricTestRunner::class)
class BuyEasyVipPopupTest {

    @Before
    fun setUp() {
        ActivityViewManager.appContext = RuntimeEnvironment.getApplication()
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
    }

    @Test
    fun theVipPaywallOpensOnItsVipTab() {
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
        }
    }

    @Test
    fun aVipPurchaseTheStoreLeavesUnpaidIsReportedAsFailedAndGrantsNothing() {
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
            popup.dialog.buyRepository!!.apply {
                setCallbackEnabled(true)
                startPurchase("vip_week", BillingClient.ProductType.SUBS, "other")
            }
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(failure)
            assertFalse(CommonConfig.instance.isVip())
        }
    }
}
