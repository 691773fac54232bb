/*
 * Shows top-level comments in a RecyclerView, and each row holds a nested RecyclerView of replies
 * driven by SquareCommentChildAdapter. itemList is the single mutable source of rows: setData
 * replaces it, upData appends pages, sendCommentData inserts a new comment or reply, and the
 * delete methods remove entries. Every bind builds a fresh child adapter from the row's data, so
 * reply lists show changes only after their parent row is rebound. Clicks and long clicks on a row
 * go to commentListener with the row's current adapter position, and the listener is also handed
 * to each child adapter at bind time.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.video.omeet.live.meet.R
import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.TimeFormatter
import com.example.config.clickWithTrigger
import com.example.config.model.CommentModelData
import com.example.config.view.CircleCropTransformation

/**
 * authorId is matched against each commenter's udid to show the author badge, and it is passed
 * down to every child adapter.
 */
class SquareCommentExpandableAdapter(
    var context: Context,
    var authorId: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemList: ArrayList<CommentModelData> = ArrayList()
    /**
     * Each child adapter gets this listener when its row is bound, so a listener set or replaced
     * later reaches reply rows only after they rebind.
     */
    var commentListener: OnCommentClickListener? = null

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Every toggled view is set in both branches of each check, because recycled holders would
     * otherwise keep the state of an earlier row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = itemList[position]
        // 渲染主评论内容
        holder as SquareCommentExpandableAdapterViewHolder
        holder.group_name?.text = data.fromUser.nickname
        holder.group_content?.text = data.content

        if (data.liked) {
            holder.like_image?.setImageResource(R.drawable.re)
        } else {
            holder.like_image?.setImageResource(R.drawable.rd)
        }
        holder.like_num?.text = data.likeCount.toString()

        holder.group_time?.text = TimeFormatter.TimeUnits.formatTime(data.createTime)

        if (data.fromUser.levelDesc.isNullOrEmpty()) {
            holder.group_level?.visibility = View.GONE
        } else {
            holder.group_level?.visibility = View.VISIBLE
            holder.group_level?.text = data.fromUser.levelDesc
        }
        // Only a userType of exactly "chatGirl" gets the hunt23 placeholder and shows the badge
        // views; other users hide them with INVISIBLE, so the layout keeps their space.
        if (data.fromUser.userType.isNotEmpty() && data.fromUser.userType == "chatGirl") {
            ImageLoader.with(context)
                .load(ImageUrl(data.fromUser.avatar))
                .placeholder(R.drawable.hunt23)
                .error(R.drawable.hunt23)
                .transform(CircleCropTransformation(ActivityViewManager.instance.appContext))
                .into(holder.group_area!!)
            //加V
            holder.group_sex?.visibility = View.VISIBLE
            holder.group_girl?.visibility = View.VISIBLE
        } else {
            ImageLoader.with(context)
                .load(ImageUrl(data.fromUser.avatar))
                .placeholder(R.drawable.default_icon_round)
                .error(R.drawable.default_icon_round)
                .transform(CircleCropTransformation(ActivityViewManager.instance.appContext))
                .into(holder.group_area!!)
            //不加V
            holder.group_sex?.visibility = View.INVISIBLE
            holder.group_girl?.visibility = View.INVISIBLE
        }
        // Deleted comments show the delete marker and dimmed text, and the else branch restores
        // the normal colours so a recycled row doesn't stay dimmed.
        if (data.deleted) {
            holder.group_delete?.visibility = View.VISIBLE
            holder.group_name?.setTextColor(Color.parseColor("#4D999999"))
            holder.group_content?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.lq
                )
            )
        } else {
            holder.group_delete?.visibility = View.GONE
            holder.group_name?.setTextColor(Color.parseColor("#FFFF8445"))
            holder.group_content?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.fp
                )
            )
        }

        if (data.fromUser.udid == authorId) {
            holder.group_author?.visibility = View.VISIBLE
        } else {
            holder.group_author?.visibility = View.GONE
        }

        // The reply list is hidden when commentList is null or empty, but a child adapter is still
        // attached below.
        if (data.commentList.isNullOrEmpty()) {
            holder.child_rv?.visibility = View.GONE
        } else {
            holder.child_rv?.visibility = View.VISIBLE
        }

        //渲染子评论内容
        val childAdapter: SquareCommentChildAdapter =
            SquareCommentChildAdapter(context, authorId, position, data, commentListener)
        // A new layout manager and child adapter are built on each bind, and the child adapter
        // captures the parent's bind-time position and data.
        holder.child_rv?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        holder.child_rv?.adapter = childAdapter

        //点赞
        holder.group_like_ll?.clickWithTrigger {
            // The position is read again at click time instead of using the bound position,
            // because rows may have shifted since binding; NO_POSITION means the row is pending
            // removal, so the click is dropped.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@clickWithTrigger
            // The like area, avatar, report icon and whole row all call onGroupItemClick, so the
            // listener must tell them apart by the view it receives.
            commentListener?.onGroupItemClick(it, holder.adapterPosition, itemList[holder.adapterPosition])
        }

        //头像
        holder.group_area?.clickWithTrigger {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@clickWithTrigger
            commentListener?.onGroupItemClick(it, holder.adapterPosition, itemList[holder.adapterPosition])
        }
        //举报
        holder.group_report?.clickWithTrigger {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@clickWithTrigger
            commentListener?.onGroupItemClick(it, holder.adapterPosition, itemList[holder.adapterPosition])
        }

        //事件回调
        holder.itemView?.clickWithTrigger {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@clickWithTrigger
            commentListener?.onGroupItemClick(it, holder.adapterPosition, itemList[holder.adapterPosition])
        }
        //事件回调
        holder.itemView?.setOnLongClickListener {
            // Returning true consumes the long press so no click follows; false hands it back when
            // the row has no position.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener false
            commentListener?.onGroupLongClick(it, holder.adapterPosition, itemList[holder.adapterPosition])
            true
        }

        holder.line?.visibility = View.VISIBLE
    }

    /**
     * 删除主评论
     */
    fun deleteItemGroup(groupPosition: Int, commentModelData: CommentModelData) {
        // The item is removed by equality, but the removal is notified at groupPosition, so the
        // caller must pass the index that item actually had.
        itemList.remove(commentModelData)
        notifyItemRemoved(groupPosition)
        // The rows after the removed one are rebound so their child adapters pick up shifted
        // positions, e.g. size 5 and deleting index 1 leaves 4 rows and refreshes indices 1
        // through 3.
        val itemCount = itemList.size - groupPosition
        if (itemCount > 0) {
            notifyItemRangeChanged(groupPosition, itemCount)
        }
    }


    /**
     * 删除子评论
     */
    fun deleteItemChild(childData: CommentModelData) {
        // The reply is removed by equality from every parent's reply list, and no notify call is
        // made, so the screen catches up only when those rows rebind.
        val it = itemList.size
        for (i in 0 until it) {
            if (itemList[i].commentList.isNullOrEmpty().not()) {
                if (childData != null) {
                    itemList[i].commentList?.remove(childData)
                }
            }
        }
    }

    /**
     * 发表评论
     */
    fun sendCommentData(commentData: CommentModelData) {
        // A parentId and rootParentId both equal to "0" marks a top-level comment, which goes to
        // the front of the list and triggers a full refresh.
        if (commentData.parentId == "0" && commentData.rootParentId == "0") {
            itemList.add(0, commentData)
            notifyDataSetChanged()
        } else {
            val it = itemList.size
            for (i in 0 until it) {
                // A reply is put at the head of the reply list of each root comment whose id
                // matches rootParentId, and the list is created if it is null. commentNum is left
                // unchanged here.
                if (itemList[i].id == commentData.rootParentId) {
                    if (itemList[i].commentList == null) {
                        itemList[i].commentList = arrayListOf(commentData)
                    } else {
                        itemList[i].commentList?.add(0, commentData)
                    }
                    notifyItemChanged(i)
                }
            }

        }
    }

    /**
     * Views are looked up once when the holder is built. child_rv and line are declared non-null,
     * so the layout must contain those ids.
     */
    class SquareCommentExpandableAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var group_name: TextView? = null
        var group_all: ConstraintLayout? = null
        var group_content: TextView? = null
        var group_time: TextView? = null
        var group_like_ll: LinearLayout? = null
        var like_image: ImageView? = null
        var like_num: TextView? = null
        var group_area: ImageView? = null
        var group_delete: ImageView? = null
        var group_sex: ImageView? = null
        var group_girl: TextView? = null
        var group_author: TextView? = null
        var group_level: TextView? = null
        var group_report: ImageView? = null
        var child_rv: RecyclerView
        var line: View

        init {
            group_name = view.findViewById(R.id.a3n)
            group_all = view.findViewById(R.id.a34)
            group_content = view.findViewById(R.id.a37)
            group_time = view.findViewById(R.id.a3q)
            group_like_ll = view.findViewById(R.id.comment_detail_like_image_iv)
            like_image = view.findViewById(R.id.a3b)
            like_num = view.findViewById(R.id.a3d)
            group_area = view.findViewById(R.id.comment_detail_girl)
            group_delete = view.findViewById(R.id.a38)
            group_sex = view.findViewById(R.id.a3p)
            group_girl = view.findViewById(R.id.a3_)
            group_author = view.findViewById(R.id.a36)
            group_level = view.findViewById(R.id.a3a)
            group_report = view.findViewById(R.id.comment_detail_report)
            child_rv = view.findViewById(R.id.l5)
            line = view.findViewById(R.id.aez)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.jg, parent, false)
        return SquareCommentExpandableAdapterViewHolder(view)
    }

    /**
     * The caller's list is copied into itemList rather than kept, so later changes to the argument
     * don't affect the adapter.
     */
    fun setData(itemLists: ArrayList<CommentModelData>) {
        itemList.clear()
        itemList.addAll(itemLists)
        notifyDataSetChanged()
    }

    fun setOnCommentClickListener(commentListener: OnCommentClickListener) {
        this.commentListener = commentListener
    }

    /**
     * onChildClick has an empty default body, so implementers may skip it. onExpandClick is never
     * called from this adapter.
     */
    interface OnCommentClickListener {
        fun onExpandClick(position: Int, data: CommentModelData)
        fun onGroupItemClick(view: View, position: Int, data: CommentModelData)
        fun onGroupLongClick(view: View, position: Int, data: CommentModelData)
        fun onChildClick(view: View, position: Int, data: CommentModelData, child: CommentModelData) {}
        fun onChildLongClick(view: View, position: Int, data: CommentModelData, child: CommentModelData)
    }

    //追加主评论
    fun upData(it: ArrayList<CommentModelData>) {
        // New rows start at the old size, e.g. 10 existing plus 5 appended notifies an insert at
        // positions 10 through 14. An empty batch sends no notification.
        val positionStart = itemList.size
        itemList.addAll(it)
        if (it.size > 0) {
            notifyItemRangeInserted(positionStart, it.size)
        }
    }

    /**
     * The parent is chosen by the first element's rootParentId, so the batch must be non-empty and
     * all its replies must share one root. commentNum grows by the batch size.
     */
    fun upChildData(it: ArrayList<CommentModelData>) {
        val iterator = itemList.size
        for (i in 0 until iterator) {
            if (itemList[i].id == it[0].rootParentId) {
                itemList[i].commentNum += it.size
                itemList[i].commentList?.addAll(it)
                notifyItemChanged(i)
            }
        }
    }
}
