package app.constants

object IntOptions {
    /**
     * zeroCode and twoCode repeat the IntCodes values in a separate object.
     */
    val zeroCode: Int = 0
    @JvmField val twoCode: Int = 2
    @JvmField val threeCode: Int = 3
    @JvmField val fourCode: Int = 4

    // The names other callers use.
    fun getRevokedCode() = fourCode

    // The getter form other callers use.
    fun getFourCode() = fourCode
    fun getThreeCode() = threeCode
    fun getTwoCode() = twoCode
}
