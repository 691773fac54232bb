package common

object PopupTitle {
    fun getUnlimitedMatch() = "unlimited_match"
}
