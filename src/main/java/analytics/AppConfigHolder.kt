package analytics

object AppConfigHolder {
    fun appKey() = "app"
    const val channel = "channel"
    fun gameCenterSource() = "game_center_source"
    const val gameCenterUrl = "game_center_url"
    fun getAppVersion() = "app_version"
    fun getChannel() = "channel"
    fun getCoinsBuyGiftType() = "coins_buy_gift_type"
    fun getSourceKey() = "source"
    const val sendGiftSource = "send_gift_source"
    const val slotSource = "slot_source"
    fun slotSource() = "slot_source"
    const val sourceChannel = "source_channel"
    fun sourceName() = "source_name"
    fun tigerConfigId() = "tiger_config_id"
    fun tigerId() = "tiger_id"
    const val tigerSource = "tiger_source"
    fun token() = "token"
}
