/*
 * Names the five feed tab key strings, each lowercase and equal to its name.
 */
package app.constants

object FeedTabKeys {
    val all = "all"
    val girl = "girl"
    val user = "user"
    val recommend = "recommend"
    val follow = "follow"
}
