/*
 * String keys for the like lists and the call history page.
 */
package app.constants

object LikePageKeys {
    val iLikePage: String = "ILikePage"
    val likeMePage: String = "LikeMePage"
    val callHistory: String = "CallHistory"
}
