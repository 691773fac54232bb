/*
 * Binds the replies under one top-level comment into a RecyclerView, with one row for each entry
 * of groupCommentModelData.commentList. Each row shows the reply's sender, the text addressed to
 * the replied-to user, the like state and count, the time and the level, plus marks for the post
 * author, the "chatGirl" user type and deleted replies. Taps on the like area, the avatar, the
 * report icon or the whole row, and long presses on the row, go to the shared
 * OnCommentClickListener together with groupPosition and the group data. When the group reports
 * more replies than the list holds, the last row also gets a load-more link that calls
 * onExpandClick.
 */
package lover.heart.date.sweet.sweetdate.square.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.TimeFormatter
import com.example.config.clickWithTrigger
import com.example.config.model.CommentModelData
import com.example.config.view.CircleCropTransformation
import com.example.config.view.comment.LinkViewNew

import com.video.omeet.live.meet.R

@StabilityInferred(parameters = 0)
class SquareCommentChildAdapter(
    var context: Context,
    var authorId: String,
    var groupPosition: Int,
    var groupCommentModelData: CommentModelData,
    var commentListener: SquareCommentExpandableAdapter.OnCommentClickListener?,
) : Adapter<ViewHolder>() {
    override fun getItemCount(): Int {
        // A null or empty list gives a count of zero, so onBindViewHolder is never reached with a
        // missing list.
        return if (groupCommentModelData.commentList.isNullOrEmpty()) 0 else groupCommentModelData.commentList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.jh, parent, false)
        return SquareCommentChildAdapterViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // The position indexes commentList directly, so the list must not shrink between the count
        // and the bind unless the adapter is notified.
        val childModelData = groupCommentModelData.commentList[position]
        val holderHttp = (holder as SquareCommentChildAdapterViewHolder)
        holderHttp.child_name?.setText(
            childModelData.fromUser.nickname
        )
        // Builds the string resource, a space, the recipient's nickname, a colon and the reply
        // text; for a recipient "Ann" and content "hi" the result is the resource text followed by
        // " Ann:hi".
        holderHttp.child_content?.setText(
            (ActivityViewManager.appContext!!.resources.getString(R.string.ah5)
                    + " " + childModelData.toUser.nickname + ":" + childModelData.content)
        )
        // Rows are recycled, so both branches set the icon; otherwise a row could keep the like
        // state of the reply it showed before.
        if (childModelData.liked) {
            holderHttp.like_image?.setImageResource(R.drawable.re)
        } else {
            holderHttp.like_image?.setImageResource(R.drawable.rd)
        }
        holderHttp.like_num?.setText(childModelData.likeCount.toString())
        holderHttp.child_time?.setText(
            TimeFormatter.formatTime(childModelData.createTime)
        )
        // GONE, not INVISIBLE, so an empty level takes no space in the row.
        if (childModelData.fromUser.levelDesc.isNullOrEmpty()) {
            holderHttp.child_level?.visibility = View.GONE
        } else {
            holderHttp.child_level?.visibility = View.VISIBLE
            holderHttp.child_level?.setText(childModelData.fromUser.levelDesc)
        }
        // Only senders whose userType equals "chatGirl" get the hunt23 placeholder and visible sex
        // and girl marks. Everyone else gets the round default icon, and their marks are
        // INVISIBLE, so the marks keep their space.
        if (childModelData.fromUser.userType.isNullOrEmpty()
            .not() && childModelData.fromUser.userType == "chatGirl"
        ) {
            // The avatar view is unwrapped with !!, so the layout inflated in onCreateViewHolder
            // must contain it or binding throws.
            ImageLoader.with(
                context
            ).load(ImageUrl(childModelData.fromUser.avatar))
                .placeholder(R.drawable.hunt23)
                .error(R.drawable.hunt23)
                .transform(CircleCropTransformation(ActivityViewManager.appContext!!))
                .into(holderHttp.child_area!!)
            holderHttp.child_sex?.visibility = View.VISIBLE
            holderHttp.child_girl?.visibility = View.VISIBLE
        } else {
            ImageLoader.with(
                context
            ).load(
                ImageUrl(childModelData.fromUser.avatar)
            ).placeholder(R.drawable.default_icon_round)
                .error(R.drawable.default_icon_round)
                .transform(CircleCropTransformation(ActivityViewManager.appContext!!))
                .into(holderHttp.child_area!!)
            holderHttp.child_sex?.visibility = View.INVISIBLE
            holderHttp.child_girl?.visibility = View.INVISIBLE
        }
        // The author badge appears only when the reply's sender udid equals the authorId given to
        // this adapter.
        if (childModelData.fromUser.udid == authorId) {
            holderHttp.child_author?.visibility = View.VISIBLE
        } else {
            holderHttp.child_author?.visibility = View.GONE
        }
        // A deleted reply shows the delete icon and gets dimmed name and content colours. The
        // other branch restores the normal colours, because a recycled row may still carry the
        // dimmed ones.
        if (childModelData.deleted) {
            holderHttp.child_delete?.visibility = View.VISIBLE
            holderHttp.child_name?.setTextColor(Color.parseColor("#4D999999"))
            holderHttp.child_content?.setTextColor(ContextCompat.getColor(context, R.color.lq))
        } else {
            holderHttp.child_delete?.visibility = View.GONE
            holderHttp.child_name?.setTextColor(Color.parseColor("#FFFF8445"))
            holderHttp.child_content?.setTextColor(ContextCompat.getColor(context, R.color.fp))
        }
        // Each handler reads holder.adapterPosition when the tap happens, not the position bound
        // here, so after inserts or moves the listener still gets the reply now shown in that row.
        // A row that is being removed reports NO_POSITION, and the tap is ignored.
        holderHttp.like_ll?.let {
            it.clickWithTrigger { view->
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@clickWithTrigger
                commentListener?.onChildClick(
                    view, groupPosition, groupCommentModelData,
                    groupCommentModelData.commentList[(holder as SquareCommentChildAdapterViewHolder).adapterPosition]
                )
            }
        }
        holderHttp.child_area?.let {
            it.clickWithTrigger { view->
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@clickWithTrigger
                commentListener?.onChildClick(
                    view, groupPosition, groupCommentModelData,
                    groupCommentModelData.commentList[(holder as SquareCommentChildAdapterViewHolder).adapterPosition]
                )
            }
        }
        holderHttp.child_report?.let {
            it.clickWithTrigger { view->
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@clickWithTrigger
                commentListener?.onChildClick(
                    view, groupPosition, groupCommentModelData,
                    groupCommentModelData.commentList[(holder as SquareCommentChildAdapterViewHolder).adapterPosition]
                )
            }
        }
        holder.itemView?.let {
            it.clickWithTrigger { view->
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@clickWithTrigger
                commentListener?.onChildClick(
                    view, groupPosition, groupCommentModelData,
                    groupCommentModelData.commentList[(holder as SquareCommentChildAdapterViewHolder).adapterPosition]
                )
            }
        }
        // Returning true consumes the long press so no click follows it; a row without a position
        // returns false and leaves the event unhandled.
        holder.itemView?.setOnLongClickListener {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener false
            commentListener?.onChildLongClick(
                it, groupPosition, groupCommentModelData,
                groupCommentModelData.commentList[(holder as SquareCommentChildAdapterViewHolder).adapterPosition]
            )
            true
        }
        // The loop counts down so that removing a child does not shift the indexes still to be
        // visited. It strips any load-more link left over from the row's previous use before one
        // may be added again.
        holderHttp.reply_rootView?.let { root ->
            for (i in root.childCount - 1 downTo 0) {
                if (root.getChildAt(i) is LinkViewNew) root.removeViewAt(i)
            }
        }
        // Under the last shown reply, offer a link to load the remaining replies.
        if (groupCommentModelData.totalNumber > groupCommentModelData.commentList.size && position == groupCommentModelData.commentList.size - 1) {
            // With totalNumber 8 and three loaded replies, only the row at position 2 gets the
            // link; once all 8 are loaded, no row does.
            val lvn = LinkViewNew(context)
            lvn.showLoadMore()
            (holder as SquareCommentChildAdapterViewHolder).reply_rootView?.addView(lvn)
            // Shows the loading state first, then asks the listener through onExpandClick to fetch
            // more replies for this group.
            lvn.setClickListener { view->
                view.showLoading()
                // The adapter adds no rows itself here; the listener must fetch the replies and
                // update groupCommentModelData and the adapter.
                commentListener?.onExpandClick(groupPosition, groupCommentModelData)
            }
        }
    }

    /**
     * Looks up every subview once, when the holder is created. Each cast is nullable, so an id
     * absent from the layout yields null and the ?. calls in onBindViewHolder skip that view.
     */
    @StabilityInferred(parameters = 0)
    class SquareCommentChildAdapterViewHolder(view: View) : ViewHolder(view) {
        var child_name:TextView? = view.findViewById<View?>(R.id.l3) as TextView?
        var child_author:TextView? = view.findViewById<View?>(R.id.kv) as TextView?
        var child_content:TextView? = view.findViewById<View?>(R.id.kw) as TextView?
        var child_time:TextView? = view.findViewById<View?>(R.id.l7) as TextView?
        var like_ll:LinearLayout? = view.findViewById<View?>(R.id.comment_details_like_image_iv) as LinearLayout?
        var like_image:ImageView? = view.findViewById<View?>(R.id.l0) as ImageView?
        var like_num:TextView? = view.findViewById<View?>(R.id.l2) as TextView?
        var child_area:ImageView? = view.findViewById<View?>(R.id.comment_details_girl) as ImageView?
        var child_delete:ImageView? = view.findViewById<View?>(R.id.kx) as ImageView?
        var child_sex:ImageView? = view.findViewById<View?>(R.id.l6) as ImageView?
        var child_girl:TextView? = view.findViewById<View?>(R.id.ky) as TextView?
        var child_level:TextView? = view.findViewById<View?>(R.id.kz) as TextView?
        var child_report:ImageView? = view.findViewById<View?>(R.id.comment_details_report) as ImageView?
        var reply_rootView:LinearLayout? = view.findViewById<View?>(R.id.b38) as LinearLayout?
    }
}
