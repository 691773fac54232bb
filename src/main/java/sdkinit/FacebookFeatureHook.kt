package sdkinit

import androidx.annotation.RestrictTo
import com.facebook.internal.instrument.anrreport.ANRHandler as AnrReportHandler
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.crashreport.CrashHandler as CrashReportHandler
import com.facebook.internal.instrument.ExceptionAnalyzer as CrashShieldHook
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashGuard
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object FacebookFeatureHook {

    @JvmStatic
    fun registerCallbacks() {
        // When automatic app event logging is off, none of the handlers are registered.
        if (!FacebookSdk.getAutoLogAppEventsEnabled()) {
            return
        }

        // Each callback runs when its own feature check completes; the three checks do not depend
        // on one another.
        FeatureManager.checkFeature(
            FeatureManager.Feature.CrashReport,
            object : FeatureManager.Callback {
                override fun onCompleted(enabled: Boolean) {
                    if (enabled) {
                        CrashReportHandler.enable()
                        // CrashShield and ThreadCheck are only considered inside an enabled
                        // CrashReport result, so both stay off whenever crash reporting is off.
                        if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                            CrashShieldHook.enable()
                            CrashGuard.enable()
                        }
                        if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                            ThreadCheckHandler.enable()
                        }
                    }
                }
            })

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
                        AnrReportHandler.enable()
                    }
                }
            })
    }

}
