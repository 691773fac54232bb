/*
 * Renders AuthorOtherBean entries as cards whose background and description area depend on the
 * bean's type, and reports taps through OnOtherItemClickListener. The adapter owns its data list.
 * Callers replace the whole list with setDate or patch entries by type with upDateGuard and
 * upDateWhatsApp, and each of these ends with notifyDataSetChanged. The girl-rank card nests a
 * horizontal AuthorRankAdapter in the card's rank_list to show that bean's rank avatars.
 */
package com.example.other.author

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.ViewClickUtils
import com.example.config.model.AuthorOtherBean
import com.example.other.R

class AuthorOtherAdapter(var context: Context, val callback: OnOtherItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The methods below mutate this list in place rather than replacing it, so click handlers
     * reading `data` see the current contents.
     */
    val data: ArrayList<AuthorOtherBean> = arrayListOf()

    override fun getItemCount(): Int {
        return this.data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = this.data[position]
        val viewHolder = holder as AuthorOtherViewHolder
        // item_title_tv is looked up as nullable, so a layout without it just skips the title.
        viewHolder.item_title_tv?.setText(bean.title)
        viewHolder.item_iv.setImageResource(bean.icon)
        val type = bean.type
        // Holders are recycled across types, so each branch sets the visibility of the description
        // and rank views it depends on.
        when {
            type == AuthorOtherBean.loveLevel -> {
                viewHolder.rank_list.visibility = View.GONE
                viewHolder.item_bg.setBackgroundResource(R.drawable.author_other_love_level_bg)
                // loveLevel writes its description into item_desc_tv and hides item_desc_tv1; a
                // null or empty desc hides the whole description container instead.
                if (bean.desc.isNullOrEmpty().not()) {
                    viewHolder.item_desc_cl.visibility = View.VISIBLE
                    viewHolder.item_desc_tv1.visibility = View.GONE
                    viewHolder.item_desc_tv.visibility = View.VISIBLE
                    viewHolder.item_desc_tv.text = bean.desc
                } else {
                    viewHolder.item_desc_cl.visibility = View.GONE
                }
            }
            type == AuthorOtherBean.guardGirl -> {
                viewHolder.rank_list.visibility = View.GONE
                viewHolder.item_bg.setBackgroundResource(R.drawable.author_other_guard_girl_bg)
                // guardGirl, like whatsApp below, uses item_desc_tv1 and hides item_desc_tv, the
                // reverse of loveLevel.
                if (bean.desc.isNullOrEmpty().not()) {
                    viewHolder.item_desc_cl.visibility = View.VISIBLE
                    viewHolder.item_desc_tv1.visibility = View.VISIBLE
                    viewHolder.item_desc_tv.visibility = View.GONE
                    viewHolder.item_desc_tv1.text = bean.desc
                } else {
                    viewHolder.item_desc_cl.visibility = View.GONE
                }
            }
            type == AuthorOtherBean.girlRank -> {
                viewHolder.item_bg.setBackgroundResource(R.drawable.author_other_girl_rank_bg)
                val context = this.context
                if (context != null) {
                    viewHolder.item_desc_cl.visibility = View.VISIBLE
                    viewHolder.item_desc_tv1.visibility = View.GONE
                    viewHolder.item_desc_tv.visibility = View.GONE
                    viewHolder.rank_list.visibility = View.VISIBLE
                    // A new layout manager and AuthorRankAdapter are built on every bind, so the
                    // strip shows this bean's rankUserAvatarList; a null list is passed on as
                    // null.
                    viewHolder.rank_list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    viewHolder.rank_list.adapter = AuthorRankAdapter(R.layout.adapter_author_rank, bean.rankUserAvatarList?.toMutableList())
                }
            }

            type == AuthorOtherBean.whatsApp -> {
                viewHolder.rank_list.visibility = View.GONE
                viewHolder.item_bg.setBackgroundResource(R.drawable.author_other_whats_app_bg)
                if (bean.desc.isNullOrEmpty().not()) {
                    viewHolder.item_desc_cl.visibility = View.VISIBLE
                    viewHolder.item_desc_tv1.visibility = View.VISIBLE
                    viewHolder.item_desc_tv.visibility = View.GONE
                    viewHolder.item_desc_tv1.text = bean.desc
                } else {
                    viewHolder.item_desc_cl.visibility = View.GONE
                }
            }
        }

        // The position is read at click time rather than captured, so the callback gets the bean
        // now in that slot. The range check drops clicks while the holder has no position
        // (NO_POSITION is -1) or after the list has shrunk.
        ViewClickUtils.setClickListener(holder.itemView) {
                if(viewHolder.adapterPosition < 0 || viewHolder.adapterPosition >= data.size){
                    return@setClickListener
                }
                callback.onItemClick(data[viewHolder.adapterPosition])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_author_other, parent, false)
        return AuthorOtherViewHolder(view)
    }

    inner class AuthorOtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val item_iv: ImageView = itemView.findViewById(R.id.item_iv)
        val item_bg: ConstraintLayout = itemView.findViewById(R.id.item_bg)
        val item_title_tv: TextView? = itemView.findViewById(R.id.item_title_tv)

        val item_desc_cl: ConstraintLayout = itemView.findViewById(R.id.item_desc_cl)
        val item_desc_tv: TextView = itemView.findViewById(R.id.item_desc_tv)
        val item_desc_tv1: TextView = itemView.findViewById(R.id.item_desc_tv1)

        val rank_list: RecyclerView = itemView.findViewById(R.id.rank_list)
    }

    /**
     * Copies the elements of otherList into the adapter's own list, so later changes to the
     * caller's list are not seen until setDate is called again.
     */
    fun setDate(otherList: List<AuthorOtherBean>) {
        this.data.clear()
        this.data.addAll(otherList)
        this.notifyDataSetChanged()
    }

    /**
     * Every entry whose type equals authorOtherBean.type is replaced; if none matches, nothing is
     * added, yet the whole list is still redrawn.
     */
    fun upDateGuard(authorOtherBean: AuthorOtherBean) {
        val size = this.data.size
        for (i in 0 until size) {
            val bean = this.data[i]
            if (bean.type == authorOtherBean.type) {
                this.data[i] = authorOtherBean
            }
        }
        this.notifyDataSetChanged()
    }

    // A null bean removes the WhatsApp entry
    fun upDateWhatsApp( bean: AuthorOtherBean?){
        var index: Int
        // A non-null bean replaces entries of its own type, which need not be whatsApp, and
        // nothing is inserted when no entry matches.
        if(bean != null){
            val size = this.data.size
            for (i in 0 until size) {
                val item = this.data[i]
                if (item.type == bean.type) {
                    this.data[i] = bean
                }
            }
        } else {
            // The scan keeps the last whatsApp index it sees, so for [loveLevel, whatsApp] index
            // ends as 1 and that entry is removed; with no match it stays -1 and the list is left
            // unchanged.
            index = -1
            val size = this.data.size
            for (i in 0 until size) {
                val item = this.data[i]
                if (item.type == AuthorOtherBean.whatsApp) {
                    index = i
                }
            }
            if (index >= 0) {
                this.data.removeAt(index)
            }
        }
        this.notifyDataSetChanged()
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnOtherItemClickListener{
        fun onItemClick(bean: AuthorOtherBean)
    }
}
