package com.example.match.hunt

import android.content.Context
import android.graphics.Bitmap
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.example.config.ActivityViewManager
import com.example.config.IconLoader
import com.example.config.Logger
import com.example.match.R

/**
 * Endless adapter of hunt icons.
 * Every position maps to one of ten slots; the icon resource id of each slot is cached in [data].
 */
class HuntIconAdatper(context: Context?, var i: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	/**
	 * Keys are slot indices as strings ("0" to "9"), so this never holds more than ten entries.
	 * Each slot keeps its first resolved id.
	 */
	val data: ArrayMap<String, Int> = ArrayMap()
	/**
	 * -1 means not measured yet. The first posted measurement sets the size, and every later bind
	 * reuses it.
	 */
	var width = -1
	var height = -1
	

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_head, parent, false)
		return HuntIconViewHolder(inflate)
	}

	override fun getItemCount(): Int {
		// Int.MAX_VALUE makes the list effectively endless, and positions wrap through the ten
		// slots.
		return Int.MAX_VALUE
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// For example, position 23 uses slot 3.
		val i = position % 10
		val iconHolder = holder as HuntIconViewHolder
		var ref = data[i.toString()]
		if (ref == null) {
			ref = getRandomIconId(i)
			data[i.toString()] = ref
		}
		iconHolder.icon.tag = ref
		// Until the posted measurement has run, every bind takes this branch and posts its own
		// measurement.
		if (width == -1) {
			// The icon size is only known after layout
			iconHolder.icon.post {
				width = iconHolder.icon.measuredWidth
				height = iconHolder.icon.measuredHeight
				IconLoader.getInstance().loadBitmap(ref, width, height, IconBitmapCallback(holder, ref))
			}
		} else {
			IconLoader.getInstance().loadBitmap(ref, width, height, IconBitmapCallback(holder, ref))
		}
	}
	
	/**
	 * Get icon resource ID based on hunt mode and position
	 * @param i Position index (0-9)
	 * @return Icon resource ID
	 */
	private fun getRandomIconId(i: Int): Int {
        // Mode 1 offsets the slot by 1, mode 2 by 11 and mode 3 by 21. So mode 2, slot 4 gives
        // "hunt15". getIdentifier returns 0 when no drawable has that name.
        return when (this.i) {
            1 -> {
                // hunt1 .. hunt10
                val i4 = i + 1
				Logger.d("random:", "1,$i4")
				ActivityViewManager.getAppContext().resources.getIdentifier("hunt$i4", "drawable", ActivityViewManager.getAppContext().packageName)
            }

            2 -> {
                // hunt11 .. hunt20
                val i5 = i + 11
				Logger.d("random:", "2,$i5")
				ActivityViewManager.getAppContext().resources.getIdentifier("hunt$i5", "drawable", ActivityViewManager.getAppContext().packageName)
            }

            3 -> {
                // hunt21 .. hunt30
                val i6 = i + 21
				Logger.d("random:", "3,$i6")
				ActivityViewManager.getAppContext().resources.getIdentifier("hunt$i6", "drawable", ActivityViewManager.getAppContext().packageName)
            }

            else -> ActivityViewManager.getAppContext().resources.getIdentifier("hunt" + i + "1", "drawable", ActivityViewManager.getAppContext().packageName)
        }
    }

	/**
	 * The bitmap is set only if the holder still shows the same icon when loading completes.
	 */
	class IconBitmapCallback(
		private val holder: RecyclerView.ViewHolder,
		private val ref: Int?
	) : IconLoader.BitmapCallback {
		override fun onBitmapLoaded(bitmap: Bitmap) {
			val icon = (holder as HuntIconViewHolder).icon
			if (icon.tag == ref) {
				icon.setImageBitmap(bitmap)
			}
		}
	}

	/**
	 * ViewHolder for icon display
	 */
	class HuntIconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		var icon: ImageView = view.findViewById<View>(R.id.icon) as ImageView
	}
	

}
