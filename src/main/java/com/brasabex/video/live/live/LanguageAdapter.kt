/*
 * Lists the languages from CommonConfig with exactly one marked as selected, starting with the
 * first. Each tap moves the selection, names the new language to the LanguageSelectListener and
 * redraws every row. lastSelected holds the index of the selected entry, so the old mark can be
 * cleared.
 */
package com.brasabex.video.live.live

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.example.config.CommonConfig
import com.example.config.model.LanguageBean
import com.brasabex.video.live.R

class LanguageAdapter(
        var listener: LanguageSelectListener
) : RecyclerView.Adapter<ViewHolder>() {

    var data = arrayListOf<LanguageBean>()

    /**
     * The list is read once here; if CommonConfig returns null, data stays empty and nothing is
     * selected.
     */
    init {
        CommonConfig.instance.getLanguageList()?.forEach {
            data.add(
                    LanguageBean(
                            text = it,
                            isSelected = false
                    )
            )
        }

        if (data.isNotEmpty())
            data[0].isSelected = true
    }

    /**
     * Starts at 0 to match the entry marked as selected in init.
     */
    var lastSelected = 0

    interface LanguageSelectListener {
        fun onLanguageSelected(language: String)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder as LanguageViewHolder
        try {
            holder.text.text = data[position].text.toString()
            holder.itemView?.setOnClickListener {
                // Clearing the old mark before setting the new one keeps one entry selected: with
                // lastSelected 0, tapping row 2 clears row 0, marks row 2 and sets lastSelected to
                // 2.
                data[lastSelected].isSelected = false
                data[position].isSelected = true
                lastSelected = position
                // The name is read again from CommonConfig at this position, not from data.
                listener?.onLanguageSelected(CommonConfig.instance.getLanguageList()!![position])
                // A full refresh is needed so that both the old and the new row change colour.
                notifyDataSetChanged()
            }
            // Both colours are set because a recycled row may still show the colour of an earlier
            // row.
            if (data[position].isSelected == true)
                holder.text.setTextColor(Color.RED)
            else
                holder.text.setTextColor(Color.BLACK)
        } catch (e: Throwable) {
            // Any error while binding is only printed, and the row keeps whatever it showed
            // before.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return LanguageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        )
    }
    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.language)
    }
}
