package app.constants

/**
 * "like" also appears as SwipeActionKeys.like.
 */
object GreetingKeys {
    val hello = "hello"
    val like = "like"
}
