/*
 * Lays out a post's images in a RecyclerView grid whose row layout depends on how many images
 * there are. setImageData stores the list and precomputes each item's span, which onBindViewHolder
 * reads to choose the image's load width. variableSpanSizeLookup computes the same spans on its
 * own for a GridLayoutManager. Both use generateSpanCountForItems with MAX_GRID_SPANS, so rows
 * fill in thirds and only the last one or two items change size.
 */
package lover.heart.date.sweet.sweetdate.square.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.config.DensityUtils
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.model.square.MediaResource
import com.video.omeet.live.meet.R

import lover.heart.date.sweet.sweetdate.App

/**
 * maxGridSpans and width are copied into MAX_GRID_SPANS and width in init; width is treated as
 * pixels, since bind subtracts dp2px from it.
 */
@StabilityInferred(parameters = 0)
class SquareItemImageAdapter(maxGridSpans: Int,width: Int?) :
    RecyclerView.Adapter<SquareItemImageAdapter.SquareItemImageViewHolder>() {
    private var squareItemImageListener: SquareItemImageListener? = null
    /**
     * Total spans per row; the span math divides it by 3 and 2 with integer division, so 6 gives
     * thirds of 2 and halves of 3.
     */
    var MAX_GRID_SPANS: Int = 3
    var width: Int? = 0

    var imageList: ArrayList<MediaResource> = ArrayList()
    /**
     * Span per position, rebuilt only by setImageData; onBindViewHolder ignores positions beyond
     * its size.
     */
    var indexCounts: List<Int> = emptyList()

    /**
     * Keeps its own span cache, separate from indexCounts, refreshed only when
     * invalidateSpanIndexCache runs.
     */
    val variableSpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        private var indexSpanCounts: List<Int> = emptyList()

        override fun getSpanSize(position: Int): Int {
            return if(indexSpanCounts.size>position){
                indexSpanCounts[position]
            }else{
                // Positions past the cache get 3, which is half a row when MAX_GRID_SPANS is 6.
                3
            }
        }

        override fun invalidateSpanIndexCache() {
            super.invalidateSpanIndexCache()
            // itemCount here is the adapter's getItemCount, so the cache reflects imageList.size
            // at the moment of invalidation.
            indexSpanCounts = generateSpanCountForItems(itemCount)
        }
    }

    init {
        this.MAX_GRID_SPANS = maxGridSpans
        this.width = width
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    fun setImageData(
        imageList: ArrayList<MediaResource>?) {
        // A null list leaves an empty list, so getItemCount returns 0 and no spans are produced; a
        // non-null list is kept as the same reference, not copied.
        this.imageList = ArrayList()
        if (imageList != null) {
            this.imageList = imageList
        }
        indexCounts = generateSpanCountForItems(this.imageList.size)
        notifyDataSetChanged()
    }

    fun setSquareItemImageListener(squareItemImageListener: SquareItemImageListener) {
        this.squareItemImageListener = squareItemImageListener
    }

    override fun onBindViewHolder(holder: SquareItemImageViewHolder, position: Int) {
        if (imageList.size > 0) {
            // A null width skips loading, since every branch needs it for the override size.
            if (indexCounts.isNotEmpty() && this.width != null) {
                // Only span values 6, 3 and 2 load an image, matching MAX_GRID_SPANS of 6; any
                // other value leaves the view unchanged.
                if(indexCounts.size>position) {
                    // Item spans the full row
                    if (indexCounts[position] == 6) {
                        // Load width is width minus 30dp, divided by items per row: with width
                        // 1080 and dp2px(30f) at 90, this gives 990, halves get 495 and thirds
                        // 330.
                        ImageLoader.with(App.getContext())
                            .load(ImageUrl(imageList[position].cover))
                            .error(R.drawable.image_placeholder)
                            .placeholder(R.drawable.image_placeholder)
                            .override(this.width!!- DensityUtils.dp2px(30f))
                            .into(holder.girl_img)
                    } else if (indexCounts[position] == 3) {
                        // Two items per row
                        ImageLoader.with(App.getContext())
                            .load(ImageUrl(imageList[position].cover))
                            .error(R.drawable.image_placeholder)
                            .placeholder(R.drawable.image_placeholder)
                            .override((this.width!!- DensityUtils.dp2px(30f))/2 )
                            .into(holder.girl_img)

                    } else if (indexCounts[position] == 2) {
                        // Three items per row
                        ImageLoader.with(App.getContext())
                            .load(ImageUrl(imageList[position].cover))
                            .error(R.drawable.image_placeholder)
                            .placeholder(R.drawable.image_placeholder)
                            .override((this.width!!- DensityUtils.dp2px(30f))/3 )
                            .into(holder.girl_img)

                    }
                }

            }
        }
    }


    /**
     * Builds one span per item; itemCount modulo 3 decides whether the tail is one full row, two
     * halves or nothing, and every earlier item takes MAX_GRID_SPANS / 3. With 6 spans, 4 items
     * give [2,2,2,6], 5 give [2,2,2,3,3] and 0 gives an empty list.
     */
    private fun generateSpanCountForItems(itemCount: Int): List<Int> {
        val indexCounts = mutableListOf<Int>()

        val remainingItems = itemCount % 3

        when (remainingItems) {
            0 -> {
                // Every item takes a third of the row
                for (i in 0..<itemCount) {
                    indexCounts.add(MAX_GRID_SPANS / 3)
                }
            }

            1 -> {
                // One remaining item: the last item takes the full row, others a third
                for (i in 0..<itemCount) {
                    if (i == itemCount - 1) {
                        indexCounts.add(MAX_GRID_SPANS)
                    } else {
                        indexCounts.add(MAX_GRID_SPANS / 3)
                    }
                }
            }

            2 -> {
                // Two remaining items: the last two items take half a row each, others a third
                for (i in 0..<itemCount) {
                    if (i == itemCount - 1) {
                        indexCounts.add(MAX_GRID_SPANS / 2)
                    } else if (i == itemCount - 2) {
                        indexCounts.add(MAX_GRID_SPANS / 2)
                    } else {
                        indexCounts.add(MAX_GRID_SPANS / 3)
                    }
                }
            }
        }

        return indexCounts
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SquareItemImageAdapter.SquareItemImageViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.square_image_item, parent, false)
        return SquareItemImageViewHolder(v)
    }

    @StabilityInferred(parameters = 0)
    class SquareItemImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var girl_img: ImageView

        init {
            // Looked up once per holder so binding does not search the view tree again.
            girl_img = view.findViewById(R.id.girl_img)
        }
    }

    interface SquareItemImageListener {
    }

}
