package common

object GiftSource {
    fun getMatchX() = "match_x"
}
