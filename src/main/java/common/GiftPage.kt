package common

object GiftPage {
    fun getMatchX() = "match_x"
}
