/*
 * Opens CommentReportDialog for a reply, with the same tag and the same activity and manager null
 * checks as SquareDetailsReportComment; only the key passed to newInstance differs.
 */
package lover.heart.date.sweet.sweetdate.square.details

import androidx.fragment.app.FragmentManager
import com.example.config.dialog.CommentReportDialog
import com.example.config.model.CommentModelData
import app.constants.CommentKeys

internal class SquareDetailsReportReply(
    private val fragment: SquareDetailsFragment,
    private val comment: CommentModelData
) : Function0<Unit> {
    /**
     * Passes CommentKeys.commentTwo; SquareDetailsReportComment passes getCommentOne() instead.
     */
    override fun invoke() {
        val activity = fragment.getActivity()
        // A null activity skips the dialog without any error.
        if (activity != null) {
            val manager: FragmentManager? = activity.getSupportFragmentManager()
            if (manager != null) {
                CommentReportDialog
                    .newInstance(comment, CommentKeys.commentTwo)
                    .show(manager, "CommentReportDialog")
            }
        }
    }
}
