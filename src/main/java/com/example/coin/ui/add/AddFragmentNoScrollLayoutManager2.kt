package com.example.coin.ui.add

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class AddFragmentNoScrollLayoutManager2(context: Context) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
    /**
     * Same as AddFragmentNoScrollLayoutManager: vertical, not reversed, never scrolls itself.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }
}
