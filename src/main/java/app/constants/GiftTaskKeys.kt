/*
 * Holds the single gift task key string "giftTask".
 */
package app.constants

object GiftTaskKeys {
    val giftTask = "giftTask"
}
