/*
 * Handles a tap on the tab title for one fixed position. It logs the selection, then switches the
 * ViewPager to that page, and skips the switch if the pager is null.
 */
package lover.heart.date.sweet.sweetdate.meet

import androidx.viewpager.widget.ViewPager
import com.example.config.view.titles.ScaleTransitionPagerTitleView

internal class TabTitleClick(
    private val fragment: RecommendTabFragment,
    private val position: Int
) : (ScaleTransitionPagerTitleView) -> Unit {
    override fun invoke(it: ScaleTransitionPagerTitleView) {
        fragment.selectLog(position)
        val viewPager: ViewPager? = fragment.mViewPager
        viewPager?.currentItem = position
    }
}
