/*
 * Holds the single brand name string as a constant.
 */
package app.constants

object BrandKeys {
    val brandName = "a_transsion"
}
