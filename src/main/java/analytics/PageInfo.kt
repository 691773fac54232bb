package analytics

object PageInfo {
    fun currentPage() = "current_page"
    const val currentPage = "current_page"
    fun currentPageUrl() = "current_page_url"
    fun pageUrl() = "page_url"
    fun sevenDaysTaskPage() = "seven_days_task_page"
}
