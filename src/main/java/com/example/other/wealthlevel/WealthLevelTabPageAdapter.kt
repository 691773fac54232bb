/*
 * Backs a ViewPager2 with a fixed list of prebuilt fragments: page i returns mList[i], and the
 * page count is the list size.
 */
package com.example.other.wealthlevel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class WealthLevelTabPageAdapter(
    var mList: List<Fragment>,
    fm: FragmentManager,
    lifecycle: Lifecycle,
): FragmentStateAdapter(fm, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return mList[position]
    }


    override fun getItemCount(): Int {
        return mList.size
    }
}
