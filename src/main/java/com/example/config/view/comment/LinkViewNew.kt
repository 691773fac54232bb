package com.example.config.view.comment

import android.content.Context
import android.widget.TextView
import com.example.config.R

/** The link under a comment's shown replies: offers the rest, then says they are loading. */
class LinkViewNew(context: Context) : TextView(context) {
    fun showLoadMore() {
        isEnabled = true
        setText(R.string.comment_more_replies)
    }

    fun showLoading() {
        isEnabled = false
        setText(R.string.comment_loading)
    }
}
