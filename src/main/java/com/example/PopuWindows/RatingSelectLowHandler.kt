/*
 * Click handler for the low-rating choice: it stores 0 in the shared rating, marks the low icon
 * selected and the high one unselected, then reloads the tag list with no tags selected.
 */
package com.example.PopuWindows

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R
import com.example.config.adapter.TagAdapter
import com.example.config.model.TagList
import kotlin.jvm.internal.Ref

class RatingSelectLowHandler(
    private val rating: Ref.IntRef,
    private val lowIcon: Ref.ObjectRef<ImageView>,
    private val highIcon: Ref.ObjectRef<ImageView>,
    private val recyclerView: RecyclerView?,
    private val tagList: Ref.ObjectRef<ArrayList<TagList>>
) : (ImageView) -> Unit {
    fun onImageClick(imageView: ImageView) {
        // The value sits in a reference, so any other holder of it sees 0 after this click.
        rating.element = 0
        lowIcon.element.setBackgroundResource(R.drawable.bg_call_end_rating_selected)
        highIcon.element.setBackgroundResource(R.drawable.bg_call_end_rating_unsel)
        // Requires a recycler view whose adapter is a TagAdapter; otherwise this cast throws.
        val adapter = recyclerView?.adapter as TagAdapter
        // Selections made before the switch are dropped, so the reloaded list starts with nothing
        // picked.
        adapter.selectedPositionList?.clear()
        adapter.setList(tagList.element)
    }

    override fun invoke(imageView: ImageView) {
        onImageClick(imageView)
    }
}
