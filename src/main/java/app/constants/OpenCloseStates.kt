package app.constants

object OpenCloseStates {
    val open: String = "open"
    val close: String = "close"
}
