package app.constants

object TaskResult {
    const val ERROR = "error"
    const val IMAGES = "images"
    const val LOADING = "loading"
    const val OFFLINE = "offline"
    const val PLAYING = "playing"
    fun failed() = "failed"
    fun imagePlaying() = "image_playing"
    fun loading() = "loading"
    const val notWatched = "not_watched"
    fun offline() = "offline"
    fun picture() = "picture"
    fun playError() = "play_error"
    fun playing() = "playing"
    fun prepared() = "prepared"
    const val skipped = "skipped"
}
