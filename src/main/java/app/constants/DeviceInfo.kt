package app.constants

object DeviceInfo {
    const val channel = "channel"
    const val deviceId = "device_id"
    fun model() = "model"
    const val sourceChannel = "source_channel"
}
