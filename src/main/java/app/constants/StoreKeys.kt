/*
 * Holds two lowercase store identifier strings, compared by exact text.
 */
package app.constants

object StoreKeys {
    val transsionStore = "transsion_store"
    val oppo = "oppo"
}
