package constants

object Constant {
    object PreferenceKeyNames {
        fun fcmToken() = "fcm_token"
    }
    fun fcmNotifyIdKey() = "fcm_notify_id"
    fun notifyChannelPrefix() = "notify_channel_prefix"
}
