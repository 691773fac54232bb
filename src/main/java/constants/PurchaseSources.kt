package constants

object PurchaseSources {
    const val momentUnlock = "moment_unlock"
}
