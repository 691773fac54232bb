/*
 * Drives a single gift banner through its whole display cycle. bind fills the sender name,
 * receiver text, avatar, level and gift icon from a GiftCmdWrapper and registers countListener on
 * it. moveIn then slides the banner to a target x, animateSlideIn moves the gift image across it,
 * and animateBumpCount pulses the count text once for each pending count. When nothing is pending,
 * dismissTask runs after DISMISS_TIMEOUT: it either resumes pulsing or finishes the command and
 * fades the banner out. bind must run before moveIn because the later callbacks dereference
 * currentCmd with !!, and reset drops both the command and any queued timeout.
 */
package app.gift

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.os.Handler
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.view.AvatarFrameView
import com.example.config.view.CircleCropTransformation
import com.example.other.R

/**
 * @Description    : 礼物弹窗view
 */
class GiftBannerView(private val rootView: View) {
    /**
     * Set by bind and cleared by reset; the slide-in callback and DismissTask use !! on it.
     */
    private var currentCmd: GiftCmdWrapper? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view, so
     * dismissTask runs on that thread.
     */
    private val handler = Handler()
    /**
     * A single instance is reused, so removeCallbacks(dismissTask) cancels whichever timeout is
     * currently queued.
     */
    private val dismissTask = DismissTask()
    /**
     * Keeps the listener passed to moveIn, so count changes from the command can continue the same
     * animation chain.
     */
    private val countListener = CountListener()
    private val bounceInterpolator = BounceInterpolator()
    private val userNameView: TextView = rootView.findViewById(R.id.txt_user_name)
    private val giftAnimView: ImageView = rootView.findViewById(R.id.img_gift_anim)
    private val giftInfoLayout: View = rootView.findViewById(R.id.layout_gift_info)
    private val giftDescView: TextView = rootView.findViewById(R.id.txt_gift_desc)
    private val giftNumView: TextView = rootView.findViewById(R.id.txt_gift_num)
    private val userHeadView: AvatarFrameView = rootView.findViewById(R.id.img_user_head)
    private val giftImageView: ImageView = rootView.findViewById(R.id.img_gift)


    init {
        // 平移动画，底层布局的移动代表动画的移动，而分部布局包括ImageView通过
        // 改变x坐标使其看起来相对底层布局进行移动。
        giftInfoLayout.setBackgroundResource(R.drawable.gift_double_bg)
        // Starts hidden; callers reveal it through setRootVisibility.
        rootView.visibility = View.INVISIBLE
    }

    private fun buildReceiverText(request: GiftAnimationRequest): String {
        return "To " + request.user!!.receiverName
    }

    /**
     * Fades to alpha 0 over 500 ms. The caller's listener receives only onAnimationEnd from here,
     * and that call marks the end of the whole banner sequence.
     */
    private fun animateFadeOut(listener: Animator.AnimatorListener?) {
        val animator: ViewPropertyAnimator = rootView.animate()
        animator.alpha(0f)
            .setDuration(500)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }

                override fun onAnimationEnd(animation: Animator) {
                    // rootView.animate() hands back the same animator every time, so without this
                    // the callback would fire again when moveIn animates the view later.
                    animator.setListener(null)
                    rootView.setLayerType(View.LAYER_TYPE_NONE, null)
                    listener?.onAnimationEnd(animation)
                }
            })
        animator.start()
    }

    private fun animateSlideIn(listener: Animator.AnimatorListener?) {
        // Aligns the image's right edge with the info layout's right edge; for example, a layout
        // right of 600 and an image width of 100 give a target of 500, starting from x =
        // rootView.left - 100.
        val animateTo: Float =
            giftInfoLayout.right - giftImageView.width.toFloat()
        giftImageView.x = rootView.left - giftImageView.width.toFloat()
        giftImageView.visibility = View.VISIBLE
        val animator: ViewPropertyAnimator = giftImageView.animate()
        animator.x(animateTo)
            .setDuration(400)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    giftImageView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }

                override fun onAnimationEnd(animation: Animator) {
                    animator.setListener(null)
                    giftImageView.setLayerType(View.LAYER_TYPE_NONE, null)
                    val cmd = currentCmd!!
                    // When nothing is pending at this point, no pulse or timeout is started from
                    // here.
                    if (cmd.pendingCount > 0) {
                        // 进行数量累加
                        animateBumpCount(listener)
                    }
                }
            })
        animator.start()
    }


    /**
     * Takes one count from the command with nextCount and shows it as " xN". It scales the text to
     * 1.7 over 50 ms and then back to 1 over 50 ms. After each pulse it repeats while pendingCount
     * > 0, so three pending counts give three pulses and then a 5 s timeout.
     */
    private fun animateBumpCount(listener: Animator.AnimatorListener?) {
        val cmd = currentCmd!!
        val count = cmd.nextCount()
        onCountChanged(count)
        giftNumView.text = " x%d".format(count)
        // Resets the scale so a pulse that was interrupted halfway starts again from normal size.
        giftNumView.scaleX = 1f
        giftNumView.scaleY = 1f
        val animator: ViewPropertyAnimator = giftNumView.animate()
        animator.scaleX(1.7f)
        animator.scaleY(1.7f)
        // start() is not called here; ViewPropertyAnimator starts on its own on the next frame.
        animator.duration = 50
        animator.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                giftNumView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(50)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            giftNumView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            giftNumView.setLayerType(View.LAYER_TYPE_NONE, null)
                            val current = currentCmd
                            // reset may clear the command during the 100 ms pulse, and in that
                            // case the chain stops without scheduling a dismiss.
                            if (current != null) {
                                if (current.pendingCount > 0) {
                                    // 进行数量累加
                                    animateBumpCount(listener)
                                } else {
                                    dismissTask.setPendingListener(listener)
                                    // A count arriving within these 5 s goes to CountListener,
                                    // which removes this callback and pulses again.
                                    handler.postDelayed(dismissTask, DISMISS_TIMEOUT)
                                }
                            }
                        }
                    })
            }
        })
    }

    /**
     * Stops the property animations on the banner, the gift image and the count text. It leaves
     * any queued dismissTask in place, which reset removes.
     */
    fun cancelAnimations() {
        if (rootView != null) {
            val animate = rootView.animate()
            animate?.cancel()
        }
        if (giftImageView != null) {
            val animate = giftImageView.animate()
            animate?.cancel()
        }
        if (giftNumView != null) {
            val animate = giftNumView.animate()
            animate?.cancel()
        }
    }

    fun reset() {
        handler.removeCallbacks(dismissTask)
        currentCmd = null
    }


    /**
     * 此函数作用，进入与外层。通过setX的方式进行移动，父View进行移动时，子View同样会进行移动。
     * 当我们进行坐标设置时，子View是相对于父View的距离进行设置的，这样父View移动时，子View
     * 相对于父View的距离是不变的，所以才会出现N个View同时移动
     */
    fun moveIn(x: Float, listener: Animator.AnimatorListener): ViewPropertyAnimator {
        // Places the banner so its right edge sits at x and it slides one full width rightward.
        // Alpha is restored after an earlier fade-out, the gift image is hidden until the
        // slide-in, and the count shows x1.
        rootView.x = x - rootView.width
        rootView.alpha = 1.0f
        giftImageView.visibility = View.INVISIBLE
        giftNumView.text = " x%d".format(1)
        countListener.setPendingListener(listener)
        val animator = rootView.animate()
        animator.x(x)
            .setDuration(300)
            .setStartDelay(0)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The caller gets onAnimationStart here, while its onAnimationEnd is delivered
                    // only by animateFadeOut.
                    listener.onAnimationStart(animation)
                    rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }

                override fun onAnimationEnd(animation: Animator) {
                    animator.setListener(null)
                    rootView.setLayerType(View.LAYER_TYPE_NONE, null)
                    animateSlideIn(listener)
                }
            })
        // Returned without start() so the caller can still adjust it before it runs on the next
        // frame.
        return animator
    }

    /**
     * 绑定数据
     */
    fun bind(cmdWrapper: GiftCmdWrapper) {
        // Replaces the background that init set.
        giftInfoLayout?.setBackgroundResource(R.drawable.gift_double_luckygift_bg)
        currentCmd = cmdWrapper
        // From this point on, each positive count change on the command triggers animateBumpCount
        // through countListener.
        currentCmd!!.setCountChangeListener(countListener)
        onCountChanged(cmdWrapper.count)
        val info = currentCmd!!.request
        val user = cmdWrapper.request.user!!
        userNameView.text = user.userName
        giftDescView.text = buildReceiverText(info)
        ImageLoader.with(userHeadView)
            .load(ImageUrl(info.user!!.avatarUrl))
            .placeholder(R.drawable.default_icon_round)
            .transform(CircleCropTransformation(userHeadView.context))
            .into(userHeadView.getAvatarIv())
        // A missing level is shown as 0.
        userHeadView.setLevel(info.user!!.level ?: 0)
        val gift = info.gift

        // With no icon URL, a positive local iconRes is used, and otherwise the laser_ball
        // default. In this branch info.gift must be non-null. With a URL, the image is loaded and
        // cached on disk, and iconRes is shown if the load fails.
        if (gift?.iconUrl.isNullOrEmpty()) {
            if (info.gift!!.iconRes > 0) {
                giftImageView.setImageResource(info.gift!!.iconRes)
            } else {
                giftImageView.setImageResource(R.drawable.laser_ball)
            }
        } else {
            ImageLoader.with(userHeadView)
                .load(ImageUrl(gift?.iconUrl))
                .error(gift!!.iconRes)   // 可以直接展示local
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(giftImageView)
        }
    }

    private fun onCountChanged(count: Int) {
        // Intentionally left empty.
    }

    fun getCurrentCmd(): GiftCmdWrapper? {
        return currentCmd
    }

    fun setRootVisibility(visibility: Int) {
        rootView.visibility = visibility
    }

    /**
     * Four parabolic segments joined at t = 1/2.75, 2/2.75 and 2.5/2.75 (about 0.364, 0.727 and
     * 0.909). t = 0 gives 0, and t = 1 gives 1.015625 - 7.5625·(0.125/2.75)² = 1.
     */
    private class BounceInterpolator : TimeInterpolator {
        override fun getInterpolation(t: Float): Float {
            val s = 7.5625f
            val p = 2.75f
            if (t < 1.0f / p) {
                return s * t * t
            } else {
                if (t < 2.0f / p) {
                    return 1.25f - s * (t - 1.5f / p) * (t - 1.5f / p)
                } else {
                    return if (t < 2.5 / p) {
                        s * (t - 2.25f / p) * (t - 2.25f / p) + 0.9375f
                    } else {
                        1.015625f - s * (t - 2.625f / p) * (t - 2.625f / p)
                    }
                }
            }
        }
    }

    private inner class CountListener : GiftCmdWrapper.CountChangeListener {
        private var pendingListener: Animator.AnimatorListener? = null
        fun setPendingListener(listener: Animator.AnimatorListener?) {
            pendingListener = listener
        }

        override fun onCountChanged(count: Int) {
            // Non-positive counts are ignored. A positive count cancels the queued dismiss and
            // pulses right away, using the listener stored by moveIn.
            if (count > 0) {
                handler.removeCallbacks(dismissTask)
                animateBumpCount(pendingListener)
            }
        }
    }

    private inner class DismissTask : Runnable {
        private var pendingListener: Animator.AnimatorListener? = null
        fun setPendingListener(listener: Animator.AnimatorListener?) {
            pendingListener = listener
        }

        override fun run() {
            // Runs after the timeout. If counts arrived in the meantime, pulsing resumes;
            // otherwise the command is finished and the banner fades out.
            if (getCurrentCmd()!!.pendingCount > 0) {
                animateBumpCount(pendingListener)
            } else {
                getCurrentCmd()!!.finish()
                animateFadeOut(pendingListener)
            }
        }
    }

    companion object {
        /**
         * Milliseconds the banner stays after its last pulse before dismissTask runs.
         */
        private const val DISMISS_TIMEOUT = 5000L
    }
}
