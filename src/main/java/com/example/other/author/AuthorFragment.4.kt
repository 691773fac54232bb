package com.example.other.author

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import analytics.LiveRecommendPresenterImpl
import analytics.SensorsLogReporter
import api.ApiManager
import app.constants.VipFeatureKeys
import app.constants.PaywallKeys
import com.example.cache.AvatarCache
import com.example.config.CommonConfig
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.model.AuthorOtherBean
import com.example.config.model.Girl
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.other.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import svga.SvgaLoader
import kotlin.ranges.IntRange as DiscountRange

class AuthorFragment : BasePayFragment(), AuthorView {

    private var authorId: String? = null
    private var authorAvator: String? = null
    private var authorUdid: String? = null

    private lateinit var otherList: MutableList<AuthorOtherBean>

    private var unlockPopup: BuyEasyCoinsPopupNew? = null

    /**
     * A null or negative value means no card is selected. In that case showVideoCallStyle picks
     * the first card and stores its id here.
     */
    private var cardId: Int? = null

    /**
     * With csm, the ratio uses the girl's coinsPerMin, or defaultCoins when that is missing, and
     * title and desc stay empty. Without csm, all three texts use fallbackCoins. A null authorId
     * is sent as "-1".
     */
    fun showBuyPop(buyUnit: String, buyNum: Int, csm: Boolean) {
        setBuyType(buyUnit)
        val ratio = if (csm) {
            String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv18),
                presenter?.girl?.coinsPerMin?.toString()?:CommonConfig.instance.defaultCoins.toString())
        } else {
            String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv15), CommonConfig.instance.fallbackCoins.toString())
        }
        val title = if (csm) {
            ""
        } else {
            resources.getString(R.string.Buy_Vip_And_Coins_tv16)
        }
        val desc = if (csm) {
            ""
        } else {
            String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv15), CommonConfig.instance.fallbackCoins.toString())
        }
        showBuyVipAndCoins(
            buyNum,
            0,
            ratio,
            title,
            desc,
            if (csm) "author_video_call" else "unlock_whatsapp",
            authorId?:"-1",
            AvatarCache.instance.checkUrl(authorId, authorAvator),
            "",
            if (csm) {
                resources.getString(R.string.Buy_Vip_And_Coins_tv19)
            } else {
                resources.getString(R.string.Buy_Vip_And_Coins_tv17)
            },
            0,
            locale = presenter?.girl?.locale?:"",
            vipRetention = if (buyNum == 0) VipFeatureKeys.unlockProfileSecret else VipFeatureKeys.empty,
        )
    }

    fun showGuardBtn() {
        val videoCallBtn = requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)
        videoCallBtn?.visibility = View.VISIBLE
        val guardBtn = requireView().findViewById<ConstraintLayout>(R.id.guard_cl)
        guardBtn?.visibility = View.VISIBLE
        // The callback is attached before the first play. Each finish waits 6 seconds in
        // lifecycleScope and then replays, so the animation repeats until the fragment's lifecycle
        // cancels the coroutine.
        requireView().findViewById<SVGAImageView>(R.id.to_guard)?.apply {
            // INVISIBLE keeps the static icon's layout space while the animation plays over it.
            requireView().findViewById<ImageView>(R.id.guard_iv).visibility = View.INVISIBLE
            callback = object : SVGACallback {
                override fun onFinished() {
                    lifecycleScope.launch {
                        delay(6000)
                        try {
                            SvgaLoader(context).load("profile_guard.svga",
                                object : SVGAParser.ParseCompletion {
                                    override fun onComplete(videoItem: SVGAVideoEntity) {
                                        setVideoItem(videoItem)
                                        // Only the replays clear the last frame on stop. The first
                                        // play, started below, keeps it.
                                        clearsAfterStop = true
                                        startAnimation()
                                    }

                                    override fun onError() {
                                    }
                                })
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onPause() {
                }

                override fun onRepeat() {
                }

                override fun onStep(p0: Int, p1: Double) {
                }

            }
        }?.run {
            // This first play starts straight away and only when the fragment still has a context.
            context?.let {
                SvgaLoader(it).load("profile_guard.svga",
                    object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            setVideoItem(videoItem)
                            startAnimation()
                        }

                        override fun onError() {
                        }
                    })
            }
        }
    }

    private fun showGuardGirl(girl: Girl) {

        girl.loveInfo?.let {
            // A detached fragment adds no rows at all, so the love-level and guard rows are always
            // added together.
            if (context == null || it == null) {
                return
            }
            otherList.add(
                AuthorOtherBean(
                    AuthorOtherBean.loveLevel,
                    R.drawable.profile_love_level,
                    resources.getString(R.string.love_level),
                    "Lv." + it.loveLevel
                )
            )
            // guardExpireDays is a string and must hold an integer for toInt. Blank or zero days
            // still add the guard row, but with empty text.
            if (it.guardExpireDays?.isNotEmpty() == true && it.guardExpireDays!!.toInt() > 0) {
                otherList.add(
                    AuthorOtherBean(
                        AuthorOtherBean.guardGirl,
                        R.drawable.profile_guard,
                        resources.getString(R.string.guard_girl),
                        it.guardExpireDays + " days left"
                    )
                )
            } else {
                otherList.add(
                    AuthorOtherBean(
                        AuthorOtherBean.guardGirl,
                        R.drawable.profile_guard,
                        resources.getString(R.string.guard_girl),
                        ""
                    )
                )
            }
        }

    }

    private fun showRankList(ranks: MutableList<String>?) {
        // The rank row is added only for a non-null, non-empty list.
        if (!ranks.isNullOrEmpty()) {
            otherList.add(
                AuthorOtherBean(
                    AuthorOtherBean.girlRank,
                    R.drawable.icon_profile_rank,
                    resources.getString(R.string.girl_rank),
                    "",
                    ranks
                )
            )
        }
    }

    private fun showUnlockPopup(girl: Girl) {
        // With unlockMode 0 the author is followed directly and no popup is shown.
        if (CommonConfig.instance.unlockMode == 0) {
            presenter?.followAuthor(authorId)
        } else {
            // The popup is built once and reused, so the author id, avatar and locale passed here
            // are those at first creation.
            if (unlockPopup == null) {
                unlockPopup = ViewUtils.createBuyVipAndCoinsPopup(
                    activity!!, "author", 0, 0, "coinsPerUnLock",
                    object : ViewUtils.ClickCallBack {
                        override fun enoughClick(
                            position: Int,
                        ) {
                            // Only position 0 follows. The author id is read when the click
                            // happens, not when the popup is built.
                            if (position == 0) {
                                presenter?.followAuthor(getAuthorId())
                            }
                        }
                    }, object : ViewUtils.PopDismissListener {
                        override fun onDismiss() {
                            resetWindow()
                        }
                    },
                    UnlockPopupAction(),
                    resources.getString(R.string.Buy_Vip_And_Coins_tv5),
                    "",
                    "",
                    "unlock_the_video",
                    authorId?:"",
                    AvatarCache.instance.checkUrl(authorId, authorAvator),
                    "",
                    resources.getString(R.string.Buy_Vip_And_Coins_tv20),
                    0,
                    source = presenter?.girl?.locale ?: ""
                )
            }
            unlockPopup?.run {
                showAtLocation(requireView().findViewById<AppCompatTextView>(R.id.girl_name), Gravity.BOTTOM, 0, 0)
            }
        }
    }

    private fun showVideoCallStyle() {

        // Only an empty list returns here. A null cardList passes, leaving card null and the
        // default price layout shown.
        if (presenter?.cardList?.isEmpty() == true ){
            return
        }
        var card = presenter?.cardList?.get(0)
        var equal = false

        // Falls back to the first card when no card matches the selected card id
        presenter?.cardList?.takeIf { (cardId ?: -1) >= 0 }?.let {
            // The loop does not break, so if several cards share the selected id the last one
            // wins.
            for (c in it) {
                if (cardId == c.id) {
                    card = c
                    equal = true
                }
            }
        }

        // With no match, cardId is moved to the first card's id, so later calls select that card
        // directly.
        if (!equal) {
            cardId = card?.id
        }
        // This holds the card's cardType, which is compared against the PaywallKeys values below.
        val coinsPerMin = card?.cardType

        val mCoinsPerMin = presenter?.girl?.coinsPerMin ?: CommonConfig.instance.defaultCoins
        val mOriCoinsPerMin = presenter?.girl?.oriCoinsPerMin ?: CommonConfig.instance.defaultCoins

        // The discount layout needs a discountCalls card and a current price below the original. A
        // discountCalls card without a lower price falls through to the default layout.
        if (coinsPerMin == PaywallKeys.discountCalls && mCoinsPerMin < mOriCoinsPerMin) {
            // A ViewStub is inflated only while it still has a parent. Inflating removes it from
            // the hierarchy, so a second call skips this instead of inflating twice.
            if (requireView().findViewById<ViewStub>(R.id.vs_discount)?.parent != null) {
                requireView().findViewById<ViewStub>(R.id.vs_discount)?.inflate()
            }

            requireView().findViewById<ConstraintLayout>(R.id.cl_discount_root)?.visibility = View.VISIBLE
            // The discount label is shown only for values DiscountRange(1,99) accepts. A null or
            // out-of-range discount hides it.
            val range=DiscountRange(1,99)
            val discount = card?.configDetail?.discount
            if (discount != null && range.contains(discount)){
                requireView().findViewById<TextView>(R.id.tv_discount)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_discount)?.text = resources.getString(
                    R.string.fragment_author_tv18,
                    card?.configDetail?.discount.toString()
                )
            }else{
                requireView().findViewById<TextView>(R.id.tv_discount)?.visibility = View.GONE
            }
            requireView().findViewById<AppCompatTextView>(R.id.tv_discount_price)?.text =
                resources.getString(R.string.fragment_author_tv16, mCoinsPerMin.toString())
            requireView().findViewById<AppCompatTextView>(R.id.tv_discount_ori_price)?.text =
                resources.getString(R.string.fragment_author_tv16, mOriCoinsPerMin.toString())

            requireView().findViewById<ConstraintLayout>(R.id.cl_free_root)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.video_call_icon)?.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tv_video_call_price)?.visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_coin)?.visibility = View.GONE

        } else if (coinsPerMin == PaywallKeys.freeCalls) {
            if (requireView().findViewById<ViewStub>(R.id.vs_free)?.parent != null) {
                requireView().findViewById<ViewStub>(R.id.vs_free)?.inflate()
            }
            requireView().findViewById<ConstraintLayout>(R.id.cl_free_root)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tv_free_ori_price)?.text =
                resources.getString(R.string.fragment_author_tv16, mCoinsPerMin.toString())

            requireView().findViewById<ConstraintLayout>(R.id.cl_discount_root)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.video_call_icon)?.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tv_video_call_price)?.visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_coin)?.visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_discount_root)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_free_root)?.visibility = View.GONE

            requireView().findViewById<ImageView>(R.id.video_call_icon)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tv_video_call_price)?.visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_coin)?.visibility = View.VISIBLE
        }
    }

    /**
     * authorUdid is read each time the runnable runs. The request runs on the io scheduler, and
     * both result callbacks run on the main thread.
     */
    private val stayProfileLongRunnable = Runnable {
        ApiManager.api.stayProfileLong(authorUdid).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onStayProfileLongSuccess(it) },
                { onStayProfileLongError(it) })
    }

    private fun toAdd() {
        // The page function and source channel are set on the reporter before AddActivity is
        // started.
        SensorsLogReporter.setPageFunction(LiveRecommendPresenterImpl.currentFunction())
        SensorsLogReporter.setSourceChannel(LiveRecommendPresenterImpl.currentSourceChannel())
        startActivity(Intent(context, AddActivity::class.java))
    }

}
