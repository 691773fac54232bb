package app.constants

/**
 * "like" also appears as SwipeActionKeys.like.
 */
object GreetingKeys {
    val hello = "hello"
    val like = "like"

    // The names other callers use.
    fun getGreeting() = "greeting"
    @JvmField val LIKE = like
    @JvmField val HELLO = hello
}
