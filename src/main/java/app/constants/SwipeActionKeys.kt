package app.constants

/**
 * "like" also appears as GreetingKeys.like.
 */
object SwipeActionKeys {
    val like = "like"
    val skip = "skip"
}
