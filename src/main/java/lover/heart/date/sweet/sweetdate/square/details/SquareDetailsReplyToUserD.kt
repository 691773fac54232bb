package lover.heart.date.sweet.sweetdate.square.details

import com.example.config.model.CommentModelData
import com.video.omeet.live.meet.R

internal class SquareDetailsReplyToUserD(
    private val fragment: SquareDetailsFragment,
    private val comment: CommentModelData
) : Function0<Unit> {
    /**
     * Like SquareDetailsReplyToUserB, comment.id fills both id arguments and the hint is
     * R.string.ah5 followed by the author's nickname.
     */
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
