package startup

import android.app.Activity
import com.example.config.CommonConfig

/**
 * What the home screen needs from the server, asked for each time it comes back: the config and
 * room status poll, the gift list and the products, each only while it is not held yet.
 */
object AppStartupSync {
    @JvmStatic
    fun start(activity: Activity) {
        if (activity.isFinishing) return
        val config = CommonConfig.getInstance()
        config.ensureLoaded()
        config.loadIfNeeded()
        config.ensureExtraLoaded()
    }
}
