package app.constants

object AppUserStore {
    const val DEFAULT_SOURCE_CHANNEL = "default_source_channel"
    const val currentUrl = "current_url"
    const val currentUserId = "current_user_id"
    const val defaultBuyType = "default_buy_type"
    fun getPage() = "page"
    fun getPageUrl() = "page_url"
    fun getSourceChannel() = "source_channel"
    fun getUserId() = "user_id"
    val instance get() = this
    fun momentTabType() = "moment_tab_type"
    const val sourceChannel = "source_channel"
    fun sourceChannel() = "source_channel"
    fun specialSourceChannel() = "special_source_channel"
    fun squareDetailsExtra() = "square_details_extra"
    const val udid = "udid"
}
