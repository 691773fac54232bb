package app.constants

object ScopeKeys {
    val none: String = "none"
    val inner: String = "inner"
    /**
     * Private, so only none and inner are reachable from outside.
     */
    private val outer: String = "outer"

    // The names other callers use.
    val instance get() = this
}
