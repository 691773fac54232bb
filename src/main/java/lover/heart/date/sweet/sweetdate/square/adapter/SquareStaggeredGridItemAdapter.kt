/*
 * Shows a list of moment posts as RecyclerView cells: author avatar and nickname, text, like state
 * and count, and a cover image taken from the first media resource. The cover is blurred, with VIP
 * and lock badges, when the post asks for blur and CommonConfig reports it is not within expiry.
 * When a resource has no stored size, a bitmap is decoded once to work out the cell size from its
 * aspect ratio, and the result is written back to the resource so later binds can size the view
 * directly. The holder keeps that pending sizing request in sizingTarget so binding and recycling
 * can cancel it. Clicks from five views in a cell all reach one listener, and the data methods
 * change datas in place and send matching RecyclerView notifications.
 */
package lover.heart.date.sweet.sweetdate.square.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.DeviceIdentity
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.ViewClickUtils
import com.example.config.model.MomentsModelList
import jp.wasabeef.glide.transformations.BlurTransformation
import com.example.config.view.CircleCropTransformation
import com.video.omeet.live.meet.R

class SquareStaggeredGridItemAdapter(var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = "SquareItemAdapter"
    /**
     * Every holder gets this same list object at creation and reads positions from it on click, so
     * setData, upData and deleteItem change it in place instead of assigning a new list.
     */
    var datas = ArrayList<MomentsModelList>()
    private var squareItemAdapterListener: SquareItemClickListener? = null
    /**
     * Screen width in pixels, read once when the adapter is built. It is the base for the cell
     * width in both sizing callbacks.
     */
    var width = DensityUtils.getScreenWidth(context)
    private val MAX_GRID_SPANS = 6

    /**
     * Takes the listener and the data list once, in the constructor. A listener set later never
     * reaches holders that already exist.
     */
    class SquareItemAdapterViewHolder(
        view: View,
        listener: SquareItemClickListener?,
        datas: ArrayList<MomentsModelList>
    ) : RecyclerView.ViewHolder(view) {
        var item_content: TextView? = null
        var item_area: ImageView? = null
        var item_name: TextView? = null
        var like_ll: LinearLayout? = null
        var item_like_image: ImageView? = null
        var item_like_num: TextView? = null
        var square_image: ImageView? = null
        var square_report: ImageView? = null
        var square_report1: ImageView? = null
        var photo_num: TextView? = null
        var bottom_cl: ConstraintLayout? = null
        var square_vip: ImageView? = null
        var square_lock: ImageView? = null
        /**
         * The bitmap request used only to measure a cover with no stored size. It is kept so the
         * next bind or a recycle can cancel it before it resizes this cell.
         */
        var sizingTarget: CustomTarget<Bitmap>? = null

        init {
            item_content = view.findViewById(R.id.item_content)
            item_area = view.findViewById(R.id.item_area)
            item_name = view.findViewById(R.id.item_name)
            like_ll = view.findViewById(R.id.like_ll)
            item_like_image = view.findViewById(R.id.item_like_image)
            item_like_num = view.findViewById(R.id.item_like_num)
            square_image = view.findViewById(R.id.square_image)
            square_report = view.findViewById(R.id.square_report)
            square_report1 = view.findViewById(R.id.square_report1)
            photo_num = view.findViewById(R.id.photo_num)
            bottom_cl = view.findViewById(R.id.bottom_cl)
            square_vip = view.findViewById(R.id.square_vip)
            square_lock = view.findViewById(R.id.square_lock)
            // The avatar, the whole cell, the like area and both report icons all call the same
            // callback and pass the clicked view as v, so the listener must tell them apart by the
            // view. adapterPosition is RecyclerView.NO_POSITION (-1) while the item is being
            // removed or is waiting for layout, and the check skips that case so datas is never
            // read at -1.
            item_area?.let {
                ViewClickUtils.onThrottleClick(it) { v ->
                    if (adapterPosition >= 0) {
                        listener?.onItemClick(v, adapterPosition, datas.get(adapterPosition))
                    }
                }
            }
            itemView?.let {
                ViewClickUtils.onThrottleClick(it) { v ->
                    if (adapterPosition >= 0) {
                        listener?.onItemClick(v, adapterPosition, datas.get(adapterPosition))
                    }
                }
            }
            like_ll?.let {
                ViewClickUtils.onThrottleClick(it) { v ->
                    if (adapterPosition >= 0) {
                        listener?.onItemClick(v, adapterPosition, datas.get(adapterPosition))
                    }
                }
            }
            square_report?.let {
                ViewClickUtils.onThrottleClick(it) { v ->
                    if (adapterPosition >= 0) {
                        listener?.onItemClick(v, adapterPosition, datas.get(adapterPosition))
                    }
                }
            }
            square_report1?.let {
                ViewClickUtils.onThrottleClick(it) { v ->
                    if (adapterPosition >= 0) {
                        listener?.onItemClick(v, adapterPosition, datas.get(adapterPosition))
                    }
                }
            }
        }
    }

    /**
     * Each position counts as its own view type, so the recycled-view pool only returns a holder
     * to the position it was made for. A new holder is inflated for each new position that is
     * shown.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.square_staggered_grid_item,
            parent, false
        )
        // The listener is the one set at this moment, and datas is passed by reference.
        return SquareItemAdapterViewHolder(v, squareItemAdapterListener, datas)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Fills one cell from datas[position]. Visibility and images are set on both sides of each
     * branch because a rebind after setData or refreshItem can find the views in the state left by
     * an earlier bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val square_adapter_bean: MomentsModelList = datas.get(position)
        val square_holder: SquareItemAdapterViewHolder =
            holder as SquareItemAdapterViewHolder
        // Cancels any sizing load left from an earlier bind. Otherwise it could finish later and
        // overwrite this bind's layout size and image.
        square_holder.sizingTarget?.let { ImageLoader.with(context).clear(it) }
        square_holder.sizingTarget = null
        square_holder.item_content?.visibility = View.VISIBLE

        if (!square_adapter_bean.content.isNullOrEmpty()) {
            square_holder.item_content?.visibility = View.VISIBLE
            square_holder.item_content?.setText(square_adapter_bean.content)
        } else {
            square_holder.item_content?.visibility = View.GONE
        }
        // Posts whose author udid equals this device's id get the own-post menu icons, and all
        // others get the report icons.
        if (square_adapter_bean.user.udid == DeviceIdentity.deviceId) {
            square_holder.square_report?.setImageResource(R.drawable.square_own_more)
            square_holder.square_report1?.setImageResource(R.drawable.square_own_more_plain)
        } else {
            square_holder.square_report?.setImageResource(R.drawable.square_report_more)
            square_holder.square_report1?.setImageResource(R.drawable.square_report_more_plain)
        }
        square_holder.item_name?.setText(square_adapter_bean.user.nickname)
        // Both branches crop the avatar to a circle; the "chatGirl" user type only changes the
        // error drawable. item_area is force-unwrapped, so a layout without that id throws here.
        if (!square_adapter_bean.user.userType.isNullOrEmpty() && square_adapter_bean.user.userType == "chatGirl") {
            ImageLoader.with(context)
                .load(ImageUrl(square_adapter_bean.user.avatar))
                .error(R.drawable.default_icon_chat_girl)
                .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                .into(square_holder.item_area!!)
        } else {
            ImageLoader.with(context)
                .load(ImageUrl(square_adapter_bean.user.avatar))
                .error(R.drawable.default_icon_round)
                .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                .into(square_holder.item_area!!)
        }

        if (square_adapter_bean.liked) {
            square_holder.item_like_image?.setImageResource(R.drawable.square_liked)
        } else {
            square_holder.item_like_image?.setImageResource(R.drawable.square_unliked)
        }
        square_holder.item_like_num?.setText(square_adapter_bean.likeCount.toString())
        val resource = square_adapter_bean.resourceList
        // Only resource[0] is shown as the cover. The photo count badge appears only for two or
        // more resources, so a single photo shows no number.
        if (!resource.isNullOrEmpty()) {
            square_holder.square_image?.visibility = View.VISIBLE
            if (resource.size>1) {
                square_holder.photo_num?.visibility = View.VISIBLE
                square_holder.photo_num?.setText(resource.size.toString())

            }else{
                square_holder.photo_num?.visibility=View.GONE
            }
            // With a cover, the report icon drawn over the image is shown and the plain one is
            // hidden. The no-cover branch below does the opposite.
            square_holder.square_report?.visibility = View.VISIBLE
            square_holder.square_report1?.visibility = View.GONE
            square_holder?.bottom_cl?.setBackgroundResource(R.drawable.square_bottom_bg)
            val mediaResource = resource[0]
            // showBlur is compared with true, so both null and false take the unblurred branch.
            // The blurred branch also hides the photo count that was shown just above.
            if (square_adapter_bean.showBlur == true && !CommonConfig.getInstance()
                    .isWithinExpiry()
            ) {
                square_holder.square_vip?.visibility = View.VISIBLE
                square_holder.square_lock?.visibility = View.VISIBLE
                square_holder.photo_num?.visibility = View.GONE
                square_holder.square_image?.let { imageView ->
                    if (mediaResource.localWidth > 0 && mediaResource.localHeight > 0) {
                        val params =
                            square_holder.square_image?.getLayoutParams()
                        params?.width = mediaResource.localWidth
                        params?.height = mediaResource.localHeight
                        imageView.layoutParams = params
                        ImageLoader.with(imageView)
                            .load(ImageUrl(mediaResource.cover))
                            .placeholder(R.drawable.square_image_placeholder)
                            .transform(BlurTransformation(25, 5))
                            .error(R.drawable.square_image_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView)
                    } else {
                        // Decodes the cover as a bitmap into a custom target, not into the
                        // ImageView, so its real dimensions are known before the view is sized. It
                        // skips the memory cache but uses the disk cache, so the second load
                        // inside the callback can come from disk.
                        square_holder.sizingTarget = ImageLoader.with(imageView)
                            .asBitmap()
                            .load(ImageUrl(mediaResource.cover))
                            .placeholder(R.drawable.square_image_placeholder)
                            .transform(BlurTransformation(25, 5)).error(R.drawable.square_image_placeholder)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(object : CustomTarget<Bitmap>() {
                                // Runs on the main thread when the decoded, blurred bitmap is
                                // ready. Only the ratio of its height to its width is used, not
                                // the pixel sizes.
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    val imageView1 =
                                        square_holder.square_image
                                    val imageWidth = resource.width
                                    val imageHeight = resource.height
                                    // Cell width is half the screen minus 11dp. At 1080px wide and
                                    // density 3 that gives 540 - 33 = 507px.
                                    imageView1?.let { imageViewNotNull ->
                                        val px60 = width / 2 - DensityUtils.dp2px(
                                            11F
                                        )
                                        val params =
                                            imageViewNotNull.getLayoutParams()
                                        // 按宽高比设置尺寸，比例限制在 0.5 到 2 之间，并记住尺寸供复用
                                        val aspectRatio = imageHeight.toFloat() / imageWidth
                                        // Height is width times ratio, clamped to between half and
                                        // twice the width. With width 507: ratio 3.0 gives 1014,
                                        // ratio 0.25 gives 253 (integer halving), and an 800x600
                                        // (w x h) image gives 0.75 and 380.
                                        if (aspectRatio > 2) {
                                            params?.height = px60 * 2
                                            params?.width = px60
                                        } else if (aspectRatio < 0.5f) {
                                            params?.height = px60 / 2
                                            params?.width = px60
                                        } else {
                                            val imageViewHeight = (aspectRatio * px60).toInt()
                                            params?.height = imageViewHeight
                                            params?.width = px60
                                        }
                                        imageViewNotNull.layoutParams = params
                                        // Stores the computed size on the media resource model so
                                        // the next bind of this post takes the fast path above. If
                                        // params were null, 0 is stored and the next bind measures
                                        // again.
                                        mediaResource.localWidth = params?.width ?: 0
                                        mediaResource.localHeight = params?.height ?: 0
                                        // Second load, this time into the view itself, so it is
                                        // shown at the size just set.
                                        ImageLoader.with(imageViewNotNull)
                                            .load(ImageUrl(mediaResource.cover))
                                            .placeholder(R.drawable.square_image_placeholder)
                                            .transform(BlurTransformation(25, 5))
                                            .error(R.drawable.square_image_placeholder)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(imageViewNotNull)
                                    }
                                }

                                // Called when the target is cleared, for example by the clear at
                                // the start of a rebind or in onViewRecycled. It puts back the
                                // placeholder Glide passes, which may be null.
                                override fun onLoadCleared(placeholder: Drawable?) {
                                    // 当请求被取消时调用
                                    val square_holder =
                                        holder as SquareItemAdapterViewHolder
                                    val imageView = square_holder.square_image
                                    imageView?.let { imageViewNotNull ->
                                        imageViewNotNull.setImageDrawable(placeholder)
                                    }
                                }
                            })
                    }
                }
            } else {
                // Unblurred path: both badges are hidden, and the same sizing scheme runs without
                // the blur transformation.
                square_holder.square_vip?.visibility = View.GONE
                square_holder.square_lock?.visibility = View.GONE
                square_holder.square_image?.let { imageView ->
                    if (mediaResource.localWidth > 0 && mediaResource.localHeight > 0) {
                        val params = square_holder.square_image?.getLayoutParams()
                        params?.width = mediaResource.localWidth
                        params?.height = mediaResource.localHeight
                        imageView.layoutParams = params
                        ImageLoader.with(imageView)
                            .load(ImageUrl(mediaResource.cover))
                            .placeholder(R.drawable.square_image_placeholder)
                            .error(R.drawable.square_image_placeholder)
                            .diskCacheStrategy(
                                DiskCacheStrategy.ALL
                            )
                            .into(imageView)
                    } else {
                        // Same measure-then-load sequence as the blurred branch.
                        square_holder.sizingTarget = ImageLoader.with(imageView)
                            .asBitmap()
                            .load(ImageUrl(resource[0].cover))
                            .placeholder(R.drawable.square_image_placeholder)
                            .error(R.drawable.square_image_placeholder)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    // This branch sets the view size but does not write it back to
                                    // localWidth/localHeight. An unsized post therefore goes
                                    // through this decode on each bind.
                                    val imageView1 =
                                        square_holder.square_image
                                    val imageWidth = resource.width
                                    val imageHeight = resource.height
                                    imageView1?.let { imageViewNotNull ->
                                        val px60 = width / 2 - DensityUtils.dp2px(
                                            11F
                                        )

                                        val params =
                                            imageViewNotNull.getLayoutParams()

                                        // 按宽高比设置尺寸，比例限制在 0.5 到 2 之间
                                        val aspectRatio = imageHeight.toFloat() / imageWidth
                                        // Same clamp as the blurred branch: height is width times
                                        // ratio, kept between half and twice the width.
                                        if (aspectRatio > 2) {
                                            params?.height = px60 * 2
                                            params?.width = px60
                                        } else if (aspectRatio < 0.5f) {
                                            params?.height = px60 / 2
                                            params?.width = px60
                                        } else {
                                            val imageViewHeight = (aspectRatio * px60).toInt()
                                            params?.height = imageViewHeight
                                            params?.width = px60
                                        }
                                        imageViewNotNull.layoutParams = params
                                        ImageLoader.with(imageViewNotNull)
                                            .load(ImageUrl(mediaResource.cover))
                                            .placeholder(R.drawable.square_image_placeholder)
                                            .error(R.drawable.square_image_placeholder)
                                            .diskCacheStrategy(
                                                DiskCacheStrategy.ALL
                                            )
                                            .into(imageViewNotNull)
                                    }
                                }

                                // Same placeholder restore as the blurred branch when this request
                                // is cleared.
                                override fun onLoadCleared(placeholder: Drawable?) {
                                    // 当请求被取消时调用
                                    val square_holder =
                                        holder as SquareItemAdapterViewHolder
                                    val imageView = square_holder.square_image
                                    imageView?.let { imageViewNotNull ->
                                        imageViewNotNull.setImageDrawable(placeholder)
                                    }
                                }
                            })
                    }
                }
            }

        } else {
            // Text-only post: image and badges are hidden, the plain report icon is shown, and the
            // bottom bar gets a color parsed from an ARGB string instead of the drawable
            // background.
            square_holder.photo_num?.visibility = View.GONE
            square_holder.square_image?.visibility = View.GONE
            square_holder.square_report?.visibility = View.GONE
            square_holder.square_report1?.visibility = View.VISIBLE
            square_holder.square_vip?.visibility = View.GONE
            square_holder.square_lock?.visibility = View.GONE
            square_holder?.bottom_cl?.setBackgroundColor(Color.parseColor("#0AFFFFFF"))
        }
    }

    /**
     * Cancels both the request bound to the cover view and any pending sizing request, so neither
     * finishes into a holder that may be bound again.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val square_holder: SquareItemAdapterViewHolder =
            holder as SquareItemAdapterViewHolder
        val imageView = square_holder.square_image
        imageView?.let { imageViewNotNull ->
            ImageLoader.with(imageViewNotNull)
                .clear(imageViewNotNull)
            square_holder.sizingTarget?.let { ImageLoader.with(imageViewNotNull).clear(it) }
            square_holder.sizingTarget = null
        }
    }

    /**
     * Replaces the contents in place so holders keep a valid reference. When old and new lists are
     * both non-empty and the same length, for example 20 and 20, it sends a range change for
     * 0..19. Any other case, such as 20 to 10 or an empty new list, sends a full data-set change.
     */
    fun setData(monents: ArrayList<MomentsModelList>) {
        if (datas.isNotEmpty() == true && monents.isNotEmpty() == true && datas.size == monents.size) {
            datas.clear()
            datas.addAll(monents)
            notifyItemRangeChanged(0, datas.size)
        } else {
            datas.clear()
            datas.addAll(monents)
            notifyDataSetChanged()
        }
    }

    /**
     * Clears showBlur so the next bind of this position takes the unblurred branch and hides the
     * badges. Positions out of range are ignored.
     */
    fun refreshItem(position: Int) {
        if (position >= 0 && position < datas.size) {
            datas.get(position).showBlur = false
            notifyItemChanged(
                position
            )
        }
    }

    /**
     * Appends at the end and reports the insert from the old size. With 10 items and 5 new, the
     * insert starts at 10 with count 5. An empty list changes nothing and sends no notification.
     */
    fun upData(monents: ArrayList<MomentsModelList>) {
        val startPosition = datas.size
        datas.addAll(monents)
        if (monents.size > 0) {
            notifyItemRangeInserted(startPosition, monents.size)
        }
    }

    /**
     * Removes the first item whose id matches and stops there. The loop bound was taken from the
     * old size, so going on after a removal would read past the end. With 10 items and a match at
     * index 3, it reports removal of 3 and then a change of the 6 items now at 3..8, so they are
     * bound again at their new positions.
     */
    fun deleteItem(momentsModelList: MomentsModelList) {
        if (!datas.isNullOrEmpty()) {
            for (i in 0 until datas.size) {
                if (datas?.get(i)?.id == momentsModelList.id) {
                    datas.remove(datas.get(i))
                    notifyItemRemoved(i)
                    val a = datas.size - i
                    if (a > 0) {
                        notifyItemRangeChanged(i, a)
                    }
                    break
                }
            }
        }
    }

    /**
     * Sets followed on the first item whose author udid matches and rebinds only that item. Later
     * posts by the same author are not updated. An empty udid is ignored.
     */
    fun upLike(isFollowed: Boolean, likeUdid: String) {
        if (likeUdid.isNotEmpty()) {
            for (i in 0 until datas.size) {
                if (datas?.get(i)?.user?.udid == likeUdid) {
                    datas.get(i)?.user?.followed = isFollowed
                    notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * Only holders created after this call receive the listener, because the listener is passed
     * into each holder's constructor.
     */
    fun setSquareOnItemClickListener(squareItemAdapterListener: SquareItemClickListener) {
        this.squareItemAdapterListener = squareItemAdapterListener
    }

    /**
     * v is whichever of the five click views was tapped. position is the holder's adapter
     * position, and square_bean is the item at that position in datas.
     */
    interface SquareItemClickListener {
        fun onItemClick(v: View, position: Int, square_bean: MomentsModelList)
    }
}
