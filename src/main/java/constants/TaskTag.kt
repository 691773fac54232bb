package constants

object TaskTag {
    const val TAG_EVERY_7_DAYS_TASK = "tag_every_7_days_task"
    const val TAG_PERIOD_COINT = "tag_period_coint"
    const val TAG_USELESS = "tag_useless"
}
