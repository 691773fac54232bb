/*
 * Called on each banner page change. When the shown page maps to the slotGame key, it asks the
 * fragment to refresh its tiger lap count.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import app.constants.GameFeatureKeys

internal class BannerPageChangeListener(
    private val fragment: ProfileFragment
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Size is checked first so the modulo never divides by zero. The modulo wraps looping
        // pages: with 3 banners, index 7 reads item 1.
        if (
            fragment.bannerList.size > 0
            && index % fragment.bannerList.size < fragment.bannerList.size
            && fragment.bannerList[index % fragment.bannerList.size] == GameFeatureKeys.slotGame
        ) {
            fragment.updateTigerLapNum()
        }
    }
}
