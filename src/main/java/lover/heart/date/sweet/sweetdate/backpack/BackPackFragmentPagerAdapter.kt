/*
 * Serves the fragments from a list supplied by the caller as ViewPager2 pages, one page per
 * element, in list order.
 */
package lover.heart.date.sweet.sweetdate.backpack

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class BackPackFragmentPagerAdapter(var mList: List<Fragment>, fm: FragmentManager,
                                     lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // Returns the list element at this position; positions run from 0 to the list size minus
        // one.
        return mList[position]
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
