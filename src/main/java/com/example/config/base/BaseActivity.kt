/*
 * Base activity that pins density and font scale to values from CommonConfig, or to the
 * application's metrics when those values are unset. It also sets a transparent status bar and
 * portrait orientation, and blocks screen capture unless that is allowed. onCreate applies the
 * density before super.onCreate, and every getResources call applies it again, while AutoSize
 * adaptation is throttled by a timestamp shared across instances. The activity owns a
 * CompositeDisposable and an RxBus registration, and both are released in onDestroy. Lifecycle
 * callbacks track foreground state, forward pause and resume to the ad SDK when the ad flag is
 * set, and pause sound playback on stop.
 */
package com.example.config.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.example.config.ActivityViewManager
import com.example.config.AdManager
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.StatusBarHelper
import com.example.config.model.HistoryListModel
import com.hwangjr.rxbus.RxBus
import com.openmediation.sdk.OmAds
import com.tencent.bugly.crashreport.CrashReport
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig

open class BaseActivity : RxAppCompatActivity() {
    private val TAG = "BaseActivity"
    /**
     * Created in onCreate, then disposed and set to null in onDestroy, so it is null before
     * onCreate and after onDestroy. Subclasses add subscriptions here to tie them to the
     * activity's lifetime.
     */
    var compositeDisposable: CompositeDisposable? = null
        protected set
    /**
     * When true, updateSetScreenCapture leaves FLAG_SECURE off. It must be set before onCreate
     * runs; after that, the flag is removed only through clearSetScreenCapture.
     */
    var isAllowScreenCapture: Boolean = false
    /**
     * True between onResume and onPause.
     */
    var isFront: Boolean = false


    fun autoSizeApply(limit: Boolean = false) {
        val resources = super.getResources() ?: return
        val displayMetrics = resources.displayMetrics
        // Throttled to one pass per 6000 ms across all activities through the shared
        // lastResDensityUpdate. For example, after an update at 10,000 ms, a call at 15,000 ms is
        // skipped and a call at 16,001 ms proceeds. Passing limit as true skips the wait.
        if (lastResDensityUpdate + 6000 < System.currentTimeMillis() || limit) {
            lastResDensityUpdate = System.currentTimeMillis()
            // Re-adapts only when AutoSize has computed a density and the current metrics have
            // drifted away from it.
            if (AutoSize.getCalculateDensity() > 0 && displayMetrics.density != AutoSize.getCalculateDensity()) {
                AutoSizeConfig.getInstance().applyAdapt(this, this)
            }
        }
    }

    open fun isDarkStatusBarModel(): Boolean {
        return false
    }

    /**
     * The framework calls this often, which is why autoSizeApply is throttled. Whenever
     * scaledDensity differs from density, the block below forces font scale to 1 and overwrites
     * the density fields, so text does not follow the system font size.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        val displayMetrics = resources.displayMetrics
        autoSizeApply()

        if (configuration != null && displayMetrics.scaledDensity != displayMetrics.density) {
            configuration.fontScale = 1.0f


            val scale = CommonConfig.instance.scale
            val score = CommonConfig.instance.score
            val count = CommonConfig.instance.count
            // The CommonConfig values are used only when all three are present; otherwise the
            // application context's metrics are copied instead.
            if (scale != null && score != null && count != null) {
                configuration.densityDpi = count
                displayMetrics.scaledDensity = scale!!
                displayMetrics.density = score!!
                displayMetrics.densityDpi = count


                // Also updates the application context's resources, so both contexts share the
                // configured density.
                ActivityViewManager.appContext.resources.updateConfiguration(configuration, displayMetrics)
            } else {
                configuration.densityDpi = ActivityViewManager.appContext.resources.displayMetrics.densityDpi
                val displayMetricsUtils = ActivityViewManager.appContext.resources.displayMetrics

                displayMetrics.scaledDensity = displayMetricsUtils.scaledDensity
                displayMetrics.density = displayMetricsUtils.density
                displayMetrics.densityDpi = displayMetricsUtils.densityDpi

            }


            // Writes the edited configuration and metrics back into this activity's resources.
            resources.updateConfiguration(configuration, displayMetrics)
        }

        return resources
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        compositeDisposable = CompositeDisposable()
        val application = getApplication()
        // Runs before super.onCreate, so the density is already adjusted when the base class and
        // subclass layouts read resources.
        setCustomDensity(this, application)
        super.onCreate(savedInstanceState)
        setStatusTransparent()
        // The light status bar style needs both the resource flag and the subclass opting in
        // through isDarkStatusBarModel.
        if (resources.getBoolean(R.bool.iswhite_status) && isDarkStatusBarModel()) {
            StatusBarHelper.setLightStatusBar(this)
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        updateSetScreenCapture()

        // Paired with the unregister call in onDestroy.
        RxBus.get().register(this@BaseActivity)

    }

    fun updateSetScreenCapture() {
        if (isAllowScreenCapture.not()) {
            // A null configData counts as not a test build, so capture is blocked. This method
            // only adds the flag; clearSetScreenCapture removes it.
            if (CommonConfig.instance.configData?.testFunction != true) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }

        }
    }

    fun clearSetScreenCapture() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * A failure while disposing is reported to CrashReport and swallowed, so destruction
     * continues; the field is then nulled.
     */
    override fun onDestroy() {
        try {
            compositeDisposable?.dispose()
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
        compositeDisposable = null
        super.onDestroy()

        RxBus.get().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        isFront = false
        // Pause and resume are forwarded to the ad SDK only while AdManager.isAdBlocked is true.
        if (AdManager.isAdBlocked){
            OmAds.onPause(this@BaseActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        isFront = true
        if (AdManager.isAdBlocked){
            OmAds.onResume(this@BaseActivity)
        }
    }

    /**
     * Open hook that writes scaledDensity, density and densityDpi into the activity's metrics and
     * configuration. It takes them from CommonConfig when all three are set and from the
     * application's metrics otherwise. Its resources access goes through the overridden
     * getResources.
     */
    open fun setCustomDensity(activity: Activity, application: Application) {
        val displayMetrics = activity.resources.displayMetrics

        val scale = CommonConfig.instance.scale
        val score = CommonConfig.instance.score
        val count = CommonConfig.instance.count
        if (scale != null && score != null && count != null) {
            displayMetrics?.scaledDensity = scale
            displayMetrics?.density = score
            displayMetrics?.densityDpi = count
            val resources: Resources = activity.resources
            val configuration: Configuration = resources.configuration
            configuration.densityDpi = count
            this@BaseActivity.resources.updateConfiguration(activity.resources.configuration, displayMetrics)
        } else {
            val displayMetricsApp = application.resources.displayMetrics
            displayMetrics?.scaledDensity = displayMetricsApp.scaledDensity
            displayMetrics?.density = displayMetricsApp.density
            displayMetrics?.densityDpi = displayMetricsApp.densityDpi


            val resources: Resources = activity.resources
            val configuration: Configuration? = resources.configuration
            configuration?.densityDpi = displayMetricsApp.densityDpi
            this@BaseActivity.resources.updateConfiguration(activity.resources.configuration, displayMetrics)
        }
    }

    /**
     * Does nothing below Lollipop, where statusBarColor cannot be set.
     */
    fun setStatusTransparent() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        val window = getWindow()
        // 先统一设置为透明  根据页面需求修改
        window.statusBarColor = Color.TRANSPARENT
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // These layout flags let content draw under the transparent status bar, so subclasses must
        // handle the top inset.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }


    /**
     * Empty by default; only subclasses give these hooks behaviour.
     */
    open fun fetchMsg(
        chatId: String?, requestType: Int?, isLandingUpdate: Boolean?
    ) {

    }


    open fun updateMsgView(
        chatId: String?, requestType: Int, data: HistoryListModel
    ) {

    }

    /**
     * Fades the whole window to 30% opacity and dims what is behind it. resetWindow restores alpha
     * 1 and clears the dim flag, so the two are used as a pair.
     */
    open fun darkWindow() {
        val lp = getWindow().getAttributes()
        lp.alpha = 0.3f
        getWindow().setAttributes(lp)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    fun resetWindow() {
        val lp = getWindow().getAttributes()
        lp.alpha = 1f
        getWindow().setAttributes(lp)
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    fun hideSoftInput() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            getWindow()?.decorView?.windowToken,
            0
        )
    }

    /**
     * Passes limit so adaptation runs right after a configuration change, ignoring the 6000 ms
     * throttle, and before super handles the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        autoSizeApply(true)
        super.onConfigurationChanged(newConfig)
    }

    override fun onStop() {
        super.onStop()
        // Sound effects are paused whenever the activity stops, not only when it is destroyed.
        SoundEffectManager.instance.pausePlayback()
    }

    companion object {
        /**
         * Shared by every BaseActivity instance, so one activity's update also delays adaptation
         * in the others.
         */
        private var lastResDensityUpdate = 0L
    }
}
