package app.analytics

import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashGuard

object UserIdLoader : Runnable {
    public override fun run() {
        // Skips when CrashGuard says so; throwables are reported, not rethrown.
        if (CrashGuard.isObjectCrashing(this)) {
            return
        }
        try {
            AnalyticsUserIdStore.preload(AnalyticsUserIdStore)
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(th, this)
        }
    }
}
