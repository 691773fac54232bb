/*
 * Runs two chat-screen UI updates on the main thread: marking a message's gift as cancelled
 * through the list's ChatAdapter, and showing or hiding a typing indicator. The show and stop
 * branches share lastInputingShowTime and inputingStopOffsetApplied, which together limit how
 * often the indicator can reappear.
 */
package com.example.other.chat.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.example.config.AsyncRunner
import com.example.config.TimeFormatter
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.model.ChatItem
import com.example.other.R
import com.example.other.chat.ChatAdapter
import keyboard.KeyboardHeightListener

class ChatFragment : BaseViewPagerFragment(), ChatView , KeyboardHeightListener {
    /**
     * Set once a stop has moved lastInputingShowTime forward and cleared on each show, so that
     * repeated stops add the offset only once.
     */
    private var inputingStopOffsetApplied = false

    private fun updateCancelGiftStauts(msg:ChatItem){
        activity?.runOnUiThread {
            hideLoading()
            // Skips the update when the list has no adapter yet.
            if(view?.findViewById<RecyclerView>(R.id.list)?.adapter != null){
                val adapter = view?.findViewById<RecyclerView>(R.id.list)?.adapter as ChatAdapter
                adapter.updateCancelGiftStatus(msg)
            }
        }
    }

    private fun updateInputing(state: Boolean) {
        activity?.runOnUiThread {
            if (state) {
                //显示
                if ((System.currentTimeMillis() - lastInputingShowTime) > TimeFormatter.getInputingShowInterval()    ) {
                    val mTvTitle = view?.findViewById<TextView?>(R.id.title_top)
                    mTvTitle?.let {
                        it.text = "${girl?.nickname} ${resources.getString(R.string.fragment_chat_inputing)}"
                    }

                    val mLavInputing = view?.findViewById<LottieAnimationView?>(R.id.lav_inputing)
                    mLavInputing?.let{
                        it.visibility = View.VISIBLE
                    }
                    val mLavInputing2 = view?.findViewById<LottieAnimationView?>(R.id.lav_inputing)
                    mLavInputing2?.let{
                        it.playAnimation()
                    }
                    // Hides the indicator after 10 seconds if no stop signal arrives first.
                    AsyncRunner.postDelayed(hideInputingRunnable, 10000L)
                    lastInputingShowTime = System.currentTimeMillis()
                    inputingStopOffsetApplied = false
                }
            } else {
                if (!inputingStopOffsetApplied) {
                    // Delays the next allowed show: after a show at time t and then a stop, a new
                    // show needs now minus (t + 10000) to exceed the interval.
                    lastInputingShowTime = lastInputingShowTime + 10000
                    inputingStopOffsetApplied = true
                }
                hideInputing()
            }
        }
    }
}
