package popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A PopupWindow with its content, size, focus, dim and animation set up by chained calls, shown
 * at a location, as a drop-down or next to an anchor. A subclass sets its content in one of the
 * set-up hooks (initAttributes, configure, setupPopup, initConfig, onSetupLayout, onConfigure) and
 * finds its views in one of the view hooks (initViews, bindViews, onViewCreated, onBindViews);
 * apply() runs them once. The other hooks are told of show, dismiss and destroy.
 */
@Suppress("UNCHECKED_CAST")
abstract class Popup<T : Popup<T>> : PopupWindow.OnDismissListener {

    /** The window; a subclass may put its own PopupWindow here (field "a") before apply(). */
    private var a: PopupWindow? = null
    private var popupContext: Context? = null
    private var contentView: View? = null
    private var layoutId = 0
    private var width = ViewGroup.LayoutParams.WRAP_CONTENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT
    private var focusable = true
    private var outsideTouchable = true
    private var clippingEnabled = true
    private var animationStyle = 0
    private var dimEnabled = false
    private var dimValue = 0.7f
    private var dimColor = Color.BLACK
    private var blur = false
    private var gravity = Gravity.CENTER
    private var offsetX = 0
    private var offsetY = 0
    private var inputMethodMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE
    private var softInputMode = -1
    private var dismissListener: (() -> Unit)? = null
    private var applied = false

    private val self: T get() = this as T

    // ---- set-up hooks: a subclass overrides the one it uses ----
    protected open fun initAttributes() {}
    protected open fun configure() {}
    protected open fun setupPopup() {}
    protected open fun initConfig() {}
    protected open fun onSetupLayout() {}
    protected open fun onConfigure() {}

    // ---- view hooks ----
    protected open fun initViews(view: View?, popup: T?) {}
    protected open fun bindViews(view: View?, popup: T?) {}
    protected open fun onViewCreated(view: View, dialog: T) {}
    protected open fun onBindViews(view: View?, content: T?) {}
    protected open fun onContentReady(contentView: View?) {}
    protected open fun onCreated() {}

    // ---- lifecycle hooks ----
    protected open fun onShow() {}
    protected open fun onStart() {}
    protected open fun onStop() {}
    protected open fun onHide() {}
    protected open fun onDestroy() {}
    protected open fun onDismissed() {}
    protected open fun onShowAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {}
    protected open fun onShowAsDropDown(anchor: View, verticalGravity: Int, horizontalGravity: Int, xoff: Int, yoff: Int) {}
    protected open fun onShowAnchored(anchor: View, gravity: Int, layoutDirectionInfo: Int, x: Int, y: Int) {}
    protected open fun onShow(anchor: View, offsetX: Int, offsetY: Int, gravity: Int, animStyle: Int) {}
    protected open fun onPageSelected(position: Int) {}
    open fun onBack(): Boolean = false

    override fun onDismiss() {
        onHide()
        onStop()
        onDismissed()
        dismissListener?.invoke()
    }

    // ---- context and content ----
    fun setContext(context: Context?): T { popupContext = context; return self }

    fun setContentView(view: View?): T { contentView = view; layoutId = 0; return self }
    fun setContentView(layoutId: Int): T { this.layoutId = layoutId; contentView = null; return self }
    fun setContentView(layoutId: Int, width: Int, height: Int): T = setContentView(layoutId).size(width, height)
    fun setContentView(view: View?, width: Int, height: Int): T = setContentView(view).size(width, height)
    fun setContentView(context: Context?, layoutId: Int): T = setContext(context).setContentView(layoutId)
    fun setContentView(context: Context?, layoutId: Int, width: Int, height: Int): T =
        setContext(context).setContentView(layoutId, width, height)

    fun size(width: Int, height: Int): T { this.width = width; this.height = height; return self }
    fun setWidth(width: Int): T { this.width = width; return self }
    fun setHeight(height: Int): T { this.height = height; return self }

    // ---- behaviour ----
    /** A popup that can't be cancelled closes neither on an outside touch nor on back. */
    fun setFocusAndOutsideEnable(enabled: Boolean): T { focusable = enabled; outsideTouchable = enabled; return self }
    fun setFocusable(focusable: Boolean): T { this.focusable = focusable; return self }
    fun setOutsideTouchable(touchable: Boolean): T { outsideTouchable = touchable; return self }
    fun setClippingEnabled(enabled: Boolean): T { clippingEnabled = enabled; return self }
    /** How the popup sits with the soft keyboard: a PopupWindow.INPUT_METHOD_* value. */
    fun setInputMethodMode(mode: Int): T { inputMethodMode = mode; return self }
    /** The window's soft input mode: a WindowManager.LayoutParams.SOFT_INPUT_* value. */
    fun setSoftInputMode(mode: Int): T { softInputMode = mode; return self }

    fun setAnimationStyle(style: Int): T { animationStyle = style; return self }

    fun setBackgroundDimEnable(enabled: Boolean): T { dimEnabled = enabled; return self }
    fun setDimAmount(amount: Float): T { dimValue = amount; dimEnabled = true; return self }
    /** The colour the screen behind is dimmed with (black unless set). */
    fun setDimColor(color: Int): T { dimColor = color; return self }
    /** Blurs the screen behind the popup as well as dimming it. */
    fun setBlur(enabled: Boolean): T { blur = enabled; dimEnabled = dimEnabled || enabled; return self }
    /** Whether the popup casts a shadow (an 8dp elevation) or none; unset leaves the window's own. */
    fun shadowEnabled(enabled: Boolean): T { shadow = enabled; return self }
    private var shadow: Boolean? = null

    /** Where the popup is shown when no location is given: a Gravity value. */
    fun setGravity(gravity: Int): T { this.gravity = gravity; return self }
    fun offsetX(x: Int): T { offsetX = x; return self }
    fun offsetY(y: Int): T { offsetY = y; return self }

    fun setOnDismissListener(listener: PopupWindow.OnDismissListener?): T {
        dismissListener = listener?.let { { it.onDismiss() } }
        return self
    }
    fun setOnDismissListener(listener: () -> Unit): T { dismissListener = listener; return self }

    // ---- build ----
    fun apply(): T {
        if (applied) return self
        applied = true
        initAttributes(); configure(); setupPopup(); initConfig(); onSetupLayout(); onConfigure()
        val ctx = popupContext ?: contentView?.context
        if (contentView == null && layoutId != 0 && ctx != null) {
            contentView = LayoutInflater.from(ctx).inflate(layoutId, null, false)
        }
        val view = contentView
        val window = a ?: PopupWindow()
        window.contentView = view
        window.width = width
        window.height = height
        window.isFocusable = focusable
        window.isOutsideTouchable = outsideTouchable
        window.isClippingEnabled = clippingEnabled
        window.inputMethodMode = inputMethodMode
        if (softInputMode >= 0) window.softInputMode = softInputMode
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (animationStyle != 0) window.animationStyle = animationStyle
        shadow?.let { window.elevation = if (it) 8 * (ctx?.resources?.displayMetrics?.density ?: 1f) else 0f }
        window.setOnDismissListener(this)
        a = window
        onCreated()
        onContentReady(view)
        if (view != null) {
            initViews(view, self); bindViews(view, self); onViewCreated(view, self); onBindViews(view, self)
        }
        return self
    }

    fun getContentView(): View? = contentView

    /** The content's view with this id; like View.findViewById, null when there is none. */
    fun <V : View?> findViewById(id: Int): V = contentView?.findViewById<View>(id) as V

    fun getPopupWindow(): PopupWindow? = a

    val isShowing: Boolean get() = a?.isShowing == true

    // ---- show and dismiss ----
    open fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        apply()
        if (parent == null) return
        a?.showAtLocation(parent, gravity, x, y)
        shown()
        onShowAtLocation(parent, gravity, x, y)
    }

    /** Shows the popup over the window of [parent] at its gravity (centred unless set). */
    fun showAt(parent: View?) = showAtLocation(parent, gravity, offsetX, offsetY)

    open fun showAsDropDown(anchorView: View?, offsetX: Int, offsetY: Int, popupGravity: Int) {
        apply()
        if (anchorView == null) return
        a?.showAsDropDown(anchorView, offsetX, offsetY, popupGravity)
        shown()
        onShowAsDropDown(anchorView, popupGravity, popupGravity, offsetX, offsetY)
    }

    open fun showAsDropDown(anchor: View, xOff: Int, yOff: Int, gravity: Int, flag: Int) =
        showAsDropDown(anchor, xOff, yOff, gravity)

    fun showAsDropDown(anchor: View?) = showAsDropDown(anchor, offsetX, offsetY, Gravity.TOP or Gravity.START)

    /**
     * Shows the popup beside the anchor. yGravity places it vertically: 0 centred on the anchor,
     * 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned; xGravity horizontally: 0
     * centred, 1 to the left, 2 to the right, 3 left edges aligned, 4 right edges aligned; x and y
     * move it further.
     */
    open fun showAtAnchorView(anchor: View, yGravity: Int, xGravity: Int, x: Int, y: Int) {
        apply()
        val window = a ?: return
        val content = window.contentView ?: return
        content.measure(measureSpec(width), measureSpec(height))
        val w = content.measuredWidth
        val h = content.measuredHeight
        val dx = when (xGravity) {
            1 -> -w
            2 -> anchor.width
            3 -> 0
            4 -> anchor.width - w
            else -> (anchor.width - w) / 2
        }
        val dy = when (yGravity) {
            1 -> -(h + anchor.height)
            2 -> 0
            3 -> -anchor.height
            4 -> -h
            else -> -(h + anchor.height) / 2
        }
        window.showAsDropDown(anchor, dx + x, dy + y, Gravity.NO_GRAVITY)
        shown()
        onShowAnchored(anchor, yGravity, xGravity, x, y)
        onShow(anchor, x, y, yGravity, animationStyle)
    }

    fun showAtAnchorView(anchor: View, yGravity: Int, xGravity: Int) = showAtAnchorView(anchor, yGravity, xGravity, 0, 0)

    private fun measureSpec(size: Int): Int = when (size) {
        ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        ViewGroup.LayoutParams.MATCH_PARENT -> View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        else -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    }

    private fun shown() {
        onShow()
        onStart()
        if (dimEnabled) dim()
    }

    private fun dim() {
        val root = a?.contentView?.rootView ?: return
        val params = root.layoutParams as? android.view.WindowManager.LayoutParams ?: return
        params.flags = params.flags or android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = dimValue * Color.alpha(dimColor) / 255f
        if (blur && android.os.Build.VERSION.SDK_INT >= 31) {
            params.flags = params.flags or android.view.WindowManager.LayoutParams.FLAG_BLUR_BEHIND
            params.blurBehindRadius = BLUR_RADIUS
        }
        val wm = root.context.getSystemService(Context.WINDOW_SERVICE) as? android.view.WindowManager ?: return
        try { wm.updateViewLayout(root, params) } catch (e: Exception) { e.printStackTrace() }
    }

    fun dismiss() {
        a?.dismiss()
    }

    /** Dismisses the popup and lets go of its window and views. */
    fun destroy() {
        dismiss()
        onDestroy()
        a = null
    }

    companion object {
        const val BLUR_RADIUS = 25

        fun create(): PopupDialog = PopupDialog()
        fun create(context: Context?): PopupDialog = PopupDialog().setContext(context)
        fun create(context: Context?, width: Int, height: Int): PopupDialog = PopupDialog().setContext(context).size(width, height)
        fun createWithWidth(context: Context?, width: Int): PopupDialog = create(context).setWidth(width)
    }
}
