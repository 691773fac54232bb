/*
 * Backs a ViewPager2 with a fixed list of prebuilt fragments, one page for each list entry.
 */
package com.brasabex.video.live.audience

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class AudienceListTabFragmentPagerAdapter(var mList: List<Fragment>, fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
    /**
     * Returns the stored instance and does not create a new fragment.
     */
    override fun createFragment(position: Int)=mList[position]
    override fun getItemCount()=mList.size
}
