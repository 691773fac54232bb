/*
 * Serves a fixed list of fragments to a ViewPager, one page per fragment in list order.
 */
package com.example.other.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class HomeTabAdapter(fm: FragmentManager, private val data: ArrayList<Fragment>) : FragmentStatePagerAdapter(fm, 0){

    private var baseId = 0

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Fragment {
        return data[position]
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
     * so all pages are rebuilt.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
