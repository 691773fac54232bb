/*
 * Opens the fragment's comment input as a reply, passing the target author's udid, the target and
 * parent ids, a hint built from a string resource followed by the target's nickname, and true.
 */
package lover.heart.date.sweet.sweetdate.square.details

import com.example.config.model.CommentModelData
import com.video.omeet.live.meet.R

internal class ReplyCommentAction(
    private val fragment: SquareDetailsFragment,
    private val target: CommentModelData,
    private val parent: CommentModelData
) : () -> Unit {
    override fun invoke() {
        fragment.initSquareSendComment(
            target.fromUser.udid,
            target.id,
            parent.id,
            fragment.resources.getString(R.string.ah5) + target.fromUser.nickname,
            true
        )
    }
}
