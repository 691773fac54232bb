package analytics

object ChannelKeys {
    const val sourceChannel = "source_channel"
}
