/*
 * Shows one Video either as a looping full-screen video in a GSY player view or as a zoomable
 * cover image, depending on the fragment arguments. onCreate reads the arguments into argType and
 * video. onViewCreated then calls initView, which sets visibility and starts cover loading, and
 * playVideo, which configures and starts the player, so the arguments are always read before the
 * view exists. Cover URLs are tried in order: CoverRetryHandler advances the shared coverUrlIndex
 * and calls loadCover again after each failure. Pausing the fragment pauses the global player and
 * reports play metrics.
 */
package com.example.other.newplay.play

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.navigation.fragment.findNavController
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.example.cache.NoLoadVideo
import com.example.cache.SampleCoverVideo
import com.example.config.ImageLoadListener
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.VideoCallListItem
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.github.chrisbanes.photoview.PhotoView
import com.hwangjr.rxbus.RxBus
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import org.json.JSONObject

class PlayFragment : BaseJavisFragment(), PlayNewView {

    var rootView: View? = null
    private var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = GSYVideoOptionBuilder()
    var video: Video? = null
    var argData: VideoCallListItem? = null
    /**
     * Elapsed play time for reporting; -1 means nothing has been played, and logPlayTask skips
     * reporting while it holds -1.
     */
    var currentTime = -1
    /**
     * Progress that is reported divided by 100.0, so a value of 50 is sent as 0.5.
     */
    var currentProgress = -1
    /**
     * Starts as video; initData overwrites it from the arguments and may switch it to image.
     */
    var argType: String = ARG_TYPE_VIDEO
    /**
     * Index into the cover list of the URL being tried; only CoverRetryHandler.onFailed advances
     * it.
     */
    var coverUrlIndex = 0
    /**
     * Set when the user leaves for the author page.
     */
    var hasLeft = false

    override lateinit var presenter: PlayPresenter

    companion object {

        /**
         * The bundle must hold an ARG_TYPE string and an ARG_DATA Video, because initData casts
         * both without null checks.
         */
        @JvmStatic
        fun newInstance(args: Bundle?): PlayFragment {
            val fragment = PlayFragment()
            fragment.arguments = args
            return fragment
        }

        private const val ARG_TYPE = "param1"
        private const val ARG_TYPE_VIDEO = "type_video"
        private const val ARG_TYPE_IMAGE =  "ARG_TYPE_IMAGE"
        private const val ARG_DATA = "param2"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created before initData, so it exists by the time any view callback
        // runs.
        presenter = PlayNewPresenter(HomeRepository.getInstance(),this)
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first inflated layout is kept and returned again when the fragment's view is
        // recreated.
        if (rootView == null)
            rootView = inflater.inflate(
                R.layout.fragment_on_phone,
                container, false
            )
        return rootView
    }

    private fun initData() {
        // If the arguments are null or the key is missing, this cast throws and the fragment
        // cannot be created.
        val dataType = arguments?.get(ARG_TYPE) as String
        argType = dataType
        if (dataType == ARG_TYPE_VIDEO) {
            val video = arguments?.get(ARG_DATA) as Video
            this.video = video
            // A video whose type is "picture" is shown as an image even when it was passed as the
            // video type.
            if (video.type == "picture") {
                argType = ARG_TYPE_IMAGE
            }
        } else {
            // For any other type, argType keeps the passed value, and initView acts only on the
            // video and image types.
            this.video = arguments?.get(ARG_DATA) as Video
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells listeners of SWIPE_CARD2_REPLAY that this page is gone.
        RxBus.get().post("SWIPE_CARD2_REPLAY", "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        playVideo()
    }


    /**
     * On the first exit ever, SHOW_RATE is posted and hasRate is stored, so later exits skip the
     * rating prompt.
     */
    private fun finishPage(){
        PreferenceStore.getDefault().apply {
            if (!this.getBoolean("hasRate", false)) {
                RxBus.get().post("SHOW_RATE", "s")
                PreferenceStore.getDefault().putBoolean2("hasRate", true)
            }
        }
        // findNavController throws when the fragment is not hosted by a NavController; that case
        // is ignored and the page stays open.
        try {
            findNavController().navigateUp()
        } catch (e: Exception) {

        }
    }

    private fun playVideo() {
        // The full-screen show type is a global GSY setting, so it is set before the player is
        // built.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL)

        if (argType == ARG_TYPE_VIDEO) {
            // When the URL list is null or empty, a toast is shown and no player is set up;
            // otherwise only the first URL is played.
            if(video?.playUrlList.isNullOrEmpty()){
                ToastUtils.show("Wrong play url, please try again.")
                return
            }
            var url = video?.playUrlList!![0]

            // Player setup touches views, so it is posted to the UI thread.
            ThreadUtils.runOnUiThread{

                gsyVideoOptionBuilder?.apply {
                    setIsTouchWiget(false)
                        .setUrl(url)
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setPlayTag("test")
                        .setShowFullAnimation(false)
                        .setNeedShowWifiTip(false)
                        .setNeedLockFull(false)
                        .setLooping(true)
                        .setThumbPlay(true)
                        .setReleaseWhenLossAudio(true)
                        .setGSYVideoProgressListener { progress, secProgress, currentPosition, duration->
                            Logger.d("progress", "${progress},sec${secProgress}" +
                                   ",position:$currentPosition,duration:$duration")
                            // The time label shows the secondary (buffered) progress reported on
                            // each progress tick.
                            requireView().findViewById<AppCompatTextView>(R.id.time)?.apply {
                                text = "$secProgress"
                            }


                        }
                    // build applies all the options above to the player_2 view before the link,
                    // callbacks and start are set.
                    build(requireView().findViewById<SampleCoverVideo>(R.id.player_2))
                }

                requireView().findViewById<SampleCoverVideo>(R.id.player_2).setLink(video?.link)
                // Back pauses the player before leaving, so audio stops even if navigation fails.
                requireView().findViewById<SampleCoverVideo>(R.id.player_2).backButton.clickWithTrigger() {
                    requireView().findViewById<SampleCoverVideo>(R.id.player_2).onVideoPause()
                    finishPage()
                }
                requireView().findViewById<SampleCoverVideo>(R.id.player_2).setVideoAllCallBack(object : GSYSampleCallBack(){

                    override fun onPlayError(url: String?, vararg objects: Any?) {
                        super.onPlayError(url, *objects)

                    }
                })


                // Playback starts only after the URL, link and callbacks are in place.
                requireView().findViewById<SampleCoverVideo>(R.id.player_2).startPlayLogic()
            }
        }
    }

    /**
     * Pauses the R.id.player view, reports a redirect event, then opens AuthorDetailActivity with
     * the author's data.
     */
    private fun naviagteToAuthor(girl: Girl) {
        hasLeft = true
        requireView().findViewById<NoLoadVideo>(R.id.player)?.apply {
            this.onVideoPause()
        }
        JSONObject().apply {
            try {
                put(LogKeys.elementKey(), "AVATOR")
                put(LogKeys.actionKey(), "REDIRECT")
                put("page_url", "calling")
                put("author_name", argData?.girlInfo?.nickname)
                put("video_id", argData?.videoId)
                put("tag_name", argData?.videoId)
                EventReporter.getInstance().reportEvent(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val bundle = Bundle()
        bundle.putSerializable(AuthorFragment.ARG_DATA, girl)
        // When authorId is null or blank, udid is used as the author id, and a blank type becomes
        // "mock".
        if (girl.authorId.isNullOrBlank()) {
            bundle.putString(AuthorFragment.ARG_AUTHOR_ID, girl.udid)
        } else {
            bundle.putString(AuthorFragment.ARG_AUTHOR_ID, girl.authorId)
        }
        bundle.putString(AuthorFragment.ARG_AUTHOR_UDID, girl.udid)
        if (girl.type.isNullOrBlank()) {
            bundle.putString(AuthorFragment.ARG_AUTHOR_TYPE, "mock")
        } else {
            bundle.putString(AuthorFragment.ARG_AUTHOR_TYPE, girl.type)
        }
        // The page and channel settings are recorded before the activity starts, so the next page
        // can read its source.
        SensorsLogReporter.setFallbackFunction(UserSession.getCurrentPage())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getSourceChannel())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.getCurrentPage())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.getCurrentPage())
        SensorsLogReporter.setPreviousSourceChannel(UserSession.getSourceChannel())
        val intent = Intent(context, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun loadCover(coverList: ArrayList<String>, timestamp: Long) {
        // Stops when the list is empty or every URL has been tried; for example, with 3 URLs, the
        // third failure sets the index to 3 and loading ends with the error drawable.
        if(coverList.isEmpty()||coverUrlIndex>=coverList.size){
            return
        }
        val currentCoverUrl = coverList.get(coverUrlIndex)
        val loader = ImageLoader.with(requireView().findViewById<ImageView>(R.id.icon))
            .load(ImageUrl(currentCoverUrl))
            .error(R.drawable.error)
            .listener(
                CoverLoadListener(timestamp, currentCoverUrl, CoverRetryHandler(this, coverList, timestamp))
            )
            .transition(DrawableTransitionOptions.withCrossFade())

        // The image loaded into the photo view reports success or failure to CoverLoadListener,
        // which calls CoverRetryHandler when a load fails.
        loader.into(requireView().findViewById<PhotoView>(R.id.photo))
    }

    fun initView() {
        if (argType == ARG_TYPE_VIDEO) {
            requireView().findViewById<Group>(R.id.on_phone_group).visibility = View.GONE
            requireView().findViewById<SampleCoverVideo>(R.id.player_2).visibility = View.VISIBLE

        } else if(argType== ARG_TYPE_IMAGE) {
            requireView().findViewById<Group>(R.id.on_phone_group).visibility = View.GONE
            requireView().findViewById<SampleCoverVideo>(R.id.player_2).visibility = View.GONE

            requireView().findViewById<PhotoView>(R.id.photo).visibility = View.VISIBLE
            // A missing cover list or video id becomes an empty list or 0L, so loadCover returns
            // at once for a missing list.
            val urlList = video?.coverList?: arrayListOf()
            val timestamp = video?.id?.toLong()?:0L
            loadCover(urlList, timestamp)
        }
    }

    /**
     * Sends one PLAYER_NEW event with duration, progress and author fields, then sets currentTime
     * back to -1 so the same play is not reported twice.
     */
    fun logPlayTask() {
        // 代表没有播放,不用记录播放耗时和播放进度
        if (currentTime == -1)
            return
        JSONObject().apply {
            try {
                put("duration_time", currentTime)
                put("video_id", argData?.videoId)
                put("author_name", argData?.girlInfo?.nickname)
                put("progress", currentProgress / 100.0)
                put("page_url", "calling")
                put(LogKeys.authorIdKey(), argData?.girlInfo?.locale)
                put(LogKeys.authorIdKey(), argData?.girlInfo?.authorId)
                EventReporter.getInstance().reportEvent(SensorsLogConst.Tasks.PLAYER_NEW, this)
                currentTime = -1
            } catch (e: Exception) {

            }
        }
    }

    override fun onPause() {
        try {
            // Pauses the shared GSYVideoManager and ignores any error, then logs before
            // super.onPause runs.
            if (GSYVideoManager.instance().isPlaying) {
                GSYVideoManager.instance().pause()
            }
        } catch (e: Throwable) {

        }
        logPlayTask()
        super.onPause()
    }

    /**
     * Passes the timestamp, URL and retry handler to ImageLoadListener.
     */
    class CoverLoadListener(
        timestamp: Long, url: String,
        callback: CoverRetryHandler
    ) :
        ImageLoadListener(timestamp, url, callback)

    /**
     * Holds the fragment and cover list so that a failed load can move on to the next URL.
     */
    class CoverRetryHandler(
        val fragment: PlayFragment,
        val coverList: java.util.ArrayList<String>,
        val timestamp: Long
    ) : ImageLoadListener.FailureCallback{

        /**
         * Advances to the next URL and retries after 100 ms, but only if the fragment still has a
         * view, since loadCover calls requireView.
         */
        override fun onFailed() {
            fragment.coverUrlIndex += 1
            ThreadUtils.postDelayed({
                if (fragment.view != null) {
                    fragment.loadCover(coverList, timestamp)
                }
            }, 100)
        }

    }
}
