package com.example.coin.ui.add

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.ViewUtils
import com.example.config.model.ChatProducts
import com.example.config.model.SkuModel
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.After
import org.junit.Assert.assertEquals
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
class PopCoinFragmentNewTest {
    // A product as the server lists it: with its title, which the rows show.
    private fun coin(id: String, price: Double) = SkuModel().apply {
        goodsId = id
        title = id.removePrefix("coins_") + " coins"
        this.price = price
        type = "Coins"
    }

    // The products stay in the shared config otherwise, and another test's buy popup would list them.
    @After
    fun forgetProducts() {
        CommonConfig.getInstance().chatProducts = null
    }

    @Test
    fun thePopupOffersOnlyTheCoinsPricedAtLeastTheMinimum() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        ActivityViewManager.init(RuntimeEnvironment.getApplication())
        val coins = listOf(coin("coins_50", 0.99), coin("coins_300", 4.99), coin("coins_700", 9.99))
        CommonConfig.getInstance().chatProducts = ChatProducts().apply { setCoins(coins) }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PopCoinFragmentNew.newInstance(0, "", 4.99)
        var chosen: SkuModel? = null
        fragment.setClickListener(ViewUtils.SkuSelectListener { _, sku -> chosen = sku })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.coin_list_pop)
        assertEquals(2, list.adapter!!.itemCount)
        // A finger on a pack's price picks it for the popup to buy.
        shadowOf(Looper.getMainLooper()).idle()
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.buy))
        assertEquals("coins_700", chosen?.goodsId)
    }
}
