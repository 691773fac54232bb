package app.constants

object LuckyRankTypes {
    const val boyKey = "boy"
    const val dayKey = "day"
    fun getPersonalType() = "personal_type"
    fun getRankTime() = "rank_time"
    fun getRankType() = LuckyPageNames.luckyRank
    fun getRuleType() = LuckyPageNames.luckyRule
    const val girlKey = "girl"
    const val luckyRule = "lucky_rule"
    const val weekKey = "week"
}
