/*
 * Shows one ranking type, taken from its arguments, as two pages, an ItemLuckyGirlRankFragment for
 * LuckyRankTypes.dayKey and one for weekKey, with two TextViews acting as tab buttons. create
 * stores the type under FRAGMENT_TYPE and onCreate reads it back before the view exists, so the
 * pages get the right type. setTabStart and setTabEnd recolor the two tabs and, when asked, also
 * move the pager, while the pager's own callback only recolors. The screen opens on the weekKey
 * page.
 */
package com.example.config.luckygift

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.example.config.R
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.clickWithTrigger
import app.constants.LuckyRankTypes

/**
 * 幸运礼物排行榜 - 子TAB
 */
class ChildLuckyGirlRankFragment : BaseJavisFragment() {
    /**
     * Empty until onCreate reads the argument, and stays empty if no FRAGMENT_TYPE argument was
     * set.
     */
    var type: String = ""
    var mFragments = ArrayList<Fragment>()

    companion object {
        private const val FRAGMENT_TYPE = "FRAGMENT_TYPE"

        fun create(type: String): ChildLuckyGirlRankFragment {
            val fragment = ChildLuckyGirlRankFragment()
            val args = Bundle()
            args.putString(getFragmentType(), type)
            fragment.arguments = args
            return fragment
        }

        fun getFragmentType(): String {
            return FRAGMENT_TYPE
        }

        @JvmStatic
        fun newInstance(type: String) = create(type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString(FRAGMENT_TYPE)?:""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_lucky_girl_rank_child, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Cleared so a recreated view does not append a second pair of pages to the list.
        mFragments.clear()
        mFragments.add(ItemLuckyGirlRankFragment.newInstance(type, LuckyRankTypes.dayKey))
        mFragments.add(ItemLuckyGirlRankFragment.newInstance(type, LuckyRankTypes.weekKey))

        view?.findViewById<ViewPager2>(R.id.rank_vp)?.let {
            it.offscreenPageLimit = 2
            it.adapter = AllLuckyGirlPagerAdapter(
                childFragmentManager, mFragments,
                lifecycle
            )
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Passing false only recolors: the pager is already on this page, so
                    // currentItem is not set again from inside its own callback.
                    if (position == 0) {
                        setTabStart(false)
                    } else {
                        setTabEnd(false)
                    }
                }
            })
        }


        view?.findViewById<TextView>(R.id.tab_child_start)?.clickWithTrigger {
            setTabStart(true)
        }
        view?.findViewById<TextView>(R.id.tab_child_end)?.clickWithTrigger {
            setTabEnd(true)
        }
        // Starts on index 1, the weekKey page, and colors the end tab as selected.
        setTabEnd(true)
    }

    /**
     * 选中第二个TAB
     */
    private fun setTabEnd(select: Boolean) {
        // Moving the pager to a different page also fires onPageSelected, which calls back here
        // with false and recolors once more.
        if (select) {
            view?.findViewById<ViewPager2>(R.id.rank_vp)?.apply {
                currentItem = 1
            }
        }

        view?.findViewById<TextView>(R.id.tab_child_start)
            ?.setTextColor(Color.parseColor("#80A89FDA"))
        view?.findViewById<TextView>(R.id.tab_child_end)
            ?.setTextColor(Color.parseColor("#FF8771FF"))

    }

    /**
     * 选择第一个TAB
     */
    private fun setTabStart(select: Boolean) {
        // Index 0 is the dayKey page built first in initView.
        if (select) {
            view?.findViewById<ViewPager2>(R.id.rank_vp)?.apply {
                currentItem = 0
            }
        }
        view?.findViewById<TextView>(R.id.tab_child_start)
            ?.setTextColor(Color.parseColor("#FF8771FF"))
        view?.findViewById<TextView>(R.id.tab_child_end)
            ?.setTextColor(Color.parseColor("#80A89FDA"))
    }
}
