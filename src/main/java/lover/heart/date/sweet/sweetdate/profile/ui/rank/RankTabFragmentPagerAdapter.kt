/*
 * Serves ViewPager2 pages by returning the prebuilt fragment at each position in mList. The page
 * count is the list size, so the list must hold one fragment per page.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.rank

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class RankTabFragmentPagerAdapter(
    var mList: List<Fragment>,
    fm: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fm, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return mList[position]
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
