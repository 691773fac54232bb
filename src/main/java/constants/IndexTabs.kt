package constants

object IndexTabs {
    fun liveTab() = "live_tab"
}
