package app.constants

object PendingTypes {
    const val buyPop = "buy_pop"
}
