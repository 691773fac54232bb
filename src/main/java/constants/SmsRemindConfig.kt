package constants

object SmsRemindConfig {
    const val source = "source"
}
