package analytics

/** Sets the function, channel and pages the analytics reports fall back to. */
object RecordActivities {
    fun setFallbackFunction(value: String) = SensorsLogReporter.setFallbackFunction(value)
    fun setFallbackSourceChannel(value: String) = SensorsLogReporter.setFallbackSourceChannel(value)
    fun setSpecialPreviousPage(value: String) = SensorsLogReporter.setSpecialPreviousPage(value)
    fun setDefaultPreviousPage(value: String) = SensorsLogReporter.setDefaultPreviousPage(value)
    fun setDefaultSourceChannel(value: String) = SensorsLogReporter.setDefaultSourceChannel(value)
}
