package constants

/** The lamps' gift ids, as the server's lucky gift list and gift list name them. */
object LuckyGiftIds {
    fun getCopperLampId() = 103
    fun getGoldLampId() = 101
    fun getSilverLampId() = 102
}
