/*
 * Base activity that fixes the display density and font scale from CommonConfig, forces portrait,
 * makes the status bar transparent and blocks screenshots unless they are allowed. Each lifecycle
 * callback pushes an ActivityEvent into a BehaviorSubject, which lifecycle(), bindUntilEvent() and
 * bindToLifecycle() expose so that Rx streams end with the activity. CREATE, START and RESUME are
 * emitted after the super call, and PAUSE, STOP and DESTROY before it, so bound streams end before
 * the platform tears the activity down. onCreate also registers the activity with RxBus, and
 * onDestroy disposes compositeDisposable and unregisters it.
 */
package com.example.config.base

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.RxLifecycle
import com.example.config.AdManager
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.StatusBarHelper
import com.hwangjr.rxbus.RxBus
import com.openmediation.sdk.OmAds
import com.tencent.bugly.crashreport.CrashReport
import com.trello.rxlifecycle4.android.ActivityEvent
import com.trello.rxlifecycle4.android.RxLifecycleAndroid
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

open class BaseComponentActivity : ComponentActivity() {
    private val TAG = "BaseComponentActivity"
    /**
     * BehaviorSubject replays the latest event, so a stream bound late still sees the current
     * lifecycle state.
     */
    private val lifecycleSubject: BehaviorSubject<ActivityEvent> = BehaviorSubject.create()
    protected var compositeDisposable: CompositeDisposable? = null
    /**
     * Only updateSetScreenCapture reads this, during onCreate, so a subclass must set it before
     * super.onCreate; setting it later changes nothing unless clearSetScreenCapture is called.
     */
    var isAllowScreenCapture = false
    /**
     * scaledDensity differs from density only when a font scale other than 1 is applied: for
     * example, density 3.0 with font scale 1.3 gives 3.9. That mismatch triggers the reset. The
     * configured CommonConfig values are pushed to both the application resources and these
     * resources; without them, the application's own values are copied in.
     */
    override fun getResources(): Resources { // 系统字体缩放被调整时,重置字体缩放并重新应用屏幕密度
        val res = super.getResources()
        if (res != null) {
            val configuration = res.configuration
            val displayMetrics = res.displayMetrics
            if (configuration != null && displayMetrics.scaledDensity != displayMetrics.density) {
                configuration.fontScale = 1.0f
                if (CommonConfig.getInstance().scaledDensity != null && CommonConfig.getInstance().density != null && CommonConfig.getInstance().densityDpi != null) {
                    configuration.densityDpi = CommonConfig.getInstance().densityDpi!!
                    displayMetrics.scaledDensity = CommonConfig.getInstance().scaledDensity!!
                    displayMetrics.density = CommonConfig.getInstance().density!!
                    displayMetrics.densityDpi = CommonConfig.getInstance().densityDpi!!
                    ActivityViewManager.getAppContext().getResources()
                        .updateConfiguration(configuration, displayMetrics)
                } else {
                    // 未获取到配置信息,还原成应用的初始值
                    configuration.densityDpi = ActivityViewManager
                        .getAppContext().getResources().getDisplayMetrics().densityDpi
                    displayMetrics.scaledDensity = ActivityViewManager
                        .getAppContext().getResources().getDisplayMetrics().scaledDensity
                    displayMetrics.density = ActivityViewManager
                        .getAppContext().getResources().getDisplayMetrics().density
                    displayMetrics.densityDpi = ActivityViewManager
                        .getAppContext().getResources().getDisplayMetrics().densityDpi
                }
                res.updateConfiguration(configuration, displayMetrics)
            }
        }
        return res
    }

    open fun lifecycle(): Observable<ActivityEvent> {
        return lifecycleSubject.hide()
    }

    open fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    }

    open fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        // RxLifecycleAndroid.bindActivity ends a stream at the event paired with the one current
        // at subscription: CREATE with DESTROY, START with STOP, RESUME with PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        compositeDisposable = CompositeDisposable()
        // Density is set before super.onCreate so views inflated afterwards measure with the
        // adjusted metrics.
        setCustomDensity(this, getApplication())
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(ActivityEvent.CREATE)
        setStatusTransparent()
        // Dark status bar icons are used only when the resource flag and the subclass's
        // isDarkStatusBarModel are both true; the default getter returns false.
        if (resources.getBoolean(R.bool.iswhite_status) && isDarkStatusBarModel) {
            StatusBarHelper.setLightStatusBar(this)
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        updateSetScreenCapture()
        RxBus.get().register(this)
    }

    open val isDarkStatusBarModel: Boolean
        get() = false

    fun clearSetScreenCapture() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Blocks screenshots unless capture is allowed or the test function is enabled.
     */
    fun updateSetScreenCapture() {
        // Null configData counts as test function off, so screenshots are blocked. This method
        // only adds FLAG_SECURE and never clears it.
        if (!isAllowScreenCapture) {
            val config = CommonConfig.getInstance().configData
            if (!(config != null && config.testFunction == true)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        // A dispose failure is reported to CrashReport instead of thrown, so super.onDestroy and
        // the RxBus unregister still run.
        try {
            if (compositeDisposable != null) {
                compositeDisposable!!.dispose()
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
        compositeDisposable = null
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    override fun onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
        super.onPause()
        if (AdManager.isAdBlocked()) {
            OmAds.onPause(this)
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(ActivityEvent.RESUME)
        if (AdManager.isAdBlocked()) {
            OmAds.onResume(this)
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityEvent.START)
    }

    override fun onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP)
        super.onStop()
        /* Pause all sound effects whenever the user leaves this activity. */
        SoundEffectManager.getInstance()
            .pausePlayback()
    }

    /**
     * Unlike getResources, this changes only the activity's display metrics, not fontScale or the
     * configuration; without all three CommonConfig values it copies the application's metrics.
     */
    open fun setCustomDensity(activity: Activity, application: Application) {
        val displayMetrics = activity.resources.displayMetrics
        if (CommonConfig.getInstance().scaledDensity != null && CommonConfig.getInstance().density != null && CommonConfig.getInstance().densityDpi != null) {
            displayMetrics?.scaledDensity =
                CommonConfig.getInstance().scaledDensity!!
            displayMetrics?.density =
                CommonConfig.getInstance().density!!
            displayMetrics?.densityDpi =
                CommonConfig.getInstance().densityDpi!!
        } else {
            val applicationDisplayMetrics = application.resources.displayMetrics
            displayMetrics?.scaledDensity = applicationDisplayMetrics!!.scaledDensity
            displayMetrics?.density = applicationDisplayMetrics!!.density
            displayMetrics?.densityDpi = applicationDisplayMetrics!!.densityDpi
        }
    }

    /**
     * Lays content out under a transparent status bar; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
     * set for statusBarColor to take effect, and nothing changes below API 21.
     */
    fun setStatusTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            window.statusBarColor = Color.TRANSPARENT
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }
}
