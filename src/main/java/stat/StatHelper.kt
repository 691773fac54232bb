package stat

import analytics.SensorsLogReporter
import com.example.config.model.Girl

/** The swipe-card screen's analytics: its reports and the pages they name. */
object StatHelper {
    fun onSwipeSkip(girl: Girl, pageUrl: String) = SensorsLogReporter.reportSkipClick(girl, pageUrl)
    fun onSwipeLike(girl: Girl, pageUrl: String) = SensorsLogReporter.reportLikeClick(girl, pageUrl)
    fun onSwipeView(girl: Girl, pageUrl: String, startTime: Long) =
        SensorsLogReporter.reportVideoWatchDuration(girl, pageUrl, startTime)

    fun setCurrentPage(page: String) = SensorsLogReporter.setCurrentPage(page)
    fun setTargetPage(page: String) = SensorsLogReporter.setTargetPage(page)
    fun setSource(source: String) = SensorsLogReporter.setSource(source)
    fun getLastSource(): String = SensorsLogReporter.getSource()
    fun setPrevPage(page: String) = SensorsLogReporter.setLastPage(page)
    fun setNextPage(page: String) = SensorsLogReporter.setTargetPage(page)
}
