package lover.heart.date.sweet.sweetdate.square.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.model.MomentsModelList
import lover.heart.date.sweet.sweetdate.R

/**
 * The list-layout variant of the square: one row per post with its author, text, follow,
 * translate, like and report/delete controls. Every control reports through the click listener,
 * which tells them apart by the view's id (f_c_iv, f_c_follow, f_c_translate, like, square_report).
 */
class SquareItemAdapter(var context: Context) : RecyclerView.Adapter<SquareItemAdapter.Holder>() {
    var datas = ArrayList<MomentsModelList>()
    private var onItemClick: ((View, Int, MomentsModelList) -> Unit)? = null

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.f_c_iv)
        val name: TextView = view.findViewById(R.id.item_name)
        val follow: TextView = view.findViewById(R.id.f_c_follow)
        val content: TextView = view.findViewById(R.id.item_content)
        val likeImage: ImageView = view.findViewById(R.id.item_like_image)
        val likeNum: TextView = view.findViewById(R.id.item_like_num)

        init {
            for (id in intArrayOf(R.id.f_c_iv, R.id.f_c_follow, R.id.f_c_translate, R.id.like, R.id.square_report)) {
                view.findViewById<View>(id).setOnClickListener { v ->
                    val position = bindingAdapterPosition
                    if (position >= 0 && position < datas.size) onItemClick?.invoke(v, position, datas[position])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.square_list_item, parent, false))

    override fun getItemCount(): Int = datas.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = datas[position]
        holder.name.text = item.user?.nickname
        holder.content.text = item.content
        holder.content.visibility = if (item.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.follow.setText(if (item.user?.followed == true) R.string.square_following else R.string.square_follow)
        holder.likeImage.setImageResource(if (item.liked) R.drawable.square_liked else R.drawable.square_unliked)
        holder.likeNum.text = item.likeCount.toString()
        ImageLoader.with(context).load(ImageUrl(item.user?.avatar)).error(R.drawable.default_icon_round).into(holder.avatar)
    }

    fun setData(moments: ArrayList<MomentsModelList>) {
        datas.clear()
        datas.addAll(moments)
        notifyDataSetChanged()
    }

    /** Appends a page after the current end. */
    fun upData(moments: ArrayList<MomentsModelList>) {
        val start = datas.size
        datas.addAll(moments)
        if (moments.isNotEmpty()) notifyItemRangeInserted(start, moments.size)
    }

    /** Removes the first post with the same id. */
    fun deleteItem(momentsModelList: MomentsModelList) {
        val i = datas.indexOfFirst { it.id == momentsModelList.id }
        if (i >= 0) {
            datas.removeAt(i)
            notifyItemRemoved(i)
        }
    }

    /** Sets the follow state of every post by udid. */
    fun upLike(udid: String?, followed: Boolean) {
        if (udid.isNullOrEmpty()) return
        datas.forEachIndexed { i, item ->
            if (item.user?.udid == udid) {
                item.user?.followed = followed
                notifyItemChanged(i)
            }
        }
    }

    fun setSquareOnItemClickListener(listener: OnItemClickListener) {
        onItemClick = listener::onItemClick
    }

    fun setSquareOnItemClickListener(listener: SquareItemClickListener) {
        onItemClick = listener::squareItemOnClick
    }

    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int, momentsModelList: MomentsModelList)
    }

    interface SquareItemClickListener {
        fun squareItemOnClick(view: View, position: Int, momentsModelList: MomentsModelList)
    }
}
