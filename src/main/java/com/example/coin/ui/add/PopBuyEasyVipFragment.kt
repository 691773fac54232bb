/*
 * Shows golden-tier VIP privileges as a three-column grid inside a pay popup and scrolls to one
 * chosen privilege. newInstance writes four strings into the arguments Bundle under the ARG_ keys.
 * onCreate reads them back into the public fields, and onViewCreated passes data, type and vipType
 * to BuyEasyVipAdapter. The fragment must be built through newInstance, or given the same keys,
 * before it is attached; otherwise every field stays an empty string.
 */
package com.example.coin.ui.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.LevelTiers
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.base.fragment.BasePayFragment

class PopBuyEasyVipFragment : BasePayFragment() {

    var data = ""
    var type = ""
    var price = ""
    var vipType = ""

    override fun showError() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString with a default covers a missing key, and the elvis covers missing arguments,
        // so none of the four fields is ever null.
        data = arguments?.getString(ARG_DATA, "") ?: ""
        type = arguments?.getString(ARG_TYPE, "") ?: ""
        price = arguments?.getString(ARG_PRICE, "") ?: ""
        vipType = arguments?.getString(ARG_VIP_TYPE, "") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pop_buy_easy_vip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vipList = requireView().findViewById<RecyclerView>(R.id.pop_vip_list)
        vipList?.let {
            val layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            it.layoutManager = layoutManager

            // The privilege list always comes from the GOLDEN tier, whatever vipType holds.
            val vipPrivileges = PayUtils.getVipPrivileges(LevelTiers.GOLDEN)

            val adapter = BuyEasyVipAdapter(R.layout.adapter_buy_easy_vip, vipPrivileges, data, type, vipType)
            it.adapter = adapter

            // Scroll to the selected privilege once the list has been laid out
            it.postDelayed({
                // indexOf gives -1 when type is not in the list, for example an empty type, so no
                // scroll happens and the grid stays at the top.
                val selectedIndex = vipPrivileges.indexOf(type)
                if (selectedIndex >= 0 && selectedIndex < vipPrivileges.size) {
                    it.scrollToPosition(selectedIndex)
                }
            }, 100)
        }
    }

    companion object {
        private const val ARG_DATA = "ARG_DATA"
        private const val ARG_TYPE = "ARG_TYPE"
        private const val ARG_PRICE = "ARG_PRICE"
        private const val ARG_VIP_TYPE = "ARG_VIP_TYPE"

        /**
         * These getters expose the private key names, so code outside the class can read or write
         * the same arguments.
         */
        val dataKey: String
            get() = ARG_DATA

        val typeKey: String
            get() = ARG_TYPE

        val priceKey: String
            get() = ARG_PRICE

        val vipTypeKey: String
            get() = ARG_VIP_TYPE

        @JvmStatic
        fun newInstance(data: String, privilegeType: String, price: String, vipType: String): PopBuyEasyVipFragment {
            val fragment = PopBuyEasyVipFragment()
            val args = Bundle()
            args.putString(dataKey, data)
            // The privilege is stored under the type key, which onViewCreated later uses to find
            // the row to scroll to.
            args.putString(typeKey, privilegeType)
            args.putString(priceKey, price)
            args.putString(vipTypeKey, vipType)
            fragment.arguments = args
            return fragment
        }
    }
}
