package analytics

/** The page a screen was opened from and the page it opens; the analytics reports read them. */
object PageTracker {
    @JvmField var fromPage: String = ""
    @JvmField var fromPageSource: String = ""
    @JvmField var page: String = ""
    @JvmField var pageTitle: String = ""
    @JvmField var pageSource: String = ""
    @JvmField var toPage: String = ""

    fun setFromPage(value: String) { fromPage = value; SensorsLogReporter.setSourcePage(value) }
    fun setToPage(value: String) { toPage = value; SensorsLogReporter.setTargetPage(value) }
    fun setSpecialFromPage(value: String) = SensorsLogReporter.setSpecialPreviousPage(value)
    fun setDefaultFromPage(value: String) = SensorsLogReporter.setDefaultPreviousPage(value)
    fun setSpecialToPage(value: String) = SensorsLogReporter.setSpecialTriggerPage(value)
}
