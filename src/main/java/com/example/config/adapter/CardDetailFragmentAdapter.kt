package com.example.config.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages use the host fragment's child fragment manager and lifecycle.
 */
class CardDetailFragmentAdapter(
    var mList: List<Fragment>,
    fm: Fragment
) : FragmentStateAdapter(fm) {

    /**
     * Returns the prebuilt instance, so the page order follows mList.
     */
    override fun createFragment(position: Int): Fragment {
        // Required method by FragmentStateAdapter to return the item at the specified position
        return mList[position]
    }

    override fun getItemCount(): Int {
        // Return the number of items/tabs
        return mList.size
    }
}
