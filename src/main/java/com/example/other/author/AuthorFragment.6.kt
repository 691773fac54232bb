package com.example.other.author

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventReporter
import analytics.LogKeys
import analytics.PopAction
import analytics.SensorsLogReporter
import app.constants.ProductKeys
import app.constants.SwipeActionKeys
import app.constants.VipFeatureKeys
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.ImageLoader2
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.click
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogConst.ClickAction
import com.example.config.log.umeng.log.SensorsLogConst.ClickElement
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.AuthorOtherBean
import com.example.config.model.Girl
import com.example.other.R
import com.hwangjr.rxbus.RxBus
import org.json.JSONObject

class AuthorFragment: BasePayFragment(), AuthorView {

    var followStatus: String? =null
    var authorId: String? = ""
    var whatsappAccount: String? = ""
    var authorAvator: String? = ""
    private var authorName: String? = ""
    var liked: Boolean = false
    private var argFrom: String? = ""

    private var recommendAdapter: AuthorRecommendAdapter?= null
    private var otherAdapter: AuthorOtherAdapter? = null
    var followModule: FollowModule?=null

    fun initView() {
        recommendAdapter = AuthorRecommendAdapter{
            girl: Girl, position: Int ->
            toAuthor(girl)

            SensorsLogReporter.reportClickEvent(
                pageUrl, presenter.author, PopAction.current(), ClickElement.CARD.name, ClickAction.REDIRECT.name, SensorsLogSender.Events.click_recommend_similarCG
            )
        }

        // context!! throws if the fragment is not attached when initView runs.
        otherAdapter = AuthorOtherAdapter(context!!) { authorOtherBean ->
            when (authorOtherBean.type) {
                AuthorOtherBean.loveLevel -> {
                    val dialog = activity?.let {
                        presenter.author?.let { it1 ->
                            PopuWindowsHint.showLoveLevelPopup(it, {},
                                {}, null, it1)
                        }
                    }
                    // The love-level popup shows only when activity, author and rootView are all
                    // non-null.
                    rootView?.let { dialog?.W(it) }

                    // Analytics errors are caught after the popup has been shown, so a logging
                    // failure never undoes the click.
                    try {
                        EventReporter.getInstance().logEvent(SensorsLogSender.Events.click_cgProfile_loveDetail, JSONObject())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                AuthorOtherBean.guardGirl -> {
                    clickGuard()
                    try {
                        EventReporter.getInstance().logEvent(SensorsLogSender.Events.click_cgProfile_guard, JSONObject())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                AuthorOtherBean.girlRank -> {
                    presenter.author?.let {
                        // No rank jump is posted when the author is not loaded yet.
                        RxBus.get().post("CHARGE_RANK_JUMP", it)
                    }
                    try {
                        EventReporter.getInstance().logEvent(SensorsLogSender.Events.click_cgProfile_rank, JSONObject())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                AuthorOtherBean.whatsApp -> {
                    if (whatsappAccount.isNullOrBlank()) {
                        // Once the author's WhatsApp number is unlocked, the click does nothing,
                        // whether or not the number is filled in. Only a non-blank whatsappAccount
                        // or a still-locked author gets past these two checks.
                        if (presenter.author != null && presenter.author!!.unLockWhatsappNum && presenter.author!!.whatsAppNum.isNullOrBlank()) {
                            return@AuthorOtherAdapter
                        }
                        if (presenter.author != null && presenter.author!!.unLockWhatsappNum && !presenter.author!!.whatsAppNum.isNullOrBlank()) {
                            return@AuthorOtherAdapter
                        }
                        // buyType is set before hasBuyType reads it. It stays set for the purchase
                        // dialog opened below.
                        buyType = "coinsPerWhatsapp"
                        // The "not enough" popup is shown only when all of these hold: this buy
                        // type is not owned, the feature list contains "whatsapp", and the balance
                        // is exactly 0 coins. Any other balance falls through to the VIP/coins
                        // dialog.
                        if (!(CommonConfig.getInstance().hasBuyType(buyType))
                            && CommonConfig.getInstance().featureList() != null
                            && CommonConfig.getInstance().featureList()?.contains("whatsapp")!!
                            && CommonConfig.getInstance().coins() == 0) {
                            showNotEnough(BUY_TYPE_WHATSAPP, 2, {}, 2)
                            return@AuthorOtherAdapter
                        }
                        // The coin price from whatsappCoins() is formatted into the title and the
                        // message. A null authorId is sent as "-1".
                        showBuyVipAndCoins(1, 0, String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv15), CommonConfig.getInstance().whatsappCoins().toString()),
                            resources.getString(R.string.Buy_Vip_And_Coins_tv16),
                            String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv15), CommonConfig.getInstance().whatsappCoins().toString()),
                            "unlock_whatsapp", authorId?:"-1", AvatarCache.getInstance().getAvatarUrl(authorId, authorAvator),"",
                            resources.getString(R.string.Buy_Vip_And_Coins_tv17), 0, locale = presenter.author?.locale ?: "")
                    }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recommend_list)?.let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        requireView().findViewById<RecyclerView>(R.id.recommend_list)?.let {
            it.adapter = recommendAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.profile_other_list)?.let {
            it.layoutManager = GridLayoutManager(context, 2)
        }
        requireView().findViewById<RecyclerView>(R.id.profile_other_list)?.let {
            it.adapter = otherAdapter
        }

        requireView().findViewById<AppCompatTextView>(R.id.girl_name)?.setOnClickListener {
            val stringBuilder = StringBuilder()
            stringBuilder.append("profile")
            // The page URL carries the list size when it is non-empty. For example, 3 items gives
            // "profile_countgeneration_3", while an empty or null list gives "profile".
            val size = presenter.getAuth2BeanList()?.size?:0
            if (size > 0) {
                stringBuilder.append("_countgeneration_").append(size)
            }

            ValidatorX.a(this@AuthorFragment)
                .buyLevel(VipFeatureKeys.viewPhoto, VipLabelInfo().apply {
                analytics = Analytics().apply {
                    pageUrl = stringBuilder.toString()
                }
            })
        }

        requireView().findViewById<ImageView>(R.id.back)?.click {
            activity?.onBackPressed()
        }

        // 锁定状态
        requireView().findViewById<AppCompatTextView>(R.id.private_tip)?.click {
            presenter.author?.let {
                // A purchase is offered only while the profile is locked. An unlocked author makes
                // the tap a no-op.
                if (it.locked) { // 锁定状态才发起购买
                    if (PayUtils.hasVipPrivilege(VipFeatureKeys.unlockProfileSecret)) { // vip用户用coin购买解锁隐私信息
                        presenter.unlockByCoin(authorId)
                    } else {
                        /*
                         * 第一步：查找到小额商品
                         * 第二步：判断有没有小额商品，有就弹出权益弹窗
                         * 第三步：没有小额商品，直接使用coin购买
                         */
                        // 小额商品
                        val sku = PayUtils.findLowPriceVipSku()
                        // With no low-price VIP SKU, the coin purchase dialog is used instead. A
                        // missing author id or avatar falls back to "-1".
                        if (sku != null) {
                            // activity!! throws if the fragment is detached when the tap arrives.
                            ViewUtils.createBuyPopup(activity!!, sku, PAGE, "-1", {},
                                null, ProductKeys.vip, null, {})?.let { pop ->
                                pop.onShowAtLocation(requireView().findViewById<AppCompatTextView>(R.id.private_tip), Gravity.CENTER, 0, 0)
                            }
                        } else {
                            showBuyVipAndCoins(0, 0, resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                                "",
                                resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                                "unlock_the_video", presenter.author?.authorId?:"-1", AvatarCache.getInstance().getAvatarUrl(presenter.author?.authorId?:"-1", presenter.author?.avatarList?.getOrNull(0)?.url?:"-1"),
                                "",
                                resources.getString(R.string.Buy_Vip_And_Coins_tv14),
                                0, locale = presenter.author?.locale ?: "",productKey = VipFeatureKeys.unlockProfileSecret)
                        }
                    }
                }
            }
        }

        // 姓名
        if (!authorName.isNullOrEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.girl_name)?.text = authorName
        }
        // A match entry always shows the unliked state and does not wire the follow buttons.
        if (argFrom.equals(ARG_FROM_MATCH)) {
            showUnLike()
            if (presenter.author != null) {
                updateAuthorInfo()
            }
        } else if (!argFrom.equals(ARG_FROM_SPIN) && argFrom.equals("")) {
            Logger.debug("fuck", "$liked ~ ${presenter.author?.liked}")
            // The author's own liked flag is checked last, so it decides the final state. If no
            // author is loaded, this ends on showLike even when liked was true.
            if (liked) showUnLike() else showLike()
            if (presenter.author?.liked == true) {
                showUnLike()
            } else {
                showLike()
            }

            requireView().findViewById<ConstraintLayout>(R.id.follow_cl)?.click {
                setFollowBtn(true) // 点击关注，禁止连续点击
                // Only the exact strings "Followed" and "Follow" send a request. Any other
                // followStatus, including null, sends nothing after the button state has been set.
                if (followStatus.equals("Followed")) {
                    followModule?.follow(FollowModule.FollowType.UNFOLLOW, authorId, presenter.author?.locale ?: "", presenter.author?.nickname?:"")
                } else if (followStatus.equals("Follow")) {
                    followModule?.follow(FollowModule.FollowType.FOLLOW, authorId, presenter.author?.locale ?: "", presenter.author?.nickname?:"")
                    // afterFollow runs only on a new follow, never on unfollow.
                    activity?.let {
                        SystemUtil.afterFollow(it)
                    }
                }
            }

            requireView().findViewById<TextView>(R.id.like)?.click {
                setFollowBtn(true) // 点击关注，禁止连续点击
                // This is the same follow toggle as the follow_cl card. Keep the two in step.
                if (followStatus.equals("Followed")) {
                    followModule?.follow(FollowModule.FollowType.UNFOLLOW, authorId, presenter.author?.locale ?: "", presenter.author?.nickname?:"")
                } else if (followStatus.equals("Follow")) {
                    followModule?.follow(FollowModule.FollowType.FOLLOW, authorId, presenter.author?.locale ?: "", presenter.author?.nickname?:"")
                    activity?.let {
                        SystemUtil.afterFollow(it)
                    }
                }
            }
        }

        if (presenter.author != null) {
            updateAuthorInfo()
        }

        // Both callbacks return false, so Glide still applies the result or error to the thumb
        // view itself.
        ImageLoader2.with(ActivityViewManager.getAppContext()).load(ImageUrl(authorAvator)).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                return false
            }
        }).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).into(requireView().findViewById<ImageView>(R.id.thumb))
        requireView().findViewById<RecyclerView>(R.id.list)?.let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        requireView().findViewById<LinearLayout>(R.id.message)?.click {
            presenter.author?.let {
                toMsg(it)

                // The message tap has already navigated before the tracking payload is built. A
                // JSON error only skips the event.
                try {
                    val obj = JSONObject()
                    obj.put(LogKeys.clickName, "message")
                    obj.put(LogKeys.clickElement,"BUTTON")
                    obj.put(LogKeys.clickAction,"REDIRECT")
                    obj.put("author_id_str", authorId)
                    obj.put("page_url", pageUrl)
                    obj.put("page_url_parameter", "author_id="+authorId)
                    EventReporter.getInstance().trackClick(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        // guardCl 守护卡片
        requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.click {
            clickGuard()
        }

        // 视频通话
         requireView().findViewById<ConstraintLayout>(R.id.video_call)?.click {
             presenter.author?.let {
                // The call is skipped when the fragment has lost its activity or no author is
                // loaded.
                if (activity != null) {
                    ViewUtils.startVideoCall(activity, it, "author_video_call", {})
                }
            }
        }

        // 两个拖动按钮不喜欢
        requireView().findViewById<ImageView>(R.id.dislike2)?.click {
             // The swipe event is posted 500 ms after this click, so onBackPressed has already run
             // by the time it is delivered.
             ThreadUtils.postDelayed({
                 RxBus.get().post("SWIPE_BUTTON", SwipeActionKeys.skip)
             }, 500L)
            activity?.onBackPressed()
        }

        // 两个拖动按钮喜欢
        requireView().findViewById<ImageView>(R.id.like2)?.click {
            // This uses the same delay-then-back order as dislike2, but sends a like.
            ThreadUtils.postDelayed({
                RxBus.get().post("SWIPE_BUTTON", SwipeActionKeys.like)
            }, 500L)

            activity?.onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.message2)?.click {

            presenter.author?.let {
                toMsg(it)

                try {
                    val obj = JSONObject()
                    obj.put(LogKeys.clickName, "message")
                    obj.put(LogKeys.clickElement,"BUTTON")
                    obj.put(LogKeys.clickAction,"REDIRECT")
                    obj.put("author_id_str", authorId)
                    obj.put("page_url", pageUrl)
                    obj.put("page_url_parameter", "author_id="+authorId)
                    EventReporter.getInstance().trackClick(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // 虚拟圆环打开视频通话
        requireView().findViewById<ImageView>(R.id.video2)?.click {
            presenter.author?.let {
                ViewUtils.startVideoCall(activity = activity, girl = it, position = "author_video_call", videoCallPopAction = {})
            }
        }

        requireView().findViewById<TextView>(R.id.girl_coin_peer_minute)?.let {
            // The author's per-minute rate wins when present. Otherwise the config default is
            // used. For example, a rate of 20 shows "20\t", with a trailing tab.
            it.text = StringBuilder().append(presenter.author?.coinsPerMin?:CommonConfig.getInstance().defaultCoinsPerMin()).append('\t').toString()
        }
     }

}
