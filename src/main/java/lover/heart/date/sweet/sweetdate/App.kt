/*
 * Sets up the process-wide application object and the services it starts. attachBaseContext stores
 * the App in the companion so static accessors work, then onCreate sets up storage, the process
 * lifecycle observer, providers, preferences, install-referrer and deep-link lookups, sounds and
 * third-party SDKs in a fixed order. Crash reporting and video player setup are posted through
 * MainThreadRunner to run 500 ms later. MyObserver reacts to the whole process entering the
 * foreground or background and toggles CommonConfig's initialized flag, so the ad load in onResume
 * can fire once per return to the foreground.
 */
package lover.heart.date.sweet.sweetdate

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.constants.BrandKeys
import app.constants.PrefKeys
import app.constants.StoreKeys
import app.notify.AlarmScheduler
import app.push.CrashHandler
import app.push.MainThreadRunner
import com.android.installreferrer.api.InstallReferrerClient
import com.bumptech.glide.Glide
import com.example.cache.VideoCacheManager
import com.example.config.ActivityViewManager
import com.example.config.AdManager
import com.example.config.FileCacheDirs
import com.example.config.CommonConfig
import com.example.config.DeepLinkUtil
import com.example.config.DeviceIdentity
import com.example.config.ImageLoader
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.SystemUtil
import com.example.config.base.SlotSoundManager
import com.example.config.base.SoundEffectManager
import com.example.other.AppJumpHandler
import com.example.other.AppRouteCallback
import com.hwangjr.rxbus.RxBus
import com.kochava.tracker.Tracker
import com.kochava.tracker.log.LogLevel
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.video.omeet.live.meet.R
import api.RequestHeaderInterceptor
import io.branch.referral.Branch
import kotlin.jvm.internal.Ref
import router.RouterRegistry
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import provider.ProviderHolder
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

class App : Application() {

    /**
     * Fills ProviderHolder with the app's jump handler and route callback; onCreate calls it after
     * AutoSize is set up.
     */
    fun registerProviders() {
        ProviderHolder.jumpHandler   = AppJumpHandler()
        ProviderHolder.routeCallback = AppRouteCallback()
    }

    /**
     * Registered on ProcessLifecycleOwner in onCreate, so its callbacks follow the whole process
     * rather than a single activity, and each one also checks
     * ActivityViewManager.isAppInForeground before acting.
     */
    class MyObserver : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            if (ActivityViewManager.isAppInForeground) {
                CommonConfig.getInstance().resumeZego()
                RxBus.get().post("NOTIFY_APP_FOREGROUNDED_RESUME", "")
                // Native ads load only while the initialized flag is still false, and the next
                // line sets it, so this happens at most once until onStop clears the flag again.
                if ((AdManager.isAdBlocked()) && !CommonConfig.isInitialized()) AdManager.loadNativeAds()
                if (!CommonConfig.isInitialized()) CommonConfig.setInitialized(true)
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            if (!ActivityViewManager.isAppInForeground) {
                CommonConfig.getInstance().stopRoomStatus()
                CommonConfig.getInstance().stopAndClear()
                CommonConfig.getInstance().isHasWindow = true
                RxBus.get().post("NOTIFY_APP_BACKGROUND", "")
                // Resetting the flag here lets the next onResume load native ads again.
                if ((CommonConfig.isInitialized())) CommonConfig.setInitialized(false)
                CommonConfig.getInstance().saveSettings()
                // Clears the cached locale so it is read afresh the next time it is needed.
                SystemUtil.setCachedLocale(null)
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }
    }

    private fun initDeepLink() {
        DeepLinkUtil.fetchDeferredLink()
    }

    private fun initTracker() {
        if (SystemUtil.isAvailable()) {
            Tracker.getInstance().setLogLevel(LogLevel.INFO)
            // The app GUID comes from a string resource, and the tracker starts only when
            // SystemUtil.isAvailable() is true.
            Tracker.getInstance().startWithAppGuid(applicationContext, resources.getString(R.string.a0z))
        }
    }

    private fun initBranch() {
        if (SystemUtil.getIsSupported()) {
            //Inisialisasi Branch Start
            Branch.getAutoInstance(this)
            if ("" == StoreKeys.transsionStore) {
                Branch.getInstance().setPreinstallCampaign(StoreKeys.transsionStore)
                Branch.getInstance().setPreinstallPartner(BrandKeys.brandName)
            }
        }
    }

    private fun initCrashReport() {
        CrashHandler.getInstance().init(applicationContext)

        // Inisialisasi SDK Tencent
        val appId = "YOUR_BUGLY_APP_ID"
        if (appId.isNotEmpty()) {
            val strategy: CrashReport.UserStrategy = CrashReport.UserStrategy(applicationContext)
            val deviceIdentity: DeviceIdentity =
                DeviceIdentity
            // The same device ID serves as both the crash-report device ID and its user ID, so
            // reports are grouped per device.
            strategy.setDeviceID(deviceIdentity.deviceId)
            CrashReport.initCrashReport(applicationContext, appId, false, strategy)
            CrashReport.setUserId(deviceIdentity.deviceId)
        }

        configurePlayer()

        //inisialisasi GSYVideo player
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        RouterRegistry.register(VideoCacheManager::class.java)
    }

    //Mendapatkan pengenal laporan (ReferrerDetails)
    private fun fetchInstallReferrer() {
        // The client sits in a Ref.ObjectRef so that InstallReferrerListener can reach the same
        // client later to read details and end the connection.
        val referrerClient: Ref.ObjectRef<InstallReferrerClient> = Ref.ObjectRef()
        referrerClient.element = InstallReferrerClient.newBuilder(this).build()
        try {
            referrerClient.element.startConnection(InstallReferrerListener(referrerClient))
        } catch (e: SecurityException) {
            // The fetched flag stays unset on this path, so onCreate tries again on the next
            // launch.
            e.printStackTrace()
        }
    }

    private fun configurePlayer() {
        val options: MutableList<VideoOptionModel> = ArrayList()
        options.add(VideoOptionModel(1, "probesize", 128000))
        options.add(VideoOptionModel(4, "packet-buffering", 0))
        // The list is handed over whole, so these two option models are the only ones set from
        // here.
        com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setOptionModelList(options)
    }

    override fun attachBaseContext(base: Context?) {
        // The instance is stored before super.attachBaseContext, so App.instance and
        // App.getContext() are ready before onCreate runs.
        ActivityViewManager.appContext = this
        instance = this
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        super.attachBaseContext(base)
    }

    /** Whether a user has signed in on this device. */
    fun isLoggedIn(): Boolean = CommonConfig.getInstance().isLogin()

    /**
     * Returns false when runningAppProcesses is null; otherwise it checks only
     * foreground-importance entries and returns true when one of them is named after the package.
     */
    fun isMainProcess(): Boolean {
        val am: ActivityManager =
            instance.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        //Ambil daftar proses yang sedang berjalan
        val processInfos: List<ActivityManager.RunningAppProcessInfo> =
            am.runningAppProcesses ?: return false

        //Proses utama jika proses di foreground bernama sama dengan paket aplikasi
        for (info in processInfos) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (info.processName == instance.packageName) {
                    return true
                }
            }
        }
        return false
    }

    override fun onCreate() {
        //inisialisasi MMKV
        MMKV.initialize(this, MMKVLogLevel.LevelError)
        ActivityViewManager.init(this)
        super.onCreate()

        FileCacheDirs.init(this)

        CommonConfig.getInstance().lastToastTime()
        // lifecycleObserver lives in the companion, so a repeat onCreate in the same process
        // removes the existing observer before adding it again, which keeps a single registration;
        // the first call creates and adds it.
        if (lifecycleObserver == null) lifecycleObserver = MyObserver() else if ((lifecycleObserver != null)) ProcessLifecycleOwner.get().lifecycle.removeObserver(
            lifecycleObserver!!
        )
        if ((lifecycleObserver != null)) ProcessLifecycleOwner.get().lifecycle.addObserver(
            lifecycleObserver!!
        )
        AutoSize.checkAndInit(this)
        registerProviders()
        val deviceId: String =
            DeviceIdentity.deviceId
        Logger.d(TAG, "init1: " + deviceId)
        RequestHeaderInterceptor.getInstance()
        CommonConfig.getInstance().loadPreferences()
        //mengambil nilai Referrer
        if (!PreferenceStore.getDefault()
                .getBoolean(PrefKeys.fetchedFlagKey(), false)
        ) {
            // Runs only until InstallReferrerListener stores a non-blank referrer and sets the
            // fetched flag.
            fetchInstallReferrer()
        }
        initDeepLink()
        AutoSizeConfig.getInstance().setCustomFragment(true)
        // Crash reporting, player options and router registration are deferred by 500 ms, after
        // the rest of onCreate has run.
        MainThreadRunner.postDelayed({
            initCrashReport()
        }, 500L)
        GSYVideoType.setShowType(0)
        val instance1: SoundEffectManager =
            SoundEffectManager.getInstance()
        instance1.loadSounds(this)
        val instance2: SlotSoundManager = SlotSoundManager.getInstance()
        instance2.loadSounds(this)
        setupFeatures()
        // The device ID fills the referrer key only when it is blank, so any stored value is never
        // overwritten.
        if (PreferenceStore.getDefault().getString(
                PrefKeys.ConfigKeyHolder.referrerKey(), ""
            ).isNullOrBlank()
        ) {
            PreferenceStore.getDefault().putString2(
                PrefKeys.ConfigKeyHolder.referrerKey(), deviceId
            )
        }
        initBranch()
        initTracker()
        // Called on every launch.
        AlarmScheduler.scheduleDailyAlarm(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Unlike onTrimMemory, only ImageLoader is told here; Glide is not cleared.
        ImageLoader.with(this).onLowMemory()
        Logger.d("imageCache", "on low memory")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Glide is cleared only for levels up to TRIM_MEMORY_UI_HIDDEN. ImageLoader trims at
        // every level.
        if (level <= TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        ImageLoader.with(this).onTrimMemory(level)
        Logger.d("imageCache", "ontrimemory$level")
    }

    private fun setupFeatures() {
    }

    companion object {
        private var lifecycleObserver: MyObserver? = null

        /**
         * The getter is renamed on the JVM so it does not clash with the getInstance() function
         * below; reading it before attachBaseContext throws UninitializedPropertyAccessException.
         */
        @get:JvmName("instanceValue")
        lateinit var instance: App
            private set

        fun getInstance(): App = instance

        fun getContext(): Context = instance

        val TAG = "App"
    }
}
