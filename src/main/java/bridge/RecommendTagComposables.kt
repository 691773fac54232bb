package bridge

import java.io.Serializable

/** Callbacks from the shared module into the app's screens, set in [provider.ProviderHolder]. */
interface RecommendTagComposables {
    fun onAnimationModel(model: Serializable?)
    fun isLiveRoomVisible(): Boolean
    fun startVideoCall(model: Serializable?)
    fun openGirlDetail(model: Serializable, pageName: String?, pageId: Int?, huxi: Boolean)
    fun isPKCallRunning(): Boolean
    fun openMessageItem(msgList: Serializable?)
    fun openLink(orderId: String?)
    fun updateChatItem(type: Int, id: Long, status: String?)
}
