package constants

object MsgListTabs {
    fun defaultTab() = "default_tab"
}
