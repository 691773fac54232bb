package tracker

object PageViewTracker {
    fun getPageId() = "page_id"
    val instance get() = this
}
