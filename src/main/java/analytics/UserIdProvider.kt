package analytics

import com.example.config.CommonConfig

/** The signed-in user's id, for analytics events. */
object UserIdProvider {
    fun getUserId(): String = CommonConfig.getInstance().userId ?: ""
}
