package lover.heart.date.sweet.sweetdate.square.details

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.example.config.dialog.CommentReportDialog
import com.example.config.model.CommentModelData
import app.constants.CommentKeys

internal class SquareDetailsReportCommentL(
    private val fragment: SquareDetailsFragment,
    private val comment: CommentModelData
) : Function0<Unit> {
    /**
     * Passes CommentKeys.commentOne, like SquareDetailsReportCommentD;
     * SquareDetailsReportCommentB passes getCommentTwo().
     */
    override fun invoke() {
        val activity: FragmentActivity? = fragment.getActivity()
        // A detached fragment has no activity, so no dialog is shown.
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
