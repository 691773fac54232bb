package com.example.other.author

import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import api.ApiManager
import app.constants.CancelKeys
import app.constants.LevelTiers
import app.constants.RoomTypes
import app.constants.VideoSourceKeys
import app.constants.VipFeatureKeys
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.CommonConfig
import com.example.config.CountryMapper
import com.example.config.DensityUtils
import com.example.config.ToastUtils
import com.example.config.singleClick
import com.example.config.base.fragment.BasePayFragment
import com.example.config.model.AuthorOtherBean
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.tencent.bugly.crashreport.CrashReport
import kotlin.random.Random
import kotlinx.android.synthetic.main.fragment_author.*
import org.jetbrains.anko.textResource
import org.json.JSONObject

// Author profile screen: live stream preview, author details and the
// actions on the author card.
class AuthorFragment : BasePayFragment(), AuthorView {

    override fun updateAuthorInfo() {
        // Returns when the fragment is detached, because the resources calls below need a context.
        if (context == null) {
            return
        }
        presenter?.author?.let { author ->
            
            author.roomInfo?.let { roomInfo ->
                if (roomInfo.playSec > 0 && liveController == null) {
                    liveController = AuthorLiveController()
                    // An empty avatarList makes get(0) throw. Only a null list falls back to an
                    // empty string.
                    val padUrl = author.avatarList?.get(0)?.url ?: ""
                    live_textureview?.singleClick(object : OpenLiveRoomAction(author, this) {})
                    liveController?.bind(
                        live_textureview,
                        live_draglayout,
                        activity,
                        roomInfo,
                        padUrl
                    ) {
                        // The callback reads presenter.author when it fires, not the author
                        // captured at bind time.
                        presenter?.author?.let {
                            toVideoCall(it)
                            live_draglayout?.visibility = View.GONE
                        }
                    }
                    liveController?.checkAndPullStream()
                }
            }
            //  是否已经block了
            blocked = author.blocked
            setBlockedState()
            //  Chat girl 没有 authorId
            authorId = if (authorType == "chatGirl") {
                author.udid
            } else {
                author.authorId
            }
            //充值链接弹窗
            if (!author.rechargeLink.isNullOrEmpty()) {
                coins_link?.visibility = View.VISIBLE
            } else {
                coins_link?.visibility = View.GONE
            }
            coins_link?.singleClick( object : RechargeLinkClick(author, this@AuthorFragment) {})
            //折扣显示
            if (!author.freeDesc.isNullOrEmpty() && CommonConfig.instance.sessionId != RoomTypes.live) {
                discount_cl?.visibility = View.VISIBLE
                discount_image?.visibility = View.GONE
                discount_tv?.text = author.freeDesc
                vip_grade_tv?.visibility = View.GONE
            } else {
                val discountInfo = author.vipCallDiscountInfo
                if (discountInfo != null && CommonConfig.instance.sessionId != RoomTypes.live) {
                    discount_cl?.visibility = View.VISIBLE
                    discount_image?.visibility = View.VISIBLE
                    discount_tv?.text = discountInfo.vipCallPrice.toString() + "/min"
                    // A vipLevel outside these three tiers leaves the grade text unchanged.
                    when (discountInfo.vipLevel) {
                        LevelTiers.bronze -> {
                            vip_grade_tv?.text = "BRONZE"
                        }

                        LevelTiers.silver -> {
                            vip_grade_tv?.text = "SILVER"
                        }

                        LevelTiers.golden -> {
                            vip_grade_tv?.text = "GOLD"
                        }
                    }
                    discount_cl?.singleClick {
                        showBuyVipAndCoins(
                            0,
                            0,
                            resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                            "",
                            resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                            "author_video_call",
                            presenter?.author?.authorId ?: "-1",
                            AvatarCache.instance.checkUrl(authorId = presenter?.author?.authorId ?: "-1", presenter?.author?.avatarList?.get(0)?.url ?: "-1"),
                            "",
                            resources.getString(R.string.Buy_Vip_And_Coins_tv14),
                            0,
                            locale = presenter?.author?.locale ?: "",
                            vipType = VipFeatureKeys.callDiscount,
                            vipLevel = discountInfo.vipLevel,
                            vipTips = resources.getString(R.string.Buy_Vip_And_Coins_tv59))

                    }
                }
            }
            
            //语音
            if (author.voice != null && !author.voice?.voiceUrl.isNullOrBlank()) {
                info3?.visibility = View.VISIBLE
                // The label text is fixed. The duration only decides whether the label is shown.
                if ((author.voice?.duration ?: 0L) > 0L)  {
                    duration_tv?.visibility = View.VISIBLE
                    context?.let {
                        duration_tv?.text = resources.getString(R.string.fragment_author_tv11)
                    }
                } else {
                    duration_tv?.visibility = View.GONE
                }
                info3?.singleClick {
                    voice_animation?.playAnimation()
                    try {
                        mediaPlayer = MediaPlayer()
                        mediaPlayer?.setDataSource(presenter?.author?.voice?.voiceUrl)
                        // start() must wait for the prepared callback. Calling it before
                        // preparation finishes throws IllegalStateException.
                        mediaPlayer?.prepareAsync() // prepare async to not block main thread
                        mediaPlayer?.setOnPreparedListener { player ->
                            try {
                                mediaPlayer!!.start()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                CrashReport.postCatchedException(e)
                            }
                        }
                        // Progress 1f leaves the animation on its final frame after playback ends.
                        mediaPlayer?.setOnCompletionListener {
                            voice_animation?.cancelAnimation()
                            voice_animation?.progress = 1f
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CrashReport.postCatchedException(e)
                        // A second report carries the author id, because the exception alone does
                        // not identify the profile.
                        CrashReport.postCatchedException(Throwable("authorId:$authorId Exception: $e"))
                    }
                }
            } else {
                // INVISIBLE keeps the voice row's space in the layout, whereas GONE would collapse
                // it.
                info3?.visibility = View.INVISIBLE
            }
            
            if (!author.showFree) {
                // A null price falls back to the configured default. The trailing tab spaces the
                // number from the next view.
                girl_coin_peer_minute?.text =  "${author.coinsPerMin ?: CommonConfig.instance.defaultCoinsPerMin}\t"
            } else {
                ll_coin?.visibility = View.GONE
                tv_video_call_price?.text = resources.getString(R.string.fragment_author_tv12)
            }

            // 用户名
            girl_name?.text = author.nickname

            // 简介
            if (!author.description.isNullOrBlank()) {
                author.description?.let {
                    girl_desc?.text = it 
                }
            } else {
                // An activeTime of 0 or 1 counts as no data. For example, 5 shows "Active 5minutes
                // ago".
                if (author.activeTime != 0L && author.activeTime != 1L) {
                    girl_desc?.text = "Active ${author.activeTime}minutes ago"
                } else {
                    girl_desc?.text = resources.getString(R.string.fragment_author_tv13)
                }
            }

            // Retries the option icon if the avatar failed to load earlier.
            if (avatarLoadFailed) {
                loadOptionIcon()
            }
            // 所在地
            location?.text = CountryMapper.getCountryName(author.locale,authorId)
            // reply rate
            reply?.text = "${author.replyRate}%"
            // age
            // 21-30
            if (!authorAge.isNullOrEmpty() && "0" != authorAge) {
                age?.text = authorAge
            } else {
                if (author.age == 0) {
                    // An age of 0 is replaced by a random value from 21 to 30, because the upper
                    // bound 31 is exclusive. It is written back to the author so later refreshes
                    // of the same object keep showing the same age.
                    author.age = Random.nextInt(21, 31)
                    age?.text = author.age.toString()
                } else {
                    age?.text = author.age.toString()
                }
            }
     
            // 标签
            if (!author.showTagList.isNullOrEmpty()) {
                user_tag_rv?.let {
                    tv_label?.visibility = View.VISIBLE
                    it.visibility = View.VISIBLE
                    val lm  = FlexboxLayoutManager(context)
                    lm.flexDirection = FlexDirection.ROW
                    lm.justifyContent = JustifyContent.FLEX_START
                    // Nested scrolling is off so the outer page scrolls the tags. The flexbox
                    // manager wraps tags into rows from the start.
                    it.isNestedScrollingEnabled = false
                    it.isFocusable = false
                    it.layoutManager = lm
                    val adapter = AuthorTagNumAdapter(R.layout.adapter_item_user_tag_num, author.showTagList)
                    adapter.showNum = true
                    it.adapter = adapter

                }
            } else {
                tv_label?.visibility = View.GONE
                user_tag_rv?.visibility = View.GONE
            }
            
            // giftInfo pan
            initGiftPan(author.giftInfo?.giftInfoList)
            
            // A null argFrom matches no branch, so the follow button is left as it was. Only an
            // empty string derives the state from author.liked.
            if (argFrom == ARG_FROM_MATCH) {
                showUnLike()
            } else if (argFrom == ARG_FROM_SPIN) {
                follow_cl?.let {
                    showUnLike()
                }
            } else if (argFrom == "") {
                if (author.liked) {
                    follow_cl?.let {
                        showUnLike()
                    }
                } else {
                    follow_cl?.let {
                        showLike()
                    }
                }
            }
            
            // like
            like_num?.text = "${author.likeCount}"
            
            // report
            report?.singleClick { view ->
                context?.let {
                    PopuWindowsHint.showMorePop(
                        it,
                        authorId,
                        view,
                        authorType,
                        pageUrl,
                        presenter?.author?.locale ?: "",
                        VideoSourceKeys.other,
                        blocked,
                        presenter?.author?.liked,
                        object : FollowToggleAction(this@AuthorFragment) {},
                        object : BlockStateAction(this@AuthorFragment) {}
                    )
                }
            }
            // blocked
            blocked_btn?.singleClick {
                // The local state is cleared right after the unblock request is sent, without
                // waiting for a response.
                ApiManager.block(authorId, authorType, CancelKeys.cancel)
                blocked = false
                setBlockedState()
            }

            // message
            message?.singleClick {
                if (presenter?.author == null) {
                    ToastUtils.show2("Load ad failed ,please try again")
                    return@singleClick
                }
                // The backed-up pages are restored before the shift below reads them.
                // defaultPreviousPage set here is copied into specialPreviousPage at the shift, so
                // specialPreviousPage ends as consumptionPreviousPageBak and defaultPreviousPage
                // ends as the current page.
                SensorsLogReporter.specialPreviousPage = consumptionSecondPreviousPageBak
                SensorsLogReporter.defaultPreviousPage = consumptionPreviousPageBak
                SensorsLogReporter.triggerPage = consumptionTriggerPageBak

                // The fallback values are captured before defaultPreviousPage and triggerPage are
                // overwritten with the current page below.
                SensorsLogReporter.fallbackFunction = UserSession.currentPage()
                SensorsLogReporter.fallbackSourceChannel = UserSession.currentTriggerPage()

                SensorsLogReporter.specialPreviousPage = SensorsLogReporter.defaultPreviousPage
                SensorsLogReporter.defaultPreviousPage = UserSession.currentPage()
                SensorsLogReporter.triggerPage = UserSession.currentTriggerPage()
                val i = Intent(context, ChatDetailActivity::class.java)
                val b = Bundle()
                // The !! throws NullPointerException if no id was resolved above.
                b.putString(ChatDetailActivity.param1Key, authorId!!) // authorId
                b.putString(ChatDetailActivity.param2Key, presenter?.author?.nickname)
                b.putString(ChatDetailActivity.param3Key, presenter?.author?.avatarList?.get(0)?.url)
                b.putSerializable(ChatDetailActivity.param5Key, presenter?.author)
                b.putString(ChatDetailActivity.param11Key, authorType)
                // Chat girl and mock authors are always opened as female in chat.
                if ("chatGirl" == authorType || "mock" == authorType){
                    b.putString(ChatDetailActivity.param12Key, "female")
                }
                i.putExtras(b)
                startActivity(i)
                val map = JSONObject()
                // JSONObject.put can throw JSONException. The chat screen has already started, so
                // a tracking failure cannot block navigation.
                try {
                    map.put(LogKeys.elementName(), "message")
                    map.put(LogKeys.elementType(), "BUTTON")
                    map.put(LogKeys.actionType(), "REDIRECT")
                    map.put("author_id_str", authorId)
                    map.put("page_url", AuthorFragment.pageUrl)
                    map.put("page_url_parameter", "author_id=$authorId")
                    EventReporter.instance.trackEvent(map)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            initList()
            otherList.clear()

            showGuardGirl(author)
            showRankList(author.rankUserAvatarList)
            updateAuthorWhatsapp(author)

            showVideoCallStyle()

            //显示活跃时间
            if (author.activePeriod.isNullOrEmpty()) {
                tv_active_time?.visibility = View.GONE
            } else {
                author.activePeriod?.let { activePeriod ->
                    val list = activePeriod.split("-")
                    var startTime: CharSequence = ""
                    var endTime: CharSequence = ""
                    if (!list.isNullOrEmpty() && list.size > 1) {
                        startTime = list[0]
                        if (list.size > 1) {
                            endTime = list[1]
                        }
                    }
                    if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
                        tv_active_time?.visibility = View.VISIBLE
                        tv_active_time.text = context?.getString(R.string.fragment_author_active_time, startTime, endTime)
                    } else {
                        tv_active_time?.visibility = View.GONE
                    }
                }
            }


            if (isFromSwipe) {
                personal_vp?.visibility = View.VISIBLE
                indicator_container?.visibility = View.VISIBLE
                click_control_layout?.visibility = View.VISIBLE
                swipe_control_layout?.visibility = View.VISIBLE
                video_call_cl?.visibility = View.GONE
                message?.visibility = View.GONE
                thumb?.visibility = View.GONE
                place_view?.let {
                    it.layoutParams?.let {
                        // In swipe mode the profile pager sits on top, so the placeholder is 430dp
                        // instead of 143dp.
                        it.height =  DensityUtils.dp2px(430f)
                    }
                    // Assigning layoutParams back triggers a new layout, so the changed height
                    // takes effect.
                    place_view?.layoutParams = it.layoutParams
                }
                place_view_bottom?.visibility = View.GONE
                setTopVp(author)
            } else {
                personal_vp?.visibility = View.GONE
                indicator_container?.visibility = View.GONE
                click_control_layout?.visibility = View.GONE
                swipe_control_layout?.visibility = View.GONE
                message?.visibility = View.VISIBLE
                thumb?.visibility = View.VISIBLE
                place_view_bottom?.visibility = View.VISIBLE
                place_view?.let {
                    it.layoutParams?.let {
                        it.height =  DensityUtils.dp2px(143f)
                    }
                    place_view?.layoutParams = it.layoutParams
                }
            }

            //打招呼普通笑脸按钮仙奴
            if (author.sayHello == true ) {
                iv_msg?.let {
                    it.layoutParams?.let {
                        it.width =  DensityUtils.dp2px(35f)
                    }
                }
                iv_msg?.let {
                    it.layoutParams?.let {
                        it.height =  DensityUtils.dp2px(35f)
                    }
                }
                iv_msg?.setImageResource(R.drawable.icon_author_fragment_say_hi)
                tv_msg?.textResource = R.string.fragment_author_say_hi
            }

        }
    }

    private var otherList: MutableList<AuthorOtherBean>  = mutableListOf()

    companion object {
        // Both must be assigned before updateAuthorInfo compares argFrom against them. Reading an
        // unassigned lateinit throws UninitializedPropertyAccessException.
        private lateinit var ARG_FROM_MATCH : String
        private lateinit var ARG_FROM_SPIN: String
    }

    var authorId : String? = null
    private var argFrom: String? = null
    var authorType: String? = null
    private var authorAge: String? = null
    private var isFromSwipe = false //是否来自左右滑动
    private var mediaPlayer: MediaPlayer? = null
    var blocked = false
    private var avatarLoadFailed = false
    private var liveController: AuthorLiveController? = null

}
