package app.constants

object MediaTypeKeys {
    /**
     * Three media types, with lowercase values that match their property names.
     */
    val video: String = "video"
    val picture: String = "picture"
    val text: String = "text"

    // The names other callers use.
    @JvmField val picker = "picker"
}
