package constants

object PendingAction {
    const val ADD_COIN = "add_coin"
    const val CHAT_DETAIL = "chat_detail"
    const val INDEX_TAB = "index_tab"
    const val MSG_LIST = "msg_list"
    const val PERIOD_COINS = "period_coins"
    const val SEVEN_DAYS_TASK = "seven_days_task"
}
