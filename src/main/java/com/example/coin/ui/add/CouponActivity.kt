/*
 * Shows the coupons held in CommonConfig as a vertical list, or an empty-state tip when there are
 * none. onCreate sets the layout and the status bar, then initView wires up the list and the back
 * button and fills the adapter from CommonConfig.getInstance().coupons. Tapping a coupon or the
 * back button closes the screen.
 */
package com.example.coin.ui.add

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.StatusBarHelper
import com.example.config.ViewClickUtils
import com.example.config.base.BaseActivity

@StabilityInferred(parameters = 0)
class CouponActivity : BaseActivity() {
    /**
     * Created with no list, so rows arrive only through addData in initView.
     */
    val mAdapter = CouponListAdapter(R.layout.item_coupon_layout, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon)

        StatusBarHelper.setStatusBarColor(this, Color.WHITE, 0)
        StatusBarHelper.setTransparent(this)
        initView()
    }

    fun initView() {
        findViewById<RecyclerView>(R.id.rv_coupon_list)?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Any row tap only closes the screen; the clicked coupon is not read.
            mAdapter.setOnItemClickListener { _, _, _ ->
                finish()
            }
            adapter = mAdapter
        }

        findViewById<ImageView>(R.id.back)?.run {
            ViewClickUtils.singleClick(this) {
                finish()
            }
        }

        if (CommonConfig.getInstance().coupons.isNotEmpty()) {
            findViewById<TextView>(R.id.emtip_data_tips)?.visibility = View.GONE
            // Clearing before addData stops rows from doubling if initView runs again.
            mAdapter.data.clear()
            mAdapter.addData(CommonConfig.getInstance().coupons)
        } else {
            // The tip shows only when the coupon list is empty, and the adapter is then left with
            // no rows.
            findViewById<TextView>(R.id.emtip_data_tips)?.visibility = View.VISIBLE
        }
    }
}
