/*
 * Flips a moment between its original and translated text on the details screen. It inverts
 * moments.isTranslate. When turning translation on, it shows item_translate_content with
 * translateContent and calls setIsShow(false) on item_content. When turning it off, it hides and
 * clears that view and calls setIsShow(true).
 */
package lover.heart.date.sweet.sweetdate.square.details

import android.view.View
import android.widget.TextView
import com.example.config.model.MomentsModelList
import com.example.config.view.ShowUnfoldTextView
import lover.heart.date.sweet.sweetdate.R

internal class ToggleTranslateAction(
    private val moments: MomentsModelList,
    private val fragment: SquareDetailsFragment
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        toggleTranslate(view)
    }

    fun toggleTranslate(view: TextView) {
        if (moments.isTranslate) {
            moments.isTranslate = false
            // fragment.view!! throws if the fragment's view is gone, while a missing child view is
            // skipped through ?.
            fragment.view!!.findViewById<TextView>(R.id.item_translate_content)?.apply {
                visibility = View.GONE
                text = ""
            }
            fragment.view!!.findViewById<ShowUnfoldTextView>(R.id.item_content)?.setIsShow(true)
        } else {
            moments.isTranslate = true
            fragment.view!!.findViewById<TextView>(R.id.item_translate_content)?.apply {
                visibility = View.VISIBLE
                text = moments.translateContent
            }
            fragment.view!!.findViewById<ShowUnfoldTextView>(R.id.item_content)?.setIsShow(false)
        }
    }
}
