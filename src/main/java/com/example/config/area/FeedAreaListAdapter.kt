/*
 * Styles TagList rows like the other area adapters, but with feed drawables and a change of font
 * weight: the row at mCurrentLocation gets an extra-bold face and the others a medium one. How the
 * font is loaded depends on the API level.
 */
package com.example.config.area

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.R
import com.example.config.model.TagList

class FeedAreaListAdapter(layoutResId: Int, data: MutableList<TagList>?) : BaseQuickAdapter<TagList, BaseViewHolder>(layoutResId, data) {

    /**
     * Index of the selected row; it starts at 0 and is replaced only by a non-null setLocation
     * argument.
     */
    var mCurrentLocation = 0

    fun setLocation(location:Int?){
        location?.let {
            mCurrentLocation = it
        }
    }

    override fun convert(holder: BaseViewHolder, item: TagList) {
        val language = holder.getView<TextView>(R.id.item_area)
        if (holder.adapterPosition == mCurrentLocation) {
            language.setBackgroundResource(R.drawable.feed_area_list_select_bg)
            language.setTextColor(Color.parseColor("#FF4444"))
            // Resources.getFont exists from API 26 (O) and loads the bundled font through the
            // application context held by ActivityViewManager; older devices fall back to a system
            // sans-serif face.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                language.typeface = ActivityViewManager.instance.appContext.resources.getFont(R.font.metropolis_extrabold)
            }else{
                language.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD))
            }
        } else {
            // The typeface is reset here too, so a recycled view that was once selected loses its
            // bold face.
            language.setBackgroundResource(R.drawable.feed_area_list_normal_bg)
            language.setTextColor(Color.parseColor("#66FFFFFF"))
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                language.typeface = ActivityViewManager.instance.appContext.resources.getFont(R.font.metropolis_medium)
            }else{
                language.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL))
            }
        }

       language.text = item.showName
    }
}
