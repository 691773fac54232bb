/*
 * Opens the fragment's comment input as a reply to a comment, addressed by its author's udid and
 * labelled with a prefix string followed by the author's nickname.
 */
package lover.heart.date.sweet.sweetdate.square.details

import com.example.config.model.CommentModelData
import com.video.omeet.live.meet.R

internal class SquareDetailsReplyToComment(
    private val fragment: SquareDetailsFragment,
    private val comment: CommentModelData
) : Function0<Unit> {
    override fun invoke() {
        fragment.initSquareSendComment(
            comment.fromUser.udid,
            comment.id,
            comment.id,
            fragment.getResources().getString(R.string.ah5) + comment.fromUser.nickname,
            true
        )
    }
}
