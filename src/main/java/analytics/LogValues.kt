package analytics

/** Where the user opened a screen from (page, section, tab), for the analytics reports. */
object LogValues {
    @JvmField var sourcePage: String = ""
    @JvmField var sourceSection: String = ""
    @JvmField var sourceTab: String = ""
    @JvmField var entryPage: String = ""
    @JvmField var entrySection: String = ""

    fun setSourcePage(value: String) { sourcePage = value; SensorsLogReporter.setSourcePage(value) }
    fun setSourceSection(value: String) { sourceSection = value }
    fun setSourceTab(value: String) { sourceTab = value }
    fun setEntryPage(value: String) { entryPage = value }
    fun setEntrySection(value: String) { entrySection = value }
    fun setFallbackFunction(value: String) = SensorsLogReporter.setFallbackFunction(value)
    fun setFallbackSourceChannel(value: String) = SensorsLogReporter.setFallbackSourceChannel(value)
}
