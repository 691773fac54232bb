package com.example.config.view.swipecard

import androidx.recyclerview.widget.RecyclerView

/** What a card stack tells while its top card is dragged and once it has been swiped away. */
interface OnSlideListener<T> {
    /** [ratio] runs from -1 (fully left) to 1 (fully right); [direction] is ItemTouchHelper.LEFT, RIGHT or 0. */
    fun onSliding(viewHolder: RecyclerView.ViewHolder?, ratio: Float, direction: Int)
    fun onClear()
    /** [position] is the card's place among the cards swiped so far, 0 for the first. */
    fun onSlided(direction: Int, viewHolder: RecyclerView.ViewHolder, t: T, position: Int)
}
