package app.constants

object ScheduleStatus {
    const val auditFailed = "audit_failed"
    const val auditing = "auditing"
    const val checking = "checking"
    const val compressing = "compressing"
    const val error = "error"
    const val success = "success"
    const val transcodeFailed = "transcode_failed"
    const val transcoded = "transcoded"
    const val transcoding = "transcoding"
    const val uploadFailed = "upload_failed"
    const val uploaded = "uploaded"
    const val uploading = "uploading"
    const val waiting = "waiting"
}
