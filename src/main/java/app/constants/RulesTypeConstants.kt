package app.constants

object RulesTypeConstants {
    fun assistGirl() = "assist_girl"
    const val assistGirlRulesType = "assist_girl_rules_type"
    fun avatar() = "avatar"
    const val avatarRulesType = "avatar_rules_type"
    fun extraCoins() = "extra_coins"
    const val extraCoinsRulesType = "extra_coins_rules_type"
    fun getPageType() = "page_type"
    const val levelRulesType = "level_rules_type"
    const val levelTaskType = "level_task_type"
    fun threesomeCall() = "threesome_call"
    const val type_rules_charm = "type_rules_charm"
    fun wealthLevel() = "wealth_level"
    const val wealthLevel = "wealth_level"
}
