package app.constants

/**
 * 任务列表tab id
 */
object TaskTabKeys {
    /**
     * Tab ids are PascalCase strings; compare them exactly, since equality is case-sensitive.
     */
    val wealthLevel = "WealthLevel"
    val rewardTask = "RewardTask"
}
