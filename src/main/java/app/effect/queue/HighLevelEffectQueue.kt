/*
 * Plays a one-at-a-time entry banner for users joining a live room. enqueue builds a task and
 * offers it to a queue that holds at most three waiting tasks, and processNext posts the head task
 * to the main thread only while isBusy is false. A task loads the avatar with Glide, then
 * bindTexts fills the name and level views and calls show. show either fades the banner straight
 * in (level 10 or below) or first copies a bundled media asset and plays it in the AnimView.
 * fadeIn holds the banner, and fadeOut hides it, clears isBusy and pulls the next task. Views are
 * held through weak references shared by every task.
 */
package app.effect.queue

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.constants.MediaSuffixes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.FileCacheDirs
import com.example.config.ImageUrl
import com.example.config.LevelResourceHelper
import com.example.config.Logger
import com.example.config.MediaFileManager
import com.example.config.TextHelper
import com.example.config.ThreadUtils
import com.example.config.view.AvatarFrameView
import com.example.config.view.CircleCropTransformation
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue

/**
 * 描述: 高等级用户进入直播间特效队列
 * 高等级用户进场动画
 */

object HighLevelEffectQueue {
    /**
     * Pending entry tasks. The running task has already been polled out, so it does not count
     * against the cap of three in enqueue.
     */
    val queue: LinkedBlockingQueue<Runnable> by lazy { LinkedBlockingQueue<Runnable>() }
    val TAG = "HighLevelEffectQueue"
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Gate for processNext. It is set when a task is posted and cleared only when fadeOut ends or
     * a task finds its views gone, so one entry plays at a time.
     */
    var isBusy = false
    /**
     * Set once the asset copy completes; the posted play step checks it before starting.
     */
    private var isUserShowing = false
    /**
     * These references point at the views passed by the latest enqueue call. Every queued task
     * reads them when it runs, not the views it was enqueued with.
     */
    private var layoutRef: WeakReference<ConstraintLayout>? = null
    private var avatarRef: WeakReference<AvatarFrameView>? = null
    private var userNameRef: WeakReference<TextView>? = null
    private var userTypeRef: WeakReference<TextView>? = null
    private var animViewRef: WeakReference<AnimView>? = null
    private var contextRef: WeakReference<Context?>? = null
    /**
     * sourceType and mediaKey are written by each task as it runs, so show and ensureResource see
     * the values of the task now playing.
     */
    private var sourceType: String? = null
    private var animStarted = false
    private var mediaKey: String = ""
    /**
     * Directory that bundled assets are copied into and that playFileAsync reads from by file
     * name.
     */
    private val mediaDir by lazy { FileCacheDirs.getDirPath("GIFMP4") } // 下载的目录
    /**
     * Last step of every displayed entry: a 100 ms fade, then the banner is hidden, isBusy is
     * cleared and processNext starts the next task.
     */
    private fun fadeOut(layout: ConstraintLayout) {
        val fadeOut = ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f).apply {
            duration = 100
            repeatCount = 0
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    layout.visibility = View.GONE
                    isBusy = false
                    processNext()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        fadeOut.start()
    }

    /**
     * Completion is timed from the video start, not from onVideoComplete. The wait is 2500 ms when
     * the name contains MediaSuffixes.suffix and 2400 ms otherwise. A failure before start
     * finishes at once; a failure after start leaves the already-posted timer to finish.
     */
    private fun startAnimation(avatarSmallSvgaView: AnimView?, s: String, onAnimationFinished: () -> Unit) {
        avatarSmallSvgaView?.setMute(true)
        avatarSmallSvgaView?.setScaleType(ScaleType.FIT_XY)
        // Keeps onFailed from calling onAnimationFinished a second time once the timer has been
        // posted.
        var videoStarted = false
        avatarSmallSvgaView?.setAnimListener(object : IAnimListener {
            override fun onVideoStart() {
                videoStarted = true
                val delay = if (s.contains(MediaSuffixes.suffix)) 2500L else 2400L
                ThreadUtils.postDelayed({
                    onAnimationFinished()
                }, delay)
            }

            override fun onVideoComplete() {

            }

            override fun onVideoDestroy() {
            }

            override fun onFailed(errorType: Int, errorMsg: String?) {
                Logger.d(TAG, errorMsg)
                if (!videoStarted) {
                    ThreadUtils.post {
                        onAnimationFinished()
                    }
                }
            }

            override fun onVideoConfigReady(config: AnimConfig): Boolean {
                return super.onVideoConfigReady(config)
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {}
        })
        animStarted = true
        // The listener is set before playback begins on a background thread.
        playFileAsync(s, avatarSmallSvgaView)
    }

    /**
     * Only files found among the app's bundled assets are played. They are copied into mediaDir
     * first, and the play step is then posted through ThreadUtils.
     */
    private fun ensureResource(
        s: String?,
        context: Context?,
        avatarSmallSvgaView: AnimView?,
        onAnimationFinished: () -> Unit
    ) {
        if (s.isNullOrEmpty()) return
        // When the context is null or the file is not a bundled asset, no animation is started and
        // the callback is invoked at once.
        if (context != null && MediaFileManager.assetExists(context, s)) {
            MediaFileManager.copyAssetFiles(context, mediaDir, arrayOf(s)) {
                isUserShowing = true
                ThreadUtils.post {
                    if (isUserShowing) {
                        startAnimation(avatarSmallSvgaView, s) {
                            onAnimationFinished()
                        }
                    }
                }
            }
        } else {
            onAnimationFinished()
        }
    }

    private fun playFileAsync(
        fileName: String,
        avatarSmallSvgaView: AnimView?,
    ) {
        Thread {
            // Resolves the file by its name inside the same directory that was passed to
            // copyAssetFiles.
            val mp4File = File("${mediaDir}/${fileName}")
            avatarSmallSvgaView?.startPlay(mp4File)
        }.start()
    }

    /**
     * Runs from Glide's listener whether the avatar loaded or failed, so the banner still shows
     * with the error image. If any view reference has been cleared, the task is abandoned and the
     * queue moves on.
     */
    private fun bindTexts(user_name: String?, user_type: String?, level: Int?) {
        isBusy = true
        val context = contextRef?.get()
        if (context != null && layoutRef?.get() != null && avatarRef?.get() != null && animViewRef?.get() != null && userNameRef?.get() != null && userTypeRef?.get() != null) {
            layoutRef?.get()?.setBackgroundResource(LevelResourceHelper.getEntryLevelIcon(sourceType))
            userNameRef?.get()?.text = user_name
            userTypeRef?.get()?.text = user_type
            // A null level is treated as 0 for both the corner background and the level icon.
            userTypeRef?.get()?.setBackgroundResource(LevelResourceHelper.getCharmCornerRes(level ?: 0))
            userTypeRef?.get()?.setCompoundDrawablesWithIntrinsicBounds(LevelResourceHelper.getLevelIconRes(level ?: 0), 0, 0, 0)
            show(contextRef?.get()!!, layoutRef?.get()!!, animViewRef?.get()!!, level ?: 0)
        } else {
            isBusy = false
            processNext()
        }
    }

    /**
     * Uses mediaKey as set by the task currently running.
     */
    private fun playWithCallback(avatarSmallSvgaView: AnimView?, context: Context?, onComplete: () -> Unit) {
        ensureResource(mediaKey, context, avatarSmallSvgaView) {
            onComplete()
        }
    }


    /**
     * A 600 ms fade-in, then a 1000 ms hold before fadeOut. For a level-5 entry the banner takes
     * 600 + 1000 + 100 = 1700 ms before the next task can start.
     */
    private fun fadeIn(layout: ConstraintLayout) {
        layout.visibility = View.VISIBLE
        val fadeIn = android.animation.ObjectAnimator.ofFloat(layout, "alpha", 0f, 1f).apply {
            duration = 600
            repeatCount = 0
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    ThreadUtils.postDelayed({
                        fadeOut(layout)
                    }, 1000)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        fadeIn.start()
    }

    /**
     * 显示进场动画
     */
    fun show(context: Context?, allCl: ConstraintLayout, animView: AnimView, level: Int) {
        isBusy = true
        // 10级及以下只淡入用户信息，不播放动效
        if (level <= 10) {
            fadeIn(allCl)
            return
        }
        // Above level 10 the fade-in waits for the asset timer. For example, at level 15 with a
        // file whose name lacks the suffix: 2400 ms after the video starts, then 1700 ms of fade,
        // hold and fade-out.
        playWithCallback(animView, context) {
            fadeIn(allCl)
        }
    }

    /**
     * 处理队列中的下一个待执行任务
     */
    @Synchronized
    fun processNext() {
        // The method is synchronized, so two callers cannot both see isBusy as false and post two
        // tasks.
        if (isBusy) return
        // 从队列头部取出下一个任务（非阻塞方式）
        val nextRunnable = queue.poll() // 使用poll()避免阻塞
        nextRunnable?.let {
            // Marked busy before posting, so calls that arrive before the task runs return early.
            isBusy = true
            // 在主线程中执行任务
            mainHandler.post(it)
        }
    }

    /**
     * Stops the current AnimView playback, drops pending tasks, and removes every message posted
     * on mainHandler, including a posted task that has not run yet.
     */
    fun reset() {
        isBusy = false
        val animView = animViewRef?.get()
        animView?.stopPlay()
        queue.clear()
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun enqueue(
        context: Context?, mAvatarUrl: String? = null, mUserName: String? = null, mNationImg: String? = null, mIconLevel: Int? = 0, allCl: ConstraintLayout,
        avatarImage: AvatarFrameView, user_name: TextView, user_type: TextView, animView: AnimView, errorPic: Int, showSmallEntryAnim: Boolean? = false, sourceType: String? = ""
    ) {
        // Only an explicit false skips the entry; null or true goes ahead.
        if (showSmallEntryAnim == false) return
        val liveSensitiveWordList = CommonConfig.instance.configData?.liveSensitiveWordList
        val filterNickname = TextHelper.maskWords(mUserName.orEmpty(), liveSensitiveWordList)
        val entryLevelName = LevelResourceHelper.getEntryLevelName(sourceType)
        // The asset name is the entry level name followed by the user key.
        val entryMediaKey = entryLevelName + CommonConfig.instance.userKey
        // View references are refreshed even when the task is then dropped by the size check
        // below.
        layoutRef = WeakReference(allCl)
        avatarRef = WeakReference(avatarImage)
        userNameRef = WeakReference(user_name)
        userTypeRef = WeakReference(user_type)
        animViewRef = WeakReference(animView)
        contextRef = WeakReference(context)
        // At most three tasks wait; an entry arriving while three are pending is discarded.
        if (queue.size >= 3) return
        queue.offer {
            this.sourceType = sourceType
            mediaKey = entryMediaKey
            // If the avatar view is gone, the task releases isBusy itself and moves on, since no
            // fade will run to do it.
            avatarRef?.get()?.let { container ->
                val viewManager = ActivityViewManager.instance
                Glide.with(viewManager.appContext).load(ImageUrl(mAvatarUrl)).transform(CircleCropTransformation(viewManager.appContext)).error(errorPic).listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        bindTexts(filterNickname, mNationImg, mIconLevel)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        bindTexts(filterNickname, mNationImg, mIconLevel)
                        return false
                    }
                }).into(container.avatarIv)
                // The frame level is set right after the avatar load starts, without waiting for
                // it to finish.
                container.setLevel(mIconLevel ?: 0)
            } ?: run {
                isBusy = false
                processNext()
            }
        }
        // Kicks the queue; this does nothing if an entry is already playing.
        processNext()
    }
}
