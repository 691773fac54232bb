package app.constants

object NotificationTypes {
    fun comment() = "comment"
    const val commentType = "comment_type"
    fun follow() = "follow"
    fun like() = "like"
    fun moment() = "moment"
    const val momentType = "moment_type"
    fun reply() = "reply"
    const val replyType = "reply_type"
    const val userType = "user_type"
}
