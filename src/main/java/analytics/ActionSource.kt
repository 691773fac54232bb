package analytics

object ActionSource {
    const val SWIPE = "swipe"
    const val SWIPE3 = "swipe3"
    const val VIDEO_MATCH = "video_match"
    const val callSource = "call_source"
    fun getCallSource() = "call_source"
    fun getSource() = "source"
    const val source = "source"
}
