package provider

import bridge.RecommendTagComposables
import router.AppJumper
import java.io.Serializable

/**
 * Where the shared module reaches the app's screens: the app sets [jumpHandler] and
 * [routeCallback] at start (App.registerProviders); until then the calls do nothing.
 */
object ProviderHolder {
    var jumpHandler: AppJumper? = null
    var routeCallback: RecommendTagComposables? = null

    fun openWebPage(title: String?, url: String?) {
        jumpHandler?.openPayWeb(title, url)
    }

    fun isPathBlocked(path: String): Boolean = jumpHandler?.shouldJump(path) == true

    fun openGirlProfile(userId: String) {
        jumpHandler?.openChat(userId)
    }

    fun openGoodRelation() {
        jumpHandler?.closeGirlRank()
    }

    fun handleGirl(girl: Serializable, source: String, position: Int?, isFavorite: Boolean) {
        routeCallback?.openGirlDetail(girl, source, position, isFavorite)
    }
}
