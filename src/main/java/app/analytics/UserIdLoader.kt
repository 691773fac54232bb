package app.analytics

import app.crash.CrashGuard

object UserIdLoader : Runnable {
    public override fun run() {
        // Skips when CrashGuard says so; throwables are reported, not rethrown.
        if (CrashGuard.shouldSkip(this)) {
            return
        }
        try {
            AnalyticsUserIdStore.preload(AnalyticsUserIdStore)
        } catch (th: Throwable) {
            CrashGuard.report(th, this)
        }
    }
}
