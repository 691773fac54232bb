/*
 * Names three level tiers as integer ids 1 to 3 and as bronze, silver and golden strings, with
 * Java field and getter forms.
 */
package app.constants

object LevelTiers {
    @JvmField val levelIdOne = 1
    @JvmField val levelIdTwo = 2
    @JvmField val levelIdThree = 3
    @JvmField val bronze = "bronze"
    @JvmField val silver = "silver"
    @JvmField val golden = "golden"
    val empty = ""

    // The names other callers use.
    @JvmField val GOLDEN = golden
    /**
     * gold is its own string and does not equal golden or GOLDEN.
     */
    @JvmField val gold = "gold"
    @JvmField val EMPTY = empty

    // The getter form other callers use.
    fun getBronze() = bronze
    fun getGolden() = golden
    fun getLevelIdOne() = levelIdOne
    fun getLevelIdThree() = levelIdThree
    fun getLevelIdTwo() = levelIdTwo
    fun getSilver() = silver
}
