package analytics

/** Where a profile was opened from, for the analytics reports. */
object ProfileSourceLog {
    @JvmField var profileFunctionName: String = ""
    @JvmField var profileSourceChannel: String = ""

    fun setFunctionName(value: String) = SensorsLogReporter.setFallbackFunction(value)
    fun setSourceChannel(value: String) = SensorsLogReporter.setFallbackSourceChannel(value)
    fun setPreviousPage(value: String) = SensorsLogReporter.setDefaultPreviousPage(value)
    fun setProfileFunctionName(value: String) { profileFunctionName = value }
    fun setProfileSourceChannel(value: String) { profileSourceChannel = value }
}
