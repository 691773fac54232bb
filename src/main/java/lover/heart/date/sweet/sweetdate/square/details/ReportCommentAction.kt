/*
 * Shows a CommentReportDialog for one comment, built with CommentKeys.commentTwo and tagged
 * CommentReportDialog. When the fragment has no activity attached, invoke does nothing.
 */
package lover.heart.date.sweet.sweetdate.square.details

import app.constants.CommentKeys
import com.example.config.dialog.CommentReportDialog
import com.example.config.model.CommentModelData

internal class ReportCommentAction(
    private val fragment: SquareDetailsFragment,
    private val comment: CommentModelData
) : () -> Unit {
    override fun invoke() {
        fragment.activity?.supportFragmentManager?.let {
            CommentReportDialog.newInstance(comment, CommentKeys.commentTwo).show(it, "CommentReportDialog")
        }
    }
}
