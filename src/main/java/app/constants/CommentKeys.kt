/*
 * Defines two comment key strings whose values equal their names.
 */
package app.constants

object CommentKeys {
    val commentOne = "commentOne"
    val commentTwo = "commentTwo"
}
