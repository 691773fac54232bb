package env

import app.constants.PrefKeys

/** The app's environment switches; they live in [PrefKeys]. */
object AppEnvironment {
    fun isHttpAuthEnabled(): Boolean = PrefKeys.isHttpAuthEnabled()
}
