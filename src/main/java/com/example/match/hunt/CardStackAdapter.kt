/*
 * Feeds a RecyclerView of profile cards built from Girl records. Each card holds a ViewPager2 with
 * up to two media pages, plus text fields and action buttons. setData replaces the list and
 * addData appends to it. onBindViewHolder then fills a recycled ViewHolder: it builds an ordered
 * list of SwipeDetialModel entries from the record's first avatar and first resource, turns each
 * into a SwipeDetailItemFragment, and pairs each with an indicator view. Left and right tap zones
 * move the pager and the highlighted indicator, and button taps go to the CardActionListener set
 * through setClickListener.
 */
package com.example.match.hunt

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.example.config.DensityUtils
import com.example.config.ViewClickUtils
import com.example.config.adapter.CardDetailFragmentAdapter
import com.example.config.model.Girl
import com.example.config.model.SwipeDetialModel
import com.example.match.R
import com.example.other.swipecard2.SwipeDetailItemFragment

class CardStackAdapter(val fragment: Fragment) : RecyclerView.Adapter<CardStackAdapter.ViewHolder>() {
    private var data: MutableList<Girl>? = mutableListOf()

    /**
     * Converted once when the adapter is built and reused as the end margin of every indicator
     * view.
     */
    private val dp10: Int = DensityUtils.dp2px(10f)

    /**
     * A null argument is ignored. Otherwise the new items go at the end and only that range is
     * announced; for example, with 3 items held and 2 added, size becomes 5 and the insert starts
     * at 5 - 2 = 3 with a count of 2.
     */
    fun addData(datas: List<Girl>?) {
        datas?.let {
            data?.addAll(it)

            data?.let { d ->
                notifyItemRangeInserted(d.size - datas.size, datas.size)
            }
        }

    }

    /**
     * Reports 0 when the list is null or empty, so the !! only runs on a non-null list.
     */
    override fun getItemCount(): Int {
        return if (data.isNullOrEmpty()) 0 else data!!.size
    }

    /**
     * Callbacks for a card's controls, each given the bound Girl; onItemClick also gets the card
     * view and the pager's current page index.
     */
    interface CardActionListener {
        fun onItemClick(view: View, girl: Girl, position: Int)
        fun onLikeClick(girl: Girl)
        fun onDislikeClick(girl: Girl)
        fun onReportClick(girl: Girl, view: View)

        fun onMessageClick(girl: Girl)
        fun onVideoClick(girl: Girl)
    }

    private var clickListener: CardActionListener? = null

    /**
     * A null argument is ignored and the earlier listener stays in place, so this cannot clear a
     * listener.
     */
    fun setClickListener(listener: CardActionListener?) {
        listener?.let {
            this.clickListener = it
        }
    }

    /**
     * A null argument is ignored; any non-null list, even an empty one, replaces the contents and
     * triggers a full rebind.
     */
    fun setData(datas: List<Girl>?) {
        datas?.let {
            data?.clear()
            data?.addAll(it)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: CardStackAdapter.ViewHolder, position: Int) {
        val girl = data?.get(position)
        if (girl != null) {
            holder.usernameTV.text = girl.nickname

            holder.ageTV.text = girl.age.toString()
            holder.locationTV.text = girl.locale
            holder.priceTV.text = girl.coinsPerMin.toString()

            holder.descTV.text = girl.description

            // An empty or null description hides the text view so it takes no space in the layout.
            if (girl.description.isNullOrEmpty()) {
                holder.descTV.visibility = View.GONE
            } else {
                holder.descTV.visibility = View.VISIBLE
            }

            // The online badge shows only when girlOnlineStatus is exactly "Living"; any other
            // value, null included, hides it.
            if (girl.girlOnlineStatus == "Living") {
                holder.onlineTV.visibility = View.VISIBLE
            } else {
                holder.onlineTV.visibility = View.GONE
            }


            val detailList = mutableListOf<SwipeDetialModel>()

            // Only an explicit false puts the first playUrl of the first resource ahead of the
            // first avatar; true or null puts the avatar first. Each entry is added only if its
            // URL is non-empty, so the list holds zero, one or two pages. The true flag goes with
            // the playUrl entry and false with the avatar entry.
            if (girl.showAvatarFirst == false) {
                // show video first
                val avatarUrl = girl.resourceList?.getOrNull(0)?.playUrlList?.getOrNull(0)
                if (!avatarUrl.isNullOrEmpty()) {
                    detailList.add(SwipeDetialModel(avatarUrl, true, girl))
                }
                val vdUrl = girl.avatarList?.getOrNull(0)?.url
                if (!vdUrl.isNullOrEmpty()) {
                    detailList.add(SwipeDetialModel(vdUrl, false, girl))
                }
            } else {
                // show avatar first
                val avatarUrl = girl.avatarList?.getOrNull(0)?.url
                if (!avatarUrl.isNullOrEmpty()) {
                    detailList.add(SwipeDetialModel(avatarUrl, false, girl))

                }
                val vdUrl = girl.resourceList?.getOrNull(0)?.playUrlList?.getOrNull(0)
                if (!vdUrl.isNullOrEmpty()) {
                    detailList.add(SwipeDetialModel(vdUrl, true, girl))
                }
            }



            // When no page was built this whole block is skipped, so the pager, indicators and tap
            // handlers keep whatever an earlier bind set on this holder.
            if (detailList.isNotEmpty()) {
                // Holders are recycled, so indicators from the previous card are removed first;
                // otherwise they would pile up across binds.
                holder.indicatorContainer.removeAllViews()
                val detailSize = detailList.size
                // A single page gets no indicator bar, since there is nothing to switch to.
                if (detailSize > 1) {
                    holder.indicatorContainer.visibility = View.VISIBLE
                } else {
                    holder.indicatorContainer.visibility = View.GONE
                }


                val fragmentList = mutableListOf<Fragment>()
                var views = mutableListOf<View>()

                for (i in 0 until detailSize) {
                    val context = holder.indicatorContainer.context
                    val liveView = View(context)
                    holder.indicatorContainer.addView(liveView)
                    liveView.setBackgroundResource(R.drawable.small_coner_white_33)

                    // Weight 1 with WRAP_CONTENT width lets the indicators share the container
                    // width equally.
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1f
                    )
                    layoutParams.marginEnd = dp10
                    liveView.layoutParams = layoutParams

                    views.add(liveView)

                    // Takes the first cover of the first resource when one exists and otherwise
                    // stays empty; the same value goes to every page's fragment.
                    var vid = ""
                    if (!girl.resourceList.isNullOrEmpty()) {
                        if (!girl.resourceList?.getOrNull(0)?.coverList.isNullOrEmpty()) {
                            val size = girl.resourceList?.getOrNull(0)?.coverList?.size ?: 0
                            if (size > 0) {
                                girl.resourceList?.getOrNull(0)?.coverList?.get(0)?.let {
                                    vid = it
                                }
                            }

                        }
                    }

                    fragmentList.add(
                        SwipeDetailItemFragment.newInstance(
                            detailList[i],
                            position,
                            false,
                            vid
                        )
                    )


                }
                val myAdapter =
                    CardDetailFragmentAdapter(fragmentList, fragment)


                // Swiping is turned off so pages change only through the tap zones below, which
                // keeps current and the highlighted indicator in step with the pager.
                holder.detailVP.isUserInputEnabled = false
                holder.detailVP.adapter = myAdapter

                // Drops the callback registered by this holder's previous bind before adding a new
                // one, so only one callback stays attached per pager.
                holder.pageCallback?.let { holder.detailVP.unregisterOnPageChangeCallback(it) }
                holder.pageCallback = object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(page: Int) {
                        super.onPageSelected(page)
                        if (page < detailList.size && detailList[page].isVideo) {
                            holder.playControl.visibility = View.VISIBLE
                        } else {
                            holder.playControl.visibility = View.VISIBLE
                        }
                    }
                }
                holder.pageCallback?.let { holder.detailVP.registerOnPageChangeCallback(it) }

                // Index of the shown page, captured by both tap handlers of this bind. It starts
                // at the first page, whose indicator is highlighted straight away.
                var current = 0
                views[current].setBackgroundResource(R.drawable.white_20_corner)

                holder.clickLeft.setOnClickListener {
                    // Steps back one page. Going below 0 plays a 200 ms rotationY swing of the
                    // pager to -3 degrees instead, and current is set back to 0.
                    current--
                    if (current < 0) {
                        // already on the first page: short bounce instead of paging
                        var animator: ObjectAnimator? =
                            ObjectAnimator.ofFloat(holder.detailVP, "rotationY", 0f, -3f)

                        animator?.duration = 200
                        animator?.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(p0: Animator) {
                                // Puts the pager back flat after the swing and drops the local
                                // reference to the finished animator.
                                holder.detailVP.rotationY = 0f

                                animator?.cancel()
                                animator = null

                            }

                            override fun onAnimationCancel(p0: Animator) {

                            }

                            override fun onAnimationRepeat(p0: Animator) {

                            }
                        })
                        animator?.start()
                        current = 0
                    } else {
                        // Moves the pager, then resets every indicator to the plain background and
                        // highlights only the new page's one.
                        holder.detailVP.currentItem = current
                        for (i in 0 until views.size) {
                            views[i].setBackgroundResource(R.drawable.small_coner_white_33)
                        }

                        if (current < views.size) {
                            views[current].setBackgroundResource(R.drawable.white_20_corner)
                        }
                    }

                }

                holder.clickRight.setOnClickListener {
                    // Steps forward one page. For example, with 2 pages and current at 1 the step
                    // gives 2, which is not below 2, so the pager swings to 3 degrees instead and
                    // current is pinned back to 1.
                    current++
                    if (current >= views.size) {
                        // already on the last page: short bounce instead of paging
                        var animator: ObjectAnimator? =
                            ObjectAnimator.ofFloat(holder.detailVP, "rotationY", 0f, 3f)

                        animator?.duration = 200
                        animator?.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(p0: Animator) {
                                holder.detailVP.rotationY = 0f

                                animator?.cancel()
                                animator = null

                            }

                            override fun onAnimationCancel(p0: Animator) {

                            }

                            override fun onAnimationRepeat(p0: Animator) {

                            }
                        })
                        animator?.start()
                        current = views.size - 1

                    } else {
                        holder.detailVP.currentItem = current

                        for (i in 0 until views.size) {
                            views[i].setBackgroundResource(R.drawable.small_coner_white_33)
                        }

                        if (current < views.size) {
                            views[current].setBackgroundResource(R.drawable.white_20_corner)
                        }
                    }
                }

            }

            // Both the play control and the bottom info area report an item click with the pager's
            // current page, so the listener knows which media was showing.
            ViewClickUtils.setOnDebouncedClick(holder.playControl) {
                clickListener?.onItemClick(
                    holder.itemView, girl,
                    holder.detailVP.currentItem
                )
            }

            ViewClickUtils.setOnDebouncedClick(holder.dislikeIV) {
                clickListener?.onDislikeClick(girl)
            }

            ViewClickUtils.setOnDebouncedClick(holder.likeIV) {
                clickListener?.onLikeClick(girl)
            }

            ViewClickUtils.setOnDebouncedClick(holder.userInfoLayout) {
                clickListener?.onItemClick(
                    holder.itemView, girl,
                    holder.detailVP.currentItem
                )
            }


            // Passes the tapped report icon itself so the listener can use it.
            ViewClickUtils.setOnDebouncedClick(holder.report) { report ->
                clickListener?.onReportClick(girl, report)
            }

            ViewClickUtils.setOnDebouncedClick(holder.msgIV) {
                clickListener?.onMessageClick(girl)
            }
            ViewClickUtils.setOnDebouncedClick(holder.videoIV) {
                clickListener?.onVideoClick(girl)
            }

        }


    }

    /**
     * Inflates without attaching, because RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_swipe_card_girl, parent, false)
        return ViewHolder(view)
    }


    /**
     * Looks up the card's views once per holder so each bind only sets values on them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val detailVP: ViewPager2 =
            view.findViewById(R.id.detail_vp)
        val indicatorContainer: LinearLayout = view.findViewById(R.id.indicator_container)
        val report: ImageView = view.findViewById(R.id.report_iv)

        val onlineTV: TextView = view.findViewById(R.id.online_tv)
        val userInfoLayout: ConstraintLayout =
            view.findViewById(R.id.bottom_layout)

        val usernameTV: TextView = view.findViewById(R.id.user_name)
        val ageTV: TextView = view.findViewById(R.id.tv_age)
        val locationTV: TextView = view.findViewById(R.id.tv_loaction)
        val priceTV: TextView = view.findViewById(R.id.tv_price)
        val descTV: TextView = view.findViewById(R.id.tv_desc)

        val clickLeft: View = view.findViewById(R.id.click_left)
        val clickRight: View = view.findViewById(R.id.click_right)
        val msgIV: ImageView = view.findViewById(R.id.iv_message)
        val dislikeIV: ImageView = view.findViewById(R.id.iv_dislike)
        val likeIV: ImageView = view.findViewById(R.id.iv_like)
        val videoIV: ImageView = view.findViewById(R.id.iv_video)

        val playControl: View = view.findViewById(R.id.play_control)

        /**
         * Remembers the page callback this holder last registered so the next bind can unregister
         * it.
         */
        var pageCallback: ViewPager2.OnPageChangeCallback? = null

    }

}
