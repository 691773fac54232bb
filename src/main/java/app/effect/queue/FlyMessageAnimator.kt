package app.effect.queue

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.opensource.svgaplayer.SVGAImageView
import java.util.LinkedList

/**
 * Shows the live room's fly messages one after another: the sender's name, text and level slide
 * across the room from the right edge out to the left, while the fly animation plays behind them.
 */
object FlyMessageAnimator {
    const val DURATION_MS = 6000L

    private class FlyMessage(
        val nickname: String?, val text: String?, val userLevel: String?, val level: Int?,
        val svga: SVGAImageView?, val layout: ConstraintLayout?, val levelIcon: ImageView?,
        val levelText: TextView?, val messageText: TextView?
    )

    private val queue = LinkedList<FlyMessage>()
    private var running: ObjectAnimator? = null

    fun showFlyMessage(
        context: Context, nickname: String?, text: String?, userLevel: String?, level: Int?,
        svga: SVGAImageView?, layout: ConstraintLayout?, levelIcon: ImageView?, levelText: TextView?,
        messageText: TextView?
    ) {
        queue.add(FlyMessage(nickname, text, userLevel, level, svga, layout, levelIcon, levelText, messageText))
        if (running == null) next()
    }

    private fun next() {
        val message = queue.poll() ?: return
        val layout = message.layout ?: return next()
        message.messageText?.text = listOfNotNull(message.nickname, message.text).joinToString(": ")
        message.levelText?.text = message.level?.toString() ?: message.userLevel ?: ""
        message.levelIcon?.visibility = if (message.level != null || !message.userLevel.isNullOrEmpty()) View.VISIBLE else View.GONE
        layout.visibility = View.VISIBLE
        message.svga?.visibility = View.VISIBLE
        message.svga?.startAnimation()
        val parentWidth = (layout.parent as? View)?.width ?: layout.resources.displayMetrics.widthPixels
        val animator = ObjectAnimator.ofFloat(layout, View.TRANSLATION_X, parentWidth.toFloat(), -layout.width.toFloat() - parentWidth)
        animator.duration = DURATION_MS
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                layout.visibility = View.GONE
                message.svga?.stopAnimation()
                message.svga?.visibility = View.GONE
                running = null
                next()
            }
        })
        running = animator
        animator.start()
    }

    /** Drops the waiting messages and stops the one flying (when the room closes). */
    fun clear() {
        queue.clear()
        running?.let { running = null; it.removeAllListeners(); it.cancel() }
    }
}
