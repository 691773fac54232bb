package app.constants

object IntOptions {
    /**
     * zeroCode and twoCode repeat the IntCodes values in a separate object.
     */
    val zeroCode: Int = 0
    val twoCode: Int = 2
    val threeCode: Int = 3
    val fourCode: Int = 4

    // The names other callers use.
    fun getRevokedCode() = "revoked_code"
}
