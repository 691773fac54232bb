package com.example.coin.ui.add

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.constants.PaywallKeys
import backend.TestBackend
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.coin.AddActivity
import com.example.config.model.ChatProducts
import com.example.config.model.SkuModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddFragmentTest {
    @get:Rule
    val backend = TestBackend()

    // The products stay in the shared config otherwise, and another test's buy popup would list them.
    @After
    fun forgetProducts() {
        CommonConfig.getInstance().chatProducts = null
    }

    private fun coin(id: String, title: String) = SkuModel().apply {
        goodsId = id
        this.title = title
        type = "Coins"
    }

    @Test
    fun theStoreListsTheCoinProductsAndATapStartsAPurchaseThatEndsUnpaid() {
        val coins = listOf(coin("coins_100", "100 Coins"), coin("coins_500", "500 Coins"))
        CommonConfig.getInstance().chatProducts = ChatProducts().apply { setCoins(coins) }
        val intent = Intent(RuntimeEnvironment.getApplication(), AddActivity::class.java)
            .putExtra(AddFragment.typeKey, PaywallKeys.All)

        val activity = Robolectric.buildActivity(AddActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.add_coin_list)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("coins_500", activity.addFragment!!.currentClickSkuModel!!.goodsId)
        // The billing stand-in ends the purchase unpaid, and the store says so.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("No payment was made"))
    }
}
