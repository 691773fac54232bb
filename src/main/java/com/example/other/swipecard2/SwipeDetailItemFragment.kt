/*
 * Shows one swipe card: a still image, or a video played by a single player that the companion
 * object shares across every instance of this fragment. onCreate reads the arguments that
 * newInstance packs, and onViewCreated loads the cover or image. Lifecycle callbacks and RxBus
 * events then call videoToResume, videoToPause or videoToPlay. videoToPlay moves the shared player
 * into this card's container and builds playback from scratch, while videoToResume reuses the
 * player when it already holds this card's URL. onDestroy releases the player only when it sits in
 * this card's container.
 */
package com.example.other.swipecard2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import analytics.SensorsLogReporter
import app.constants.TaskResult
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.cache.VideoExtendCallBack
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.SharedCounter
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.SwipeDetialModel
import com.example.config.view.RoundImageView
import com.example.config.view.RoundOutlineProvider
import com.example.other.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

class SwipeDetailItemFragment : BaseJavisFragment() {
    val TAG = "SwipeDetailItemFragment"
    val pageUrl = "swipe_new"
    /**
     * Read from arguments. When true, corners stay square, the SharedCounter position check is
     * skipped, and the visibility, show and disappear events are ignored.
     */
    private var isDetail = false
    private var model: SwipeDetialModel? = null
    private var cover: String? = null
    /**
     * Card position, compared with positions parsed from events and with SharedCounter.value.
     */
    private var parentPosition = 0
    /**
     * Time of the last videoToResume call that got past the throttle. Calls within 1000 ms of it
     * are dropped; the initial 0 lets the first call through.
     */
    var videoResumeLastTime = 0L
    /**
     * Set when a replay event arrives while this fragment is not resumed. While it is true,
     * videoToResume skips the reuse path and calls videoToPlay, which clears it.
     */
    var videoCallPopDismiss = false
    /**
     * True between onResume and onPause; most event handlers and videoToResume do nothing while it
     * is false.
     */
    var isResume = false
    /**
     * Container that receives the shared player whenever this card plays.
     */
    private var fl_player_layout: FrameLayout? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the parent, as fragments require; the player container is
        // cached for later reparenting.
        val view: View = layoutInflater.inflate(R.layout.item_swipe_card_detail, viewGroup, false)
        fl_player_layout = view.findViewById(R.id.fl_player)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A card in detail mode shows its image without rounded corners.
        if (isDetail){
            requireView().findViewById<RoundImageView>(R.id.girl_img)?.setCornerRadius(0)
        }
        model?.let { model ->
            if (model.isVideo) {
                GSYVideoType.setShowType(4)
                // Only the cover is shown here for a video card; playback starts later through
                // videoToResume or videoToPlay.
                ImageLoader.with(this)
                    .load(ImageUrl(cover))
                    .override(DensityUtils.dp2px(125f))
                    .placeholder(R.drawable.swipe_video_cover)
                    .error(R.drawable.swipe_video_cover)
                    .into( requireView().findViewById<RoundImageView>(R.id.girl_img))
            } else {
                // Image card: the girl's task result is marked as a picture, the video controls
                // and loading overlay are hidden, and model.url is loaded as a still image.
                model.girl?.taskResult = TaskResult.picture()
                requireView().findViewById<ImageView>(R.id.pause)?.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.play)?.visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.connect)?.visibility = View.GONE
                ImageLoader.with(ActivityViewManager.appContext)
                    .load(ImageUrl(model.url))
                    .placeholder(R.drawable.swipe_video_cover)
                    .error(R.drawable.swipe_video_cover)
                    .into(requireView().findViewById<RoundImageView>(R.id.girl_img))
            }
        }

    }

    @Subscribe(
        tags = [Tag("SWIPE_VIDEO_PLAY_CONTAINER_CLICK")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * The event carries the position as a string. Integer.parseInt throws NumberFormatException on
     * non-numeric input, and only the card at the matching position reacts.
     */
    fun videoContrl(position: String){
        if (Integer.parseInt(position) != parentPosition) {
            return
        }

        model?.let { model ->
            if (!model.isVideo) return@videoContrl
            // The play icon's visibility is the toggle state: visible means paused, so the click
            // resumes and hides it; otherwise the click pauses and shows it.
            if (requireView().findViewById<ImageView>(R.id.play)?.visibility == View.VISIBLE) {
                currentPlayer?.onVideoResume()
                requireView().findViewById<ImageView>(R.id.play)?.visibility = View.GONE
            } else {
                videoToPause()
                requireView().findViewById<ImageView>(R.id.play)?.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    override fun onResume() {
        // Set before videoToResume runs, because videoToResume returns early while isResume is
        // false.
        isResume = true
        super.onResume()
        videoToResume()
    }

    override fun onPause() {
        // Cleared first so events arriving after the pause cannot restart the video.
        isResume = false
        super.onPause()
        videoToPause()
    }




    @Subscribe(
        tags = [Tag("SWIPE_CARD2_REPLAY")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * Replay request: a resumed card rebuilds playback now, otherwise the flag forces a rebuild on
     * the next videoToResume.
     */
    fun VideoCallPopDismiss(arg: String) {
        if (isResume) {
            videoToPlay()
        } else {
            videoCallPopDismiss = true
        }
    }

    @Subscribe(
        tags = [Tag("SWIPE_CARD_FRAGMENT_VISIABLE_CHANGE")],
        thread = EventThread.MAIN_THREAD
    )
    fun visiableChange(isVisible: String) {
        if (isDetail ||!isResume) return
        // Only the exact string "true" resumes; any other value pauses.
        if (isVisible == "true"){
            Logger.e(TAG,"visiableChange")
            videoToResume()
        }else{
            videoToPause()
        }

    }

    @Subscribe(tags = [Tag("SWIPE_APPEARD_POSITION")], thread = EventThread.MAIN_THREAD)
    fun onShow(position: String) {
        if (isDetail ||!isResume) return
        // A video card at the shown position resumes. The return exits only the let block, so the
        // report below still runs.
        if (Integer.parseInt(position) == parentPosition) {
            model?.let { model ->
                if (!model.isVideo) return@let
                Logger.e(TAG,"onShow")
                videoToResume()
            }
        }

        // The player report is sent for image and video cards alike.
        if (Integer.parseInt(position) == parentPosition) {
            model?.let { model ->
                model.girl?.let { SensorsLogReporter.reportPlayerNew(it, pageUrl) }
            }
        }


    }

    @Subscribe(tags = [Tag("SWIPE_DISAPPEARD_POSITION")], thread = EventThread.MAIN_THREAD)
    fun onDisappeard(position: String) {
        if (isDetail ||!isResume) return
        // Only a video card at the vanished position pauses.
        if (Integer.parseInt(position) != parentPosition) {
            return
        }
        model?.let {
            if (!it.isVideo)
                return@let
            videoToPause()
        }

    }


    /**
     * Acts on the shared player, whichever card currently holds it.
     */
    private fun videoToPause(){
        Logger.e(TAG,"videoToPause")
        currentPlayer?.onVideoPause()
        currentPlayer?.showPauseState()
    }


    private fun videoToPlay(){
        Logger.e(TAG,"videoToPlay")
        // A card outside detail mode plays only when its position equals SharedCounter.value.
        if (parentPosition!= SharedCounter.value && !isDetail) return
        model?.let {
            if (!it.isVideo) return@videoToPlay
            videoCallPopDismiss = false
            // The player is created lazily with this fragment's context and is not created when
            // the fragment is detached.
            if (currentPlayer == null) {
                context?.let {
                        currentPlayer = NoLoadWithDoubleUrlVideo(it)
                }
            }
            // Cards get a 20 dp rounded outline; detail mode turns clipping off.
            when(isDetail){
                true-> currentPlayer?.setClipToOutline(false)
                else->{
                    currentPlayer?.outlineProvider = RoundOutlineProvider(DensityUtils.dp2px(20f).toFloat())
                    currentPlayer?.setClipToOutline(true)
                }

            }

            // The single shared player is moved from its previous card into this card's container
            fl_player_layout?.post(Runnable {
                // A view can have only one parent, so the player is removed from its old container
                // before addView; otherwise addView throws IllegalStateException.
                val pP = currentPlayer?.parent as? ViewGroup
                Logger.e(TAG,"videoToPlay playParentViewGroup:${pP?.hashCode()} fl_player_layout:${fl_player_layout?.hashCode()} parentPosition:${parentPosition}")
                pP?.removeView(currentPlayer)
                currentPlayer?.let { fl_player_layout?.addView(it, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) }
            })
            GSYVideoType.setShowType(4)
            // Stays 0 until it is set just after startPlayLogic. onFirstFrame reads it, so a start
            // at 10000 ms with a first frame at 10450 ms reports 450 ms.
            var startTime = 0L
            // Looping, cached playback from position 0 with touch gestures off. build applies
            // these options to the shared player.
            GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                ?.setRotateViewAuto(false)
                ?.setUrl(model?.url)
                ?.setCacheWithPlay(true)
                ?.setLooping(true)
                ?.setReleaseWhenLossAudio(true)
                ?.setPlayPosition(0)
                ?.setVideoAllCallBack(object :GSYSampleCallBack(){
                    override fun onPlayError(url: String?, vararg objects: Any?) {
                        super.onPlayError(url, *objects)
                        // On error the loading overlay is hidden and the cover stays visible.
                        view?.findViewById<ConstraintLayout>(R.id.connect)?.visibility = View.GONE
                        view?.findViewById<RoundImageView>(R.id.girl_img)?.visibility = View.VISIBLE
                        model?.girl?.taskResult = TaskResult.failed()
                    }

                    override fun onStartPrepared(url: String?, vararg objects: Any?) {
                        super.onStartPrepared(url, *objects)
                        // While preparing, the loading overlay and the cover are both shown.
                        view?.findViewById<ConstraintLayout>(R.id.connect)?.visibility = View.VISIBLE
                        view?.findViewById<RoundImageView>(R.id.girl_img)?.visibility = View.VISIBLE
                        model?.girl?.taskResult = TaskResult.loading()
                    }

                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        super.onPrepared(url, *objects)
                        view?.findViewById<ConstraintLayout>(R.id.connect)?.visibility = View.GONE
                        // Mute is set on the global manager, so it affects whichever video it
                        // plays.
                        GSYVideoManager.instance().setNeedMute(true);
                        model?.girl?.taskResult = TaskResult.prepared()
                    }
                })
                ?.build(currentPlayer)

            currentPlayer?.videoExtendCallBack = (object : VideoExtendCallBack{
                override fun onFirstFrame() {
                    // The cover hides only once the first frame renders, which avoids a blank
                    // frame between the two.
                    view?.findViewById<RoundImageView>(R.id.girl_img)?.visibility = View.GONE
                    var endTime = System.currentTimeMillis()-startTime;
                    model?.girl?.let { SensorsLogReporter.reportLoadSwipeVideo(it, pageUrl, endTime) }
                }

            })

            // The cover list is set only for a non-null cover; otherwise loadCover receives an
            // empty string and the drawable placeholders.
            if (cover!=null){
                currentPlayer?.coverUrlList = arrayListOf(cover!!)
            }
            model?.url?.let { url ->
                currentPlayer?.playUrlList = arrayListOf(url)
            }
            currentPlayer?.videoId = 0
            currentPlayer?.loadCover(cover?:"",R.drawable.black_corner,R.drawable.black_corner)

            // Playback starts before startTime is stamped, so the measured load time is counted
            // from just after this call.
            currentPlayer?.startPlayLogic()
            startTime = System.currentTimeMillis()
            // The play icon is hidden because the video is now playing.
            requireView().findViewById<ImageView>(R.id.play)?.visibility = View.GONE
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The shared player goes with the card whose container holds it.
        if (fl_player_layout != null && currentPlayer?.parent === fl_player_layout) {
            GSYVideoManager.releaseAllVideos()
            fl_player_layout?.removeView(currentPlayer)
            // Cleared so the next videoToPlay creates a fresh player.
            currentPlayer = null
        }
    }

    companion object {
        @JvmStatic
        private var currentPlayer: NoLoadWithDoubleUrlVideo? = null


        /**
         * The bundle keys must match those read in onCreate, and the model is stored through
         * putSerializable.
         */
        @JvmStatic
        fun newInstance(
            model: SwipeDetialModel,
            parentPosition: Int,
            isDetail: Boolean,
            cover: String?
        ): SwipeDetailItemFragment {
            val fragment = SwipeDetailItemFragment()
            val bundle = Bundle()
            bundle.putSerializable("model", model)
            bundle.putInt("parent_position", parentPosition)
            bundle.putBoolean("is_detail", isDetail)
            bundle.putString("cover", cover)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // With no arguments the defaults remain: model null, so onViewCreated shows nothing
            // and every video method returns early.
            model = bundle.getSerializable("model") as SwipeDetialModel?
            parentPosition = bundle.getInt("parent_position")
            isDetail = bundle.getBoolean("is_detail")
            cover = bundle.getString("cover")
        }
    }

    private fun videoToResume(){
        Logger.e(TAG,"videoToResume parentPosition:$parentPosition")
        // Gated like videoToPlay, plus a throttle, because several events and lifecycle calls can
        // ask for a resume at nearly the same time.
        if (!isResume)
            return
        if (parentPosition != SharedCounter.value && !isDetail) return
        model?.let {
            if (!it.isVideo) return@videoToResume
            // For example, a last accepted call at 5000 ms and a new one at 5600 ms gives 600,
            // which is under 1000, so the new call is dropped.
            var internvel = System.currentTimeMillis()-videoResumeLastTime
            Logger.e(TAG,"videoToResume interval:$internvel")
            // Ignore resume requests that arrive within a second of the previous one
            if (internvel<1000){
                return
            }
            videoResumeLastTime = System.currentTimeMillis()
            // Reuse path: the player already holds this card's URL and no replay is pending, so it
            // is only reparented, restyled and resumed. Any other case rebuilds playback through
            // videoToPlay.
            if (currentPlayer?.getCurrentPlayUrl() != null
                && currentPlayer?.getCurrentPlayUrl() == model?.url
                && !videoCallPopDismiss) {
                fl_player_layout?.post(Runnable {
                    val pP = currentPlayer?.parent as? ViewGroup
                    Logger.e(TAG, "videoToResume playParentViewGroup:${pP?.hashCode()} fl_player_layout:${fl_player_layout?.hashCode()} parentPosition:${parentPosition}")
                    pP?.removeView(currentPlayer)
                    currentPlayer?.let { fl_player_layout?.addView(it, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) }

                    if (!isDetail) {
                        currentPlayer?.outlineProvider = RoundOutlineProvider(DensityUtils.dp2px(20f).toFloat())
                        currentPlayer?.setClipToOutline(true)
                    }else{
                        currentPlayer?.setClipToOutline(false)
                    }
                })

                GSYVideoType.setShowType(4)
                currentPlayer?.onVideoResume()
                // Resuming the view may leave the manager stopped, so playback is started
                // explicitly if it is not playing.
                if (!GSYVideoManager.instance().isPlaying()) GSYVideoManager.instance().start()
                requireView().findViewById<ImageView>(R.id.play)?.visibility = View.GONE


            }else{
                videoToPlay()
            }

        }
    }


}
