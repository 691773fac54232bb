package com.example.other.author

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import analytics.EventReporter
import analytics.LogKeys
import com.example.config.DensityUtils
import com.example.config.clickWithTrigger
import com.example.config.adapter.CardDetailFragmentAdapter
import com.example.config.base.fragment.BasePayFragment
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.Girl
import com.example.config.model.SwipeDetialModel
import com.example.other.R
import com.example.other.swipecard2.SwipeDetailItemFragment
import kotlinx.android.synthetic.main.fragment_author.*
import org.json.JSONObject

class AuthorFragment : BasePayFragment(), AuthorView {

    companion object {
        /**
         * Shared by all instances, and it must be assigned before the popup is used; reading it
         * unset throws.
         */
        private lateinit var pageUrl: String
    }

    private var showAvatarFirst: Boolean? = null

    private var swipeVideoUrl: String? = null

    private var swipePos: Int = 0

    private var cardDetailFragmentAdapter: CardDetailFragmentAdapter? = null
    var adRequestPopu: PopupWindow? = null

    private fun setTopVp(girl: Girl?) {
        // Builds the pages only once; later calls return while the adapter exists.
        if (cardDetailFragmentAdapter != null) {
            return
        }
        val detailList = ArrayList<SwipeDetialModel>()

        // 优先用作品的第一个播放地址，没有时用传入的视频地址
        fun addVideo() {
            // The first play URL of the first resource wins; swipeVideoUrl is only the fallback.
            val firstPlayUrl = girl?.resourceList?.get(0)?.playUrlList?.get(0)
            if (!firstPlayUrl.isNullOrEmpty()) {
                detailList.add(SwipeDetialModel(firstPlayUrl, true, girl))
                return
            }
            if (swipeVideoUrl?.isNotEmpty() == true) {
                detailList.add(SwipeDetialModel(swipeVideoUrl, true, girl))
            }
        }

        fun addAvatar() {
            val avatarUrl = girl?.avatarList?.get(0)?.url
            if (!avatarUrl.isNullOrEmpty()) {
                detailList.add(SwipeDetialModel(avatarUrl, false, girl))
            }
        }

        // A null flag counts as true, so the avatar leads unless the flag is explicitly false.
        if (showAvatarFirst != false) {
            addAvatar()
            addVideo()
        } else {
            addVideo()
            addAvatar()
        }
        // With neither an avatar nor a video, no pages, indicators or arrow listeners are set up.
        if (detailList.isNotEmpty()) {
            //删除所有的View
            indicator_container?.removeAllViews()
            val childCount = detailList.size
            if (childCount > 1) {
                // 多于一页时显示指示器
                indicator_container?.visibility = View.VISIBLE;
            } else {
                indicator_container?.visibility = View.GONE;
            }
            val fragmentList = ArrayList<Fragment>()
            val imageViews = ArrayList<View?>()
            for (i in 0 until childCount) {
                val view = View(context)
                indicator_container.addView(view)
                view.setBackgroundResource(R.drawable.small_coner_white_33)
                // A weight of 1 makes the indicators share the container width equally, with 10 dp
                // between them.
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                params.marginEnd = DensityUtils.dp2px(10f)
                view.layoutParams = params
                imageViews.add(view)
                // Every page gets the same cover, the first cover of the first resource, or ""
                // when there is none.
                var coverUrl = ""
                if ((girl?.resourceList?.size ?: 0) > 0) {
                    coverUrl = girl?.resourceList?.get(0)?.coverList?.getOrNull(0) ?: ""
                }
                fragmentList.add(SwipeDetailItemFragment.newInstance(detailList[i], 0, true, coverUrl))
            }
            cardDetailFragmentAdapter = CardDetailFragmentAdapter(fragmentList, this)
            // Swiping is disabled, so the left and right arrows are the only way to change page.
            personal_vp?.isUserInputEnabled = false
            personal_vp?.adapter = cardDetailFragmentAdapter
            personal_vp?.registerOnPageChangeCallback(TopVpPageChangeCallback(detailList,this))
            personal_vp?.setCurrentItem(swipePos, false)
            // swipePos may be at or past the page count, so the highlight is guarded.
            if (swipePos < imageViews.size)
                imageViews[swipePos]?.setBackgroundResource(R.drawable.white_20_corner)
            // One index, shared by both arrow listeners and starting at swipePos, tracks the
            // visible page. It stays in step with the pager only because swiping is turned off
            // below.
            var selectIndex = swipePos
            // 点击左
            click_left?.setOnClickListener {
                // Going past the first page clamps the index to 0 and nudges the pager 30 px left
                // and back as a bounce instead of a page change.
                selectIndex--
                if (selectIndex < 0) {
                    selectIndex = 0

                    // 关键：使用 ObjectAnimator 来执行动画
                    // 创建一个 ObjectAnimator 来操作 personal_vp 的 translationX
                    var animator = ObjectAnimator.ofFloat(personal_vp, "translationX", 0f, -30f).apply {
                        duration = 200 // 设置动画时长，200毫秒
                    }
                    // 动画结束后将 translation 还原
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            // Resets the offset so the pager does not stay shifted after the
                            // bounce.
                            personal_vp?.translationX = 0f
                            animator?.cancel()
                            animator = null
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                    })

                    // 启动动画
                    animator.start()

                } else {
                    personal_vp.setCurrentItem(selectIndex)
                    // Every indicator goes back to the plain background before only the selected
                    // one is highlighted.
                    for (j in 0 until imageViews.size) {
                        imageViews[j]?.setBackgroundResource(R.drawable.small_coner_white_33)
                    }
                    if (selectIndex < imageViews.size) {
                        imageViews[selectIndex]?.setBackgroundResource(R.drawable.white_20_corner)
                    }
                }
            }

// 点击右
            click_right?.setOnClickListener {
                selectIndex++
                if (selectIndex >= imageViews.size) {
                    // With 2 pages, pressing right on page 1 gives 2, which is clamped back to 1
                    // and bounces right.
                    selectIndex = imageViews.size - 1

                    // 关键：使用 ObjectAnimator 来执行动画
                    // 创建一个 ObjectAnimator 来操作 personal_vp 的 translationX
                    var animator = ObjectAnimator.ofFloat(personal_vp, "translationX", 0f, 30f).apply {
                        duration = 200 // 设置动画时长，200毫秒
                    }
                    // 动画结束后将 translation 还原
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            personal_vp?.translationX = 0f
                            animator?.cancel()
                            animator = null
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                    })

                    // 启动动画
                    animator.start()
                } else {
                    personal_vp.setCurrentItem(selectIndex)
                    for (j in 0 until imageViews.size) {
                        imageViews[j]?.setBackgroundResource(R.drawable.small_coner_white_33)
                    }
                    if (selectIndex < imageViews.size) {
                        imageViews[selectIndex]?.setBackgroundResource(R.drawable.white_20_corner)
                    }
                }
            }
            play_control?.let {
               it.clickWithTrigger { }
            }
        }
    }
    private fun showAdRequestPopu(authorId: String) {

        // The popup and its listeners are built on the first call and reused. btn_chat keeps
        // following the authorId from that first call.
        if (adRequestPopu == null) {
            // 初始化弹窗
            val view = LayoutInflater.from(context).inflate(R.layout.popu_show_ad_request_author, null)
            val width = LinearLayout.LayoutParams.WRAP_CONTENT
            val height = LinearLayout.LayoutParams.WRAP_CONTENT
            adRequestPopu = PopupWindow(view, width, height, true)
            val buyNumberTv = view.findViewById<AppCompatTextView>(R.id.buy_number_et)
            buyNumberTv.text = resources.getString(R.string.fragment_author_tv14)

                view.findViewById<View>(R.id.ok).clickWithTrigger {
                    val params = JSONObject()
                    // A reporting failure is caught, so the popup is still dismissed.
                    try {
                        params.put(LogKeys.elementType(), "BUTTON")
                        params.put(LogKeys.elementName(), "Watch_Videos")
                        params.put(LogKeys.actionType(), "REDIRECT")
                        params.put("page_url", pageUrl)
                        params.put("task_name", "unlock_more_works_pop")
                        EventReporter.getInstance()
                            .trackClick(params)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    adRequestPopu!!.dismiss()
                }

                view.findViewById<View>(R.id.btn_chat).clickWithTrigger {
                    // Logged-out users are sent to toAdd instead of following.
                    if (presenter.isLoggedIn()) {
                        presenter.followAuthor(authorId)
                    } else {
                        toAdd()
                    }
                    val params = JSONObject()
                    try {
                        params.put(LogKeys.elementType(), "BUTTON")
                        params.put(LogKeys.elementName(), "Use_Coins")
                        params.put(LogKeys.actionType(), "REDIRECT")
                        params.put("page_url", pageUrl)
                        params.put("task_name", "unlock_more_works_pop")
                        EventReporter.getInstance()
                            .trackClick(params)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    adRequestPopu!!.dismiss()
                }

            // Outside taps do not close this focusable popup; only its buttons or Back do.
            adRequestPopu!!.isOutsideTouchable = false
            adRequestPopu!!.setOnDismissListener {
            }
            adRequestPopu!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // The exposure event is reported on every show, not only when the popup is built.
        adRequestPopu!!.showAtLocation(list, Gravity.CENTER,0,0)
        val params = JSONObject()
        try {
            params.put("page_url", pageUrl)
            EventReporter.getInstance()
                .trackEvent(SensorsLogConst.Tasks.UNLOCK_MORE_WORKS_POP, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
