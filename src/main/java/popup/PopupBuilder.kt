package popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Builds a card-like [PopupDialog] shown next to a view: the content view (setAnchorView) sits in a
 * white card with rounded corners and a shadow, inset from the screen edges by its margins, above
 * the view it is shown on (gravity 0) or below it (any other gravity), with a small arrow pointing
 * at that view if asked. setOnDismissListener, the last call of the chain, builds the popup.
 */
class PopupBuilder private constructor(private val context: Context?, private val width: Int) {
    private var gravity = 0
    private var content: View? = null
    private var marginStart = 0
    private var marginEnd = 0
    private var cornerRadius = 0
    private var elevation = 0
    private var focusable = true
    private var dimAmount = 0f
    private var showArrow = true
    private var animStyle = 0

    fun setGravity(gravity: Int) = apply { this.gravity = gravity }
    fun setAnchorView(view: View) = apply { content = view }
    fun setMarginStart(margin: Int) = apply { marginStart = margin }
    fun setMarginEnd(margin: Int) = apply { marginEnd = margin }
    fun setCornerRadius(radius: Int) = apply { cornerRadius = radius }
    fun setElevation(elevation: Int) = apply { this.elevation = elevation }
    fun setFocusable(focusable: Boolean) = apply { this.focusable = focusable }
    fun setDimAmount(amount: Float) = apply { dimAmount = amount }
    fun setShowArrow(show: Boolean) = apply { showArrow = show }
    /** A style resource with the window's enter and exit animations; any other value keeps the default. */
    fun setAnimStyle(style: Int) = apply { animStyle = style }

    fun setOnDismissListener(listener: () -> Unit): PopupDialog {
        val popup = CardPopup(this)
        val card = FrameLayout(context ?: content!!.context)
        card.background = GradientDrawable().apply { setColor(Color.WHITE); setCornerRadius(this@PopupBuilder.cornerRadius.toFloat()) }
        card.clipToOutline = true
        card.elevation = elevation.toFloat()
        content?.let { (it.parent as? ViewGroup)?.removeView(it); card.addView(it) }
        val frame = FrameLayout(card.context)
        val pad = elevation + arrowSize(card)
        frame.setPadding(pad, pad, pad, pad)
        frame.addView(card)
        if (showArrow) frame.addView(View(card.context).apply {
            background = GradientDrawable().apply { setColor(Color.WHITE) }
            elevation = this@PopupBuilder.elevation.toFloat()
            rotation = 45f
        }, FrameLayout.LayoutParams(arrowSize(card) * 2, arrowSize(card) * 2))
        popup.setContext(context).setContentView(frame)
            .setFocusable(focusable)
            .setOnDismissListener(listener)
        if (dimAmount > 0f) popup.setDimAmount(dimAmount)
        if (animStyle != 0 && animStyle ushr 24 != 0) popup.setAnimationStyle(animStyle)
        return popup
    }

    private fun arrowSize(view: View) = (6 * view.resources.displayMetrics.density).toInt()

    /** Placed at show time, when the view it points at is laid out. */
    private class CardPopup(private val b: PopupBuilder) : PopupDialog() {
        override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
            if (parent == null) return
            apply()
            val frame = getContentView() as FrameLayout
            val screen = parent.rootView.width.takeIf { it > 0 } ?: parent.resources.displayMetrics.widthPixels
            val cardWidth = if (b.width > 0) minOf(b.width, screen - b.marginStart - b.marginEnd)
            else screen - b.marginStart - b.marginEnd
            val pad = frame.paddingLeft
            frame.getChildAt(0).layoutParams = FrameLayout.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            frame.measure(View.MeasureSpec.makeMeasureSpec(cardWidth + 2 * pad, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val at = IntArray(2)
            parent.getLocationInWindow(at)
            val above = b.gravity == 0
            val top = if (above) at[1] - frame.measuredHeight + pad else at[1] + parent.height - pad
            val left = b.marginStart - pad
            if (frame.childCount > 1) {
                val arrow = frame.getChildAt(1)
                val half = arrow.layoutParams.width / 2
                (arrow.layoutParams as FrameLayout.LayoutParams).apply {
                    this.gravity = if (above) Gravity.BOTTOM else Gravity.TOP
                    leftMargin = (at[0] + parent.width / 2 - left - half).coerceIn(pad, pad + cardWidth - 2 * half)
                    if (above) bottomMargin = pad - half else topMargin = pad - half
                }
            }
            super.showAtLocation(parent, Gravity.TOP or Gravity.START, left, maxOf(0, top))
        }
    }

    companion object {
        fun create(context: Context?, width: Int) = PopupBuilder(context, width)
    }
}
