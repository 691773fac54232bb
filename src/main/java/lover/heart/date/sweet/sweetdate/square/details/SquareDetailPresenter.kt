package lover.heart.date.sweet.sweetdate.square.details

import com.example.config.model.square.SquareSendComment

/** Presenter of a moment's detail page: the moment, its comments, likes and new comments. */
interface SquareDetailPresenter {
    fun loadDetail(squareId: String)

    fun isLoadEnd(): Boolean

    fun sendComment(squareSendComment: SquareSendComment)

    fun loadComments(squareId: String, rootParentId: String)

    fun loadChildComments(squareId: String, rootParentId: String, childOffset: Int)

    fun toggleLike(dislike: Boolean, squareId: String)
}
