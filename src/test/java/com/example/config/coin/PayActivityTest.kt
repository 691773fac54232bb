package com.example.config.coin

import android.content.Intent
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.R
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
import org.robolectric.annotation.Config
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PayActivityTest {

    @Before
    fun setUp() {
        ActivityViewManager.appContext = RuntimeEnvironment.getApplication()
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        CommonConfig.getInstance().payMethodMap = linkedMapOf(PayActivity.GOOGLE_PAY to "", PayActivity.PAYPAL to "")
    }

    @After
    fun forgetPayMethods() {
        CommonConfig.getInstance().payMethodMap = HashMap()
    }

    @Test
    fun aPayMethodIsChosenByItsRowAndBackLeaves() {
        val sku = SkuModel().apply { goodsId = "coins_100"; title = "100 coins"; price = 0.99; type = "Coins"; num = 100 }
        val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java).putExtra(PayActivity.PARAMS, sku)
        val activity = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.pay_list)
        val row = { i: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView }
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(row(0).findViewById<RadioButton>(R.id.pay_rb).isChecked)
        assertEquals(PayActivity.PayType.GOOGLE, activity.payType)

        // A finger on PayPal's row picks it.
        tap(row(1))
        assertEquals(PayActivity.PayType.PAYPAL, activity.payType)
        assertTrue(row(1).findViewById<RadioButton>(R.id.pay_rb).isChecked)
        assertFalse(row(0).findViewById<RadioButton>(R.id.pay_rb).isChecked)

        tap(activity.findViewById(R.id.iv_close))
        assertTrue(activity.isFinishing)
    }
}
