package lover.heart.date.sweet.sweetdate.view.widget.tab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bottomtab.TabEntity

/**
 * The home screen's bottom bar: one tab per entity (icon over title). Tapping a tab selects it
 * and tells the listener its position; a selected tab shows its selected icon. Each tab can show
 * an unread badge and a line above it.
 */
class LoveBottomTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var entities: List<TabEntity> = emptyList()
    private val icons = ArrayList<ImageView>()
    private val titles = ArrayList<TextView>()
    private val badges = ArrayList<TextView>()
    private val lines = ArrayList<View>()
    private var listener: ((Int) -> Unit)? = null
    var currentTab = 0
        private set

    init {
        orientation = HORIZONTAL
    }

    fun setTabEntities(tabEntities: List<TabEntity>?) {
        entities = tabEntities ?: emptyList()
        removeAllViews(); icons.clear(); titles.clear(); badges.clear(); lines.clear()
        val dp = resources.displayMetrics.density
        entities.forEachIndexed { index, entity ->
            val cell = FrameLayout(context)
            val column = LinearLayout(context).apply { orientation = VERTICAL; gravity = Gravity.CENTER }
            val line = View(context).apply { setBackgroundColor(Color.parseColor("#FF4081")); visibility = GONE }
            val icon = ImageView(context)
            val title = TextView(context).apply { text = entity.title; gravity = Gravity.CENTER }
            column.addView(line, LayoutParams(LayoutParams.MATCH_PARENT, (2 * dp).toInt()))
            column.addView(icon, LayoutParams((28 * dp).toInt(), (28 * dp).toInt()))
            column.addView(title)
            val badge = TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.RED)
                visibility = GONE
            }
            cell.addView(column, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            cell.addView(badge, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
            cell.setOnClickListener {
                setCurrentTab(index)
                listener?.invoke(index)
            }
            addView(cell, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            icons.add(icon); titles.add(title); badges.add(badge); lines.add(line)
        }
        if (entities.isNotEmpty()) setCurrentTab(currentTab.coerceIn(0, entities.size - 1))
    }

    fun setTabSelectListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun setCurrentTab(position: Int) {
        if (position !in entities.indices) return
        currentTab = position
        entities.forEachIndexed { index, entity ->
            val selected = index == position
            icons[index].setImageResource(if (selected) entity.selectedIcon else entity.unselectedIcon)
            titles[index].isSelected = selected
            titles[index].setTextColor(if (selected) Color.parseColor("#FF4081") else Color.GRAY)
        }
    }

    /** An empty text hides the badge of the tab at position. */
    fun setUnreadText(position: Int, text: String) {
        val badge = badges.getOrNull(position) ?: return
        badge.text = text
        badge.visibility = if (text.isEmpty()) GONE else VISIBLE
    }

    fun showTabLine(position: Int, show: Boolean) {
        lines.getOrNull(position)?.visibility = if (show) VISIBLE else GONE
    }
}
