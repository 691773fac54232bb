/*
 * Names two string keys, rank and audience.
 */
package app.constants

object RankAudienceKeys {
    val rank = "rank"

    val audience = "audience"
}
