package app.constants

/**
 * Every value is camelCase with no separators.
 */
object GameFeatureKeys {
    val backpack = "backpack"
    val userLevelPrivilege = "userLevelPrivilege"
    val spinGirl = "spinGirl"
    val slotGame = "slotGame"
    val userLevelTask = "userLevelTask"
    val luckyWheel = "luckyWheel"
    val slotRank = "slotRank"
    val liveGiftRank = "liveGiftRank"
    val carRace = "carRace"
    val greedy = "greedy"
}
