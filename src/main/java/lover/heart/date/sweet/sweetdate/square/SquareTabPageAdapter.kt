/*
 * Feeds a ViewPager2 from a prebuilt fragment list, returning the fragment at each position and
 * the list size as the page count.
 */
package lover.heart.date.sweet.sweetdate.square

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class SquareTabPageAdapter(var mList: List<Fragment>, fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return mList[position]
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
