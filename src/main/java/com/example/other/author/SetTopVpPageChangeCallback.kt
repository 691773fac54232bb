/*
 * ViewPager2 page listener that shows the play control only while the selected page of the detail
 * list is a video.
 */
package com.example.other.author

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.example.config.model.SwipeDetialModel
import com.example.other.R

class SetTopVpPageChangeCallback(
    private val detailList: ArrayList<SwipeDetialModel>,
    private val fragment: AuthorFragment
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Out-of-range positions count as not video, so the play control is hidden.
        if (position < detailList.size && detailList[position].isVideo) {
            // fragment.view!! throws if the fragment has no view; the ?. only covers a missing
            // play_control view.
            fragment.view!!.findViewById<View>(R.id.play_control)?.visibility = View.VISIBLE
        } else {
            fragment.view!!.findViewById<View>(R.id.play_control)?.visibility = View.GONE
        }
    }
}
