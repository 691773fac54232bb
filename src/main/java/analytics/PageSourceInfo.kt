package analytics

/** The function, channel and previous page the analytics reports currently fall back to. */
object PageSourceInfo {
    fun getFunctionName(): String = SensorsLogReporter.getFallbackFunction()
    fun getSourceChannel(): String = SensorsLogReporter.getFallbackSourceChannel()
    fun getPreviousPage(): String = SensorsLogReporter.getDefaultPreviousPage()
}
