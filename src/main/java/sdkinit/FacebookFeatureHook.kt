/*
 * Turns on the Facebook SDK's crash, error and ANR instrumentation handlers according to remote
 * feature flags, and does so only when automatic app-event logging is enabled. Each top-level
 * feature is checked through FeatureManager.checkFeature, whose callback enables the matching
 * handler when the flag is on. Crash shield and thread check are nested under crash report.
 */
package sdkinit

import androidx.annotation.RestrictTo
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler

/**
 * Lint flags use of this object from outside its library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object FacebookFeatureHook {

    @JvmStatic
    fun registerCallbacks() {
        // With auto-logging off, no feature check is made and no handler is enabled.
        if (!FacebookSdk.getAutoLogAppEventsEnabled()) {
            return
        }

        FeatureManager.checkFeature(
            FeatureManager.Feature.CrashReport,
            object : FeatureManager.Callback {
                override fun onCompleted(enabled: Boolean) {
                    if (enabled) {
                        CrashHandler.enable()
                        // CrashShield and ThreadCheck are read synchronously and only after
                        // CrashReport reports enabled, so neither can be active without crash
                        // reporting.
                        if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                            ExceptionAnalyzer.enable()
                            CrashShieldHandler.enable()
                        }
                        if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                            ThreadCheckHandler.enable()
                        }
                    }
                }
            })

        // ErrorReport and AnrReport are checked independently of the CrashReport result.
        FeatureManager.checkFeature(
            FeatureManager.Feature.ErrorReport,
            object : FeatureManager.Callback {
                override fun onCompleted(enabled: Boolean) {
                    if (enabled) {
                        ErrorReportHandler.enable()
                    }
                }
            })

        FeatureManager.checkFeature(
            FeatureManager.Feature.AnrReport,
            object : FeatureManager.Callback {
                override fun onCompleted(enabled: Boolean) {
                    if (enabled) {
                        ANRHandler.enable()
                    }
                }
            })
    }

}
