package common

object CallSource {
    fun current() = "current"
}
