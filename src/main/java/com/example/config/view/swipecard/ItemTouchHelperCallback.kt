package com.example.config.view.swipecard

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the top card of a [SlideLayoutManager] stack be swiped left or right. A swiped card's item
 * leaves [dataList] and the adapter is refreshed; the listener hears the drag ratio and the swipe,
 * with the card's place among all cards swiped so far (0 for the first).
 */
class ItemTouchHelperCallback<T>(
    private val adapter: RecyclerView.Adapter<*>,
    private val dataList: MutableList<T>
) : ItemTouchHelper.Callback() {
    private var listener: OnSlideListener<T>? = null
    private var slidCount = 0

    fun setOnSlideListener(l: OnSlideListener<T>?) { listener = l }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val swipe = if (recyclerView.layoutManager is SlideLayoutManager && viewHolder.layoutPosition == 0)
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0
        return makeMovementFlags(0, swipe)
    }

    override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        viewHolder.itemView.setOnTouchListener(null)
        val index = viewHolder.layoutPosition
        if (index !in dataList.indices) return
        val item = dataList.removeAt(index)
        adapter.notifyDataSetChanged()
        listener?.onSlided(direction, viewHolder, item, slidCount++)
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) return
        val threshold = recyclerView.width * getSwipeThreshold(viewHolder)
        val ratio = if (threshold > 0) (dX / threshold).coerceIn(-1f, 1f) else 0f
        viewHolder.itemView.rotation = ratio * MAX_ROTATION
        val direction = when {
            ratio < 0 -> ItemTouchHelper.LEFT
            ratio > 0 -> ItemTouchHelper.RIGHT
            else -> 0
        }
        listener?.onSliding(viewHolder, ratio, direction)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.rotation = 0f
        listener?.onClear()
    }

    private companion object {
        const val MAX_ROTATION = 15f
    }
}
