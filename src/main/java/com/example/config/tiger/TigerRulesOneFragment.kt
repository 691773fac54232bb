/*
 * A fragment version of the rules grid. onCreateView inflates fragment_tiger_rules_one, and
 * onViewCreated calls initView. initView builds the same five symbol rows as the bottom-sheet
 * dialog and shows them in a three-column grid through TigerRulesTipsAdapter. The fragment holds
 * no state and starts no requests.
 */
package com.example.config.tiger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R
import com.example.config.adapter.TigerRulesTipsAdapter
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.TigerRulesTipsBean

class TigerRulesOneFragment : BaseJavisFragment() {
    companion object {
        /**
         * Takes no arguments, so every instance shows the same fixed rows.
         */
        fun create(): TigerRulesOneFragment {
            return TigerRulesOneFragment()
        }
    }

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

    private fun initView() {
        // All five symbols used here have a mapping in getResId, so no row gets the -1 id.
        val tigerRulesTipsBean0 = TigerRulesTipsBean(getResId("K"), "-100", "-30", "-5")
        val tigerRulesTipsBean1 = TigerRulesTipsBean(getResId("Q"), "-100", "-25", "-5")
        val tigerRulesTipsBean2 = TigerRulesTipsBean(getResId("J"), "-75", "-20", "-5")
        val tigerRulesTipsBean3 = TigerRulesTipsBean(getResId("10"), "-75", "-20", "-5")
        val tigerRulesTipsBean4 = TigerRulesTipsBean(getResId("9"), "-50", "-10", "-5")

        var tigerRulesTipsList = mutableListOf(tigerRulesTipsBean0, tigerRulesTipsBean1, tigerRulesTipsBean2, tigerRulesTipsBean3, tigerRulesTipsBean4)

        // With three columns, the five rows lay out as three and then two.
        requireView().findViewById<RecyclerView?>(R.id.tiger_rules_list)?.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView?>(R.id.tiger_rules_list)?.adapter =
            TigerRulesTipsAdapter(R.layout.adapter_tiger_rules_tips, tigerRulesTipsList)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tiger_rules_one, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView looks up views with requireView, so it runs here, after the layout is inflated.
        initView()
    }
}
