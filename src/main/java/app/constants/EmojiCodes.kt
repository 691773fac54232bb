/*
 * Holds one emoji shortcode, fire, written in colon-delimited form.
 */
package app.constants

object EmojiCodes {
    val fireEmoji = ":fire:"
}
