package common

object Scene {
    fun swipe() = "swipe"
}
