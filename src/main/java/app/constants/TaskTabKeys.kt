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

    // The names other callers use.
    @JvmField val REWARD_TASK = "reward_task"
    @JvmField val WEALTH_LEVEL = "wealth_level"
    @JvmField val PRIVILEGE = "privilege"
    val instance get() = this
}
