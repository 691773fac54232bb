/*
 * Serves a fixed list of already-built fragments to a ViewPager2, one page per list entry, in list
 * order.
 */
package com.example.config.luckygift

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class AllLuckyGirlPagerAdapter(
    var fragmentManager: FragmentManager,
    var list: List<Fragment>,
    lifecycle: Lifecycle

) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Position indexes straight into list, so it must stay below list.size.
     */
    override fun createFragment(position: Int): Fragment = list[position]

    override fun getItemCount(): Int = list.size

}
