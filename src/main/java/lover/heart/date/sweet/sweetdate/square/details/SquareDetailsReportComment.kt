/*
 * Opens CommentReportDialog for a comment under the tag "CommentReportDialog", using the support
 * FragmentManager of the fragment's activity.
 */
package lover.heart.date.sweet.sweetdate.square.details

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.example.config.dialog.CommentReportDialog
import com.example.config.model.CommentModelData
import app.constants.CommentKeys

internal class SquareDetailsReportComment(
    private val fragment: SquareDetailsFragment,
    private val comment: CommentModelData
) : Function0<Unit> {
    /**
     * Passes CommentKeys.commentOne, where SquareDetailsReportReply passes CommentKeys.commentTwo.
     */
    override fun invoke() {
        val activity: FragmentActivity? = fragment.getActivity()
        // When the fragment has no activity, as when it is not attached, nothing is shown and no
        // error is raised.
        if (activity != null) {
            val fm: FragmentManager? = activity.getSupportFragmentManager()
            if (fm != null) {
                CommentReportDialog
                    .newInstance(comment, CommentKeys.commentOne)
                    .show(fm, "CommentReportDialog")
            }
        }
    }
}
