/*
 * Shows the coin products of a recharge popup as a vertical list, preselects a default product and
 * reports taps to a listener. Products come from the first non-empty source of three: the chat
 * products held in CommonConfig, the list saved in PreferenceStore under skuListKey, then
 * BillingRepository.SkuCache.coinList. If all three are empty, no adapter is created and every
 * later call that goes through the adapter does nothing. setClickListener must be called before
 * the user taps, or taps only move the highlight. The RxBus handlers let other screens change the
 * selection or remove the special item at run time.
 */
package com.example.coin.ui.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.PrefKeys
import com.example.config.ActivityViewManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.PreferenceStore
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.CoinProductAdapter
import com.example.config.model.SkuModel
import com.example.config.view.BuyEasyPopup
import com.example.config.view.SpaceItemDecoration
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 充值弹窗-当前(金币产品)
 */
class PopCoinFragment : BasePayFragment() {

    /**
     * Stays null until onViewCreated finds products, so selectedCoin then returns null.
     */
    var adapter: CoinProductAdapter? = null
    var coinProducts: List<SkuModel>? = null
    var buyListener: BuyEasyPopup.SkuClickListener? = null

    /**
     * Reads the adapter's current choice on every access rather than caching it.
     */
    val selectedCoin: SkuModel?
        get() = adapter?.getChoose()

    init {
        // PAGE is passed to CoinProductAdapter as its page name.
        PAGE = "pop_coin"
    }

    override fun showError() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val v = inflater.inflate(R.layout.fragment_pop_coin, container, false)
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the adapter's countdown so it does not outlive the fragment.
        adapter?.releaseCountDown()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (CommonConfig.getInstance().chatProducts != null && !CommonConfig.getInstance().chatProducts?.coins.isNullOrEmpty()) {
            CommonConfig.getInstance().chatProducts?.coins?.let { coinProducts = it }
        } else if (!PreferenceStore.getDefault().getList(PrefKeys.skuListKey, SkuModel::class.java).isNullOrEmpty()) {
            coinProducts = PreferenceStore.getDefault().getList(PrefKeys.skuListKey, SkuModel::class.java)
        } else if (!BillingRepository.SkuCache.coinList.isNullOrEmpty()) {
            coinProducts = BillingRepository.SkuCache.coinList
        }

        // 充值列表
        coinProducts?.let {
            // 初始化
            adapter = CoinProductAdapter(2, ArrayList(it), PAGE)
            // The highlight moves first, then the listener gets type code 1 and the element at the
            // same index of the source list.
            adapter?.setOnItemClick(object : CoinProductAdapter.ItemClickListener {
                override fun onItemClick(coinModel: SkuModel, position: Int) {
                    adapter?.setPosition(position)
                    buyListener?.onSkuSelected(1, it[position])
                }
            })
            requireView().findViewById<RecyclerView>(R.id.coin_list_pop).setAdapter(adapter);
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.coin_list_pop)
            if (recyclerView != null) {
                // 设置item 边距
                val space: Int = 0
                // Converts 3.5 dp to pixels with the application context and passes it, with a
                // zero first argument, to SpaceItemDecoration.
                val rv_margin: Int = AutoSizeUtils.dp2px(ActivityViewManager.instance.appContext, 3.5f)
                recyclerView.addItemDecoration(SpaceItemDecoration(space, rv_margin))

            }
            val manager = object : LinearLayoutManager(context) {}
            requireView().findViewById<RecyclerView>(R.id.coin_list_pop)
                .setLayoutManager(manager);
            var choosePosition = 0
            // The last flagged product wins: if items 1 and 3 have ifDefault set, choosePosition
            // ends at 3, and with none flagged it stays 0.
            it.forEachIndexed { index, coin ->
                if (coin.ifDefault) {
                    choosePosition = index
                }
            }
            // Passes the index as a string so it can reuse the bus handler, which parses it back
            // with toInt.
            setChoose(choosePosition.toString())
        }
    }


    fun setGirlIcon(iconUrl: String) {}

    fun setClickListener(buyClickListener: BuyEasyPopup.SkuClickListener) {
        buyListener = buyClickListener
    }

    @Subscribe(
        tags = [Tag("POP_PAGE_INDEX")],
        thread = EventThread.MAIN_THREAD
    )
    fun setChoose(index: String) {
        // toInt throws NumberFormatException if a POP_PAGE_INDEX event carries a non-numeric
        // string.
        adapter?.setPosition(index.toInt())
    }

    @Subscribe(
        tags = [Tag("HAS_BUY_SPECIAL")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * The payload is ignored, and any HAS_BUY_SPECIAL event removes the special item.
     */
    fun updateSpecial(ignore: String) {
        adapter?.removeSpecial()
    }

    interface Callback

    companion object {

        /**
         * Puts index, girlIconUrl and isShowGirlBlur into the arguments under those literal key
         * names.
         */
        fun create(index: Int, girlIconUrl: String, isShowGirlBlur: Boolean): PopCoinFragment {
            val args = Bundle()
            args.putInt("index", index)
            args.putString("girlIconUrl", girlIconUrl)
            args.putBoolean("isShowGirlBlur", isShowGirlBlur)
            val fragment = PopCoinFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
