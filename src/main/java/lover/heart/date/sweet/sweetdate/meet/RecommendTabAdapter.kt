/*
 * Pages over a mutable fragment list. updateData replaces the list, and because getItemPosition
 * returns POSITION_NONE, notifyDataSetChanged rebuilds every page. RecommendFragment pages skip
 * destroyItem, so the adapter never removes them or saves their state.
 */
package lover.heart.date.sweet.sweetdate.meet

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendFragment

class RecommendTabAdapter(var fm: FragmentManager, private val data: MutableList<Fragment>) : FragmentStatePagerAdapter(fm) {

    override fun getItem(i: Int): Fragment {
        return data[i]
    }

    /**
     * A RecommendFragment returns early here; any other fragment goes through the normal removal
     * and state saving.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val f = `object` as Fragment
        if (f is RecommendFragment) {
            return
        }
        super.destroyItem(container, position, f)
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    fun updateData(mlist: List<Fragment>) {
        data.clear()
        data.addAll(mlist)
        notifyDataSetChanged()
    }
}
