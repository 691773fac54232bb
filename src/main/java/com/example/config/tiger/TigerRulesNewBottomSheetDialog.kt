/*
 * Bottom sheet that shows the reel-symbol rules. getResLayoutId supplies the layout to the base
 * dialog. initView, an override of the base dialog, wires the back button and fills a three-column
 * grid with five fixed TigerRulesTipsBean rows, whose images come from getResId.
 */
package com.example.config.tiger

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.adapter.TigerRulesTipsAdapter
import com.example.config.clickWithTrigger
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.model.TigerRulesTipsBean

class TigerRulesNewBottomSheetDialog : BaseBottomSheetDialog() {
    companion object {
        @JvmStatic
        fun newInstance(): TigerRulesNewBottomSheetDialog {
            return TigerRulesNewBottomSheetDialog()
        }
    }

    override fun getResLayoutId(): Int {
        return R.layout.dialog_tiger_rules_new
    }

    /**
     * Reads nothing from the arguments; newInstance passes none.
     */
    override fun getIntentData(bundle: Bundle?) {}

    // Maps a reel symbol to its drawable, -1 if unknown
    private fun getResId(game: String):Int{
        return when(game){
            "K" -> R.drawable.tiger_a
            "Q" -> R.drawable.tiger_k
            "J" -> R.drawable.tiger_q
            "10" -> R.drawable.tiger_j
            "W" -> R.drawable.tiger_w
            "F" -> R.drawable.tiger_s
            "9" -> R.drawable.tiger_10
            else -> -1
        }
    }

    override fun initView() {
        // Passes 330 dp, converted to pixels, to the base dialog's notUseStateSettling.
        notUseStateSettling(DensityUtils.dp2px(330f))
        requireView().findViewById<ImageView?>(R.id.back)?.clickWithTrigger {
            // Unlike dismiss, dismissAllowingStateLoss does not throw when the host's state has
            // already been saved.
            dismissAllowingStateLoss()
        }

        // Each bean pairs a symbol drawable from getResId with three fixed strings, which are
        // shown through TigerRulesTipsAdapter.
        val tigerRulesTipsBean0 = TigerRulesTipsBean(getResId("K"), "-100", "-30", "-5")
        val tigerRulesTipsBean1 = TigerRulesTipsBean(getResId("Q"), "-100", "-25", "-5")
        val tigerRulesTipsBean2 = TigerRulesTipsBean(getResId("J"), "-75", "-20", "-5")
        val tigerRulesTipsBean3 = TigerRulesTipsBean(getResId("10"), "-75", "-20", "-5")
        val tigerRulesTipsBean4 = TigerRulesTipsBean(getResId("9"), "-50", "-10", "-5")

        var tigerRulesTipsList = mutableListOf(tigerRulesTipsBean0, tigerRulesTipsBean1, tigerRulesTipsBean2, tigerRulesTipsBean3, tigerRulesTipsBean4)

        // Three columns with five beans give a full first row and a second row of two.
        requireView().findViewById<RecyclerView?>(R.id.tiger_rules_list)?.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView?>(R.id.tiger_rules_list)?.adapter =
            TigerRulesTipsAdapter(R.layout.adapter_tiger_rules_tips, tigerRulesTipsList)
    }

    override fun setPeekHeight(): Int {
        return 0
    }

}
