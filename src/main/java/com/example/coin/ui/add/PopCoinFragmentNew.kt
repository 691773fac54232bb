/*
 * Shows coin products in a popup list, keeping those priced at or above a minimum passed in the
 * fragment arguments, and reports each pick both as an RxBus post on "BUY_COINS_SELECT_ITEM" and
 * to an optional SkuSelectListener. getProducts fills coinProducts from several sources in turn;
 * onViewCreated builds the adapter from that list, wires click handling and preselects a default
 * item. RxBus handlers refresh the products, move the selection, drop special offers and redraw
 * prices. They all act through the adapter field, so each does nothing until onViewCreated has set
 * it. setHeightPop sums row heights and posts the total for the hosting popup.
 */
package com.example.coin.ui.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.PrefKeys
import app.constants.ProductKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityViewManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.PreferenceStore
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.CoinProductAdapter
import com.example.config.model.SkuModel
import com.example.config.view.SpaceItemDecoration
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import me.jessyan.autosize.utils.AutoSizeUtils

class PopCoinFragmentNew : BasePayFragment() {
    var coinProducts: List<SkuModel>? = null
    var adapter: CoinProductAdapter? = null

    var buyListener: ViewUtils.SkuSelectListener? = null
    val TAG = "PopCoinFragmentNew"
    fun setClickListener(buyListener: ViewUtils.SkuSelectListener?) {
        this.buyListener = buyListener
    }

    companion object {
        /**
         * Packs index, icon URL and minimum price into the arguments bundle; of these,
         * onViewCreated reads back only productMinPrice.
         */
        fun newInstance(index: Int, girlIconUrl: String?, productMinPrice: Double) =
            PopCoinFragmentNew().apply {
                val args = Bundle()
                args.putInt("index", index)
                args.putString("girlIconUrl", girlIconUrl)
                args.putDouble("productMinPrice", productMinPrice)
                arguments = args
            }
    }

    /**
     * PAGE is assigned during construction, so it is already set when onViewCreated passes it to
     * the adapter.
     */
    init {
        PAGE = "pop_coin"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_pop_coin, container, false)
        return view
    }

    override fun showError() {
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.releaseCountDown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key or a missing bundle both give 0.0, which keeps every product with a
        // non-negative price.
        val productMinPrice = arguments?.getDouble("productMinPrice", 0.0) ?: 0.0

        getProducts()
        val products = coinProducts
        // getProducts must leave a non-null list here. With a minimum of 4.99, a 2.99 SKU is
        // dropped and a 4.99 SKU is kept.
        val availableProducts = ArrayList(products!!.filter {
            it.price >= productMinPrice
        })
        adapter =
            CoinProductAdapter(
                2,
                ArrayList(availableProducts),
                PAGE
            )
        adapter?.setOnItemClick(object : CoinProductAdapter.ItemClickListener {
            override fun onItemClick(coinModel: SkuModel, position: Int) {
                // Set when the recommendation popup takes over the selection, so the direct
                // selection at the end of the handler is skipped.
                var hadPop = false
                if (coinModel.guideData != null) {
                    // The recommendation popup is shown at most once per configured interval (seconds)
                    if ((System.currentTimeMillis() - CommonConfig.instance.getExpiryTime()) / 1000 > CommonConfig.instance.getDuration()) {
                        // Restamps the time so the next popup waits a full interval. With a
                        // duration of 3600 and a last showing 1800 seconds ago, 1800 > 3600 is
                        // false and the tap selects directly.
                        CommonConfig.instance.setExpiryTime(System.currentTimeMillis())
                        hadPop = true
                        context?.let { popContext ->
                            PopuWindowsHint.showRechargeRecommendation(
                                popContext,
                                coinModel.guideData!!,
                                {
                                    // The first callback keeps the tapped item, selected the same
                                    // way as a tap without a popup.
                                    adapter?.setPosition(position)
                                    RxBus.get().post(
                                        "BUY_COINS_SELECT_ITEM",
                                        availableProducts[position]
                                    )
                                    buyListener?.onSkuSelected(1, availableProducts[position])
                                },
                                {
                                    // The second callback selects every product whose id equals
                                    // the recommended id. If none matches, nothing is selected or
                                    // posted. If several match, each one is posted and the adapter
                                    // ends on the last.
                                    availableProducts.forEachIndexed { index0, model ->

                                        if (model.id == coinModel.guideData!!.recProductId) {
                                            adapter?.setPosition(index0)
                                            RxBus.get().post("BUY_COINS_SELECT_ITEM", model)
                                            buyListener?.onSkuSelected(1, availableProducts[index0])
                                        }
                                    }
                                }
                            )
                        }

                    }
                }
                // Indexing availableProducts by adapter position works because the adapter
                // received a copy of this list in the same order.
                if (!hadPop) {
                    adapter?.setPosition(position)

                    RxBus.get().post("BUY_COINS_SELECT_ITEM", availableProducts[position])
                    buyListener?.onSkuSelected(1, availableProducts[position])
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.coin_list_pop).adapter = adapter
        if (requireView().findViewById<RecyclerView>(R.id.coin_list_pop) != null) {
            // The spacing is converted from 3.5 dp to pixels with the application context.
            requireView().findViewById<RecyclerView>(R.id.coin_list_pop).addItemDecoration(
                SpaceItemDecoration(
                    0,
                    AutoSizeUtils.dp2px(
                        ActivityViewManager.getAppContext(),
                        3.5f
                    )
                )
            )
        }
        requireView().findViewById<RecyclerView>(R.id.coin_list_pop).layoutManager =
            object : LinearLayoutManager(context) {}

        var defaultIndex = 0
        // Starts from the first product, so at least one product must survive the price filter.
        // Each product flagged ifDefault overwrites the choice, so the last flagged one wins.
        var defaultProduct: SkuModel = availableProducts.toMutableList()[0]
        availableProducts.toMutableList().forEachIndexed { index, skuModel ->
            if (skuModel.ifDefault) {
                defaultIndex = index
                defaultProduct = skuModel
            }
        }
        RxBus.get().post("BUY_COINS_SELECT_ITEM", defaultProduct)
        // Goes through the same string-to-int path as a POP_PAGE_INDEX event.
        setChoose(defaultIndex.toString())
    }


    @Subscribe(tags = [Tag("GP_COINS_PRICE_UPDATE")], thread = EventThread.MAIN_THREAD)
    fun coinsPriceUpdate(action: String) {
        Logger.e(TAG, "coinsPriceUpdate")
        // Only redraws with the current product objects; the action string is not used.
        adapter?.notifyDataSetChanged()
    }

    private fun showSpecialView(availableProducts: ArrayList<SkuModel>) {
        var special = PayUtils.extractSpecialSku(availableProducts)
        // Passes the SKU that PayUtils extracts as special to the listener's confirm callback,
        // with 1 as the second argument.
        buyListener?.onSkuConfirmed(special, 1)
    }

    /**
     * Row heights: a VIP row is 103 dp. A row with no extra coin or VIP card and no live special
     * is 77 dp if a price is shown, else 54 dp. Any other row is 97 dp. With more than four
     * products only the first four count, plus 20 dp; e.g. five priced plain rows give 4 × 77 + 20
     * = 328 dp.
     */
    fun setHeightPop(coinsProduct: ArrayList<SkuModel>) {
        var h = 0
        if (coinsProduct.size > 4) {

            for (index in 0..3) {
                h += if (coinsProduct[index].type == ProductKeys.getVip()) {
                    DensityUtils.dp2px(103f)
                } else if ((coinsProduct[index].extraCoinsCard == null && coinsProduct[index].extraVipCard == null &&
                            ((coinsProduct[index].ifSpecial == false) || coinsProduct[index].expireTime <= System.currentTimeMillis()))
                ) {
                    if (!PayUtils.hasPriceToShow(coinsProduct[index]))
                        DensityUtils.dp2px(54f)
                    else DensityUtils.dp2px(77f)
                } else {
                    DensityUtils.dp2px(97f)
                }
            }
            h += DensityUtils.dp2px(20f)
        } else {
            coinsProduct.toMutableList().forEach {
                h += if (it.type == ProductKeys.getVip()) {
                    DensityUtils.dp2px(103f)
                } else if ((it.extraCoinsCard == null && it.extraVipCard == null &&
                            ((it.ifSpecial == false) || it.expireTime <= System.currentTimeMillis()))
                ) {
                    if (!PayUtils.hasPriceToShow(it)) DensityUtils.dp2px(54f) else DensityUtils.dp2px(77f)
                } else {
                    DensityUtils.dp2px(97f)
                }

            }
        }
        // The total is in pixels and is posted as a string.
        RxBus.get().post("POPUP_EASY_NEW_HEIGHT", h.toString())
    }

    /**
     * Null until onViewCreated has created the adapter.
     */
    val selectedCoin: SkuModel?
        get() = adapter?.getChoose()

    @Subscribe(
        tags = [Tag("PRODUCT_UPDATE"), Tag("ADMIN_NOTIFY_UDID_CHANGE")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * Reloads from the same fallback chain and hands the adapter the full reloaded list, without
     * the minimum-price filter used in onViewCreated.
     */
    fun refreshProducts(action: String?) {
        Logger.e(TAG, "refreshProducts")
        getProducts()
        adapter?.updateProducts(ArrayList(coinProducts!!))
    }

    // Falls back from the available SKUs to the chat products, then the stored list, then the billing cache
    private fun getProducts() {
        // Each later source is tried only while the result so far is null or empty, so the first
        // non-empty source wins.
        coinProducts = PayUtils.getAvailableCoinSkus()
        if (coinProducts.isNullOrEmpty() && CommonConfig.instance.getChatProducts() != null && !CommonConfig.instance.getChatProducts()?.getCoins().isNullOrEmpty()) {
            coinProducts = CommonConfig.instance.getChatProducts()?.getCoins()
        }
        if (coinProducts.isNullOrEmpty() && !PreferenceStore.getInstance().getList(
                PrefKeys.coinSkusKey(),
                SkuModel::class.java
            )
                .isNullOrEmpty()) {
            coinProducts =
                PreferenceStore.getInstance().getList(PrefKeys.coinSkusKey(), SkuModel::class.java)
        }
        if (coinProducts.isNullOrEmpty() && BillingRepository.SkuCache.coinList?.isNotEmpty() == true) {
            coinProducts = BillingRepository.SkuCache.coinList!!
        }
    }
    @Subscribe(tags = [Tag("POP_PAGE_INDEX")], thread = EventThread.MAIN_THREAD)
    fun setChoose(index: String) {
        // The index arrives as a string and must parse as an integer; toInt throws
        // NumberFormatException otherwise.
        adapter?.setPosition(index.toInt())
    }

    @Subscribe(tags = [(Tag("HAS_BUY_SPECIAL"))], thread = EventThread.MAIN_THREAD)
    /**
     * The event payload is ignored; only the adapter's special entry is removed.
     */
    fun updateSpecial(ignore: String) {
        adapter?.removeSpecial()
    }

}
