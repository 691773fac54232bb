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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testutil.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.add_coin_list)
        assertEquals(2, list.adapter!!.itemCount)

        // A finger on the second pack's price.
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.buy))

        assertEquals("coins_500", activity.addFragment!!.currentClickSkuModel!!.goodsId)
        // The billing stand-in ends the purchase unpaid, and the store says so.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("No payment was made"))
    }
}
