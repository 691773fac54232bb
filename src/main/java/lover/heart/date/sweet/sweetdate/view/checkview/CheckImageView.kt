package lover.heart.date.sweet.sweetdate.view.checkview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import listener.OnCheckChangedListener

/**
 * One choice of a guide page: a picture over its label. A tap checks it and tells the listener,
 * which unchecks the other choices; a checked choice shows as selected.
 */
class CheckImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val image = ImageView(context)
    private val label = TextView(context)
    private var checked = false
    private var listener: OnCheckChangedListener? = null

    /** The label text, as set by setTvText. */
    var tvtextStr: String = ""
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        isClickable = true
        val size = (96 * resources.displayMetrics.density).toInt()
        addView(image, LayoutParams(size, size))
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener {
            setChecked(true)
            listener?.onCheckChanged(this)
        }
    }

    fun setImage(resId: Int) = image.setImageResource(resId)

    fun setTvText(text: String) {
        tvtextStr = text
        label.text = text
    }

    fun isChecked(): Boolean = checked

    fun uncheck() = setChecked(false)

    private fun setChecked(value: Boolean) {
        checked = value
        isSelected = value
        alpha = if (value) 1f else 0.6f
    }

    fun setOnCheckChangedCallback(callback: OnCheckChangedListener) {
        listener = callback
    }
}
