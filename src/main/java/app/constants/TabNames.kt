package app.constants

object TabNames {
    const val NOTIFICATION_TAB = "notification_tab"
    fun call() = "call"
    fun love() = "love"
    fun mainTab() = "main_tab"
    fun meet() = "meet"
    fun meetTab() = "meet_tab"
    fun message() = "message"
    fun profile() = "profile"
    fun rank() = "rank"
    fun recommend() = "recommend"
    fun secondTab() = "second_tab"
    fun spin() = "spin"
    fun square() = "square"
}
