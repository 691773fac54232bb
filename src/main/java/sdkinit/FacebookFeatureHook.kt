package sdkinit

import androidx.annotation.RestrictTo
import anrreport.AnrReportHandler
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import crashreport.CrashReportHandler
import crashshield.CrashGuard
import errorreport.ErrorReportHandler
import threadcheck.ThreadCheckHandler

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
