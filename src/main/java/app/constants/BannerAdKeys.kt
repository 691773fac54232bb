/*
 * String keys naming the banner ad groups: all, add and high.
 */
package app.constants

object BannerAdKeys {
    val allBannerAd: String = "allBannerAd"
    val addBannerAd: String = "addBannerAd"
    val highBannerAd: String = "highBannerAd"
}
