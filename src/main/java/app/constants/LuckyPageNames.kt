package app.constants

/**
 * Lucky 页面名称常量
 */
object LuckyPageNames {
    /**
     * Page names are PascalCase, unlike the camelCase keys elsewhere; compare them exactly as
     * written.
     */
    val luckyRank = "LuckyRank"
    val winningRecord = "WinningRecord"
    val luckyRule = "LuckyRule"

    // The names other callers use.
    @JvmField val LuckyRule = luckyRule
}
