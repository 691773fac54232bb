/*
 * Opens the fragment's comment input to answer a reply inside a comment thread, passing the udid
 * and the nickname label of comment's author rather than reply's.
 */
package lover.heart.date.sweet.sweetdate.square.details

import com.example.config.model.CommentModelData
import com.video.omeet.live.meet.R

internal class SquareDetailsReplyToUser(
    private val fragment: SquareDetailsFragment,
    private val comment: CommentModelData,
    private val reply: CommentModelData
) : Function0<Unit> {
    /**
     * Passes comment.id and then reply.id, whereas SquareDetailsReplyToComment passes comment.id
     * twice.
     */
    override fun invoke() {
        fragment.initSquareSendComment(
            comment.fromUser.udid,
            comment.id,
            reply.id,
            fragment.getResources().getString(R.string.ah5) + comment.fromUser.nickname,
            true
        )
    }
}
