package app.constants

object InputChannelKeys {
    const val defaultChannel = "default_channel"
}
