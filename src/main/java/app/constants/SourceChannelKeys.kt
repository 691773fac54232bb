package app.constants

object SourceChannelKeys {
    const val defaultChannel = "default_channel"
}
