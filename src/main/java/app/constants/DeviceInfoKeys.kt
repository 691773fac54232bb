package app.constants

object DeviceInfoKeys {
    /**
     * Private setters mean these are readable anywhere but reassignable only inside this object.
     */
    var deviceId: String = "deviceId"
        private set
    var udid: String = "udid"
        private set
    var type: String = "type"
        private set

    // The names other callers use.
    val instance get() = this
}
