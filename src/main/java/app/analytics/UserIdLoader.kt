package app.analytics

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object UserIdLoader : Runnable {
    public override fun run() {
        // Skips when CrashShieldHandler says so; throwables are reported, not rethrown.
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            AnalyticsUserIdStore.preload(AnalyticsUserIdStore)
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
        }
    }
}
