/*
 * Shows a launch screen that waits about three seconds or shows a splash ad, then routes the user
 * onward. onCreate configures AutoSize and the layout, starts config loading in the background,
 * and calls initData and then initView. initView may request the splash ad and always calls
 * initAnimate, which starts a CountDownTimer that ends in jump(). RxBus events drive the ad path:
 * SPLASH_AD_LOADED cancels that timer, shows the ad and a countdown close button, and AD_JUMP or a
 * tap on close calls jump(). jump() runs its navigation only once, and the pause and resume
 * callbacks decide whether a returning user waits again or moves straight on.
 */
package lover.heart.date.sweet.sweetdate.landing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.airbnb.lottie.LottieAnimationView
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.AdManager
import com.example.config.CommonConfig
import com.example.config.DeepLinkUtil
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.StatusBarHelper
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.base.BaseActivity
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.AdLoadModel
import com.example.config.clickWithTrigger
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import app.constants.PrefKeys
import app.constants.StartPageKeys
import analytics.EventReporter
import app.push.NotificationHelper
import app.push.PushReceipt
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import io.branch.referral.Branch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.deleteaccount.DeleteAccountActivity
import lover.heart.date.sweet.sweetdate.guide.GuideStartActivity
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import org.json.JSONObject
import tv.danmaku.ijk.media.exo2.ExoSourceManager

class LandingActivity : BaseActivity() {

    /**
     * Containers kept for ad views; this activity only stores them.
     */
    private var adView: RelativeLayout? = null
    private var adChoicesContainer: LinearLayout? = null
    /**
     * Lottie view whose animation is stopped and whose listeners are removed before navigation and
     * in onStop; every use is null-checked.
     */
    private var animationView: LottieAnimationView? = null

    private var close: TextView?=null
    private var closeLayout:View?=null
    private var timer: CountDownTimer? = null

    /**
     * Set in onPause and cleared in onResume after the wait is restarted; while it is true, the ad
     * countdown's onFinish does not call jump().
     */
    var hasPause=false

    private var dataNum = 0
    /**
     * One-way latch set by jump(). Once it is set, later jump() calls return at once and
     * showCloseLayout no longer shows the close button.
     */
    private var hasFinish: Boolean = false

    private val videoData = Bundle()

    /**
     * Cleared by the first onPause. When it is false, initTimer skips the countdown and calls
     * jump() immediately.
     */
    var isFirstIn = true

    /**
     * Set once the splash ad is shown, so that the video player's end or error callbacks do not
     * navigate away from a visible ad.
     */
    var isSplashAd = false

    private var currentTime = System.currentTimeMillis()


    var hasLoadedGoogleAd = false
    var hasLoadedFbAd = false


    private var animation_layout: ConstraintLayout?=null

    var adLoadModel: AdLoadModel?=null
    /**
     * If the activity was launched with a URI, reports it through PushReceipt and sets the channel
     * to "PUSH". It then flushes queued events and passes the launch intent to the Firebase link
     * handler and the deep-link handler.
     */
    private fun initData() {
        val data = intent.data
        if (data!=null){
            PushReceipt.reportOnline(data)
            CommonConfig.setChannel("PUSH")
        }

        EventReporter.manager.get().flush()

        val intent = getIntent()
        FirebaseAnalyticsTracker.handleIntentLink(this, intent)
        DeepLinkUtil.handleIntent(getIntent())
    }


    /**
     * Called from initView at start and again from onResume after a pause. It shows the usual
     * landing group, empties the tip text, hides the video group and hands off to initTimer.
     */
    private fun initAnimate() {

        findViewById<Group>(R.id.landing_usual_group)?.visibility = View.VISIBLE

        val landingTiop = findViewById<TextView>(R.id.landing_tip)
        landingTiop?.text = ""

        findViewById<Group>(R.id.exo_group)?.visibility=View.GONE
        initTimer()
    }

    /**
     * Releases all GSY video players, then builds an ExoPlayer that plays the bundled
     * landing_video.mp4 into exoView. The end of playback, or a playback error, calls jump()
     * unless a splash ad is showing.
     */
    private fun initExo() {



        GSYVideoManager.releaseAllVideos()

        val trackSelector = DefaultTrackSelector(this@LandingActivity)

        val textRenderer = DefaultRenderersFactory(this@LandingActivity)
        // 0 is DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF, so only the built-in renderers
        // are used.
        textRenderer.setExtensionRendererMode(0)
        val loadControl = DefaultLoadControl()
        val player =
            ExoPlayer.Builder(this@LandingActivity).setTrackSelector(trackSelector).setRenderersFactory(textRenderer).setLoadControl(loadControl).build()

        // 0 is Player.REPEAT_MODE_OFF, so playback reaches the ended state instead of looping, and
        // the listener below depends on reaching that state.
        player.repeatMode = 0

        player.addListener(object : Player.Listener {

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                if (!isSplashAd) {
                    jump()
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

                Logger.d("exo_state ", playbackState.toString() + "")
                super.onPlayerStateChanged(playWhenReady, playbackState)
                // 4: playback has ended
                if (playbackState == 4 && !isSplashAd) {
                        jump()
                }
            }


        })

        val videoView = findViewById<StyledPlayerView>(R.id.exoView)
        videoView?.player = player

        val mediaSource = ExoSourceManager.newInstance(this, HashMap<String, String>()).getMediaSource("file:///android_asset/landing_video.mp4", false, false, false, null, null)
        player.setMediaSource(mediaSource)

        player.prepare()
        // Playback starts by itself once prepare() has buffered enough data.
        player.playWhenReady = true
    }



  /**
   * The 3001 ms countdown with 1000 ms ticks finishes after about three seconds. Its ticks do
   * nothing; only onFinish acts.
   */
  private fun initTimer() {
      if (!isFirstIn) {
          jump()
      } else {
          currentTime = System.currentTimeMillis()
          timer =  object : CountDownTimer(3001, 1000) {
              @SuppressLint("SetTextI18n")
              override fun onTick(p0: Long) {
              }

              override fun onFinish() {
                  animationView?.pauseAnimation()
                  animationView?.cancelAnimation()
                  animationView?.removeAllAnimatorListeners()
                  // jump() sets stopTime, so a countdown that finishes after navigation has begun
                  // does not call jump() again.
                  if (!stopTime)jump()
              }
          }
          timer!!.start()

      }
  }

    /**
     * The close views must be looked up here because showCloseLayout dereferences them with !!.
     * The ad request calls the same method that the AD_IS_INITIALIZATION event calls.
     */
    private fun initView() {
        close = findViewById<TextView>(R.id.close)
        closeLayout = findViewById<View>(R.id.closeLayout)
      animation_layout = findViewById<ConstraintLayout>(R.id.animation_layout)

        if (AdManager.adsEnabled) {
            adInitialization("")
        }



        initAnimate()
    }

    // Watches for a folding feature in the background; the returned value only reflects what was seen before returning.
    private fun isStopAutoSize(c : Activity):Boolean{
        // The mutable holder lets the coroutine write a flag that the function reads when it
        // returns.
        val d = Ref.BooleanRef()
        try {
            lifecycleScope.launch(Dispatchers.Main) {
                // Collection restarts each time the activity reaches STARTED and is cancelled when
                // the activity stops.
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    val layoutFlow: Flow<WindowLayoutInfo> = WindowInfoTracker.getOrCreate(c)
                        .windowLayoutInfo(c)
                    layoutFlow.collect { layoutInfo ->
                        for (feature in layoutInfo.displayFeatures) {
                            if (feature is FoldingFeature){
                                d.element = true
                                // The showing flag set in CommonConfig outlives this call, unlike
                                // the value this method returns.
                                CommonConfig.getInstance().setShowing(true)
                            }
                        }
                    }
                }
            }
        }catch (e :Exception){

        }
        return  d.element
    }

    /**
     * Reports an AD_REQUEST_TIME event for the start page with result "fail". duration_time is the
     * number of milliseconds since startTime; for example, a startTime 1200 ms ago gives 1200.
     */
    private fun logAdError(startTime: Long, adId: String) {
        val duration = System.currentTimeMillis() - startTime
        val jsonObject = JSONObject()
        try {
            jsonObject.put("duration_time", duration)
            jsonObject.put("ad_location", "startPage")
            jsonObject.put("ad_id", adId)
            jsonObject.put("task_result", "fail")
            EventReporter.manager.get().reportEvent(SensorsLogConst.Tasks.AD_REQUEST_TIME, jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the same AD_REQUEST_TIME fields as logAdError, but with task_result "success".
     */
    private fun logAdLoaded(startTime: Long, adId: String) {
        val duration = System.currentTimeMillis() - startTime
        val jsonObject = JSONObject()
        try {
            jsonObject.put("duration_time", duration)
            jsonObject.put("ad_id", adId)
            jsonObject.put("ad_location", "startPage")
            jsonObject.put("task_result", "success")
            EventReporter.manager.get().reportEvent(SensorsLogConst.Tasks.AD_REQUEST_TIME, jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread for the AD_IS_INITIALIZATION event and is also called directly from
     * initView; the argument is ignored. Each call asks AdManager to load the splash ad.
     */
    @Subscribe(tags = [Tag("AD_IS_INITIALIZATION")], thread = EventThread.MAIN_THREAD)
    fun adInitialization(ignore: String) {
        AdManager.loadSplashAd()
    }

    /**
     * Shows the message as a debug toast and logs it under the app key tag.
     */
    private fun showLoadingMessage(s: String) {
        NotificationHelper.debugToast("load  $s ad")
        Logger.i(CommonConfig.getAppKey(), "load $s ad")
    }

    private fun showFailedMessage(s: String, requestId: String) {
        Logger.e(CommonConfig.getAppKey(), s + "failed," + requestId)
        NotificationHelper.debugToast(s + "failed," + requestId)
    }


    @Subscribe(tags = [Tag("2fs2")], thread = EventThread.MAIN_THREAD)
    fun showGoogleAd(ignore: String) {
    }

    /**
     * Repeated AD_JUMP events are harmless because jump() latches on its first call.
     */
    @Subscribe(tags = [Tag("AD_JUMP")], thread = EventThread.MAIN_THREAD)
    fun adJump(ignore: String) {
        jump()
    }


    @Subscribe(tags = [Tag("SPLASH_AD_LOADED")], thread = EventThread.MAIN_THREAD)
    fun splashAdLoaded(ignore: String) {

        // Cancelling the landing countdown first keeps it from calling jump() while the ad is on
        // screen.
        timer?.cancel()

         // A ViewStub removes itself from its parent when inflated, so a later event finds no stub
         // and does not inflate the ad layout a second time.
         if (findViewById<ViewStub>(R.id.splash_ad)?.parent != null) {
             findViewById<ViewStub>(R.id.splash_ad)?.inflate()
        }
        isSplashAd = true

                val viewGroup = findViewById<RelativeLayout>(R.id.viewGroup)
         viewGroup?.let { AdManager.showSplashAd(it) }
            // The close countdown replaces the cancelled landing timer, so the ad stays on screen
            // for about three seconds unless the user taps close.
            showCloseLayout()


    }

    /**
     * Does nothing once navigation has started. Otherwise it makes close and closeLayout visible,
     * makes both of them call jump() when tapped, and replaces any running timer with a new 3001
     * ms countdown.
     */
    private fun showCloseLayout() {
        if (!hasFinish){
             close!!.visibility = View.VISIBLE
            closeLayout!!.visibility = View.VISIBLE
            close!!.clickWithTrigger { jump() }
            closeLayout!!.clickWithTrigger { jump() }
            timer?.cancel()

            timer = object : CountDownTimer(3001, 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(p0: Long) {
                    // The value shown is the integer seconds left. The first tick sees about 3001
                    // ms and shows "3s"; later ticks show whatever whole seconds the timer
                    // reports.
                    close!!.text ="${p0 / 1000}s"
                }
                override fun onFinish() {
                    close!!.text ="0s"

                    // While paused, the countdown does not navigate. onResume then calls
                    // initAnimate, and because isFirstIn is already false, initTimer calls jump()
                    // straight away.
                    if(!hasPause){
                        jump()
                    }
                }
            }
            timer!!.start()
        }


    }


    private var hasLogImpression =false

    @Subscribe(tags = [Tag("wvsds")], thread = EventThread.MAIN_THREAD)
    fun newJump(ignore: String) {
        if (hasLogImpression) {
            jump()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // AutoSize is stopped for this activity only when AutoSize is initialised and either the
        // device model is in the configured list or isStopAutoSize has already seen a folding
        // feature.
        if (AutoSize.checkInit()){
            if (CommonConfig.getInstance().getPackageModels().contains(Build.MODEL)||
                isStopAutoSize(this)
            ){
                AutoSizeConfig.getInstance().stop(this)
            }
        }
        
        isAllowScreenCapture = true
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparent(this@LandingActivity)
        setContentView(R.layout.activity_landing)
        CommonConfig.getInstance().ensureStartTime()

        // Config and feedback nodes load on a ThreadUtils worker, so onCreate carries on without
        // waiting for them.
        ThreadUtils.execute {
            CommonConfig.getInstance().loadConfig(true)
            CommonConfig.getInstance().loadFeedbackNodes()

        }
        CommonConfig.getInstance().initZegoEngine()

        // initData runs before initView, so link handling starts before the ad request and the
        // landing countdown.
        initData()

        initView()

    }

    /**
     * Holds the HomePageActivity intent built in jump().
     */
    private var customIntent: Intent? = null
    private var stopTime = false
    /**
     * The only exit from this screen. If isSpeaking is true it goes to DeleteAccountActivity; if a
     * stored, unexpired value is found it shows a popup; otherwise it opens the guide, the login
     * screen or home. Every target except GuideStartActivity receives the launch intent's extras
     * and data URI.
     */
    fun jump() {

        if (hasFinish) return

        // The latch is set before any other work, so timer, ad, player or click callbacks that
        // arrive during or after this call return at the check above.
        hasFinish = true



        if (animationView != null) {
            animationView?.pauseAnimation()
            animationView?.cancelAnimation()
            animationView?.removeAllAnimatorListeners()
        }



        stopTime = true
        // A missing or null value becomes "", which makes the isNotEmpty test skip the popup.
        val ageCheck = PreferenceStore.getDefault().getString(PrefKeys.ConfigKeyHolder.currentKey(), "") ?: ""
        if (CommonConfig.getInstance().isSpeaking()) {
            val privacyIntent = Intent(this@LandingActivity, DeleteAccountActivity::class.java)

            val extras = this@LandingActivity.getIntent()?.getExtras()
            if (extras != null) {
                privacyIntent.putExtras(extras)
            }

            val data = this@LandingActivity.getIntent()?.data
            if (data != null) {
                privacyIntent.data = data
            }
            startActivity(privacyIntent)
            finish()
        } else if (ageCheck.isNotEmpty() && !TimeFormatter.isExpired(ageCheck)) {

            // Navigation waits for the popup button's callback. Meanwhile hasFinish is already
            // set, so no other event can navigate. The button reads "Quit" when isHidden is true.
            PopuWindowsHint.showUnder18Popup(
                this,


                if (CommonConfig.getInstance().isHidden()) "Quit" else resources.getString(R.string.ok)


            ) {
                // When isHidden is true, the button only closes this activity without opening
                // another screen.
                if (CommonConfig.getInstance().isHidden()){
                    finish()
                    return@showUnder18Popup
                }
                // From here on the callback repeats the routing of the final else branch.
                val guideShown = PreferenceStore.getDefault().getBoolean(PrefKeys.homeDoneKey() , false)
                if (!guideShown) {
                    val newUserIntent = Intent(this@LandingActivity, GuideStartActivity::class.java)
                    this@LandingActivity.startActivity(newUserIntent)
                    this@LandingActivity.finish()
                    return@showUnder18Popup
                }


                PreferenceStore.getDefault().getBoolean(PrefKeys.guideMarkKey() , false)

                if (CommonConfig.getInstance().isSearching()){
                    val loginActIntent = Intent(this@LandingActivity, SelectLoginActivity::class.java)
                    // putExtras runs after this line, so a launch extra with the key "STARTNAME"
                    // would overwrite the value set here.
                    loginActIntent.putExtra("STARTNAME", StartPageKeys.landingStart)
                    val extras2 = this@LandingActivity.getIntent().getExtras()
                    if (extras2 != null) {
                        loginActIntent.putExtras(extras2)
                    }
                    val data2 = this@LandingActivity.getIntent().data
                    if (data2 != null) {
                        loginActIntent.data = data2
                    }


                    this@LandingActivity.startActivity(loginActIntent)
                    this@LandingActivity.finish()


                }else{
                    customIntent = Intent(this@LandingActivity, HomePageActivity::class.java)


                    if (this@LandingActivity.getIntent() != null) {

                        val extras3 =  this@LandingActivity.getIntent().getExtras()
                        if (extras3 != null) {
                            if (customIntent != null) {
                                customIntent!!.putExtras(extras3)
                            }
                        }
                    }

                    if (this@LandingActivity.getIntent() != null) {
                        val data3 =  this@LandingActivity.getIntent().data
                        if (data3 != null) {
                            if (customIntent != null) {
                                customIntent!!.data = data3
                            }
                        }
                    }
                    this@LandingActivity.startActivity(customIntent)
                    this@LandingActivity.finish()

                }


            }.showAt(findViewById(R.id.landing_tip))
        } else {

            // When homeDoneKey is unset or false, the guide opens with no extras or data copied
            // from the launch intent.
            val guideShown = PreferenceStore.getDefault().getBoolean(PrefKeys.homeDoneKey(), false)
            if (!guideShown) {
                startActivity(Intent(this@LandingActivity, GuideStartActivity::class.java))
                finish()
                return
            }

            PreferenceStore.getDefault().getBoolean(PrefKeys.guideMarkKey() , false)
            if (CommonConfig.getInstance().isSearching()){

                val loginActIntent = Intent(this@LandingActivity, SelectLoginActivity::class.java)
                // As in the popup path, a launch extra named "STARTNAME" would replace this value
                // when putExtras runs below.
                loginActIntent.putExtra("STARTNAME", StartPageKeys.landingStart)
                val extras2 = this@LandingActivity.getIntent().getExtras()
                if (extras2 != null) {
                    loginActIntent.putExtras(extras2)
                }
                val data2 = this@LandingActivity.getIntent().data
                if (data2 != null) {
                    loginActIntent.data = data2
                }

                startActivity(loginActIntent)
                finish()

            }else{
                customIntent = Intent(this@LandingActivity, HomePageActivity::class.java)


                if (this@LandingActivity.getIntent() != null) {

                    val extras3 =  this@LandingActivity.getIntent().getExtras()
                    if (extras3 != null) {
                        if (customIntent != null) {
                            customIntent!!.putExtras(extras3)
                        }
                    }
                }

                if (this@LandingActivity.getIntent() != null) {
                    val data3 =  this@LandingActivity.getIntent().data
                    if (data3 != null) {
                        if (customIntent != null) {
                            customIntent!!.data = data3
                        }
                    }
                }
                startActivity(customIntent)
                finish()
            }

        }

    }


    /**
     * Runs only after a pause and restarts the landing flow. Because onPause cleared isFirstIn,
     * initTimer calls jump() at once instead of counting down again.
     */
    override fun onResume() {
        if(hasPause){
            initAnimate()
            hasPause=false
        }
        super.onResume()
    }


    /**
     * Marks the pause so that the ad countdown will not navigate, and clears isFirstIn so that the
     * next resume moves straight on.
     */
    override fun onPause() {
        findViewById<StyledPlayerView>(R.id.exoView)?.onPause()
        hasPause=true
        isFirstIn=false
        super.onPause()
    }

    /**
     * Cancels whichever countdown is running so that it cannot fire on a destroyed activity. It
     * then clears the ad model references here and in CommonConfig and destroys the splash ad.
     */
    override fun onDestroy() {

        super.onDestroy()
        timer?.cancel()
        Logger.d("onStop", "onDestroy")

        if(adLoadModel!=null){
            adLoadModel?.adModel=null
        }
        adLoadModel=null
        CommonConfig.getInstance().adLoadModel=null
        AdManager.destroySplashAd()
    }




    /**
     * Releases any player attached to exoView and stops the Lottie animation along with its
     * listeners.
     */
    override fun onStop() {


        super.onStop()


        Logger.d("onStop", "onStop")

        val videoView = findViewById<StyledPlayerView>(R.id.exoView)


            videoView?.player?.release()


        if (animationView != null) {
            animationView?.removeAllAnimatorListeners()
            animationView?.cancelAnimation()
        }
    }

    override fun onStart() {
        super.onStart()


        if (SystemUtil.getIsSupported()) {
            // When supported, starts a Branch session with the launch URI on each onStart.
            Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(this.getIntent()?.data).init()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets jump() and the Branch re-init below read the new
        // intent's extras and data.
        this.setIntent(intent)


        if (SystemUtil.getIsSupported()) {
            Branch.sessionBuilder(this).withCallback(branchReferralInitListener)
            .reInit()

        }
    }

    private val branchReferralInitListener =
        Branch.BranchReferralInitListener { referringParams, error ->


        }

    var authorId  = ""
    var terminatePath  = ""





    companion object {
        private const val TAG = "NewLandingActivity"
        private const val AD_PAGE: String = "startPage"
    }
}
