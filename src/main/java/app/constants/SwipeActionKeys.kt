package app.constants

/**
 * "like" also appears as GreetingKeys.like.
 */
object SwipeActionKeys {
    @JvmField val like = "like"
    @JvmField val skip = "skip"

    // The getter form other callers use.
    fun getLike() = like
    fun getSkip() = skip
}
