package constants

object LuckyGiftIds {
    fun getCopperLampId() = "copper_lamp_id"
    fun getGoldLampId() = "gold_lamp_id"
    fun getSilverLampId() = "silver_lamp_id"
}
