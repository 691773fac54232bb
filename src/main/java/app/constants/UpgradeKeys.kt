/*
 * Holds the single love-upgrade key string.
 */
package app.constants

object UpgradeKeys {
    val loveUpgrade = "loveUpgrade"
}
