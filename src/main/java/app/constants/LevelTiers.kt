package app.constants

object LevelTiers {
    /**
     * Level ids start at 1, not 0. The tier names are separate string values.
     */
    val levelIdOne = 1
    val levelIdTwo = 2
    val levelIdThree = 3
    val bronze = "bronze"
    val silver = "silver"
    val golden = "golden"
    val empty = ""

    // The names other callers use.
    @JvmField val GOLDEN = golden
    @JvmField val gold = "gold"
    @JvmField val EMPTY = empty
}
