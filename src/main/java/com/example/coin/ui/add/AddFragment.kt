package com.example.coin.ui.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.BillingRepository
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.ToastUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.CoinProductAdapter
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import app.constants.ProductKeys

/**
 * The coin store, AddActivity's page: lists the coin and VIP products and buys the one tapped
 * through Google Play (or the extra pay page when one is configured).
 */
class AddFragment : BasePayFragment() {

    var currentClickSkuModel: SkuModel? = null
    private var adapter: CoinProductAdapter? = null
    private var billing: BillingRepository? = null

    init {
        PAGE = getDefaultSource()
    }

    override fun showError() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_add_coin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        billing = BillingRepository(object : BillingRepository.BuyListener {
            override fun onPurchaseSuccess(purchase: Purchase, sku: SkuModel, orderNum: Int) {
                Logger.e(tag(), "purchase success ${sku.goodsId}")
            }

            override fun onPurchaseFailed(msg: String, code: Int) {
                ToastUtils.show(msg)
            }

            override fun onPurchaseRecorded(sku: SkuModel, isSuccess: Boolean, data: PurchaseDataModel) {
                adapter?.notifyDataSetChanged()
            }
        }, getDefaultSource())
        billing?.setCallbackEnabled(true)
        billing?.startDataSourceConnections()

        val products = PayUtils.getAvailableCoinSkus()
        val list = view.findViewById<RecyclerView>(R.id.add_coin_list)
        list.layoutManager = AddFragmentNoScrollLayoutManager(view.context)
        adapter = CoinProductAdapter(1, products, getDefaultSource())
        adapter?.setOnItemClick(object : CoinProductAdapter.ItemClickListener {
            override fun onItemClick(sku: SkuModel, position: Int) {
                currentClickSkuModel = sku
                if (sku.type != ProductKeys.vip) {
                    AddFragmentSubscribeGate(sku, this@AddFragment, view.context).invoke()
                } else if (PayUtils.hasExtraPayUrl() && !sku.ifSubScribe) {
                    PopuWindowsHint.showPayPopup(
                        view.context, sku, AddFragmentVipPurchaseResult(this@AddFragment),
                        AddFragmentVipGateCancelAction, AddFragmentVipGateDismissAction
                    )
                } else {
                    googlePayVip()
                }
            }
        })
        list.adapter = adapter
    }

    fun googlePayCoin() {
        currentClickSkuModel?.let { billing?.purchaseSku(it) }
    }

    fun googlePayVip() {
        currentClickSkuModel?.let { billing?.purchaseSku(it, isSubscription = it.ifSubScribe) }
    }

    fun onBackPressed() {
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.releaseCountDown()
        billing?.endDataSourceConnections()
    }

    companion object {
        const val argType = "type"
        const val typeKey = "paywall_type"
        const val mTabIndex = "tab_index"

        fun tag(): String = "AddFragment"

        fun getDefaultSource(): String = "add_coin"

        fun newInstance(type: Int): AddFragment {
            val fragment = AddFragment()
            fragment.arguments = Bundle().apply { putInt(argType, type) }
            return fragment
        }
    }
}
