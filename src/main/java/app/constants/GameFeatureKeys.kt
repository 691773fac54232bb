/*
 * Lists game feature keys twice: camelCase values for Kotlin use and @JvmField snake_case fields
 * for Java, with instance returning the object itself.
 */
package app.constants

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

    // The names other callers use.
    val instance get() = this
    /**
     * These spellings differ from the camelCase set, so slotRank ("slotRank") never equals
     * SLOT_RANK ("slot_rank").
     */
    @JvmField val SLOT_RANK = "slot_rank"
    @JvmField val USER_LEVEL_TASK = "user_level_task"
    @JvmField val SLOT_GAME = "slot_game"
    @JvmField val USER_LEVEL_PRIVILEGE = "user_level_privilege"
    @JvmField val SPIN_GIRL = "spin_girl"
    @JvmField val GREEDY = greedy
    @JvmField val CAR_RACE = "car_race"
}
