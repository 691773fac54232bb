package router

/** The app's screens that the shared module opens through [provider.ProviderHolder]. */
interface AppJumper {
    /** True when a push or link of this type must not open its screen now. */
    fun shouldJump(pushType: String): Boolean
    fun openPayWeb(title: String?, url: String?)
    fun closeGirlRank()
    fun openChat(userId: String)
}
