package common

object BuyFrom {
    fun swipe() = "swipe"
}
