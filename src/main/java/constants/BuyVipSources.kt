package constants

object BuyVipSources {
    const val chatSms = "chat_sms"
}
