/*
 * Calls updateTigerLapNum on the fragment when the banner position, wrapped by the list size,
 * lands on the slot game entry. For example, with size 4, index 6 checks entry 2.
 */
package lover.heart.date.sweet.sweetdate.meet

import app.constants.GameFeatureKeys

internal class BannerTigerCheck(
    private val fragment: RecommendTabFragment
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (fragment.bannerList.isNotEmpty()
            && index % fragment.bannerList.size < fragment.bannerList.size
            && fragment.bannerList[index % fragment.bannerList.size] == GameFeatureKeys.slotGame
        ) {
            fragment.updateTigerLapNum()
        }
    }
}
