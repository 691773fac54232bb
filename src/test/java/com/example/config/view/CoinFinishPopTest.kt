package com.example.config.view

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.config.ActivityViewManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.coin.log.CoinLogActivity
import com.example.config.model.ChatProducts
import com.example.config.model.SkuModel
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoinFinishPopTest {

    @Before
    fun setUp() {
        ActivityViewManager.appContext = RuntimeEnvironment.getApplication()
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        CommonConfig.getInstance().chatProducts = ChatProducts().apply {
            coins = listOf(
                SkuModel().apply { goodsId = "coins_100"; title = "100 coins"; price = 0.99; type = "Coins" },
                SkuModel().apply { goodsId = "coins_500"; title = "500 coins"; price = 3.99; type = "Coins"; discount = 20 },
            )
        }
    }

    @After
    fun forgetProducts() {
        CommonConfig.getInstance().chatProducts = null
    }

    @Test
    fun theOutOfCoinsDialogListsThePacksOpensTheCoinLogAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pop = CoinFinishPop(activity, "test", "-1", object : BillingRepository.BuyCallBack {
            override fun buySuccess(orderNum: Int) {}
            override fun buyFailed(msg: String) {}
        }, null)
        pop.show(activity.supportFragmentManager, "coins_out")
        shadowOf(Looper.getMainLooper()).idle()
        val root = pop.dialog!!.window!!.decorView
        val packs = root.findViewById<LinearLayout>(R.id.product_layout)
        assertEquals(2, packs.childCount)
        assertEquals("500 coins", packs.getChildAt(0).findViewById<TextView>(R.id.sku_name).text.toString())

        tap(root.findViewById(R.id.coin_log))
        assertEquals(CoinLogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        tap(root.findViewById(R.id.close_img))
        assertFalse(pop.isAdded)
    }
}
