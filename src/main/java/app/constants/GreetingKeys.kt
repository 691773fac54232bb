package app.constants

/**
 * "like" also appears as SwipeActionKeys.like.
 */
object GreetingKeys {
    @JvmField val hello = "hello"
    @JvmField val like = "like"

    // The names other callers use.
    fun getGreeting() = "greeting"
    @JvmField val LIKE = like
    @JvmField val HELLO = hello

    // The getter form other callers use.
    fun getHello() = hello
    fun getLike() = like
}
