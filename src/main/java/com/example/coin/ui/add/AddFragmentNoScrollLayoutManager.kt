/*
 * Vertical, non-reversed linear layout manager that refuses vertical scrolling, so the
 * RecyclerView does not scroll its items vertically.
 */
package com.example.coin.ui.add

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class AddFragmentNoScrollLayoutManager(context: Context) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
