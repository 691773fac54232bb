package constants

object LiveChannel {
    const val nextLive = "next_live"
}
