package constant

object SourceChannelType {
    const val moment_tab = "moment_tab"
}
