package app.constants

object GameType {
    const val carRace = "car_race"
    fun currentGameType() = "current_game_type"
    fun currentType() = "current_type"
    fun defaultType() = "default_type"
    const val fallbackFunction = "fallback_function"
    fun getGreedy() = "greedy"
    const val giftGameType = "gift_game_type"
    const val giftPan = "gift_pan"
    const val greedy = "greedy"
    const val lottery = "lottery"
    const val luckyType = "lucky_type"
    const val none = "none"
    const val other = "other"
    const val slot = "slot"
    const val tiger = "tiger"
}
