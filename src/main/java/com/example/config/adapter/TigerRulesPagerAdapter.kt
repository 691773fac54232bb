package com.example.config.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Takes a FragmentManager and a Lifecycle, so the host may be an activity or a fragment. The page
 * count always equals mList.size.
 */
class TigerRulesPagerAdapter(
    var mList: List<Fragment>,
    fm: FragmentManager, lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // Required method by FragmentStateAdapter to return the item at the specified position
        return mList[position]
    }

    override fun getItemCount(): Int {
        // Return the number of items/tabs
        return mList.size
    }
}
