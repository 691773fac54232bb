package analytics

/** The entry to the app's [AnalyticsManager], under the names its callers use. */
object EventReporter {

    @get:JvmName("instanceValue")
    val instance: AnalyticsManager get() = AnalyticsManager.instance

    @JvmStatic
    fun getInstance(): AnalyticsManager = AnalyticsManager.instance

    fun instance(): AnalyticsManager = AnalyticsManager.instance

    fun get(): AnalyticsManager = AnalyticsManager.instance

    fun getManager(): AnalyticsManager = AnalyticsManager.instance

    val manager get() = AnalyticsManagerHolder

    // Where the user came from; added to the events sent after it.
    fun setSourceChannel(channel: String) = AnalyticsManager.instance.setContext(LogKeys.sourceChannelKey, channel)
    fun setSourcePage(page: String) = AnalyticsManager.instance.setContext("source_page", page)
    fun setRefererKey(key: String) = AnalyticsManager.instance.setContext("referer_key", key)
    fun setRefererChannel(channel: String) = AnalyticsManager.instance.setContext("referer_channel", channel)
    fun setRefererPage(page: String) = AnalyticsManager.instance.setContext("referer_page", page)

    object AnalyticsManagerHolder {
        @get:JvmName("instanceValue")
        val instance: AnalyticsManager get() = AnalyticsManager.instance

        @JvmStatic
        fun getInstance(): AnalyticsManager = AnalyticsManager.instance

        fun get(): AnalyticsManager = AnalyticsManager.instance

        fun getManager(): AnalyticsManager = AnalyticsManager.instance
    }

    object Holder {
        @JvmStatic
        fun getInstance(): AnalyticsManager = AnalyticsManager.instance
    }
}
