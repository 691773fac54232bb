package common

object AuthorEntry {
    fun swipe() = "swipe"
}
