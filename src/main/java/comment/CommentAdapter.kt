package comment

import android.content.Context
import android.view.View
import com.example.config.model.CommentModelData
import lover.heart.date.sweet.sweetdate.square.adapter.SquareCommentExpandableAdapter

/**
 * The comment list of a post with its listeners split by row: [listener] hears "more replies" taps
 * (event: the group position), [GroupListener] taps on a comment, [ChildListener] taps on a
 * reply with its place in the comment. The rows are drawn by [adapter].
 */
class CommentAdapter(context: Context, authorId: String, private val listener: CommentListener) {

    val adapter = SquareCommentExpandableAdapter(context, authorId)
    private var groupListener: GroupListener? = null
    private var childListener: ChildListener? = null

    interface GroupListener {
        fun onGroupItemClick(v: View, position: Int, groupData: CommentModelData)
        fun onGroupLongClick(v: View, position: Int, groupData: CommentModelData)
    }

    interface ChildListener {
        fun onChildItemClick(v: View, position: Int, childPosition: Int, groupData: CommentModelData, childData: CommentModelData)
        fun onChildLongClick(v: View, position: Int, childPosition: Int, groupData: CommentModelData, childData: CommentModelData)
    }

    init {
        adapter.setOnCommentClickListener(object : SquareCommentExpandableAdapter.OnCommentClickListener {
            override fun onExpandClick(position: Int, data: CommentModelData) = listener.onCommentEvent(position, data)

            override fun onGroupItemClick(view: View, position: Int, data: CommentModelData) {
                groupListener?.onGroupItemClick(view, position, data)
            }

            override fun onGroupLongClick(view: View, position: Int, data: CommentModelData) {
                groupListener?.onGroupLongClick(view, position, data)
            }

            override fun onChildClick(view: View, position: Int, data: CommentModelData, child: CommentModelData) {
                childListener?.onChildItemClick(view, position, data.commentList.indexOf(child), data, child)
            }

            override fun onChildLongClick(view: View, position: Int, data: CommentModelData, child: CommentModelData) {
                childListener?.onChildLongClick(view, position, data.commentList.indexOf(child), data, child)
            }
        })
    }

    fun setGroupListener(listener: GroupListener) {
        groupListener = listener
    }

    fun setChildListener(listener: ChildListener) {
        childListener = listener
    }

    fun notifyDataSetChanged() = adapter.notifyDataSetChanged()

    /** Takes out a comment that was reported or deleted. */
    fun removeGroupComment(data: CommentModelData) {
        val position = adapter.itemList.indexOf(data)
        if (position >= 0) adapter.deleteItemGroup(position, data)
    }

    /** Takes out a reply that was reported or deleted. */
    fun removeChildComment(data: CommentModelData) {
        adapter.deleteItemChild(data)
        adapter.notifyDataSetChanged()
    }
}
