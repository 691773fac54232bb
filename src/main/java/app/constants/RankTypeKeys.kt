/*
 * Names the dailyRank, weeklyRank and allRank rank type strings.
 */
package app.constants

object RankTypeKeys {
    val dailyRank = "dailyRank"
    val weeklyRank = "weeklyRank"
    val allRank = "allRank"
}
