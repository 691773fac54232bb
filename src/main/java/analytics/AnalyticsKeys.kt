package analytics

object AnalyticsKeys {
    const val authorId = "author_id"
    const val authorLocale = "author_locale"
    const val elementAction = "element_action"
    const val elementName = "element_name"
    const val elementType = "element_type"
    const val paySource = "pay_source"
}
