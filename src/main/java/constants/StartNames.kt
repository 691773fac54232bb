package constants

object StartNames {
    fun getGuideStart() = "guide_start"
    fun getGuideStartOne() = "guide_start_one"
}
